/*
 * Holds a lower and upper Date bound, plus the strictness flags inherited from RangeFdp, as filter
 * data whose default filter is DateRangeFilter. RangeFilter reads the bounds through the untyped
 * getMin and getMax, so the setters cast their argument to Date and throw ClassCastException for
 * any other type.
 */
package com.lordevik.tt.genSrv.Components.filters.impl;

import java.util.Date;

/**
 * Filter data for date based properties.
 *
 */
public class DateRangeFdp
extends RangeFdp
{
	//--------------------------------------------------------------------------
	// DATA BLOCK
	//--------------------------------------------------------------------------

	private Date	m_min	= new Date();
	/**
	 * After the no-argument constructor both bounds hold the creation instant, so with inclusive
	 * bounds only that exact time would pass.
	 */
	private Date	m_max	= new Date();


	//--------------------------------------------------------------------------
	// CONSTRUCTORS
	//--------------------------------------------------------------------------

	public DateRangeFdp()
	{
		super();
	}

	/**
	 * @param min
	 * @param max
	 */
	public DateRangeFdp(Date min, Date max)
	{
		// The strict flags keep their false default here, so both bounds are inclusive.
		m_min = min;
		m_max = max;
	}

	/**
	 * @param min
	 * @param max
	 * @param minStrict
	 * @param maxStrict
	 */
	public DateRangeFdp(Date min, Date max, boolean minStrict, boolean maxStrict)
	{
		m_min = min;
		m_max = max;
		setMinStrict(minStrict);
		setMaxStrict(maxStrict);
	}


	//--------------------------------------------------------------------------
	// ACCESSORS
	//--------------------------------------------------------------------------

	@Override
	protected String getClassName()
	{
		return	"DateRangeFdp";	//$NON-NLS-1$
	}

	@Override
	public Class getDefaultImplementation()
	{
		return	DateRangeFilter.class;
	}

	@Override
	public Object getMax()
	{
		return	m_max;
	}

	@Override
	public Object getMin()
	{
		return	m_min;
	}

	@Override
	public void setMax(Object max)
	{
		m_max = (Date)max;
	}

	@Override
	public void setMin(Object min)
	{
		m_min = (Date)min;
	}

}
