/*
 * Time slot filter data whose from and to dates can be moved into another time zone. It keeps the
 * zone those dates currently refer to, starting with the JVM default. setTimeZone transforms both
 * dates with TimeZonableFdpTool.transformForPndData from the stored zone to the requested one, and
 * then stores the requested zone.
 */
package com.lordevik.tt.genSrv.Components.filters.impl;

import com.lordevik.tt.genSrv.Components.filter.ITimeZonableFdp;
import com.lordevik.tt.genSrv.Components.filter.TimeSlotFDP;
import com.lordevik.tt.genSrv.Components.filter.TimeZonableFdpTool;

import java.util.Date;
import java.util.TimeZone;

public class PkfTimeSlotFDP
extends TimeSlotFDP
implements ITimeZonableFdp
{
	//-------------------------------------------------------------------------
	// Constants
	//-------------------------------------------------------------------------
	
	private static final long	serialVersionUID =  8876348357276140643L;
	
	//-------------------------------------------------------------------------
	// Data block
	//-------------------------------------------------------------------------
	
	private TimeZone	m_timeZone	= TimeZone.getDefault();

	
	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------
	
	public PkfTimeSlotFDP(Date from, Date to)
	{
		// The from and to dates are taken as belonging to the default zone held in m_timeZone.
		super(from, to);
	}

	
	//-------------------------------------------------------------------------
	// ITimeZonableFdp interface implementation
	//-------------------------------------------------------------------------

	/**
	 * TimeZone modification with transformation of the from and to dates.<br>
	 * 
	 * @see com.lordevik.tt.genSrv.Components.filter.ITimeZonableFdp#setTimeZone(java.util.TimeZone)
	 * 
	 * @param parkTimeZone Desired new timeZone.
	 */
	@Override
	public void setTimeZone(TimeZone parkTimeZone)
	{
		// A null argument falls back to the JVM default zone, so the stored zone is never null.
		TimeZone newTempTimeZone = (parkTimeZone != null) ? parkTimeZone : TimeZone.getDefault();
		
		setFromDate(TimeZonableFdpTool.transformForPndData(m_timeZone, newTempTimeZone, getFromDate()));
		setToDate(TimeZonableFdpTool.transformForPndData(m_timeZone, newTempTimeZone, getToDate()));
		
		// The zone is updated only after both dates are transformed, because the transforms need
		// the old zone as their source; updating it earlier would convert from the new zone to
		// itself.
		m_timeZone = newTempTimeZone;
	}
}
