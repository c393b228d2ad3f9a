/*
 * Collects validation messages keyed by name, one per key, a repeated key replacing the earlier
 * message, and lets callers iterate over the messages alone, without keys, in no set order.
 */
package com.jalvovo.forms;

import com.jalvovo.actions.ActionMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormErrors implements Iterable<ActionMessage>
{
	private Map<String, ActionMessage> formErrors = new HashMap<String, ActionMessage>();

	public void addError(String key, ActionMessage msg)
	{
		formErrors.put(key, msg);
	}
	
	public ActionMessage getError(String key)
	{
		return formErrors.get(key);
	}
	
	public boolean isEmpty()
	{
		return formErrors.isEmpty();
	}

	@Override
	public Iterator<ActionMessage> iterator()
	{
		if(formErrors!=null)
		{
			return formErrors.values().iterator();
		}
		return null;
	}
}
