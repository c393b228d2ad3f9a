/*
 * Drives ServletController in-process with Spring's mock servlet objects over the real
 * configuration under src/main/webapp. The tests cover config parsing, path selection, forward
 * versus redirect, form population and validation, method dispatch, exception mapping and
 * class-loading failure. init builds a fresh servlet and one session before each test. request
 * builds POSTs under context /escola that all share that session, so session state such as the
 * locale or the student map carries across requests within a test. run returns the mock response,
 * whose forwarded or redirected URL shows where the controller sent the request.
 */
package com.jalvovo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvovo.config.actions.ActionConfig;
import com.jalvovo.forms.FormErrors;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;

import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import test.forms.StudentsForm;
import test.model.Alumne;

/**
 * The framework's rules, run through ServletController over the sample application's config.
 */
public class ServletControllerTest
{
	private MockServletContext context;
	private ServletController servlet;
	private MockHttpSession session;

	@Before
	public void init() throws Exception
	{
		context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		// Login with usuari pfc and password 1234 succeeds in the tests below, and any other
		// password gives the authentication error.
		context.addInitParameter("usuari", "pfc");
		context.addInitParameter("password", "1234");
		MockServletConfig config = new MockServletConfig(context);
		// init reads this file; a path that does not exist makes init throw ServletException, as
		// missingConfigFailsInit checks.
		config.addInitParameter("configFile", "/WEB-INF/jalvovo-config.xml");
		servlet = new ServletController();
		servlet.init(config);
		session = new MockHttpSession(context);
	}

	private MockHttpServletRequest request(String servletPath, String... params)
	{
		MockHttpServletRequest req = new MockHttpServletRequest(context, "POST", "/escola" + servletPath);
		req.setContextPath("/escola");
		req.setServletPath(servletPath);
		req.setSession(session);
		// params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException on
		// the last name.
		for (int i = 0; i < params.length; i += 2)
		{
			req.addParameter(params[i], params[i + 1]);
		}
		return req;
	}

	private MockHttpServletResponse run(MockHttpServletRequest req) throws Exception
	{
		MockHttpServletResponse res = new MockHttpServletResponse();
		servlet.service(req, res);
		return res;
	}

	private String errorKey(MockHttpServletRequest req, String name)
	{
		// The controller puts validation and exception errors in the request attribute
		// actionFormErrors; a missing attribute or error name makes this line throw
		// NullPointerException.
		return ((FormErrors) req.getAttribute("actionFormErrors")).getError(name).getKey();
	}

	private void seedStudents()
	{
		HashMap<Integer, Alumne> alumnes = new HashMap<Integer, Alumne>();
		alumnes.put(1, new Alumne(1, "Marc", 28, "Puig Serra", "00000001R", "600000001", "C/Exemple", 43001));
		// Student 1's address C/Exemple lets a failed save be shown to leave the stored record
		// unchanged.
		session.setAttribute("_alumesBD", alumnes);
	}

	@Test
	public void configIsParsedAndFindsFallBackToGlobals()
	{
		// Parsing the config also publishes the message bundle location as the context attribute
		// i18.location.
		assertEquals("test/i18/Missatges", context.getAttribute("i18.location"));
		assertEquals("test.forms.StudentsForm", servlet.getServletConfiguration().getFormsMap().get("studentsForm").getTipus());

		ActionConfig student = servlet.getServletConfiguration().getActionsMap().get("/student");
		assertEquals("test.accions.StudentAction", student.getType());
		// Forward and exception lookups go through the action first and then the globals; a name
		// found in neither gives null instead of an exception.
		assertEquals("/WEB-INF/jsp/list.jsp", student.findForward("list").getAdreca());
		assertEquals("/inici.do", student.findForward("inici").getAdreca());
		assertNull(student.findForward("cap"));
		assertEquals("com.jalvovo.exceptions.DefaultExceptionHandler", student.findException("java.lang.NullPointerException").getHandler());
		assertEquals("/WEB-INF/jsp/modify.jsp", student.findException("java.lang.NumberFormatException").getPath());
		assertNull(student.findException("java.lang.IllegalStateException"));
	}

	@Test(expected = ServletException.class)
	public void missingConfigFailsInit() throws Exception
	{
		MockServletConfig config = new MockServletConfig(context);
		config.addInitParameter("configFile", "/WEB-INF/noExisteix.xml");
		new ServletController().init(config);
	}

