package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.filter.PaymentTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.impl.Datable;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * In order to manage the information relative to user money
* this class defines a general collect
 */
public class Collect extends BusinessObject implements DeviceRetrievable,  Datable {

    private static final long serialVersionUID = 2856661634915113878L;

    public static final CollectStatusConstants STATUS_CTS = new CollectStatusConstants();

    public static final int ALARMCODE_COLLECT_DATE_NOK = 0x111;

    public static final int ALARMCODE_AMOUNT_TOO_HIGH = 0x112;

    public static final int ALARMCODE_RAZ_DATE_NOK = 0x113;

    public static final int BAD_INDEX = 0x114;

    public static final int ALARMCODE_TB_COLLECT_MISSING = 0x115;

    public static final int ALARMCODE_TB_COLLECT_ALREADY_EXISTS = 0x116;

    public static final int ALARMCODE_TB_COLLECT_TO_CHECK = 0x117;

    public static final int ALARMCODE_CORRUPTED_DATA = 0x118;

    public static final int ALARMCODE_SAME_COLLECT_WITH_DIFFERENT_VALUES = 0x119;

    /**
     * Upper bound for an amount per user.
     */
    public static final long MAX_AMOUNT_PER_USER = 1000000L;

    private Calendar m_date;

    private int m_number;

    private int m_status = 0;

    /**
     * tells if the values contained in the collect has been reconstituted from incomplete historic data
     * set to true if the collect is the eventual collect to collect missing data from historic
     */
    private boolean m_reconstituted = false;

    /**
     * This is only used for a collect which is the eventual collect to collect missing data from historic
     * this corresponds to the number of the first collect from, which missing data from historic is missing
     * set to its correct value when the eventual collect is created
     * set to -1 otherwise
     */
    private int m_reconstitutedStartCollectNumber = -1;

    private Device m_device;

    private PKFCurrency m_currency;

    //the date of the last update of the stored entry.
    private Calendar m_updateDate;

    private Integer m_commonId = null;

    public Collect() {
        // Dated at creation time with number 0.
        this(Calendar.getInstance(), 0);
    }

    public Collect(Calendar date, int number) {
        m_date = date;
        m_number = number;
        // par défaut une collect n'est pas reconstituée
        m_reconstituted = false;
    }

    /**
     * @see com.lordevik.tt.genSrv.pkf.DeviceRetrievable#getUniqueDeviceId()
     */
    @Override
    public Integer getUniqueDeviceId() {

        // Throws NullPointerException until setDevice has been called.
        return m_device.getUniqueDeviceId();
    }

    public Calendar getDateAsCalendar() {
        return m_date;
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.filters.impl.Datable#getDate()
     */
    @Override
    public Date getDate() {
        // Returns a new Date each call, so changing it does not affect this collect; the calendar
        // returned by getDateAsCalendar is the stored one.
        return new Date(m_date.getTimeInMillis());
    }

    /**
     * @param date
     */
    public void setDate(Calendar date) {
        m_date = date;
    }

    /**
     * @param date
     */
    public void setUpdateDate(Calendar date) {
        m_updateDate = date;
    }

    /**
     * Converts to a calendar in the default time zone and locale.
     */
    public void setUpdateDate(Date date) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        m_updateDate = cal;
    }

    public Date getUpdateDate() {
        // Null until an update date is set, as no constructor assigns one.
        if (m_updateDate == null) {
            return null;
        }
        return new Date(m_updateDate.getTimeInMillis());
    }

    public Calendar getUpdateDateAsCalendar() {
        return m_updateDate;
    }

    public int getNumber() {
        return m_number;
    }

    /**
     * @param number
     */
    public void setNumber(int number) {
        m_number = number;
    }

    public int getStatus() {
        return m_status;
    }

    /**
     * @param status
     */
    public void setStatus(int status) {
        m_status = status;
    }

    public boolean isReconstituted() {
        return m_reconstituted;
    }

    /**
     * Lazily falls back to the collect's own number when no start was set, and stores it, so a
     * later setNumber no longer affects the returned value.
     */
    public int getReconstitutedStartCollectNumber() {
        if (m_reconstitutedStartCollectNumber == -1) {
            m_reconstitutedStartCollectNumber = getNumber();
        }
        return m_reconstitutedStartCollectNumber;
    }

    /**
     * Marks this collect as rebuilt from incomplete history, starting at the given collect number.
     */
    public void reconstitutedFrom(int startCollectNumber) {
        m_reconstituted = true;
        m_reconstitutedStartCollectNumber = startCollectNumber;
    }

