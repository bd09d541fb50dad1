/*
 * Turns each row of the collect table, joined to its card rows and left-joined to its user detail,
 * into a CollectTableLineContainer. getSQLHeader, getTablesNames, getSQLExtraWhere and
 * getSQLTrailer together form the query: the selected columns, the FROM list, the join and status
 * filter, and descending collect id order. map reads every column and builds a CardTypeParams,
 * whose wording computeCardGroupTranslation may replace when a host and locale were given. It then
 * fills the container in one of two modes, chosen by the flag passed to the parent constructor: a
 * total line or one line per detail amount, or else a single summarised line.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLine;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLineContainer;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Locale;

/**
 * Maps the card collect rows (collect, user detail and card tables) to collect table line containers.
 */
public class CardsTableLineDBMapper extends CollectTableLineDBMapper
{


    /**
     * The query builder used to build the SQL
     */
    private QueryBuilder m_queryBuilder = null;

    /**
     * Financial server asked for translated card groups and used to log the warning; may be null,
     * in which case card wording is left as read from the database.
     */
    private FinancialServer m_host;

    /**
     * Locale for card translations; a null locale also disables translation.
     */
    private Locale m_locale;

    /**
     * 
     * Creates a new Collect table line based mapper
     * @param host the financial server used for card translations
     * @param locale the locale of the card translations
     * @param queryBuilder the query builder
     * @param isSummarised true to build the result set with summarised line
     */
    public CardsTableLineDBMapper(FinancialServer host, Locale locale, QueryBuilder queryBuilder, boolean isSummarised)
    {
        // The parent keeps the summarised flag that map later reads through isSummarised().
        super(isSummarised);
        m_host = host;
        m_locale = locale;
        m_queryBuilder = queryBuilder;
    }

    @Override
    public String getSQLHeader()
    {
        Object[] fields;
        Object[] tables;

        // map reads each column through its own field accessor, so any column read there has to be
        // selected in this list.
        fields = new Object[] { FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID,
                FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER, FinancialRepository.PKFF_FS_COLLECT.COLLECT_RECONSTITUTED, FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER,
                FinancialRepository.PKFF_FS_COLLECT.DATE, FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID, FinancialRepository.PKFF_FS_COLLECT.CURRENCY,
                FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT, FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER, FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT, FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER,
                FinancialRepository.PKFF_FS_COLLECT.TOTAL_AMOUNT, FinancialRepository.PKFF_FS_COLLECT.TOTAL_NUMBER, FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS,
                FinancialRepository.PKFF_FS_COLLECT.FROM_ID_PND, FinancialRepository.PKFF_FS_COLLECT.TO_ID_PND, FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT,
                FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER, FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT,
                FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER, FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.STR_AMOUNT,
                FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.STR_NUMBER, FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.USER_NB, FinancialRepository.PKFF_FS_COLLECT_CARDS.DEBIT_NB,
                FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_AMOUNT, FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_NUMBER, FinancialRepository.PKFF_FS_COLLECT_CARDS.CAPCODE,
                FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_TYPE, FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_WORDING };
        // Two FROM entries: the card table, and the collect table left-joined to its user detail.
        tables = getTablesNames();

        return m_queryBuilder.createEquals(fields, tables);
    }

    /**
     * Get the set of table names fro the FROM part of the query.
     * @return returns list of objects
     */
    protected Object[] getTablesNames()
    {
        Object[] tables;

        // The left outer join keeps collects that have no user detail row; their detail columns
        // come back as SQL NULL, which map treats as absent amounts. The card table is joined in
        // getSQLExtraWhere, so each card row of a collect yields its own result row.
        tables = new Object[] {
                "PKF_FS_COLLECT_CARDS",
                "PKF_FS_COLLECT LEFT OUTER JOIN PKF_FS_COLLECT_USER_DETAIL ON " + FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID + " = "
                        + FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.COLLECT_ID };
        return tables;
    }

    @Override
    public String getSQLExtraWhere()
    {
        StringBuffer sb = new StringBuffer();

        // status filter and join
        sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS.getIdentifier());
        // Collects whose status equals 11 are left out of the result.
        sb.append(" <> ");
        sb.append(11);
        sb.append(" AND ");
        // Without this equality the card table and the collect join would form a cross product.
        sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
        sb.append(" = ");
        sb.append(FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID.getIdentifier());

