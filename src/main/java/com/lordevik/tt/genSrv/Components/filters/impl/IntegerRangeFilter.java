package com.lordevik.tt.genSrv.Components.filters.impl;

/**
 * Implementation of IFilter for integers based filters.
 *
 */
public class IntegerRangeFilter
extends RangeFilter
{

	@Override
	public boolean accept(Object obj)
	{
		// Other numeric types such as Long are rejected even when their value lies inside the
		// range.
		if ( obj instanceof Integer )
		{
			return	super.accept(obj);
		}
		return	false;
	}

}
