package com.lordevik.tt.genSrv.Modules.Financial.collectScreen.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.CreationScreen;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.PaymentMeanPanel;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import junit.framework.TestCase;

/**
 * Test of PaymentMeanPanel
 * 
 * @see PaymentMeanPanel
 */
public class PaymentMeanPanelTest extends TestCase {

	/**
	 * {@link CreationScreen} of the panel
	 */
	private CreationScreen m_creationScreen = null;

	/**
	 * {@link PaymentMeanPanel} to test
	 */
	private PaymentMeanPanel m_paymentMeanPanel;

	/**
	 * Constructor
	 * 
	 * @param t_name
	 *            Name of the test case
	 */
	public PaymentMeanPanelTest(String t_name) {
		super(t_name);
		// The screen is built once per test instance, before setUp(), and is handed to every panel
		// built in setUp().
		m_creationScreen = new CreationScreen(null, false);
	}

	public void setUp() {
		// PaymentMeanPanel is instantiated through the small subclass below.
		m_paymentMeanPanel = new ForTestPaymentMeanPanel(m_creationScreen);
	}

	public void tearDown() {
		m_paymentMeanPanel = null;
	}

	/**
	 * Test PaymentMeanPanel part
	 */
	public void testPaymentMeanPanel() {
		assertTrue(m_paymentMeanPanel instanceof JPanel);
		assertEquals(m_creationScreen, m_paymentMeanPanel.getCreationScreen());
		assertTrue(m_paymentMeanPanel.getLayout() instanceof GridBagLayout);
		// The panel is never laid out or shown, so its size is still 0 by 0.
		assertEquals(new Dimension(0, 0), m_paymentMeanPanel.getSize());
	}

	/**
	 * Test Creation Screen part
	 */
	public void testCreationScreen() {
		// Setting the same screen again must leave getCreationScreen() returning it.
		m_paymentMeanPanel.setCreationScreen(m_creationScreen);

		assertEquals(m_creationScreen, m_paymentMeanPanel.getCreationScreen());
	}

	/**
	 * Concrete PaymentMeanPanel used by the tests
	 */
	public class ForTestPaymentMeanPanel extends PaymentMeanPanel {

		/**
		 * PaymentMeanPanel is a JPanel, which is Serializable, so the subclass declares its own
		 * serialVersionUID.
		 */
		private static final long serialVersionUID = 5703252978480056407L;

		/**
		 * Constructor
		 * 
		 * @param t_cs {@link CreationScreen} of the panel
		 */
		public ForTestPaymentMeanPanel(CreationScreen t_cs) {
			// Adds nothing to the parent, so the tests exercise only the behaviour
			// PaymentMeanPanel itself provides.
			super(t_cs);
		}
	}

}
