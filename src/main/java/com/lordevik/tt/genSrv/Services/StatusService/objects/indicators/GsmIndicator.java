/*
 * Represents one device's GSM coverage reading as an indicator of type GSM_COVERAGE, created empty
 * and then filled through init. The generic init casts the received status to ICcfGsmStatus and
 * passes its measurement date and coverage to the typed init, which first initialises the parent
 * with the message timestamp and device id. insert hands the reading to insertInCurrentAndLog for
 * the current and log tables only when coverage is in one of two accepted ranges; otherwise it
 * just writes a debug line. updateIndicObjects and resetIndicObjects put the reading and its
 * computed state into, or clear them from, a shared IndicatorsSet, while visit routes to the
 * visitor's GSM method.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Specific object that represents the GSM coverage status of one device.
 * 
 */
public class GsmIndicator extends AbstractIndicator implements IExtGsmStatus, Serializable {
	/**
	 * Version UID for serialization.
	 */
	private static final long serialVersionUID = -5714464680717636005L;

	/**
	 * Coverage value.
	 */
	private Integer m_iCoverage;

	/**
	 * Date of measure.
	 */
	private Timestamp m_tsMeasure;

	/**
	 * Default constructor.
	 */
	public GsmIndicator() {
		// Coverage and measurement date stay null until one of the init methods runs.
		super(StatusObjectType.GSM_COVERAGE);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.AbstractIndicator#init(java.sql.Timestamp, java.lang.Integer, com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfStatus)
	 */
	@Override
	public void init(Timestamp timestamp, Integer uniqueDeviceId, ICcfStatus ccfIndic) {
		ICcfGsmStatus castedCcfIndic;
		try {
			// A null ccfIndic passes this cast and then fails with NullPointerException when its
			// getters are called below.
			castedCcfIndic = (ICcfGsmStatus) ccfIndic;
		} catch (ClassCastException ex) {
			// On a wrong status type the method logs and returns, leaving the parent and both
			// fields uninitialised.
			debug("Exception in indicator initialisation");
			logEvent(ex);
			return;
		}
		init(timestamp, uniqueDeviceId, castedCcfIndic.getMeasurementDate(), castedCcfIndic.getCoverage());
	}

	/**
	 * Initialize the instance with general data and specific data.
	 * 
	 * @param timestamp
	 *            timestamp of the current message
	 * @param uniqueDeviceId
	 *            id of the device
	 * @param measurementDate
	 *            date of the measure
	 * @param coverage
	 *            coverage value
	 */
	public void init(Timestamp timestamp, Integer uniqueDeviceId, Timestamp measurementDate, Integer coverage) {
		// Initialize the parent object with check timestamp and device number
		super.init(timestamp, uniqueDeviceId);

		// Store coverage
		m_iCoverage = coverage;
		m_tsMeasure = measurementDate;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.AbstractIndicator#isStateInverse()
	 */
	@Override
	protected boolean isStateInverse() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IExtGsmStatus#getCoverage()
	 */
	@Override
	public Integer getCoverage() {
		return m_iCoverage;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IExtGsmStatus#getMeasurementDate()
	 */
	@Override
	public Timestamp getMeasurementDate() {
		return m_tsMeasure;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.AbstractIndicator#insert()
	 */
	@Override
	public void insert() throws SQLException {
		// Accepts coverage from -140 to -30 or from 0 to 31, bounds inclusive: -85 and 20 are
		// inserted, while -20, 32 and -141 are only logged. A null coverage throws
		// NullPointerException when it is unboxed here.
		if (((m_iCoverage >= -140) && (m_iCoverage <= -30))
				|| ((m_iCoverage >= 0) && (m_iCoverage <= 31))) { 
			debug(" GSM Coverage insertion: device #" + getUniqueDeviceId() + ", coverage=" + m_iCoverage + " at "
					+ m_tsMeasure + ".");
			
			// The device id is read once so the key and both value rows carry the same id.
			Integer iDeviceId = getUniqueDeviceId();
			
			// Arguments run key columns, key values, current table, log table, current columns,
			// log columns, then current and log values. Values pair with columns by position, and
			// both tables get the same four values.
			insertInCurrentAndLog(
					new Object[] { IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.DEVICE_ID },
					new Object[] { iDeviceId }, 
					"PKF_SS_INDIC_GSM_CURRENT", 
					"PKF_SS_INDIC_GSM_LOG",
					new Object[] { 
							IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.DEVICE_ID, 
							IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.COVERAGE_RATE, 
							IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.DATE_OF_MEASURE, 
							IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.DATE_SERVER },
					new Object[] { 
							IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.DEVICE_ID, 
							IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.COVERAGE_RATE, 
							IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.DATE_OF_MEASURE, 
							IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.DATE_SERVER },
					new Object[] { iDeviceId, m_iCoverage, m_tsMeasure, getServerDate() },
					new Object[] { iDeviceId, m_iCoverage, m_tsMeasure, getServerDate() });
			
			// Reached only if the insert returns normally; a SQLException propagates to the caller
			// and skips this line.
			debug(" GSM Coverage record device #" + getUniqueDeviceId() + ", coverage=" + m_iCoverage + " at "
					+ m_tsMeasure + " inserted.");
		} else {
			// Out-of-range readings write nothing and throw nothing, so the caller cannot tell
			// from the call that the row was dropped.
			debug(" [ERROR-COVERAGE OUT OF RANGE] GSM Coverage insertion: device #" + getUniqueDeviceId() + ", coverage=" + m_iCoverage + " at "
					+ m_tsMeasure + ".");
		}
	}

	
	private IndicStateThresholdValues getGsmRateThresholdValues() {
		// If the map has no GSM_RATE entry this returns null, and both threshold getters below
		// then throw NullPointerException.
		return getAllIndicStateThresholds().get(IndicValueId.GSM_RATE);
	}
	
	@Override
	public Integer getLowThresholdConstant() {
		return getGsmRateThresholdValues().getLowConstant();
	}

	@Override
	public Integer getHighThresholdConstant() {
		return getGsmRateThresholdValues().getHighConstant();
	}
	
	@Override
	public void visit(IIndicatorVisitor v) {
		v.visitGsmIndicator(this);
	}
	
	@Override
	public void updateIndicObjects(IndicatorsSet indicatorsSet) {
		// Thresholds here come from the IndicatorsSet passed in, not from the indicator's own
		// threshold map used by the getters above.
		IndicStateThresholdValues values = indicatorsSet.getAllIndicThresholdValues().get(IndicValueId.GSM_RATE);
		IndicState state = determineState(getCoverage(), values);
		indicatorsSet.setGsmRate(new IndicObject<Integer>(getCoverage(), state));
		indicatorsSet.setGsmDate(getMeasurementDate());
	}
	
	@Override
	public void resetIndicObjects(IndicatorsSet indicatorsSet) {
		// Reset stores a null value with NO_VALUE state and clears the date rather than leaving
		// the previous reading in place.
		indicatorsSet.setGsmRate(new IndicObject<Integer>(null, IndicState.NO_VALUE));
		indicatorsSet.setGsmDate(null);
	}
}
