<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/jalvovo.tld" prefix="jv" %>
<html>
<head><title><jv:message key="login.title"/></title></head>
<body>
<h1><jv:message key="login.title"/></h1>
<jv:errors/>
<form action="login.do" method="post">
	<p><jv:message key="login.user"/> <input type="text" name="usuari"/></p>
	<p><jv:message key="login.password"/> <input type="password" name="password"/></p>
	<p><button type="submit"><jv:message key="login.submit"/></button></p>
</form>
<p><a href="inici.do?set-locale=ca">Català</a> | <a href="inici.do?set-locale=en">English</a></p>
</body>
</html>
