/*
 * Holds the IndicState values that IndicStateFilter, its default implementation, checks objects
 * against. The no-argument constructor starts with an empty list. The collection constructor and
 * the setter store the caller's collection itself, so later changes on either side are shared.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;

import java.util.ArrayList;
import java.util.Collection;

public class IndicStateFDP extends AbstractFdp
{

	private static final long serialVersionUID	= 550908903836442468L;

	private Collection<IndicState> m_filteredIndicState;

	public IndicStateFDP()
	{
		super();
		m_filteredIndicState = new ArrayList<IndicState>();
	}

	@Override
	public Class<IndicStateFilter> getDefaultImplementation()
	{
		return IndicStateFilter.class;
	}

	public IndicStateFDP(Collection<IndicState> indicState)
	{
		super();
		m_filteredIndicState = indicState;
	}

	public Collection<IndicState> getFilteredIndicState()
	{
		return m_filteredIndicState;
	}

	public void setFilteredIndicState(Collection<IndicState> filteredIndicState)
	{
		this.m_filteredIndicState = filteredIndicState;
	}

	/**
	 * Adds to whatever collection is held, so it fails if that collection is null or cannot grow.
	 */
	public void addIndicStateFDP(IndicState indicState)
	{
		m_filteredIndicState.add(indicState);
	}

}
