/*
 * Accepts a ConfigStatus only when its parameter type id is in the FDP's download queue list,
 * which init copies into a set. Every other kind of object passes.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;

import java.util.HashSet;

public class DownloadFilter implements IFilter
{

	private HashSet<Integer> m_displayableParamTypes = new HashSet<Integer>();

	public void init(IFdp fdp, IFdpResolver resolver) throws Exception
	{
		// Clearing first means a second init call drops the old ids. Because the ids are copied,
		// later changes to the FDP's list are not seen.
		m_displayableParamTypes.clear();
		m_displayableParamTypes.addAll(((DownloadFdp) fdp).getFilteredDownloadQueue());
	}

	public boolean accept(Object obj)
	{
		if (obj instanceof ConfigStatus)
		{
			return m_displayableParamTypes.contains(((ConfigStatus) obj).getParamType().getParamTypeId());
		} else
		{
			return true;
		}
	}

	public String getWhereClause()
	{
		// No SQL condition is produced, so this filtering happens only in memory.
		return null;
	}

}
