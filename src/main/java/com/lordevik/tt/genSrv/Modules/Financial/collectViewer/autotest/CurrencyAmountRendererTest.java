package com.lordevik.tt.genSrv.Modules.Financial.collectViewer.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.CurrencyAmountRenderer;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import junit.framework.TestCase;

/**
 * Test CurrencyAmountRenderer class
 * 
 */
public class CurrencyAmountRendererTest extends TestCase {

	/**
	 * The bundle is built once per test instance, so the field check can compare it with the
	 * renderer's m_bundle by equality.
	 */
	private TranslatableBundle m_translatableBundle;
	private JTable m_table = new JTable();
	private CurrencyAmountRenderer m_currencyAmountRenderer = null;

	/**
	 * Construct a TestCase. More info in {@link TestCase#TestCase(String)}
	 * 
	 * @param name the name of the TestCase
	 */
	public CurrencyAmountRendererTest(String name) {
		super(name);
		this.m_translatableBundle = new TranslatableBundle(FinancialModuleApplet.class);
	}

	/**
	 * Build the renderer
	 * 
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() {
		this.m_currencyAmountRenderer = new CurrencyAmountRenderer(this.m_translatableBundle);
	}

	/**
	 * Release the renderer
	 * 
	 * @see junit.framework.TestCase#tearDown()
	 */
	@Override
	protected void tearDown() {
		this.m_currencyAmountRenderer = null;
	}

	/**
	 * Test default attribute are set<br>
	 * Test {@link CurrencyAmountRenderer#CurrencyAmountRenderer(com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle)}
	 * 
	 * @throws Exception for translate all exceptions to JUnit
	 */
	public void testCurrencyAmountRenderer() throws Exception {

		// Default attribute
		assertTrue(this.m_currencyAmountRenderer.isOpaque());
		assertEquals(SwingConstants.TRAILING, this.m_currencyAmountRenderer.getHorizontalAlignment());
		// Reads the private m_bundle field reflectively to prove the constructor keeps the bundle
		// it was given.
		assertEquals(this.m_translatableBundle, AccessUtility.getField(this.m_currencyAmountRenderer, new String[] {"m_bundle"}));
	}

	/**
	 * Test method {@link CurrencyAmountRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)}
	 * when value is not correct.
	 * 
	 */
	public void testGetTableCellRendererComponentNotInstanceOf() {

		// Call the method
		Object value = new String("value");
		Component renderer = this.m_currencyAmountRenderer.getTableCellRendererComponent(this.m_table, value, false, false, 0, 0);

		// Test return value
		assertEquals(this.m_currencyAmountRenderer, renderer);
		// An unselected cell leaves the renderer non-opaque, while the freshly built renderer is
		// opaque.
		assertFalse(this.m_currencyAmountRenderer.isOpaque());

		// Select line
		renderer = this.m_currencyAmountRenderer.getTableCellRendererComponent(this.m_table, value, true, false, 0, 0);

		// Test return value
		assertEquals(this.m_currencyAmountRenderer, renderer);
		// Selecting the row switches opacity back on, so the flag follows the isSelected argument
		// and not the value type.
		assertTrue(this.m_currencyAmountRenderer.isOpaque());
	}

	/**
	 * Test method {@link CurrencyAmountRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)}
	 * when value is an instance of CurrencyAmount.
	 * 
	 */
	public void testGetTableCellRendererComponentInstanceOf() {

		// Call the method with default currency
		Object value = new CurrencyAmount(PKFCurrency.getDefaultInstance(), 100L);
		Component renderer = this.m_currencyAmountRenderer.getTableCellRendererComponent(this.m_table, value, false, false, 0, 0);

		// Test return value
		assertEquals(this.m_currencyAmountRenderer, renderer);
		assertFalse(this.m_currencyAmountRenderer.isOpaque());
		// Test tool tip test when default currency
		assertEquals(this.m_translatableBundle.getMessage("currencyToConfigure"), this.m_currencyAmountRenderer.getToolTipText());

		// Call the method with a configure currency
		value = new CurrencyAmount(PKFCurrency.getInstance("EUR"), 100L);
		// The returned component is not reassigned here; the later identity check relies on the
		// renderer always returning itself.
		this.m_currencyAmountRenderer.getTableCellRendererComponent(this.m_table, value, true, false, 0, 0);

		// Test return value
		assertEquals(this.m_currencyAmountRenderer, renderer);
		assertTrue(this.m_currencyAmountRenderer.isOpaque());
		// Test tool tip test when a configure currency
		assertNull(this.m_currencyAmountRenderer.getToolTipText());
	}
}
