/*
 * Turns the rows of one joined query into TbasedTransaction objects, merging the rows that share a
 * transaction id into a single object. getSQLHeader builds the select with left outer joins from
 * PKF_FS_TRANS to its product, misc-payment and card-payment tables. map turns each row into a
 * fresh transaction holding that row's data in one-element lists. process then either merges it
 * into the transaction already recorded for its id, or adds it to the remote iterator and records
 * it, and notifies listeners. canAccept counts rows and stops intake once the limit is passed or
 * the iterator is released; user and card group wording comes from the financial server for the
 * locale, with bundle or stored fallbacks.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TbasedTransaction;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TbasedTransactionsDBMapper implements DbMapperAndIterator, DBMapperListenable {
    /**
     * Keyed by transaction identifier, holding the first transaction mapped for each id; later
     * rows with the same id are merged into that object instead of being stored.
     */
    private final HashMap<Integer, TbasedTransaction> m_transactions;
    /**
     * Zero or negative means no limit, since canAccept only tests the limit when it is positive;
     * it counts rows passed to process, not distinct transactions.
     */
    protected final int m_maxResults;
    protected final QueryBuilder m_queryBuilder;
    /**
     * Set once canAccept refuses a row and never cleared in this class.
     */
    protected boolean m_maxReached;
    protected int m_counter;
    protected final FinancialServer m_server;
    protected final Collection<DBMapperListener> m_listeners = new ArrayList<DBMapperListener>();
    protected final Locale m_locale;
    protected final TranslatableBundle m_translatableBundle;
    /**
     * Receives only the first transaction of each id; its released state also makes canAccept
     * refuse further rows.
     */
    protected final RemoteIterator<TbasedTransaction> m_remoteIterator;
    /**
     * Joined with a user type number, "free" or "unknown" to build the bundle keys used in
     * getDefaultUsersGroupsTranslations.
     */
    protected static final String LABEL_USERTYPE = "label.user.";


    /**
     * The server and locale drive the group-name lookups in map; getCardGroupTranslation returns
     * null when either is null, and the bundle is built from FinancialModuleApplet for the default
     * labels.
     */
    public TbasedTransactionsDBMapper(RemoteIterator<TbasedTransaction> ri, int maxResults, Locale locale, QueryBuilder queryBuilder, FinancialServer financialServer) {
        m_transactions = new HashMap<Integer, TbasedTransaction> ();
        m_maxResults = maxResults;
        m_queryBuilder = queryBuilder;
        m_server = financialServer;
        m_locale = locale;
        m_translatableBundle = new TranslatableBundle(FinancialModuleApplet.class);
        m_remoteIterator = ri;
    }

    /**
     * Because every join is a left outer join, a transaction with several product or payment rows
     * comes back as several rows, and one without them still yields a row with nulls in the joined
     * columns. The MISC_TYPE, CARD_TYPE and CAP_CODE aliases are read by label in map, so they
     * must stay as written.
     */
    public String getSQLHeader() {
        String ret =
                "select "
                        + getSQLHeaderPayment()
                        + (FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + " as MISC_TYPE , ")
                        + (FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE + " as CARD_TYPE, ")
                        + (FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE + " as CAP_CODE, ")
                        + (FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_SERIAL_NUMBER + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_WORDING)
                        + " from PKF_FS_TRANS "
                        + "left outer join PKF_FS_TRANS_PRODUCT on "
                        + (FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + " = "+FinancialRepository.PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID+" ")
                        + "left outer join PKF_FS_TRANS_PAYMENT_MISC on "
                        + (FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + " = "+FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID+" ")
                        + "left outer join PKF_FS_TRANS_PAYMENT_CARD on "
                        + (FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + " = "+FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID) ;
            return ret;
    }

    /**
     * Selects the transaction and product columns; the list ends with a separator so getSQLHeader
     * can append the payment columns directly after it.
     */
    private String getSQLHeaderPayment() {
        String ret =
                (FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS.CHRONO_ID + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS.SALE_DATE + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS.CURRENCY + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS.STATUS + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS.VALID + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS.ERROR_CONTEXT + " , ")

                        + (FinancialRepository.PKFF_FS_TRANS_PRODUCT.AMOUNT + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_INDEX + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS_PRODUCT.PAID_DURATION + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS_PRODUCT.FREE_DURATION + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_TYPE + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_NAME + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS_PRODUCT.USER_TYPE + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS_PRODUCT.START_DATE + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS_PRODUCT.END_DATE + " , ")
                        + (FinancialRepository.PKFF_FS_TRANS_PRODUCT.ALPHANUM_ID + " , ");
        return ret;
    }


    /**
     * Returns null, so this mapper supplies no extra where clause of its own.
     */
    public String getSQLExtraWhere() {
        return null;
    }


    /**
     * Returns null, so no trailing clause is supplied here either.
     */
    public String getSQLTrailer() {
        return null;
    }


    /**
     * Builds one transaction per row; list-valued fields each get a single-element list so that
     * process can combine several rows of the same id through TbasedTransaction.add.
     */
    public Object map(ResultSet rs) throws SQLException {
        final TbasedTransaction transaction = new TbasedTransaction();
        transaction.setState(3);
        transaction.setIdentifier(FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID.getAsInteger(rs));
        transaction.setUniqueDeviceId(FinancialRepository.PKFF_FS_TRANS.DEVICE_ID.getAsInteger(rs));
        transaction.setPndSaleId(FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID.getAsInteger(rs));

        transaction.setChronoId(FinancialRepository.PKFF_FS_TRANS.CHRONO_ID.getAsInteger(rs));
        // The sale timestamp is copied into a plain java.util.Date through its epoch milliseconds.
        transaction.setDate(new Date(FinancialRepository.PKFF_FS_TRANS.SALE_DATE.getAsTimestamp(rs).getTime()));
        transaction.setStatus(FinancialRepository.PKFF_FS_TRANS.STATUS.getAsInteger(rs));
        transaction.setValid(DBSale.convertValid(FinancialRepository.PKFF_FS_TRANS.VALID.getAsInteger(rs)));
        transaction.setErrorContext(FinancialRepository.PKFF_FS_TRANS.ERROR_CONTEXT.getAsString(rs));

        transaction.setCurrency(PKFCurrency.getInstance(FinancialRepository.PKFF_FS_TRANS.CURRENCY.getAsString(rs)));

        List<Integer> productIndexes = new ArrayList<Integer> ();
        // One product index per row; merged rows accumulate their indexes on the first
        // transaction.
        productIndexes.add(FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_INDEX.getAsInteger(rs));
        transaction.addProductIndexes(productIndexes);

        Integer type = FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_TYPE.getAsInteger(rs);
        List<Integer> typesList = new ArrayList<Integer> ();
        typesList.add(type);
        transaction.addTransactionTypes(typesList);
        Integer productAmount = FinancialRepository.PKFF_FS_TRANS_PRODUCT.AMOUNT.getAsInteger(rs);
        transaction.setIncome(productAmount, type);

        //skip the user group name for checking OVERPAYMENT
        if(type.intValue() != Product.ProductType.OVER_PAYMENT.val().intValue()){
            // The translated group name and the raw user type number go into separate one-element
            // lists, kept side by side per product row.
            Integer userType =
                    FinancialRepository.PKFF_FS_TRANS_PRODUCT.USER_TYPE.getAsInteger(rs);
            List<String> listUserTypes = new ArrayList<String>();
            listUserTypes.add(computeUserGroupName(transaction.getUniqueDeviceId(), userType));
            transaction.addUserTypes(listUserTypes);
            List<Integer> listUserIds = new ArrayList<Integer>();
            listUserIds.add(userType);
            transaction.addUserTypesInt(listUserIds);
        }

        // Paid and free durations come straight from the product row, and the total duration is
        // derived from its start and end dates.
        Integer paidTime = FinancialRepository.PKFF_FS_TRANS_PRODUCT.PAID_DURATION.getAsInteger(rs);
        transaction.addPaidDuration(new Duration(paidTime));
        Integer freeTime = FinancialRepository.PKFF_FS_TRANS_PRODUCT.FREE_DURATION.getAsInteger(rs);
        transaction.addFreeDuration(new Duration(freeTime));
        Date startDate = FinancialRepository.PKFF_FS_TRANS_PRODUCT.START_DATE.getAsTimestamp(rs);
        Date endDate = FinancialRepository.PKFF_FS_TRANS_PRODUCT.END_DATE.getAsTimestamp(rs);
        transaction.addTotalDuration(startDate,endDate);
        transaction.setAlphaNumId(FinancialRepository.PKFF_FS_TRANS_PRODUCT.ALPHANUM_ID.getAsString(rs));
        // Read by alias; it is null when no misc payment row was joined, and otherwise it is
        // turned into a payment code through PaymentMean.getShortFor.
        final String strMiscPayment = rs.getString("MISC_TYPE");
        if (strMiscPayment != null) {
            List<Integer> listPayments = new ArrayList<Integer>();
            listPayments.add(Integer.valueOf(PaymentMean.getShortFor(strMiscPayment)));
            transaction.addPayments(listPayments);
        }
        // Read as BigDecimal through getObject, then truncated to int with intValue; a missing
        // card row leaves both null.
        BigDecimal capCodeBD = (BigDecimal)rs.getObject("CAP_CODE");
        BigDecimal cardTypeBD = (BigDecimal)rs.getObject("CARD_TYPE");
        Integer capCode = (capCodeBD == null) ? null : Integer.valueOf(capCodeBD.intValue());
        Integer cardType = (cardTypeBD == null) ? null : Integer.valueOf(cardTypeBD.intValue());
        // Because && binds tighter than ||, a card payment is recorded when either the card type
        // or the cap code is present and not -999. For example, a null card type with cap code 12
        // qualifies, while -999 for both does not; payment code -2 is then added alongside any
        // misc code.
        if (cardType != null && cardType != -999 ||
                capCode != null && capCode != -999 ) {
            List<Integer> listCardPayments = new ArrayList<Integer>();
            listCardPayments.add(Integer.valueOf(-2));
            transaction.addPayments(listCardPayments);
            String cardSN = FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_SERIAL_NUMBER.getAsString(rs);
            if (cardSN != null) {
                List<String> listCardSN = new ArrayList<String>();
                listCardSN.add(cardSN);
                transaction.addCardIdentifiers(listCardSN);
            }
            // The wording set here prefers the server translation and falls back to the
            // CARD_WORDING column when no translation is found.
            CardTypeParams ct = new CardTypeParams(capCode, cardType, null);
            String cardWordingTranslated = getCardGroupTranslation(transaction.getUniqueDeviceId(),cardType,capCode);
            ct.setWording(cardWordingTranslated != null ? cardWordingTranslated: FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_WORDING.getAsString(rs));
            transaction.addCardTypes(Collections.singleton(ct));
        }
        // Ensures a transaction with neither a misc nor a card payment carries an empty payment
        // list instead of null.
        if (transaction.getPayments() == null) {
            transaction.addPayments(new ArrayList<Integer>(0));
        }

        return transaction;
    }


    /**
     * canAccept runs before anything else, so a refused row is counted, dropped and reported with
     * false. An accepted row is merged into or recorded as its id's transaction.
     */
    public boolean process(Object obj) {
        if (!canAccept())
            return false;

        TbasedTransaction newTrans = (TbasedTransaction) obj;
        TbasedTransaction receivedTrans = m_transactions.get(newTrans.getIdentifier());
        if (receivedTrans != null) {
            receivedTrans.add(newTrans);
        } else {
            // Only the first row of an id reaches the remote iterator; every later row with that
            // id is folded into this object through add.
            m_remoteIterator.add(newTrans);
            m_transactions.put(newTrans.getIdentifier(), newTrans);
        }

        // Listeners hear about every accepted row, merged or not, and receive the row's own
        // object, not the merged transaction.
        for (Iterator<DBMapperListener> it = m_listeners.iterator(); it.hasNext(); ) {
            DBMapperListener l = it.next();
            l.newObjectadded(obj);
        }
        return true;
    }

    public void addDBMapperListener(DBMapperListener listener) {
        m_listeners.add(listener);
    }

    /**
     * The counter rises before the test, so with a limit of 100 the 101st call returns false.
     * Since the counter only grows, every later call is refused as well, and the iterator is
     * flagged as having reached its maximum each time.
     */
    protected boolean canAccept() {
        m_counter++;
        if ((m_maxResults > 0 && m_counter > m_maxResults) ||
                (m_remoteIterator.isReleased())) {
            m_maxReached = true;
            m_remoteIterator.setMaxDataReach(true);
            return false;
        }
        return true;
    }


    // Translated card group wording, looked up by card type first, otherwise by cap code
    private String getCardGroupTranslation(Integer deviceID, Integer cardTypeId, Integer capCode) throws SQLException {
        // Stays null when the server or locale is missing, when no card types come back, or when
        // neither id yields a match.
        String ret = null;
        try {

            if (m_server == null || m_locale == null) {
                return ret;
            }
            // Card groups are fetched per device, with the device id passed as a string together
            // with the locale.
            CardTypes cardTypes = m_server.getTranslatedCardsGroups(m_locale,deviceID.toString());
            if (cardTypes != null) {
                // The card type takes precedence; the cap code is tried only when the card type is
                // -999, 0 or null, even if that card-type lookup found nothing; a null cap code
                // is not looked up.
                if (cardTypeId != null && cardTypeId != -999 && cardTypeId != 0) {
                    CardTypeParams ct = cardTypes.getByCardType(cardTypeId);
                    if (ct != null) {
                        ret = ct.getWording();
                    }
                }
                else {
                    if (capCode != null && capCode != -999 && capCode != 0) {
                        CardTypeParams ct = cardTypes.getByCapCode(capCode);
                        if (ct != null) {
                            ret = ct.getWording();
                        }
                    }
                }
           }

        } catch (Exception e) {
            // Any failure, including one from the server lookup, is rethrown as SQLException so
            // map only reports SQLException; the original exception survives only as text in the
            // message.
            throw new SQLException("Exception while loading card group I18N for capcode = " + capCode + " + cardtype = " + cardTypeId
                    + ", locale = " + m_locale + ", memberID = " + deviceID + " (" + e.toString() + ")");
        }
        return ret;
    }


    /**
     * The translated map is keyed from zero, so a user type of 3 is looked up under key 2. A null
     * map, a missing entry or an empty string falls back to the bundle label for that type, and
     * any exception is rethrown as SQLException with the group, locale and device id.
     */
    private String computeUserGroupName(Integer deviceID, Integer typeID) throws SQLException {
        try{
            Map<Integer, String> translatedUsersGroups;
            translatedUsersGroups = m_server.getTranslatedUsersGroups(m_locale,""+deviceID);
            if (translatedUsersGroups == null || translatedUsersGroups.get(typeID-1) == null || translatedUsersGroups.get(typeID-1).length()==0){
                return getDefaultUsersGroupsTranslations(typeID);
            } else {
                return translatedUsersGroups.get(typeID-1);
            }
        } catch (Exception e) {
            throw new SQLException("Exception while loading user group I18N for group ID = " + typeID + ", locale = " + m_locale
                    + ", memberID = " + deviceID + " (" + e.toString() + ")");
        }
    }


    /**
     * Types 1 to 5 map to keys "label.user.1" to "label.user.5", type 6 maps to "label.user.free",
     * and any other value, for example 9, maps to "label.user.unknown".
     */
    private String getDefaultUsersGroupsTranslations(Integer typeID) {
        String result;
        switch (typeID) {
            case 1: { result = m_translatableBundle.getMessage(LABEL_USERTYPE + typeID);  break;}
            case 2: { result = m_translatableBundle.getMessage(LABEL_USERTYPE + typeID);  break;}
            case 3: { result = m_translatableBundle.getMessage(LABEL_USERTYPE + typeID);  break;}
            case 4: { result = m_translatableBundle.getMessage(LABEL_USERTYPE + typeID);  break;}
            case 5: { result = m_translatableBundle.getMessage(LABEL_USERTYPE + typeID);  break;}
            case 6: { result = m_translatableBundle.getMessage(LABEL_USERTYPE + "free");  break;}
            default: { result = m_translatableBundle.getMessage(LABEL_USERTYPE + "unknown");  break;}
        }
        return result;
    }
}
