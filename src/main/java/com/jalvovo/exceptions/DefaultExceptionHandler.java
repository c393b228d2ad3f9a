/*
 * Turns a handled exception into one error message built from the exception config's key, saves it
 * on the request under the actionFormErrors attribute, and returns the action's "error" forward.
 */
package com.jalvovo.exceptions;

import com.jalvovo.actions.ActionForward;
import com.jalvovo.actions.ActionMessage;
import com.jalvovo.config.actions.ActionConfig;
import com.jalvovo.config.exceptions.ExceptionConfig;
import com.jalvovo.forms.FormBean;
import com.jalvovo.forms.FormErrors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DefaultExceptionHandler extends ExceptionHandler
{
	@Override
	public ActionForward execute(Exception e, ExceptionConfig ec, ActionConfig config, FormBean form, HttpServletRequest req, HttpServletResponse res)
	{
		String msg = ec.getKey();
		FormErrors fe = new FormErrors();
		// Stored under "exception", so a page reads it with getError("exception"); the exception
		// itself is not used.
		fe.addError("exception", new ActionMessage(msg));
		this.saveErrors(req, fe);
		return config.findForward("error");
	}
}
