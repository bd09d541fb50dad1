/*
 * Turns cumulated counter snapshots from a device into per-period collects. Each CPeriodicCollect
 * holds running totals, and buildCollect differences them against the previous snapshot, channel
 * by channel and counter by counter, to produce a plain PeriodicCollect. If there is no previous
 * snapshot, the current totals are copied as they are. When a delta comes out negative, it is
 * computed again with the current value raised by the counter range from DeviceCountersSize, and a
 * gap in collect numbers marks the result as reconstituted. fillNullValuesWithValuesIn can patch
 * empty fields from a reference snapshot, and isMoreRecent and isResetDone compare two snapshots
 * by record date and by reset date.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.ccf.Parking.codec.DeviceCountersSize;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 *         Cumulated periodic collect
 */
public class CPeriodicCollect extends PeriodicCollect implements CumulatedCollect {

    private static final long serialVersionUID = -709913430931907030L;

    /**
     * Reset date kept with the snapshot, compared by isResetDone and read on the first-collect
     * path of buildCollect; it stays null until setResetRamDate is called.
     */
    private Date m_resetRamDate;

    public CPeriodicCollect() {
        super();
    }

    /**
     * Record date and collect number go to PeriodicCollect; buildCollect reuses both for its
     * result and uses the number to detect gaps between snapshots.
     */
    public CPeriodicCollect(Calendar recordDate, int number) {
        super(recordDate, number);
    }

    @Override
    public void setResetRamDate(Date resetRamDate) {
        this.m_resetRamDate = resetRamDate;
    }

    @Override
    public Date getResetRamDate() {
        return this.m_resetRamDate;
    }

