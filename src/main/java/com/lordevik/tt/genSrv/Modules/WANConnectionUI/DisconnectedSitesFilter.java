package com.lordevik.tt.genSrv.Modules.WANConnectionUI;

import com.lordevik.tt.genSrv.Services.wanManager.RemoteSiteStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Basic implemetation of ISitesFiter. <br>
 * Keeps only the WAN sites whose state is Disconnected.
 */
public class DisconnectedSitesFilter implements ISitesFilter
{

	/*
	 * @see com.lordevik.tt.genSrv.Modules.WANConnectionUI.ISitesFilter#doFilter(Collection)
	 */
	
	public Collection doFilter(Collection sites)
	{
		// Iterates over a copy so that removing from the caller's collection does not break the
		// iterator; connected sites are removed from the caller's collection in place.
		ArrayList data = new ArrayList(sites);
		
		Iterator it = data.iterator();
		while (it.hasNext() )
		{
			RemoteSiteStatus theSite=(RemoteSiteStatus) it.next();		
			if (theSite.isConnected() ) sites.remove(theSite);
		}
		return sites;
	}
}
