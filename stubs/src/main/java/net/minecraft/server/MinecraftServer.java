// Stand-in of the game (Minecraft 1.12.2 with Forge), not the game itself: only the members the mod calls.
package net.minecraft.server;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandManager;

public class MinecraftServer {
	private final CommandHandler commandManager = new CommandHandler(this, "server");

	public ICommandManager func_71187_D() {
		return commandManager;
	}
}
