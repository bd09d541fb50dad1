/*
 * Returns each requested message key itself as its text and null for every image, ignoring both
 * flags.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import javax.swing.Icon;

public class NullTranslatableBundle extends TranslatableBundle {

	public String getMessage(String strKey, boolean defaultMessage, boolean useParent) {
		return (strKey);
	}

	public Icon getImage(String strName) {
		return (null);
	}

}
