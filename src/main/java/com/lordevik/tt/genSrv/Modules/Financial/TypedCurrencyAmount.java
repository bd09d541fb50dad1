package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

/**
 * Derivated class of {@link CurrencyAmount} that introduces the concept of payment type
 * for a given amount.
 *
 */
public class TypedCurrencyAmount extends CurrencyAmount
{
    
    /**
     * The payment type associated to the CurrencyAmount
     */
    private int m_paymentTypeID = -1;
    
    
    /**
     * Builds a typed CurrencyAmount object based on the given paymentTypeID, currency and amount
     * @param paymentTypeID the payment type associated to the CurrencyAmount
     * @param currency The currency to set.
     * @param amount The amount Associated
     */
    public TypedCurrencyAmount(int paymentTypeID, PKFCurrency currency, long amount)
    {
        // The payment type starts at -1 and is set right after the base constructor.
        super(currency, amount);
        setPaymentTypeID(paymentTypeID);
    }

    /**
     * Builds a typed CurrencyAmount object based on the given paymentTypeID, currency, amount and boolean
     * @param paymentTypeID the payment type associated to the CurrencyAmount
     * @param currency The currency to set.
     * @param amount The amount Associated
     * @param displaySpace display a space character between the amount and the currency.
     */
    public TypedCurrencyAmount(int paymentTypeID, PKFCurrency currency, long amount, boolean displaySpace)
    {
        // displaySpace only affects the text form: a space between amount and currency.
        super(currency, amount, displaySpace);
        setPaymentTypeID(paymentTypeID);
    }

    /**
     * Builds a typed CurrencyAmount object based on the given paymentTypeID, currency, amount and decimal number
     * @param paymentTypeID the payment type associated to the CurrencyAmount
     * @param currency The currency to set.
     * @param amount The amount Associated
     * @param decimalNumber the number of decimal.<br>
     *            If you don't want to display something after the decimal point, set this to 0.<br>
     *            Set this to -1 if you want the number of decimal to be the currency normal number of decimal.
     */
    public TypedCurrencyAmount(int paymentTypeID, PKFCurrency currency, long amount, int decimalNumber)
    {
        // decimalNumber 0 shows no decimals, and -1 uses the currency's own number of decimals.
        super(currency, amount, decimalNumber);
        setPaymentTypeID(paymentTypeID);
    }

    /**
     * Builds a typed CurrencyAmount object based on the given paymentTypeID, currency, amount and boolean and decimal number
     * @param paymentTypeID the payment type associated to the CurrencyAmount
     * @param currency The currency to set.
     * @param amount The amount Associated
     * @param decimalNumber the number of decimal to display.<br>
     *            If you don't want to display something after the decimal point, set this to 0.<br>
     *            Set this to -1 if you want the number of decimal to be the currency normal number of decimal.
     * @param displaySpace display a space character between the amount and the currency.
     */
    public TypedCurrencyAmount(int paymentTypeID, PKFCurrency currency, long amount, int decimalNumber, boolean displaySpace)
    {
        // This combines the decimal count and spacing options of the two constructors above.
        super(currency, amount, decimalNumber, displaySpace);
        setPaymentTypeID(paymentTypeID);
    }

    /**
     * Gets the payment type of the Currency Amount.
     * 
     * @return int the payment type
     */
    public int getPaymentTypeID()
    {
        return m_paymentTypeID;
    }

    /**
     * Sets the payment type of the Currency Amount.
     * 
     * @param paymentTypeID The payment type to set.
     */
    public void setPaymentTypeID(int paymentTypeID)
    {
        // Any int is accepted; -1 is the initial value.
        this.m_paymentTypeID = paymentTypeID;
    }

    
    
}
