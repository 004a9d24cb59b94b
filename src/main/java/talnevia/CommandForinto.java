/*
 * Implements the server-side /forinto command, which repeats a command template over an index
 * range, running the first pass immediately and later passes on a tick schedule. func_184881_a
 * parses the arguments into random bounds, an index range, a delay and the command text, builds a
 * ForintoLoop, runs its first iteration and keeps the loop in ACTIVE under its sender until it
 * finishes. TickHandler steps every kept loop at the end of each server tick. DISPATCH_CONTEXT is
 * shared with every loop built here, so a /forinto reached from inside an iteration sees a greater
 * depth and that loop's variables.
 */
package talnevia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.NumberInvalidException;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class CommandForinto extends CommandBase {
	/**
	 * Running loops grouped by the sender that started them; a sender's entry is removed once its
	 * list is left empty.
	 */
	private static final Map<ICommandSender, List<ForintoLoop>> ACTIVE = new HashMap<ICommandSender, List<ForintoLoop>>();
	/**
	 * ForintoLoop raises this depth and swaps in its variables while it dispatches, and
	 * func_184881_a reads both to tell a nested call from a top-level one.
	 */
	private static final ForintoDispatchContext DISPATCH_CONTEXT = new ForintoDispatchContext();
	/**
	 * Hands each resolved command, with the loop's sender, to the handler returned by the
	 * MinecraftServer that was passed in.
	 */
	private static final ForintoLoop.Dispatcher SERVER_DISPATCH = new ForintoLoop.Dispatcher() {
		public void dispatch(MinecraftServer server, ICommandSender sender, String command) {
			server.func_71187_D().func_71556_a(sender, command);
		}
	};

	public String func_71517_b() {
		return "forinto";
	}

	/**
	 * Also the message of the WrongUsageException thrown below when fewer than four arguments
	 * arrive.
	 */
	public String func_71518_a(ICommandSender sender) {
		return "/forinto <start> <end> <tick delay> <command>";
	}

	public int func_82362_a() {
		return 2;
	}

	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		// Captured argument text, when present, replaces the args passed in and is cleared, so it
		// applies to this one call only.
		if (ForintoRawArgsCapture.lastRawForintoArgs != null) {
			args = ForintoRawArgsCapture.lastRawForintoArgs;
			ForintoRawArgsCapture.lastRawForintoArgs = null;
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
		// The whole argument line, joined before parsing, identifies the loop for the stop check
		// below, so any difference in text, delay included, counts as a different loop.
		String loopSignature = String.join(" ", args);

		rStart = CommandBase.func_175755_a(args[0]);
		rEnd = CommandBase.func_175755_a(args[1]);

		// With "true" in any case, the index runs over the same bounds as the random value and
		// args[3] is the delay, e.g. "1 3 true 20 say @{i}" runs i = 1 at once, then 2 and 3 at
		// 20-tick intervals; any other word keeps the delay at 0 and is left out of the command.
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

			// args[3] is an "a,b" index range, a single index, or else the command's first word
			// with i left at 0; e.g. "1 6 false 0,3 say @{i}" runs i = 0 to 3, one per tick, while
			// "5," splits into one part and is rejected.
			if (args.length > 3) {
				String iVal = args[3];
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

		// The rejoined text may hold @{...} placeholders and || separators, which ForintoLoop
		// resolves on each iteration.
		String command = String.join(" ", Arrays.copyOfRange(args, commandStartIndex, args.length));
		int depth = DISPATCH_CONTEXT.depth;
		Map<String, String> inherited = DISPATCH_CONTEXT.inheritedVars;

		// Re-running an identical top-level command stops the running loop instead of starting another.
		if (depth == 0) {
			// Only the first matching loop is stopped; at a depth above 0 this check is skipped
			// and a new loop always starts.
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

		ForintoLoop loop = new ForintoLoop(sender, server, iStart, iEnd, rStart, rEnd, tickDelay, command, SERVER_DISPATCH, depth, inherited, DISPATCH_CONTEXT, loopSignature);
		List<ForintoLoop> list = ACTIVE.get(sender);
		if (list == null) {
			list = new ArrayList<ForintoLoop>();
			ACTIVE.put(sender, list);
		}
		list.add(loop);

		// The first iteration runs now; a loop with one index value, such as the default i = 0, is
		// finished after it and never reaches the tick handler.
		loop.runIteration();
		if (loop.isFinished()) {
			list.remove(loop);
			if (list.isEmpty()) {
				ACTIVE.remove(sender);
			}
		}
	}

	/**
	 * Drops every loop of the sender at once, whatever its progress.
	 */
	public static void removeSender(ICommandSender sender) {
		ACTIVE.remove(sender);
	}

	public static class TickHandler {
		@SubscribeEvent
		public void onServerTick(TickEvent.ServerTickEvent event) {
			if (event.phase == TickEvent.Phase.END && !ACTIVE.isEmpty()) {
				// Copies, so a loop that an iteration starts, or a sender that it ends, counts from the next tick.
				for (List<ForintoLoop> list : new ArrayList<List<ForintoLoop>>(ACTIVE.values())) {
					for (ForintoLoop loop : new ArrayList<ForintoLoop>(list)) {
						// With delay d the counter falls from d to 0 and the loop runs every d
						// ticks; with delay 0 it falls to -1, so the loop runs every tick.
						loop.ticksUntilNext--;
						if (loop.ticksUntilNext <= 0) {
							loop.runIteration();
							if (loop.isFinished()) {
								list.remove(loop);
							}
						}
					}
				}

				// Drops lists emptied above, so no sender stays mapped to an empty list.
				ACTIVE.values().removeIf(List::isEmpty);
			}
		}
	}
}
