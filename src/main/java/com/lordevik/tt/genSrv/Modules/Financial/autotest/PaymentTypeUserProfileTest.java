/*
 * Tests for PaymentTypeUserProfile, a holder of an active flag, coins, cheques and notes flags,
 * and a set of card types. It checks the defaults of the no-argument constructor and the values
 * passed to the full constructor. It also checks each flag setter and adding and removing a card
 * through setCards.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.PaymentTypeUserProfile;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

/** **************************************************************************************************
 * Testsuite for class PaymentTypeUserProfile.
 */
public class PaymentTypeUserProfileTest extends TestCase {

    /**
     * A one-element card set built in the constructor. JUnit 3 runs each test method on its own
     * instance, so the set is rebuilt for every test even though tearDown clears it and sets it to
     * null.
     */
    private Set<CardTypeParams> m_cardCodes;
    private PaymentTypeUserProfile m_userProfile;

    
    /**
     * Creates the testcase for class PaymentTypeUserProfile.
     *
     * @param name name of the test
     */
    public PaymentTypeUserProfileTest(String name) {
        super(name);
        m_cardCodes = new HashSet<CardTypeParams>();
        // Code 1 with a null name; the tests rely only on this card being present in the profile
        // afterwards.
        m_cardCodes.add(new CardTypeParams(1, (byte) 0, null));
    }

    
    public void setUp() {
        // Default profile: every flag is false and there are no cards, as the first test checks.
        m_userProfile = new PaymentTypeUserProfile();
    }

    
    public void tearDown() throws Exception {
        m_cardCodes.clear();
        m_cardCodes = null;
        m_userProfile = null;
        super.tearDown();
    }

    
    public void testPaymentTypeUserProfile() {
        assertFalse(m_userProfile.isActive());
        assertFalse(m_userProfile.isCoins());
        assertFalse(m_userProfile.isCheques());
        assertFalse(m_userProfile.isNotes());
        assertEquals(0, m_userProfile.getCards().size());
    }


    public void testPaymentTypeUserProfileValue() {
        m_userProfile = new PaymentTypeUserProfile(true, true, true, true, m_cardCodes);
        assertTrue(m_userProfile.isActive());
        assertTrue(m_userProfile.isCoins());
        assertTrue(m_userProfile.isCheques());
        assertTrue(m_userProfile.isNotes());
        assertEquals(1, m_userProfile.getCards().size());
        // containsAll checks that the profile holds the given card, not just that its set has the
        // right size.
        assertTrue(m_userProfile.getCards().containsAll(m_cardCodes));
    }
    
    
    public void testCoins() {
        m_userProfile.setCoins(true);
        assertTrue(m_userProfile.isCoins());
    }
    
    
    public void testCheques() {
        m_userProfile.setCheques(true);
        assertTrue(m_userProfile.isCheques());
    }

    
    public void testNotes() {
        m_userProfile.setNotes(true);
        assertTrue(m_userProfile.isNotes());
    }

    
    public void testCardCodes() {
        m_userProfile.setCards(new CardTypeParams(1, (byte) 0, null), true);
        // A fresh but equal CardTypeParams is found, so lookup depends on CardTypeParams equality
        // and not on the same instance.
        assertTrue(m_userProfile.isCards(new CardTypeParams(1, (byte) 0, null)));
        assertEquals(1, m_userProfile.getCards().size());

        // Passing false removes the card; removing it through another equal instance leaves the
        // set empty.
        m_userProfile.setCards(new CardTypeParams(1, (byte) 0, null), false);
        assertFalse(m_userProfile.isCards(new CardTypeParams(1, (byte) 0, null)));
        assertEquals(0, m_userProfile.getCards().size());
    }
}
