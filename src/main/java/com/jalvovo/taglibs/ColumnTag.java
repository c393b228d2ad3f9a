/*
 * Registers one column of an enclosing ValueListTag when its end tag is reached. The title is
 * looked up in the message resources for the session locale and appended together with the bean
 * property name, and nothing is written to the page. ValueListTag later reads both lists to build
 * its header and cells.
 */
package com.jalvovo.taglibs;

import com.jalvovo.constants.GlobalConstants;
import com.jalvovo.i18.MessageResourcesReader;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class ColumnTag<T> extends TagSupport {


    private static final long serialVersionUID = 6111208581581341099L;
    private String titleKey;
    private String property;


    /**
     * Vincula cada columna creada con el nombre que contendra y la pillara del fichero de i18n.
     */
    @SuppressWarnings("unchecked")
    public int doEndTag() throws JspException {


        // The direct parent must be a ValueListTag; any other parent makes this cast fail.
        ValueListTag<T> valueList = (ValueListTag<T>) getParent();

        Locale currentLocale;

        Locale sessionLocale = (Locale) pageContext.getSession().getAttribute(GlobalConstants.GLOBAL_LOCALE);

        if (sessionLocale != null) {
            currentLocale = sessionLocale;
        } else {
            currentLocale = Locale.getDefault();
        }

        String urlBase = (String) pageContext.getServletConfig().getServletContext().getAttribute(GlobalConstants.GLOBAL_PROPERTIES_LOCATION);
        MessageResourcesReader msgReader = new MessageResourcesReader(urlBase, this.getClass().getClassLoader());

        // A list is created here only if the parent has none yet, so titles added by earlier
        // columns are kept.
        if (valueList.getColumnTitles() == null) {
            valueList.setColumnTitles(new ArrayList<String>());
        }

        if (valueList.getPropertyNames() == null) {
            valueList.setPropertyNames(new ArrayList<String>());
        }

        // Title and property are appended in the same call, so index i of both lists describes the
        // same column.
        valueList.getColumnTitles().add(msgReader.getProperty(titleKey, currentLocale));
        valueList.getPropertyNames().add(property);

        return EVAL_PAGE;
    }


    public String getTitleKey() {
        return titleKey;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }


}
