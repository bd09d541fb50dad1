package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.FactoryNotFoundException;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputControllerListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.DefaultInputControllerSwing;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.ParkFdp;
import com.lordevik.tt.genSrv.Components.filter.ui.impl.ParkFdpFactory;
import com.lordevik.tt.genSrv.Modules.Admin.IFramePanel;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Skeleton.AbstractModule;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Define the allowed parks that can be accessed by a given group
 */
public class ParkFilterEditor extends AbstractModule implements	IFilterEditor, InputControllerListener {

	/**
	 * parent access tree, used to know the currently selected tree
	 */
	private Admin3T m_moduleAdmin;
	/**
	 * panel that will contains the editor
	 */
	private FramePanel m_framePanel;
	/**
	 * editor type
	 */
	private int m_iStyle;
	/**
	 * panel holding the input controller
	 */
	private JPanel m_thisPanel;
	/**
	 * to change input panel for fdp editor
	 */
	private DefaultInputControllerSwing m_inputControler;
	/**
	 * Maximum value for access right needed
	 */
	private static final int MAX_ACCESS_RIGHT = 2;

	private TranslatableBundle m_bundle;

	/**
	 * Initialize the module's GUI components
	 * 
	 * @param moduleAdmin
	 *            parent admin module
	 * @param framePanel
	 *            panel that will contain the editor
	 * @param iStyle
	 *            editor type
	 */
	public void init(ModuleApplet moduleAdmin, IFramePanel framePanel, int iStyle) {
		m_bundle = new TranslatableBundle(this);
		m_moduleAdmin = (Admin3T) moduleAdmin;
		m_framePanel = (FramePanel) framePanel;
		m_iStyle = iStyle;
		initFrame();
	}

	/**
	 * Initialization of the frame
	 */
	private void initFrame() {
		m_thisPanel = new JPanel();

		m_thisPanel.setLayout(new BorderLayout());
		m_inputControler = new DefaultInputControllerSwing();
		m_inputControler.addInputControllerListener(this);
		Vector factories = new Vector();
		// without the create right, no new filter can be defined
		if ( !canCreate() ) {
			m_inputControler.setEditorMode(2);
		}
		factories.addElement(new ParkFdpFactory());
		m_inputControler.init(factories);
		m_thisPanel.add("Center", m_inputControler);
	}

	/**
	 * Returns the frame to display
	 * 
	 * @return FramePanel to be used
	 */
	public Component getComponent() {
		return m_thisPanel;
	}

	/**
	 * Tests if the class is able to manage the resource
	 * 
	 * @param fdp
	 *            my fdp to test
	 * @return true if allowed to
	 */
	public boolean accepts(GenericFilterDataProvider fdp) {
		return fdp instanceof ParkFdp;
	}

	/**
	 * Check any other data
	 * 
	 * @return true if okay
	 */
	public boolean checkData() {
		// the check is to avoid the filter name to be already used
		if ( m_iStyle != 1 ) // all styles but update need the check
		{
			try {
				ParkFdp fdp = (ParkFdp) m_inputControler.getObject();
				// tests if the name of the filter data provider is already used
				GenericFilterDataProvider filter = m_moduleAdmin.getUserAdministrator().getFilterDataProvider(
						fdp.getRepositoryName());
				if ( filter == null ) {
					return true;
				}
				JOptionPane.showMessageDialog(m_moduleAdmin, m_bundle
						.getMessage("prmptBadFilterName"), m_bundle
						.getMessage("prmptBadFilterNameTitle"), JOptionPane.ERROR_MESSAGE);
				return false;
			} catch (Exception err) {
				// filter doesn't exist
				return true;
			}
		}
		return true;
	}

	/**
	 * Creates an empty park FDP
	 * 
	 * @return GenericFilterDataProvider park FDP
	 */
	public GenericFilterDataProvider create() {
		ParkFdp fdp = new ParkFdp();
		fdp.setNameFileldVisible(true);
		return fdp;
	}

