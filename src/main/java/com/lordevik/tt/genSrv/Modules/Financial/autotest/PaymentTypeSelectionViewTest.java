/*
 * Tests for PaymentTypeSelectionView, a panel with checkboxes for coins, cheques and notes plus a
 * set of accepted card types. The first test checks a freshly built view: nothing selected, no
 * cards, each checkbox labelled from its bundle key, a non-opaque panel and a GridBagLayout. The
 * listener tests click each checkbox with doClick and check that it becomes selected. Checkboxes
 * are reached by field name through AccessUtility, and each test gets a new view from setUp with a
 * jMock IUser proxy.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentTypeSelectionView;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;

import java.awt.GridBagLayout;

import javax.swing.JCheckBox;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/** **************************************************************************************************
 * Testsuite for class PaymentTypeSelectionView.
 */
public class PaymentTypeSelectionViewTest extends MockObjectTestCase {

    /**
     * Only the proxy is passed into the view; the tests set no expectations on it.
     */
    private Mock m_user = mock(IUser.class);
    private TranslatableBundle m_translatableBundle;
    private PaymentTypeSelectionView m_selectionView;


    /**
     * Creates the testcase for class PaymentTypeSelectionView.
     *
     * @param a_name name of the test
     */
    public PaymentTypeSelectionViewTest(String a_name) {
        super(a_name);
        // Built once per test instance; its messages give the expected checkbox labels.
        m_translatableBundle = new TranslatableBundle(FinancialModuleApplet.class);
    }


    public void setUp() {
        // Each test gets a new view, so a click in one listener test does not leave a checkbox
        // selected for the next.
        m_selectionView = new PaymentTypeSelectionView(m_translatableBundle, (IUser) m_user.proxy());
    }


    public void tearDown() {
        m_selectionView = null;
    }


    public void testPaymentTypeSelectionView() throws Exception {
        assertFalse(m_selectionView.isCoinsSelected());
        assertFalse(m_selectionView.isChequesSelected());
        assertFalse(m_selectionView.isNotesSelected());
        assertTrue(m_selectionView.getAcceptedCardTypes().isEmpty());

        // The field names are string literals resolved at run time, so renaming m_coinsBox,
        // m_chequesBox or m_notesBox in the view breaks these lookups.
        JCheckBox coinsCheckBox = (JCheckBox) AccessUtility.getField(
                                               m_selectionView, new String[] {"m_coinsBox"});
        assertEquals(m_translatableBundle.getMessage("filter.payment.coins"), coinsCheckBox.getText());
        assertFalse(coinsCheckBox.isSelected());

        JCheckBox chequesCheckBox = (JCheckBox) AccessUtility.getField(
                                              m_selectionView, new String[] {"m_chequesBox"});
        assertEquals(m_translatableBundle.getMessage("filter.payment.cheques"), chequesCheckBox.getText());
        assertFalse(chequesCheckBox.isSelected());

        JCheckBox notesCheckBox = (JCheckBox) AccessUtility.getField(
                                              m_selectionView, new String[] {"m_notesBox"});
        assertEquals(m_translatableBundle.getMessage("filter.payment.notes"), notesCheckBox.getText());
        assertFalse(notesCheckBox.isSelected());

        // A non-opaque Swing component need not paint all of its own background, so whatever lies
        // behind the view shows through.
        assertFalse(m_selectionView.isOpaque());
        assertTrue(m_selectionView.getLayout() instanceof GridBagLayout);
    }


    public void testListenerCoinsCheckBox() throws Exception {
        JCheckBox coinsCheckBox = (JCheckBox) AccessUtility.getField(
                                               m_selectionView, new String[] {"m_coinsBox"});
        // doClick performs a click in code, toggling the box from its unselected start state to
        // selected; the assertion reads the checkbox, not isCoinsSelected on the view.
        coinsCheckBox.doClick();
        assertTrue(coinsCheckBox.isSelected());
    }


    public void testListenerChequesCheckBox() throws Exception {
        JCheckBox chequesCheckBox = (JCheckBox) AccessUtility.getField(
                                              m_selectionView, new String[] {"m_chequesBox"});
        // Same pattern as the coins test: one click from the unselected start state must leave the
        // box selected.
        chequesCheckBox.doClick();
        assertTrue(chequesCheckBox.isSelected());
    }


    public void testListenerNotesCheckBox() throws Exception {
        JCheckBox notesCheckBox = (JCheckBox) AccessUtility.getField(
                                              m_selectionView, new String[] {"m_notesBox"});
        // Only the checkbox state is asserted, not isNotesSelected on the view.
        notesCheckBox.doClick();
        assertTrue(notesCheckBox.isSelected());
    }

}
