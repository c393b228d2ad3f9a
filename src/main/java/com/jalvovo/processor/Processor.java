package com.jalvovo.processor;

import com.jalvovo.actions.Action;
import com.jalvovo.actions.ActionForward;
import com.jalvovo.actions.ActionMessage;
import com.jalvovo.config.Configuration;
import com.jalvovo.config.actions.ActionConfig;
import com.jalvovo.config.exceptions.ExceptionConfig;
import com.jalvovo.config.forms.FormConfig;
import com.jalvovo.constants.GlobalConstants;
import com.jalvovo.controller.ServletController;
import com.jalvovo.exceptions.DefaultExceptionHandler;
import com.jalvovo.exceptions.ExceptionHandler;
import com.jalvovo.forms.FormBean;
import com.jalvovo.forms.FormErrors;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * La funció del processador es gestionar i ordenar el crida als diferents passos que es necesiten fer per resoldre la
 * crida que hem tingut a l'aplicació web.
 * <p>
 * <p>
 * <p>
 * El procés es el següent :
 * <p>
 * <p>
 * - Rebrem la path demanada a l'aplicació web, això es la que correspondria al action.
 * <p>
 * <p>
 * - Obtindrem l'actionConfig que correspon a aquesta adreça de path agafat de la configuració de l'aplicació.
 * <p>
 * <p>
 * - Essent aquest actionConfig guardarem per una banda el tipus de action i la classe que es requereix per manejar el
 * métode. A banda agafarem el nom del form que es vinculara a l'acció.
 * <p>
 * <p>
 * - Ara agafarem amb el nom del formulari, el formConfig que es troba agafat de la configuració de l'aplicació.
 * <p>
 * <p>
 * - Guardarem per una banda el tipus de formulari i la classe que es requereix per manejar les dades que posteriorment
 * s'introduiran al formulari.
 * <p>
 * <p>
 * - Instanciarem el formulari i l'action necessari perquè pugui ser executat per la classe corresponent.
 * <p>
 * <p>
 * - Procedirem a poblar el formulari amb les dades provinents del formulari web, assignant cada paràmetre de la
 * request al camp del formulari que té el mateix nom.
 * <p>
 * <p>
 * - Invocarem la classe Action demanant l'execució del métode associat amb l'acció i li passarem la configuració associada
 * al action i el form.
 * <p>
 * <p>
 * - l'action retornara un ActionForward que contindrà l'adreça de destí a on la pagina web s'haurà d'encaminar.
 * <p>
 * <p>
 * - El procesador agafarà l'adreça de destí i encaminarà la classe request fins a la direcció demanada.
 * <p>
 */

public class Processor {

    /**
     * servlet and configuration are set together by initConfig, and process uses both, so
     * initConfig must run before the first request.
     */
    private ServletController servlet;
    private Configuration configuration;

