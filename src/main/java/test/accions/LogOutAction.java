/*
 * Ends the logged-in state by removing the session's student map under _alumesBD, then forwards to
 * inici; LoginAction rebuilds that map with its four sample students on the next login.
 */
package test.accions;

import com.jalvovo.actions.Action;
import com.jalvovo.actions.ActionForward;
import com.jalvovo.config.actions.ActionConfig;
import com.jalvovo.forms.FormBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogOutAction extends Action{

	public ActionForward execute(ActionConfig actionConfig, 
			 					 FormBean form,
			 					 HttpServletRequest request, 
			 					 HttpServletResponse response) throws Exception {
		
		if (request.getSession().getAttribute("_alumesBD") != null) request.getSession().removeAttribute("_alumesBD");
		
		return actionConfig.findForward("inici");
		
	}
	
}
