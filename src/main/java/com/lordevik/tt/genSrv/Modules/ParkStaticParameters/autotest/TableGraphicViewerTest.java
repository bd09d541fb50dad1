package com.lordevik.tt.genSrv.Modules.ParkStaticParameters.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractTablePanel;
import com.lordevik.tt.genSrv.Modules.ParkStaticParameters.TableGraphicViewer;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.util.List;
import java.util.Properties;

import javax.swing.JComponent;

import junit.framework.TestCase;

/**
 * Test the TableGraphicViewer class.
 * 
 */
public class TableGraphicViewerTest extends TestCase {

	/**
	 * The properties list.
	 */
	private Properties m_properties;

	/**
	 * The applet parent.
	 */
	private ModuleApplet m_moduleApplet;

	/**
	 * The viewer.
	 */
	private TableGraphicViewer m_viewer;

	/**
	 * Construct a TestCase.
	 * @param name  the name of the TestCase.
	 */
	public TableGraphicViewerTest(String name) {
		// Properties and applet are built once in the constructor; only the viewer is rebuilt for
		// each test.
		super(name);
		// init properties
		this.m_properties = this.initProperties();

		// create applet
		this.m_moduleApplet = new ForTestModuleApplet();
	}

	/**
	 * Prapare viewer.
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	public void setUp() {
		this.m_viewer = new TableGraphicViewer();
	}

	/**
	 * Release viewer.
	 * @see junit.framework.TestCase#tearDown()
	 */
	@Override
	public void tearDown() {
		this.m_viewer = null;
	}

	/**
	 * Test constructor.
	 */
	public void TableGraphicViewer() {
		// test
		assertNull(this.m_viewer.getMemberList());
	}

	/**
	 * Test init.
	 * @throws Exception for crach test.
	 */
	public void testInit() throws Exception {
		this.m_viewer.init(new PropertyReader(this.m_properties), this.m_moduleApplet);

		// init alone leaves the panel list empty, even though two tabs are configured.
		assertEquals(0, this.m_viewer.getTablePanelList().size());
	}

	/**
	 * Test the component of the TableGraphicViewer
	 * @throws Exception for crach test.
	 */
	public void testGetComponent() throws Exception{
		// init
		this.m_viewer.init(new PropertyReader(this.m_properties), this.m_moduleApplet);

		// call
		JComponent tableGraphicComponent = (JComponent) this.m_viewer
				.getComponentView();

		// test not null
		assertNotNull(tableGraphicComponent);

		// get componenet
		List tableGraphicPanel = this.m_viewer.getTablePanelList();
		// The panels are created only by getComponentView, one for each tab.N entry, so two
		// entries give two panels.
		assertEquals(2, tableGraphicPanel.size());
		assertEquals(AutoTestTablePanel.class, ((AbstractTablePanel) tableGraphicPanel.get(0)).getClass());
		assertEquals(AutoTestTablePanel.class, ((AbstractTablePanel) tableGraphicPanel.get(1)).getClass());
	}

	/**
	 * Init properties.
	 * @return the property structure with init values.
	 */
	private Properties initProperties() {
		Properties properties = new Properties();
		// Each tab.N value is a fully qualified class name that the viewer is expected to
		// instantiate as a panel.
		properties
				.setProperty("tab.1",
						"com.lordevik.tt.genSrv.Modules.ParkStaticParameters.autotest.AutoTestTablePanel");
		properties
				.setProperty("tab.2",
						"com.lordevik.tt.genSrv.Modules.ParkStaticParameters.autotest.AutoTestTablePanel");
		return properties;
	}
}
