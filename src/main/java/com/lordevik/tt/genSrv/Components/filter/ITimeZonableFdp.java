/*
 * Lets filter data be given a time zone to apply, through one setter.
 */
package com.lordevik.tt.genSrv.Components.filter;

import java.util.TimeZone;

public interface ITimeZonableFdp
{
	public void setTimeZone(TimeZone tz);

}
