package com.lordevik.tt.genSrv.Modules.Financial.collectScreen.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.CoinsJPanel;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.CreationScreen;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.PaymentMeanPanel;

import junit.framework.TestCase;

/**
 * Test of Coins payment mean panel
 * 
 */
public class CoinsJPanelTest extends TestCase {

    /**
     * {@link CreationScreen} of the panel
     */
    private CreationScreen m_creationScreen = null;

    /**
     * {@link CoinsJPanel} to test
     */
    private CoinsJPanel m_coinsPanel;

    /**
     * Constructor
     * 
     * @param t_name Name of the test case
     */
    public CoinsJPanelTest(String t_name) {
        super(t_name);
        // The screen is built once per test instance and handed to every panel built in setUp().
        m_creationScreen = new CreationScreen(null, false);
    }

    /**
     * Setup for the test
     */
    public void setUp() {
        // A new panel per test, always bound to the same screen.
        m_coinsPanel = new CoinsJPanel(m_creationScreen);
    }

    /**
     * End of a test
     */
    public void tearDown() {
        m_coinsPanel = null;
    }

    /**
     * Test CoinsJPanel part
     */
    public void testCoinsJPanel() {
        // The coins panel must be a PaymentMeanPanel.
        assertTrue(m_coinsPanel instanceof PaymentMeanPanel);
        // The panel must give back the screen passed to its constructor.
        assertEquals(m_creationScreen, m_coinsPanel.getCreationScreen());
    }
}
