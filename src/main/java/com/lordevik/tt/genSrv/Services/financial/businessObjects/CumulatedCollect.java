/*
 * Declares what an implementation of a cumulated collect offers. It can merge null values from
 * another instance and build a Collect from a current one with a PKFCurrency. It can also check
 * validity against a current one, a currency and a date, and compare recency and reset state.
 * Finally, it has accessors for status, identifier, number, device, reset date, calendar date and
 * common id.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Calendar;
import java.util.Date;

public interface CumulatedCollect {
	public void fillNullValuesWithValuesIn(CumulatedCollect p_toMerge);
	public Collect buildCollect (CumulatedCollect p_current, PKFCurrency p_Currency) throws ClassCastException;
	int checkCollectValidity(CumulatedCollect p_current, PKFCurrency p_Currency, Date p_Date);
	void setStatus(int p_status);
	int getStatus();
	public DBCumulCollect getDBCumulCollect();
	boolean isMoreRecent(CumulatedCollect p_current);
	public boolean isResetDone(CumulatedCollect p_current);
	public Integer getIdentifier();
	public void setDevice(Device p_device);
	public int getNumber();
	public void setResetRamDate(Date p_date);
	public Calendar getDateAsCalendar();
	public Date getResetRamDate();
	public void setCommonId(Integer p_commonId);
	public Integer getCommonId();
}
