package com.lordevik.tt.genSrv.Modules.Financial.GroupingTransactions;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupTreeNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.TreeNodeContainer;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TbasedTransaction;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Iterator;

/**
 * class AggrTransactionContent it manages the content aggregation of transactions. It contains the methods that performs the math and permits an easy
 * exploitation of the data by having some methods in order to access the aggregated data as string or as number.
 */
public class AggrTransactionContent extends AggrDefaultContent
    {
    private static final long serialVersionUID = -1771374369837503371L;

    private static final String IDI18N_TIME_OUT_OF_BOUND = "time.outOfBound";

    // -------------------
    // Attributes
    // -------------------
    private int m_nbDevice = -1;
    /**
     * All sums and averages start at zero and only grow through sum(); until a non-null
     * transaction is aggregated the averages stay 0.
     */
    private long m_nbTransac = 0;
    private long m_paidTimeSum = 0;
    private long m_totalTimeSum = 0;
    /**
     * Both amount fields stay null when no currency is given, and the getters then return null.
     */
    private CurrencyAmount m_amountSum = null;
    private long m_paidTimeAverage = 0;
    private long m_totalTimeAverage = 0;
    private CurrencyAmount m_amountAverage = null;


    /**
     * Constructor, It initializes the Aggregation Content Kind of entries
     * 
     * @param pivot Description of the Column that is used as the pivot of the aggregation
     * @param pkfCurrency currency of the amounts; if null, amounts are not aggregated
     */
    public AggrTransactionContent(String pivot, PKFCurrency pkfCurrency)
        {
        super(pivot);

        // With no currency, amounts are skipped entirely during aggregation, while times and
        // counts are still summed.
        if (pkfCurrency != null) {
            m_amountSum = new CurrencyAmount(pkfCurrency, 0);
            m_amountAverage = new CurrencyAmount(pkfCurrency, 0);
            }

        }


    /*************************************************************************************************
     * Accessors *************************************************************************************************
     */
    public CurrencyAmount getAmountSum()
        {
        return m_amountSum;
        }


    public CurrencyAmount getAmountAverage()
        {
        return m_amountAverage;
        }


    public int getNbDevice()
        {
        return m_nbDevice;
        }


    public long getNbTransac()
        {
        return m_nbTransac;
        }


    public long getPaidTimeAverage()
        {
        return m_paidTimeAverage;
        }


    public Duration getPaidTimeAverageAsDuration()
        {
        return getLongAsDuration(m_paidTimeAverage);
        }


    public String getPaidTimeAverageAsString()
        {
        return getLongAsString(m_paidTimeAverage);
        }


    public long getPaidTimeSum()
        {
        return m_paidTimeSum;
        }


    public Duration getPaidTimeSumAsDuration()
        {
        return getLongAsDuration(m_paidTimeSum);
        }


    public String getPaidTimeSumAsString()
        {
        return getLongAsString(m_paidTimeSum);
        }


    public long getTotalTimeAverage()
        {
        return m_totalTimeAverage;
        }


    public Duration getTotalTimeAverageAsDuration()
        {
        return getLongAsDuration(m_totalTimeAverage);
        }


    public String getTotalTimeAverageAsString()
        {
        return getLongAsString(m_totalTimeAverage);
        }


    public long getTotalTimeSum()
        {
        return m_totalTimeSum;
        }


    public Duration getTotalTimeSumAsDuration()
        {
        return getLongAsDuration(m_totalTimeSum);
        }


    public String getTotalTimeSumAsString()
        {
        return getLongAsString(m_totalTimeSum);
        }


    /**
     * Managing of the aggregation operation
     * 
     * @param ctc TreeNodeContainer containing all the transactions that must be "aggregated"
     */
    @Override
    public void sum(TreeNodeContainer ctc)
        {
                // Reset at each aggregation but never incremented in this method, so after sum()
                // it stays 0 while the sums and counts accumulate across calls.
                m_nbDevice = 0;
                Iterator<GroupTreeNode> liste = ctc.iterator();
                while (liste.hasNext())
                    {
                    GroupTreeNode ctn = liste.next();

                    // Add the Row Number to the list of rows aggregated
                    if (!m_rowNumbers.contains(ctn.getRowNumber())) {
                        m_rowNumbers.add(ctn.getRowNumber());
                        }

                    // Add the DeviceID to the list of device aggregated
                    if (!m_availableDeviceIds.contains(ctn.getDeviceID())) {
                        m_availableDeviceIds.add(ctn.getDeviceID());
                        }

                    // Taking the transaction from the container
                    final TbasedTransaction trans = (TbasedTransaction) ctn.getObject();

                    // if the transaction is null, go to the next one
                    if (trans == null) {
                        // A skipped null transaction is not counted in m_nbTransac, so it does not
                        // dilute the averages.
                        continue;
                        }

                    final long paidTime = trans.getPaidDuration().getSeconds();
                    // Total time is free plus paid seconds; for example, 600 free plus 1200 paid
                    // gives 1800.
                    final long transTime = trans.getFreeDuration().getSeconds() + paidTime;

                    m_nbTransac++;

                    // Sum the amounts if any.
                    if (m_amountSum != null) {
                        // Income is truncated to an int before it is added, so fractional parts of
                        // each income are dropped, not carried into the sum.
                        m_amountSum.setAmount(m_amountSum.getAmount() + trans.getIncome().intValue());
                        }

                    m_paidTimeSum += paidTime;
                    m_totalTimeSum += transTime;

                    if (m_amountAverage != null) {
                        // Recomputed on every transaction so the averages stay valid after each
                        // step of the loop; m_nbTransac is at least 1 here, so the division is
                        // safe. Integer division truncates: a sum of 7 over 2 transactions gives
                        // 3.
                        m_amountAverage.setAmount(m_amountSum.getAmount() / m_nbTransac);
                        }
                    m_paidTimeAverage = m_paidTimeSum / m_nbTransac;
                    m_totalTimeAverage = m_totalTimeSum / m_nbTransac;

                } // while
        } // sum()

    // Converts a number of seconds into a Duration (hours and minutes).
    // Returns null if the Duration cannot be built from these values.
    private Duration getLongAsDuration(long time)
        {

        // 3725 seconds gives 1 hour and (3725 % 3600) / 60 = 2 minutes; the remaining 5 seconds
        // are dropped. The int cast can wrap for very large values.
        final int hours = (int) (time / 3600);
        final int minutes = (int) ((time % 3600) / 60);

        Duration duration = null;

        try {
            // we do not process second so we do not care about it
            duration = new Duration(hours, minutes, 0);
            }
        catch (Exception ex) {
            // Any failure while building the Duration, for example from out-of-range values, is
            // turned into null, which callers must handle.
            duration = null;
            // Silently ignore...
            }

        return duration;
        }


    private String getLongAsString(long time)
        {
        final Duration duration = getLongAsDuration(time);

        if (null == duration) {
            // A null Duration is shown as the translated out-of-bound message rather than as a
            // time.
            return new TranslatableBundle(this).getMessage(IDI18N_TIME_OUT_OF_BOUND);
            }

        return duration.toString();
        }

    } // class AggrTransactionContent