        return sb.toString();
    }

    @Override
    public String getSQLTrailer()
    {
        StringBuffer sb = new StringBuffer();
        // Highest collect id comes first.
        sb.append(" ORDER BY ");
        sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
        sb.append(" DESC ");
        return sb.toString();
    }

    @Override
    public Object map(ResultSet rs) throws SQLException
    {
        // //////////////////////
        // HEAD
        // //////////////////////

        int collectID = FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getAsInt(rs);
        // The code below treats a null amount string as an absent amount and converts it with
        // BigInteger or Long.parseLong only after a null check.
        Integer collectNb = FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER.getAsInteger(rs);
        boolean isReconstituted = FinancialRepository.PKFF_FS_COLLECT.COLLECT_RECONSTITUTED.getAsBoolean(rs);
        Integer startNumber = FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER.getAsInteger(rs);
        Timestamp date = FinancialRepository.PKFF_FS_COLLECT.DATE.getAsTimestamp(rs);
        Integer deviceID = FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID.getAsInteger(rs);
        PKFCurrency currency = PKFCurrency.getInstance(FinancialRepository.PKFF_FS_COLLECT.CURRENCY.getAsString(rs));
        String fineAmount = FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT.getAsString(rs);
        long fineNumber = FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER.getAsLong(rs);
        String rembAmount = FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT.getAsString(rs);
        long rembNumber = FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER.getAsLong(rs);
        // Total amount and count stay null when the column is null; that null selects the detail
        // path in non-summarised mode and the fine and remb sum in summarised mode.
        Long totalAmount = getLongOrNull(rs, FinancialRepository.PKFF_FS_COLLECT.TOTAL_AMOUNT);
        Long totalNumber = getLongOrNull(rs, FinancialRepository.PKFF_FS_COLLECT.TOTAL_NUMBER);
        int status = FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS.getAsInt(rs);
        String parkAmount = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT.getAsString(rs);
        long parkNumber = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER.getAsLong(rs);
        String reloadAmount = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT.getAsString(rs);
        long reloadNumber = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER.getAsLong(rs);
        String strAmount = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.STR_AMOUNT.getAsString(rs);
        long strNumber = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.STR_NUMBER.getAsLong(rs);

        Integer capCode = FinancialRepository.PKFF_FS_COLLECT_CARDS.CAPCODE.getAsInteger(rs);
        String cardWording = FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_WORDING.getAsString(rs);
        Integer cardType = FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_TYPE.getAsInteger(rs);
        int userNumber = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.USER_NB.getAsInt(rs);
        Integer fromIdPnd = FinancialRepository.PKFF_FS_COLLECT.FROM_ID_PND.getAsInteger(rs);
        Integer toIdPnd = FinancialRepository.PKFF_FS_COLLECT.TO_ID_PND.getAsInteger(rs);

        // create the global object that will contain all the line
        CollectTableLineContainer container = new CollectTableLineContainer(collectID, deviceID, date, status);
        // get the JAVA calendar corresponding to date
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        CollectTableLine ctl = null;

        // build info card
        CardTypeParams ctp = new CardTypeParams();
        // The cap code is narrowed to short, so a value outside that range wraps, e.g. 40000
        // becomes -25536.
        ctp.setCapCode(capCode.shortValue());
        ctp.setWording(cardWording);
        ctp.setCardType(cardType);
        // Runs before the PaymentMean is created from ctp, so the payment mean is built from the
        // updated params.
        computeCardGroupTranslation(deviceID, ctp);

        PaymentMean payMean = new PaymentMean(ctp);

        // check mode (summarized on non summarized)
        if (!isSummarised())
        {
            // A single total line is produced only when a total exists and no detail amount is
            // present, with fine and remb also counting as absent when they equal "0". Example:
            // total 500, fine "0" and every other amount null give one line of 500; the same row
            // with park "300" goes to the detail branch, and the total is not used.
            if (totalAmount != null && parkAmount == null && reloadAmount == null && (fineAmount == null || fineAmount.equals("0")) && (rembAmount == null || rembAmount.equals("0"))
                    && strAmount == null)
            {
                ctl = new CollectTableLine(collectID);
                ctl.setPaymentMean(payMean);
                ctl.setReconstituted(isReconstituted);
                ctl.setReconstitutedStartCollectNumber(startNumber);
                // must be done before the setDeviceId
                ctl.setCollectDate(c);
                // The device object is cleared and only its id is set.
                ctl.setDevice(null);
                ctl.setDeviceId(deviceID);
                ctl.setIdNumber(collectNb);
                ctl.setAmount(BigInteger.valueOf(totalAmount));
                ctl.setCurrency(currency);
                ctl.setNumber(totalNumber);
                ctl.setStatus(status);
                ctl.setFromIdPnd(fromIdPnd);
                ctl.setToIdPnd(toIdPnd);
                // add to the container
                container.add(ctl);
            }
            else
            {
                // 2nd level of information
                if (parkAmount != null)
                {
                    ctl = new CollectTableLine(collectID);
                    ctl.setTypeOperation(1);
                    ctl.setPaymentMean(payMean);
                    ctl.setReconstituted(isReconstituted);
                    ctl.setReconstitutedStartCollectNumber(startNumber);
                    // must be done before the setDeviceId
                    ctl.setCollectDate(c);
                    ctl.setDevice(null);
                    ctl.setDeviceId(deviceID);
                    ctl.setIdNumber(collectNb);
                    // Park, reload and str amounts and counts go through the setters that also
                    // take userNumber, whereas fine and remb use the single-argument ones.
                    if (parkAmount != null)
                        ctl.setAmount(new BigInteger(parkAmount), userNumber);
                    ctl.setNumber(parkNumber, userNumber);
                    ctl.setCurrency(currency);
                    ctl.setStatus(status);
                    ctl.setFromIdPnd(fromIdPnd);
                    ctl.setToIdPnd(toIdPnd);
                    // add to the container
                    container.add(ctl);
                }
                if (reloadAmount != null)
                {
                    ctl = new CollectTableLine(collectID);
                    ctl.setTypeOperation(2);
                    ctl.setPaymentMean(payMean);
                    ctl.setReconstituted(isReconstituted);
                    ctl.setReconstitutedStartCollectNumber(startNumber);
                    // must be done before the setDeviceId
                    ctl.setCollectDate(c);
                    ctl.setDevice(null);
                    ctl.setDeviceId(deviceID);
                    ctl.setIdNumber(collectNb);
                    ctl.setAmount(new BigInteger(reloadAmount), userNumber);
                    ctl.setCurrency(currency);
                    ctl.setNumber(reloadNumber, userNumber);
                    ctl.setStatus(status);
                    ctl.setFromIdPnd(fromIdPnd);
                    ctl.setToIdPnd(toIdPnd);
                    // add to the container
                    container.add(ctl);
                }
                if (fineAmount != null)
                {
                    ctl = new CollectTableLine(collectID);
                    ctl.setTypeOperation(3);
                    ctl.setPaymentMean(payMean);
                    ctl.setReconstituted(isReconstituted);
                    ctl.setReconstitutedStartCollectNumber(startNumber);
                    // must be done before the setDeviceId
                    ctl.setCollectDate(c);
                    ctl.setDevice(null);
                    ctl.setDeviceId(deviceID);
                    ctl.setIdNumber(collectNb);
                    // Fine and remb lines are not tied to userNumber.
                    ctl.setAmount(new BigInteger(fineAmount));
                    ctl.setCurrency(currency);
                    ctl.setNumber(fineNumber);
                    ctl.setStatus(status);
                    ctl.setFromIdPnd(fromIdPnd);
                    ctl.setToIdPnd(toIdPnd);
                    // add to the container
                    container.add(ctl);
                }
                if (rembAmount != null)
                {
                    ctl = new CollectTableLine(collectID);
                    ctl.setTypeOperation(4);
                    ctl.setPaymentMean(payMean);
                    ctl.setReconstituted(isReconstituted);
                    ctl.setReconstitutedStartCollectNumber(startNumber);
                    // must be done before the setDeviceId
                    ctl.setCollectDate(c);
                    ctl.setDevice(null);
                    ctl.setDeviceId(deviceID);
                    ctl.setIdNumber(collectNb);
                    ctl.setAmount(new BigInteger(rembAmount));
                    ctl.setCurrency(currency);
                    ctl.setNumber(rembNumber);
                    ctl.setStatus(status);
                    ctl.setFromIdPnd(fromIdPnd);
                    ctl.setToIdPnd(toIdPnd);
                    // add to the container
                    container.add(ctl);
                }
                if (strAmount != null)
                {
                    ctl = new CollectTableLine(collectID);
                    ctl.setTypeOperation(6);
                    ctl.setPaymentMean(payMean);
                    ctl.setReconstituted(isReconstituted);
                    ctl.setReconstitutedStartCollectNumber(startNumber);
                    // must be done before the setDeviceId
                    ctl.setCollectDate(c);
                    ctl.setDevice(null);
                    ctl.setDeviceId(deviceID);
                    ctl.setIdNumber(collectNb);
                    ctl.setCurrency(currency);
                    ctl.setStatus(status);
                    // The str amount is negated, e.g. "150" becomes -150, while its count stays
                    // positive.
                    ctl.setAmount(new BigInteger(strAmount).multiply(new BigInteger("-1")), userNumber);
                    ctl.setNumber(strNumber, userNumber);
                    ctl.setFromIdPnd(fromIdPnd);
                    ctl.setToIdPnd(toIdPnd);
                    // add to the container
                    container.add(ctl);
                }
            }
        }
        else
        {
            // summarized
            long amount = 0;
            long number = 0;

            // With a total, its amount and count are used as they are. Without one, fine and remb
            // are added, e.g. fine "200" and remb "50" give 250, and the count becomes fineNumber
            // plus rembNumber.
            if (totalAmount != null)
            {
                amount = totalAmount.longValue();
                number = totalNumber.longValue();
            }
            else
            {
                if (fineAmount != null)
                    amount += Long.parseLong(fineAmount);
                if (rembAmount != null)
                    amount += Long.parseLong(rembAmount);
                number = fineNumber + rembNumber;
            }

            ctl = new CollectTableLine(collectID);
            ctl.setTypeOperation(0);
            ctl.setPaymentMean(payMean);
            ctl.setReconstituted(isReconstituted);
            ctl.setReconstitutedStartCollectNumber(startNumber);
            // must be done before the setDeviceId
            ctl.setCollectDate(c);
            ctl.setDevice(null);
            ctl.setDeviceId(deviceID);
            ctl.setIdNumber(collectNb);
            ctl.setAmount(BigInteger.valueOf(amount));
            ctl.setNumber(number);
            // When no total exists, the user detail figures are also set through the userNumber
            // setters. The amount is reload plus park minus str, e.g. 1000 + 300 - 100 = 1200, and
            // the three counts are added together.
            if (totalAmount == null)
            {
                long userAmount = 0;

                if (reloadAmount != null)
                    userAmount += new BigInteger(reloadAmount).longValue();
                if (parkAmount != null)
                    userAmount += new BigInteger(parkAmount).longValue();
                if (strAmount != null)
                    userAmount -= new BigInteger(strAmount).longValue();
                ctl.setAmount(BigInteger.valueOf(userAmount), userNumber);
                ctl.setNumber(reloadNumber + parkNumber + strNumber, userNumber);
            }
            ctl.setCurrency(currency);
            ctl.setStatus(status);
            ctl.setFromIdPnd(fromIdPnd);
            ctl.setToIdPnd(toIdPnd);
            // add to the container
            container.add(ctl);
        }
        // return the global object
        return container;
    }

    /**
     * 
     * Given <code>ctp</code>'s <code>capCode</code> and <code>cardType</code>, replace the card label in line with
     * the current devise's one.
     * @param deviceID the current pnd device id 
     * @param ctp the cardTypeParams to update if some localized elements have been found in db.
     */
    protected void computeCardGroupTranslation(Integer deviceID, CardTypeParams ctp)
    {
        // Without a host or a locale the database wording is kept.
        if (m_host == null || m_locale == null)
            return;

        CardTypes translatedCardsGroupsMap = null;
        try
        {
            // throws if deviceID is null
            translatedCardsGroupsMap = m_host.getTranslatedCardsGroups(m_locale, deviceID.toString());
            String translation = null;
            // A cap code of 0 is not looked up; otherwise a matching group supplies a candidate
            // wording.
            if (ctp.getCapCode() != 0 && translatedCardsGroupsMap.getByCapCode(ctp.getCapCode()) != null)
            {
                translation = translatedCardsGroupsMap.getByCapCode(ctp.getCapCode()).getWording();
            }

            // The card type lookup runs second and so wins when both match, e.g. cap code 5 giving
            // "A" and card type 2 giving "B" leave the wording "B". A card type of 0 is not looked
            // up.
            if (ctp.getCardtype() != 0 && translatedCardsGroupsMap.getByCardType(ctp.getCardtype()) != null)
            {
                translation = translatedCardsGroupsMap.getByCardType(ctp.getCardtype()).getWording();
            }

            // If nothing matched, the wording from the database stays.
            if (translation != null)
            {
                ctp.setWording(translation);
            }
        }
        catch (Exception e)
        {
            // Any failure, including a null device id or a failed lookup, is logged as a warning
            // and leaves the wording unchanged, because setWording is the last step.
            m_host.debug("No translation of card loaded, using pnd one", Log.WARNING, this);
        }
    }

}
