package com.jalvovo.actions;

/**
 * Missatge identificat per la clau del fitxer de recursos; ErrorTag n'escriu el text.
 */
public class ActionMessage
{
	private String key;

	public ActionMessage(String key)
	{
		this.key = key;
	}

	public String getKey()
	{
		return key;
	}
}
