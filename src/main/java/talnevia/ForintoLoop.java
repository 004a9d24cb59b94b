/*
 * Holds one running loop and performs its iterations: each runIteration call fills the command
 * template with @{name} variables, dispatches the ||-separated commands through a Dispatcher, then
 * steps the index one place toward iEnd. The command classes decide when to call it, using
 * ticksUntilNext, and drop the loop once isFinished is true. While dispatching, the shared
 * ForintoDispatchContext carries this loop's depth plus one and its variables, so a loop started
 * by those commands nests inside this one.
 */
package talnevia;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public class ForintoLoop {
	/**
	 * The command classes supply either a server or a client handler here.
	 */
	public interface Dispatcher {
		void dispatch(MinecraftServer server, ICommandSender sender, String command);
	}

	public final ICommandSender sender;
	public final MinecraftServer server;
	public final int iStart;
	public final int iEnd;
	/**
	 * +1 when the range counts up or holds one value, -1 when it counts down; iCount is the
	 * inclusive number of values, e.g. 5 to 3 gives step -1 and count 3.
	 */
	public final int iStep;
	public final int iCount;
	public final int tickDelay;
	public final String commandTemplate;
	public final String signature;
	public final Dispatcher dispatcher;
	public final int depth;
	public final Map<String, String> inheritedVars;
	public final ForintoDispatchContext dispatchContext;
	/**
	 * Bounds of @{r}, reordered in the constructor so rMin <= rMax whichever order they came in.
	 */
	private final int rMin;
	private final int rMax;
	public int iCurrent;
	/**
	 * Starts at tickDelay and is reset to it after each iteration; the tick handlers count it
	 * down.
	 */
	public int ticksUntilNext;

	public ForintoLoop(ICommandSender sender, MinecraftServer server, int iStart, int iEnd, int rMin, int rMax, int tickDelay, String commandTemplate, Dispatcher dispatcher, int depth, Map<String, String> inheritedVars, ForintoDispatchContext dispatchContext, String signature) {
		this.sender = sender;
		this.server = server;
		this.tickDelay = Math.max(0, tickDelay);
		this.commandTemplate = commandTemplate;
		this.signature = signature;
		this.dispatcher = dispatcher;
		this.depth = depth;
		this.inheritedVars = inheritedVars;
		this.dispatchContext = dispatchContext;
		this.iStart = iStart;
		this.iEnd = iEnd;
		this.iStep = (iEnd >= iStart) ? 1 : -1;
		this.iCount = Math.abs(iEnd - iStart) + 1;
		this.iCurrent = iStart;
		this.rMin = Math.min(rMin, rMax);
		this.rMax = Math.max(rMin, rMax);
		this.ticksUntilNext = this.tickDelay;
	}

	/**
	 * Depth 2 and beyond all use k, so a loop nested inside a k loop replaces that k value for its
	 * commands.
	 */
	public String indexName() {
		if (depth <= 0) {
			return "i";
		} else if (depth == 1) {
			return "j";
		} else {
			return "k";
		}
	}

	/**
	 * True once iCurrent has passed iEnd in the step direction, e.g. 5 down to 3 finishes when
	 * iCurrent reaches 2.
	 */
	public boolean isFinished() {
		return iStep > 0 ? iCurrent > iEnd : iCurrent < iEnd;
	}

	public void runIteration() {
		// Inherited variables keep their places, so @{r} always takes this loop's value and an
		// outer k of the same name is overwritten.
		Map<String, String> vars = new LinkedHashMap<String, String>(inheritedVars);
		String name = indexName();
		vars.put(name, Integer.toString(iCurrent));
		// For a loop at depth 1 these are j_c, the value count, and j_s, the start.
		vars.put(name + "_c", Integer.toString(iCount));
		vars.put(name + "_s", Integer.toString(iStart));

		// Both bounds are included, and the value is drawn afresh on every iteration.
		int randomValue = ThreadLocalRandom.current().nextInt(rMin, rMax + 1);
		vars.put("r", Integer.toString(randomValue));

		// Without a position, @{x}, @{y} and @{z} stay as typed unless an outer loop supplied
		// them.
		BlockPos pos = sender.func_180425_c();
		if (pos != null) {
			vars.put("x", Integer.toString(pos.func_177958_n()));
			vars.put("y", Integer.toString(pos.func_177956_o()));
			vars.put("z", Integer.toString(pos.func_177952_p()));
		}

		String resolved = commandTemplate;
		for (Map.Entry<String, String> entry : vars.entrySet()) {
			// Plain text replacement in map order fills every occurrence of each known placeholder
			// and leaves unknown names untouched.
			resolved = resolved.replace("@{" + entry.getKey() + "}", entry.getValue());
		}

		// Nested loops started by the dispatched commands see this loop's variables and a deeper index name.
		int previousDepth = dispatchContext.depth;
		Map<String, String> previousVars = dispatchContext.inheritedVars;
		dispatchContext.depth = depth + 1;
		dispatchContext.inheritedVars = vars;
		try {
			// Spaces around || are ignored and empty pieces, such as after a trailing ||, are
			// skipped; the rest run in order.
			String[] chainedCommands = resolved.split("\\s*\\|\\|\\s*");
			for (String command : chainedCommands) {
				command = command.trim();
				if (!command.isEmpty()) {
					dispatcher.dispatch(server, sender, command);
				}
			}
		} finally {
			// The finally restores the context even if a dispatch throws, though iCurrent and
			// ticksUntilNext are then left unchanged.
			dispatchContext.depth = previousDepth;
			dispatchContext.inheritedVars = previousVars;
		}

		iCurrent += iStep;
		this.ticksUntilNext = this.tickDelay;
	}
}
