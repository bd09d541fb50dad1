package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.FactoryNotFoundException;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputControllerListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.DefaultInputControllerSwing;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filter.ui.impl.MemberFDPConfigurationFactory;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Admin.IFramePanel;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Skeleton.AbstractModule;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Define the allowed devices that can be accessed by a given group
 */
public class MemberFilterEditor extends AbstractModule implements IFilterEditor, InputControllerListener {

	/**
	 * parent access tree, used to know the currently selected tree
	 */
	private Admin3T m_moduleAdmin;
	/**
	 * panel that will contains the editor
	 */
	private FramePanel m_framePanel;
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
	/**
	 * Collection of other user fdps
	 */
	private Collection m_userFdpCollection;

	/**
	 * Provides the top node
	 */
	private GlobalCache m_globalCache = null;
	
	/**
	 * Initialize the module's GUI components
	 * 
	 * @param moduleApplet
	 *            parent admin module
	 * @param framePanel
	 *            panel that will contain the editor
	 * @param iStyle
	 *            editor type
	 */
	public void init(ModuleApplet moduleApplet, IFramePanel framePanel, int iStyle) {
			// The casts assume this editor is only ever hosted by Admin3T inside a FramePanel; any
			// other host fails here with a ClassCastException.
			m_moduleAdmin = (Admin3T) moduleApplet;
			m_framePanel = (FramePanel) framePanel;
			// Must run before initFrame and before any fill, since createFullAccessMemberFDP reads
			// m_globalCache.
			initConnection();
			initFrame();
	}

	/**
	 * Gets the global cache
	 */
	private void initConnection() {
		try {		    
			m_globalCache = GlobalCache.getInstance();			
		} catch (Exception e) {
			// A failed lookup leaves m_globalCache null; createFullAccessMemberFDP then catches
			// the resulting exception and returns an accept-all FDP with no root member.
			m_moduleAdmin.debug(e.getMessage());
		}
	}
	
	/**
	 * Initialization of the frame
	 */
	private void initFrame() {
		m_thisPanel = new JPanel();
		m_thisPanel.setLayout(new BorderLayout());
		m_inputControler = new DefaultInputControllerSwing();
		m_inputControler.addInputControllerListener(this);
		// The controller picks its input panel from these factories, so only member FDP
		// configurations can be edited here.
		Vector factories = new Vector();
		factories.addElement(new MemberFDPConfigurationFactory());
		m_inputControler.init(factories);
		m_thisPanel.add("Center", m_inputControler);
	}

	/**
	 * Tests if the class is able to manage the resource
	 * 
	 * @param fdp
	 *            filter data provider to test
	 * @return true if allowed to
	 */
	public boolean accepts(GenericFilterDataProvider fdp) {
		return fdp instanceof MemberFDP;
	}

	/**
	 * Check any other data
	 * 
	 * @return true if okay
	 */
	public boolean checkData() {
		return true;
	}

	/**
	 * Creates a member FDP holding the members of the user's member FDPs
	 * 
	 * @return member filter data provider
	 */
	public GenericFilterDataProvider create() {
		// Re-read on every call, so the proposed members follow the current user's FDPs rather
		// than a cached copy.
		m_userFdpCollection = ModuleApplet.GetFdpForUser();
		MemberFDP fdp = new MemberFDP();
		// random name suffix
		fdp.setRepositoryName("MEMBER_" + new DecimalFormat("00000").format(Math.abs((new Random()).nextLong())));
		
		/* Adds the members of the user's member FDPs */
		boolean memberFDPFound = false;
		if (m_userFdpCollection != null) {
			for (Iterator iter = m_userFdpCollection.iterator(); iter.hasNext();) {
				IFdp element = (IFdp) iter.next();
				if (element instanceof MemberFDP) {
					// The flag is set but never read; the result is the same whether or not a
					// member FDP was found.
					memberFDPFound = true;
					// Members of every member FDP are appended in iteration order; the shown code
					// removes no duplicates.
					fdp.addMemberList(((MemberFDP) element).getGroupMemberList());
				}
			}
		}
		
		return fdp;
	}
	
	/**
	 * Builds a full access member FDP = root of parking tree
	 * @return full access member FDP
	 */
	private MemberFDP createFullAccessMemberFDP() {
		MemberFDP fdp = new MemberFDP();
		// Accept-all plus the parking tree root stands for unrestricted access when a group has no
		// device filter.
		fdp.setAcceptAll(true);
		try {
			fdp.add(m_globalCache.getTree("PARK").getMember());			
		} catch (Exception e) {
			m_moduleAdmin.debug("Error while getting root of parking tree : " + e.getMessage());
		}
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
		// does nothing
	}

	/**
	 * Fill the form with the data in the selected object
	 * 
	 * @param fdp
	 *            filter data provider selected
	 */
	public void fillForm(GenericFilterDataProvider fdp) {
		try {
			// no FDP given: uses a full access one
			if ( fdp == null) {
				fdp = createFullAccessMemberFDP();
			}
			
			// Pairs a fresh FDP built from the user's own member FDPs with the one being edited,
			// so the form can offer what the user may grant beside what is currently set.
			m_inputControler.setObjectForced(new MemberFDPConfiguration((MemberFDP) create(), (MemberFDP) fdp));
		} catch (FactoryNotFoundException e) {
			m_moduleAdmin.debug("Error while filling input component with FDP : " + e.getMessage());
		}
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
	 * Return the name of the category it manages
	 * 
	 * @return category name
	 */
	public String getCategoryName() {
		return "DeviceAccess";
	}

	/**
	 * Return the type of the module
	 * 
	 * @return sub module type
	 */
	public int getSubModuleType() {
		return 1;
	}

	/**
	 * Return the tab name
	 * 
	 * @return tab name
	 */
	public String getTabLabel() {
		return getMessage("msgDeviceGroupFilter");
	}

	/**
	 * Store the view in the member fdp object
	 * 
	 * @return updated member FDP
	 */
	public GenericFilterDataProvider update(GenericFilterDataProvider dataProvider) throws Exception {
		if (!(dataProvider instanceof MemberFDP)) {
			throw new Exception("Invalid data provider : MemberFDP awaited");
		}
		MemberFDP fdp = (MemberFDP) dataProvider;
		ArrayList list = new ArrayList();
		// Assumes the controller still holds the MemberFDPConfiguration set in fillForm; another
		// object type gives a ClassCastException.
		MemberFDPConfiguration memberFDPConfig = (MemberFDPConfiguration) m_inputControler.getObject();
		MemberFDP selectedFdpInTree = memberFDPConfig.getSelectedMemberFDP();
		// Copied into a new list so the target FDP does not share the configuration's member list.
		list.addAll(selectedFdpInTree.getGroupMemberList());
		fdp.setMemberList(list);
		// The stored FDP takes the name of the selection in the tree, replacing its previous
		// repository name.
		fdp.setRepositoryName(selectedFdpInTree.getRepositoryName());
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

	/**
	 * Indicates the user made modifications
	 */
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
