package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Filter of {@link MapFdp}: keeps the map that the descriptor names, given as its map string.
 */
public class MapFilter implements IFilter
{
	private MapFdp m_fdp;

	public void init(IFdp fdp, IFdpResolver resolver) throws Exception
	{
		m_fdp = (MapFdp) fdp;
	}

	public boolean accept(Object obj)
	{
		// Compared through toString, so any object whose text equals the map string matches. Null
		// is rejected.
		return obj != null && obj.toString().equals(m_fdp.getMapString());
	}

	public String getWhereClause()
	{
		// No SQL restriction; the selection is made only by accept.
		return null;
	}
}