    /**
     * Dins dels paràmetres d'entrada al métode només es passaran dos dades, una per saber quines dades ens ha entregat
     * la pàgina web a traves de la classe HttpServletRequest i per altra banda una variable HttpServlerReponse
     * que ens retornarà la resposta de la crida a la pàgina web que haurem fet.
     * <p>
     * <p>
     *
     * @param req passem una HttpServletRequest que conté la classe on tenim les dades passades desde la pàgina web.
     * @param res l'objecte HttpServletResponse contindrà la resposta que serà enviada a la pàgina web.
     */
    public void process(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {

        //Intentarem obtenir la path sol·licitada al servlet.
        String actionPath = processRequestPath(req, res);

        //Seleccionem quin llenguatge/país s'ha de fer servir .
        processLocale(req, res);

        //Agafem l'actionConfig corresponent a la path obtinguda anteriorment.
        ActionConfig actionConfig = processFindActionConfig(req, res, actionPath);

        // No action is mapped to this path, so the method returns without writing anything to the
        // response.
        if (actionConfig == null)
            return;

        //Agafem el formBean i el guardem a memoria.
        FormBean formulari = processFindFormBean(req, res, actionConfig);

        //Si tenim un formulari associat realitzarem el populate del formulari amb les dades passades.
        if (formulari != null) {

            // Population must run before validation, because validate() checks the values just
            // copied from the request.
            processFormPopulate(req, res, formulari, actionConfig);

            //Comprobarem si el formulari em previament validat.
            if (!processFormValidation(req, res, formulari, actionConfig)) {

                //En cas de no estar el formulari validat o no haver resultat correcte, es tornarà
                // automàticament a l'arrel "/" i es mostraran els errors ocorreguts.
                RequestDispatcher dispatcher = getServlet().getServletContext().getRequestDispatcher("/");
                // processFormValidation has already stored the errors as the request attribute
                // "actionFormErrors", and a forward keeps request attributes. The action is never
                // created or executed.
                dispatcher.forward(req, res);

                return;
            }
        }

        //Un cop res el processador em creat l'objecte que ens permetrà executar el métode en la classe corresponent.
        Action action = processCreateAction(req, res, actionConfig);

        // processCreateAction sends a 500 error only when loading or instantiating the class
        // fails. If the class loads but is not an Action, it also returns null and nothing is
        // written.
        if (action == null)
            return;

        //Un cop es té el objecte Action s'executa i es retorna el ActionForward amb el lloc de redireccionament.
        ActionForward forward = processExecuteAction(req, res, action, formulari, actionConfig);

        //El processador procedirà a redireccionar el Servlet perquè ens porti a la vista demanada.
        processExecuteForwarding(req, res, forward);

    }

    /**
     * Defineix el llenguatge que es fará servir a la interface d'usuari.
     * <p>
     * <p>
     *
     * @param req passem l'objecte HttpServletRequest amb les dades proporcionades per la del formulari.
     * @param res contindrà la referencia a l'objecte HttpServletResponse on es tornarà la resposta de la crida rebuda.
     */
    protected void processLocale(HttpServletRequest req, HttpServletResponse res) {

        // getSession() creates a session when none exists, so every request that reaches this
        // method ends up with one.
        HttpSession session = req.getSession();

        // An explicit "set-locale" parameter replaces the stored locale for the rest of the
        // session.
        if (req.getParameter("set-locale") != null) {

            String localeName = req.getParameter("set-locale");
            // For example, "ca_ES" gives language "ca" and country "ES", and "en" gives "en" with
            // an empty country. Anything after a second underscore is ignored.
            String localeParts[] = localeName.split("_");

            Locale newLocale = new Locale(localeParts[0], localeParts.length > 1 ? localeParts[1] : "");
            session.setAttribute(GlobalConstants.GLOBAL_LOCALE, newLocale);
        }

        // Without "set-locale", the request locale is stored only once, on the first request of
        // the session. Later requests keep that value.
        if (session.getAttribute(GlobalConstants.GLOBAL_LOCALE) == null) {

            if (req.getLocale() != null)
                session.setAttribute(GlobalConstants.GLOBAL_LOCALE, req.getLocale());
            else
                session.setAttribute(GlobalConstants.GLOBAL_LOCALE, Locale.getDefault());
        }

    }

    /**
     * Defineix la posició cap a on s'ha de reenviar la demanda del servlet.
     *
     * @param req     passem l'objecte HttpServletRequest amb les dades proporcionades per la del formulari.
     * @param res     contindrà la referencia a l'objecte HttpServletResponse on es tornarà la resposta de la crida rebuda.
     * @param forward enviarem l'objecte ActionForward creat per l'Action amb el lloc de redireccionament del servlet.
     */
    protected void processExecuteForwarding(HttpServletRequest req, HttpServletResponse res, ActionForward forward) throws ServletException, IOException {

        // A null forward, from the action or from exception handling, sends the user to the root
        // "/".
        if (forward == null) {

            forward = new ActionForward();
            forward.setAdreca("/");
        }

        String forwardPath = forward.getAdreca();

        if (forwardPath != null) {

            // Views (.jsp, .html) and the root are forwarded inside the server, keeping request
            // attributes. Any other path, such as another action, gets a client redirect, so
            // attributes set on this request do not reach it.
            if (forwardPath.endsWith(".jsp") || forwardPath.endsWith(".html") || forwardPath.equals("/")) {

                RequestDispatcher dispatcher = getServlet().getServletContext().getRequestDispatcher(forwardPath);
                dispatcher.forward(req, res);
            } else {

                res.sendRedirect(req.getContextPath() + forwardPath);
            }
        } else {
            // A forward with a null address produces no response from this method.
            return;
        }

    }

    /**
     * Obtenim l'acció que l'associació del servlet ha sol·licitat executar i llançem l'execució cridant al mètode posant
     * com a paràmetre l'actionConfig i el formulari s'hagin associat.
     *
     * @param req          passem l'objecte HttpServletRequest amb les dades proporcionades per la del formulari.
     * @param res          contindrà la referencia a l'objecte HttpServletResponse on es tornarà la resposta de la crida rebuda.
     * @param action       objecte action necessari per poder realitzar l'execució del métode.
     * @param formulari    formulari que s'haurà fet servir per crear la crida al servlet i s'empraran les dades d'aquest formulari.
     * @param actionConfig es pasarà el actionConfig que correspon amb el action corresponent a la crida de direcció.
     */
    protected ActionForward processExecuteAction(HttpServletRequest req, HttpServletResponse res, Action action, FormBean formulari, ActionConfig actionConfig) throws ServletException, IOException {

        try {
            // Any exception from the action, checked or unchecked, is passed to processException
            // instead of propagating.
            return action.execute(actionConfig, formulari, req, res);
        } catch (Exception e) {

            return processException(e, req, res, action, formulari, actionConfig);
        }

    }

    /**
     * En cas d'haver-hi una exepcii comproba si existeix un controlador de l'exepció definit als ExceptionsConfig.
     *
     * @param e            Excepció esdevinguda
     * @param req          Request realitzada.
     * @param res          Resposta a la request.
     * @param action       Action on s'ha generat la excepció.
     * @param formulari    Formulari amb les dades ocurregudes.
     * @param actionConfig Configuració del action executat.
     * @return Retorna un actionForward amb el resultat de la crida de refresc.
     */
    protected ActionForward processException(Exception e, HttpServletRequest req, HttpServletResponse res, Action action, FormBean formulari, ActionConfig actionConfig) throws ServletException, IOException {

        ActionForward forward = null;
        String exceptionType = null;

        // The mapping is looked up by the class of the wrapped target exception. The name
        // comparison is exact, so only InvocationTargetException itself is unwrapped, not its
        // subclasses.
        if (e.getClass().getName().equals(InvocationTargetException.class.getName())) {

            InvocationTargetException ivt = (InvocationTargetException) e;
            exceptionType = ivt.getTargetException().getClass().getCanonicalName();
        } else {
            exceptionType = e.getClass().getCanonicalName();
        }

        if (exceptionType != null) {

            ExceptionConfig exConfig = actionConfig.findException(exceptionType);

            // An exception type with no mapping for this action becomes a ServletException.
            if (exConfig == null) {
                throw new ServletException(e);
            }

            // A non-empty path takes precedence over the handler. The user is sent to that path,
            // and the configured key is saved as an error under "exception".
            if (exConfig.getPath() != null && !exConfig.getPath().equals("")) {

                forward = new ActionForward();
                forward.setAdreca(exConfig.getPath());

                ActionMessage msg = new ActionMessage(exConfig.getKey());
                FormErrors fe = new FormErrors();
                fe.addError("exception", msg);

                action.saveErrors(req, fe);

            } else {

                ExceptionHandler handlerInstance = null;

                // If the handler class cannot be loaded or instantiated, DefaultExceptionHandler
                // is used. A class that loads but is not an ExceptionHandler leaves the instance
                // null, so the method returns null and processExecuteForwarding goes to "/".
                try {
                    Class handlerClass = Class.forName(exConfig.getHandler());

                    if (ExceptionHandler.class.isAssignableFrom(handlerClass)) {
                        handlerInstance = (ExceptionHandler) handlerClass.newInstance();
                    }

                } catch (Exception ex) {
                    handlerInstance = new DefaultExceptionHandler();
                }

                if (handlerInstance != null) {
                    return handlerInstance.execute(e, exConfig, actionConfig, formulari, req, res);
                }
            }
        }

        return forward;
    }

    /**
     * Pasos necesarios de seguir para crear el objeto action.
     *
     * @param actionConfig
     * @param req
     * @param res
     * @return action instantiate
     */
    protected Action processCreateAction(HttpServletRequest req, HttpServletResponse res, ActionConfig actionConfig) throws IOException {

        Action actionInstance = null;

        // The type must be a fully qualified class name with a public no-argument constructor. A
        // new instance is created on every request.
        String className = actionConfig.getType();

        try {

            Class actionClass = Class.forName(className);

            if (Action.class.isAssignableFrom(actionClass)) {

                actionInstance = (Action) actionClass.newInstance();
            }
        } catch (Exception e) {
            // The error text uses the server default locale, not the session locale chosen in
            // processLocale.
            res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, servlet.getInternalMessagesHandler().getProperty("action.notFound", Locale.getDefault()));
        }

        return actionInstance;
    }

