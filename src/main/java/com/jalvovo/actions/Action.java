package com.jalvovo.actions;

import com.jalvovo.config.actions.ActionConfig;
import com.jalvovo.forms.FormBean;
import com.jalvovo.forms.FormErrors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base for request handlers; execute returns the forward to follow and may throw any exception.
 */
public abstract class Action
{
	public abstract ActionForward execute(
		ActionConfig ac,
		FormBean formBean,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception;

	/**
	 * Desa els errors a la request com a atribut "actionFormErrors"
	 * 
	 * @param request
	 * @param errors errors que es desen
	 */
	public void saveErrors(HttpServletRequest request, FormErrors errors)
	{
		// A null request or null errors leaves the request untouched, so the attribute is never
		// set to null.
		if (request != null && errors != null)
		{
			request.setAttribute("actionFormErrors", errors);
		}
	}
}
