/*
 * Filter data holding one string value, paired with StringFilter, which accepts objects whose
 * toString equals that value exactly.
 */
package com.lordevik.tt.genSrv.Components.filters.impl;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

/**
 * Filter data for String based properties.
 *
 */
public class StringFdp
extends AbstractFdp
implements IFdp
{
	//--------------------------------------------------------------------------
	// DATA BLOCK
	//--------------------------------------------------------------------------

	private String	m_val;


	//--------------------------------------------------------------------------
	// CONSTRUCTORS
	//--------------------------------------------------------------------------

	public StringFdp()
	{
		super();
	}

	/**
	 * The value may be null, and then StringFilter matches nothing.
	 */
	public StringFdp(String val)
	{
		m_val = val;
	}

	public Class getDefaultImplementation()
	{
		return	StringFilter.class;
	}

	public void setValue(String val)
	{
		m_val = val;
	}

	public String getValue()
	{
		return	m_val;
	}

	public String toString()
	{
		// For OID 3 and value abc this yields StringFdp:id=3,abc.
		return	"StringFdp:id="+getOID()+","+m_val;	//$NON-NLS-1$ //$NON-NLS-2$
	}

}
