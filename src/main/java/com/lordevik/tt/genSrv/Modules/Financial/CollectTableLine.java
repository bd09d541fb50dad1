/*
 * Represents one row of a financial collect table: a collect's database id, date, device,
 * currency, status, payment mean, operation type, and totals of amounts and counts. Amounts and
 * counts are kept in six-slot arrays, with slots 0 to 4 for users and slot 5 for a single overall
 * value; the getters sum every filled slot. The static builders read an ACollect's CollectCore and
 * produce either one OPERATION_ALL line with a net total, or one line per operation type that all
 * share the collect's id, date and device. Lines are ordered by collect database id, so lines
 * split from the same collect compare as equal.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.impl.Datable;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectStatusConstants;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.StatusObject;
import com.lordevik.tt.genSrv.pkf.CurrencyRetrievable;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Color;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectTableLine implements Comparable<CollectTableLine>,
        Serializable, DeviceRetrievable, Datable, CurrencyRetrievable {
    private static final long serialVersionUID = 5054279876183774716L;
    public static final Color REGULATE_COLOR = new Color(255, 230, 80);
    public static final Color STANDARD_COLOR = Color.WHITE;
    /**
     * Operation codes are stored by setTypeOperation and mapped to message keys by
     * getI18NOperationTypeKey. Value 7 has no constant, so it maps to the unknown key.
     */
    public static final int OPERATION_ALL = 0;
    public static final int OPERATION_PARKING = 1;
    public static final int OPERATION_DEBIT2RELOAD = 2;
    public static final int OPERATION_FINE = 3;
    public static final int OPERATION_REMB = 4;
    public static final int OPERATION_RELOAD = 5;
    public static final int OPERATION_RECOVERCAUTION = 6;
    public static final int OPERATION_NUMBEROFCHECK = 8;
    public static final int OPERATION_CARDDEBIT = 9;
    public static final int OPERATION_EXTERN_SERVICE = 10;
    /**
     * Count of per-user slots. The arrays have one extra slot, index MAX_USER_NUM, for the value
     * written by the single-argument setters.
     */
    protected static final int MAX_USER_NUM = 5;
    /**
     * Contains each of the ten operation constants above, that is 0 to 10 except 7.
     */
    public static final Set<Integer> ALL_OPERATIONS_SET = new HashSet<Integer>(Arrays.asList(new Integer[] { OPERATION_ALL, OPERATION_PARKING, OPERATION_DEBIT2RELOAD, OPERATION_FINE, OPERATION_REMB, OPERATION_RELOAD, OPERATION_RECOVERCAUTION, OPERATION_NUMBEROFCHECK, OPERATION_CARDDEBIT,
            OPERATION_EXTERN_SERVICE }));
    /**
     * Stays -1 when the line is created without a database id.
     */
    private Integer m_collectDBId = -1;
    private Calendar m_collectDate = null;
    private int m_idNumber;
    private Device m_device = null;
    private int m_deviceID = -1;
    private PKFCurrency m_currency = null;
    /**
     * Starts as the OK status until setStatus replaces it.
     */
    private StatusObject m_status = Collect.STATUS_CTS
            .getStatus(CollectStatusConstants.OK);
    /**
     * Slots 0 to MAX_USER_NUM - 1 hold per-user amounts and the last slot holds the overall
     * amount. Null slots count as zero when summed.
     */
    private BigInteger[] m_amount = new BigInteger[MAX_USER_NUM + 1];
    /**
     * Counts use the same slot layout as m_amount.
     */
    private Long[] m_number = new Long[MAX_USER_NUM + 1];
    private PaymentMean m_paymentType = null;
    private int m_typeOperation;
    private Color m_stateColor = STANDARD_COLOR;
    private boolean m_reconstituted = false;
    private int m_reconstitutedStartCollectNumber = -1;
    private Integer m_fromIdPnd = null;
    private Integer m_toIdPnd = null;

    public CollectTableLine(final int uniqueCollectDbId) {
        m_collectDBId = uniqueCollectDbId;
    }

    public CollectTableLine() {
        m_collectDBId = -1;
    }

    public Integer getCollectDBId() {
        return m_collectDBId;
    }

    /**
     * Sums every non-null slot starting from zero, so a line with nothing set returns 0. Example:
     * setAmount(10) and then setAmount(3, 0) leave the slots as [3, null, null, null, null, 10],
     * which gives a total of 13.
     */
    public BigInteger getAmount() {
        BigInteger total = new BigInteger("0");
        for (int i = 0; i <= MAX_USER_NUM; i++) {
            if (m_amount[i] != null) {
                total = total.add(m_amount[i]);
            }
        }
        return total;
    }

    public Color getStateColor() {
        return m_stateColor;
    }

    public Calendar getCollectDate() {
        return m_collectDate;
    }

    public Device getDevice() {
        return m_device;
    }

    public int getDeviceID() {
        return m_deviceID;
    }

    public int getIdNumber() {
        return m_idNumber;
    }

    /**
     * Same summing as getAmount, applied to counts. The long total is boxed on return, so the
     * result is never null.
     */
    public Long getNumber() {
        long total = 0;
        for (int i = 0; i <= MAX_USER_NUM; i++) {
            if (m_number[i] != null) {
                total += m_number[i];
            }
        }
        return total;
    }

    /**
     * Writes only the overall slot, so per-user amounts set earlier still add into getAmount.
     */
    public void setAmount(final BigInteger amount) {
        m_amount[MAX_USER_NUM] = amount;
    }

    /**
     * Any index outside 0 to MAX_USER_NUM - 1 is ignored without error. The overall slot can only
     * be written through setAmount(BigInteger).
     */
    public void setAmount(final BigInteger amount, final int i) {
        if (i >= 0 && i < MAX_USER_NUM) {
            m_amount[i] = amount;
        }
    }

    /**
     * Merges only the per-user slots 0 to 4 of the given array and leaves the overall slot
     * untouched.
     */
    public void sumUserAmounts(final BigInteger[] amount) {
        sumAmounts(amount, MAX_USER_NUM);
    }

    /**
     * Merges all six slots, including the overall one.
     */
    public void sumAllAmounts(final BigInteger[] amount) {
        sumAmounts(amount, MAX_USER_NUM + 1);
    }

    /**
     * Adds slot by slot below max, and does nothing unless the given array has exactly
     * MAX_USER_NUM + 1 slots. An empty own slot takes the given value as it is, and a null given
     * value leaves a filled own slot unchanged. Example: own [5, null, ...] merged with given [2,
     * 4, ...] gives [7, 4, ...].
     */
    private void sumAmounts(final BigInteger[] amount, final int max) {
        if (amount.length == m_amount.length) {
            for (int i = 0; i < max; i++) {
                if (null != m_amount[i] && null != amount[i]) {
                    m_amount[i] = m_amount[i].add(amount[i]);
                } else if (m_amount[i] == null) {
                    m_amount[i] = amount[i];
                }
            }
        }
    }

    /**
     * Follows the same merging rules as sumAmounts. The += unboxes both Longs and stores a newly
     * boxed sum.
     */
    private void sumNumbers(final Long[] number, final int max) {
        if (number.length == m_number.length) {
            for (int i = 0; i < max; i++) {
                if (m_number[i] != null && number[i] != null) {
                    m_number[i] += number[i];
                } else if (m_number[i] == null) {
                    m_number[i] = number[i];
                }
            }
        }
    }

    public void sumAllNumbers(final Long[] number) {
        sumNumbers(number, MAX_USER_NUM + 1);
    }

    public void sumUserNumbers(final Long[] number) {
        sumNumbers(number, MAX_USER_NUM);
    }

    public void setStateColor(final Color backgroundColor) {
        m_stateColor = backgroundColor;
    }

    public void setCollectDate(final Calendar collectDate) {
        m_collectDate = collectDate;
    }

    public void setDevice(final Device device) {
        m_device = device;
    }

    public void setDeviceId(final int deviceId) {
        m_deviceID = deviceId;
    }

    public void setIdNumber(final int idNumber) {
        m_idNumber = idNumber;
    }

    /**
     * Stores a Long of the same value, or null, in the overall slot, which getNumber then adds to
     * the per-user counts.
     */
    public void setNumber(final Long number) {
        m_number[MAX_USER_NUM] = (number == null) ? null : Long
                .valueOf("" + number);
    }

    /**
     * An out-of-range index is ignored, as in setAmount(BigInteger, int).
     */
    public void setNumber(final Long number, final int i) {
        if (i >= 0 && i < MAX_USER_NUM) {

            m_number[i] = (number == null) ? null : Long.valueOf("" + number);
        }
    }

    public void setPaymentMean(final PaymentMean type) {
        m_paymentType = type;
    }

    public void setTypeOperation(final int typeOperation) {
        this.m_typeOperation = typeOperation;
    }

    /**
     * Creates a new TranslatableBundle for FinancialModuleApplet on each call and looks up the key
     * for the current operation type. Codes without a case get the optype.unknown message.
     */
    public String getTypeOperationStr() {
        final TranslatableBundle tb = new TranslatableBundle(
                FinancialModuleApplet.class);
        return tb.getMessage(getI18NOperationTypeKey(getTypeOperation()));
    }

    public int getTypeOperation() {
        return m_typeOperation;
    }

    public PaymentMean getPaymentMean() {
        return m_paymentType;
    }

    /**
     * @see com.lordevik.tt.genSrv.pkf.CurrencyRetrievable#getCurrency()
     */
    public PKFCurrency getCurrency() {
        return m_currency;
    }

    public void setCurrency(final PKFCurrency currency) {
        m_currency = currency;
    }

    /**
     * Maps an operation code to its message key. Any code not listed, such as 7 or a negative
     * value, keeps the optype.unknown default.
     */
    public static String getI18NOperationTypeKey(final int type) {
        String result = "optype.unknown";

        switch (type) {
            case OPERATION_ALL:
                result = "optype.all";
                break;
            case OPERATION_PARKING:
                result = "optype.parking";
                break;
            case OPERATION_DEBIT2RELOAD:
                result = "optype.debit2reload";
                break;
            case OPERATION_FINE:
                result = "optype.fine";
                break;
            case OPERATION_REMB:
                result = "optype.remb";
                break;
            case OPERATION_RELOAD:
                result = "optype.reload";
                break;
            case OPERATION_RECOVERCAUTION:
                result = "optype.recovercaution";
                break;
            case OPERATION_NUMBEROFCHECK:
                result = "optype.numberofcheck";
                break;
            case OPERATION_CARDDEBIT:
                result = "optype.carddebit";
                break;
            case OPERATION_EXTERN_SERVICE:
                result = "optype.externService";
                break;
            default:
                break;
        }
        return result;
    }

    public boolean isReconstituted() {
        return m_reconstituted;
    }

    public int getReconstitutedStartCollectNumber() {
        return m_reconstitutedStartCollectNumber;
    }

    public void setReconstituted(final boolean reconstituted) {
        this.m_reconstituted = reconstituted;
    }

    public void setReconstitutedStartCollectNumber(
            final int reconstitutedStartCollectNumber) {
        this.m_reconstitutedStartCollectNumber = reconstitutedStartCollectNumber;
    }

    /**
     * Orders by collect database id only, and both ids must be non-null. Lines built from the same
     * collect get the same id and so compare as 0.
     */
    public int compareTo(final CollectTableLine o) {
        return getCollectDBId().compareTo(o.getCollectDBId());
    }

    /**
     * @see com.lordevik.tt.genSrv.pkf.DeviceRetrievable#getUniqueDeviceId()
     */
    public Integer getUniqueDeviceId() {
        // Falls back to the stored numeric id when no Device was set; the build methods always
        // set it to null and store only the numeric id.
        if (m_device != null) {
            return m_device.getUniqueDeviceId();
        }
        return m_deviceID;
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.filters.impl.Datable#getDate()
     */
    public Date getDate() {
        // Throws NullPointerException if no collect date was set, because m_collectDate starts as
        // null.
        return m_collectDate.getTime();
    }

    /**
     * Returns 0 for an empty list; a null element would make add throw.
     */
    protected static BigInteger sumBigIntegers(
            final List<BigInteger> listOfBigInts) {
        BigInteger result = new BigInteger("0");
        for (final BigInteger bigInteger : listOfBigInts) {
            result = result.add(bigInteger);
        }
        return result;
    }

    /**
     * Returns 0 for an empty list. Each step unboxes the running total and boxes it again.
     */
    protected static Integer sumIntegers(final List<Integer> listOfInts) {
        Integer result = 0;
        for (final Integer integer : listOfInts) {
            result = integer + result;
        }
        return result;
    }

    public StatusObject getStatus() {
        return m_status;
    }

    /**
     * Looks the code up in Collect.STATUS_CTS and falls back to the UNKNOWN status when the lookup
     * returns null, so an unrecognized code does not leave m_status null.
     */
    public void setStatus(final int iStatus) {
        m_status = Collect.STATUS_CTS.getStatus(iStatus);
        if (m_status == null) {
            m_status = Collect.STATUS_CTS
                    .getStatus(CollectStatusConstants.UNKNOWN);
        }
    }

    public void setCollectDBId(final Integer collectDBId) {
        m_collectDBId = collectDBId;
    }

    /**
     * Collapses a whole collect into one OPERATION_ALL line. Ticket and reloading amounts and
     * counts are added, card collects subtract their recover amounts and counts, and then fine and
     * remb values are added. Example: tickets [100, 50] with counts [2, 1], reloading [20] with
     * [1], card recover [30] with [1], fine 10 with 1, and remb 5 with 1 give an amount of 155 and
     * a count of 5.
     */
    public static CollectTableLine buildTableLineFromCollect(
            final ACollect collect) {
        BigInteger amount = new BigInteger("0");
        long number = 0;
        final CollectCore core = collect.getCollectCore();
        final CollectTableLine ctl = new CollectTableLine(collect
                .getIdentifier());
        List<BigInteger> listAmount = core.getAmount();
        List<Integer> listNumber = core.getTicketNumber();
        // The count list is read at the amount list's index, so it must be at least as long as the
        // amount list. A null count would throw when unboxed.
        for (int i = 0; i < listAmount.size(); i++) {
            final BigInteger curAmount = listAmount.get(i);
            amount = amount.add(curAmount);
            number += listNumber.get(i);
        }

        listAmount = core.getReloadingAmount();
        listNumber = core.getReloadingNumber();
        for (int i = 0; i < listAmount.size(); i++) {
            final BigInteger curAmount = listAmount.get(i);
            amount = amount.add(curAmount);
            number += listNumber.get(i);
        }

        // Card collects take their payment mean from the card type and net out recovered amounts;
        // every other collect uses its payment type.
        if (collect instanceof ACardsCollect) {
            ctl.setPaymentMean(new PaymentMean((((ACardsCollect) collect)
                    .getCardType())));
            listAmount = core.getRecoverAmount();
            listNumber = core.getRecoverNumber();
            for (int i = 0; i < listAmount.size(); i++) {
                final BigInteger curAmount = listAmount.get(i);
                amount = amount.subtract(curAmount);
                number -= listNumber.get(i);
            }
        }

        else {
            ctl.setPaymentMean(new PaymentMean(collect.getPaymentType()));
        }

        amount = amount.add(core.getFineAmount());
        amount = amount.add(core.getRembAmount());
        number += core.getFineNumber();
        number += core.getRembNumber();

        ctl.setTypeOperation(OPERATION_ALL);
        ctl.setReconstituted(collect.isReconstituted());
        ctl.setReconstitutedStartCollectNumber(collect
                .getReconstitutedStartCollectNumber());
        ctl.setCollectDate(collect.getDateAsCalendar());
        ctl.setDevice(null);
        ctl.setDeviceId(collect.getDevice().getUniqueDeviceId());
        ctl.setIdNumber(collect.getNumber());
        ctl.setAmount(amount);
        ctl.setCurrency(collect.getCurrency());
        ctl.setNumber(Long.valueOf(number));
        ctl.setStatus(collect.getStatus());
        return ctl;
    }

    /**
     * Splits a collect into lines that share its id, date, device id, number, currency and status.
     * It always builds PARKING, DEBIT2RELOAD, FINE and REMB lines, in that order, and adds a
     * RECOVERCAUTION line for card collects.
     */
    public static List<CollectTableLine> buildTableLinesFromCollect(
            final ACollect coll) {
        final List<CollectTableLine> result = new ArrayList<CollectTableLine>();
        BigInteger parkAmount = new BigInteger("0");
        long parkNumber = 0;
        BigInteger reloadingAmount = new BigInteger("0");
        long reloadingNumber = 0;
        BigInteger recoverAmount = new BigInteger("0");
        long recoverNumber = 0;
        CollectTableLine ctl;
        final CollectCore core = coll.getCollectCore();
        List<BigInteger> listAmount = core.getAmount();
        List<Integer> listNumber = core.getTicketNumber();
        // Accumulates parking totals the same way as the single-line builder, so the count list
        // must again cover every amount index.
        for (int i = 0; i < listAmount.size(); i++) {
            final BigInteger curAmount = listAmount.get(i);
            parkAmount = parkAmount.add(curAmount);
            parkNumber += listNumber.get(i);
        }

        listAmount = core.getReloadingAmount();
        listNumber = core.getReloadingNumber();
        for (int i = 0; i < listAmount.size(); i++) {
            final BigInteger curAmount = listAmount.get(i);
            reloadingAmount = reloadingAmount.add(curAmount);
            reloadingNumber += listNumber.get(i);
        }

        final int colID = coll.getIdentifier();
        final Calendar c = coll.getDateAsCalendar();

        final int devID = coll.getDevice().getUniqueDeviceId();
        final int colNumber = coll.getNumber();
        // The same PaymentMean and Calendar objects are set on every line built here, so the lines
        // share those instances.
        final PaymentMean pm = new PaymentMean(coll.getPaymentType());
        final boolean isReconstituted = coll.isReconstituted();
        final int startNumber = coll.getReconstitutedStartCollectNumber();
        ctl = new CollectTableLine(colID);
        ctl.setTypeOperation(OPERATION_PARKING);
        ctl.setPaymentMean(pm);
        ctl.setReconstituted(isReconstituted);
        ctl.setReconstitutedStartCollectNumber(startNumber);
        ctl.setCollectDate(c);
        ctl.setDevice(null);
        ctl.setDeviceId(devID);
        ctl.setIdNumber(colNumber);
        ctl.setAmount(parkAmount);
        ctl.setCurrency(coll.getCurrency());
        ctl.setNumber(Long.valueOf(parkNumber));
        ctl.setStatus(coll.getStatus());
        result.add(ctl);

        ctl = new CollectTableLine(colID);
        ctl.setTypeOperation(OPERATION_DEBIT2RELOAD);
        ctl.setPaymentMean(pm);
        ctl.setReconstituted(isReconstituted);
        ctl.setReconstitutedStartCollectNumber(startNumber);
        ctl.setCollectDate(c);
        ctl.setDevice(null);
        ctl.setDeviceId(devID);
        ctl.setIdNumber(colNumber);
        ctl.setAmount(reloadingAmount);
        ctl.setCurrency(coll.getCurrency());
        ctl.setNumber(Long.valueOf(reloadingNumber));
        ctl.setStatus(coll.getStatus());
        result.add(ctl);

        ctl = new CollectTableLine(colID);
        ctl.setTypeOperation(OPERATION_FINE);
        ctl.setPaymentMean(pm);
        ctl.setReconstituted(isReconstituted);
        ctl.setReconstitutedStartCollectNumber(startNumber);
        ctl.setCollectDate(c);
        ctl.setDevice(null);
        ctl.setDeviceId(devID);
        ctl.setIdNumber(colNumber);
        ctl.setAmount(core.getFineAmount());
        ctl.setCurrency(coll.getCurrency());
        ctl.setNumber(Long.valueOf(core.getFineNumber()));
        ctl.setStatus(coll.getStatus());
        result.add(ctl);

        ctl = new CollectTableLine(colID);
        ctl.setTypeOperation(OPERATION_REMB);
        ctl.setPaymentMean(pm);
        ctl.setReconstituted(isReconstituted);
        ctl.setReconstitutedStartCollectNumber(startNumber);
        ctl.setCollectDate(c);
        ctl.setDevice(null);
        ctl.setDeviceId(devID);
        ctl.setIdNumber(colNumber);
        ctl.setAmount(core.getRembAmount());
        ctl.setCurrency(coll.getCurrency());
        ctl.setNumber(Long.valueOf(core.getRembNumber()));
        ctl.setStatus(coll.getStatus());
        result.add(ctl);

        // The recover line starts from zero and subtracts, so its amount and count are zero or
        // negative. Example: recover amounts [30, 20] with counts [1, 2] give -50 and -3.
        if (coll instanceof ACardsCollect) {
            listAmount = core.getRecoverAmount();
            listNumber = core.getRecoverNumber();
            for (int i = 0; i < listAmount.size(); i++) {
                final BigInteger curAmount = listAmount.get(i);
                recoverAmount = recoverAmount.subtract(curAmount);
                recoverNumber -= listNumber.get(i);
            }

            ctl = new CollectTableLine(colID);
            ctl.setTypeOperation(OPERATION_RECOVERCAUTION);
            ctl.setPaymentMean(pm);
            ctl.setReconstituted(isReconstituted);
            ctl.setReconstitutedStartCollectNumber(startNumber);
            ctl.setCollectDate(c);
            ctl.setDevice(null);
            ctl.setDeviceId(devID);
            ctl.setIdNumber(colNumber);
            ctl.setAmount(recoverAmount);
            ctl.setCurrency(coll.getCurrency());
            ctl.setNumber(Long.valueOf(recoverNumber));
            ctl.setStatus(coll.getStatus());

            result.add(ctl);
        }
        return result;
    }

    /**
     * Returns the internal array itself, so a caller's writes change this line's totals.
     */
    public BigInteger[] getAmounts() {
        return m_amount;
    }

    /**
     * Returns the internal count array, with the same sharing as getAmounts.
     */
    public Long[] getNumbers() {
        return m_number;
    }

    public void setFromIdPnd(final Integer fromIdPnd) {
        this.m_fromIdPnd = fromIdPnd;
    }

    public Integer getFromIdPnd() {
        return m_fromIdPnd;
    }

    public void setToIdPnd(final Integer toIdPnd) {
        this.m_toIdPnd = toIdPnd;
    }

    public Integer getToIdPnd() {
        return m_toIdPnd;
    }
}
