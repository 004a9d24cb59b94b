// Stand-in of the game (Minecraft 1.12.2 with Forge), not the game itself: only the members the mod calls.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;

public interface ICommand {
	String func_71517_b();

	void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;
}
