/*
 * Builds agent actions for a test scenario: collecting a cash box into a collect record, and
 * opening a door as an alarm event. collects totals every payment transaction of the scenario per
 * user type into the collect's core, copies per-coin counts from the cash box into channels for
 * coin collects, then empties the box. toProduceCollectNumber numbers the collect passed to the
 * last collects call, so collects must run first.
 */
package com.lordevik.tt.genSrv.tools.dsl.builder;

import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;
import com.lordevik.tt.genSrv.tools.dsl.Scenario;
import com.lordevik.tt.genSrv.tools.dsl.matcher.CashBoxMatcher;
import com.lordevik.tt.genSrv.tools.dsl.model.CashBox;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AgentActionBuilder extends PersonActionBuilder {

	/**
	 * Door-open events in call order; alarms returns this same list, not a copy.
	 */
	List<IAlarmObject> alarms = new LinkedList<IAlarmObject>();
	CashBoxMatcher part;

	public AgentActionBuilder(Scenario pndActivity) {
		super(pndActivity);
	}

	public List<IAlarmObject> alarms() {
		return alarms;
	}

	public AgentActionBuilder collects(CashBoxMatcher coinCashbox) {
		part = coinCashbox;
		CashBox cashbox = part.cashbox();
		ACollect collectInstance = part.collectInstance();

		// Walks every transaction the scenario holds; non-payment types only get the core created
		// and its fine and refund amounts zeroed.
		for (TransactionBuilder tb : m_context.transacs()) {
			int type = tb.currentTransaction.getType();
			CollectCore cc = collectInstance.getCollectCore();
			if (cc == null) {
				cc = new CollectCore();
				cc.setParent(collectInstance);
			}
			collectInstance.setCollectCore(cc);
			collectInstance.getCollectCore().setFineAmount(new BigInteger("0"));
			collectInstance.getCollectCore().setRembAmount(new BigInteger("0"));

			switch (type) {

			// payment
			case 0:
				int user = tb.currentTransaction.getUserType();

				ArrayList<BigInteger> amount = cc.getAmount();
				BigInteger bigInteger = new BigInteger("0");
				try {
					// Example: user type 1 holding 200 plus a 150 payment gives 350; if the list
					// has no slot for the index, five zeros are inserted at its head and the slot
					// gets only this payment.
					bigInteger = amount.get(user);
					bigInteger = bigInteger.add(new BigInteger("" + tb.currentTransaction.getAmount()));
				} catch (IndexOutOfBoundsException ex) {
					for (int i = 0; i < 5; i++) {
						amount.add(i, new BigInteger("0"));
					}
					bigInteger = new BigInteger("" + tb.currentTransaction.getAmount());
				}
				amount.set(user, bigInteger);
				collectInstance.getCollectCore().setAmount(amount);

				ArrayList<Integer> number = cc.getTicketNumber();
				Integer n = Integer.valueOf("0");
				try {
					n = number.get(user);
					n = Integer.valueOf("" + (n.intValue() + 1));
				} catch (IndexOutOfBoundsException ex) {
					for (int i = 0; i < 5; i++) {
						number.add(i, Integer.valueOf("0"));
					}
					n = Integer.valueOf("1");
				}
				number.set(user, n);
				collectInstance.getCollectCore().setTicketNumber(number);
				break;
			default:
				break;
			}
		}

		// !!!!!!!!!!!!!!!!!!!!
		// Datas set throught builder
		// !!!!!!!!!!!!!!!!!!!!
		if (collectInstance instanceof ACoinsCollect) {
			ACoinsCollect cv = (ACoinsCollect) collectInstance;
			int i = 0;
			// Channel ids are the selector positions "0", "1" and so on; each coin string is the
			// cash box key and, parsed and cast to int, the channel value, so "2" gives value 2.
			for (String ch : m_context.config().coinSelector) {
				cv.addChannel("" + (i++), cashbox.countNbOf(ch), (int) Double.parseDouble(ch), m_context.config().currency);
			}

		}

		// Emptying makes the next collect see only coins added afterwards.
		cashbox.empty();
		return this;
	}

	public AgentActionBuilder toProduceCollectNumber(int i) {
		part.collectInstance().setNumber(i);
		return this;
	}

	public AgentActionBuilder openTheDoorOf() {

		AlarmObject openDoorEvent = new AlarmObject(m_context.config().getPkgDeviceId());
		openDoorEvent.setEventId(2345);
		openDoorEvent.setDateTD(new Timestamp(m_context.dtb().getCurrentDate().getTime()));
		((List) alarms).add(openDoorEvent);

		return this;
	}

}
