/*
 * Tests for PaymentTypeFilterPanel, a Swing filter panel that holds an active checkbox and a
 * PaymentTypeSelectionView and turns the selection into a PaymentTypeFDP, a summary list and a
 * PaymentTypeUserProfile. The tests drive the panel through setActive and setUserProfile. They
 * reach its inner checkbox and selection view by field name through AccessUtility to set or
 * inspect state. Each test gets a fresh panel from setUp, built with the shared bundle and a jMock
 * IUser proxy. The card set and the full profile are built per test instance in the constructor.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.PaymentTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentTypeFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentTypeSelectionView;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentTypeUserProfile;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBox;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/**
 * Testsuite for class PaymentTypeFilterPanel.
 */
public class PaymentTypeFilterPanelTest extends MockObjectTestCase {

    /**
     * jMock mock of IUser; only its proxy is handed to the panel, and no expectations are
     * registered on it.
     */
    private Mock m_user = mock(IUser.class);
    private TranslatableBundle m_translatableBundle;
    /**
     * Two card codes, 0 and 1, both with null names; the two-card assertion in testGetFdpActive
     * expects both entries to be kept in this set.
     */
    private Set<CardTypeParams> m_cardCapCodes;
    /**
     * A profile with active, coins, cheques and notes all true plus both card codes, reused by the
     * summary and apply-profile tests.
     */
    private PaymentTypeUserProfile m_userProfile;
    private PaymentTypeFilterPanel m_filterPanel;

    
    /**
     * Creates testcase for class PaymentTypeFilterPanel.
     *
     * @param a_name name of the test
     */
    public PaymentTypeFilterPanelTest(String a_name) {
        super(a_name);
        m_translatableBundle = new TranslatableBundle(FinancialModuleApplet.class);

        m_cardCapCodes = new HashSet<CardTypeParams>();
        m_cardCapCodes.add(new CardTypeParams(0, (byte) 0, null));
        m_cardCapCodes.add(new CardTypeParams(1, (byte) 0, null));
        m_userProfile = new PaymentTypeUserProfile(true, true, true, true, m_cardCapCodes);
    }

    
    public void setUp() {
        m_filterPanel = new PaymentTypeFilterPanel(m_translatableBundle, (IUser) m_user.proxy());
    }

    
    public void tearDown() {
        m_filterPanel = null;
    }

    
    public void testPaymentTypeFilterPanel() throws Exception {

        // Looked up by its field-name string, so renaming m_activeCheckBox in the panel breaks
        // this test at run time rather than at compile time.
        JCheckBox activeCheckBox = (JCheckBox) AccessUtility.getField(
                                          m_filterPanel, new String[] {"m_activeCheckBox"});
        assertEquals(m_translatableBundle.getMessage("filter.payment"), activeCheckBox.getText());
        // A new panel starts inactive: its checkbox is unchecked, the selection view is disabled
        // and no payment means are selected.
        assertFalse(activeCheckBox.isSelected());

        PaymentTypeSelectionView paymentTypeSelectionView 
                = (PaymentTypeSelectionView) AccessUtility.getField(
                                                   m_filterPanel, new String[] {"m_paymentTypeSelectionView"});
        assertFalse(paymentTypeSelectionView.isEnabled());
        assertFalse(paymentTypeSelectionView.isCoinsSelected());
        assertFalse(paymentTypeSelectionView.isChequesSelected());
        assertFalse(paymentTypeSelectionView.isNotesSelected());
        assertTrue(paymentTypeSelectionView.getAcceptedCardTypes().isEmpty());
    }


