/*
 * Carries the LAST_CHECK_COL indicator for one device: a second-precision timestamp and a comment,
 * while AbstractIndicator keeps the device id and server date. Only the four-argument init sets
 * the date, and the ICcfStatus overload reaches it after a cast. One of them must therefore be
 * called before insert, getLastComDate or updateIndicObjects. insert gives the values to
 * insertInCurrentAndLog, which targets a current table keyed by device id and a log table through
 * two named procedures. The threshold getters expose the LAST_CHECK_COL entry of the inherited
 * threshold table.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository.*;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Timestamp;

public class LastCheckColIndicator extends AbstractIndicator implements IExtLastCommStatus, Serializable
{

	private static final long serialVersionUID = 2824082139729098732L;
	private String             m_strComment             = null;
	/**
	 * Null until init runs; it then holds the very Timestamp passed in, with its nanoseconds set
	 * to zero.
	 */
	private Timestamp          m_lastDate;

	/**
	 *  Initializes internal status object to the matching type
	 */

	public LastCheckColIndicator(){
		super(StatusObjectType.LAST_CHECK_COL);
	}

	public void init(Timestamp timestamp,
			Integer uniqueDeviceId,
			ICcfStatus ccfIndic){

		ICcfLastCommStatus castedCcfIndic;
		try{
			// A source of any other type is logged and the method returns early, so super.init is
			// skipped and the fields stay null. A null source gets through the cast and fails at
			// getCommDate.
			castedCcfIndic = (ICcfLastCommStatus)ccfIndic;
		}catch (ClassCastException e){
			debug("Exception in indicator initialisation");
			logEvent(e);
			return;
		}
		init(timestamp,uniqueDeviceId,castedCcfIndic.getCommDate(),castedCcfIndic.getComment());
	}

	public void init(Timestamp timestamp,
			Integer uniqueDeviceId,
			Timestamp lastComDate,
			String comment)
	{

		// Call parent init
		super.init(timestamp, uniqueDeviceId);

		// Set specific data
		m_strComment = comment;
		// Keeps whole-second precision, e.g. 08:00:05.250 is stored as 08:00:05.0. The change is
		// made on the caller's object, and a null argument throws NullPointerException after the
		// parent init.
		lastComDate.setNanos(0);
		m_lastDate = lastComDate;
	}

	/**
	 * Access to the device comment
	 *
	 * @return epxlanation for the current state
	 */
	public String getComment(){
		return m_strComment;
	}

	/**
	 *  logs the object into the database
	 *
	 * @exception  SQLException  upon database access errors
	 */
	public void insert() throws SQLException{

		debug(" Last check collection insertion: device #" +
				getUniqueDeviceId() +
				", date=" +
				getServerDate() +
		".");

		// inserts in log and update current
		Integer iDeviceId = getUniqueDeviceId();
		// Each value array lines up with its column array as device id, date, comment. The current
		// row records the server date and the log row records getLastComDate(), both in a column
		// named DATE_SERVER.
		this.insertInCurrentAndLog(new Object[]{PKF_SS_INDIC_LAST_CHECK_COL_CURRENT.DEVICE_ID},  // key cols in current
				new Object[]{iDeviceId}, // actual key values
				"PKF_SS_INDIC_LAST_CHK_COL_CUR", // procedure for updating the current table
				"PKF_SS_INDIC_LAST_CHK_COL_LOG", // procedure for inserting in log table
				new Object[]{PKF_SS_INDIC_LAST_CHECK_COL_CURRENT.DEVICE_ID, // current cols
						PKF_SS_INDIC_LAST_CHECK_COL_CURRENT.DATE_SERVER,
						PKF_SS_INDIC_LAST_CHECK_COL_CURRENT.COMMENTS},
						new Object[]{PKF_SS_INDIC_LAST_CHECK_COL_LOG.DEVICE_ID, // log cols
								PKF_SS_INDIC_LAST_CHECK_COL_LOG.DATE_SERVER,
								PKF_SS_INDIC_LAST_CHECK_COL_LOG.COMMENTS},
								new Object[]{iDeviceId, getServerDate(), getComment()}, // current values
								new Object[]{iDeviceId, getLastComDate(), getComment()}); // log  values

		debug(" Last check collection record device #" +
				getUniqueDeviceId() +
				", date=" +
				getServerDate() +
				" inserted.");
	}

	public Timestamp getLastComDate() {
		return m_lastDate;
	}

	private IndicStateThresholdValues getLastCommThresholdValues(){
		// Fetched again on each getter call; without a LAST_CHECK_COL entry the getters below
		// throw NullPointerException.
		return getAllIndicStateThresholds().get(IndicValueId.LAST_CHECK_COL);
	}

	public Integer getLowThresholdConstant(){
		return getLastCommThresholdValues().getLowConstant();
	}

	public Integer getHighThresholdConstant(){
		return getLastCommThresholdValues().getHighConstant();
	}

	public Integer getLowThresholdSlope(){
		return getLastCommThresholdValues().getlowSlope();
	}

	public Integer getHighThresholdSlope(){
		return getLastCommThresholdValues().getHighSlope();
	}

	public void visit(IIndicatorVisitor v ){
		v.visitLastCheckColIndicator(this);
	}

	@Override
	public void updateIndicObjects(IndicatorsSet indicatorsSet){
		// The state is fixed to NORMAL, and no threshold is applied here.
		indicatorsSet.setLastCheckCol(new IndicObject<Timestamp>(getLastComDate(), IndicState.NORMAL));
	}

	@Override
	public void resetIndicObjects(IndicatorsSet indicatorsSet){
		indicatorsSet.setLastCheckCol(new IndicObject<Timestamp>(null, IndicState.NO_VALUE));
	}

}
