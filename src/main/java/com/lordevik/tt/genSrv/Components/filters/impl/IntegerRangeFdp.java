/*
 * Holds Integer lower and upper bounds, with strictness flags inherited from RangeFdp, as filter
 * data paired with IntegerRangeFilter. The setters cast their Object argument to Integer, so
 * another type throws ClassCastException, while null is accepted.
 */
package com.lordevik.tt.genSrv.Components.filters.impl;

/**
 * Filter data for Integer based properties.
 *
 */
public class IntegerRangeFdp
extends RangeFdp
{


	//--------------------------------------------------------------------------
	// DATA BLOCK
	//--------------------------------------------------------------------------

	private Integer		m_min;
	/**
	 * Both bounds stay null after the no-argument constructor, and RangeFilter treats a null bound
	 * as an open side, so such data accepts every Integer.
	 */
	private Integer		m_max;


	//--------------------------------------------------------------------------
	// CONSTRUCTORS
	//--------------------------------------------------------------------------

	public IntegerRangeFdp()
	{
		super();
	}


	/**
	 * @param min
	 * @param max
	 */
	public IntegerRangeFdp(Integer min, Integer max)
	{
		// The strict flags keep their false default, so with min 1 and max 9 both 1 and 9 pass the
		// filter.
		m_min = min;
		m_max = max;
	}


	/**
	 * @param min
	 * @param max
	 * @param minStrict
	 * @param maxStrict
	 */
	public IntegerRangeFdp(Integer min, Integer max, boolean minStrict, boolean maxStrict)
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
		return	"IntegerRangeFdp";	//$NON-NLS-1$
	}

	@Override
	public Class getDefaultImplementation()
	{
		return	IntegerRangeFilter.class;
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
		m_max = (Integer)max;
	}

	@Override
	public void setMin(Object min)
	{
		m_min = (Integer)min;
	}

}
