/*
 * Holds the student fields that the controller fills from request parameters and stores as the
 * studentsForm request attribute for the student action. In the controller test, nom and edat
 * arrive as given, while a codiPostal of abc leaves the Integer field null instead of failing the
 * request. reset keeps every value and validate returns an empty FormErrors, so this form itself
 * never reports a field error.
 */
package test.forms;

import com.jalvovo.forms.FormBean;
import com.jalvovo.forms.FormErrors;

public class StudentsForm extends FormBean{
	
	/**
	 * Same eight fields, names and types as Alumne; the Integer fields stay null when a parameter
	 * is missing or not numeric.
	 */
	private Integer id;
	private String nom;
	private Integer edat;
	private String cognoms;
	private String dni;
	private String telefon;
	private String adreca;
	private Integer codiPostal;
	
	/**
	 * Nothing is cleared here, so field values stay as last set.
	 */
	public void reset() {
	}
	
	/**
	 * The student mapping is not validated, so no errors are reported.
	 */
	public FormErrors validate(){
		return new FormErrors();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public Integer getEdat() {
		return edat;
	}

	public void setEdat(Integer edat) {
		this.edat = edat;
	}

	public String getCognoms() {
		return cognoms;
	}

	public void setCognoms(String cognoms) {
		this.cognoms = cognoms;
	}

	public String getDni() {
		return dni;
	}

	public void setDni(String dni) {
		this.dni = dni;
	}

	public String getTelefon() {
		return telefon;
	}

	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}

	public String getAdreca() {
		return adreca;
	}

	public void setAdreca(String adreca) {
		this.adreca = adreca;
	}

	public Integer getCodiPostal() {
		return codiPostal;
	}

	public void setCodiPostal(Integer codiPostal) {
		this.codiPostal = codiPostal;
	}

}
