/*
 * Collects action configurations keyed by path; a later one with the same path replaces the
 * earlier.
 */
package com.jalvovo.config.actions;

import java.util.HashMap;
import java.util.Map;

public class ActionsMap
{
	private Map<String, ActionConfig> actions = new HashMap<String,ActionConfig>();
	
	public void addActionConfig(ActionConfig ac)
	{
		if(actions!=null)
		{
			actions.put(ac.getPath(), ac);
		}
	}
}
