/*
 * Holds the parsed framework configuration: actions keyed by path, forms keyed by name, global
 * forwards keyed by name, global exceptions keyed by type, and one message resources setting. Each
 * add method files an entry under its own key, so a repeated key replaces the earlier entry.
 * ServletController gets one instance from Digester at init and hands it to every request's
 * Processor, so after init it acts as shared, read-mostly state.
 */
package com.jalvovo.config;

import com.jalvovo.actions.ActionForward;
import com.jalvovo.config.actions.ActionConfig;
import com.jalvovo.config.exceptions.ExceptionConfig;
import com.jalvovo.config.forms.FormConfig;
import com.jalvovo.config.resources.MessageResourcesConfig;

import java.util.HashMap;
import java.util.Map;

public class Configuration
{
	private Map<String, ActionConfig> actionsMap = new HashMap<String, ActionConfig>();
	private Map<String, FormConfig> formsMap = new HashMap<String, FormConfig>();
	private MessageResourcesConfig messagesConfig;
	private Map<String, ActionForward> globalForwards = new HashMap<String, ActionForward>();
	private Map<String, ExceptionConfig> globalExceptions = new HashMap<String, ExceptionConfig>();

	/**
	 * Replaces any earlier setting; only the last message resources config added is kept.
	 */
	public void addMessagesConfig(MessageResourcesConfig messageResourcesConfig)
	{
		messagesConfig = messageResourcesConfig;
	}

	public void addGlobalForward(ActionForward forward)
	{
		// The check only matters after setGlobalForwards(null); the forward is then dropped
		// without notice, and the same holds for the other add methods.
		if (globalForwards != null)
		{
			globalForwards.put(forward.getNom(), forward);
		}
	}

	public void addGlobalException(ExceptionConfig exceptionConfig)
	{
		if (globalExceptions != null)
		{
			globalExceptions.put(exceptionConfig.getType(), exceptionConfig);
		}
	}

	public void addActionConfiguration(ActionConfig actionConfig)
	{
		if (actionsMap != null)
		{
			// Every action filed here first gets a reference back to this whole configuration, so
			// it can reach the global forwards and exceptions through the getters.
			actionConfig.setGlobalConfiguration(this);
			actionsMap.put(actionConfig.getPath(), actionConfig);
		}
	}

	public void addFormConfiguration(FormConfig formConfig)
	{
		if (formsMap != null)
		{
			formsMap.put(formConfig.getNom(), formConfig);
		}
	}

	// Getters i Setters
	public Map<String, ActionConfig> getActionsMap()
	{
		return actionsMap;
	}

	public void setActionsMap(Map<String, ActionConfig> actionsMap)
	{
		this.actionsMap = actionsMap;
	}

	public Map<String, FormConfig> getFormsMap()
	{
		return formsMap;
	}

	public void setFormsMap(Map<String, FormConfig> formsMap)
	{
		this.formsMap = formsMap;
	}

	public MessageResourcesConfig getMessagesConfig()
	{
		return messagesConfig;
	}

	public void setMessagesConfig(MessageResourcesConfig messagesConfig)
	{
		this.messagesConfig = messagesConfig;
	}

	public Map<String, ActionForward> getGlobalForwards()
	{
		return globalForwards;
	}

	public void setGlobalForwards(Map<String, ActionForward> globalForwards)
	{
		this.globalForwards = globalForwards;
	}

	public Map<String, ExceptionConfig> getGlobalExceptions()
	{
		return globalExceptions;
	}

	public void setGlobalExceptions(Map<String, ExceptionConfig> globalExceptions)
	{
		this.globalExceptions = globalExceptions;
	}
}
