/*
 * Names a card as the means of payment given to TransactionBuilder.with.
 */
package com.lordevik.tt.genSrv.tools.dsl.matcher;

public class CardMatcher extends MopMatcher {

	public CardMatcher(String coinDesc) {
		super(coinDesc);
	}
}
