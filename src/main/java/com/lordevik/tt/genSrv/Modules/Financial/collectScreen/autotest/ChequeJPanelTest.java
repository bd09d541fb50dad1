package com.lordevik.tt.genSrv.Modules.Financial.collectScreen.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.ChequeJPanel;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.CreationScreen;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.PaymentMeanPanel;

import junit.framework.TestCase;

/**
 * Test of Cheque payment mean panel
 * 
 */
public class ChequeJPanelTest extends TestCase {

    /**
     * {@link CreationScreen} of the panel
     */
    private CreationScreen m_creationScreen = null;

    /**
     * {@link ChequeJPanel} to test
     */
    private ChequeJPanel m_chequePanel;

    /**
     * Constructor
     * 
     * @param t_name Name of the test case
     */
    public ChequeJPanelTest(String t_name) {
        super(t_name);
        // The screen is built once per test instance and handed to every panel built in setUp().
        m_creationScreen = new CreationScreen(null, false);
    }

    /**
     * Setup for the test
     */
    public void setUp() {
        // A new panel per test, always bound to the same screen.
        m_chequePanel = new ChequeJPanel(m_creationScreen);
    }

    /**
     * End of a test
     */
    public void tearDown() {
        m_chequePanel = null;
    }

    /**
     * Test ChequeJPanel part
     */
    public void testChequeJPanel() {
        // The cheque panel must be a PaymentMeanPanel.
        assertTrue(m_chequePanel instanceof PaymentMeanPanel);
        // The panel must give back the screen passed to its constructor.
        assertEquals(m_creationScreen, m_chequePanel.getCreationScreen());
    }
}
