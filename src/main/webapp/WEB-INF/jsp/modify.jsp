<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/jalvovo.tld" prefix="jv" %>
<html>
<head><title><jv:message key="modify.title"/></title></head>
<body>
<h1><jv:message key="modify.title"/></h1>
<jv:errors/>
<form action="student.do" method="post">
	<p><jv:message key="alumne.id"/> <jv:text beanName="studentsForm" property="id" readOnly="true"/></p>
<%@ include file="camps.jspf" %>
	<p><button type="submit" name="method" value="save"><jv:message key="button.save"/></button>
	<button type="submit" name="method" value="delete"><jv:message key="button.delete"/></button></p>
</form>
</body>
</html>
