/*
 * String constants: the framework's own message bundle name and two key names.
 */
package com.jalvovo.constants;

public class GlobalConstants
{
	public static final String GLOBAL_RESOURCES = "i18.FwkResources";
	public static final String GLOBAL_LOCALE = "GLOBAL_LOCALE";
	public static final String GLOBAL_PROPERTIES_LOCATION = "i18.location";
}
