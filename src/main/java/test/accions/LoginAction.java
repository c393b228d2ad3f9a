/*
 * Checks the submitted user and password against the servlet context's init parameters. On a
 * match, it makes sure the session holds the student map under _alumesBD, which StudentAction
 * reads and edits and LogOutAction removes, then forwards to list. On a mismatch, it stores an
 * authentication error and returns null.
 */
package test.accions;

import com.jalvovo.actions.Action;
import com.jalvovo.actions.ActionForward;
import com.jalvovo.actions.ActionMessage;
import com.jalvovo.config.actions.ActionConfig;
import com.jalvovo.forms.FormBean;
import com.jalvovo.forms.FormErrors;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import test.forms.LoginForm;
import test.model.Alumne;

public class LoginAction extends Action{
	
	/**
	 * Used only while seeding; the session attribute, not this field, is what later requests read.
	 */
	private Map<Integer, Alumne> alumnesMap;

	public ActionForward execute(ActionConfig actionConfig, 
								 FormBean form,
			 					 HttpServletRequest request, 
			 					 HttpServletResponse response) throws Exception {
		
		LoginForm formulari = (LoginForm) form;
		
		// Both inputs are trimmed, so spaces around the typed user or password still match. A null
		// value would throw here. The account is set by the context parameters usuari and password.
		ServletContext context = request.getServletContext();
		if(formulari.getUsuari().trim().equals(context.getInitParameter("usuari")) && formulari.getPassword().trim().equals(context.getInitParameter("password"))) { 
			// The map is seeded only when absent, so logging in again keeps edits made earlier in
			// the same session.
			if (request.getSession().getAttribute("_alumesBD") == null){
				alumnesMap = new HashMap<Integer, Alumne>();
				// Each key equals the student's own id, which delete relies on when it removes by
				// the stored id.
				alumnesMap.put(1, new Alumne(1, "Marc", 28, "Puig Serra" , "00000001R", "600000001", "C/Exemple nº1 1º1ª", 43001));
				alumnesMap.put(2, new Alumne(2, "Laia", 25, "Vidal Soler", "00000002W", "600000001", "C/Exemple nº1 1º1ª", 43480));
				alumnesMap.put(3, new Alumne(3, "Núria", 25, "Font", "00000001R", "600000001", "C/Josep Mª Folch i Torres", 43480));
				alumnesMap.put(4, new Alumne(4, "Pau", 25, "Roca Mas", "12345678E", "600000002", "c/Sant Quintí", 43001));
				request.getSession().setAttribute("_alumesBD", alumnesMap);
			}
			return actionConfig.findForward("list");
		}else{
			FormErrors errors =  new FormErrors();
			errors.addError("autenticationError", new ActionMessage("login.autentication.error"));
			saveErrors(request, errors);
			return null;
		}
	}
}
