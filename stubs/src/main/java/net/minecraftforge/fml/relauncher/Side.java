// Stand-in of the game (Minecraft 1.12.2 with Forge), not the game itself: only the members the mod calls.
package net.minecraftforge.fml.relauncher;

public enum Side {
	CLIENT
}