    /**
     * @see com.lordevik.tt.genSrv.pkf.DeviceRetrievable#getDevice()
     */
    public Device getDevice() {
        return m_device;
    }

    public void setDevice(Device device) {
        m_device = device;
    }

    public PKFCurrency getCurrency() {
        return m_currency;
    }

    public void setCurrency(PKFCurrency _currency) {
        m_currency = _currency;
    }

    /**
     * Accepts no payment type at this level.
     */
    public boolean isAccepted(PaymentTypeFDP fdp) {
        return false;
    }

    /**
     * Two collects are equal when they have the same number, the same device
     * and the same date, milliseconds ignored.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }

        if (!(that instanceof Collect)) {
            return false;
        }

        Collect thatCollect = (Collect) that;

        Calendar normalisedThisDate = (Calendar) getDateAsCalendar().clone();
        Calendar normalisedThatDate = (Calendar) thatCollect.getDateAsCalendar().clone();

        // Copies of the stored calendars are modified here, so neither collect's date loses its
        // milliseconds.
        normalisedThisDate.set(Calendar.MILLISECOND, 0);
        normalisedThatDate.set(Calendar.MILLISECOND, 0);

        // Throws NullPointerException when this collect has no device; a null argument returns
        // false through the instanceof check.
        return getNumber() == thatCollect.getNumber() && getDevice().equals(thatCollect.getDevice())
                && (normalisedThisDate.equals(normalisedThatDate));

    }

    @Override
    public DBStorable getStorableObject() {
        // Has no storable form at this level.
        return null;
    }

    protected ArrayList<BigInteger> computeDeltaForBigInteger(ArrayList<BigInteger> currentCollect,
            ArrayList<BigInteger> previousCollect, BigInteger maxVal) {
        return CollectCore.computeDeltaForBigInteger(currentCollect, previousCollect, maxVal);
    }

    protected ArrayList<Integer> computeDeltaForInteger(ArrayList<Integer> currentCollect,
            ArrayList<Integer> previousCollect, int maxVal) {
        return CollectCore.computeDeltaForInteger(currentCollect, previousCollect, maxVal);
    }

    protected BigInteger computeDelta(BigInteger currentCollect, BigInteger previousCollect) {
        return CollectCore.computeDelta(currentCollect, previousCollect);
    }

    protected Integer computeDelta(Integer currentCollect, Integer previousCollect) {
        return CollectCore.computeDelta(currentCollect, previousCollect);
    }

    protected long computeDelta(long currentCollect, long previousCollect) {
        return CollectCore.computeDelta(currentCollect, previousCollect);
    }

    protected int computeDelta(int currentCollect, int previousCollect) {
        return CollectCore.computeDelta(currentCollect, previousCollect);
    }

    /**
     * Status checks run in order and the first match wins: a date more than 14 hours ahead gives
     * 4, a date before 1 January 1999 gives 8, a date older than the last cumulated collect gives
     * 2. Otherwise the current status is returned unchanged, and currency and resetDate are not
     * consulted.
     */
    public int checkCollectValidity(CumulatedCollect lastCumulatedCollect, PKFCurrency currency, Date resetDate) {
        Calendar froFOTime = Calendar.getInstance();
        // The 14 hour margin is added to the local current time, so a collect stamped at 10:00 is
        // accepted until 00:00 the next day as seen by the server clock.
        froFOTime.add(Calendar.HOUR_OF_DAY, 14);
        Calendar firstDateManaged = Calendar.getInstance();
        // Seconds and milliseconds keep the current time's values since only year to minute are
        // set here.
        firstDateManaged.set(1999, Calendar.JANUARY, 1, 0, 0);
        if (this.getDateAsCalendar().after(froFOTime)) {
            setStatus(4);
            return getStatus();
        } else if (this.getDateAsCalendar().before(firstDateManaged)) {
            setStatus(8);
            return getStatus();
        } else if (lastCumulatedCollect != null
                && lastCumulatedCollect.getDateAsCalendar().after(this.getDateAsCalendar())) {
            setStatus(2);
            return getStatus();
        }

        return this.getStatus();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses the number only, which stays consistent with equals since equal collects share the
        // same number; collects differing only by device or date land in the same bucket.
        return m_number;
    }

    public void buildCollectGUI(ICollectPanel collectGUIBuilder) {
        collectGUIBuilder.buildCollectGUI(this);
    }

    public void setCommonId(Integer _commonId) {
        m_commonId = _commonId;
    }

    public Integer getCommonId() {
        return m_commonId;
    }
}