	/**
	 * Deletes a Filter Data Provider
	 * 
	 * @param fdp
	 *            filter data provider
	 * @exception Exception
	 *                thrown if error
	 */
	public void deleteFilterDataProvider(GenericFilterDataProvider fdp) throws Exception {
		// does nothing
	}

	/**
	 * Fill the form with the selected filter's name
	 * 
	 * @param filterName
	 *            selected filter
	 */
	public void fillForm(String filterName) {
		// Changes the name only on the object the controller already holds; assumes that object is
		// a ParkFdp.
		ParkFdp fdp = (ParkFdp) m_inputControler.getObject();
		fdp.setRepositoryName(filterName);
	}

	/**
	 * Fill the form with the data in the selected object
	 * 
	 * @param fdp
	 *            filter data provider selected
	 */
	public void fillForm(GenericFilterDataProvider fdp) {
		try {
			// no FDP given: uses a new one
			if ( fdp == null ) {
				fdp = new ParkFdp();
				((ParkFdp) fdp).setNameFileldVisible(true);
				((ParkFdp) fdp).setNameFileldEditable(true);
			}
			// the name is editable only when in new FDP mode
			if ( m_iStyle != 2 ) {
				((ParkFdp) fdp).setNameFileldEditable(false);
			}

			m_inputControler.setObjectForced(fdp);
		} catch (FactoryNotFoundException e) {
			m_moduleAdmin.debug("Error while filling input component with FDP : " + e.getMessage());
		}
	}

	/**
	 * Return the name of the category it manages
	 * 
	 * @return category name
	 */
	public String getCategoryName() {
		return "ParkAccess";
	}

	public int getSubModuleType() {
		return 1;
	}

	/**
	 * Return the tab name
	 * 
	 * @return tab name
	 */
	public String getTabLabel() {
		return getMessage("msgParkFilter");
	}

	/**
	 * Store the view in the park fdp object
	 * 
	 * @return updated park FDP
	 */
	public GenericFilterDataProvider update(GenericFilterDataProvider dataProvider) throws Exception {
		if ( !(dataProvider instanceof ParkFdp) ) {
			throw new Exception("Invalid data provider : ParkFdp awaited");
		}
		ParkFdp fdp = (ParkFdp) dataProvider;
		// This list is never used; the park list is taken directly from the edited object.
		ArrayList list = new ArrayList();
		ParkFdp parkFdp = (ParkFdp) m_inputControler.getObject();
		fdp.setFilteredParks(parkFdp.getFilteredParks());
		fdp.setRepositoryName(parkFdp.getRepositoryName());
		fdp.setAcceptAll(parkFdp.isAcceptAll());
		fdp.setNameFileldVisible(parkFdp.isNameFileldVisible());
		// Based on the frame panel's style, not m_iStyle, so the two must agree for the flag to
		// match the form.
		fdp.setNameFileldEditable(m_framePanel.getStyle() != 2);
		return fdp;
	}

	/**
	 * Standards rights management
	 * 
	 * @return the answer to the asked right
	 */
	public boolean canCreate() {
		return this.checkAccessFor(MAX_ACCESS_RIGHT);
	}

	/**
	 * Standards rights management
	 * 
	 * @return the answer to the asked right
	 */
	public boolean canDelete() {
		return this.checkAccessFor(MAX_ACCESS_RIGHT);
	}

	/**
	 * Tab name
	 */
	public String toString() {
		return getTabLabel();
	}

	/**
	 * Specifies the maximum access right
	 */
	public int getMaximunAccessRight() {
		return MAX_ACCESS_RIGHT;
	}

	public void inputChanged() {
		// does nothing when changes appear
	}

	public void changesApplied() {
		// just indicates to the parent frame the values were modified
		m_framePanel.setValuesChange();

	}

	public void changesCancelled() {
		// doesn't care

	}
}
