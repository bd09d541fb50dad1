/*
 * Names a coin kind; its text is the cash box key for added coins.
 */
package com.lordevik.tt.genSrv.tools.dsl.matcher;

public class ChannelMatcher extends MopMatcher {

	public ChannelMatcher(String coinDesc) {
		super(coinDesc);
	}
}
