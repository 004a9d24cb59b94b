// Stand-in of the game (Minecraft 1.12.2 with Forge), not the game itself: only the members the mod calls.
// In the game, members marked for the other side are stripped; this stand-in is a client and keeps them.
package net.minecraftforge.fml.relauncher;

public @interface SideOnly {
	Side value();
}
