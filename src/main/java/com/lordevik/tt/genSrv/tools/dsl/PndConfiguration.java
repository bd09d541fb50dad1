/*
 * Holds the setup for one test park and one device of type T, filled in by protected DSL calls and
 * read through public fields by Scenario and PndMockery. The device object is created reflectively
 * in the constructor, and the park must be set before a device id can be derived.
 */
package com.lordevik.tt.genSrv.tools.dsl;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.LinkedList;
import java.util.List;

/**
 * Configurer builder.
 *
 */
public class PndConfiguration<T extends Device> {
	public Park p;
	public T d;
	public PKFCurrency currency = PKFCurrency.getDefaultInstance();
	/**
	 * Null means "not configured": PndMockery.coinCashbox and Scenario.aUser check for null to
	 * reject use of channels or users that were never declared.
	 */
	public List<String> coinSelector = null;
	public List<String> cardGroups = null;
	public List<String> userList = null;

	public PndConfiguration(Class<T> classOfDev) {
		try {
			// newInstance needs an accessible no-argument constructor; any failure is swallowed
			// and leaves d null, so device() would then throw NullPointerException.
			d = classOfDev.newInstance();
		} catch (Exception ex) {
		}
	}

	protected void park(int code, String label) {
		p = new Park();
		p.setCode("" + code);
		p.setLabel(label);
	}

	protected void device(int code, String label) {
		d.setCode("" + code);
		d.setLabel(label);
	}

	protected void currency(String code) {
		currency = PKFCurrency.getInstance(code);
	}

	protected void coinChannels(String... channels) {
		// Each call builds a new list, so repeated calls replace earlier channels rather than
		// append; cards and users behave the same way.
		coinSelector = new LinkedList<String>();
		recordsIn(coinSelector, channels);
	}

	protected void cards(String... cards) {
		cardGroups = new LinkedList<String>();
		recordsIn(cardGroups, cards);
	}

	protected void users(String... users) {
		userList = new LinkedList<String>();
		recordsIn(userList, users);
	}

	private void recordsIn(List<String> memory, String... elements) {
		for (String element : elements)
			memory.add(element);
	}

	public PkgDeviceId getPkgDeviceId() {
		try {
			// Returns null, after printing the stack trace, if park() was never called (p null) or
			// the lookup throws.
			return d.getPkgDeviceId(p.getCode());
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
