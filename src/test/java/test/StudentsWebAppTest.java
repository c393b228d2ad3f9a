/*
 * Starts the sample webapp in an embedded Jetty on a free localhost port, once for the whole
 * class, and checks the rendered HTML of each page flow. The HttpClient keeps cookies, so requests
 * within one test share one server session. newSession clears those cookies before each test, so
 * every test starts logged out with fresh data. firstPage is fetched in start, before any test has
 * run an action.
 */
package test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.client.api.Request;
import org.eclipse.jetty.http.HttpMethod;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The sample application as web.xml joins it, served by Jetty at /fwkTest and driven over HTTP
 * with the session cookie.
 */
public class StudentsWebAppTest
{
	private static Server server;
	private static HttpClient client;
	private static String base;
	private static String firstPage;

	@BeforeClass
	public static void start() throws Exception
	{
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		server.addConnector(connector);
		server.setHandler(new WebAppContext("src/main/webapp", "/fwkTest"));
		server.start();
		// The port is read after start, once the connector is bound; base ends in "/", so paths
		// are appended without one.
		base = "http://localhost:" + connector.getLocalPort() + "/fwkTest/";
		client = new HttpClient();
		client.start();
		firstPage = get("");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		client.stop();
		server.stop();
	}

	@Before
	public void newSession()
	{
		// Dropping the session cookie gives each test a new server session, which resets the
		// student list and the locale.
		client.getCookieStore().removeAll();
	}

	private static String get(String path) throws Exception
	{
		return client.GET(base + path).getContentAsString();
	}

	private String post(String path, String... params) throws Exception
	{
		Request request = client.newRequest(base + path).method(HttpMethod.POST);
		// params alternate name and value, as in the controller test's request helper.
		for (int i = 0; i < params.length; i += 2)
		{
			request.param(params[i], params[i + 1]);
		}
		return request.send().getContentAsString();
	}

	private String login() throws Exception
	{
		// Posts valid credentials; the client follows the redirect, so the body returned is the
		// student list.
		return post("login.do", "usuari", "pfc", "password", "1234");
	}

	private String student(String method, String id, String edat, String codiPostal) throws Exception
	{
		// Fixed text fields; only id, edat and codiPostal vary, and the error tests leave the two
		// numeric ones empty.
		return post("student.do", "method", method, "id", id, "nom", "Anna", "cognoms", "Pi Roig", "edat", edat,
			"dni", "00000005K", "telefon", "600000005", "adreca", "C/Major 5", "codiPostal", codiPostal);
	}

	@Test
	public void rootShowsTheLoginPageBeforeAnyAction()
	{
		assertTrue(firstPage.contains("<h1>Log in</h1>"));
	}

	@Test
	public void loginShowsFieldAndAuthenticationErrors() throws Exception
	{
		String page = post("login.do", "usuari", "", "password", "");
		assertTrue(page.contains("Enter the user") && page.contains("Enter the password"));
		assertTrue(post("login.do", "usuari", "pfc", "password", "x").contains("Wrong user or password"));
	}

	@Test
	public void loginListsTheFourStudents() throws Exception
	{
		String page = login();
		for (int id = 1; id <= 4; id++)
		{
			// Each row links to its edit page by id; the closing quote stops id=1 from matching a
			// longer id.
			assertTrue(page.contains("showModify&id=" + id + "\""));
		}
		assertTrue(page.contains(">Núria</td>"));
	}

	@Test
	public void editedStudentIsSavedInTheList() throws Exception
	{
		login();
		assertTrue(get("student.do?method=showModify&id=2").contains("value=\"Laia\""));
		// Saving student 2 under the name Anna shows the edited name in the returned list.
		assertTrue(student("save", "2", "26", "43480").contains(">Anna</td>"));
	}

	@Test
	public void createdStudentIsListedAndDeletedOneIsNot() throws Exception
	{
		login();
		assertTrue(student("create", "5", "30", "43002").contains("showModify&id=5\""));
		// After deleting id 1, its edit link is gone from the list.
		assertFalse(post("student.do", "method", "delete", "id", "1").contains("showModify&id=1\""));
	}

	@Test
	public void missingNumbersShowTheMappedMessages() throws Exception
	{
		login();
		String page = student("save", "2", "", "43480");
		// An empty edat on save returns the edit page with the number message; an empty codiPostal
		// on create returns the new-student page with the required message.
		assertTrue(page.contains("Edit student") && page.contains("must be numbers"));
		page = student("create", "6", "30", "");
		assertTrue(page.contains("New student") && page.contains("are required"));
	}

	@Test
	public void languageLinkSwitchesTheTexts() throws Exception
	{
		// The locale chosen on inici.do stays in the session for later pages until it is set
		// again.
		assertTrue(get("inici.do?set-locale=ca").contains("Inici de sessió"));
		assertTrue(login().contains("<b>Cognoms</b>"));
		assertTrue(get("inici.do?set-locale=en").contains("Log in"));
	}

	@Test
	public void logoutReturnsToLoginAndNewLoginRestoresStudents() throws Exception
	{
		login();
		post("student.do", "method", "delete", "id", "1");
		// Logout shows the login form; logging in again reloads the four students, bringing back
		// the deleted id 1.
		assertTrue(get("logout.do").contains("name=\"password\""));
		assertTrue(login().contains("showModify&id=1\""));
	}
}
