/*
 * Abstract base for range filter data. Subclasses store typed min and max bounds behind untyped
 * accessors, and this class keeps the two strictness flags and builds a text form. RangeFilter
 * reads the bounds and flags to decide inclusion and to build SQL comparisons.
 */
package com.lordevik.tt.genSrv.Components.filters.impl;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;

/**
 * Filter data for Comparable based properties.
 *
 */
public abstract class RangeFdp
extends AbstractFdp
{
	//--------------------------------------------------------------------------
	// DATA BLOCK
	//--------------------------------------------------------------------------
	private boolean		m_isMinStrict	= false;
	/**
	 * Both flags are false by default, which makes the bounds inclusive; true excludes values
	 * equal to the bound.
	 */
	private boolean		m_isMaxStrict	= false;


	//--------------------------------------------------------------------------
	// ACCESSORS
	//--------------------------------------------------------------------------

	public abstract Object getMin();
	public abstract Object getMax();

	public boolean isMinStrict()
	{
		return	m_isMinStrict;
	}

	public boolean isMaxStrict()
	{
		return	m_isMaxStrict;
	}

	public String toString()
	{
		// For IntegerRangeFdp with min 1 strict and max 9, this yields IntegerRangeFdp:id=
		// followed by the OID, then , min=(STRICT)1, max=9.
		return	getClassName()
				+":id="+getOID()	//$NON-NLS-1$
				+", min="	//$NON-NLS-1$
					+(isMinStrict() ? "(STRICT)" : "")	//$NON-NLS-1$ //$NON-NLS-2$
					+getMin()
				+", max="	//$NON-NLS-1$
					+(isMaxStrict() ? "(STRICT)" : "")	//$NON-NLS-1$ //$NON-NLS-2$
					+getMax();
	}

	protected String getClassName()
	{
		return	"RangeFdp";	//$NON-NLS-1$
	}

	public void setMaxStrict(boolean isMaxStrict)
	{
		m_isMaxStrict = isMaxStrict;
	}

	public void setMinStrict(boolean isMinStrict)
	{
		m_isMinStrict = isMinStrict;
	}

	public abstract void setMax(Object max);
	public abstract void setMin(Object min);

}
