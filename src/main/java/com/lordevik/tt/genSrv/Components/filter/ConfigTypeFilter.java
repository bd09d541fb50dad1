/*
 * Filters ConfigStatus objects by parameter type id, using the id collection of the ConfigTypeFdp
 * that init stores. accept does the match in memory, and getWhereClause builds the matching SQL
 * condition on the parameter type id column. accept reads the FDP without a null check, so init
 * must run first; getWhereClause instead returns null before init.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;

import java.util.Collection;
import java.util.Iterator;

public class ConfigTypeFilter implements IFilter
{

	private ConfigTypeFdp m_fdp;

	public void init(IFdp fdp, IFdpResolver resolver) throws Exception
	{
		m_fdp = (ConfigTypeFdp) fdp;
	}

	public boolean accept(Object obj)
	{
		// The list is read on every call, so changes made to the FDP's collection after init take
		// effect at once.
		Collection<Integer> filteredConfigTypeIds = m_fdp.getFilteredTypeIds();

		if (obj instanceof ConfigStatus)
		{
			ConfigStatus config = (ConfigStatus) obj;
			Iterator<Integer> iter = filteredConfigTypeIds.iterator();
			while (iter.hasNext())
			{
				int filteredTypeId = iter.next();
				// The id is unboxed to int for this comparison, so a null element in the
				// collection throws here.
				if (filteredTypeId == config.getParamType().getParamTypeId())
				{
					return true;
				}
			}
			return false;
		}
		return false;
	}

	public String getWhereClause()
	{
		if (m_fdp == null)
		{
			return null;
		}
		Collection<Integer> ids = m_fdp.getFilteredTypeIds();
		// An empty id list gives no condition at all rather than an empty IN list.
		if (ids.isEmpty())
		{
			return null;
		}
		StringBuffer sbWhere = new StringBuffer();
		sbWhere.append(RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID);
		// One id gives a plain equality, for example ids {7} give "<column> = 7"; several ids go
		// to the IN branch below.
		if (ids.size() == 1)
		{
			sbWhere.append(" = ");
			sbWhere.append(ids.iterator().next());
			return sbWhere.toString();
		}
		sbWhere.append(" IN (");
		Iterator<Integer> it = ids.iterator();
		while (it.hasNext())
		{
			Integer id = it.next();
			sbWhere.append(id);
			// The loop is the only place that knows which id is last, so it also closes the
			// parenthesis: ids 3, 5, 9 give "<column> IN (3, 5, 9)".
			if (it.hasNext())
			{
				sbWhere.append(", ");
			} else
			{
				sbWhere.append(")");
			}
		}
		return sbWhere.toString();
	}

}
