/*
 * Describes one test scenario on a PndMockery's configuration. Construction seeds a coin cash-box
 * matcher with an initial ACoinsCollect for the configured device and currency, then registers
 * with the mockery. Fluent methods move a shared DateTimeBuilder clock, add user transactions and
 * create an agent whose alarms can be drained; the clock, transactions and configuration are
 * exposed for the builders.
 */
package com.lordevik.tt.genSrv.tools.dsl;

import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.tools.dsl.builder.AgentActionBuilder;
import com.lordevik.tt.genSrv.tools.dsl.builder.DateTimeBuilder;
import com.lordevik.tt.genSrv.tools.dsl.builder.TransactionBuilder;
import com.lordevik.tt.genSrv.tools.dsl.matcher.CardMatcher;
import com.lordevik.tt.genSrv.tools.dsl.matcher.CashBoxMatcher;
import com.lordevik.tt.genSrv.tools.dsl.matcher.ChannelMatcher;
import com.lordevik.tt.genSrv.tools.dsl.model.CashBox;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class Scenario {

	private DateTimeBuilder dtb = new DateTimeBuilder();
	private PndConfiguration<? extends Device> config;
	private AgentActionBuilder agent = null;

	private CashBoxMatcher<ACoinsCollect> coinPart = null;
	private List<TransactionBuilder> transacs = new LinkedList<TransactionBuilder>();

	public Scenario(PndMockery pnd) {
		config = pnd.getConfiguration();
		// The initial collect takes the clock's calendar as it stands at construction, before any
		// weAreThe call.
		ACoinsCollect initialcollect = new ACoinsCollect(dtb.getCalendar(), 1);
		initialcollect.setCurrency(config.currency);
		initialcollect.setDevice(config.d);
		coinPart = new CashBoxMatcher<ACoinsCollect>(initialcollect);
		// Makes this the scenario whose cash box PndMockery.coinCashbox returns.
		pnd.records(this);
	}

	public List<TransactionBuilder> transacs() {
		return transacs;
	}

	public PndConfiguration<? extends Device> config() {
		return config;
	}

	public DateTimeBuilder dtb() {
		return dtb;
	}

	protected DateTimeBuilder weAreThe(String datetime) {
		dtb.set(datetime);
		return dtb;
	}

	protected TransactionBuilder aUser(String categoryOfUser) {
		// Users are refused unless the configuration called users(); each new transaction builder
		// is kept in order in transacs.
		if (config.userList == null)
			throw new UnsupportedOperationException(
					"no user defined in configuration");
		TransactionBuilder tb = new TransactionBuilder(this, categoryOfUser);
		transacs.add(tb);
		return tb;
	}

	protected AgentActionBuilder anAgent() {
		// Each call replaces the previous agent, so lastAlarms reads only the newest agent's
		// alarms.
		agent = new AgentActionBuilder(this);
		return agent;
	}

	protected ChannelMatcher coinsOf(String coinDesc) {
		return coinOf(coinDesc);
	}

	protected ChannelMatcher coinOf(String coinDesc) {
		return new ChannelMatcher(coinDesc);
	}

	protected CardMatcher card(String cardDesc) {
		return new CardMatcher(cardDesc);
	}

	public void at(String time) {
		dtb.at(time);
	}

	public void after(int nb, int unit) {
		dtb.add(nb, unit);
	}

	public CashBoxMatcher<ACoinsCollect> coinCashbox() {
		return coinPart;
	}

	public ACoinsCollect lastCollect() {
		return coinCashbox().collectInstance();
	}

	@SuppressWarnings("unchecked")
	public Collection<IAlarmObject> lastAlarms() {
		// Copies the alarms and then clears the collection alarms() returns, so a second call
		// gives only newer alarms; throws NullPointerException if anAgent was never called.
		Collection<IAlarmObject> res = new LinkedList<IAlarmObject>();
		res.addAll(agent.alarms());
		agent.alarms().clear();
		return res;
	}

	public CashBox getCoinCashBox() {
		return coinCashbox().cashbox();
	}
}
