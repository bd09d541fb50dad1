/*
 * Unit tests for PaymentMean, a value built either from a numeric type or from a CardTypeParams. A
 * mean built from card params takes type -2. The tests check the type and card accessors,
 * equality, hashing, ordering, cloning, and the localized label that toString returns for each
 * type. Each test starts from a fresh mean of type -1, made in setUp under the UK locale.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.LocaleTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.util.Locale;

/**
 * Testsuite for class PaymentMean.
 */
public class PaymentMeanTest extends LocaleTestCase {

    /**
     * Used only to look up the expected toString labels, and created in setUp after the locale has
     * been passed to the base class.
     */
    private TranslatableBundle m_translatableBundle;
    private PaymentMean m_paymentMean;

    
    /**
     * Creates a testcase to test the PaymentMean class.
     */
    public PaymentMeanTest() {
        super();
    }

    
    public void setUp() throws Exception {
        super.setUp(Locale.UK);
        // Type -1 is the shared fixture: toString maps it to the type.unknown label and its hash
        // code is -1.
        m_paymentMean = new PaymentMean(-1);
        m_translatableBundle = new TranslatableBundle(FinancialModuleApplet.class);
    }

    
    public void tearDown() throws Exception {
        super.tearDown();
        m_paymentMean = null;
    }

    
    public void testPaymentMeanType() {
        assertEquals(-1, m_paymentMean.getType());
        // A mean built from a plain type carries no card type, so getCardType returns null.
        assertEquals(null, m_paymentMean.getCardType());
    }
    
    
    public void testPaymentMeanCardTypeParam() {
        m_paymentMean = new PaymentMean(new CardTypeParams(1, (byte) 0, "Debit"));
        // Building from card params sets the type to -2, the same value that toString labels as
        // type.cards.
        assertEquals((short) -2, m_paymentMean.getType());
        // The expected value is a separate but equal instance, so this relies on CardTypeParams
        // equality and not on identity.
        assertEquals(new CardTypeParams(1, (byte) 0, "Debit"), m_paymentMean.getCardType());
    }

    
    public void testEquals() {
        assertFalse(m_paymentMean.equals(null));
        assertFalse(m_paymentMean.equals(new Integer(1)));
        // A mean of the same class with a different type (1) is unequal, while the last check
        // shows that a separate mean of the same type is equal.
        assertFalse(m_paymentMean.equals(new PaymentMean(1)));
        assertTrue(m_paymentMean.equals(m_paymentMean));
        assertTrue(m_paymentMean.equals(new PaymentMean(-1)));
    }

    
    public void testHashCode() {
        assertEquals(-1, m_paymentMean.hashCode());
        assertEquals(1, (new PaymentMean(1)).hashCode());
        
        m_paymentMean = new PaymentMean(new CardTypeParams(1, (byte) 0, "Debit"));
        int hc = (new CardTypeParams(1, (byte) 0, "Debit")).hashCode();
        // A card-based mean hashes as 13 plus the card params' hash, while a type-only mean hashes
        // to its type (-1 and 1 above).
        assertEquals(13 + hc, m_paymentMean.hashCode());
    }

    
    public void testToString() {
        assertEquals(m_translatableBundle.getMessage("type.unknown"),
                m_paymentMean.toString());

        assertEquals(m_translatableBundle.getMessage("type.cards"),
                new PaymentMean(-2).toString());
        assertEquals(m_translatableBundle.getMessage("type.free"),
                new PaymentMean(0).toString());
        assertEquals(m_translatableBundle.getMessage("type.coins"),
                new PaymentMean(1).toString());
        assertEquals(m_translatableBundle.getMessage("type.notes"),
                new PaymentMean(2).toString());
        assertEquals(m_translatableBundle.getMessage("type.cheque"),
                new PaymentMean(3).toString());
        assertEquals(m_translatableBundle.getMessage("type.card1"),
                new PaymentMean(4).toString());
    }

    
    public void testCompareTo() {
        assertEquals(-1, m_paymentMean.compareTo(new PaymentMean(1)));
        // Both 1 and -2 rank after -1, so the expected order is not the plain numeric order of
        // types (numerically -2 < -1).
        assertEquals(-1, m_paymentMean.compareTo(new PaymentMean(-2)));
        assertEquals(0, m_paymentMean.compareTo(new PaymentMean(-1)));
        m_paymentMean = new PaymentMean(new CardTypeParams());
        // A card-based mean built from default CardTypeParams ranks after the type -1 mean.
        assertEquals(1, m_paymentMean.compareTo(new PaymentMean(-1)));
    }

    
    public void testClone() throws CloneNotSupportedException {
        assertEquals(m_paymentMean, m_paymentMean.clone());
    }
}