    /**
     * Extraemos el path del ActionPath.
     *
     * @param req
     * @param res
     * @return el path del ActionPath
     */
    protected String processRequestPath(HttpServletRequest req, HttpServletResponse res) {

        // For example, "/login.do" becomes "/login". Every ".do" occurrence is removed, so
        // "/a.door.do" becomes "/aor".
        return req.getServletPath().replace(".do", "");
    }

    /**
     * Obtenemos el actionConfig referente al ActionPath de la request.
     *
     * @param req
     * @param res
     * @param actionPath
     * @return ActionConfig
     */
    protected ActionConfig processFindActionConfig(HttpServletRequest req, HttpServletResponse res, String actionPath) {

        // The key must match the stripped path exactly, including the leading "/".
        return getConfiguration().getActionsMap().get(actionPath);
    }

    /**
     * Obtenerel formulari i instanciar segons el que s'indica al actionConfig.
     *
     * @param req
     * @param res
     * @param actionConfig
     * @return instancia del Formbean
     * @throws IOException
     */
    protected FormBean processFindFormBean(HttpServletRequest req, HttpServletResponse res, ActionConfig actionConfig) throws IOException, ServletException {

        FormBean formulari = null;
        // A null form name, an unknown form, or a class that fails to load all return null. In
        // those cases population and validation are skipped, and the action receives a null form.
        String formName = actionConfig.getFormulari();

        if (formName == null) {
            return null;
        }

        FormConfig formConfig = getConfiguration().getFormsMap().get(formName);
        if (formConfig == null) {
            return null;
        }

        try {

            Class formClass = Class.forName(formConfig.getTipus());
            if (FormBean.class.isAssignableFrom(formClass)) {

                formulari = (FormBean) formClass.newInstance();
                // The bean is stored as a request attribute under the form name, so tags reading
                // request scope by that name find it.
                req.setAttribute(formConfig.getNom(), formulari);
                return formulari;

            }

        } catch (Exception e) {
            return null;
        }

        return null;

    }