    /**
     * Compare the fields of the current object with those of the reference object. If a null or empty field is found, we replace it by the one of the reference object.
     * 
     * @param referenceCollect The reference collect
     */
    @Override
    public void fillNullValuesWithValuesIn(CumulatedCollect referenceCollect) {
        // A null reference leaves this object unchanged.
        if (referenceCollect == null) {
            return;
        }
        // Throws ClassCastException if the reference is another CumulatedCollect implementation.
        CPeriodicCollect reference = (CPeriodicCollect) referenceCollect;
        // Chanel Banknote
        Collection<Channel> chanels = this.getBanknotesChannels();
        // Banknote channels are copied only when this snapshot has none; a non-empty list is kept
        // even if it has fewer channels than the reference. Quantities here come from getQtyDelta,
        // while coin channels below use getQtyEncashed.
        if (chanels.size() == 0) {
            Collection<Channel> referenceChanels = reference.getBanknotesChannels();
            Iterator<Channel> chanelIt = referenceChanels.iterator();
            while (chanelIt.hasNext()) {
                Channel chanel = chanelIt.next();
                this.addBanknotesChannels(chanel.getChannelDesc(), chanel.getQtyDelta(), chanel.getChannelUnitValue(), chanel.getCurrency());
            }
        }

        // BanknotesOfDOOR
        if (this.getBanknotesCollectCore() == null) {
            // An empty CollectCore is created first so the per-field fill inside CollectCore has a
            // target; cheques and coins follow the same pattern below.
            this.setBanknotesCollectCore(new CollectCore());
        }
        this.getBanknotesCollectCore().fillNullValuesWithValuesIn(reference.getBanknotesCollectCore());
        // Card group
        if (this.getCardGroups() == null || this.getCardGroups().size() == 0) {
            if (reference.getCardGroups() != null) {
                // A new ArrayList means later changes to this list do not touch the reference's
                // list, but the PCardGroupCollect elements themselves are shared.
                this.setCardGroups(new ArrayList<PCardGroupCollect>(reference.getCardGroups()));
            }
        }

        // Cheques
        if (this.getChequesCollectCore() == null) {
            this.setChequesCollectCore(new CollectCore());
        }
        this.getChequesCollectCore().fillNullValuesWithValuesIn(reference.getChequesCollectCore());
        // Coins channel
        Collection<Channel> coinsChanels = this.getCoinsChannels();
        if (coinsChanels.size() == 0) {
            Collection<Channel> referenceChanels = reference.getCoinsChannels();
            Iterator<Channel> chanelIt = referenceChanels.iterator();
            while (chanelIt.hasNext()) {
                Channel chanel = chanelIt.next();
                this.addCoinsChannel(chanel.getChannelDesc(), chanel.getQtyEncashed().getAsInteger(), chanel.getChannelUnitValue(), chanel.getCurrency());
            }
        }
        // Coins
        if (this.getCoinsCollectCore() == null) {
            this.setCoinsCollectCore(new CollectCore());
        }
        this.getCoinsCollectCore().fillNullValuesWithValuesIn(reference.getCoinsCollectCore());
        // Each remaining counter list follows one rule. When it is null or empty, it is replaced
        // by a new list copied from the reference. Otherwise it is kept, and it stays null if the
        // reference is null too. The scalar chequesNumber, mixtFineNumber and mixtRembNumber are
        // not filled by this method.
        if ((this.getFreeTicketNumber() == null) || (this.getFreeTicketNumber().size() == 0)) {
            if (reference.getFreeTicketNumber() != null) {
                this.setFreeTicketNumber(new ArrayList<>(reference.getFreeTicketNumber()));
            }
        }
        if ((this.getFreeTimeNumber() == null) || (this.getFreeTimeNumber().size() == 0)) {
            if (reference.getFreeTimeNumber() != null) {
                this.setFreeTimeNumber(new ArrayList<>(reference.getFreeTimeNumber()));
            }
        }
        if ((this.getMixtParkingNumber() == null) || (this.getMixtParkingNumber().size() == 0)) {
            if (reference.getMixtParkingNumber() != null) {
                this.setMixtParkingNumber(new ArrayList<>(reference.getMixtParkingNumber()));
            }
        }
        if ((this.getMixtReloadingNumber() == null) || (this.getMixtReloadingNumber().size() == 0)) {
            if (reference.getMixtReloadingNumber() != null) {
                this.setMixtReloadingNumber(new ArrayList<>(reference.getMixtReloadingNumber()));
            }
        }
        if ((this.getParkingPaidTime() == null) || (this.getParkingPaidTime().size() == 0)) {
            if (reference.getParkingPaidTime() != null) {
                this.setParkingPaidTime(new ArrayList<>(reference.getParkingPaidTime()));
            }
        }
        if ((this.getParkingRecuperationTime() == null) || (this.getParkingRecuperationTime().size() == 0)) {
            if (reference.getParkingRecuperationTime() != null) {
                this.setParkingRecuperationTime(new ArrayList<>(reference.getParkingRecuperationTime()));
            }
        }
        if ((this.getSliceTicketNumber() == null) || (this.getSliceTicketNumber().size() == 0)) {
            if (reference.getSliceTicketNumber() != null) {
                this.setSliceTicketNumber(new ArrayList<>(reference.getSliceTicketNumber()));
            }
        }
        if ((this.getSTRAmount() == null) || (this.getSTRAmount().size() == 0)) {
            if (reference.getSTRAmount() != null) {
                this.setSTRAmount(new ArrayList<>(reference.getSTRAmount()));
            }
        }
        if ((this.getSTRNumber() == null) || (this.getSTRNumber().size() == 0)) {
            if (reference.getSTRNumber() != null) {
                this.setSTRNumber(new ArrayList<>(reference.getSTRNumber()));
            }
        }
        if ((this.getSTRRecuperationAmount() == null) || (this.getSTRRecuperationAmount().size() == 0)) {
            if (reference.getSTRRecuperationAmount() != null) {
                this.setSTRRecuperationAmount(new ArrayList<>(reference.getSTRRecuperationAmount()));
            }
        }
        if ((this.getSTRRecuperationNumber() == null) || (this.getSTRRecuperationNumber().size() == 0)) {
            if (reference.getSTRRecuperationNumber() != null) {
                this.setSTRRecuperationNumber(new ArrayList<>(reference.getSTRRecuperationNumber()));
            }
        }
        if ((this.getTotalParkingTime() == null) || (this.getTotalParkingTime().size() == 0)) {
            if (reference.getTotalParkingTime() != null) {
                this.setTotalParkingTime(new ArrayList<>(reference.getTotalParkingTime()));
            }
        }
        if ((this.getTotalSTRRecuperationTime() == null) || (this.getTotalSTRRecuperationTime().size() == 0)) {
            if (reference.getTotalSTRRecuperationTime() != null) {
                this.setTotalSTRRecuperationTime(new ArrayList<>(reference.getTotalSTRRecuperationTime()));
            }
        }
    }

