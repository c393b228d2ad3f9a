package com.jalvovo.actions;

/**
 * Destinació amb nom: una vista (.jsp, .html o "/") o una altra adreça a la qual es redirigeix.
 */
public class ActionForward
{
	private String nom;
	private String adreca;

	public String getNom()
	{
		return nom;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public String getAdreca()
	{
		return adreca;
	}

	public void setAdreca(String adreca)
	{
		this.adreca = adreca;
	}
}
