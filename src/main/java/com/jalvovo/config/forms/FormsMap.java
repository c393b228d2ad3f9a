/*
 * Holds form configurations keyed by name, filled one at a time or replaced wholesale through the
 * setter; a repeated name overwrites the earlier entry.
 */
package com.jalvovo.config.forms;

import java.util.HashMap;
import java.util.Map;

public class FormsMap
{
	private Map<String, FormConfig> forms = new HashMap<String,FormConfig>();
	
	public void addForm(FormConfig formConfig)
	{
		if(forms!=null)
		{
			forms.put(formConfig.getNom(), formConfig);
		}
	}

	public Map<String, FormConfig> getForms()
	{
		return forms;
	}

	public void setForms(Map<String, FormConfig> forms)
	{
		this.forms = forms;
	}
}
