package com.lordevik.tt.genSrv.Services.financial;

import java.io.Serializable;

/**
 * 
 * This class will be used to hold partial count for group of transactions
 * recorded in the same currency.
 */
public class TransactionTotalsByCurrency implements Serializable
{
    /**
     * Counts and amounts are long and are added without any overflow check.
     */
    private static final long serialVersionUID = -1119953928991495724L;

    private long m_totalAmount;

    private long m_totalNumber;

    private final String m_currency;

    /**
     * Instanciate the class with the apropriate currency code, the initial
     * number of transactions recorded in this currency and the total amount for
     * these transactions.
     * 
     * @param currency
     *            : the currency of the underlying transactions
     * @param totalNumber
     *            : the initial transactions count
     * @param totalAmount
     *            : the initial total transactions amount
     */
    public TransactionTotalsByCurrency(String currency,
            long totalNumber,
            long totalAmount)
    {
        super();
        m_currency = currency;
        m_totalNumber = totalNumber;
        m_totalAmount = totalAmount;
    }

    /**
     * Increment the transactions counts of this instance based on the amount of
     * the provided transaction.
     * 
     * @param transacAmount
     *            : the amount of the transaction used to increment the count
     */
    public void addOneTransaction(long transacAmount)
    {

        // The amount is taken as given, so negative amounts lower the total while the count still
        // rises by one.
        m_totalAmount += transacAmount;
        m_totalNumber++;
    }

    /**
     * Add the specified number to the current number of transactions and the
     * specified amount to the current total amount of transactions counted so
     * far by this instance
     * 
     * @param numberToAdd
     *            : the number of transactions to add
     * @param amountToAdd
     *            : the amount to add to the count
     */
    public void add(long numberToAdd, long amountToAdd)
    {
        // Either argument may be negative; no check keeps the totals non-negative.
        m_totalNumber += numberToAdd;
        m_totalAmount += amountToAdd;

    }

    /**
     * The currency of the underlying transactions counted by this instance.
     * 
     * @return the currency of the underlying count
     */
    public String getCurrency()
    {
        return m_currency;
    }

    /**
     * The number of transactions counted so far for the enclosed currency.
     * 
     * @return the number of TT elementary transcations for the currency
     */
    public long getTransactionNumber()
    {
        return m_totalNumber;
    }

    /**
     * The total amount of transactions counted so far for the enclosed
     * currency.
     * 
     * @return the total amount for the count
     */
    public long getTotalAmount()
    {
        return m_totalAmount;
    }
}
