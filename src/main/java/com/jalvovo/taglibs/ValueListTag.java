/*
 * Renders a request-scope list of beans as an HTML table whose columns are declared by nested
 * ColumnTags. doInitBody reads the list and starts new column lists. The body then runs, and each
 * ColumnTag appends a title and a property name. doAfterBody writes a header row of titles,
 * followed by one row per bean, with each cell read through the bean's getter for that property.
 * When both image and imageLink are set, each row also starts with an image that links to
 * imageLink, passing one bean property as a query parameter.
 */
package com.jalvovo.taglibs;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ValueListTag<T> extends BodyTagSupport {


    private static final long serialVersionUID = 821068966482850703L;
    /**
     * Name of the request attribute that holds the List of beans.
     */
    private String list;
    private List<T> beansList;
    /**
     * Filled by ColumnTag in body order; entry i of columnTitles and propertyNames describes the
     * same column.
     */
    private List<String> columnTitles;
    private List<String> propertyNames;
    private String style;
    private String image;
    private String imageLink;
    /**
     * Property whose getter value is added to imageLink; needed whenever image and imageLink are
     * both set.
     */
    private String imageParamProperty;


    /**
     * Realitza l'assignacio de la llista, esent com una atribut del PageContext.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void doInitBody() {
        setBeansList((List<T>) pageContext.getAttribute(list, PageContext.REQUEST_SCOPE));
        // Any column lists left from an earlier use of this tag instance are replaced, so columns
        // are not counted twice.
        columnTitles = new ArrayList<String>();
        propertyNames = new ArrayList<String>();
    }

    /**
     * Una vegada navegat l'objecte recura la llista extreta dels ColumnsTag de dins.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public int doAfterBody() throws JspException {
        // Output goes to the enclosing writer; the buffered body text itself is never copied to
        // the page.
        JspWriter out = getBodyContent().getEnclosingWriter();

        // The attribute is read again here, so rows come from its value after the body has run.
        setBeansList((List) pageContext.getAttribute(list, PageContext.REQUEST_SCOPE));

        try {
            out.write("<table class=\"" + style + "\" border=\"0\" cellspacing=\"0\">");

            out.write("<tr  class=\"rowTitle\">");

            // With an image column, one empty header cell is written once, before the first title,
            // above that column. With no titles, no such cell is written.
            boolean done = false;
            for (String title : columnTitles) {

                if (image != null && imageLink != null && !done) {


                    // Every cell gets a colspan equal to the number of properties, plus one with
                    // an image column. For example, two properties and an image give colspan="3".
                    out.write("<td colspan=\"" + Integer.toString(propertyNames.size() + ((image != null && imageLink != null) ? 1 : 0)) + "\" class=\"rowstyle0\"> <b>");
                    out.write("</b></td>");
                    done = true;
                }
                out.write("<td colspan=\"" + Integer.toString(propertyNames.size() + ((image != null && imageLink != null) ? 1 : 0)) + "\" class=\"rowstyle0\"> <b>");
                out.write(title);
                out.write("</b></td>");

            }

            out.write("</tr>");

            boolean par = true;
            // A missing list attribute leaves beansList null, and this loop then throws
            // NullPointerException, which is not caught here.
            for (T bean : beansList) {

                // Rows alternate between classes rowStyle0 and rowStyle1, starting with 0, because
                // par flips after each row.
                String classNumber = par ? "0" : "1";

                out.write("<tr class=\"rowStyle" + classNumber + "\">");

                if (image != null && imageLink != null) {


                    out.write("<td colspan=\"" + Integer.toString(propertyNames.size() + 1) + "\"  class=\"rowstyle" + classNumber + "\">");

                    // For example, imageParamProperty "id" gives the getter "getId".
                    String methodName = "get" + String.valueOf(imageParamProperty.charAt(0)).toUpperCase() + imageParamProperty.subSequence(1, imageParamProperty.length());

                    Method m = bean.getClass().getMethod(methodName);

                    String result = "";

                    // The getter runs a second time when its first result is not null; a null
                    // result leaves the parameter empty.
                    if (m.invoke(bean) != null) {
                        result = m.invoke(bean).toString();
                    }

                    // "&" is used when the link already has a query, and "?" otherwise. For
                    // example, "edit.do" with id 7 gives "edit.do?id=7".
                    out.write("<a href=\"" + imageLink + (imageLink.contains("?") ? "&" : "?") + imageParamProperty + "=" + escapeHtml(result) + "\"> <img src=\"" + image + "\"/></a>");

                }

                // Cells follow the order of propertyNames, which matches the title order because
                // ColumnTag adds both in the same call.
                for (String property : propertyNames) {

                    String methodName = "get" + String.valueOf(property.charAt(0)).toUpperCase() + property.subSequence(1, property.length());

                    Method m = bean.getClass().getMethod(methodName);
                    String result = "";

                    if (m.invoke(bean) != null) {
                        result = m.invoke(bean).toString();
                    }

                    out.write("<td colspan=\"" + Integer.toString(propertyNames.size() + ((image != null && imageLink != null) ? 1 : 0)) + "\"   class=\"rowstyle" + classNumber + "\">");
                    // Values are escaped, so a value such as a<b shows as text instead of opening
                    // a tag.
                    out.write(escapeHtml(result));
                    out.write("</td>");

                }

                out.write("</tr>");

                if (par)
                    par = false;
                else
                    par = true;
            }

            out.write("</tr>");


            out.write("</table>");

        } catch (IOException e) {
            // A write failure is only printed, and whatever part of the table was already written
            // stays in the page. A reflection failure throws JspException.
            e.printStackTrace();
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
        }

        // SKIP_BODY ends the tag after one pass of the body, so the table is written once.
        return SKIP_BODY;
    }

    /**
     * Escapa els caràcters especials d'HTML del text.
     */
    private static String escapeHtml(String text) {
        // Same mapping as in TextTag; for example, Tom & Jerry becomes Tom &amp; Jerry. Null gives
        // null.
        if (text == null) {
            return null;
        }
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


    public List<T> getBeansList() {
        return beansList;
    }

    public void setBeansList(List<T> beansList) {
        this.beansList = beansList;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public List<String> getColumnTitles() {
        return columnTitles;
    }

    public void setColumnTitles(List<String> columnTitles) {
        this.columnTitles = columnTitles;
    }

    public List<String> getPropertyNames() {
        return propertyNames;
    }

    public void setPropertyNames(List<String> propertyNames) {
        this.propertyNames = propertyNames;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageParamProperty() {
        return imageParamProperty;
    }

    public void setImageParamProperty(String imageParamProperty) {
        this.imageParamProperty = imageParamProperty;
    }


}
