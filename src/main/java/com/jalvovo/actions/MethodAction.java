package com.jalvovo.actions;

import com.jalvovo.config.actions.ActionConfig;
import com.jalvovo.forms.FormBean;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MethodAction extends Action
{
	@Override
	public ActionForward execute(
		ActionConfig ac,
		FormBean formBean,
		HttpServletRequest request,
		HttpServletResponse response) throws Exception
	{
		 // Unlike DirectAction, ac and request must not be null here.
		 String parametre = ac.getParametre();
		 if(parametre!=null && !parametre.equals(""))
		 {
			 String methodValue = request.getParameter(parametre);
			 if(methodValue!=null && !methodValue.equals("") && !methodValue.equals("execute"))
			 {
				 // The public method named by the request must take execute's four argument types
				 // in this order, or getMethod throws. execute itself is never named, so it cannot
				 // call itself again.
				 Method method = this.getClass().getMethod(methodValue, ActionConfig.class, FormBean.class, HttpServletRequest.class, HttpServletResponse.class);
				 return (ActionForward)method.invoke(this, ac, formBean, request, response);
			 }
		 }
		return null;
	}
}