	@Test
	public void pathSelectsMappingAndDirectActionForwardsToView() throws Exception
	{
		// set-locale=ca_ES ends up in the session as GLOBAL_LOCALE with language ca and country
		// ES.
		MockHttpServletResponse res = run(request("/inici.do", "set-locale", "ca_ES"));
		assertEquals("/index.jsp", res.getForwardedUrl());
		assertEquals(new Locale("ca", "ES"), session.getAttribute("GLOBAL_LOCALE"));

		// A path with no mapping produces neither a forward nor a redirect.
		res = run(request("/noMapejat.do"));
		assertNull(res.getForwardedUrl());
		assertNull(res.getRedirectedUrl());
	}

	@Test
	public void otherPathsAreRedirectedUnderTheContext() throws Exception
	{
		// Login's target is not a view, so it is redirected with the context path /escola
		// prefixed; a successful login also puts four students in the session.
		MockHttpServletResponse res = run(request("/login.do", "usuari", "pfc", "password", "1234"));
		assertEquals("/escola/student.do?method=list", res.getRedirectedUrl());
		assertEquals(4, ((Map<?, ?>) session.getAttribute("_alumesBD")).size());

		MockHttpServletRequest req = request("/login.do", "usuari", "pfc", "password", "x");
		// A failed login forwards to "/", which counts as a view.
		assertEquals("/", run(req).getForwardedUrl());
		assertEquals("login.autentication.error", errorKey(req, "autenticationError"));
	}

	@Test
	public void formIsPopulatedAndValidated() throws Exception
	{
		// Empty fields fail validation with per-field keys, and no autenticationError is recorded.
		MockHttpServletRequest req = request("/login.do", "usuari", "", "password", "");
		assertEquals("/", run(req).getForwardedUrl());
		assertEquals("login.user.error", errorKey(req, "usuariError"));
		assertEquals("login.password.error", errorKey(req, "passwordError"));
		assertNull(((FormErrors) req.getAttribute("actionFormErrors")).getError("autenticationError"));

		// codiPostal=abc cannot become an Integer and is left null while the other fields are
		// still filled.
		req = request("/student.do", "method", "showCreate", "nom", "Anna", "edat", "30", "codiPostal", "abc");
		run(req);
		StudentsForm form = (StudentsForm) req.getAttribute("studentsForm");
		assertEquals("Anna", form.getNom());
		assertEquals(Integer.valueOf(30), form.getEdat());
		assertNull(form.getCodiPostal());
	}

	@Test
	public void methodActionCallsTheNamedMethod() throws Exception
	{
		// The method parameter names the method to call; without it, or with execute, the request
		// ends forwarded to "/".
		assertEquals("/WEB-INF/jsp/create.jsp", run(request("/student.do", "method", "showCreate")).getForwardedUrl());
		assertEquals("/", run(request("/student.do")).getForwardedUrl());
		assertEquals("/", run(request("/student.do", "method", "execute")).getForwardedUrl());
	}

	@Test
	public void exceptionsMapByPathThenByHandler() throws Exception
	{
		seedStudents();
		// An empty edat on save maps to modify.jsp with the key error.number, and student 1 keeps
		// its stored address.
		MockHttpServletRequest req = request("/student.do", "method", "save", "id", "1", "edat", "", "codiPostal", "43001");
		assertEquals("/WEB-INF/jsp/modify.jsp", run(req).getForwardedUrl());
		assertEquals("error.number", errorKey(req, "exception"));
		assertEquals("C/Exemple", ((Map<Integer, Alumne>) session.getAttribute("_alumesBD")).get(1).getAdreca());

		// An empty codiPostal on create is resolved through a handler, which forwards to
		// create.jsp with the key error.required.
		req = request("/student.do", "method", "create", "id", "2", "edat", "20", "codiPostal", "");
		assertEquals("/WEB-INF/jsp/create.jsp", run(req).getForwardedUrl());
		assertEquals("error.required", errorKey(req, "exception"));

		try
		{
			// An unknown method name raises NoSuchMethodException, which has no mapping, so it
			// reaches the caller wrapped in a ServletException.
			run(request("/student.do", "method", "noExisteix"));
			fail("an exception with no mapping must end the request");
		}
		catch (ServletException e)
		{
			assertTrue(e.getRootCause() instanceof NoSuchMethodException);
		}
	}

	@Test
	public void actionClassThatDoesNotLoadAnswers500() throws Exception
	{
		ActionConfig bad = new ActionConfig();
		bad.setPath("/bad");
		bad.setType("no.such.Accio");
		// A mapping added at run time whose class cannot be loaded makes the controller answer 500
		// with a message instead of throwing.
		servlet.getServletConfiguration().addActionConfiguration(bad);

		MockHttpServletResponse res = run(request("/bad.do"));
		assertEquals(500, res.getStatus());
		assertTrue(res.getErrorMessage().startsWith("No s'ha pogut carregar la classe"));
	}
}
