/*
 * Writes the form validation errors held in a request attribute as an HTML list with one item per
 * error. Each item's text is looked up in the message resources for the session locale, or the JVM
 * default locale. If the attribute is absent or holds no errors, nothing is written.
 */
package com.jalvovo.taglibs;

import com.jalvovo.actions.ActionMessage;
import com.jalvovo.constants.GlobalConstants;
import com.jalvovo.forms.FormErrors;
import com.jalvovo.i18.MessageResourcesReader;

import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class ErrorTag extends TagSupport {

    private static final long serialVersionUID = 1L;
    /**
     * Matches the request attribute name under which Processor.processFormValidation stores the
     * FormErrors.
     */
    protected String paramName = "actionFormErrors";
    /**
     * Written into the class attribute of the wrapping div.
     */
    protected String style = " ";

    public int doEndTag() throws JspException {
        try {


            if (this.getParamName() != null) {

                FormErrors errors = null;

                // Only request scope is searched. A paramName set to null skips all output.
                if ((errors = (FormErrors) pageContext.getAttribute(this.getParamName(), PageContext.REQUEST_SCOPE)) != null) {

                    Locale currentLocale;

                    Locale sessionLocale = (Locale) pageContext.getSession().getAttribute(GlobalConstants.GLOBAL_LOCALE);

                    if (sessionLocale != null) {
                        currentLocale = sessionLocale;
                    } else {
                        currentLocale = Locale.getDefault();
                    }

                    if (!errors.isEmpty()) {

                        String urlBase = (String) pageContext.getServletConfig().getServletContext().getAttribute(GlobalConstants.GLOBAL_PROPERTIES_LOCATION);
                        MessageResourcesReader msgReader = new MessageResourcesReader(urlBase, this.getClass().getClassLoader());

                        JspWriter writter = pageContext.getOut();
                        writter.write("<div id=\"errorsDiv\" class=\"" + this.getStyle() + "\"> <ul>");

                        // Each ActionMessage contributes only its key; the text shown is the
                        // resource value for that key, not the key itself.
                        for (ActionMessage msg : errors) {
                            writter.write("<li> " + msgReader.getProperty(msg.getKey(), currentLocale) + "</li>");
                        }
                        writter.write("</ul></div>");

                    }
                }

            }

        } catch (Exception e) {
            // Any failure, including a write error, becomes a JspException that carries only the
            // original exception's text, not the exception itself.
            throw new JspException(e.toString());
        }


        return EVAL_PAGE;
    }


    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

}
