/*
 * Cumulative cheque collect: it holds the counters read from a device and, through buildCollect,
 * turns two successive cumulative readings into one AChequesCollect that keeps only the difference
 * between them. The reset date and the filling of null values both go through the shared
 * CollectCore. isMoreRecent and isResetDone compare this reading with another one, by collect date
 * and by reset date.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.ccf.Parking.codec.DeviceCountersSize;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class ACChequesCollect extends AChequesCollect implements CumulatedCollect {
	
	private static final long serialVersionUID = -1481352960486028175L;
	
	public ACChequesCollect() {
		
	}
	
	public ACChequesCollect(Calendar date, int number) {
		super(date, number);
	}
	
	public void setResetRamDate(Date resetRamDate) {
		getCollectCore().setResetRamDate(resetRamDate);
	}
	
	public Date getResetRamDate() {
		return getCollectCore().getResetRamDate();
	}

	@Override
	public void fillNullValuesWithValuesIn(CumulatedCollect refCollect) {
		if(refCollect == null) return;
		
		// If refCollect is some other CumulatedCollect type, this cast throws ClassCastException.
		ACChequesCollect ref = (ACChequesCollect)refCollect;
		
		CollectCore refCC = ref.getCollectCore();
		getCollectCore().fillNullValuesWithValuesIn(refCC);
	}
	
	/**
	 * With no previous reading, the new collect copies this reading's values unchanged. Otherwise
	 * its core comes from CollectCore.buildDiff and its cheque count comes from computeDelta
	 * against the previous count.
	 */
	public Collect buildCollect(CumulatedCollect lastCumulatedCollect, PKFCurrency currency) throws ClassCastException {
		AChequesCollect	collect = new AChequesCollect(this.getDateAsCalendar(), this.getNumber());

		// A null argument passes this cast; the null case is handled below.
		ACChequesCollect lastCollect = (ACChequesCollect)lastCumulatedCollect;

		collect.setDevice(getDevice());
		collect.setCurrency(currency);
		collect.setStatus(getStatus());

		if (lastCumulatedCollect == null) {
			collect.setPaymentType(getPaymentType());
			collect.setCollectCore(getCollectCore().clone(collect));
			collect.setChequesNumber(getChequesNumber());

			return collect;
		}

		Map<Integer,Number> countersSize = DeviceCountersSize.getCounterSizeFor( getDevice().getClass() );
		int numberCounterSize 	= (Integer)countersSize.get(DeviceCountersSize.NUMBER_MAX);

		CollectCore lastCC = lastCollect.getCollectCore();
		CollectCore newCC = this.getCollectCore();
		collect.setPaymentType(getPaymentType());
		CollectCore cc = CollectCore.buildDiff(getDevice(), newCC, lastCC);
		collect.setCollectCore(cc);
		int result = computeDelta(getChequesNumber(),lastCollect.getChequesNumber());
		// counter wrapped around: add the counter size before computing the delta
		if (result < 0){
			// Example with a counter size of 999: current 5 and previous 990 give a negative first
			// result, so 5 + 999 + 1 = 1005 is compared with 990 instead.
			int delta = getChequesNumber() + numberCounterSize +1;
			result = computeDelta(delta, lastCollect.getChequesNumber());
		}
		collect.setChequesNumber(result);

		return collect;
	}

	
	public DBCumulCollect getDBCumulCollect(){
		return DBACChequesCollect.getInstance();
	}
	
	public boolean isMoreRecent(CumulatedCollect cumulatedCollect) {
		Collect collect  = (Collect) cumulatedCollect;
		return this.getDateAsCalendar().after(collect.getDateAsCalendar());
	}
	
	public boolean isResetDone(CumulatedCollect cumulatedCollect) {
		// Both reset dates come from the collect cores. Equal dates give false, so only a strictly
		// later reset counts.
		return this.getResetRamDate().after(cumulatedCollect.getResetRamDate());
	}

}
