package com;

import com.lordevik.tt.genSrv.Components.Utilities.VersionUtilities;

/** This class is providing the Version Id.
 * It enables, based on source code, to get the library version!
 * Is overwriting the super class VersionUtilities.
 *
**/

public class VersionId extends VersionUtilities
{
	/**
	 * Returns the tag text that the parent class uses to report the library version.
	 */
	protected String getCVSTag()
	{
		return "$Name: OnLine-001V180F $"; 
	}

}