    /**
     * Build a collect object which is made of differences between the calling object content and the parameter object content.
     * 
     * @param lastCumulCollect the last collect to difference
     * @param currentCurrency the current system currency
     * @return the periodic collect.
     * @throws ClassCastException if the last collect is not a cumulated periodic collect
     */
    @Override
    public Collect buildCollect(CumulatedCollect lastCumulCollect, PKFCurrency currentCurrency) throws ClassCastException {
        // The result is a plain PeriodicCollect carrying this snapshot's date and number. Device
        // and status come from this snapshot, but the currency is the one the caller passes in.
        PeriodicCollect currentCollect = new PeriodicCollect(this.getDateAsCalendar(), this.getNumber());

        // Casting null yields null, so a first collect does not throw here; a non-null
        // CumulatedCollect of another type throws the declared ClassCastException.
        CPeriodicCollect lastCollect = (CPeriodicCollect) lastCumulCollect;
        currentCollect.setDevice(this.getDevice());
        currentCollect.setCurrency(currentCurrency);
        currentCollect.setStatus(this.getStatus());/*
                                                    * If the previous collect does not exist, we set all the attributes with the attributes of current collect.
                                                    */
        // Chanel Banknote
        if (lastCumulCollect == null) {
            // First-collect path: with no previous snapshot, the cumulated totals themselves
            // become the period's values. Banknote quantities come from getQtyDelta here, while
            // the differencing path below reads getQtyEncashed.
            Collection<Channel> chanels = this.getBanknotesChannels();
            Iterator<Channel> chanelsIt = chanels.iterator();
            while (chanelsIt.hasNext()) {
                Channel chanel = chanelsIt.next();
                currentCollect.addBanknotesChannels(chanel.getChannelDesc(), chanel.getQtyDelta(), chanel.getChannelUnitValue(), chanel.getCurrency());
            }
            // Banknotes and cheques collect cores
            if (this.getBanknotesCollectCore() != null) {
                // CollectCore.clone is given the new collect as its argument; each core is cloned
                // only when present, so a null core stays unset on the result.
                currentCollect.setBanknotesCollectCore(this.getBanknotesCollectCore().clone(currentCollect));
            }
            if (this.getChequesCollectCore() != null) {
                currentCollect.setChequesCollectCore(this.getChequesCollectCore().clone(currentCollect));
            }
            // Cheques
            currentCollect.setChequesNumber(this.getChequesNumber());
            // chanel coins
            chanels = this.getCoinsChannels();
            Iterator<Channel> chanelsIt1 = chanels.iterator();
            while (chanelsIt1.hasNext()) {
                Channel chanel = chanelsIt1.next();
                currentCollect.addCoinsChannel(chanel.getChannelDesc(), chanel.getQtyEncashed().getAsInteger(), chanel.getChannelUnitValue(), chanel.getCurrency());
            }
            if (this.getCoinsCollectCore() != null) {
                currentCollect.setCoinsCollectCore(this.getCoinsCollectCore().clone(currentCollect));
            }
            if (this.getCardGroups() != null) {
                // Card groups are copied into a new list whose elements are shared with this
                // snapshot.
                ArrayList<PCardGroupCollect> listOfCard = new ArrayList<PCardGroupCollect>(this.getCardGroups());
                currentCollect.setCardGroups(listOfCard);
            }
            // FreeTicket
            currentCollect.setFreeTicketNumber(this.getFreeTicketNumber());
            currentCollect.setFreeTimeNumber(this.getFreeTimeNumber());
            currentCollect.setMixtFineNumber(this.getMixtFineNumber());
            currentCollect.setMixtParkingNumber(this.getMixtParkingNumber());
            currentCollect.setMixtReloadingNumber(this.getMixtReloadingNumber());
            currentCollect.setMixtRembNumber(this.getMixtRembNumber());
            currentCollect.setParkingPaidTime(this.getParkingPaidTime());
            currentCollect.setParkingRecuperationTime(this.getParkingRecuperationTime());
            currentCollect.setSliceTicketNumber(this.getSliceTicketNumber());
            Calendar c = Calendar.getInstance();
            // The calendar built here is never used afterwards; setTime is skipped when the
            // reset date is null.
            if (this.getResetRamDate() != null) {
                c.setTime(this.getResetRamDate());
            }
            currentCollect.setDate(this.getDateAsCalendar());
            currentCollect.setSTRAmount(this.getSTRAmount());
            currentCollect.setSTRNumber(this.getSTRNumber());
            currentCollect.setSTRRecuperationAmount(this.getSTRRecuperationAmount());
            currentCollect.setSTRRecuperationNumber(this.getSTRRecuperationNumber());
            currentCollect.setTotalParkingTime(this.getTotalParkingTime());
            currentCollect.setTotalSTRRecuperationTime(this.getTotalSTRRecuperationTime());
            return currentCollect;
        }

        // Counter limits depend on the device's concrete class. NUMBER_MAX is used for count
        // counters and AMOUNT_MAX for amount and time counters. The casts require the map to hold
        // an Integer and a BigInteger under those keys.
        Map<Integer, Number> counters = DeviceCountersSize.getCounterSizeFor(this.getDevice().getClass());
        int numberCounterSize = (Integer) counters.get(DeviceCountersSize.NUMBER_MAX);
        BigInteger AmmountCounterSize = (BigInteger) (counters.get(DeviceCountersSize.AMOUNT_MAX));
        // Channel Banknote
        Integer quantity;
        Integer value;

        Collection<Channel> chanels = this.getBanknotesChannels();
        Iterator<Channel> lastChanels = lastCollect.getBanknotesChannels().iterator();
        Iterator<Channel> chanelIt = chanels.iterator();

        // Channels are paired by iteration order, not by description, and the loop stops at the
        // shorter list. With 4 current and 3 previous channels, only 3 deltas are added and the
        // fourth channel is left out of the result.
        while (chanelIt.hasNext() && lastChanels.hasNext()) {
            Channel chanel = chanelIt.next();
            Channel lastChanel = lastChanels.next();

            String chanelDesc = chanel.getChannelDesc();

            quantity = computeDelta(chanel.getQtyEncashed().getAsInteger(), lastChanel.getQtyEncashed().getAsInteger());
            // A negative delta means the counter wrapped around
            if (quantity < 0) {
                // The retry raises the current value by the counter range, NUMBER_MAX + 1. With
                // NUMBER_MAX 9999, a current count of 5 and a previous count of 9990, computeDelta
                // is called again with 10005 and 9990.
                Integer delta0 = Integer.valueOf(chanel.getQtyEncashed().intValue() + numberCounterSize + 1);
                quantity = computeDelta((delta0), lastChanel.getQtyEncashed().getAsInteger());
            }

            // The unit value and currency come from the current channel; the previous channel
            // supplies only its encashed quantity.
            value = chanel.getChannelUnitValue();

            currentCollect.addBanknotesChannels(chanelDesc, quantity, value, chanel.getCurrency());
        }
        // Do the diff of CollectCore BanknotesOfDOOR
        CollectCore diff = CollectCore.buildDiff(this.getDevice(), this.getBanknotesCollectCore(), lastCollect.getBanknotesCollectCore());
        // Each collect core is rebuilt by CollectCore.buildDiff from both snapshots and the
        // device, replacing whatever the result held.
        currentCollect.setBanknotesCollectCore(diff);
        // card
        currentCollect.setCardGroups(computeDeltaForcardGroupList(this.getCardGroups(), lastCollect.getCardGroups()));

        // Do the diff of CollectCore Cheques
        diff = CollectCore.buildDiff(this.getDevice(), this.getChequesCollectCore(), lastCollect.getChequesCollectCore());
        currentCollect.setChequesCollectCore(diff);
        // Cheque
        int result = computeDelta(this.getChequesNumber(), lastCollect.getChequesNumber());
        // Same retry as for channels, applied to the plain int cheque counter. The variable result
        // is reused for the mixt fine and mixt remb counters below.
        if (result < 0) {
            Integer delta0 = Integer.valueOf(this.getChequesNumber() + numberCounterSize + 1);
            result = computeDelta((delta0).intValue(), lastCollect.getChequesNumber());
        }
        currentCollect.setChequesNumber(result);

        chanels = this.getCoinsChannels();
        lastChanels = lastCollect.getCoinsChannels().iterator();
        Iterator<Channel> chanelIt1 = chanels.iterator();
        // Coin channels follow the banknote rule: paired by position, with extra channels on
        // either side left out.
        while (chanelIt1.hasNext() && lastChanels.hasNext()) {
            Channel chanel = chanelIt1.next();
            Channel lastChanel = lastChanels.next();
            String chanelDesc = chanel.getChannelDesc();

            quantity = computeDelta(chanel.getQtyEncashed().getAsInteger(), lastChanel.getQtyEncashed().getAsInteger());
            if (quantity < 0) {
                int number = chanel.getQtyEncashed().intValue();
                Integer delta0 = Integer.valueOf(number + numberCounterSize + 1);
                quantity = computeDelta((delta0), lastChanel.getQtyEncashed().getAsInteger());
            }

            value = chanel.getChannelUnitValue();

            currentCollect.addCoinsChannel(chanelDesc, quantity, value, chanel.getCurrency());
        }
        // Do the diff of CollectCore Coins
        diff = CollectCore.buildDiff(this.getDevice(), this.getCoinsCollectCore(), lastCollect.getCoinsCollectCore());
        currentCollect.setCoinsCollectCore(diff);
        // Others
        currentCollect.setFreeTicketNumber(computeDeltaForInteger(this.getFreeTicketNumber(), lastCollect.getFreeTicketNumber(), numberCounterSize));
        currentCollect.setFreeTimeNumber(computeDeltaForInteger(this.getFreeTimeNumber(), lastCollect.getFreeTimeNumber(), numberCounterSize));
        result = computeDelta(this.getMixtFineNumber(), lastCollect.getMixtFineNumber());
        if (result < 0) {
            int delta0 = this.getMixtFineNumber() + numberCounterSize + 1;
            result = computeDelta(delta0, lastCollect.getMixtFineNumber());
        }
        currentCollect.setMixtFineNumber(result);
        currentCollect.setMixtParkingNumber(computeDeltaForInteger(this.getMixtParkingNumber(), lastCollect.getMixtParkingNumber(), numberCounterSize));
        currentCollect.setMixtReloadingNumber(computeDeltaForInteger(this.getMixtReloadingNumber(), lastCollect.getMixtReloadingNumber(), numberCounterSize));
        result = computeDelta(this.getMixtRembNumber(), lastCollect.getMixtRembNumber());
        if (result < 0) {
            int delta1 = this.getMixtRembNumber() + numberCounterSize + 1;
            result = computeDelta(delta1, lastCollect.getMixtRembNumber());
        }
        currentCollect.setMixtRembNumber(result);
        // Paid and recuperation times are passed the amount range, not the number range, like the
        // other BigInteger lists.
        currentCollect.setParkingPaidTime(computeDeltaForBigInteger(this.getParkingPaidTime(), lastCollect.getParkingPaidTime(), AmmountCounterSize));
        currentCollect.setParkingRecuperationTime(computeDeltaForBigInteger(this.getParkingRecuperationTime(), lastCollect.getParkingRecuperationTime(),
                AmmountCounterSize));
        currentCollect.setSliceTicketNumber(computeDeltaForInteger(this.getSliceTicketNumber(), lastCollect.getSliceTicketNumber(), numberCounterSize));
        currentCollect.setDate(this.getDateAsCalendar());
        currentCollect.setSTRAmount(computeDeltaForBigInteger(this.getSTRAmount(), lastCollect.getSTRAmount(), AmmountCounterSize));
        currentCollect.setSTRNumber(computeDeltaForInteger(this.getSTRNumber(), lastCollect.getSTRNumber(), numberCounterSize));
        currentCollect.setSTRRecuperationAmount(computeDeltaForBigInteger(this.getSTRRecuperationAmount(), lastCollect.getSTRRecuperationAmount(), AmmountCounterSize));
        currentCollect.setSTRRecuperationNumber(computeDeltaForInteger(this.getSTRRecuperationNumber(), lastCollect.getSTRRecuperationNumber(), numberCounterSize));
        currentCollect.setTotalParkingTime(computeDeltaForBigInteger(this.getTotalParkingTime(), lastCollect.getTotalParkingTime(), AmmountCounterSize));
        currentCollect.setTotalSTRRecuperationTime(computeDeltaForBigInteger(this.getTotalSTRRecuperationTime(), lastCollect.getTotalSTRRecuperationTime(), AmmountCounterSize));

        // Gap check on collect numbers: with a previous number of 41 and a current number of 44,
        // the result gets reconstitutedFrom(42); 42 after 41 leaves it unmarked. A current number
        // lower than the previous one also gives a difference other than 1.
        if ((this.getNumber() - lastCollect.getNumber()) != 1) {
            currentCollect.reconstitutedFrom(lastCollect.getNumber() + 1);
        }
        return currentCollect;
    }

