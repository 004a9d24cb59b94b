package talnevia;

import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Keeps the parameters of a forinto or forintoc call just before the command runs; the command reads
 * and clears them.
 */
public class ForintoRawArgsCapture {
	public static String[] lastRawForintoArgs;
	public static String[] lastRawForintocArgs;

	@SubscribeEvent
	public void onCommand(CommandEvent event) {
		String name = event.getCommand().func_71517_b();
		if (name.equals("forinto")) {
			lastRawForintoArgs = event.getParameters();
		} else if (name.equals("forintoc")) {
			lastRawForintocArgs = event.getParameters();
		}
	}
}
