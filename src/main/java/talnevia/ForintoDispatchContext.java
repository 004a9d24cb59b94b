package talnevia;

import java.util.HashMap;
import java.util.Map;

/**
 * What a loop hands to the commands it dispatches: its nesting depth and variables. A top-level call
 * sees depth 0 and inherits nothing.
 */
public class ForintoDispatchContext {
	public int depth;
	public Map<String, String> inheritedVars = new HashMap<String, String>();
}
