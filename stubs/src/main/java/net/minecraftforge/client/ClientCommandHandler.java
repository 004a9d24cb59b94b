// Stand-in of the game (Minecraft 1.12.2 with Forge), not the game itself: only the members the mod calls.
// As in the game, a line it does not hold returns 0 and is never handed to the server from here.
package net.minecraftforge.client;

import net.minecraft.command.CommandHandler;

public class ClientCommandHandler extends CommandHandler {
	public static final ClientCommandHandler instance = new ClientCommandHandler();

	private ClientCommandHandler() {
		super(null, "client");
	}
}
