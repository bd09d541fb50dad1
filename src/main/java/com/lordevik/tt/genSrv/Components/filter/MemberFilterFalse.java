/*
 * MemberFilter variant whose accept rejects every object; the where clause is inherited.
 */
package com.lordevik.tt.genSrv.Components.filter;

public class MemberFilterFalse extends MemberFilter
{

	@Override
	public boolean accept(Object obj)
	{
		return false;
	}

}
