package com.lordevik.tt.genSrv.Modules.Financial.collectScreen.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.BanknotesJPanel;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.CreationScreen;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.PaymentMeanPanel;

import junit.framework.TestCase;

/**
 * Test of Banknotes payment mean panel
 * 
 */
public class BanknotesJPanelTest extends TestCase {

    /**
     * {@link CreationScreen} of the panel
     */
    private CreationScreen m_creationScreen = null;

    /**
     * {@link BanknotesJPanel} to test
     */
    private BanknotesJPanel m_bankNotesPanel;

    /**
     * Constructor
     * 
     * @param t_name Name of the test case
     */
    public BanknotesJPanelTest(String t_name) {
        super(t_name);
        // The screen is built once per test instance, before setUp(), and is shared by every panel
        // created in setUp().
        m_creationScreen = new CreationScreen(null, false);
    }

    /**
     * Setup for the test
     */
    public void setUp() {
        // A new panel per test, always bound to the same screen built in the constructor.
        m_bankNotesPanel = new BanknotesJPanel(m_creationScreen);
    }

    /**
     * End of a test
     */
    public void tearDown() {
        m_bankNotesPanel = null;
    }

    /**
     * Test BanknotesJPanel part
     */
    public void testBanknotesJPanel() {
        // The banknotes panel must be a PaymentMeanPanel.
        assertTrue(m_bankNotesPanel instanceof PaymentMeanPanel);
        // The panel must keep the screen it was built with.
        assertEquals(m_creationScreen, m_bankNotesPanel.getCreationScreen());
    }
}
