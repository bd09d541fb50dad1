/*
 * Matches indicators by type against the types in an IndicatorTypeFDP, and turns the same types
 * into an SQL IN condition. init stores the data. accept compares the numeric type id of each
 * listed type with an IExtIndicator's type value or with a bare Integer. getWhereClause reads the
 * list at call time, so later edits to the data are reflected.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.AlarmServer.IndicatorType;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IExtIndicator;

import java.util.Collection;
import java.util.Iterator;

public class IndicatorTypeFilter implements IFilter
{

	private IndicatorTypeFDP	m_fdp;

	@Override
	public void init(IFdp fdp, IFdpResolver resolver) throws Exception
	{
		// Unchecked cast, so init must be given an IndicatorTypeFDP.
		m_fdp = (IndicatorTypeFDP) fdp;
	}

	@Override
	public boolean accept(Object obj)
	{
		Collection<IndicatorType> filteredIndicatorTypes = m_fdp.getFilteredIndicatorTypes();

		if (obj instanceof IExtIndicator)
		{
			IExtIndicator Indicator = (IExtIndicator) obj;

			Iterator<IndicatorType> iter = filteredIndicatorTypes.iterator();
			while (iter.hasNext())
			{
				IndicatorType IndicatorType = iter.next();
				Integer filteredTypeId = IndicatorType.getIndicatorTypeId();
				// Unboxes the filtered id and compares it with the indicator's type value as ints.
				if (filteredTypeId.intValue() == Indicator.getIndicatorType().getValue())
				{
					return true;
				}
			}
			return false;
		}
		else if (obj instanceof Integer)
		{
			Integer IndicatorType = (Integer) obj;
			Iterator<IndicatorType> iter = filteredIndicatorTypes.iterator();
			while (iter.hasNext())
			{
				IndicatorType filteredIndicatorType = iter.next();
				Integer filteredTypeId = filteredIndicatorType.getIndicatorTypeId();
				// Uses Integer.equals, so an Integer 5 matches a type whose id is 5, but an object
				// of any other class never does.
				if (IndicatorType.equals(filteredTypeId))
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

	/**
	 * Builds an IN list, for example types 3 and 7 give "PKF_SS_INDICATORS.INDICATOR_ID IN (3,
	 * 7)"; an empty list gives "1 = 0", which matches no rows.
	 */
	@Override
	public String getWhereClause()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("PKF_SS_INDICATORS.INDICATOR_ID");
		sb.append(" IN (");
		Collection<IndicatorType> c = m_fdp.getFilteredIndicatorTypes();
		if (c.isEmpty())
		{
			return "1 = 0";
		}
		Iterator<IndicatorType> IndicatorCat = c.iterator();
		while (IndicatorCat.hasNext())
		{
			IndicatorType filteredIndicatorType = IndicatorCat.next();
			Integer filteredTypeId = filteredIndicatorType.getIndicatorTypeId();
			sb.append(filteredTypeId);
			// The separator is added only between items, so the list never ends with a trailing
			// comma.
			if (IndicatorCat.hasNext())
			{
				sb.append(", ");
			}
		}
		sb.append(")");
		return sb.toString();
	}

}
