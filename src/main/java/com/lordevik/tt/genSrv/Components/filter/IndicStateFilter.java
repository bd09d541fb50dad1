/*
 * Filters indicator objects by state, using the state list held in an IndicStateFDP. init must run
 * first to store that data. accept then matches an IndicatorsSet by its global state, or an
 * IndicState directly, and this filter gives no SQL where clause.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet;

import java.util.Collection;
import java.util.Iterator;

public class IndicStateFilter implements IFilter
{

	private IndicStateFDP m_fdp;

	@Override
	public void init(IFdp fdp, IFdpResolver resolver) throws Exception
	{

		// Unchecked cast, so data of any other type fails here with ClassCastException.
		m_fdp = (IndicStateFDP) fdp;
	}

	@Override
	public boolean accept(Object obj)
	{
		// The list is read on every call, so changes made to the data after init take effect; an
		// empty list rejects everything.
		Collection<IndicState> filteredIndicStateCollection = m_fdp.getFilteredIndicState();

		if (obj instanceof IndicatorsSet)
		{
			IndicatorsSet indic = (IndicatorsSet) obj;

			Iterator<IndicState> iter = filteredIndicStateCollection.iterator();
			while (iter.hasNext())
			{
				IndicState filteredIndicState = iter.next();
				if (filteredIndicState.equals(indic.getGlobalState()))
				{
					return true;
				}
			}
			return false;
		}
		else if (obj instanceof IndicState)
		{
			IndicState indicState = (IndicState) obj;
			Iterator<IndicState> iter = filteredIndicStateCollection.iterator();
			while (iter.hasNext())
			{
				IndicState filteredIndicState = iter.next();
				if (filteredIndicState.equals(indicState))
				{
					return true;
				}
			}
			return false;
		}
		else
		{
			return false;
		}
	}

	@Override
	public String getWhereClause()
	{
		// Null means this filter contributes no SQL condition.
		return null;
	}
}
