/*
 * Wraps another filter data object for NotFilter, its default implementation, and exposes it
 * through getFdp. The display name is fixed, and setDisplayName ignores its argument.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

public class NotFDP implements IFdp
{
	private static final long serialVersionUID	= -7852294893673903178L;
	IFdp m_fdp;

	
	public NotFDP(IFdp fdp)
	{
		m_fdp = fdp;
	}

	@Override
	public String getDisplayName()
	{
		return "notFDP";
	}

	@Override
	public void setDisplayName(String displayName)
	{
		
	}

	@Override
	public Class<? extends IFilter> getDefaultImplementation()
	{
		return NotFilter.class;
	}
	
	public IFdp getFdp() {
		return m_fdp;
	}

}
