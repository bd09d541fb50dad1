/*
 * Cuts each version-control tag from the parent class so that it ends at its last dollar sign.
 */
package com.lordevik.tt.genSrv.ServiceManager;

/** {@inheritDoc}
 * 
 *
 */
public class VersionId extends com.lordevik.tt.genSrv.VersionId {

	private static final long serialVersionUID = 1L;

	/** define here the name of the current patch */
	public static final String PATCH_NAME = "";

	/** {@inheritDoc}  */
    protected String getCVSTag() {
		String cvsTag = super.getCVSTag();
		// For example, "a$b$c" becomes "a$b$". A tag with no dollar sign gives -1 here, and
		// substring then throws.
		int indexCvsTag = cvsTag.lastIndexOf("$");
		return cvsTag.substring(0, indexCvsTag)+"$";
	}

	/** {@inheritDoc}  */
	protected String getSVNTag() {
		String svnTag = super.getSVNTag();
		int indexsVNTag = svnTag.lastIndexOf("$");
		return svnTag.substring(0, indexsVNTag)+"$";
	}
}
