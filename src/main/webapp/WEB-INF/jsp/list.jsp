<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/jalvovo.tld" prefix="jv" %>
<html>
<head><title><jv:message key="list.title"/></title></head>
<body>
<h1><jv:message key="list.title"/></h1>
<jv:valueList list="alumnesList" image="img/edit.svg" imageLink="student.do?method=showModify" imageParamProperty="id">
	<jv:column titleKey="alumne.id" property="id"/>
	<jv:column titleKey="alumne.nom" property="nom"/>
	<jv:column titleKey="alumne.cognoms" property="cognoms"/>
	<jv:column titleKey="alumne.edat" property="edat"/>
	<jv:column titleKey="alumne.dni" property="dni"/>
	<jv:column titleKey="alumne.telefon" property="telefon"/>
	<jv:column titleKey="alumne.adreca" property="adreca"/>
	<jv:column titleKey="alumne.codiPostal" property="codiPostal"/>
</jv:valueList>
<p><a href="student.do?method=showCreate"><jv:message key="list.create"/></a> | <a href="logout.do"><jv:message key="list.logout"/></a></p>
</body>
</html>