    /**
     * Realitzarà el proces de validació definit pel controlador sobre el Formulari que se li hagi indicat.
     *
     * @param req
     * @param res
     * @param form
     * @param actionConfig
     * @return true si el formulari és vàlid o no s'ha de validar
     */
    protected boolean processFormValidation(HttpServletRequest req, HttpServletResponse res, FormBean form, ActionConfig actionConfig) {

        boolean isValid = true;
        // Validation runs only when validate is exactly "true", and the comparison is
        // case-sensitive.
        if (actionConfig.getValidate() != null && actionConfig.getValidate().equals("true")) {

            FormErrors formErrors = form.validate();

            if (!formErrors.isEmpty()) {
                isValid = false;
            }

            // The errors are stored even when empty. ErrorTag reads this attribute name by default
            // and prints nothing for an empty set.
            req.setAttribute("actionFormErrors", formErrors);
        }

        return isValid;
    }

    /**
     * Procediment que ens entregará l'omplida amb les dades de la request el formulari.
     *
     * @param req          Parametre de la request original
     * @param res
     * @param formulari    Formulari amb les dades declarades
     * @param actionConfig
     */
    protected void processFormPopulate(HttpServletRequest req, HttpServletResponse res, FormBean formulari, ActionConfig actionConfig) {

        //Seleccionamos todos los propiedades de clase del formulario.
        Field[] formFields = formulari.getClass().getDeclaredFields();

        //Recorremos este array.
        for (Field field : formFields) {

            //Obtenemos el parametro de request con el nombre del campo
            String reqParam = req.getParameter(field.getName());

            //Hay parametro de request...
            if (reqParam != null) {

                // getDeclaredFields covers only fields declared in the form class itself, not
                // inherited ones. Private fields are made accessible; a final one still throws
                // IllegalAccessException, which is only printed, and the field keeps its value.
                try {

                    field.setAccessible(true);

                    // Only the wrapper types Integer, Double and Boolean are converted. Any other
                    // field type receives the raw String, and a type mismatch is caught and
                    // printed below.
                    if (field.getType().equals(Integer.class)) {

                        // An empty value leaves the Integer unchanged. Non-numeric text throws
                        // NumberFormatException, a subclass of IllegalArgumentException, so it is
                        // caught below.
                        if (!reqParam.equals(""))
                            field.set(formulari, Integer.parseInt(reqParam));
                    } else if (field.getType().equals(Double.class)) {

                        // There is no empty check here, so "" throws NumberFormatException and the
                        // field keeps its previous value.
                        field.set(formulari, Double.parseDouble(reqParam));
                    } else if (field.getType().equals(Boolean.class)) {

                        // Only "true", ignoring case, gives true. Any other text, including "" or
                        // "on", gives false.
                        field.set(formulari, Boolean.parseBoolean(reqParam));
                    } else {

                        field.set(formulari, reqParam);
                    }

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * This must be called before process, which reads both fields.
     */
    public void initConfig(ServletController fwkServlet, Configuration config) {

        configuration = config;
        servlet = fwkServlet;

    }

    public ServletController getServlet() {
        return servlet;
    }

    public void setServlet(ServletController servlet) {
        this.servlet = servlet;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }
}
