/*
 * Implements /forintoc, the client-side counterpart of /forinto: the same argument rules,
 * stop-on-repeat check and ForintoLoop iterations, but each resolved command goes to
 * ClientCommandHandler and loops are stepped on client ticks. func_184881_a builds the loop, runs
 * its first pass and keeps unfinished loops in ACTIVE under their sender. TickHandler counts each
 * loop down at the end of every client tick, runs those that are due and prunes finished ones, and
 * it drops every loop when Minecraft.func_71410_x().field_71439_g is null. ACTIVE and
 * DISPATCH_CONTEXT here are separate from the server command's, so client and server loops neither
 * stop nor nest into each other.
 */
package talnevia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.NumberInvalidException;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class CommandForintoc extends CommandBase {
	/**
	 * Unfinished client loops per sender; a sender whose list empties is removed.
	 */
	private static final Map<ICommandSender, List<ForintoLoop>> ACTIVE = new HashMap<ICommandSender, List<ForintoLoop>>();
	/**
	 * Set by ForintoLoop during each dispatch, so a /forintoc dispatched from an iteration reads a
	 * raised depth and the outer loop's variables.
	 */
	private static final ForintoDispatchContext DISPATCH_CONTEXT = new ForintoDispatchContext();
	/**
	 * The server argument is ignored; commands go to ClientCommandHandler.instance with the loop's
	 * sender.
	 */
	private static final ForintoLoop.Dispatcher CLIENT_DISPATCH = new ForintoLoop.Dispatcher() {
		public void dispatch(MinecraftServer server, ICommandSender sender, String command) {
			ClientCommandHandler.instance.func_71556_a(sender, command);
		}
	};

	public String func_71517_b() {
		return "forintoc";
	}

	/**
	 * Used as the WrongUsageException message when fewer than four arguments are given.
	 */
	public String func_71518_a(ICommandSender sender) {
		return "/forintoc <start> <end> <tick delay> <command>";
	}

	public int func_82362_a() {
		return 2;
	}

	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		// Captured raw argument text takes precedence over the args passed in, and is cleared at
		// once so a later call falls back to its own args.
		if (ForintoRawArgsCapture.lastRawForintocArgs != null) {
			args = ForintoRawArgsCapture.lastRawForintocArgs;
			ForintoRawArgsCapture.lastRawForintocArgs = null;
		}

		if (args.length < 4) {
			throw new WrongUsageException(this.func_71518_a(sender));
		}

		int rStart;
		int rEnd;
		int iStart;
		int iEnd;
		int tickDelay;
		int commandStartIndex;
		// Joined from every argument before parsing, so only an exact repeat of the same text
		// matches a running loop.
		String loopSignature = String.join(" ", args);

		rStart = CommandBase.func_175755_a(args[0]);
		rEnd = CommandBase.func_175755_a(args[1]);

		// "true" in any case makes args[3] the delay and reuses the random bounds as the index
		// range, e.g. "2 4 true 10 say @{i}" runs i = 2 now, then 3 and 4 ten ticks apart;
		// otherwise args[2] is skipped and the delay stays 0.
		boolean loopMode = args[2].equalsIgnoreCase("true");
		tickDelay = 0;

		if (loopMode) {
			tickDelay = CommandBase.func_180528_a(args[3], 0);
			iStart = rStart;
			iEnd = rEnd;
			commandStartIndex = 4;
		} else {
			iStart = 0;
			iEnd = 0;
			commandStartIndex = 3;

			if (args.length > 3) {
				String iVal = args[3];
				// A comma means exactly two index bounds, so "1,2,3" is rejected; a lone number
				// fixes i to it, and a non-number is kept as the first command word with i = 0,
				// e.g. "1 10 false say @{r}" runs once.
				if (iVal.contains(",")) {
					String[] parts = iVal.split(",");
					if (parts.length != 2) {
						throw new WrongUsageException("Invalid i range");
					}

					iStart = CommandBase.func_175755_a(parts[0].trim());
					iEnd = CommandBase.func_175755_a(parts[1].trim());
					commandStartIndex = 4;
				} else {
					try {
						int val = CommandBase.func_175755_a(iVal);
						iStart = val;
						iEnd = val;
						commandStartIndex = 4;
					} catch (NumberInvalidException ignored) {
						commandStartIndex = 3;
					}
				}
			}
		}

		// Placeholders and || separators in this text are left for ForintoLoop to resolve per
		// iteration.
		String command = String.join(" ", Arrays.copyOfRange(args, commandStartIndex, args.length));
		// A depth of 0 means the call did not come from inside an iteration of a loop created
		// here.
		int depth = DISPATCH_CONTEXT.depth;
		Map<String, String> inherited = DISPATCH_CONTEXT.inheritedVars;

		// Re-running an identical top-level command stops the running loop instead of starting another.
		if (depth == 0) {
			// At depth 0 the first loop with the same signature is removed and nothing new starts;
			// nested calls never stop a loop.
			List<ForintoLoop> senderLoops = ACTIVE.get(sender);
			if (senderLoops != null) {
				Iterator<ForintoLoop> it = senderLoops.iterator();
				while (it.hasNext()) {
					ForintoLoop existing = it.next();
					if (existing.signature.equals(loopSignature)) {
						it.remove();
						if (senderLoops.isEmpty()) {
							ACTIVE.remove(sender);
						}
						return;
					}
				}
			}
		}

		ForintoLoop loop = new ForintoLoop(sender, server, iStart, iEnd, rStart, rEnd, tickDelay, command, CLIENT_DISPATCH, depth, inherited, DISPATCH_CONTEXT, loopSignature);
		List<ForintoLoop> list = ACTIVE.get(sender);
		if (list == null) {
			list = new ArrayList<ForintoLoop>();
			ACTIVE.put(sender, list);
		}
		list.add(loop);
		// A single-value index range, e.g. the default i = 0, finishes in this first call and is
		// removed straight away.
		loop.runIteration();
		if (loop.isFinished()) {
			list.remove(loop);
			if (list.isEmpty()) {
				ACTIVE.remove(sender);
			}
		}
	}

	@SideOnly(Side.CLIENT)
	public static class TickHandler {
		@SubscribeEvent
		public void onClientTick(TickEvent.ClientTickEvent event) {
			if (event.phase == TickEvent.Phase.END && !ACTIVE.isEmpty()) {
				// When field_71439_g is null every loop is discarded, whatever its progress.
				if (Minecraft.func_71410_x().field_71439_g == null) {
					ACTIVE.clear();
					return;
				}

				for (List<ForintoLoop> list : ACTIVE.values()) {
					// A copy, so a loop that an iteration starts joins the list and waits for the next tick.
					for (ForintoLoop loop : new ArrayList<ForintoLoop>(list)) {
						// A delay of d gives one run every d ticks; a delay of 0 lets the counter
						// go to -1 and runs the loop every tick.
						loop.ticksUntilNext--;
						if (loop.ticksUntilNext <= 0) {
							loop.runIteration();
							if (loop.isFinished()) {
								list.remove(loop);
							}
						}
					}
				}

				// Removes senders whose lists were emptied by finished loops in this tick.
				ACTIVE.values().removeIf(List::isEmpty);
			}
		}
	}
}