    public void testActive() throws Exception {
        // Activating the panel must also enable the nested selection view, which is disabled on
        // construction.
        m_filterPanel.setActive(true);
        assertTrue(m_filterPanel.isActive());

        PaymentTypeSelectionView paymentTypeSelectionView 
            = (PaymentTypeSelectionView) AccessUtility.getField(
                                                  m_filterPanel, new String[] {"m_paymentTypeSelectionView"});
        assertTrue(paymentTypeSelectionView.isEnabled());
    }

    
    public void testGetFdpNotActive() {
        // An inactive panel yields no filter at all rather than an empty one.
        assertNull(m_filterPanel.getFdp());
    }

    
    public void testGetFdpActive() throws Exception {
        m_filterPanel.setActive(true);
        PaymentTypeSelectionView paymentTypeSelectionView 
            = (PaymentTypeSelectionView) AccessUtility.getField(
                                                  m_filterPanel, new String[] {"m_paymentTypeSelectionView"});

        // Cards are chosen directly through the view, which leaves coins, cheques and notes
        // unselected.
        paymentTypeSelectionView.setCardsSelected(m_cardCapCodes);

        IFdp paymentTypeFdp = m_filterPanel.getFdp();
        assertTrue(paymentTypeFdp instanceof PaymentTypeFDP);
        assertFalse(((PaymentTypeFDP) paymentTypeFdp).isCoins());
        assertFalse(((PaymentTypeFDP) paymentTypeFdp).isCheque());
        assertFalse(((PaymentTypeFDP) paymentTypeFdp).isNotes());
        // Both codes from the set reach the filter's card types, so the count is 2; getFdp is
        // called a second time here.
        assertEquals(2, ((PaymentTypeFDP) m_filterPanel.getFdp()).getCardTypes().size());
    }

    
    public void testGetFdpActiveReturnNullFdp() {
        // The panel is active but nothing is selected, and getFdp still returns null, so
        // activation alone does not produce a filter.
        m_filterPanel.setActive(true);

        IFdp paymentTypeFdp = m_filterPanel.getFdp();
        assertNull(paymentTypeFdp);
    }
    
    
    public void testGetSummaryNoMean() {
        // With no profile applied, the summary holds a single filter.none entry.
        assertEquals(1, m_filterPanel.getSummary().size());
        assertTrue(m_filterPanel.getSummary().contains(m_translatableBundle.getMessage("filter.none")));
    }

    
    public void testGetSummaryMean() {
        m_filterPanel.setUserProfile(m_userProfile);
        Collection<String> summaries = m_filterPanel.getSummary();

        // There is one entry per selected means. The coins, notes and cheques entries each end
        // with a space. The card entry ends with empty parentheses, although the profile holds two
        // card codes with null names.
        assertEquals(4, summaries.size());
        assertTrue(summaries.contains(m_translatableBundle.getMessage("filter.payment.coins") + " "));
        assertTrue(summaries.contains(m_translatableBundle.getMessage("filter.payment.notes") + " "));
        assertTrue(summaries.contains(m_translatableBundle.getMessage("filter.payment.cheques") + " "));
        assertTrue(summaries.contains(m_translatableBundle.getMessage("filter.payment.cards") + " ()"));
    }
    
    
    public void testGetSummaryCategory() {
        assertEquals(m_translatableBundle.getMessage("filter.payment.category"), 
                     m_filterPanel.getSummaryCategory());
    }
    
    
    public void testGetUserProfileData() throws Exception {
        m_filterPanel.setActive(true);
        PaymentTypeSelectionView paymentTypeSelectionView 
            = (PaymentTypeSelectionView) AccessUtility.getField(
                                                  m_filterPanel, new String[] {"m_paymentTypeSelectionView"});
        // The three means are set on the view after activation, and getUserProfile must then read
        // the view's current state back.
        paymentTypeSelectionView.setCoinsSelected(true);
        paymentTypeSelectionView.setChequesSelected(true);
        paymentTypeSelectionView.setNotesSelected(true);

        // The reference profile is active, so this checks that the panel reports active after
        // setActive(true).
        assertEquals(m_userProfile.isActive(), m_filterPanel.getUserProfile().isActive());
        assertEquals(paymentTypeSelectionView.isCoinsSelected(), m_filterPanel.getUserProfile().isCoins());
        assertEquals(paymentTypeSelectionView.isChequesSelected(), m_filterPanel.getUserProfile().isCheques());
        assertEquals(paymentTypeSelectionView.isNotesSelected(), m_filterPanel.getUserProfile().isNotes());
        // Card counts are compared with the view's accepted types, not with the reference profile.
        assertEquals(paymentTypeSelectionView.getAcceptedCardTypes().size(), 
                     m_filterPanel.getUserProfile().getCards().size());
    }
    
    
    public void testApplyUserProfile() {
        m_filterPanel.setUserProfile(m_userProfile);
        // Applying an active profile switches the panel itself to active.
        assertEquals(true, m_filterPanel.isActive());
        assertEquals(m_userProfile.isActive(), m_filterPanel.getUserProfile().isActive());
        assertEquals(m_userProfile.isCoins(), m_filterPanel.getUserProfile().isCoins());
        assertEquals(m_userProfile.isCheques(), m_filterPanel.getUserProfile().isCheques());
        assertEquals(m_userProfile.isNotes(), m_filterPanel.getUserProfile().isNotes());
        // Only set sizes are compared, so this checks that both card codes carry over but not
        // which ones.
        assertEquals(m_userProfile.getCards().size(), m_filterPanel.getUserProfile().getCards().size());
    }

    
    public void testReloadCards() {
        // this method cannot be tested without retrieving internal information
    }
}
