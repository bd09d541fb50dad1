/*
 * Date range filter data whose bounds can be moved into another time zone. It remembers the zone
 * its bounds currently refer to, starting with the JVM default. setTimeZone passes both bounds
 * through TimeZonableFdpTool.transformForPndData, from that zone to the new one, and then records
 * the new zone.
 */
package com.lordevik.tt.genSrv.Components.filters.impl;

import com.lordevik.tt.genSrv.Components.filter.ITimeZonableFdp;
import com.lordevik.tt.genSrv.Components.filter.TimeZonableFdpTool;

import java.util.Date;
import java.util.TimeZone;

public class PkfDateRangeFdp
extends DateRangeFdp
implements ITimeZonableFdp
{
	//-------------------------------------------------------------------------
	// Constants
	//-------------------------------------------------------------------------
	
	private static final long	serialVersionUID = -324553413331395468L;

	
	//-------------------------------------------------------------------------
	// Data block
	//-------------------------------------------------------------------------
	private TimeZone	m_timeZone	= TimeZone.getDefault();

	
	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------

	/**
	 * @param dateF
	 * @param dateT
	 */
	public PkfDateRangeFdp(Date dateF, Date dateT)
	{
		// The bounds are taken as belonging to the default zone held in m_timeZone, and the strict
		// flags stay false.
		super(dateF, dateT);
	}

	
	//-------------------------------------------------------------------------
	// ITimeZonableFdp interface implementation
	//-------------------------------------------------------------------------

	/**
	 * TimeZone modification with transformation of the min and max dates.<br>
	 * 
	 * @see com.lordevik.tt.genSrv.Components.filter.ITimeZonableFdp#setTimeZone(java.util.TimeZone)
	 * 
	 * @param parkTimeZone Desired new timeZone.
	 */
	@Override
	public void setTimeZone(TimeZone parkTimeZone)
	{
		// A null argument falls back to the JVM default zone, so m_timeZone is never left null.
		TimeZone newTempTimeZone = (parkTimeZone != null) ? parkTimeZone : TimeZone.getDefault();
		
		setMax(TimeZonableFdpTool.transformForPndData(m_timeZone, newTempTimeZone, (Date)getMax()));
		setMin(TimeZonableFdpTool.transformForPndData(m_timeZone, newTempTimeZone, (Date)getMin()));
		
		// The new zone is recorded only after both transforms, because they take the previous zone
		// as their source; assigning it first would transform from the new zone to itself.
		m_timeZone = newTempTimeZone;
	}

}
