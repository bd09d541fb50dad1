/*
 * Holds one device's communication counters as a serializable value object: Integer readings for
 * the err, sms, network, cmpTimeOut and incoming counters, plus frib flag, network type, last
 * error, reset date and a server-side timestamp. The constructor is the only place with logic. It
 * stamps the server date from the local clock, then stores each counter reading and seeds a
 * matching Long sum field with the same value. After that every field is plain state behind
 * getters and setters, and no setter touches its paired field, so a reading and its sum can drift
 * apart once a caller changes either.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Services.StatusService.StatusService;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class ComCountersStatus implements Serializable {

	/**
	 * A fixed serialVersionUID keeps objects serialized under this class readable after compatible
	 * edits; changing it makes earlier serialized forms fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2474202080831768950L;
	/**
	 * Set only by the constructor and there is no setter, so the device id cannot change after
	 * construction.
	 */
	private Integer m_uniqueDeviceId;
	/**
	 * Taken from the server's clock when the object is built, not from the device; setServerDate
	 * can overwrite it later.
	 */
	private Timestamp m_serverDate;
	/**
	 * Stored as passed without unboxing, so null is kept as null, like the reset date, network
	 * type and last error.
	 */
	private Integer m_fribFlag;
	private Timestamp m_dateReset;
	private Integer m_networkType;
	private Integer m_lastError;
	private Integer m_err1;
	private Integer m_err2;
	private Integer m_err3;
	private Integer m_err4;
	private Integer m_err5;
	private Integer m_err6;
	private Integer m_err7;
	private Integer m_err8;
	private Integer m_err9;
	private Integer m_err10;
	/**
	 * The Integer counter fields hold the single reading exactly as received; each one has a Long
	 * partner ending in Sum.
	 */
	private Integer m_sms1;
	private Integer m_sms2;
	private Integer m_sms3;
	private Integer m_sms4;
	private Integer m_network1;
	private Integer m_network2;
	private Integer m_network3;
	private Integer m_network4;
	private Integer m_network5;
	private Integer m_network6;
	private Integer m_cmpTimeOut;
	private Integer m_incoming1;
	private Integer m_incoming2;
	/**
	 * Each Sum field starts as the widened value of its Integer partner, for example err1 = 12
	 * gives m_err1Sum = 12L, and is changed afterwards only through its own setter.
	 */
	private Long m_err1Sum;
	private Long m_err2Sum;
	private Long m_err3Sum;
	private Long m_err4Sum;
	private Long m_err5Sum;
	private Long m_err6Sum;
	private Long m_err7Sum;
	private Long m_err8Sum;
	private Long m_err9Sum;
	private Long m_err10Sum;
	private Long m_sms1Sum;
	private Long m_sms2Sum;
	private Long m_sms3Sum;
	private Long m_sms4Sum;
	private Long m_network1Sum;
	private Long m_network2Sum;
	private Long m_network3Sum;
	private Long m_network4Sum;
	private Long m_network5Sum;
	private Long m_network6Sum;
	private Long m_cmpTimeOutSum;
	private Long m_incoming1Sum;
	private Long m_incoming2Sum;
	
	/**
	 * The server argument is not read in this constructor body. Every counter argument must be
	 * non-null because each is unboxed to seed its sum.
	 */
	public ComCountersStatus(Integer uniqueDeviceId, Integer fribFlag, Timestamp dateReset, Integer networkType,
			Integer lastError, Integer err1, Integer err2, Integer err3, Integer err4, Integer err5, Integer err6,
			Integer err7, Integer err8, Integer err9, Integer err10, Integer sms1, Integer sms2, Integer sms3,
			Integer sms4, Integer network1, Integer network2, Integer network3, Integer network4, Integer network5,
			Integer network6, Integer cmp, Integer incoming1, Integer incoming2, StatusService server) {
		super();
		
		m_uniqueDeviceId = uniqueDeviceId;
		// Millisecond precision of the current time, so two objects built in the same millisecond
		// get equal server dates.
		m_serverDate = new Timestamp(new Date().getTime());
		
		// These four values go straight to setters with no unboxing, so null is accepted for each
		// of them.
		setFribFlag(fribFlag);
		setDateReset(dateReset);
		setNetworkType(networkType);
		setLastError(lastError);
		
		// Each counter is stored and then unboxed to seed its sum. A null err1 throws
		// NullPointerException at intValue() before any later counter is set, and no object is
		// returned.
		setErr1(err1);
		setErr1Sum(Long.valueOf(err1.intValue()));
		
		setErr2(err2);
		setErr2Sum(Long.valueOf(err2.intValue()));
		
		setErr3(err3);
		setErr3Sum(Long.valueOf(err3.intValue()));
		
		setErr4(err4);
		setErr4Sum(Long.valueOf(err4.intValue()));
		
		setErr5(err5);
		setErr5Sum(Long.valueOf(err5.intValue()));
		
		setErr6(err6);
		setErr6Sum(Long.valueOf(err6.intValue()));
		
		setErr7(err7);
		setErr7Sum(Long.valueOf(err7.intValue()));
		
		setErr8(err8);
		setErr8Sum(Long.valueOf(err8.intValue()));
		
		setErr9(err9);
		setErr9Sum(Long.valueOf(err9.intValue()));
		
		setErr10(err10);
		// The same store-then-seed order repeats for every counter; adding a counter means adding
		// its field, both accessors and a pair of calls here.
		setErr10Sum(Long.valueOf(err10.intValue()));
		
		setSms1(sms1);
		setSms1Sum(Long.valueOf(sms1.intValue()));
		
		setSms2(sms2);
		setSms2Sum(Long.valueOf(sms2.intValue()));

		setSms3(sms3);
		setSms3Sum(Long.valueOf(sms3.intValue()));
		
		setSms4(sms4);
		setSms4Sum(Long.valueOf(sms4.intValue()));
		
		setNetwork1(network1);
		setNetwork1Sum(Long.valueOf(network1.intValue()));
		
		setNetwork2(network2);
		setNetwork2Sum(Long.valueOf(network2.intValue()));
		
		setNetwork3(network3);
		setNetwork3Sum(Long.valueOf(network3.intValue()));
		
		setNetwork4(network4);
		setNetwork4Sum(Long.valueOf(network4.intValue()));

		setNetwork5(network5);
		setNetwork5Sum(Long.valueOf(network5.intValue()));

		setNetwork6(network6);
		setNetwork6Sum(Long.valueOf(network6.intValue()));
				
		// The cmp argument fills both the cmpTimeOut reading and its sum.
		setCmpTimeOut(cmp);
		setCmpTimeOutSum(Long.valueOf(cmp.intValue()));
		
		setIncoming1(incoming1);
		setIncoming1Sum(Long.valueOf(incoming1.intValue()));
		
		setIncoming2(incoming2);
		setIncoming2Sum(Long.valueOf(incoming2.intValue()));
	}

	public Integer getUniqueDeviceId() {
		return m_uniqueDeviceId;
	}

	public void insert() {

	}

	public Integer getCmpTimeOut() {
		return m_cmpTimeOut;
	}

	public Long getCmpTimeOutSum() {
		return m_cmpTimeOutSum;
	}

	public Timestamp getDateReset() {
		return m_dateReset;
	}

	public Integer getErr1() {
		return m_err1;
	}

	public Integer getErr10() {
		return m_err10;
	}

	public Long getErr10Sum() {
		return m_err10Sum;
	}

	public Long getErr1Sum() {
		return m_err1Sum;
	}

	public Integer getErr2() {
		return m_err2;
	}

	public Long getErr2Sum() {
		return m_err2Sum;
	}

	public Integer getErr3() {
		return m_err3;
	}

	public Long getErr3Sum() {
		return m_err3Sum;
	}

	public Integer getErr4() {
		return m_err4;
	}

	public Long getErr4Sum() {
		return m_err4Sum;
	}

	public Integer getErr5() {
		return m_err5;
	}

	public Long getErr5Sum() {
		return m_err5Sum;
	}

	public Integer getErr6() {
		return m_err6;
	}

	public Long getErr6Sum() {
		return m_err6Sum;
	}

	public Integer getErr7() {
		return m_err7;
	}

	public Long getErr7Sum() {
		return m_err7Sum;
	}

	public Integer getErr8() {
		return m_err8;
	}

	public Long getErr8Sum() {
		return m_err8Sum;
	}

	public Integer getErr9() {
		return m_err9;
	}

	public Long getErr9Sum() {
		return m_err9Sum;
	}

	public Integer getFribFlag() {
		return m_fribFlag;
	}

	public Integer getIncoming1() {
		return m_incoming1;
	}

	public Long getIncoming1Sum() {
		return m_incoming1Sum;
	}

	public Integer getIncoming2() {
		return m_incoming2;
	}

	public Long getIncoming2Sum() {
		return m_incoming2Sum;
	}

	public Integer getLastError() {
		return m_lastError;
	}

	public Integer getNetwork1() {
		return m_network1;
	}

	public Long getNetwork1Sum() {
		return m_network1Sum;
	}

	public Integer getNetwork2() {
		return m_network2;
	}

	public Long getNetwork2Sum() {
		return m_network2Sum;
	}

	public Integer getNetwork3() {
		return m_network3;
	}

	public Long getNetwork3Sum() {
		return m_network3Sum;
	}

	public Integer getNetwork4() {
		return m_network4;
	}

	public Long getNetwork4Sum() {
		return m_network4Sum;
	}

	public Integer getNetwork5() {
		return m_network5;
	}

	public Long getNetwork5Sum() {
		return m_network5Sum;
	}

	public Integer getNetwork6() {
		return m_network6;
	}

	public Long getNetwork6Sum() {
		return m_network6Sum;
	}

	public Integer getNetworkType() {
		return m_networkType;
	}

	public Timestamp getServerDate() {
		return m_serverDate;
	}

	public Integer getSms1() {
		return m_sms1;
	}

	public Long getSms1Sum() {
		return m_sms1Sum;
	}

	public Integer getSms2() {
		return m_sms2;
	}

	public Long getSms2Sum() {
		return m_sms2Sum;
	}

	public Integer getSms3() {
		return m_sms3;
	}

	public Long getSms3Sum() {
		return m_sms3Sum;
	}

	public Integer getSms4() {
		return m_sms4;
	}

	public Long getSms4Sum() {
		return m_sms4Sum;
	}

	/**
	 * Setters replace only their own field; setting a counter leaves its Sum unchanged, so a
	 * caller that wants both updated must call both setters.
	 */
	public void setCmpTimeOut(Integer cmpTimeOut) {
		m_cmpTimeOut = cmpTimeOut;
	}

	public void setCmpTimeOutSum(Long cmpTimeOutSum) {
		m_cmpTimeOutSum = cmpTimeOutSum;
	}

	public void setDateReset(Timestamp dateReset) {
		m_dateReset = dateReset;
	}

	public void setErr1(Integer err1) {
		m_err1 = err1;
	}

	public void setErr10(Integer err10) {
		m_err10 = err10;
	}

	public void setErr10Sum(Long err10Sum) {
		m_err10Sum = err10Sum;
	}

	public void setErr1Sum(Long err1Sum) {
		m_err1Sum = err1Sum;
	}

	public void setErr2(Integer err2) {
		m_err2 = err2;
	}

	public void setErr2Sum(Long err2Sum) {
		m_err2Sum = err2Sum;
	}

	public void setErr3(Integer err3) {
		m_err3 = err3;
	}

	public void setErr3Sum(Long err3Sum) {
		m_err3Sum = err3Sum;
	}

	public void setErr4(Integer err4) {
		m_err4 = err4;
	}

	public void setErr4Sum(Long err4Sum) {
		m_err4Sum = err4Sum;
	}

	public void setErr5(Integer err5) {
		m_err5 = err5;
	}

	public void setErr5Sum(Long err5Sum) {
		m_err5Sum = err5Sum;
	}

	public void setErr6(Integer err6) {
		m_err6 = err6;
	}

	public void setErr6Sum(Long err6Sum) {
		m_err6Sum = err6Sum;
	}

	public void setErr7(Integer err7) {
		m_err7 = err7;
	}

	public void setErr7Sum(Long err7Sum) {
		m_err7Sum = err7Sum;
	}

	public void setErr8(Integer err8) {
		m_err8 = err8;
	}

	public void setErr8Sum(Long err8Sum) {
		m_err8Sum = err8Sum;
	}

	public void setErr9(Integer err9) {
		m_err9 = err9;
	}

	public void setErr9Sum(Long err9Sum) {
		m_err9Sum = err9Sum;
	}

	public void setFribFlag(Integer fribFlag) {
		m_fribFlag = fribFlag;
	}

	public void setIncoming1(Integer incoming1) {
		m_incoming1 = incoming1;
	}

	public void setIncoming1Sum(Long incoming1Sum) {
		m_incoming1Sum = incoming1Sum;
	}

	public void setIncoming2(Integer incoming2) {
		m_incoming2 = incoming2;
	}

	public void setIncoming2Sum(Long incoming2Sum) {
		m_incoming2Sum = incoming2Sum;
	}

	public void setLastError(Integer lastError) {
		m_lastError = lastError;
	}

	public void setNetwork1(Integer network1) {
		m_network1 = network1;
	}

	public void setNetwork1Sum(Long network1Sum) {
		m_network1Sum = network1Sum;
	}

	public void setNetwork2(Integer network2) {
		m_network2 = network2;
	}

	public void setNetwork2Sum(Long network2Sum) {
		m_network2Sum = network2Sum;
	}

	public void setNetwork3(Integer network3) {
		m_network3 = network3;
	}

	public void setNetwork3Sum(Long network3Sum) {
		m_network3Sum = network3Sum;
	}

	public void setNetwork4(Integer network4) {
		m_network4 = network4;
	}

	public void setNetwork4Sum(Long network4Sum) {
		m_network4Sum = network4Sum;
	}

	public void setNetwork5(Integer network5) {
		m_network5 = network5;
	}

	public void setNetwork5Sum(Long network5Sum) {
		m_network5Sum = network5Sum;
	}

	public void setNetwork6(Integer network6) {
		m_network6 = network6;
	}

	public void setNetwork6Sum(Long network6Sum) {
		m_network6Sum = network6Sum;
	}

	public void setNetworkType(Integer networkType) {
		m_networkType = networkType;
	}

	/**
	 * Replaces the construction-time stamp, for example with a time supplied by the caller.
	 */
	public void setServerDate(Timestamp serverDate) {
		m_serverDate = serverDate;
	}

	public void setSms1(Integer sms1) {
		m_sms1 = sms1;
	}

	public void setSms1Sum(Long sms1Sum) {
		m_sms1Sum = sms1Sum;
	}

	public void setSms2(Integer sms2) {
		m_sms2 = sms2;
	}

	public void setSms2Sum(Long sms2Sum) {
		m_sms2Sum = sms2Sum;
	}

	public void setSms3(Integer sms3) {
		m_sms3 = sms3;
	}

	public void setSms3Sum(Long sms3Sum) {
		m_sms3Sum = sms3Sum;
	}

	public void setSms4(Integer sms4) {
		m_sms4 = sms4;
	}

	public void setSms4Sum(Long sms4Sum) {
		m_sms4Sum = sms4Sum;
	}
}
