/*
 * Checks that a Sale built from one card reload and two coin funding transactions, all in one
 * session, reports the reload amount minus every funding payment as its first card payment.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class SaleTest {

    /**
     * Fixes the date, both durations and the identifier, so the session's transactions differ only
     * in type, amount and payment mean.
     */
    private static Transaction transaction(int type, int amount, short paymentMean) {
        Transaction t = new Transaction();
        t.setType(type);
        t.setAmount(amount);
        t.setPaymentMean(paymentMean);
        t.setDate(new Date(1600000000000L));
        t.setTotalDuration(new Duration(0));
        t.setPaidDuration(new Duration(0));
        t.setTransactionIdentifier(Integer.valueOf(1));
        return t;
    }

    @Test
    public void reloadSessionCardPaymentDeductsAllFundingPayments() {
        List<Transaction> session = new ArrayList<Transaction>();
        session.add(transaction(20, 500, (short) 5)); // card reload of 500
        session.add(transaction(21, 120, (short) 1)); // funded by coins
        session.add(transaction(21, 80, (short) 1));  // funded by coins

        // The first argument is null; the payment checked below comes from the session list alone.
        Sale sale = new Sale(null, session);

        // 500 reloaded, funding payments totalling 200: card payment of 300
        CardPayment reloadPayment = sale.getPayments().getCardPayments().get(0);
        assertEquals(Integer.valueOf(300), reloadPayment.getCardAmountPaid());
    }
}
