/*
 * Front-controller servlet: init parses the file named by the configFile init parameter with
 * Commons Digester, using rules read from the classpath, into a Configuration, builds a reader for
 * the framework's own message bundle, and publishes the configured message location as a servlet
 * context attribute. GET is routed to doPost, which builds a Processor, hands it this servlet and
 * the shared Configuration, and lets it process the request. Requests rely on init having
 * succeeded, since doPost reads the configuration it set.
 */
package com.jalvovo.controller;

import com.jalvovo.config.Configuration;
import com.jalvovo.constants.GlobalConstants;
import com.jalvovo.i18.MessageResourcesReader;
import com.jalvovo.processor.Processor;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;

public class ServletController extends HttpServlet
{
	private static final long serialVersionUID = 1L;

	private Configuration servletConfiguration;
	private MessageResourcesReader internalMessagesHandler;
	
	public void init() throws ServletException
	{
		String configFile = this.getInitParameter("configFile");
		try
		{
			Digester digester = DigesterLoader.createDigester(this.getClass().getClassLoader().getResource("digester/digester-rules.xml"));
			// Classes named in the Digester rules are resolved through this servlet's own class
			// loader.
			digester.setUseContextClassLoader(true);
			digester.setClassLoader(this.getClass().getClassLoader());
			servletConfiguration = (Configuration) digester.parse(this.getServletContext().getResourceAsStream(configFile));
			internalMessagesHandler = new MessageResourcesReader(GlobalConstants.GLOBAL_RESOURCES, this.getClass().getClassLoader());

			// getMessagesConfig() is used without a null check, so a configuration with no message
			// resources entry throws here and init fails.
			if (servletConfiguration.getMessagesConfig().getUrlBase() != null)
			{
				this.getServletContext().setAttribute(GlobalConstants.GLOBAL_PROPERTIES_LOCATION, servletConfiguration.getMessagesConfig().getUrlBase());
			}
		}
		catch (Exception e)
		{
			// Any failure during parsing or setup fails init, so the servlet is not put in service.
			this.destroy();
			throw new ServletException(e);
		}
	}

	@Override
	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		doPost(req, res);
	}

	@Override
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		// A new Processor is built for every request, so no processor instance is shared between
		// requests.
		Processor requestProcessor = new Processor();
		requestProcessor.initConfig(this, this.getServletConfiguration());
		requestProcessor.process(req, res);
	}

	public Configuration getServletConfiguration()
	{
		return servletConfiguration;
	}

	public void setServletConfiguration(Configuration servletConfiguration)
	{
		this.servletConfiguration = servletConfiguration;
	}

	public MessageResourcesReader getInternalMessagesHandler()
	{
		return internalMessagesHandler;
	}

	public void setInternalMessagesHandler(MessageResourcesReader internalMessagesHandler)
	{
		this.internalMessagesHandler = internalMessagesHandler;
	}
}
