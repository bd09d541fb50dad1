/*
 * Accepts an object when it is non-null and its toString equals the StringFdp value exactly, case
 * included; init must be called first to store that data.
 */
package com.lordevik.tt.genSrv.Components.filters.impl;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Implementation of IFilter for String based filters.
 *
 */
public class StringFilter
implements IFilter
{

	private StringFdp	m_fdp;

	public void init(IFdp fdp, IFdpResolver resolver)
	{
		m_fdp = (StringFdp)fdp;
	}

	public boolean accept(Object obj)
	{
		return	obj != null && obj.toString().equals(m_fdp.getValue());
	}

	public String getWhereClause()
	{
		return	null;
	}

}
