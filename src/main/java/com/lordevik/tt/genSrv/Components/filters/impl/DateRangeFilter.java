package com.lordevik.tt.genSrv.Components.filters.impl;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.AbstractIndicator;

import java.util.Date;

/**
 * Implementation of IFilter for Date based filters.
 *
 */
public class DateRangeFilter
extends RangeFilter
{
	/**
	  * {@inheritDoc}
	  *
	  */
	@Override
	public boolean accept(Object obj)
	{
		// obj can be a date or an object which implement Datable interface ...
		if ( obj instanceof Date )
		{
			Date d = (Date)obj;
			// Date and each unwrapped value go through the same Comparable bound check in
			// RangeFilter.
			return	super.accept(d);
		}
		if ( obj instanceof Datable )
		{
			Datable d = (Datable)obj;
			return	super.accept(d.getDate());
		}
		// Order matters only if a class is both Datable and an AbstractIndicator; the Datable date
		// wins then.
		if ( obj instanceof AbstractIndicator )
		{
			// Special case to accept the event indicators
			AbstractIndicator indicator = (AbstractIndicator)obj;
			return	super.accept(indicator.getServerDate());
		}
		// Any other type, including null, is rejected rather than compared.
		return	false;
	}

}
