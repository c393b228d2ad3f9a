<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/jalvovo.tld" prefix="jv" %>
<html>
<head><title><jv:message key="create.title"/></title></head>
<body>
<h1><jv:message key="create.title"/></h1>
<jv:errors/>
<form action="student.do" method="post">
	<p><jv:message key="alumne.id"/> <jv:text beanName="studentsForm" property="id"/></p>
<%@ include file="camps.jspf" %>
	<p><button type="submit" name="method" value="create"><jv:message key="button.create"/></button></p>
</form>
</body>
</html>
