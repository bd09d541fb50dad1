/*
 * Holds one transaction's values and can absorb others through add. List values are merged without
 * adding new duplicates. Income and the paid, free and total durations are summed only when the
 * absorbed transaction brings a product index not yet present, so one product's amounts are not
 * counted twice. Durations and card types are created on first access, so their getters never
 * return null, and the object has no database form because getStorableObject returns null.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.filters.impl.Datable;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.pkf.CurrencyRetrievable;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class TbasedTransaction extends BusinessObject implements DeviceRetrievable,
                                                           Datable,
                                                           CurrencyRetrievable {
    private static final long serialVersionUID = 3631080806778659557L;
    /**
     * Device id, exposed through getUniqueDeviceId and setUniqueDeviceId.
     */
    private Integer m_deviceId = null;

    /**
     * Products already counted; add checks this list to decide whether income and durations are
     * summed.
     */
    private List<Integer> m_productIndexes = null;

    /**
     * It's the PND ID (origin). saleEntity have also the destination SRV ID.
     */
    private Integer m_pndSaleId = null;

    /**
     * It's the PND CHRONO by pndSale
     */
    private Integer m_chronoId = null;
    private Date    m_saleDate = null;
    private Integer m_income = null;
    private Integer m_status = null;
    private Boolean m_valid = null;
    private String m_errorContext = null;
    private PKFCurrency m_currency = null;
    private List<Integer> m_transactionTypes = null;
    private List<String> m_userTypes = null;
    private List<Integer> m_userTypesInt = null;
    /**
     * The three durations start null and are created as zero on first get, so the add methods can
     * sum into them.
     */
    private Duration m_paidDuration = null;
    private Duration m_freeDuration = null;
    private String  m_alphaNumId = null;
    private Duration m_totalDuration = null;
    private List<Integer> m_payments = null;
    private List<String> m_cardIdentifiers = null;
    private CardTypes m_cardTypes = null;

    @Override
    public DBStorable getStorableObject() {
        return null;// NOT STORABLE 
    }

    /**
     * This object's product index list must be non-null and the other's must hold at least one
     * entry, since contains and get(0) are called on them; only the other's first index is
     * checked. Example: with indexes [1] and income 100, adding one with [2] and 50 gives [2, 1]
     * and 150, and then adding another with [1] and 30 leaves 150.
     */
    public void add(TbasedTransaction trans) {
        addUserTypes(trans.getUserTypes());
        addUserTypesInt(trans.getUserTypesInt());
        addTransactionTypes(trans.getTransactionTypes());
        addPayments(trans.getPayments());
        addCardIdentifiers(trans.getCardIdentifiers());
        addCardTypes(trans.getCardTypes().getTypes());
        Integer productIndex = trans.getProductIndexes().get(0);

        // income and durations are only added once per product
        if (!getProductIndexes().contains(productIndex)) {
            addProductIndexes(trans.getProductIndexes());
            addIncome(trans.getIncome());
            addPaidDuration(trans.getPaidDuration());
            addFreeDuration(trans.getFreeDuration());
            addTotalDuration(trans.getTotalDuration());
        }
    }

    /**
     * Null is ignored, the first value replaces null, and later ones are summed: null, then 40,
     * then 10 gives 50. The int sum wraps silently on overflow.
     */
    public void addIncome(Integer income) {
        if (income == null) {
            return;
        }
        if (m_income == null) {
            m_income = income;
        } else {
            m_income = m_income + income;
        }
    }

    /**
     * Delegates to Product, which maps the raw type to a product type and derives the income for
     * that amount.
     */
    private int convertAmountInIncome(Integer amount, Integer productType) {
        return (Product.calculateIncome(amount, Product.getProductTypeFor(productType)));
    }

    /** combine two lists in one, without duplicating elements**/
    private List combine(List l1, List l2) {
        // If either list is null or empty, the other one is returned as it is, possibly null.
        // Otherwise the result holds the second list's elements first, then the first list's
        // missing ones: [1, 2] and [2, 3] give [2, 3, 1].
        if (l1 == null || l1.isEmpty()) {
            return l2;
        }
        if (l2 == null || l2.isEmpty()) {
            return l1;
        }

        // This appends into l2 itself, so l2 must be modifiable, and the returned list is the very
        // list passed to the add method, now shared with this transaction. Duplicates already
        // inside l2 are kept.
        for (Object el : l1) {
            if (!l2.contains(el)) {
                l2.add(el);
            }
        }
        return l2;
    }

    public Integer getUniqueDeviceId() {
        return m_deviceId;
    }

    public void setUniqueDeviceId(Integer deviceId) {
        this.m_deviceId = deviceId;
    }

    public List<Integer> getProductIndexes() {
        return m_productIndexes;
    }

    public void addProductIndexes(List<Integer> productIndexes) {
        m_productIndexes = combine(this.m_productIndexes, productIndexes);
    }

    public Integer getPndSaleId() {
        return m_pndSaleId;
    }

    public void setPndSaleId(Integer pndSaleId) {
        m_pndSaleId = pndSaleId;
    }

    public Integer getChronoId() {
        return m_chronoId;
    }

    public void setChronoId(Integer chronoId) {
        m_chronoId = chronoId;
    }

    public Date getDate() {
        return m_saleDate;
    }

    public void setDate(Date saleDate) {
        m_saleDate = saleDate;
    }

    public Integer getIncome() {
        return m_income;
    }

    public void setIncome(Integer income) {
        m_income = income;
    }

    public Integer getStatus() {
        return m_status;
    }

    public void setStatus(Integer status) {
        m_status = status;
    }

    public PKFCurrency getCurrency() {
        return m_currency;
    }

    public void setCurrency(PKFCurrency currency) {
        m_currency = currency;
    }

    public List<Integer> getTransactionTypes() {
        return m_transactionTypes;
    }

    public void addTransactionTypes(List<Integer> transactionTypes) {
        m_transactionTypes = combine(this.m_transactionTypes, transactionTypes);
    }

    public List<String> getUserTypes() {
        return m_userTypes;
    }

    public void addUserTypes(List<String> userTypes) {
        m_userTypes = combine(this.m_userTypes, userTypes);
    }

    public List<Integer> getUserTypesInt() {
        return m_userTypesInt;
    }

    public void addUserTypesInt(List<Integer> userTypes) {
        m_userTypesInt = combine(this.m_userTypesInt, userTypes);
    }

    /**
     * Creates a zero duration on the first call so that addPaidDuration always has something to
     * add into.
     */
    public Duration getPaidDuration() {
        if (m_paidDuration == null) {
            m_paidDuration = new Duration(0);
        }
        return m_paidDuration;
    }

    public void setPaidDuration(Duration paidDuration) {
        m_paidDuration = paidDuration;
    }

    public void addPaidDuration(Duration paidDuration) {
        getPaidDuration().add(paidDuration);
    }

    public Duration getFreeDuration() {
        if (m_freeDuration == null) {
            m_freeDuration = new Duration(0);
        }
        return m_freeDuration;
    }

    public void setFreeDuration(Duration freeDuration) {
        m_freeDuration = freeDuration;
    }

    public void addFreeDuration(Duration freeDuration) {
        getFreeDuration().add(freeDuration);
    }

    public Duration getTotalDuration() {
        if (m_totalDuration == null) {
            m_totalDuration = new Duration(0);
        }
        return m_totalDuration;
    }

    /**
     * A null duration is skipped.
     */
    public void addTotalDuration(Duration totalDuration) {
        if (totalDuration == null) {
            return;
        }
        getTotalDuration().add(totalDuration);
    }

    /**
     * Adds the gap in whole seconds, each time being truncated to seconds before subtracting:
     * start 1,900 ms and end 3,100 ms give 3 - 1 = 2 seconds. Nothing is added if either date is
     * null, and an end before the start adds a negative amount.
     */
    public void addTotalDuration(Date startDate, Date endDate) {
        if (endDate != null && startDate != null) {
            getTotalDuration().add(new Duration((int)((endDate.getTime() / 1000) - (startDate.getTime() / 1000))));
        }
    }

    public String getAlphaNumId() {
        return m_alphaNumId;
    }

    public void setAlphaNumId(String alphaNumId) {
        this.m_alphaNumId = alphaNumId;
    }

    public List<Integer> getPayments() {
        return m_payments;
    }

    public void addPayments(List<Integer> payments) {
        this.m_payments = combine(this.m_payments, payments);
    }

    public List<String> getCardIdentifiers() {
        return m_cardIdentifiers;
    }

    public void addCardIdentifiers(List<String> cardIdentifiers) {
        this.m_cardIdentifiers = combine(this.m_cardIdentifiers, cardIdentifiers);
    }

    /**
     * Created empty on the first call, which lets add and addCardTypes merge into it without a
     * null check.
     */
    public CardTypes getCardTypes() {
        if (m_cardTypes == null) {
            m_cardTypes = new CardTypes();
        }
        return m_cardTypes;
    }

    public void addCardTypes(Set<CardTypeParams> cardTypes) {
        getCardTypes().add(cardTypes);
    }

    public String getErrorContext() {
        return m_errorContext;
    }

    public void setErrorContext(String error_context) {
        this.m_errorContext = error_context;
    }

    public void setValid(Boolean isValid) {
        this.m_valid = isValid;
    }

    public Boolean getValid() {
        return m_valid;
    }

    /**
     * Replaces the income, rather than adding to it, with the value Product derives from the
     * amount and raw type.
     */
    public void setIncome(Integer productAmount, Integer type) {
        m_income = convertAmountInIncome(productAmount, type);

    }
}
