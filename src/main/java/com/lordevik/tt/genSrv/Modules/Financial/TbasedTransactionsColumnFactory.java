/*
 * Supplies the cell values for a table of time-based transactions, one row per transaction.
 * setIngredient loads the row's transaction into m_transaction and passes its device id to the
 * inherited base. Each getter then reads from that shared field, so a getter gives a meaningful
 * value only after setIngredient has run for the current row. The getter names in m_header define
 * the columns, and getPreferredColumnMethods picks a default subset and order of them. Getters
 * that can hold several values join them through getLabel into one sorted text.
 * getTypeTranslationFor also works on its own as a static helper that turns a product type code
 * into a translated label.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TbasedTransaction;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TbasedTransactionsColumnFactory extends PkfsColumnFactory{

    /**
     * Bundle icon keys for the status column: the first is for valid transactions, the second for
     * invalid ones.
     */
    private static final String IDI18N_OK_ICON                  = "filter.transactionStatus.ok";
    private static final String IDI18N_ERROR_ICON               = "filter.transactionStatus.error";

    /**
     * Prefix of the message keys built in getTypeTranslationFor; a category suffix such as
     * "parking" is appended to it.
     */
    private static final String LABEL_TRANSTYPE                 = "label.transtype.";
    /**
     * getLabel puts this between list entries and uses its length to strip the trailing copy.
     */
    private static final String STR_SEPARATOR                   = " , ";

    public static final String getTypeTranslationFor(Product.ProductType pType, TranslatableBundle translatableBundle) {
        return getTypeTranslationFor(pType.val().intValue(), translatableBundle);
    }
    
    /**
     * Maps a numeric product type to a translated category label. The band checks come first. Each
     * band runs from an enum constant's value up to a literal exclusive upper bound, and the
     * parking and recharge bands also accept a second literal band. So 22 yields the parking label
     * and 35 the recharge label, whatever the enum values are. The later branches match single
     * enum values exactly. Because the bands are tested first, a code inside a band gets the band
     * label even if it equals one of the later single constants. Codes that match no branch get
     * the "unknown" label.
     */
    public static final String getTypeTranslationFor(int pType, TranslatableBundle translatableBundle) {
        if ((pType>=Product.ProductType.PARKING_TICKET.val() && pType<10) ||
                (pType>=20 && pType<25) ) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "parking");
        } else if ((pType >= Product.ProductType.RELOADING.val() && pType < 20) ||
                (pType >= 30 && pType < 40)) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "recharge");
        } else if (pType >= Product.ProductType.STR_GUARANTEE.val()
                && pType < 50) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "deposit");
        } else if (pType >= Product.ProductType.STR_RECOVERY.val()
                && pType < 60) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "reclaim");
        } else if (pType >= Product.ProductType.FINE.val()
                && pType < 70) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "fine");
        } else if (pType >= Product.ProductType.REFUND.val()
                && pType < 80) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "reimburse");
        } else if (pType == Product.ProductType.TEST.val()) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "test");
        } else if (pType == Product.ProductType.OVER_PAYMENT.val()) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "overpayment");
        } else if (pType == Product.ProductType.EXTERN_SERVICE.val()) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "externService");
        } else if (pType == Product.ProductType.CONFIRMATION_SMS.val()) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "confirmationSMS");
        } else if (pType == Product.ProductType.REMINDER_SMS.val()) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "reminderSMS");
        } else if (pType == Product.ProductType.MPP_FEE.val()) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "mppFee");
        } else if (pType == Product.ProductType.HOPPER_EMPTYING.val()) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "emptying");
        } else if (pType == Product.ProductType.TEST_MONEY_FLOW.val()) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "testMoneyFlow");
        } else if (pType == Product.ProductType.ACCOUNTING_IMBALANCE.val()) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "accountingImbalance");
        } else if (pType == Product.ProductType.HOPPER_REFILLING.val()) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "refilling");
        } else if (pType == Product.ProductType.FUNDS_CORRECTION.val()) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "fundsCorrection");
        } else if (pType == Product.ProductType.FUNDS_DEPOSIT.val()) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "fundsDeposit");
        } else if (pType == Product.ProductType.DISCOUNT.val()) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "discount");
        } else if (pType == Product.ProductType.SUBSCRIPTION.val() ) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "subscription");
        } else if (pType == Product.ProductType.PERMIT.val() ) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "permit");
        } else if (pType == Product.ProductType.PRODUCT_CHANGE.val() ) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "productChange");
        } else if (pType == Product.ProductType.POLLUTION_SURCHARGE.val() ) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "pollutionSurcharge");
        } else if (pType == Product.ProductType.SURCHARGE_CARTE.val() ) {
            return translatableBundle.getMessage(LABEL_TRANSTYPE + "SurchargeCarte");
        }
        return translatableBundle.getMessage(LABEL_TRANSTYPE + "unknown");
    }
    /**
     * One entry per column, each matching the name of a getter below. The positions matter because
     * getPreferredColumnMethods refers to entries by index: 0 amount, 2 payment mean, 3 type, 4
     * total duration, 5 paid duration, 6 user type.
     */
    private static final String[]         m_header = {"getAmount",
                                                       "getDate",
                                                       "getPaymentMean",
                                                       "getType",
                                                       "getTotalDuration",
                                                       "getPaidDuration",
                                                       "getUserType",
                                                       "getPndTransId",
                                                       "getCardSerialNumber",
                                                       "getStatus"};

    /**
     * Footer entries parallel to m_header, one per column; all ten are null.
     */
    private static final String[]         m_footer = {null,
                                                       null,
                                                       null,
                                                       null,
                                                       null,
                                                       null,
                                                       null,
                                                       null,
                                                       null,
                                                       null} ;

    /**
     * Transaction for the row being rendered; every setIngredient call replaces it, and all
     * getters read it.
     */
    private TbasedTransaction      m_transaction;
    private final TranslatableBundle  m_translatableBundle;

    public TbasedTransactionsColumnFactory(TranslatableBundle translatableBundle) {
        m_translatableBundle = translatableBundle;
    }

    @Override
    protected String[] getSpecificColumnMethods() {
        return m_header;
    }
    
    /**
     * Default visible columns in display order. Two entries come from the inherited column list at
     * positions 1 and 4, then amount, payment mean, type, user type, total duration and paid
     * duration. The date, sale id, card serial number and status columns are left out of this
     * default set.
     */
    @Override
    public String[] getPreferredColumnMethods() {
        return new String[] {
                getColumnMethods()[1],
                getColumnMethods()[4],
                m_header[0],
                m_header[2],
                m_header[3],
                m_header[6],
                m_header[4],
                m_header[5]               
        };
    }
    
    /**
     * The cast throws ClassCastException for any other type before the assignment, so
     * m_transaction keeps its previous value in that case.
     */
    @Override
    public void setIngredient(Object ingredient) throws ClassCastException {
        m_transaction = (TbasedTransaction) ingredient;
        setUniqueDeviceId(m_transaction.getUniqueDeviceId());
    }

    public String[] getColumnFooterMethods() {
        return m_footer;
    }  

    public String getDevice () {
        return "" + m_transaction.getUniqueDeviceId();
    }

    /**
     * Returns null when no row is loaded. Otherwise it pairs the transaction currency with its
     * income, truncated to an int by intValue.
     */
    public CurrencyAmount getAmount() {
        if (m_transaction == null) {
            return null;
        } else {
            PKFCurrency currency = m_transaction.getCurrency();
            return new CurrencyAmount(currency, m_transaction.getIncome().intValue());
        }
    }

    /**
     * Converts the stored timestamp through the inherited getDeviceLocalDate, after setIngredient
     * has set the device id.
     */
    public PnDDate getDate() {
        return getDeviceLocalDate(m_transaction.getDate());
    }

    public String getAlphaNumId() {
        return m_transaction.getAlphaNumId();
    }
    
    /**
     * Builds entries per payment. A card payment expands into every translation of the
     * transaction's card types, and any other payment gives its PaymentMean text. For example, one
     * cash payment plus one card payment with a single card type yields two entries, which
     * getLabel sorts and joins.
     */
    public String getPaymentMean() {
        List<String> strPayments = new ArrayList<String>();
        for (Integer payment : m_transaction.getPayments()) {
            if (PaymentMean.isCard(payment)) {
                strPayments.addAll(m_transaction.getCardTypes().getAllTranslations());
            } else {
                strPayments.add(new PaymentMean(payment.intValue()).toString());
            }
        }
        return strPayments == null ? "" : getLabel(strPayments);
    }

    public Duration getTotalDuration() {
        return m_transaction.getTotalDuration();
    }
    
    public Duration getPaidDuration() {
        return m_transaction.getPaidDuration();
    }
    
    /**
     * Lists the translated category of each transaction type except OVER_PAYMENT, which is
     * dropped. Duplicates stay, so two parking codes show the parking label twice.
     */
    public String getType() {
		List<String> results = new ArrayList<String>();
    	for (int type : m_transaction.getTransactionTypes()){
    		if (type != Product.ProductType.OVER_PAYMENT.val()) {
                results.add(getTypeTranslationFor(type, m_translatableBundle));
            }
		}
        return getLabel(results);
    }
    
    public String getUserType() {
        return getLabel(m_transaction.getUserTypes());
    }

    /**
     * Returns null when the chrono id is missing or zero, and the sale id otherwise; the sale id
     * itself is not checked.
     */
    public Integer getPndTransId() {
        if (m_transaction.getChronoId() == null || m_transaction.getChronoId() == 0) {
            return null;
        } else {
            return m_transaction.getPndSaleId();
        }
    }

    /**
     * A null identifier list gives an empty string; otherwise the identifiers are sorted and
     * joined.
     */
    public String getCardSerialNumber() {
        List<String> l = m_transaction.getCardIdentifiers();
        return l == null ? "" : getLabel(l);
    }
    

    /**
     * The numeric status code and the icon are set independently. The icon reflects only getValid,
     * so a valid transaction shows the ok icon whatever its code.
     */
    public TransactionIcon getStatus() {
        TransactionIcon icon = new TransactionIcon();
        int status = m_transaction.getStatus();
        icon.setCode(status);

        if (m_transaction.getValid()) {
            icon.setIcon(m_translatableBundle.getIcon(IDI18N_OK_ICON));
        } else {
            icon.setIcon(m_translatableBundle.getIcon(IDI18N_ERROR_ICON));
        }
        return icon;
    }
    
    public String getAlphNumId() {
        return m_transaction.getAlphaNumId();
    }

    /**
     * Sorts the given list in place, then joins the entries with STR_SEPARATOR and removes the
     * final separator; null or empty input gives an empty string. Example: ["Visa", "Cash"] is
     * sorted to Cash, Visa. The buffer then ends in " , ", and deleting its last three characters
     * leaves "Cash , Visa".
     */
    private String getLabel(List<String> list) {
        StringBuffer sb = new StringBuffer();

        if (list != null && list.size() != 0) {
            Collections.sort(list);
            for (Object obj : list) {
                sb.append(obj.toString());
                sb.append(STR_SEPARATOR);
            }
            sb.delete((sb.length() - STR_SEPARATOR.length()), sb.length());
        }
        return sb.toString();
    }

  

}
