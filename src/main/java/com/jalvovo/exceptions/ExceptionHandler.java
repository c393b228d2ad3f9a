package com.jalvovo.exceptions;

import com.jalvovo.actions.ActionForward;
import com.jalvovo.config.actions.ActionConfig;
import com.jalvovo.config.exceptions.ExceptionConfig;
import com.jalvovo.forms.FormBean;
import com.jalvovo.forms.FormErrors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base for configured exception handlers; execute returns the forward to follow after an
 * exception.
 */
public abstract class ExceptionHandler
{
	public abstract ActionForward execute(Exception e, ExceptionConfig ec, ActionConfig config, FormBean form, HttpServletRequest req, HttpServletResponse res);
	
	/**
	 * Desa els errors a la request com a atribut "actionFormErrors"
	 * 
	 * @param request
	 * @param errors errors que es desen
	 */
	public void saveErrors(HttpServletRequest request, FormErrors errors)
	{
		// Same attribute name as Action.saveErrors, so action and exception errors land in one
		// place.
		if (request != null && errors != null)
		{
			request.setAttribute("actionFormErrors", errors);
		}
	}

}
