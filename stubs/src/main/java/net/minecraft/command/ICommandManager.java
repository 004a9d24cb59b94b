// Stand-in of the game (Minecraft 1.12.2 with Forge), not the game itself: only the members the mod calls.
package net.minecraft.command;

public interface ICommandManager {
	/** Runs a typed command line; 0 when no command of this manager's ran. */
	int func_71556_a(ICommandSender sender, String line);
}
