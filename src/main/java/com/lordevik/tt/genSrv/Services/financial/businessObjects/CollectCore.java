/*
 * Holds one set of collect counter readings and derives the difference between two readings,
 * allowing for counters that roll over at their maximum. The readings are lists indexed by a
 * 1-based user number (amounts, ticket numbers, recover and reloading amounts and numbers) plus
 * single fine and remb amounts and numbers. buildDiff reads the counter maxima for the device's
 * class from DeviceCountersSize. It then passes the lists to computeDeltaForBigInteger or
 * computeDeltaForInteger and the scalars to computeDelta, adding maximum plus one to the newer
 * value whenever a plain subtraction would be negative. Status, device, date, collect number,
 * identifier and reconstitution data come from the attached Collect parent, so setParent should be
 * called before these are read.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.ccf.Parking.codec.DeviceCountersSize;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Cloneable is honoured by an overridden clone that builds a fresh instance and copies selected
 * fields, not by Object.clone.
 */
public class CollectCore extends BusinessObject implements
        Cloneable, Serializable {

    private static final long serialVersionUID = 210345395974368751L;
    /**
     * Source of status, device, date, collect number, identifier and reconstitution state; it may
     * be null, and each accessor handles that differently.
     */
    private Collect m_parent;
    /**
     * The per-user lists keep user n at position n - 1, and the indexed setters replace an
     * existing element, so they throw IndexOutOfBoundsException unless the list already holds at
     * least user elements.
     */
    private ArrayList<BigInteger> m_amount;
    private ArrayList<Integer> m_ticketNumber;
    private ArrayList<BigInteger> m_reloadingAmount;
    private ArrayList<Integer> m_reloadingNumber;
    private ArrayList<BigInteger> m_recoverAmount;
    private ArrayList<Integer> m_recoverNumber;
    private BigInteger m_fineAmount;
    /**
     * A null here reads as 0 through getFineNumber, but buildDiff and fillNullValuesWithValuesIn
     * test the raw field to tell "never set" from zero.
     */
    private Long m_fineNumber = null;
    private BigInteger m_rembAmount;
    private Long m_rembNumber = null;
    /**
     * The totals stay null until addAmount, addNumber or a setter fills them, and hasNoPayment
     * treats a null count as no payment.
     */
    private BigInteger m_totalAmount = null;
    private Long m_totalNumber = null;
    private PKFCurrency m_currency = null;
    private Date m_reset_ram_date;
    /**
     * Overwritten by setParent with the parent's status, or with 3 when the parent is null;
     * clone() leaves it at 0.
     */
    private int m_status = 0;
    private String m_comments = null;
    private Integer m_batchId = null;
    private Integer m_chronoId = null;
    private Integer m_fromId = null;
    private Integer m_toId = null;
    private Integer m_fromIdPnd = null;
    private Integer m_toIdPnd = null;
    private Integer m_amountPnd;
    private Integer m_remainingFunds;

    /**
     * Starts with empty lists and zero fine and remb values, so getters on a fresh object do not
     * return null; fillNullValuesWithValuesIn still treats these empty lists as missing.
     */
    public CollectCore() {
        super();
        setAmount(new ArrayList<BigInteger>());
        setTicketNumber(new ArrayList<Integer>());
        setRecoverAmount(new ArrayList<BigInteger>());
        setRecoverNumber(new ArrayList<Integer>());
        setReloadingAmount(new ArrayList<BigInteger>());
        setReloadingNumber(new ArrayList<Integer>());
        setFineAmount(new BigInteger("0"));
        setFineNumber(0);
        setRembAmount(new BigInteger("0"));
        setRembNumber(0);
    }

    public ArrayList<BigInteger> getAmount() {
        return m_amount;
    }

    public void setAmount(ArrayList<BigInteger> amount) {
        m_amount = amount;
    }

    public void setAmount(int user, BigInteger amount) {
        // The user number is 1-based: user 1 writes index 0.
        m_amount.set(user - 1, amount);
    }

    public BigInteger getFineAmount() {
        return m_fineAmount;
    }

    public void setFineAmount(BigInteger amount) {
        m_fineAmount = amount;
    }

    public long getFineNumber() {
        // A null count is reported as 0, so callers such as equals cannot tell an unset count from
        // a zero count.
        if (m_fineNumber == null) {
            return 0;
        }
        return m_fineNumber;
    }

    public void setFineNumber(long number) {
        m_fineNumber = number;
    }

    public ArrayList<BigInteger> getReloadingAmount() {
        return m_reloadingAmount;
    }

    public void setReloadingAmount(ArrayList<BigInteger> amount) {
        m_reloadingAmount = amount;
    }

    public void setReloadingAmount(int user, BigInteger amount) {
        m_reloadingAmount.set(user - 1, amount);
    }

    public ArrayList<Integer> getReloadingNumber() {
        return m_reloadingNumber;
    }

    public void setReloadingNumber(ArrayList<Integer> number) {
        m_reloadingNumber = number;
    }

    public void setReloadingNumber(int user, Integer number) {
        m_reloadingNumber.set(user - 1, number);
    }

    public BigInteger getRembAmount() {
        return m_rembAmount;
    }

    public void setRembAmount(BigInteger amount) {
        m_rembAmount = amount;
    }

    public long getRembNumber() {
        if (m_rembNumber == null) {
            return 0;
        }
        return m_rembNumber;
    }

    public void setRembNumber(long number) {
        m_rembNumber = number;
    }

    public void setTotalAmount(BigInteger totalAmount) {
        m_totalAmount = totalAmount;
    }

    public BigInteger getTotalAmount() {
        return m_totalAmount;
    }

    public void setTotalNumber(Long totalNumber) {
        m_totalNumber = totalNumber;
    }

    public Long getTotalNumber() {
        return m_totalNumber;
    }

    public ArrayList<BigInteger> getRecoverAmount() {
        return m_recoverAmount;
    }

    public void setRecoverAmount(ArrayList<BigInteger> recoverAmount) {
        m_recoverAmount = recoverAmount;
    }

    public void setRecoverAmount(int user, BigInteger amount) {
        m_recoverAmount.set(user - 1, amount);
    }

    public ArrayList<Integer> getRecoverNumber() {
        return m_recoverNumber;
    }

    public void setRecoverNumber(ArrayList<Integer> recoverNumber) {
        m_recoverNumber = recoverNumber;
    }

    public void setRecoverNumber(int user, Integer number) {
        m_recoverNumber.set(user - 1, number);
    }

    public ArrayList<Integer> getTicketNumber() {
        return m_ticketNumber;
    }

    public int getStatus() {
        return m_status;
    }

    public void setStatus(int status) {
        m_status = status;
    }

    public void setTicketNumber(ArrayList<Integer> number) {
        m_ticketNumber = number;
    }

    public void setTicketNumber(int user, Integer number) {
        m_ticketNumber.set(user - 1, number);
    }

    public Collect getParent() {
        return m_parent;
    }

    public void setParent(Collect parent) {
        m_parent = parent;
        // Attaching a parent also copies the parent's status at this moment; later changes to the
        // parent's status are not reflected here.
        if (null != m_parent) {
            m_status = parent.getStatus();
        } else {
            m_status = 3;
        }
    }

    /**
     * Throws NullPointerException when there is no parent. toString checks for a parent before
     * calling this.
     */
    public Device getCollectDevice() {
        return getParent().getDevice();
    }

    /**
     * Like getCollectDevice, this dereferences the parent and so needs one to be attached.
     */
    public Calendar getCollectDate() {
        return getParent().getDateAsCalendar();
    }

    public int getCollectNumber() {
        // Returns 0 without a parent, so equals treats two detached lines as having the same
        // collect number.
        if (null == getParent()) {
            return 0;
        }
        return getParent().getNumber();
    }

    public PKFCurrency getCurrency() {
        return m_currency;
    }

    public void setCurrency(PKFCurrency currency) {
        m_currency = currency;
    }

    protected Date getResetRamDate() {
        return m_reset_ram_date;
    }

    protected void setResetRamDate(Date _reset_ram_date) {
        m_reset_ram_date = _reset_ram_date;
    }

    public String getComments() {
        return m_comments;
    }

    public void setComments(String comments) {
        m_comments = comments;
    }

    public Integer getBatchId() {
        return m_batchId;
    }

    public void setBatchId(Integer batchId) {
        m_batchId = batchId;
    }

    public Integer getChronoId() {
        return m_chronoId;
    }

    public void setChronoId(Integer chronoId) {
        m_chronoId = chronoId;
    }

    @Override
    public DBStorable getStorableObject() {
        // Persistence for this type goes through the instance returned by
        // DBCollectCore.getInstance.
        return DBCollectCore.getInstance();
    }

    /**
     * Fills only what is missing here from refCollect: a null or empty list counts as missing and
     * gets a new list copied from the reference, so later edits to either list stay separate. Null
     * scalars take the reference's value, and a null refCollect leaves everything unchanged.
     */
    protected void fillNullValuesWithValuesIn(CollectCore refCollect) {
        if (refCollect == null) {
            return;
        }
        if (getAmount() == null || getAmount().size() == 0) {
            setAmount(new ArrayList<BigInteger>(refCollect.getAmount()));
        }
        if ((getTicketNumber() == null || getTicketNumber().size() == 0)
                && refCollect.getTicketNumber() != null) {
            setTicketNumber(new ArrayList<Integer>(refCollect.getTicketNumber()));
        }
        if ((getRecoverAmount() == null || getRecoverAmount().size() == 0)
                && refCollect.getRecoverAmount() != null) {
            setRecoverAmount(new ArrayList<BigInteger>(refCollect.getRecoverAmount()));
        }
        if ((getRecoverNumber() == null || getRecoverNumber().size() == 0)
                && refCollect.getRecoverNumber() != null) {
            setRecoverNumber(new ArrayList<Integer>(refCollect.getRecoverNumber()));
        }
        if ((getReloadingAmount() == null || getReloadingAmount().size() == 0)
                && refCollect.getReloadingAmount() != null) {
            setReloadingAmount(new ArrayList<BigInteger>(refCollect.getReloadingAmount()));
        }
        if ((getReloadingNumber() == null || getReloadingNumber().size() == 0)
                && refCollect.getReloadingNumber() != null) {
            setReloadingNumber(new ArrayList<Integer>(refCollect.getReloadingNumber()));
        }
        // The raw field is tested because getFineNumber never returns null; the value taken from
        // the reference is itself 0 if the reference's count is unset.
        if (m_fineNumber == null) {
            setFineNumber(refCollect.getFineNumber());
        }
        if (getFineAmount() == null) {
            setFineAmount(refCollect.getFineAmount());
        }
        if (m_rembNumber == null) {
            setRembNumber(refCollect.getRembNumber());
        }
        if (getRembAmount() == null) {
            setRembAmount(refCollect.getRembAmount());
        }
        if (getCurrency() == null) {
            setCurrency(refCollect.getCurrency());
        }
    }


    /**
     * Compute difference between two collect lines including rollover management.
     * 
     * @param de
     *            device used to determine the counter sizes
     * @param first
     *            line to compare
     * @param second
     *            line to compare
     * @return difference as a line, null if the first line is null, or a copy
     *         of the first line if the second line is null.
     */
    protected static CollectCore buildDiff(Device de, CollectCore first, CollectCore second) {
        // Precondition: de must be non-null whenever both lines are present, because its class
        // selects the counter sizes. first is treated as the newer reading and second as the older
        // one.
        if (first == null) {
            return null;
        }
        if (second == null) {
            // The copy is attached to first's own parent, so it takes that parent's status.
            return first.clone(first.getParent());
        }

        CollectCore cc = new CollectCore();

        // check device type in order to determine counter size
        BigInteger zero = new BigInteger("0");

        // The map must hold an Integer under NUMBER_MAX and a BigInteger under AMOUNT_MAX,
        // otherwise the casts below throw ClassCastException.
        Map<Integer, Number> countersSize = DeviceCountersSize.getCounterSizeFor(de.getClass());
        int numberCounterSize = ((Integer) countersSize
                .get(DeviceCountersSize.NUMBER_MAX)).intValue();
        BigInteger AmountCounterSize = (BigInteger) countersSize.get(DeviceCountersSize.AMOUNT_MAX);

        BigInteger bigResult;
        long result;

        // Each list pair is diffed position by position against the matching device maximum:
        // amounts use the BigInteger maximum and counts use the int maximum.
        cc.setAmount(computeDeltaForBigInteger(first.getAmount(),
                second.getAmount(), AmountCounterSize));
        cc.setTicketNumber(computeDeltaForInteger(first.getTicketNumber(),
                second.getTicketNumber(), numberCounterSize));
        cc.setRecoverAmount(computeDeltaForBigInteger(first.getRecoverAmount(),
                second.getRecoverAmount(), AmountCounterSize));
        cc.setRecoverNumber(computeDeltaForInteger(first.getRecoverNumber(),
                second.getRecoverNumber(), numberCounterSize));
        cc.setReloadingAmount(computeDeltaForBigInteger(first.getReloadingAmount(),
                second.getReloadingAmount(), AmountCounterSize));
        cc.setReloadingNumber(computeDeltaForInteger(first.getReloadingNumber(),
                second.getReloadingNumber(), numberCounterSize));

        // case no rollover occured during fine computation.
        bigResult = computeDelta(first.getFineAmount(), second.getFineAmount());
        // A negative difference is read as a counter that wrapped past AMOUNT_MAX. For example,
        // with a maximum of 999, first 5 and second 990: 5 - 990 = -985, so first becomes 5 + 999
        // + 1 = 1005 and the result is 1005 - 990 = 15.
        if (bigResult.compareTo(zero) >= 0) {
            cc.setFineAmount(bigResult);
        } else {
            BigInteger value1 = first.getFineAmount();
            BigInteger value2 = second.getFineAmount();
            // Reaching this branch means computeDelta subtracted two non-null values, because a
            // null in either one yields a non-negative or newer value instead.
            value1 = value1.add(AmountCounterSize).add(
                    new BigInteger("1"));
            cc.setFineAmount(computeDelta(value1, value2));
        }

        // case no rollover occured during fine computation.
        result = 0;
        // An unset fine count in the newer line gives a delta of 0 with no rollover check; an
        // unset count in the older line reads as 0.
        if (first.m_fineNumber != null) {
            result = computeDelta(first.getFineNumber(),
                    second.getFineNumber());
        }
        if (result >= 0) {
            cc.setFineNumber(result);
        } else {
            long value1 = first.getFineNumber();
            long value2 = second.getFineNumber();
            // Rollover for counts uses NUMBER_MAX. For example, with a maximum of 99, first 3 and
            // second 97: 3 - 97 = -94, so 3 + 100 - 97 = 6.
            value1 = value1 + numberCounterSize + 1;
            cc.setFineNumber(computeDelta(value1, value2));
        }

        // case no rollover occured during remb computation .
        bigResult = computeDelta(first.getRembAmount(), second.getRembAmount());
        if (bigResult.compareTo(zero) >= 0) {
            cc.setRembAmount(bigResult);
        } else {
            BigInteger value1 = first.getRembAmount();
            BigInteger value2 = second.getRembAmount();
            value1 = value1.add(AmountCounterSize).add(
                    new BigInteger("1"));
            cc.setRembAmount(computeDelta(value1, value2));
        }

        // case no rollover occured during remb computation .
        result = 0;
        // The same unset-means-zero rule as the fine count applies to the remb count.
        if (first.m_rembNumber != null) {
            result = computeDelta(first.getRembNumber(), second.getRembNumber());
        }
        if (result >= 0) {
            cc.setRembNumber(result);
        } else {
            long value1 = first.getRembNumber();
            long value2 = second.getRembNumber();
            value1 = value1 + numberCounterSize + 1;
            cc.setRembNumber(computeDelta(value1, value2));
        }
        // Only the currency is carried over; parent, status, totals, ids and comments of the
        // result keep their defaults.
        cc.setCurrency(first.getCurrency());
        return cc;
    }


    /**
     * Besides adding to the total amount, this also starts the total count at 0 if it is unset, so
     * hasNoPayment can see a non-null count after amounts alone have been added.
     */
    public void addAmount(Integer addAmount) {
        if (addAmount == null) {
            return;
        }

        if (getTotalAmount() == null) {
            setTotalAmount(new BigInteger("0"));
        }
        if (getTotalNumber() == null) {
            setTotalNumber(0L);
        }
        // The Integer goes through its decimal string into BigInteger, so negative values subtract
        // from the total.
        setTotalAmount(getTotalAmount().add(new BigInteger(addAmount.toString())));
    }

    public void addNumber(Integer addNumber) {
        if (addNumber == null) {
            return;
        }
        if (getTotalNumber() == null) {
            setTotalNumber(0L);
        }
        // The Integer is widened to long before the addition, so the running count does not wrap
        // at the int range.
        setTotalNumber(getTotalNumber() + addNumber);
    }


    /**
     * Returns a new list and never modifies its inputs. Positions present in both lists get newer
     * minus older, adding maxValue + 1 to the newer value first when it is smaller, as for a
     * wrapped counter. Extra positions from the longer list are appended unchanged, and null
     * elements in the common range throw NullPointerException.
     */
    protected static ArrayList<BigInteger> computeDeltaForBigInteger(ArrayList<BigInteger> newList,
            ArrayList<BigInteger> lastList, BigInteger maxValue) {
        // The wrap distance is one more than the largest counter value: a counter with maximum 999
        // returns to 0 after 1000 steps.
        maxValue = (maxValue.add(new BigInteger("1")));

        ArrayList<BigInteger> delta = new ArrayList<BigInteger>();
        // An empty or null newer list always gives an empty result, even if the older list has
        // values.
        if (newList == null || newList.size() == 0) {
            return delta;
        }

        // lastList is null or empty: return a copy of the new list.
        if (lastList == null || lastList.size() == 0) {
            return new ArrayList<BigInteger>(newList);
        }

        // Only the shorter length is diffed pairwise; after the loop at most one iterator still
        // has elements, so at most one of the two trailing loops adds anything.
        int maxIndex = newList.size() >= lastList.size() ? lastList.size() : newList.size();
        Iterator<BigInteger> newIt = newList.iterator();
        Iterator<BigInteger> lastIt = lastList.iterator();
        BigInteger value1;
        BigInteger value2;

        for (int i = 0; i < maxIndex; i++) {
            value1 = newIt.next();
            value2 = lastIt.next();

            // With maxValue 1000 (maximum 999), new 10 and last 995 give 10 + 1000 - 995 = 15.
            if (value1.compareTo(value2) < 0) { // case a rollover occured.
                value1 = value1.add(maxValue);
            }
            delta.add(computeDelta(value1, value2));
        }

        // add remaining items of the new list.
        while (newIt.hasNext()) {
            delta.add(newIt.next());
        }

        // add remaining items of the last list.
        while (lastIt.hasNext()) {
            delta.add(lastIt.next());
        }
        return delta;
    }


    /**
     * Integer counterpart of computeDeltaForBigInteger with the same rules: a copy of newList when
     * lastList is null or empty, pairwise wrap-aware deltas over the common length, then unchanged
     * leftover elements. Arithmetic is done in int after unboxing.
     */
    protected static ArrayList<Integer> computeDeltaForInteger(ArrayList<Integer> newList,
            ArrayList<Integer> lastList, int maxValue) {
        maxValue++;

        ArrayList<Integer> delta = new ArrayList<Integer>();
        if (newList == null || newList.size() == 0) {
            return delta;
        }

        // lastList is null or empty: return a copy of the new list.
        if (lastList == null || lastList.size() == 0) {
            return new ArrayList<Integer>(newList);
        }

        int maxIndex = newList.size() >= lastList.size() ? lastList.size() : newList.size();
        Iterator<Integer> newIt = newList.iterator();
        Iterator<Integer> lastIt = lastList.iterator();
        Integer value1;
        Integer value2;

        for (int i = 0; i < maxIndex; i++) {
            value1 = newIt.next();
            value2 = lastIt.next();

            // For example, with a maximum of 65535 (maxValue 65536), new 4 and last 65530 give 4 +
            // 65536 - 65530 = 10.
            if (value1.compareTo(value2) < 0) { // case a rollover occured.
                value1 = value1 + maxValue;
            }
            delta.add(computeDelta(value1, value2));
        }

        // add remaining items of the new list.
        while (newIt.hasNext()) {
            delta.add(newIt.next());
        }

        // add remaining items of the last list.
        while (lastIt.hasNext()) {
            delta.add(lastIt.next());
        }
        return delta;
    }

    /**
     * A null newer value gives 0 and a null older value gives the newer value unchanged, so a
     * missing old reading counts the whole new reading as the difference.
     */
    protected static BigInteger computeDelta(BigInteger newValue,
            BigInteger oldValue) {
        BigInteger delta = new BigInteger("0");

        if (newValue == null) {
            return delta;
        }
        // return newValue if oldValue is null.
        if (oldValue == null) {
            return newValue;
        }

        delta = newValue.subtract(oldValue);

        return delta;
    }

    /**
     * Same null rules as the BigInteger overload: a null newer value gives 0 and a null older
     * value returns the newer value.
     */
    protected static Integer computeDelta(Integer newValue,
            Integer oldValue) {
        Integer delta = 0;

        if (newValue == null) {
            return delta;
        }
        // return newValue if oldValue is null.
        if (oldValue == null) {
            return newValue;
        }
        delta = newValue - oldValue;

        return delta;
    }

    /**
     * Primitive overloads have no null handling; buildDiff supplies values already defaulted to 0
     * by the getters.
     */
    protected static long computeDelta(long newValue,
            long oldValue) {

        return newValue - oldValue;
    }

    protected static int computeDelta(int newValue,
            int oldValue) {

        return newValue - oldValue;
    }

    /**
     * Copies this collect line and attaches the copy to the given parent.
     * 
     * @return a copy of the current object
     */
    public CollectCore clone(Collect parent) {

        // clone() leaves the copy detached; setParent then sets its parent and, through it, its
        // status.
        CollectCore cc = (CollectCore) clone();
        cc.setParent(parent);

        return cc;
    }

    @Override
    protected Object clone() {

        // Copies the six lists into new ArrayLists, so the copy's lists can be edited
        // independently. It also copies fine and remb values, the reset RAM date and the currency.
        // Totals, status, comments, batch, chrono and the other ids are not copied. Counts go
        // through getters, so an unset count becomes 0 in the copy.
        CollectCore cc = new CollectCore();

        cc.setAmount(new ArrayList<BigInteger>(getAmount()));
        cc.setFineAmount(getFineAmount());
        cc.setFineNumber(getFineNumber());
        cc.setReloadingAmount(new ArrayList<BigInteger>(getReloadingAmount()));
        cc.setReloadingNumber(new ArrayList<Integer>(getReloadingNumber()));
        cc.setRembAmount(getRembAmount());
        cc.setRembNumber(getRembNumber());
        cc.setTicketNumber(new ArrayList<Integer>(getTicketNumber()));
        cc.setRecoverAmount(new ArrayList<BigInteger>(getRecoverAmount()));
        cc.setRecoverNumber(new ArrayList<Integer>(getRecoverNumber()));
        cc.setResetRamDate(getResetRamDate());
        cc.setCurrency(getCurrency());

        return cc;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (!(obj instanceof CollectCore))
            return false;

        CollectCore collectCore = (CollectCore) obj;
        // Equality covers the six lists, the parent's collect number (0 without a parent) and the
        // fine and remb amounts and counts; status, currency, totals and ids are ignored.
        return ((m_amount == null ? collectCore.m_amount == null : m_amount.equals(collectCore.m_amount))
                && (m_ticketNumber == null ? collectCore.m_ticketNumber == null : m_ticketNumber
                        .equals(collectCore.m_ticketNumber)) && getCollectNumber() == collectCore
                .getCollectNumber())
                && (m_fineAmount == null ? collectCore.m_fineAmount == null : m_fineAmount
                        .equals(collectCore.m_fineAmount)) && getFineNumber() == collectCore.getFineNumber()
                && (m_reloadingAmount == null ? collectCore.m_reloadingAmount == null : m_reloadingAmount
                        .equals(collectCore.m_reloadingAmount))
                && (m_reloadingNumber == null ? collectCore.m_reloadingNumber == null : m_reloadingNumber
                        .equals(collectCore.m_reloadingNumber))
                && (m_rembAmount == null ? collectCore.m_rembAmount == null : m_rembAmount
                        .equals(collectCore.m_rembAmount)) && getRembNumber() == collectCore.getRembNumber()
                && (m_recoverAmount == null ? collectCore.m_recoverAmount == null : m_recoverAmount
                        .equals(collectCore.m_recoverAmount))
                && (m_recoverNumber == null ? collectCore.m_recoverNumber == null : m_recoverNumber
                        .equals(collectCore.m_recoverNumber));
    }


    @Override
    public int hashCode() {
        // Uses only the fine and remb amounts, which equals also compares, so equal objects share
        // a hash. intValue keeps the low 32 bits, and a null amount counts as 1.
        return (m_fineAmount != null ? m_fineAmount.intValue() : 1)
                * (m_rembAmount != null ? m_rembAmount.intValue() : 1);
    }

    /**
     * The reconstitution methods delegate to the parent; without one this call does nothing,
     * isReconstituted reports false and the start number is -1.
     */
    public void reconstitutedFrom(int startCollectNumber) {
        if (getParent() != null) {
            getParent().reconstitutedFrom(startCollectNumber);
        }
    }

    public boolean isReconstituted() {
        if (getParent() != null) {
            return getParent().isReconstituted();
        }
        return false;
    }

    public int getReconstitutedStartCollectNumber() {
        if (getParent() != null) {
            return getParent().getReconstitutedStartCollectNumber();
        }
        return -1;
    }

    @Override
    public Integer getIdentifier() {
        // With a parent, the parent's identifier wins over the one stored in the superclass.
        if (m_parent == null) {
            return super.getIdentifier();
        }
        return m_parent.getIdentifier();
    }

    @Override
    public void setIdentifier(Integer identifier) {
        // The identifier is stored locally and also pushed to the parent, so both report the same
        // value while attached.
        super.setIdentifier(identifier);
        if (m_parent != null) {
            m_parent.setIdentifier(identifier);
        }
    }

    /**
     * Compares two objects on the fine and remb fields only.
     */
    public boolean equalsDetail(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (!(obj instanceof CollectCore))
            return false;

        CollectCore collectCore = (CollectCore) obj;
        // Counts are compared through the getters, so an unset count equals an explicit 0.
        return (m_fineAmount == null ? collectCore.m_fineAmount == null : m_fineAmount
                .equals(collectCore.m_fineAmount))
                && getFineNumber() == collectCore.getFineNumber()
                && (m_rembAmount == null ? collectCore.m_rembAmount == null : m_rembAmount
                        .equals(collectCore.m_rembAmount)) && getRembNumber() == collectCore.getRembNumber();
    }


    public Integer getFromId() {
        return m_fromId;
    }


    public void setFromId(Integer fromId) {
        this.m_fromId = fromId;
    }


    public Integer getToId() {
        return m_toId;
    }


    public void setToId(Integer toId) {
        this.m_toId = toId;
    }

    public Integer getFromIdPnd() {
        return m_fromIdPnd;
    }

    public void setFromIdPnd(Integer fromIdPnd) {
        this.m_fromIdPnd = fromIdPnd;
    }

    public Integer getToIdPnd() {
        return m_toIdPnd;
    }

    public void setToIdPnd(Integer toIdPnd) {
        this.m_toIdPnd = toIdPnd;
    }

    /**
     * @return the PND amount or null
     */
    public Integer getAmountPnd() {
        return m_amountPnd;
    }

    /**
     * @param amountPnd
     *            the amount to set
     */
    public void setAmountPnd(Integer amountPnd) {
        m_amountPnd = amountPnd;
    }

    /**
     * @return the remaining funds value or zero.
     */
    public Integer getRemainingFunds() {
        // Lazily stores 0 on first read, so after this call the field itself is no longer null.
        if (m_remainingFunds == null) {
            m_remainingFunds = 0;
        }
        return m_remainingFunds;
    }


    public void setRemainingFunds(Integer remainingFunds) {
        m_remainingFunds = remainingFunds;
    }

    public boolean hasNoPayment() {
        // Looks only at the total count; a total amount without a count still counts as no
        // payment.
        return m_totalNumber == null || m_totalNumber.longValue() == 0;
    }

    private boolean hasNoPaymentInList(ArrayList<Integer> numbers) {
        for (Integer number : numbers) {
            if (number != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // The device is fetched only when a parent exists, because getCollectDevice dereferences
        // the parent; the other values tolerate a missing parent.
        return String.format("Collect Core nb: %s, Device: %s, Chrono: %s, reconstitued: %s, status: %s",
                toString(getCollectNumber()), toString(getParent() == null ? null : getCollectDevice()), toString(getChronoId()),
                isReconstituted(), toString(getStatus()));
    }

    protected String toString(Object obj) {
        // Null-safe conversion used by toString, printing the text null for a missing value.
        return obj == null ? "null" : obj.toString();
    }
}
