/*
 * Filter that keeps every site: doFilter returns the collection it receives, unchanged.
 */
package com.lordevik.tt.genSrv.Modules.WANConnectionUI;

import java.util.Collection;

public class AllSitesFilter implements ISitesFilter
{
	
	public AllSitesFilter() 
	{	
	}
	
	
	/*
	 * @see com.lordevik.tt.genSrv.Modules.WANConnectionUI.ISitesFilter#doFilter(Collection)
	 */
	public Collection doFilter(Collection sites)
		{
			return sites;
		}
}
