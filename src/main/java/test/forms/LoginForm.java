/*
 * Carries the login user and password. validate adds one error for each field that is null or
 * empty, so two blank fields yield two errors, and reset leaves the values as they are.
 */
package test.forms;

import com.jalvovo.actions.ActionMessage;
import com.jalvovo.forms.FormBean;
import com.jalvovo.forms.FormErrors;

public class LoginForm extends FormBean{
	
	public String usuari;
	public String password;
	
	public void reset() {
	}
	
	public FormErrors validate(){
		
		FormErrors formErrors = new FormErrors();
		if (usuari == null || usuari.equals("")){
			formErrors.addError("usuariError", new ActionMessage("login.user.error"));
		}
		if (password == null || password.equals("")){
			formErrors.addError("passwordError", new ActionMessage("login.password.error"));
		}
		
		return formErrors;
		
	}

	public String getUsuari() {
		return usuari;
	}

	public void setUsuari(String usuari) {
		this.usuari = usuari;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
