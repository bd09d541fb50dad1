/*
 * Measures, for management callers, how long the server takes to handle four kinds of synthetic
 * parking-device frames: raising a failure alarm, cancelling one, sending status indicators, and
 * sending a batch of random transactions with an invented identity. Each timing method builds a
 * device id from the configured test device code, park code and protocol version, and gets that
 * device's FDP from the parent class. It then builds the object to send and, holding m_lock,
 * passes it to processRealAction. Finally it busy-waits until the matching parent check succeeds
 * or m_timeout milliseconds pass. Because all four methods share one lock, measurements run one at
 * a time across threads.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.performance.Stopwatch;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayerContext;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.management.mainMonitor.MainMonitorManager;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.management.NotCompliantMBeanException;

public class OldArchFrameLayerMgt extends PkfFrameLayerMgt {

	/** Version of the parking protocol */
	private String m_version = MainMonitorManager.getVersionFrib6();
	/** Lock for the real actions */
	private Object m_lock = new Object();

	/**
	 * Only forwards the context to the parent; m_version has already been read from
	 * MainMonitorManager when this instance was created, so it is not re-read later.
	 */
	public OldArchFrameLayerMgt(ProtocolLayerContext ctx) throws NotCompliantMBeanException {
		super(ctx);
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.parking.layers.PkfFrameLayerMgt#getTimeToProcessCreateFailureStatus()
	 */
	public long getTimeToProcessCreateFailureStatus() throws Exception {
		// The test device and park codes are fetched again on every call, so a changed setting
		// applies to the next measurement.
		String deviceTestCode = MainMonitorManager.getFrib6DeviceForRealActions();
		String parkTestCode = MainMonitorManager.getParcCodeJMX();
		F6Device device = new F6Device();
		device.setCode(deviceTestCode);
		PkgDeviceId deviceId = null;
		MemberFDP fdp = null;
		PkgObject objectToEncode = null;
		try {
			// Integer.parseInt throws NumberFormatException for a non-numeric code; the catch
			// below logs it and rethrows it to the caller.
			deviceId = new F6DeviceId(Integer.parseInt(deviceTestCode), Integer.parseInt(parkTestCode), Integer.parseInt(m_version));
			fdp = getFdpForDevice(device, deviceId);
			objectToEncode = getAlarmObject(deviceId, m_failureEventCode);
			synchronized (m_lock) {
				// The stopwatch returned here is what supplies the reported time on success.
				final Stopwatch result = processRealAction(objectToEncode, deviceId);
				Date dateStart = new Date();
				// The loop spins without sleeping, calling the check on every pass, until it
				// returns true or m_timeout ms have passed since dateStart.
				while (!checkResultAndResetForCreateFailureFrame(fdp)
						&& System.currentTimeMillis() - dateStart.getTime() < m_timeout)
					;
				// The elapsed time is read again instead of using the loop's exit reason, so a
				// check that succeeds just as the limit passes still fails: with m_timeout 5000,
				// reaching this line at 5001 ms throws.
				if (System.currentTimeMillis() - dateStart.getTime() >= m_timeout) {
					throw new Exception("Create Failure Status (JMX) failed : it takes more than " + m_timeout + " ms");
				} else {
					return result.perfEnd();
				}
			}
		} catch (Exception e) {
			// Timeouts, parse errors and any other failure all get a debug line and a logged
			// event, then are rethrown unchanged so the management caller sees them.
			m_layerContext.debug("Create Failure Status (JMX) failed : " + e.getMessage());
			m_layerContext.logEvent(e);
			throw e;
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.parking.layers.PkfFrameLayerMgt#getTimeToProcessCancelFailureStatus()
	 */
	public long getTimeToProcessCancelFailureStatus() throws Exception {
		String deviceTestCode = MainMonitorManager.getFrib6DeviceForRealActions();
		String parkTestCode = MainMonitorManager.getParcCodeJMX();
		F6Device device = new F6Device();
		device.setCode(deviceTestCode);
		PkgDeviceId deviceId = null;
		MemberFDP fdp = null;
		PkgObject objectToEncode = null;
		try {
			deviceId = new F6DeviceId(Integer.parseInt(deviceTestCode), Integer.parseInt(parkTestCode), Integer.parseInt(m_version));
			fdp = getFdpForDevice(device, deviceId);
			// The database is prepared for this device before the cancel alarm is built and sent.
			prepareDataBaseForCancelFailureProcess(fdp);
			// The same alarm builder as the create path is used, with the cancel event code
			// instead of the failure event code.
			objectToEncode = getAlarmObject(deviceId, m_cancelFailureEventCode);
			synchronized (m_lock) {
				final Stopwatch result = processRealAction(objectToEncode, deviceId);
				Date dateStart = new Date();
				while (!checkResultAndResetForCancelFailureFrame(fdp)
						&& System.currentTimeMillis() - dateStart.getTime() < m_timeout)
					;
				if (System.currentTimeMillis() - dateStart.getTime() >= m_timeout) {
					throw new Exception("Cancel Failure Status (JMX) failed : it takes more than " + m_timeout + " ms");
				} else {
					return result.perfEnd();
				}
			}
		} catch (Exception e) {
			m_layerContext.debug("Cancel Failure Status (JMX) failed : " + e.getMessage());
			m_layerContext.logEvent(e);
			throw e;
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.parking.layers.PkfFrameLayerMgt#getTimeToProcessIndicators()
	 */
	public long getTimeToProcessIndicators() throws Exception {
		String deviceTestCode = MainMonitorManager.getFrib6DeviceForRealActions();
		String parkTestCode = MainMonitorManager.getParcCodeJMX();
		F6Device device = new F6Device();
		device.setCode(deviceTestCode);
		PkgDeviceId deviceId = null;
		MemberFDP fdp = null;
		PkgObject objectToEncode = null;
		try {
			deviceId = new F6DeviceId(Integer.parseInt(deviceTestCode), Integer.parseInt(parkTestCode), Integer.parseInt(m_version));
			fdp = getFdpForDevice(device, deviceId);
			// A status object is sent here instead of an alarm; the wait below checks for inserted
			// indicators.
			objectToEncode = getStatusObject(deviceId);
			synchronized (m_lock) {
				final Stopwatch result = processRealAction(objectToEncode, deviceId);
				Date dateStart = new Date();
				while (!checkResultAndResetForInsertIndicatorsFrame(fdp)
						&& System.currentTimeMillis() - dateStart.getTime() < m_timeout)
					;
				if (System.currentTimeMillis() - dateStart.getTime() >= m_timeout) {
					throw new Exception("Create indicators (JMX) failed : it takes more than " + m_timeout + " ms");
				} else {
					return result.perfEnd();
				}
			}
		} catch (Exception e) {
			m_layerContext.debug("Create indicators (JMX) failed : " + e.getMessage());
			m_layerContext.logEvent(e);
			throw e;
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.parking.layers.PkfFrameLayerMgt#getTimeToProcessTransactions()
	 */
	public long getTimeToProcessTransactions() throws Exception {
		String deviceTestCode = MainMonitorManager.getFrib6DeviceForRealActions();
		String parkTestCode = MainMonitorManager.getParcCodeJMX();
		F6Device device = new F6Device();
		device.setCode(deviceTestCode);
		PkgDeviceId deviceId = null;
		MemberFDP fdp = null;
		try {
			deviceId = new F6DeviceId(Integer.parseInt(deviceTestCode), Integer.parseInt(parkTestCode), Integer.parseInt(m_version));
			fdp = getFdpForDevice(device, deviceId);
			// One SAO object carries both the random transactions and a random identity block, and
			// is sent as a single real action.
			F6SaoObject saoObject = new F6SaoObject(deviceId);
			F6TransactionsObject transaction = getTransactions(deviceId);
			saoObject.setSaoTransaction(transaction);
			F6IdentityObject identityObject = this.getRandomIdentityModule(deviceId);
			saoObject.setIdentity(identityObject);
			synchronized (m_lock) {
				final Stopwatch result = processRealAction(saoObject, deviceId);
				Date dateStart = new Date();
				while (!checkResultAndResetForInsertTransactionsFrame(fdp)
						&& System.currentTimeMillis() - dateStart.getTime() < m_timeout)
					;
				if (System.currentTimeMillis() - dateStart.getTime() >= m_timeout) {
					throw new Exception("Insert transactions (JMX) failed : it takes more than " + m_timeout + " ms");
				} else {
					return result.perfEnd();
				}
			}
		} catch (Exception e) {
			m_layerContext.debug("Insert transactions (JMX) failed : " + e.getMessage());
			m_layerContext.logEvent(e);
			throw e;
		}
	}

	/**
	 * @return F6IdentityObject
	 */
	private F6IdentityObject getRandomIdentityModule(PkgDeviceId device) {
		// Fixed machine, version, date and bitmap values are combined with random coin, banknote
		// and card-group contents, so each call sends a different identity.
		F6IdentityObject identityObject = new F6IdentityObject(device);
		identityObject.setMachinenum(5);
		identityObject.setCpnum(12);
		// GregorianCalendar months are zero-based, so the month argument 4 here means the fifth
		// month.
		GregorianCalendar c = new GregorianCalendar(1997, 4, 30, 11, 0, 0);
		identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
		c = new GregorianCalendar(1997, 5, 6, 13, 0, 0);
		identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
		identityObject.setBddversion(Integer.toString(205));
		identityObject.setSoftversion(" FRIB006 V310A  ");
		identityObject.setSupplytype(2);
		c = new GregorianCalendar(1997, 3, 16, 9, 0, 0);
		identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
		c = new GregorianCalendar(1997, 2, 30, 4, 0, 0);
		identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
		final byte mmsbyte = 3;
		identityObject.setBitmap(new byte[] { mmsbyte, 4, 31, 12 });
		CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
		for (int i = 0; i < 14; i++) {
			coinChannels[i] = new CanalCoinNoteParams();
			// (int)(20.0 * Math.random()) gives 0 to 19, and multiplying by 10 gives a count from
			// 0 to 190 in steps of 10, for example 0.734 becomes 14 then 140.
			coinChannels[i].setNumber((int) (20.0 * Math.random()) * 10);
			coinChannels[i].setCurrency(CurrencyMapper.getCurrency(12));
		}
		identityObject.setCoinchanels(coinChannels);
		CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
		for (int i = 0; i < 14; i++) {
			banknoteChannels[i] = new CanalCoinNoteParams();
			banknoteChannels[i].setNumber((int) (20.0 * Math.random()) * 10);
			banknoteChannels[i].setCurrency(CurrencyMapper.getCurrency(12));
		}
		identityObject.setBills(banknoteChannels);
		// Eight card groups are filled below, each with a random number and the same label.
		CardGroup[] cardGroups = new CardGroup[8];
		for (int i = 0; i < 8; i++) {
			// The group number ranges from 0 to 254, because Math.random() is below 1.0 and the
			// cast truncates.
			cardGroups[i] = new CardGroup((int) (255.0 * Math.random()), "JMXTest");
		}
		identityObject.setCardgroup(cardGroups);
		identityObject.setCityid(99);
		identityObject.setHoroCode("1234ABCD");
		return identityObject;
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.parking.layers.PkfFrameLayerMgt#getTransactions(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId)
	 */
	protected F6TransactionsObject getTransactions(PkgDeviceId device) {
		F6TransactionsObject pkgObject = new F6TransactionsObject(device);
		// m_nbSaoObjects transactions are generated; if it is zero or less, an empty transactions
		// object is returned.
		for (int i = 0; i < m_nbSaoObjects; i++) {
			Transaction trs = new Transaction();
			// The transaction is added before its fields are set; the fields are then filled in on
			// that same instance.
			pkgObject.addTransaction(trs, false);
			// The amount ranges from 0 to 655349.
			trs.setAmount((int) (655350.0 * Math.random()));
			trs.setDate(new Date());
			// Adding 1 before the cast shifts the range to 1 to 10, so a payment mean of 0 never
			// occurs.
			trs.setPaymentMean((short) (10.0 * Math.random() + 1));
			// Both durations are drawn independently from 0 to 4319999, so the paid duration can
			// exceed the total duration.
			trs.setTotalDuration(new Duration((int) (4320000.0 * Math.random())));
			trs.setPaidDuration(new Duration((int) (4320000.0 * Math.random())));
			// The type ranges from 0 to 69.
			trs.setType((short) (70.0 * Math.random()));
		}
		return pkgObject;
	}
}
