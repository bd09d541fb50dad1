/*
 * Represents one ORF from a catalog: its number, name, apply element and back element.
 * ORFDicoElement.init creates one per ORF_type element, sets the apply element and then the back
 * element, and later finds it by number. The name serves both as the raw label and as the key for
 * the translated label.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.orf;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.io.Serializable;

/**
 * Represent a specific ORF
 * 
 * 
 */
public class ORFType implements Serializable
{
	private static final long serialVersionUID = -5157980291797012494L;
	
	/**
	 * Static, so it is shared across instances and skipped by serialization.
	 */
	private static TranslatableBundle m_messageBundle = new TranslatableBundle(ORFType.class);
	
	/**
	 * Boxed; ORFDicoElement.getOrfType compares it with equals, so lookup does not depend on
	 * instance identity.
	 */
	private Short m_orfNumber;
	private String m_name;
	private ORFApplyElement m_applyElement;
	private ORFBackElement m_backElement;
	
	/**
	 * Constructor
	 * @param orfNumber the orf number
	 * @param name the ORF name
	 */
	public ORFType(Short orfNumber, String name)
	{
		m_orfNumber = orfNumber;
		m_name = name;
	}

	public Short getOrfNumber()
	{
		return m_orfNumber;
	}

	public String getName()
	{
		return m_name;
	}
	
	public String getTranslatedName()
	{
		// Uses the catalog name as the translation key.
		return m_messageBundle.getMessage(m_name);
	}
	

	public void setApplyElement(ORFApplyElement orfApplyElement)
	{
		m_applyElement = orfApplyElement;
	}
	

	public ORFApplyElement getApplyElement()
	{
		return m_applyElement;
	}

	public void setBackElement(ORFBackElement backElement)
	{
		m_backElement = backElement;
	}

	public ORFBackElement getBackElement()
	{
		return m_backElement;
	}
	
	/**
	 * ORF details
	 * @return the mcb orf details
	 */
	public String getDescription()
	{
		// Built from the number only, e.g. number 1000 (CANCEL_ORF_NUM) gives "ORF n° 1000".
		return "ORF n° " + m_orfNumber;
	}

	/**
	 * Return the orf name
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// String conversion of an ORFType therefore yields the translated name, not the number or
		// raw name.
		return getTranslatedName();
	}



}
