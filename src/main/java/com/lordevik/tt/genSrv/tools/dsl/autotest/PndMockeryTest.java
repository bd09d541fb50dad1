/*
 * Exercises PndMockery through the Scenario DSL. setUp describes one F6 pay-and-display device,
 * and each test scripts a Scenario against it and then checks the collect or alarms that were
 * recorded. The mockery is rebuilt before every test, so cashbox contents and collect numbers
 * never carry over from one test to the next.
 */
package com.lordevik.tt.genSrv.tools.dsl.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;
import com.lordevik.tt.genSrv.tools.dsl.PndConfiguration;
import com.lordevik.tt.genSrv.tools.dsl.PndMockery;
import com.lordevik.tt.genSrv.tools.dsl.Scenario;

import java.util.Calendar;
import java.util.Collection;

import junit.framework.TestCase;

/**
 * Unit tests for the PndMockery
 * 
 */
public class PndMockeryTest extends TestCase {
	PndMockery F6_1_RueDesLoups;
	Scenario actionsOnPnd;

	@Override
	protected void setUp() throws Exception {
		
		// The double-brace block runs the PndConfiguration builder calls inside its initializer,
		// so the device is fully described before PndMockery receives it.
		F6_1_RueDesLoups = new PndMockery(new PndConfiguration<F6Device>(
				F6Device.class) {
			{
				park(1, "Besancon");
				device(1, "Rue des loups");
				currency("EUR");
				users(new String[] { "Standard", "Resident" });
				cards(new String[] { "CB" });
				coinChannels(new String[] { "50", "100", "200" });
			}
		});
	}

	public void testCommonAttributesOfACoinCollect() throws Exception {
		actionsOnPnd = new Scenario(F6_1_RueDesLoups) {
			{
				weAreThe("12/03/2008").at("10:08");
				anAgent().collects(coinCashbox());
			}
		};
		ACollect collect = actionsOnPnd.lastCollect();

		assertTrue(collect instanceof ACoinsCollect);
		assertEquals(1, collect.getNumber());
		assertEquals(8, collect.getDateAsCalendar().get(Calendar.MINUTE));
		// Calendar.MONTH is zero-based, so getting 2 for the date 12/03/2008 confirms that the
		// date is read day first, as March.
		assertEquals(2, collect.getDateAsCalendar().get(Calendar.MONTH));
		assertEquals("Rue des loups", collect.getDevice().getLabel());
	}

	public void testGenerationOfOneAlarm() throws Exception {
		actionsOnPnd = new Scenario(F6_1_RueDesLoups) {
			{
				weAreThe("12/03/2008").at("10:41");
				after(1, Calendar.MINUTE);
				anAgent().openTheDoorOf();
			}
		};
		Collection<IAlarmObject> lastAlarms = actionsOnPnd.lastAlarms();
		assertEquals(1, lastAlarms.size());
		IAlarmObject alarm = lastAlarms.iterator().next();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(alarm.getDateTD().getTime());
		// The door is opened one minute after 10:41, so the alarm must carry minute 42.
		assertEquals(42, c.get(Calendar.MINUTE));	
	}

	public void testFullScenario() throws Exception {
		actionsOnPnd = new Scenario(F6_1_RueDesLoups) {
			{
				weAreThe("12/03/2008").at("10:10");
				aUser("Standard").pay(3).with(2, coinsOf("50")).and(1,
						coinOf("200"));
				// 10:10 plus 14 minutes puts the second payment at 10:24, and at then moves the
				// clock to 10:38 for the card payment.
				after(14, Calendar.MINUTE);
				aUser("Standard").pay(4).with(2, coinOf("200"));
				at("10:38");
				aUser("Resident").pay(10).with(card("CB"));
				anAgent().collects(coinCashbox()).toProduceCollectNumber(4);
			}
		};
		ACoinsCollect collect = actionsOnPnd.lastCollect();
		assertEquals(0, F6_1_RueDesLoups.coinCashbox().numberOf("50"));
		assertEquals(4, collect.getNumber());
		// The coin payments add up to 700: 2×50 + 200 = 300 for the first payment of 3, plus 2×200
		// = 400 for the payment of 4. The 1000 in the second amount matches the card payment of
		// 10.
		assertEquals(700, collect.getCollectCore().getAmount().get(0)
				.intValue());
		assertEquals(1000, collect.getCollectCore().getAmount().get(1)
				.intValue());
		// Channel 200 holds 1 + 2 = 3 coins and channel 50 holds 2. The last getChannel argument
		// matches each value's position in the coinChannels list from setUp.
		assertEquals(3, collect.getChannel("EUR", 200, 2).getQtyEncashed()
				.intValue());
		assertEquals(2, collect.getChannel("EUR", 50, 0).getQtyEncashed()
				.intValue());
		assertEquals(PKFCurrency.getInstance("EUR"), collect.getChannel("EUR",
				50, 0).getCurrency());
	}
}
