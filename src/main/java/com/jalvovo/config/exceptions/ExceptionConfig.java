package com.jalvovo.config.exceptions;

/**
 * Tractament d'un tipus d'excepció: una adreça on anar o la classe ExceptionHandler que el fa, i
 * la clau del missatge que es mostra.
 */
public class ExceptionConfig
{
	private String type;
	private String key;
	private String path;
	private String handler;

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public String getHandler()
	{
		return handler;
	}

	public void setHandler(String handler)
	{
		this.handler = handler;
	}
}
