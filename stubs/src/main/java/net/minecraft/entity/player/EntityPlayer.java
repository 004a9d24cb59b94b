// Stand-in of the game (Minecraft 1.12.2 with Forge), not the game itself: only the members the mod calls.
package net.minecraft.entity.player;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.math.BlockPos;

public class EntityPlayer implements ICommandSender {
	private final BlockPos position;

	public EntityPlayer(BlockPos position) {
		this.position = position;
	}

	public BlockPos func_180425_c() {
		return position;
	}
}
