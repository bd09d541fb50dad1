/*
 * Builds one Transaction for a user category: the constructor stamps the scenario's current date
 * and the category's position in the configured user list, pay marks it a payment, and with or and
 * record how it is paid. Coin payments also add coins to the scenario's coin cash box, which
 * AgentActionBuilder.collects later counts.
 */
package com.lordevik.tt.genSrv.tools.dsl.builder;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.tools.dsl.Scenario;
import com.lordevik.tt.genSrv.tools.dsl.matcher.CardMatcher;
import com.lordevik.tt.genSrv.tools.dsl.matcher.ChannelMatcher;

public class TransactionBuilder extends PersonActionBuilder {

	Transaction currentTransaction = null;

	public TransactionBuilder(Scenario context, String categoryOfUser) {
		super(context);
		int userIndex = m_context.config().userList.indexOf(categoryOfUser);

		currentTransaction = new Transaction();
		currentTransaction.setDate(m_context.dtb().getCurrentDate());
		currentTransaction.setUserType((short) userIndex);
	}

	public TransactionBuilder pay(int i) {
		int user = currentTransaction.getUserType();
		// payment
		currentTransaction.setType(0);
		// The amount is in minor units: pay(3) with a two-fraction-digit currency stores 300.
		currentTransaction.setAmount((int) (i * Math.pow(10,m_context.config().currency.getDefaultFractionDigits())));
		currentTransaction.setUserType((short) user);
		return this;
	}

	public TransactionBuilder with(int i, ChannelMatcher coinsOf) {
		m_context.getCoinCashBox().addCoins(i, coinsOf.toString());
		// coins
		currentTransaction.setPaymentMean((short) 1);
		return this;
	}

	public TransactionBuilder and(int i, ChannelMatcher coinsOf) {
		return with(i, coinsOf);
	}

	public TransactionBuilder with(CardMatcher card) {
		// card
		currentTransaction.setPaymentMean((short) -2);
		return this;
	}

}
