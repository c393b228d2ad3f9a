/*
 * Writes the message-resource text for the key attribute in the session locale, falling back to
 * the JVM default locale. The resources are read from the location stored in the servlet context
 * attribute GLOBAL_PROPERTIES_LOCATION.
 */
package com.jalvovo.taglibs;

import com.jalvovo.constants.GlobalConstants;
import com.jalvovo.i18.MessageResourcesReader;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class MessageTag extends TagSupport {

    private static final long serialVersionUID = -3446863741110446666L;
    private String key;

    public int doEndTag() throws JspException {

        Locale currentLocale;

        Locale sessionLocale = (Locale) pageContext.getSession().getAttribute(GlobalConstants.GLOBAL_LOCALE);

        if (sessionLocale != null) {
            currentLocale = sessionLocale;
        } else {
            currentLocale = Locale.getDefault();
        }

        // The reader is built anew on every use of the tag, from the location the servlet context
        // holds.
        String urlBase = (String) pageContext.getServletConfig().getServletContext().getAttribute(GlobalConstants.GLOBAL_PROPERTIES_LOCATION);
        MessageResourcesReader msgReader = new MessageResourcesReader(urlBase, this.getClass().getClassLoader());

        JspWriter writter = pageContext.getOut();

        try {
            writter.write(msgReader.getProperty(key, currentLocale));
        } catch (IOException e) {
            // A write failure is only printed; the tag still returns EVAL_PAGE and the page
            // continues.
            e.printStackTrace();
        }

        return EVAL_PAGE;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


}