    @Override
    public DBCumulCollect getDBCumulCollect() {
        // Persistence for this snapshot type goes through the shared instance returned by
        // DBCPeriodicCollect.getInstance.
        return DBCPeriodicCollect.getInstance();
    }

    @Override
    public boolean isMoreRecent(CumulatedCollect referenceCollect) {
        // Throws ClassCastException for another implementation. Equal record dates return false
        // because Calendar.after is strict.
        CPeriodicCollect reference = (CPeriodicCollect) referenceCollect;
        return this.getDateAsCalendar().after(reference.getDateAsCalendar());
    }

    @Override
    public boolean isResetDone(CumulatedCollect referenceCollect) {
        // Strict comparison, so equal reset dates count as no reset. Unlike isMoreRecent, the
        // reference is not cast, so any CumulatedCollect can be passed.
        return this.getResetRamDate().after(referenceCollect.getResetRamDate());
    }

    /**
     * Pairs card groups by position and diffs each pair with PCCardGroupCollect.buildDiff, passing
     * this snapshot's device and this snapshot.
     */
    private ArrayList<PCardGroupCollect> computeDeltaForcardGroupList(ArrayList<PCardGroupCollect> newList, ArrayList<PCardGroupCollect> lastList) {
        ArrayList<PCardGroupCollect> delta = new ArrayList<PCardGroupCollect>();
        // A null or empty new list returns null rather than an empty list, so setCardGroups on the
        // result can receive null.
        if (newList == null || newList.size() == 0) {
            return null;
        } else if (lastList == null || lastList.size() == 0) {
            // With no previous groups, a shallow clone of the new list is returned without
            // diffing.
            return (ArrayList<PCardGroupCollect>) newList.clone();
        } else {
            // maxIndex is the smaller size. With 3 new and 2 previous groups, 2 diffs are added,
            // then the third new group as it is.
            int maxIndex = newList.size() >= lastList.size() ? lastList.size() : newList.size();
            Iterator<PCardGroupCollect> newIt = newList.iterator();
            Iterator<PCardGroupCollect> lastIt = lastList.iterator();

            int i = 0;
            while (i < maxIndex) {
                // Elements must be PCCardGroupCollect; any other PCardGroupCollect subtype throws
                // ClassCastException here.
                PCCardGroupCollect value1 = (PCCardGroupCollect) newIt.next();
                PCCardGroupCollect value2 = (PCCardGroupCollect) lastIt.next();
                delta.add(PCCardGroupCollect.buildDiff(this.getDevice(), value1, value2, this));
                i++;
            }

            while (newIt.hasNext()) {
                delta.add(newIt.next());
            }
            // Leftover groups from the previous list are appended as they are. At most one of the
            // two trailing loops adds anything, since both iterators have advanced maxIndex times
            // and one of them is then exhausted.
            while (lastIt.hasNext()) {
                delta.add(lastIt.next());
            }
            return delta;
        }
    }
}
