/*
 * Serves the student pages over the session map stored under _alumesBD by LoginAction. list copies
 * the map's values into a request list, showModify fills the form from one entry, save and create
 * write form data back, and delete removes an entry. Every method leaves data untouched when the
 * session has no map and still returns its usual forward.
 */
package test.accions;

import com.jalvovo.actions.ActionForward;
import com.jalvovo.actions.MethodAction;
import com.jalvovo.config.actions.ActionConfig;
import com.jalvovo.forms.FormBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import test.forms.StudentsForm;
import test.model.Alumne;

public class StudentAction extends MethodAction{
	
	public ActionForward list(ActionConfig actionConfig, 
							  FormBean form,
							  HttpServletRequest request, 
							  HttpServletResponse response) throws Exception {
		
		Alumne a;
		Map<Integer, Alumne> auxMap;
		Integer i;
		// Stays empty, but is still set as alumnesList, when the session has no map; its order
		// follows the map's key iteration.
		List<Alumne> auxList = new ArrayList<Alumne>();
				
		if (request.getSession().getAttribute("_alumesBD") != null){
			auxMap = (Map<Integer, Alumne>) request.getSession().getAttribute("_alumesBD");
			Iterator<Integer> auxIt = auxMap.keySet().iterator();
			while(auxIt.hasNext()){
				i = auxIt.next();
				a = auxMap.get(i);
				auxList.add(a);
			}
		}
		request.setAttribute("alumnesList", auxList);
		return actionConfig.findForward("list");
	}
	
	
	public ActionForward showModify(ActionConfig actionConfig, 
									FormBean form,
							  		HttpServletRequest request, 
							  		HttpServletResponse response) throws Exception {
		
		Alumne a;
		Map<Integer, Alumne> auxMap;
		Integer id;
		String codiAlumne;
		StudentsForm aForm;		
		
		codiAlumne = request.getParameter("id");
		if (codiAlumne != null && request.getSession().getAttribute("_alumesBD") != null){
			auxMap = (Map<Integer, Alumne>) request.getSession().getAttribute("_alumesBD");
			// A non-numeric id parameter throws NumberFormatException here; an unknown id leaves
			// the form as it was and still shows showModify.
			id = new Integer(codiAlumne);
			a = auxMap.get(id);
			if (a != null){
				aForm = (StudentsForm) form;
				aForm.setAdreca(a.getAdreca());
				aForm.setCodiPostal(a.getCodiPostal());
				aForm.setCognoms(a.getCognoms());
				aForm.setDni(a.getDni());
				aForm.setEdat(a.getEdat());
				aForm.setId(a.getId());
				aForm.setNom(a.getNom());
				aForm.setTelefon(a.getTelefon());
			}
		}
		return actionConfig.findForward("showModify");
	}
	
	
	public ActionForward save(ActionConfig actionConfig, 
			  				  FormBean form,
			  				  HttpServletRequest request, 
			  				  HttpServletResponse response) throws Exception {
			
			Alumne a;
			Map<Integer, Alumne> auxMap;
			StudentsForm aForm;
			
			if (request.getSession().getAttribute("_alumesBD") != null){
				auxMap = (Map<Integer, Alumne>) request.getSession().getAttribute("_alumesBD");
				aForm = (StudentsForm) form;
				// A missing id yields a fresh student, so save can also add. Form id 9 with no
				// entry stores a new student under 9, while id 2 edits the existing object in
				// place and puts it back under 2.
				a = auxMap.get(aForm.getId());
				if (a == null) a = new Alumne();				
				
				// A null postal code, age or id ends the request with an exception before the
				// stored student is changed, and no put is reached.
				if (aForm.getCodiPostal() == null) throw new NumberFormatException();
				if (aForm.getEdat() == null) throw new NumberFormatException();
				if (aForm.getId() == null) throw new NumberFormatException();
				a.setAdreca(aForm.getAdreca());
				a.setCodiPostal(aForm.getCodiPostal());
				a.setCognoms(aForm.getCognoms());
				a.setDni(aForm.getDni());
				a.setEdat(aForm.getEdat());
				a.setId(aForm.getId());
				a.setNom(aForm.getNom());
				a.setTelefon(aForm.getTelefon());
				
				auxMap.put(aForm.getId(), a);
				
			}
			return actionConfig.findForward("listRedirect");
		
	}

	
	/**
	 * Only forwards to showCreate, without touching the session map or the form.
	 */
	public ActionForward showCreate(ActionConfig actionConfig, 
									FormBean form,
									HttpServletRequest request, 
									HttpServletResponse response) throws Exception {
		
		return actionConfig.findForward("showCreate");
	}
	
	
public ActionForward create(ActionConfig actionConfig, 
			  				  FormBean form,
			  				  HttpServletRequest request, 
			  				  HttpServletResponse response) throws Exception {
		
		Alumne a;
		Map<Integer, Alumne> auxMap;
		StudentsForm aForm;
		
		if (request.getSession().getAttribute("_alumesBD") != null){
			
			auxMap = (Map<Integer, Alumne>) request.getSession().getAttribute("_alumesBD");
			aForm = (StudentsForm) form;
			// Always a new object, so a form id already in the map replaces that student instead
			// of editing it.
			a = new Alumne();				
				
			a.setAdreca(aForm.getAdreca());
			// These checks throw before the put, so the map gains no entry; setAdreca above only
			// changed the unsaved object.
			if (aForm.getCodiPostal() == null) throw new NullPointerException();
			a.setCodiPostal(aForm.getCodiPostal());
			a.setCognoms(aForm.getCognoms());
			a.setDni(aForm.getDni());
			if (aForm.getEdat() == null) throw new NullPointerException();
			a.setEdat(aForm.getEdat());
			if (aForm.getId() == null) throw new NullPointerException();
			a.setId(aForm.getId());
			a.setNom(aForm.getNom());
			a.setTelefon(aForm.getTelefon());
				
			auxMap.put(aForm.getId(), a);
				
			}
			return actionConfig.findForward("listRedirect");
		
	}
	
	
	public ActionForward delete(ActionConfig actionConfig, 
								FormBean form,
								HttpServletRequest request, 
								HttpServletResponse response) throws Exception {
		
		Alumne a;
		Map<Integer, Alumne> auxMap;
		StudentsForm aForm;

		if (request.getSession().getAttribute("_alumesBD") != null){
			auxMap = (Map<Integer, Alumne>) request.getSession().getAttribute("_alumesBD");
			aForm = (StudentsForm) form;
			a = auxMap.get(aForm.getId());
			if (a != null){
				// Removes by the stored student's id, which matches the lookup key as long as keys
				// equal ids, as seeded and as save and create store them.
				auxMap.remove(a.getId());
				request.getSession().setAttribute("_alumesBD", auxMap);
			}
		}
		// Redirects to the list whether or not a student was found.
		return actionConfig.findForward("listRedirect");
		
	}

}
