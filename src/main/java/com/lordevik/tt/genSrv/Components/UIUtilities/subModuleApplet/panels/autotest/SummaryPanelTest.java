package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.SummaryPanel;
import com.lordevik.tt.genSrv.Components.Utilities.AdvancedTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import javax.swing.JPanel;

/**
 * Non Regression test for class {@link SummaryPanel}.
 * 
 * @description
 *              Test non-regression for class {@link SummaryPanel}.
 */
public class SummaryPanelTest extends AdvancedTestCase
{

	// Test attributes declaration.

	/**
	 * The owner applet.
	 */
	private PkfModuleApplet m_parent = null;

	/**
	 * The bundle for Labels.
	 */
	private TranslatableBundle m_bundle = null;

	/**
	 * The filter model.
	 */
	private IFilterModel m_model = null;

	/**
	 * The Test tested class.
	 */
	private SummaryPanel m_summaryPanel = null;

	/**
	 * Non Regression test for class {@link SummaryPanel}.
	 * 
	 * @description
	 *              Test non-regression for class {@link SummaryPanel}.
	 * 
	 * @param name
	 *            The name of the test.
	 */
	public SummaryPanelTest(String name)
	{
		super(name);
		// The fixtures are built once per test instance and shared by every setUp call.
		m_parent = new ForTestFilterPkfModuleApplet();
		m_bundle = new TranslatableBundle(ForTestSummaryPanel.class);
		// The filter model needs the concrete test applet, so m_parent has to stay a
		// ForTestFilterPkfModuleApplet for this cast.
		m_model = new ForTestFilterModel((ForTestFilterPkfModuleApplet) m_parent);
	}

	/**
	 * This test fixture is executed before every test.
	 * 
	 * @see junit.framework.TestCase#setUp()
	 */
	public void setUp()
	{
		// Each test gets a new panel built on the same parent, bundle and model objects.
		m_summaryPanel = new SummaryPanel(m_parent, m_bundle, m_model);
	}

	/**
	 * This test fixture is executed after every test.
	 * 
	 * @see junit.framework.TestCase#tearDown()
	 */
	public void tearDown()
	{
		m_summaryPanel = null;
	}

	/**
	 * Non Regression test for
	 * {@link SummaryPanel#SummaryPanel(PkfModuleApplet, TranslatableBundle, IFilterModel)}.
	 * 
	 * @description
	 *              Test non-regression for
	 *              {@link SummaryPanel#SummaryPanel(PkfModuleApplet, TranslatableBundle, IFilterModel)}.
	 * 
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public void testSummaryPanel() throws IllegalArgumentException, IllegalAccessException
	{
		// JPanel tests
		assertTrue(m_summaryPanel instanceof JPanel);

		// Attributes tests
		assertEquals(m_parent, getAs(PkfModuleApplet.class, m_summaryPanel, "m_parent"));

		// The constructor has to keep the given bundle as it is, read back through the private
		// field.
		assertEquals(m_bundle, getAs(TranslatableBundle.class, m_summaryPanel, "m_bundle"));

		// Like the parent and the bundle, the model is read from a private field and compared with
		// the instance that was passed in.
		assertEquals(m_model, getAs(IFilterModel.class, m_summaryPanel, "m_model"));

	}

}
