/*
 * Base for form beans: subclasses supply validation returning errors, and a reset.
 */
package com.jalvovo.forms;

public abstract class FormBean
{
	public abstract FormErrors validate();

	public abstract void reset();
}
