/*
 * MemberFilter variant that accepts any DeviceRetrievable whatever the members are, and rejects
 * other objects.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

public class MemberFilterTrue extends MemberFilter
{
	@Override
	public boolean accept(Object obj)
	{
		if (obj instanceof DeviceRetrievable) 
			return true;
		else
			return false;
	}
}
