/*
 * Holds the message bundle base name, stored with each dot turned into a slash.
 */
package com.jalvovo.config.resources;

public class MessageResourcesConfig
{
	private String urlBase;

	public String getUrlBase()
	{
		return urlBase;
	}

	public void setUrlBase(String urlBase)
	{
		this.urlBase = urlBase.replace(".", "/");
	}
	
}
