/*
 * Looks up localized strings in a resource bundle through the class loader given at construction,
 * with the base name's dots stored as slashes. Each lookup calls ResourceBundle.getBundle again
 * for the requested locale, so changing the base name or loader affects later calls.
 */
package com.jalvovo.i18;

import java.util.Locale;
import java.util.ResourceBundle;

public class MessageResourcesReader
{
	private String urlBase;
	private ClassLoader classLoader;

	public MessageResourcesReader(String urlBase, ClassLoader classLoader)
	{
		super();
		// A null base name throws NullPointerException here.
		this.urlBase = urlBase.replace(".", "/");
		this.classLoader = classLoader;
	}
	
	public String getProperty(String key, Locale locale)
	{
		// A missing bundle or key throws MissingResourceException.
		ResourceBundle resource = ResourceBundle.getBundle(this.urlBase, locale, this.getClassLoader());
		return resource.getString(key);
	}

	public String getUrlBase()
	{
		return urlBase;
	}

	public void setUrlBase(String urlBase)
	{
		this.urlBase = urlBase.replace(".", "/");
	}

	public ClassLoader getClassLoader()
	{
		return classLoader;
	}

	public void setClassLoader(ClassLoader classLoader)
	{
		this.classLoader = classLoader;
	}
}
