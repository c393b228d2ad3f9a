/*
 * Forwards straight to the address held in the action configuration's parameter and does nothing
 * else, returning null when the configuration is null or the parameter is blank.
 */
package com.jalvovo.actions;

import com.jalvovo.config.actions.ActionConfig;
import com.jalvovo.forms.FormBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DirectAction extends Action
{
	@Override
	public ActionForward execute(
		ActionConfig ac,
		FormBean formBean,
		HttpServletRequest request,
		HttpServletResponse response)
	{
		if(ac !=null)
		{
			// trim() makes a parameter of only spaces count as blank.
			if(ac.getParametre()!=null && !ac.getParametre().trim().equals(""))
			{
				ActionForward forward = new ActionForward();
				forward.setAdreca(ac.getParametre());
				return forward;
			}
		}
		return null;
	}
}
