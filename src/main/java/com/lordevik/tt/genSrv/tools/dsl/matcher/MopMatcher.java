/*
 * Holds a payment means description; toString returns it unchanged for use as a cash box key.
 */
package com.lordevik.tt.genSrv.tools.dsl.matcher;

public class MopMatcher {
	private String m_fiduciaireDesc = null;

	public MopMatcher(String coinDesc) {
		m_fiduciaireDesc = coinDesc;
	}

	@Override
	public String toString() {
		return m_fiduciaireDesc;
	}

}
