// Stand-in of the game (Minecraft 1.12.2 with Forge), not the game itself: only the members the mod calls.
package net.minecraft.command;

import net.minecraft.util.math.BlockPos;

public interface ICommandSender {
	BlockPos func_180425_c();
}
