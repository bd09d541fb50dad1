/*
 * Overrides the base version utility's tag getters to return the CVS $Name$ and SVN $URL$ keyword
 * strings.
 */
package com.lordevik.tt.genSrv;

import com.lordevik.tt.genSrv.Components.Utilities.PKFVersionUtilities;

public class VersionId extends PKFVersionUtilities
{
	private static final long serialVersionUID = 1L;

	protected String getCVSTag()
  {
    return "$Name$";
  }
  
	@Override
	protected String getSVNTag() {
		return "$URL$";
	}
}
