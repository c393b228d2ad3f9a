package com.jalvovo.config.actions;

import com.jalvovo.actions.ActionForward;
import com.jalvovo.config.Configuration;
import com.jalvovo.config.exceptions.ExceptionConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Una acció de la configuració: la path que la crida, la classe Action, el formulari i els seus
 * forwards i excepcions propis.
 */
public class ActionConfig
{
	private String path;
	private String type;
	private String formulari;
	private String validate;
	private String parametre;
	private Configuration globalConfiguration;
	private Map<String, ActionForward> forwards = new HashMap<String, ActionForward>();
	private Map<String, ExceptionConfig> exceptions = new HashMap<String, ExceptionConfig>();

	public void addForward(ActionForward forward)
	{
		forwards.put(forward.getNom(), forward);
	}

	public void addException(ExceptionConfig exceptionConfig)
	{
		exceptions.put(exceptionConfig.getType(), exceptionConfig);
	}

	/**
	 * Busca el forward entre els de l'acció i, si no hi és, entre els globals.
	 */
	public ActionForward findForward(String nom)
	{
		ActionForward forward = forwards.get(nom);
		if (forward == null && globalConfiguration != null)
		{
			forward = globalConfiguration.getGlobalForwards().get(nom);
		}
		return forward;
	}

	/**
	 * Busca l'excepció entre les de l'acció i, si no hi és, entre les globals.
	 */
	public ExceptionConfig findException(String type)
	{
		ExceptionConfig exceptionConfig = exceptions.get(type);
		if (exceptionConfig == null && globalConfiguration != null)
		{
			exceptionConfig = globalConfiguration.getGlobalExceptions().get(type);
		}
		return exceptionConfig;
	}

	// Getters i Setters
	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getFormulari()
	{
		return formulari;
	}

	public void setFormulari(String formulari)
	{
		this.formulari = formulari;
	}

	public String getValidate()
	{
		return validate;
	}

	public void setValidate(String validate)
	{
		this.validate = validate;
	}

	public String getParametre()
	{
		return parametre;
	}

	public void setParametre(String parametre)
	{
		this.parametre = parametre;
	}

	public void setGlobalConfiguration(Configuration globalConfiguration)
	{
		this.globalConfiguration = globalConfiguration;
	}
}
