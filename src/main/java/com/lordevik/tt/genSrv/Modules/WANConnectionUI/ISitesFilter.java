package com.lordevik.tt.genSrv.Modules.WANConnectionUI;

import java.util.Collection;

/**
 * Interface that handles the filter.<br>
 * User can create her filter implement this method <br>
 * and insert in the options after the "filter" key<br>
 * exemple :<br>
 * filter com.lordevik.tt.genSrv.Modules.WANConnectionUI.DisconnectedSitesFilter msgDisconnectedSites<br>
 * to filter the sites which state is disconnected.
 */
public interface ISitesFilter
{
	/**
	 * Filter the sites.<br>
	 * User can implement this method to filter using different 
	 * methodes.<br>
	 * For Exemple if user has two methodes Filter1 and Filter2.<br>
	 * Then in here we can add a condition to choose one of them based on the user choice.
	 * and also user can override this method with more filtre or using different parameters.
	 * 
	 * @param	sites	List of all remote sites
	 * @return	List of only sites that passed the filter
	 */
	
	public Collection doFilter(Collection sites);
}
