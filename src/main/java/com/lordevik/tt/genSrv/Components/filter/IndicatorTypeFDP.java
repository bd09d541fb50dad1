/*
 * Holds the indicator types that IndicatorTypeFilter, its default implementation, tests objects
 * against and turns into an SQL IN list. The no-argument constructor starts empty. The collection
 * constructor and the setter store the given reference, so the caller's collection and this data
 * stay shared.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.AlarmServer.IndicatorType;

import java.util.ArrayList;
import java.util.Collection;

public class IndicatorTypeFDP extends AbstractFdp
{

	private static final long serialVersionUID		= 6801250534173245785L;

	private Collection<IndicatorType> m_filteredIndicatorTypes;

	public IndicatorTypeFDP()
	{
		super();
		m_filteredIndicatorTypes = new ArrayList<IndicatorType>();
	}

	public IndicatorTypeFDP(Collection<IndicatorType> IndicatorTypes)
	{
		super();
		m_filteredIndicatorTypes = IndicatorTypes;
	}

	@Override
	public Class<? extends IFilter> getDefaultImplementation()
	{
		return IndicatorTypeFilter.class;
	}

	public Collection<IndicatorType> getFilteredIndicatorTypes()
	{
		return m_filteredIndicatorTypes;
	}

	public void setFilteredIndicatorTypes(Collection<IndicatorType> filteredIndicatorTypes)
	{
		this.m_filteredIndicatorTypes = filteredIndicatorTypes;
	}

	public void addIndicatorType(IndicatorType IndicatorType)
	{
		// Fails if the stored collection is null or cannot grow.
		m_filteredIndicatorTypes.add(IndicatorType);
	}
}
