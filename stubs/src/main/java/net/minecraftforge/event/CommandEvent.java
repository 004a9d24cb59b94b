// Stand-in of the game (Minecraft 1.12.2 with Forge), not the game itself: only the members the mod calls.
package net.minecraftforge.event;

import net.minecraft.command.ICommand;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted just before a command runs. */
public class CommandEvent extends Event {
	private final ICommand command;
	private final String[] parameters;

	public CommandEvent(ICommand command, String[] parameters) {
		this.command = command;
		this.parameters = parameters;
	}

	public ICommand getCommand() {
		return command;
	}

	public String[] getParameters() {
		return parameters;
	}
}
