// Stand-in of the game (Minecraft 1.12.2 with Forge), not the game itself: only the members the mod calls.
// A line whose first word it does not hold stands for one of the game's own commands (say and the
// rest): it is printed with this handler's side and 0 returned.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

public class CommandHandler implements ICommandManager {
	private final Map<String, ICommand> commands = new HashMap<String, ICommand>();
	private final MinecraftServer server;
	private final String side;

	public CommandHandler(MinecraftServer server, String side) {
		this.server = server;
		this.side = side;
	}

	public void func_71560_a(ICommand command) {
		commands.put(command.func_71517_b(), command);
	}

	public int func_71556_a(ICommandSender sender, String line) {
		if (line.startsWith("/")) {
			line = line.substring(1);
		}
		String[] words = line.split(" ");
		ICommand command = commands.get(words[0]);
		if (command == null) {
			System.out.println(side + ": " + line);
			return 0;
		}
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		MinecraftForge.EVENT_BUS.post(new CommandEvent(command, args));
		try {
			command.func_184881_a(server, sender, args);
		} catch (CommandException e) {
			// Where the game shows it in red.
			System.out.println(e.getMessage());
		}
		return 1;
	}
}
