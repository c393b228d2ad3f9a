package com.jalvovo.config.forms;

/**
 * Formulari declarat a la configuració: el nom amb què les accions el citen i la classe FormBean.
 */
public class FormConfig
{
	private String nom;
	private String tipus;

	public String getNom()
	{
		return nom;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public String getTipus()
	{
		return tipus;
	}

	public void setTipus(String tipus)
	{
		this.tipus = tipus;
	}
}
