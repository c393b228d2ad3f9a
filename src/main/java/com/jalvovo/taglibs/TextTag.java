/*
 * Renders one HTML text input whose value comes from a property of a bean found by name in request
 * or session scope. The property name both picks the bean's getter and becomes the input's name,
 * which matches how Processor fills form fields from request parameters of the same name. When no
 * bean is found the input is written empty, and readOnly adds the readonly attribute.
 */
package com.jalvovo.taglibs;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class TextTag extends TagSupport {
    private static final long serialVersionUID = -6997830577493447201L;
    private String beanName;
    private String property;
    private String scope;
    private String styleClass;
    /**
     * Only whether it is set matters: any value, even "false", makes the input read-only.
     */
    private String readOnly;

    public int doEndTag() throws JspException {


        Object bean = null;

        // A scope of "request" or "session" selects that scope. Any other non-empty value finds no
        // bean, and a null or empty scope means request scope.
        if (scope != null && !scope.equals("")) {

            if (scope.equals("request"))
                bean = pageContext.getAttribute(beanName, PageContext.REQUEST_SCOPE);
            else if (scope.equals("session"))
                bean = pageContext.getAttribute(beanName, PageContext.SESSION_SCOPE);

        } else {

            bean = pageContext.getAttribute(beanName, PageContext.REQUEST_SCOPE);
        }

        // For example, property "firstName" gives "getFirstName". This runs before the try, so a
        // null or empty property fails with an unchecked exception rather than a JspException.
        String methodName = "get" + String.valueOf(property.charAt(0)).toUpperCase() + property.subSequence(1, property.length());

        try {

            JspWriter writter = pageContext.getOut();

            if (bean != null) {
                // The getter must be public and take no arguments. If it is missing or fails, the
                // tag throws JspException and nothing is written for it.
                Method m = bean.getClass().getMethod(methodName);

                Object result = m.invoke(bean);

                // A null getter result becomes an empty value. Anything else is escaped, so its
                // quotes or angle brackets stay inside the value attribute.
                result = result != null ? escapeHtml(result.toString()) : "";

                if (readOnly != null) {

                    writter.write("<input type=\"text\" " + "readonly=true" + " value=\"" + result + "\" class=\"" + styleClass + "\"" + "name=\"" + property + "\"/>");
                } else {
                    writter.write("<input type=\"text\" " + "value=\"" + result + "\" class=\"" + styleClass + "\"" + "name=\"" + property + "\"/>");
                }

            } else {

                // With no bean there is no getter call, so a missing bean is not an error; the
                // input simply has an empty value.
                if (readOnly != null) {

                    writter.write("<input type=\"text\" " + "readonly=true" + " value=\"" + "" + "\" class=\"" + styleClass + "\"" + "name=\"" + property + "\"/>");
                } else {
                    writter.write("<input type=\"text\" " + "value=\"" + "" + "\" class=\"" + styleClass + "\"" + "name=\"" + property + "\"/>");
                }
            }


        } catch (SecurityException e) {

            throw new JspException(e);
        } catch (NoSuchMethodException e) {

            throw new JspException(e);
        } catch (IllegalArgumentException e) {

            throw new JspException(e);
        } catch (IllegalAccessException e) {

            throw new JspException(e);
        } catch (InvocationTargetException e) {

            throw new JspException(e);
        } catch (IOException e) {

            // A write failure is only printed, and the tag still returns EVAL_PAGE.
            e.printStackTrace();
        }


        return EVAL_PAGE;
    }

    /**
     * Escapa els caràcters especials d'HTML del text.
     */
    private static String escapeHtml(String text) {
        // For example, a<"b" becomes a&lt;&quot;b&quot;. Characters are handled one by one, so "&"
        // is never escaped twice.
        if (text == null) {
            // Null gives null; doEndTag only calls this on a non-null result.
            return null;
        }
        // Sized to the input; the builder grows when entities are longer than the characters they
        // replace.
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }


    public String getBeanName() {
        return beanName;
    }

    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getStyleClass() {
        return styleClass;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(String readOnly) {
        this.readOnly = readOnly;
    }


}
