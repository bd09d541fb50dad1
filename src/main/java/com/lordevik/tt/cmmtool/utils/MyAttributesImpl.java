package com.lordevik.tt.cmmtool.utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Utility class to work with atributes.
 */

public class MyAttributesImpl extends AttributesImpl
{
	// Constants
	public static final String CDATA = "CDATA";
	public static final String CR = "\n";
	/**
	 * Empty namespace URI; these attributes carry no namespace.
	 */
	public static final String NSURI = "";
	public static final String QNAME = "";

	// ------------------------------------------------------------------
	//
	/**
	 * Default Constructor
	 */
	public MyAttributesImpl()
	{
		super();
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Construct a copy of an existing Attributes object.
	 * 
	 * @param atts
	 */
	public MyAttributesImpl(Attributes atts)
	{
		super(atts);
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Adds a CDATA attribute without namespace.
	 * 
	 * @param qName
	 * @param value
	 */
	public void addAttribute(String qName, String value)
	{
		// The qualified name doubles as the local name, since no namespace is used.
		super.addAttribute(NSURI, qName, qName, CDATA, value);
	}

}
