/*
 * Cumulative cash collect: it holds a device's raw counters, with one channel per coin or note
 * value. buildCollect combines it with the previous cumulative reading into an ACoinsCollect that
 * holds only the amounts counted since that reading. The collect core is diffed by
 * CollectCore.buildDiff and each channel quantity by computeDelta, with a wrap correction based on
 * the device's counter size. fillNullValuesWithValuesIn completes a partial reading from a
 * reference one, and isMoreRecent and isResetDone order readings by collect date and by reset
 * date.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.ccf.Parking.codec.DeviceCountersSize;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class ACCoinsCollect extends ACoinsCollect implements CumulatedCollect {

	private static final long serialVersionUID = 3247695177527468137L;

	public ACCoinsCollect() {
		super();
	}

	public ACCoinsCollect(Calendar date, int number) {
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
		
		ACoinsCollect ref = (ACoinsCollect)refCollect;
		
		CollectCore refCC = ref.getCollectCore();
		getCollectCore().fillNullValuesWithValuesIn(refCC);
		
		Collection<Channel> chanels = getChannels();
		// Channels are copied from the reference only when this reading has none. A reading with
		// at least one channel keeps its own set unchanged.
		if(chanels.size() == 0){
			
			Collection<Channel> refChanels = ref.getChannels();
			Iterator<Channel> chanelIt = refChanels.iterator();
			while(chanelIt.hasNext()){
				Channel chanel = chanelIt.next();
				// Each copied channel is rebuilt through addChannel, so it gets state true
				// whatever the reference channel's state was.
				addChannel(chanel.getChannelDesc(), chanel.getQtyEncashed().getAsInteger(), chanel.getChannelUnitValue(), chanel.getCurrency());
			}
		}
	}
	
	public Collect buildCollect(CumulatedCollect lastCumulatedCollect, PKFCurrency currency) throws ClassCastException {
		ACoinsCollect	collect = new ACoinsCollect(this.getDateAsCalendar(), this.getNumber());

		ACoinsCollect lastCollect = (ACoinsCollect)lastCumulatedCollect;

		collect.setDevice(getDevice());
		collect.setCurrency(currency);
		collect.setStatus(getStatus());

		// With no previous reading, the channels, collect type, MCB gesture and keys are copied
		// unchanged, so the first collect carries the cumulative totals.
		if (lastCumulatedCollect == null) {
			collect.setPaymentType(getPaymentType());
			collect.setCollectCore(getCollectCore().clone(collect));

			Collection<Channel> chanels = getChannels();
			Iterator<Channel> chanelsIt = chanels.iterator();

			while (chanelsIt.hasNext()) {
				Channel chanel = chanelsIt.next();
				collect.addChannel(chanel.getChannelDesc(), chanel.getQtyEncashed().getAsInteger(), chanel.getChannelUnitValue(), chanel.getCurrency());
			}

			collect.setCollectType(getCollectType());
			// setMCBused already ignores null, so this guard only skips the call.
			if (getMCBused() != null)
				collect.setMCBused(getMCBused());
			collect.setKeyCoin(getKeyCoin());
			collect.setKeyCard(getKeyCard());

			return collect;
		}

		Map<Integer, Number> countersSize = DeviceCountersSize.getCounterSizeFor( getDevice().getClass() );
		// The counter size for the device's class, read under NUMBER_MAX (the same key used for
		// cheque counts), bounds the channel counters in the wrap correction below.
		int numberCounterSize = (Integer) countersSize.get(DeviceCountersSize.NUMBER_MAX);

		CollectCore lastCC = lastCollect.getCollectCore();
		CollectCore newCC = this.getCollectCore();

		collect.setPaymentType(getPaymentType());
		CollectCore cc = CollectCore.buildDiff(getDevice(), newCC, lastCC);
		collect.setCollectCore(cc);

		Collection<Channel> chanels = getChannels();

		// For each channel, we create a new channel with the diff of the
		// channel values
		Iterator<Channel> lastChanels = lastCollect.getChannels().iterator();
		Iterator<Channel> chanelIt = chanels.iterator();
		// Channels are paired by position in the sorted lists of both readings, so both must list
		// the same channels in the same order. The loop stops at the shorter list, and the extra
		// channels of either reading are not carried over.
		while (chanelIt.hasNext() && lastChanels.hasNext()) {
			Channel chanel = chanelIt.next();
			Channel lastChanel = lastChanels.next();

			String channelDesc = chanel.getChannelDesc();
			Integer quantity = computeDelta(chanel.getQtyEncashed().getAsInteger(), lastChanel.getQtyEncashed().getAsInteger());

			// counter wrapped around: add the counter size before computing the delta
			if (quantity.intValue() < 0) {
				
				int number = chanel.getQtyEncashed().intValue();
				// Example with a counter size of 999: current 3 and previous 995 give a negative
				// delta, so 3 + 999 + 1 = 1003 is compared with 995 instead.
				Integer delta = number + numberCounterSize +1;
				quantity = computeDelta(delta, lastChanel.getQtyEncashed().getAsInteger());
				
			}
			// The unit value and currency are taken from the current reading, not the previous
			// one.
			Integer value = chanel.getChannelUnitValue();

			collect.addChannel(channelDesc, quantity, value, chanel.getCurrency());

		}

		// Collect type, MCB gesture and keys are not diffed; the current reading's values are
		// copied.
		collect.setCollectType(getCollectType());
		if (getMCBused() != null)
			collect.setMCBused(getMCBused());

		collect.setKeyCoin(getKeyCoin());
		collect.setKeyCard(getKeyCard());

		return collect;
	}

	
	public DBCumulCollect getDBCumulCollect(){
		return DBACCoinsCollect.getInstance();
	}
	
	public boolean isMoreRecent(CumulatedCollect cumulatedCollect) {
		Collect collect  = (Collect) cumulatedCollect;
		// Compares collect dates; equal dates give false.
		return this.getDateAsCalendar().after(collect.getDateAsCalendar());
	}
	
	public boolean isResetDone(CumulatedCollect cumulatedCollect) {
		// Equal reset dates give false, so only a strictly later reset counts as done.
		return this.getResetRamDate().after(cumulatedCollect.getResetRamDate());
	}
}
