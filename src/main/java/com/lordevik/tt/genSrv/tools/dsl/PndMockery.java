/*
 * Links a PndConfiguration to the Scenario most recently built on it. Each Scenario constructor
 * registers itself here through records, and the coin cash-box query is delegated to that
 * scenario.
 */
package com.lordevik.tt.genSrv.tools.dsl;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.tools.dsl.matcher.CashBoxMatcher;

public class PndMockery {
	private PndConfiguration<? extends Device> config;
	private Scenario lastActivity;

	public PndMockery(PndConfiguration<? extends Device> pndConfiguration) {
		this.config = pndConfiguration;
	}

	public CashBoxMatcher<ACoinsCollect> coinCashbox() {
		if (config.coinSelector == null)
			throw new UnsupportedOperationException(
					"no coin channels defined in configuration");
		// lastActivity stays null until a Scenario is constructed, so calling this earlier throws
		// NullPointerException.
		return lastActivity.coinCashbox();
	}

	public PndConfiguration<? extends Device> getConfiguration() {
		return config;
	}

	void records(Scenario activity) {
		lastActivity = activity;
	}
}
