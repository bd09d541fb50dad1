/*
 * Exercises Payment's seven-argument constructor and its lookup of a card payment by card type.
 * The first test passes null for every argument and expects every channel getter to return an
 * empty collection while the total paid amount stays null. The second test rebuilds a Payment over
 * a card-payment list that grows between rebuilds. It expects getCardPayments(CardTypeParams) to
 * return null until a payment whose card type matches is present, and then to return that payment
 * with every field as constructed.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * JUnit Test Case for <code>Payment</code>.
 */
public class PaymentTest extends TestCase {

    /**
     * Test with no payment.
     * @exception Exception on error
     */
    public void testnopayment() throws Exception {
        Payment p = new Payment(
                null,
                null,
                null,
                null,
                null,
                null,
                null);
        // Null constructor inputs are expected to come back as empty collections, so callers can
        // iterate without a null check.
        assertTrue(p.getCardPayments().isEmpty());
        assertTrue(p.getCoinsChannels().isEmpty());
        assertTrue(p.getNotesChannels().isEmpty());
        assertTrue(p.getCheckChannels().isEmpty());
        assertTrue(p.getFreeTimeChannels().isEmpty());
        assertTrue(p.getUnknownChannels().isEmpty());
        // Unlike the collections, the total is expected to remain null when no payment was given.
        assertNull(p.getPndCurrencyTotalPaidAmount());
    }

    /**
     * Test card type with no payment.
     * @exception Exception on error
     */
    public void testnopaymentCards() throws Exception {
        CardTypeParams cardtypepar = new CardTypeParams();
        List<CardPayment> cardPayments = null;
        Payment payments = new Payment(
                cardPayments,
                null,
                null,
                null,
                null,
                null,
                null);
        // With a null card-payment list the lookup is expected to return null rather than throw.
        assertNull(payments.getCardPayments(cardtypepar));
        // This is set before cp is built, so cp carries card type 138, while nocp gets its own
        // CardTypeParams with no type set.
        cardtypepar.setCardType(138);
        CardPayment cp = new CardPayment(
                Long.valueOf(18L),
                cardtypepar,
                PKFCurrency.getDefaultInstance(),
                PKFCurrency.getDefaultInstance(),
                Integer.valueOf(120),
                Integer.valueOf(12),
                Integer.valueOf(0),
                "serialnumber",
                "plate",
                null
                );
        CardPayment nocp = new CardPayment(
                Long.valueOf(1L),
                new CardTypeParams(),
                PKFCurrency.getDefaultInstance(),
                PKFCurrency.getDefaultInstance(),
                Integer.valueOf(0),
                Integer.valueOf(0),
                Integer.valueOf(0),
                "serialnumber0",
                "plate0",
                null
                );
        // The same list is extended and a new Payment is built after each addition, giving the
        // lists [nocp], [nocp, nocp] and [nocp, nocp, cp, nocp].
        cardPayments = new ArrayList<CardPayment>();
        cardPayments.add(nocp);
        payments = new Payment(
                cardPayments,
                null,
                null,
                null,
                null,
                null,
                null);
        assertNull(payments.getCardPayments(cardtypepar));
        // Repeating a non-matching payment must still give null.
        cardPayments.add(nocp);
        payments = new Payment(
                cardPayments,
                null,
                null,
                null,
                null,
                null,
                null);
        assertNull(payments.getCardPayments(cardtypepar));
        cardPayments.add(cp);
        cardPayments.add(nocp);
        payments = new Payment(
                cardPayments,
                null,
                null,
                null,
                null,
                null,
                null);
        // The match sits at index 2, so the lookup is expected to find it after two non-matching
        // entries, with one more non-matching entry after it.
        CardPayment pfound = payments.getCardPayments(cardtypepar);
        assertNotNull(pfound);
        // The bank id was passed as Long 18 but is expected back as the string "18".
        assertEquals("18", pfound.getCadBankId());
        assertEquals(cardtypepar, pfound.getCardType());
        assertEquals(PKFCurrency.getDefaultInstance(), pfound.getPaidCurrency());
        assertEquals(PKFCurrency.getDefaultInstance(), pfound.getCardCurrency());
        assertEquals(Integer.valueOf(120), pfound.getCardAmountBefore());
        assertEquals(Integer.valueOf(12), pfound.getCardAmountPaid());
        assertEquals(Integer.valueOf(0), pfound.getCardCityCode());
        assertEquals("serialnumber", pfound.getCardSerialNumber());
        assertEquals("plate", pfound.getCardPlateNumber());
        // The last constructor argument was null, and the getter is expected to return null as
        // well.
        assertNull(pfound.getCardMutizonalCode());
    }
}
