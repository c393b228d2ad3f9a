/*
 * Declares no behaviour of its own; all tag handling comes from BodyTagSupport.
 */
package com.jalvovo.taglibs;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class FormTag extends BodyTagSupport {

    private static final long serialVersionUID = 3119609777622991521L;

}
