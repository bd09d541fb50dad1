/*
 * Lists five screen user types numbered 1 to 5, each resolving its display name from its bundle
 * under "screen.<number>.name", for example "screen.3.name" for SCREEN_USER_3.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

public enum ScreenUserType {
	SCREEN_USER_1(1), SCREEN_USER_2(2), SCREEN_USER_3(3), SCREEN_USER_4(4), SCREEN_USER_5(5);

	private int m_userType;
	private TranslatableBundle m_bundle;

	private ScreenUserType(int userType) {
		m_userType = userType;
		m_bundle = new TranslatableBundle(this);
	}

	public String getName() {
		return m_bundle.getMessage("screen." + getUserType() + ".name");
	}

	public int getUserType() {
		return m_userType;
	}
}
