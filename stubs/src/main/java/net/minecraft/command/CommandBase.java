// Stand-in of the game (Minecraft 1.12.2 with Forge), not the game itself: only the members the mod calls.
package net.minecraft.command;

public abstract class CommandBase implements ICommand {
	public static int func_175755_a(String text) throws NumberInvalidException {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			throw new NumberInvalidException("Not a whole number: %s", text);
		}
	}

	public static int func_180528_a(String text, int min) throws NumberInvalidException {
		int value = func_175755_a(text);
		if (value < min) {
			throw new NumberInvalidException("%s is below the least allowed, %s", value, min);
		}
		return value;
	}
}
