/*
 * Builds and drives a Swing editor for the park tree: a split pane with the tree on the left and,
 * on the right, an element viewer, an attributes viewer or a selection viewer picked by the
 * selected member's class. Viewers and popup menus are created by reflection from numbered
 * class-name properties and kept in maps keyed by member class. Members of OtherExternalDevice
 * subclasses fall back to the entry for OtherExternalDevice itself. Every change goes through the
 * shared GlobalCache, and a park node can only be modified while this client holds that park's
 * edition token. The cache grants, frees and broadcasts those tokens to a listener that refreshes
 * the buttons and the explanation text. init must run first, because it creates the cache
 * reference, master pane, maps and button bar that the rest of the code reads.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingWarningMess;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.JSplitPaneI18N;
import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.MetalPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.TreePane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.JToolBarEx;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.EditionTokenEventFilter;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.EditionTokenEventListenerImpl;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filter.MemberFilter;
import com.lordevik.tt.genSrv.Components.filter.MemberFilterTrue;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Admin3T.Admin3T;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.ParkStaticParameters.IAttributesViewer;
import com.lordevik.tt.genSrv.Modules.ParkStaticParameters.ISelectionViewer;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.EditionToken;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.EVIStation;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.EVITerminal;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.IParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.OtherExternalDevice;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FDPAssignList;
import com.lordevik.tt.genSrv.Services.saoDataInjector.SerializableFile;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreePath;

/**
 * This Module is used to define functional organization of the parking and associated components.</br> The
 * functional organization of a parking is represented in an interactive tree structure.
 */
public class ParkEditor extends PkfModuleApplet  implements IEditorContext {

	private static final long serialVersionUID = 3019017412505849676L;

	/////// Private Constants ///////
	private static final int MAX_PIXEL = 200;

	/** Tree constants: */
	public static final String ID_PARK = "PARK";

	/**
	 * Highest right index, returned by getMaximunAccessRight. Every right below is written as an
	 * offset from it, so changing this value moves all of them together.
	 */
	private static final int MAX_ACCESS_RIGHT = 18;
	
	/**
	 * Checked once while the tree is built in showTree.
	 */
	private static final int DRAGNDROP_RIGHT = MAX_ACCESS_RIGHT - 13; // 5.

	public static final int CREATION_DELETION_ELEMENTS_RIGHT = MAX_ACCESS_RIGHT - 10; // 8.

	public static final int SWITCH_CREATION_MODE_RIGHT = MAX_ACCESS_RIGHT - 9; // 9.

	public static final int CREATION_DELETION_PARKS_RIGHT = MAX_ACCESS_RIGHT - 8; // 10.

	public static final int MODIFY_GENERAL_PREF_PARKS_RIGHT = MAX_ACCESS_RIGHT - 7; // 11

	public static final int CREATION_MEMBER_IMAGE_RIGHT = MAX_ACCESS_RIGHT - 6; // 12.

	public static final int CHANGE_MAX_NB_CLIENT_PER_PARK_RIGHT = MAX_ACCESS_RIGHT - 4; // 14.

	public static final int MANAGE_TIME_ZONE_PER_PARK_RIGHT = MAX_ACCESS_RIGHT - 3; // 15.

	public static final int PUT_ON_BLACKLIST_RIGHT = MAX_ACCESS_RIGHT - 2; // 16.
	
	public static final int SEE_MIGRATION = MAX_ACCESS_RIGHT - 1; // 17.
	
	/**
	 * Equal to the maximum right itself. It unlocks the migration-only popup menu, and it lets a
	 * holder of the park's edition token modify nodes of a park that is not in manual creation
	 * mode (see isModificationAllowed).
	 */
	public static final int MODIFY_MIGRATION = MAX_ACCESS_RIGHT ; // 18.

	/** Idini Constants: */
	private static final String IDINI_CONFIG_FILE = "configFile";
	/**
	 * Message key for the title of the single tree pane that showTree adds.
	 */
	private static final String IDINI_PARK = "park";
	/**
	 * Sub-section of the module's properties handed to initSelectionViewers; its numbered entries,
	 * from 1 upward, name the selection viewer classes.
	 */
	private static final String IDINI_SELECTIONVIEWER_LIST = "selectionviewer";

	/** Bundle Constants: */
	private static final String ID_BUNDLE_APPLY = "lblApplyButton";
	private static final String ID_BUNDLE_CANCEL = "lblCancelButton";
	private static final String ID_BUNDLE_ADD = "lblAddButton";
	private static final String ID_BUNDLE_CHANGE_IMAGE = "lblChangeImageButton";
	private static final String ID_BUNDLE_DELETE_IMAGE = "lblDeleteImageButton";
	private static final String ID_BUNDLE_DELETE_NOT_ALLOWED = "prmptDeleteNotAllowed";
	private static final String ID_BUNDLE_DELETE_NOT_ALLOWED_TITLE = "titleDeleteNotAllowed";
	private static final String ID_BUNDLE_ELEMENT_NOT_MUTABLE = "prmptElementNotMutable";
	private static final String ID_BUNDLE_CREATION_NOT_ALLOWED_TITLE = "titleCreationNotAllowed";
	private static final String ID_BUNDLE_CREATION_ERROR_TITLE = "titleCreationError";	
	private static final String ID_BUNDLE_CREATION_ERROR_ADD = "addCreationError";
	private static final String ID_BUNDLE_CREATION_ERROR_MOVE = "moveCreationError";
	private static final String ID_BUNDLE_CREATION_ERROR_CHANGE = "changeCreationError";
	private static final String ID_BUNDLE_CREATION_ERROR_WHEREAS = "whereasCreationError";	
	private static final String ID_BUNDLE_CREATION_ERROR_DATA = "codeOrDescriptionError";
	private static final String ID_BUNDLE_CHANGE_CODE_ERROR = "changeCodeImpossible";
	private static final String ID_BUNDLE_UPDATE_NOT_AFFECTED = "updateParametersNotAffected";

	/** I18N Constants : */
	private static final String IDI18N_CHOOSE_ELEMENT_TITLE = "chooseElement.title";
	private static final String IDI18N_CHOOSE_ELEMENT_LABEL = "chooseElement.label";
	private static final String IDI18N_IMPOSSIBLE_CREATION_OF_DEVICE = "ImpossibleCreationOfDevice";
	private static final String IDI18N_OPTION_OK = "optOk";
	private static final String IDI18N_OPTION_CANCEL = "optCancel";
	private static final String IDI18N_OPTION_QUESTION = "optQuestion";
	private static final String IDI18N_ACTIVATE_EDITION_MODE_BUTTON = "ActivateEditionModeButton";
	private static final String IDI18N_DESACTIVATE_EDITION_MODE_BUTTON = "DesactivateEditionModeButton";
	private static final String IDI18N_FREE_EDITION_MODE_BUTTON = "FreeEditionModeButton";

	/**
	 * Five explanation texts: one for "no park selected" and one for each of the four combinations
	 * of manual or automatic creation with edition mode on or off.
	 */
	private static final String IDI18N_EDITION_MODE_EXPLIC_NO_PARC = "editionMode.explication.noParc";
	private static final String IDI18N_EDITION_MODE_EXPLIC_AUTOMATIC_AND_EDITION_PARK = "editionMode.explication.automaticAndEditionPark";
	private static final String IDI18N_EDITION_MODE_EXPLIC_AUTOMATIC_BUT_NO_EDITION_PARK = "editionMode.explication.automaticButNoEditionPark";
	private static final String IDI18N_EDITION_MODE_EXPLIC_MANUAL_AND_EDITION = "editionMode.explication.manualAndEdition";
	private static final String IDI18N_EDITION_MODE_EXPLIC_MANUAL_BUT_NO_EDITION = "editionMode.explication.manualButNoEdition";
	
	/**
	 * Key of the main-frame menu that collects the actions of the selection viewers; initMenu
	 * fills it and exit removes it.
	 */
	private static final String IDI18N_MENU_LABEL="mnuParkEditor";

	/** Config files Constants  (available for every profile: */
	private static final String EVI_MANUAL_CREATION = "EVI.manualCreation";
	/**
	 * Profile name read in init; the value "vdp" adds an extra tab to two attribute viewers in
	 * getAttViewersProperties.
	 */
	private static final String APPLI_NAME = "appli.name";

	/////// Private Variables ///////
	private PropertyReader m_PptReader = null;

	/***********************************************************************************************
	 * Protected Variables
	 **********************************************************************************************/
	/** GlobalCache containing all data required by ParkEditor */
	protected GlobalCache m_globalCache;

	/** Mapping between a Member and its IElementViewer */
	protected Map<Class<? extends Member>, IElementViewer> m_viewersMap = new HashMap<Class<? extends Member>, IElementViewer>();

	/** Mapping between a Member and its IElementPopupMenu */
	protected Map<Class<? extends Member>, IElementPopupMenu> m_popupMap = new HashMap<Class<? extends Member>, IElementPopupMenu>();

	/** Mapping between a Member and its IAttributesViewer */
	protected Map<Class<? extends Member>, IAttributesViewer> m_attrViewersMap = new HashMap<Class<? extends Member>, IAttributesViewer>();

	/** Mapping between a Member and the list of attributes */
	private Map<Class<? extends Member>, List<String>> m_attributesMap = new HashMap<Class<? extends Member>, List<String>>();

	
	/**
	 * A selection viewer is stored once for each member class it declares, so the same instance
	 * can appear several times among the values; initMenu removes the duplicates before building
	 * menus.
	 */
	private HashMap<Class, ISelectionViewer> m_selectionViewersMap = new HashMap<Class, ISelectionViewer>();

	/**
	 * Selection class list of the viewer registered for each member class, filled in the same loop
	 * as m_selectionViewersMap.
	 */
	private HashMap<Class, List> m_selectionMap = new HashMap<Class, List>();
	/** Translation Bundle */
	protected TranslatableBundle m_messageBundle = null;

	/** Global Applet Panel */
	protected MasterPane m_masterPane = null;

	/** Apply/Cancel buttons container */
	protected ApplyButtonBar m_buttonbar = null;

	/** Selected viewer for an IExTreeNode */
	protected IElementViewer m_changedViewer = null;

	/** Selected viewer for an IAttributes */
	protected IAttributesViewer m_currAttrViewer = null;

	/** Tree Node added to the selected node */
	private ExCheckNode m_addNode = null;
	/**
	 * Lazily loaded from the cache on first call to getNetworkTypeList; stays null, and is fetched
	 * again on the next call, if loading fails.
	 */
	private List<String> m_networkTypeList;

	/**
	 * Label-to-id and id-to-label maps of network types, each loaded lazily on its own getter's
	 * first successful call.
	 */
	private Map<String, Integer> m_networkTypeLabelToIdMap;
	private Map<Integer, String> m_networkTypeIdToLabelMap;

	/***********************************************************************************************
	 * ************************* EDITION MODE ********************************************************
	 **********************************************************************************************/
	/** Unique id for the waiting actions of this module. */
	protected String m_actionId = WaitingActionController.getUniqueActionId();

	/** JFileChooser used to choose image files for devices. */
	protected JFileChooser m_jfc;

	/** Id for edition token */
	protected long m_uniqueIdForEditionToken;

	/** All edition tokens for views. */
	protected ConcurrentLinkedQueue<EditionToken> m_viewsTokenList = null;

	/** All edition mode labels of views to handle the next state of the buttons. */
	protected Map<String, String> m_viewIDToLabelEditionModeMap = null;

	/////////////////////////////
	/** Edition mode handler for PARK */
	/////////////////////////////

	/** All edition tokens for parks. */
	protected ConcurrentLinkedQueue<EditionToken> m_parksTokenList = null;

	/** All edition mode labels of parks to handle the next state of the buttons. */
	protected Map<String, String> m_parkIDToLabelEditionModeMap = null;

	/** Edition mode buttons */
	private ActionHandler m_parkEditionModeAction;

	/** Edition mode event listener. */
	private EditionTokenEventListenerImpl m_editionModeEventListener;

	/** Is user allowed to free edition mode even if another client has token. */
	private boolean m_isFreeEditionModeAllowed = false;

	/**
	 * Created only when the user is a superuser and null otherwise, so every use of it is guarded
	 * by m_isFreeEditionModeAllowed.
	 */
	private ActionHandler m_parkForceFreeEditionModeAction;

	/** Explanation of the park edition mode. */
	private JTextArea m_parkEditionModeExplanation;

	/***********************************************************************************************
	 * ********************** END EDITION MODE *****************************************************
	 **********************************************************************************************/

	/** Is the last action an addition. */
	protected Boolean m_justAddElement = false;

	/** manual creation available for EVI */
	private boolean m_isEVIManualCreationEnabled;

	/** Profile name */
	private String m_appliName = null;

	/** A typical operation for Tree purpose. */
	private static final String MOVE_OPERATION = "move";
	/** A typical operation for Tree purpose. */
	private static final String CHANGE_OPERATION = "change";
	/** A typical operation for Tree purpose. */
	private static final String ADD_OPERATION = "add";

	//////////////
	private MetalPanel m_rightPanel;

	/**
	 * Returns 18, the value of MAX_ACCESS_RIGHT.
	 */
	@Override
	public int getMaximunAccessRight() {
		return MAX_ACCESS_RIGHT;
	}

	/**
	 * Standalone entry point; any start-up exception is printed to standard error and the process
	 * is not stopped explicitly.
	 */
	public static void main(String args[]) {
		try {
			ParkEditor parkEditor = new ParkEditor();
			parkEditor.initStandalone(args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Delegates straight to the superclass.
	 */
	public void initStandalone(String args[]) throws Exception {

		super.initStandalone(args);
	}

	/**
	 * Only opens the service manager connection using the module's property reader.
	 */
	@Override
	protected void initStandalone2() throws Exception {
		// init the connection to the service manager
		ServiceManagerConnection.init(getPropertyReader());

	}

	/**
	 * Merges the member lists of every MemberFDP assigned to the user into one MemberFDP. It
	 * returns null when the assignment list is null or contains no MemberFDP, and callers read
	 * null as "no restriction". If MemberFDPs are present but all their lists are empty, the
	 * result is a non-null, empty filter instead.
	 */
	private MemberFDP getUserAssignedMemberFdps() {

		FDPAssignList fdps = (FDPAssignList) GetFdpForUser();

		MemberFDP fdp = new MemberFDP();

		boolean memberFDPFound = false;
		// Other IFdp kinds in the list are skipped; only MemberFDP entries count toward the merged
		// filter.
		if (fdps != null) {
			for (Iterator<IFdp> iter = fdps.iterator(); iter.hasNext();) {
				IFdp element = iter.next();
				if (element instanceof MemberFDP) {
					memberFDPFound = true;
					fdp.addMemberList(((MemberFDP) element).getGroupMemberList());
				}
			}
		}

		// return null if no MemberFDP found => no restriction
		if (!memberFDPFound)
			return null;
		else
			return fdp;

	}

	/**
	 * Check if the deleted node is allowed for deletion.
	 */
	protected boolean checkMemberNoChild(IExTreeNode node) {
		// Shows the "delete not allowed" dialog and returns false when the node has one or more
		// children; a leaf returns true.
		boolean hasNoChild = true;
		int childs = node.getChildCount();

		if (childs > 0) {
			// you can not delete an element if children exist.
			JOptionPane.showMessageDialog(MainFrame.getMainFrame(), m_messageBundle
					.getMessage(ID_BUNDLE_DELETE_NOT_ALLOWED), m_messageBundle
					.getMessage(ID_BUNDLE_DELETE_NOT_ALLOWED_TITLE), JOptionPane.ERROR_MESSAGE);
			hasNoChild = false;
		} else if (childs == 0) {
			node.getMember();
		}
		return hasNoChild;
	}

	/**
	 * Is this member visible by user (assign member FDP)
	 */
	protected boolean isMemberVisible(DefaultParkMember member) {
		// Starts with a plain MemberFilter. It switches to MemberFilterTrue when the user has no
		// MemberFDP, and otherwise initialises the filter with the merged FDP. Any exception
		// during set-up or acceptance is logged and the member counts as not visible, which makes
		// add and delete refuse the node.
		MemberFilter filter = new MemberFilter();

		try {
			MemberFDP mFdp = getUserAssignedMemberFdps();

			if (mFdp == null) {
				filter = new MemberFilterTrue();
			} else {
				filter.init(mFdp, null);
			}
			return filter.accept(member);

		} catch (Exception e) {
			debug("Error while initializing MemberFilter : " + e.getMessage(), Log.EXCEPTION, this);
		}
		return false;

	}

	/**
	 * The order of steps is significant. The token client id is computed and registered before
	 * edition mode is wired. The local config file replaces the reader before any setting is read.
	 * The profile name is read before the attribute viewers are built, because
	 * getAttViewersProperties depends on it. The button bar exists before the edition-mode
	 * listener is registered, because the listener's refreshes call into it.
	 */
	public void init() throws Exception {
		super.init();

		setLayout(new BorderLayout());
		// Client id stamped on every edition token this editor takes and compared with each
		// incoming token's client id to recognise its own tokens. For example, user 7 opening at
		// millisecond 1000 gets 1007.
		m_uniqueIdForEditionToken = Main.g_login.getUserId().intValue() + System.currentTimeMillis();

		// A waiting panel is shown while the tree and viewers load; it is removed with removeAll
		// once showTree has finished.
		add(buildWaitingPanel());

		m_globalCache = GlobalCache.getInstance();
		// Registers the client id with the cache under the user session key, so the cache can link
		// tokens to this session.
		m_globalCache.registerUniqueIdForEditionToken(Main.g_login.getUserSessionInfo().getKey(), m_uniqueIdForEditionToken);

		m_PptReader = getPropertyReader();

		String localConfigFile = m_PptReader.getAsString(IDINI_CONFIG_FILE, null);

		// When a local config file is named, its reader fully replaces the module reader. The EVI
		// flag, the profile name and the selection viewers are then all read from that file.
		if (localConfigFile != null) {
			m_PptReader = new PropertyReader(localConfigFile);
		}

		m_messageBundle = new TranslatableBundle(ParkEditor.class);

		// The master pane owns the tree, the selection handling and the creation-mode flags; the
		// custom cell renderer gets the bundle and this editor for drawing nodes.
		m_masterPane = new MasterPane(true, false,
				this, new TreeParkEditorCellRenderer(m_messageBundle, this));
		setDefaultDividerLocation(0.21f);

		// create the global split pane
		JSplitPaneI18N splitPane = new JSplitPaneI18N();

		splitPane.setLeftComponent(m_masterPane);
		// create the right Panel (info & GUI)
		m_rightPanel = new MetalPanel();
		m_rightPanel.setLayout(new BorderLayout());
		splitPane.setRightComponent(m_rightPanel);
		// showTree needs m_masterPane, and it must run before the viewers exist because it
		// registers the selection and mouse handlers that later look them up.
		showTree();

		// remove the waiting panel needed for init
		removeAll();
		setOpaque(false);

		// specifies if EVI's manual creation is enabled
		m_isEVIManualCreationEnabled = m_PptReader.getAsBoolean(EVI_MANUAL_CREATION, false);

		// specifies if profile is vdp or not
		m_appliName = m_PptReader.getAsString(APPLI_NAME, null);

		// Each of these loops reads numbered keys from 1 and stops at the first missing one.
		initViewers();
		initPopupMenus();
		initAttributesViewers();

		// selection viewer
		initSelectionViewers(m_PptReader);

		m_buttonbar = new ApplyButtonBar(ParkEditor.class);
		m_buttonbar.init();
		m_buttonbar.setEnabled(false);
		m_buttonbar.setOpaque(false);
		// Multiple selection is what lets showNodeInRightComponent switch to a selection viewer
		// when more than one node is selected.
		m_masterPane.setTreeToMultipleSelection(true);
		initEditionModeForParksAndViews();
	
	// The menu is built after initSelectionViewers, because its entries come from the selection
	// viewers' menu containers.
	initMenu();
	add(splitPane, BorderLayout.CENTER);
	}

	/**
	 * Rebuilds the module menu from scratch. It clears the menu, collects the distinct selection
	 * viewers, and adds every action of each of their menu containers. The counter counts
	 * containers rather than actions; when no viewer provides a container, the empty menu is
	 * removed.
	 */
	private void initMenu() {
		int numberOfDisplayedMenu = 0;
		MainFrame.getMainFrame().accessMenu(IDI18N_MENU_LABEL, getMessageBundle()).removeAll();
		
		if (numberOfDisplayedMenu > 0 ){
			addSeparator(IDI18N_MENU_LABEL);
		}
		
		// Deduplicates viewers registered under several member classes, so their actions are not
		// added twice.
		Set setUniqueViewer = new HashSet();
		for (ISelectionViewer viewer : m_selectionViewersMap.values()){
			if (!setUniqueViewer.contains(viewer)){
				setUniqueViewer.add(viewer);
			}
		}
		
		for (Object o:setUniqueViewer) {
			ISelectionViewer viewer =(ISelectionViewer)o;
			Collection<MenuContainer> menuContainerList=  viewer.getMenus();
			
			for (MenuContainer mc:menuContainerList) {
				Collection<Action> cAction =  mc.getActionCollection();

				for (Action action:cAction) {
					addMenu(IDI18N_MENU_LABEL, action);
				}
				numberOfDisplayedMenu++;
			}
		}
		
		if (numberOfDisplayedMenu == 0) {
		removeMenu(IDI18N_MENU_LABEL);
		}
	}
	
	/**
	 * Update the explanation to help user about the edition mode (activated/free)
	 */
	private void updateEditionModeExplanation(Member selectedParkOrView, boolean isEditionMode) {

		// With no selection, the "no park" text is set only when the active tree is the park tree.
		// A non-null member that is not a Park leaves the current text unchanged.
		if (selectedParkOrView == null) {
			// no park or view selected
			if (m_masterPane.getTreeDesc().equals(ID_PARK))
				m_parkEditionModeExplanation
						.setText(m_messageBundle
								.getMessage(IDI18N_EDITION_MODE_EXPLIC_NO_PARC));
			return;
		}

		if (selectedParkOrView.isA(Park.class)) {

			String key;

			// Manual or automatic creation is looked up by the park's unique device id.
			boolean isManualCreation = m_masterPane.isManualCreation(((Park) selectedParkOrView).getUniqueDeviceId());
			// The four combinations map to the keys as follows: automatic+edition, automatic only,
			// manual+edition, and manual only when neither flag holds.
			if (!isManualCreation && isEditionMode)
				key = IDI18N_EDITION_MODE_EXPLIC_AUTOMATIC_AND_EDITION_PARK;
			else if (!isManualCreation && !isEditionMode)
				key = IDI18N_EDITION_MODE_EXPLIC_AUTOMATIC_BUT_NO_EDITION_PARK;
			else if (isManualCreation && isEditionMode) 
				key = IDI18N_EDITION_MODE_EXPLIC_MANUAL_AND_EDITION;
			else
				key = IDI18N_EDITION_MODE_EXPLIC_MANUAL_BUT_NO_EDITION;

			m_parkEditionModeExplanation.setText(m_messageBundle.getMessage(key));
		}

	}

	/**
	 * Update the explanation to help user about the edition mode (activated/free)
	 */
	private void updateEditionModeExplanationForPark(String parkId) {

		// Unlike the selection-driven refresh, which passes true only when this client holds the
		// token, here edition mode is true when any client holds a token for the park id, because
		// noTokenForMemberId ignores the client id.
		String key;

		// parkId must be a decimal string; Integer.valueOf throws NumberFormatException otherwise.
		boolean isManualCreation = m_masterPane.isManualCreation(Integer.valueOf(parkId));
		boolean isEditionMode = !noTokenForMemberId(parkId, m_parksTokenList);
		key = IDI18N_EDITION_MODE_EXPLIC_NO_PARC;

		if (!isManualCreation && isEditionMode)
			key = IDI18N_EDITION_MODE_EXPLIC_AUTOMATIC_AND_EDITION_PARK;
		else if (!isManualCreation && !isEditionMode)
			key = IDI18N_EDITION_MODE_EXPLIC_AUTOMATIC_BUT_NO_EDITION_PARK;
		else if (isManualCreation && isEditionMode)
			key = IDI18N_EDITION_MODE_EXPLIC_MANUAL_AND_EDITION;
		else
			key = IDI18N_EDITION_MODE_EXPLIC_MANUAL_BUT_NO_EDITION;

		m_parkEditionModeExplanation.setText(m_messageBundle.getMessage(key));

	}

	/**
	 * Add Edition mode box for parks and views.
	 */
	private void initEditionModeForParksAndViews() {

		/* ************************** PARK EDITION MODE ******************************************** */
		JToolBarEx parkEditionModeToolBarContainer = new JToolBarEx();
		// Builds the park tool bar: the explanation text area sits in the centre and the edition
		// buttons in a centred flow bar along the bottom, all on the same light yellow background.
		parkEditionModeToolBarContainer.setBorder(BorderFactory.createEtchedBorder());
		parkEditionModeToolBarContainer.setFloatable(false);
		parkEditionModeToolBarContainer.setLayout(new BorderLayout());
		Color color = new Color(255, 255, 200); // light yellow
		parkEditionModeToolBarContainer.setBackground(color);

		JToolBarEx parkEditionModeToolBar = new JToolBarEx();
		parkEditionModeToolBar.setFloatable(false);
		parkEditionModeToolBar.setLayout(new FlowLayout(FlowLayout.CENTER));
		parkEditionModeToolBar.setBackground(color);
		parkEditionModeToolBarContainer.add(parkEditionModeToolBar, BorderLayout.SOUTH);

		JToolBarEx viewEditionModeToolBarContainer = new JToolBarEx();
		viewEditionModeToolBarContainer.setBorder(BorderFactory.createEtchedBorder());
		viewEditionModeToolBarContainer.setFloatable(false);
		viewEditionModeToolBarContainer.setLayout(new BorderLayout());
		viewEditionModeToolBarContainer.setBackground(color);

		/* init list and maps */
		try {
			// The park token list is shared with the cache's listener callbacks and with exit; if
			// fetching it fails, the error is only logged.
			m_parksTokenList = m_globalCache.getEditionTokensList(ID_PARK);
		} catch (Exception e) {
			debug("Exception during initialization of edition mode for parks and views", Log.EXCEPTION, this);
		}

		// Per-member memory of which label the edition button should show ("activate" or
		// "deactivate"), updated by the token listener and read in refreshGuiMemberEditionMode.
		m_parkIDToLabelEditionModeMap = new HashMap<String, String>();
		m_viewIDToLabelEditionModeMap = new HashMap<String, String>();

		// add explication field
		m_parkEditionModeExplanation = new JTextArea();
		m_parkEditionModeExplanation.setEditable(false);
		m_parkEditionModeExplanation.setFont(new Font("Serif", Font.ITALIC, 12));
		m_parkEditionModeExplanation.setBackground(color);
		m_parkEditionModeExplanation.setLineWrap(true);
		m_parkEditionModeExplanation.setWrapStyleWord(true);

		parkEditionModeToolBarContainer.add(m_parkEditionModeExplanation, BorderLayout.CENTER);
		// Starts with the "no park" text, since nothing is selected yet.
		updateEditionModeExplanation(null, false);

		// add edition mode button
		m_parkEditionModeAction = new ActionHandler(this, IDI18N_ACTIVATE_EDITION_MODE_BUTTON,
				2) {
			 
			private static final long serialVersionUID = -4112232589640340023L;

			// Toggles the token of the park that contains the single selected node.
			public void actionPerformed(ActionEvent e) {
				handleChangeEditionMode(ID_PARK);
			}
		};

		parkEditionModeToolBar.add(m_parkEditionModeAction);
		// Disabled until a node inside a park is selected and refreshGuiMemberEditionMode decides
		// otherwise.
		m_parkEditionModeAction.setEnabled(false);

		/*
		 * If the user is a superuser, it will have a button to force the free of
		 * the edition mode of the selected park
		 */
		Admin3T admin3T = (Admin3T) Main.getModule(Admin3T.class);
		// Superuser status comes from the Admin3T module; when that module is not loaded, forcing
		// a release is not offered.
		if (admin3T != null) {
			m_isFreeEditionModeAllowed = admin3T.isSuperUser();
		} else {
			m_isFreeEditionModeAllowed = false;
		}

		// The force-release button is added only for superusers and, like the edition button,
		// starts disabled.
		if (m_isFreeEditionModeAllowed) {
			m_parkForceFreeEditionModeAction = new ActionHandler(this,
					IDI18N_FREE_EDITION_MODE_BUTTON, 2) {
				 
				private static final long serialVersionUID = 6544465140425121666L;

				public void actionPerformed(ActionEvent e) {
					handleForceFreeEditionMode(ID_PARK);
				}
			};
			parkEditionModeToolBar.add(m_parkForceFreeEditionModeAction);
			m_parkForceFreeEditionModeAction.setEnabled(false);
		}

		// add parkEditionModeToolBarContainer to the left panel
		m_masterPane.setSpecificToolBar(ID_PARK, parkEditionModeToolBarContainer);

		/* ************************** END PARK EDITION MODE *************************************** */

		/** add listener for edition mode */
		m_editionModeEventListener = new EditionTokenEventListenerImpl() {

			/**
			 * Refresh the edition mode GUI for the currently selected node.
			 */
			private void refreshEditionMode() {
			
					// Re-evaluates the buttons for whatever node is selected now, because a token
					// change for any park may affect it.
					TreePath t = m_masterPane.getSelectionPath();
					if (t != null) {
						IExTreeNode node = (IExTreeNode) t.getLastPathComponent();
						refreshGUIEditionMode(node);
					}
			
			}

			/**
			 * Send by the global cache to all clients when a new edition token is locked. Add it to
			 * the park tokens list and handle the notification for the treePane.
			 */
			public void parkTokenTaken(EditionToken token) {

				// Every client receives every taken token. All are added to the list, but only
				// this client's own tokens switch the stored label to "deactivate".
				m_parksTokenList.add(token);

				// Client ids are compared as primitives, so equality means the token was taken by
				// this editor instance.
				if (token.getClientId() == m_uniqueIdForEditionToken) { 
					// it is us, to activate the desactivate edition mode button
					m_parkIDToLabelEditionModeMap.put(token.getMemberId(),
							IDI18N_DESACTIVATE_EDITION_MODE_BUTTON);
				}
				refreshEditionMode();
			}

			/**
			 * Send by the global cache to all clients when a new edition token is locked. Add it to
			 * the views tokens list and handle the notification for the treePane.
			 */
			public void viewTokenTaken(EditionToken token) {

				m_viewsTokenList.add(token);

				if (token.getClientId() == m_uniqueIdForEditionToken) { 
					// it is us, to activate the desactivate edition mode button
					m_viewIDToLabelEditionModeMap.put(token.getMemberId(),
							IDI18N_DESACTIVATE_EDITION_MODE_BUTTON);
				}
				refreshEditionMode();
				
			}

			/**
			 * Remove the edition token for park with <code>memberId</code> id.
			 */
			public void parkTokenFree(String memberId) {

				// Removes all tokens for the member, whoever holds them. Removing inside the
				// for-each is allowed because ConcurrentLinkedQueue iterators are weakly
				// consistent and never throw ConcurrentModificationException.
				for (EditionToken tokenIt : m_parksTokenList) {

					if (tokenIt.getMemberId().equals(memberId))
						m_parksTokenList.remove(tokenIt);
				}
				// The label goes back to "activate" even when the freed token belonged to another
				// client.
				m_parkIDToLabelEditionModeMap.put(memberId, IDI18N_ACTIVATE_EDITION_MODE_BUTTON);
				refreshEditionMode();
			}

			/**
			 * Remove the edition token for view with <code>memberId</code> id.
			 */
			public void viewTokenFree(String memberId) {

				// Same removal as for parks, applied to the view token list.
				for (EditionToken tokenIt : m_viewsTokenList) {
					if (tokenIt.getMemberId().equals(memberId))
						m_viewsTokenList.remove(tokenIt);
				}
				m_viewIDToLabelEditionModeMap.put(memberId, IDI18N_ACTIVATE_EDITION_MODE_BUTTON);
				refreshEditionMode();
			}
		};
		// From here on the cache drives the four callbacks above; exit unregisters this listener.
		m_globalCache.setEditionModeEventListener(m_editionModeEventListener,
				new EditionTokenEventFilter());

	}


	/**
	 * Unregisters the token listener, drops the menu and saves the selection viewer profiles. A
	 * viewer mapped under several classes is saved once per mapping. Finally it releases each park
	 * token taken by this client.
	 */
	public void exit() {
		if (null != m_editionModeEventListener) {
			m_globalCache.removeEditionModeEventListener(m_editionModeEventListener);
		}
		removeMenu(IDI18N_MENU_LABEL);
		for(ISelectionViewer viewer:m_selectionViewersMap.values()){
			viewer.saveUserProfil();
		}
		// A failure while releasing tokens is logged and does not stop super.exit from running.
		try {
			// release all park's edition token
			for (EditionToken token : m_parksTokenList) {
				if (token.getClientId() == m_uniqueIdForEditionToken) {
					m_globalCache.freeEditionMode(ID_PARK, token.getMemberId());
				}
			}
		} catch (Exception e) {
			logEvent(e);
		}
		super.exit();
	}

	/**
	 * Activate/Desactivate autocreation mode for a park.
	 * 
	 * @param parkId
	 *            id of the park to update.
	 * @param autoCreate
	 *            is auto creation activated.
	 * @throws Exception
	 */
	public void setAutoCreation(Integer parkId, boolean autoCreate) throws Exception {
		// Does nothing when the requested state equals the current one. Otherwise it updates the
		// master pane and rewrites the explanation text for that park.
		boolean currentState = m_masterPane.isMemberAutocreationActivated(parkId);
		if (autoCreate == currentState)
			return;

		m_masterPane.setMemberAutocreation(parkId, autoCreate);
		debug("Member auto-creation is: " + autoCreate);

		updateEditionModeExplanationForPark(parkId.toString());

	}

	/**
	 * Take or free the edition token of the park that contains the selected node.
	 */
	protected void handleChangeEditionMode(final String treeDesc) {
		// Runs in a waiting action and acts only when exactly one node is selected. With no client
		// holding the park's token it requests one; otherwise it frees the token. The button is
		// disabled whenever another client holds the token, so in practice the free branch
		// releases this client's own token.
		WaitingActionController.invoke(m_actionId, new IPerformingAction() {

			public void performAction() {

				try {

					List<IExTreeNode> nodes = m_masterPane
							.getSelectPanel().getSelectedNodes();
					// With zero or several nodes selected the click is ignored.
					if (nodes.size() == 1) {
						IExTreeNode nodeSelected = nodes.get(0);
						String id = null;

						if (treeDesc.equals(ID_PARK)) {
							IExTreeNode parkNode = nodeSelected
									.getAncestor(Park.class);
							// A selected node outside any park, such as the root, has no park
							// ancestor and nothing happens.
							if (parkNode != null) {
								id = parkNode.getMember().getId();
								// if this park have no edition token
								EditionToken pToken = new EditionToken(id,
										m_uniqueIdForEditionToken, Main.g_login.getUserSessionInfo().getKey());
								if (noTokenForMemberId(id, m_parksTokenList))
									m_globalCache.takeEditionToken(treeDesc,
											pToken);
								else
									m_globalCache.freeEditionMode(treeDesc, id);
							}
						} 
						

					}
				} catch (OldDataException ode) {
					// Stale-data errors pause the waiting action and show the polling warning;
					// other errors are only logged.
					WaitingActionController.pause(m_actionId);
					PollingWarningMess.getInstance().showMessageDialog(ParkEditor.this);
				} catch (Exception e1) {
					logEvent(e1);
				}
			}
		}, "WAC_editAction");
	}

	/**
	 * Returns true when no token in the list, from any client, names the id. For example, with
	 * tokens for "3" and "5", id "4" gives true and id "5" gives false.
	 */
	protected boolean noTokenForMemberId(String id, ConcurrentLinkedQueue<EditionToken> tokens) {

		for (EditionToken token : tokens) {
		
			if (token.getMemberId().equals(id))
				return false;
		}
		return true;
	}

	/**
	 * FreeEditionMode for <code>treeDesc</code> and the park that contains the selected node
	 * 
	 */
	protected void handleForceFreeEditionMode(final String treeDesc) {
		// Frees the enclosing park's token no matter which client holds it; it is reachable only
		// through the superuser button.
		WaitingActionController.invoke(m_actionId, new IPerformingAction() {

			public void performAction() {

				try {
					List<IExTreeNode> nodes = m_masterPane
							.getSelectPanel().getSelectedNodes();
					if (nodes.size() == 1) {
						IExTreeNode node = nodes.get(0);
						String id = null;	
				
						if (treeDesc.equals(ID_PARK)) {
							IExTreeNode parkNode = node.getAncestor(Park.class);
							if (parkNode != null) {
								id = parkNode.getMember().getId();
								m_globalCache.freeEditionMode(treeDesc, id);
							}
						}
						

					}
				} catch (OldDataException ode) {
					WaitingActionController.pause(m_actionId);
					PollingWarningMess.getInstance().showMessageDialog(ParkEditor.this);
				} catch (Exception e1) {
					logEvent(e1);
				}
			}
		}, "WAC_forceFreeEditionAction");
	}

	/**
	 * Return true if our client has put the edition token for park which the
	 * <code>parkId</code> id.
	 */
	public boolean hasEditionTokenForPark(String parkId) {
		// Builds a probe token carrying this client's id and session key and relies on
		// EditionToken.equals to find a matching entry in the list.
		EditionToken virtualToken = new EditionToken(parkId, m_uniqueIdForEditionToken, Main.g_login.getUserSessionInfo().getKey());
		return m_parksTokenList.contains(virtualToken);
	}

	/**
	 * Return true if our client has put the edition token for view which the
	 * <code>viewId</code> id.
	 * 
	 * @param viewId
	 *            id of the member
	 */
	public boolean hasEditionTokenForView(String viewId) {
		EditionToken virtualToken = new EditionToken(viewId, m_uniqueIdForEditionToken, Main.g_login.getUserSessionInfo().getKey());
		return m_viewsTokenList.contains(virtualToken);
	}

	/**
	 * refreshGUIEditionMode for the selected node.
	 * Have to seek if the selected node is contained by a park.
	 * 
	 * @param nodeSelected
	 *            the selected node, or null if nothing is selected.
	 */
	protected void refreshGUIEditionMode(IExTreeNode nodeSelected) {
		// The tree description decides which edition controls apply; only the park tree has them
		// here.
		String treeDesc = m_masterPane.getTreeDesc();

		// if nothing is selected, the buttons have to be disabled
		if (nodeSelected == null) {
			// With nothing selected, the explanation returns to its "no park" state and the apply,
			// cancel and edition controls are all disabled.
			updateEditionModeExplanation(null, false);
			m_buttonbar.setEnabled(false);

			if (treeDesc.equals(ID_PARK))
				m_parkEditionModeAction.setEnabled(false);

			return;
		}

		int nbNodes = m_masterPane.getNumberOfNodeSelected();

		// Everything is disabled first and only selectively re-enabled below, so no button keeps a
		// state left over from the previous selection.
		m_buttonbar.setEnabled(false);
		m_parkEditionModeAction.setEnabled(false);

		if (m_isFreeEditionModeAllowed) {
			m_parkForceFreeEditionModeAction.setEnabled(false);
		}

		// With several nodes selected, all buttons stay disabled.
		if (nbNodes == 1) {
			if (treeDesc.equals(ID_PARK)) {
				refreshGuiMemberEditionMode(nodeSelected, Park.class, m_parksTokenList,
						m_parkIDToLabelEditionModeMap, m_parkEditionModeAction,
						m_parkForceFreeEditionModeAction);
			}
		}
		

		// Returns focus to the main frame after the button states change.
		MainFrame.getMainFrame().requestFocus();
	}

	/**
	 * Enable Action Listener if a Park Node is selected or view node is selected
	 * 
	 * @param node
	 * @param memberClass
	 * @param tokensLst
	 * @param labelMap
	 */
	private void refreshGuiMemberEditionMode(IExTreeNode node,
			Class<? extends DefaultParkMember> memberClass,
			ConcurrentLinkedQueue<EditionToken> tokensLst, Map<String, String> labelMap,
			ActionHandler editionModeAction, ActionHandler freeBtn) {

		// Uses the nearest ancestor of memberClass to find the park. There are three cases: this
		// client holds the token, which enables editing; nobody holds it, which offers to take it;
		// or another client holds it, which blocks editing. A Root node enables apply and cancel
		// without edition mode. Any other node outside a park leaves everything disabled.
		IExTreeNode mNode = node.getAncestor(memberClass);
		String id = null;
		boolean isEnableFreeBtn = false; // as default, edition mode is free,
		// so freebtn is disable as default
		if (mNode != null) {
			id = mNode.getMember().getId();
			// look if this member have a token
			String label = labelMap.get(id);

			// First visit to a park stores the "activate" label as its default.
			if (label == null) {
				label = IDI18N_ACTIVATE_EDITION_MODE_BUTTON;
				labelMap.put(id, label);
			}

			// change the label of the edition mode button.
			editionModeAction.putValue(Action.NAME, m_messageBundle.getMessage(label));

			// enable the button if the client has the token for the selected node
			EditionToken token = new EditionToken(id, m_uniqueIdForEditionToken, Main.g_login.getUserSessionInfo().getKey());
			// Apply, cancel and force-release are enabled only when the user is authorized for the
			// edition button.
			if (tokensLst.contains(token)) {
				if (editionModeAction.enableIfAuthorized()) {
					m_buttonbar.setEnabled(true);
					isEnableFreeBtn = true;
					updateEditionModeExplanation(mNode.getMember(), true);
				}
			} else if (noTokenForMemberId(id, tokensLst)) {
				editionModeAction.enableIfAuthorized();
				m_buttonbar.setEnabled(false);
				isEnableFreeBtn = false;
				updateEditionModeExplanation(mNode.getMember(), false);
			} else {
				editionModeAction.setEnabled(false);
				m_buttonbar.setEnabled(false);
				isEnableFreeBtn = true;
				updateEditionModeExplanation(mNode.getMember(), false);
			}
		} else if (node.getMember().isA(Root.class)) {
			m_buttonbar.setEnabled(true);
			editionModeAction.setEnabled(false);
			isEnableFreeBtn = false;
			updateEditionModeExplanation(null, false);
		}

		// enable freeBtn for superusers
		if (m_isFreeEditionModeAllowed) {
			if (isEnableFreeBtn)
				freeBtn.enableIfAuthorized();
			else
				freeBtn.setEnabled(false);
		}
	}

	/**
	 * Set to false at the start of each apply and to true once an add passes validation; read
	 * through isParkAddOperation.
	 */
	protected boolean m_isAddOperation = false;

	/**
	 * For the three known operations, the message lists the rejected member and then the existing
	 * member it clashed with. Any other operation string shows only the exception text.
	 */
	protected void handleMemberCreationException(MemberCreationException ex, String operation) {
		debug(ex.getMessage());

		StringBuffer mess = new StringBuffer();
		if (operation.equals(ADD_OPERATION)) {
			mess.append(m_messageBundle.getMessage(ID_BUNDLE_CREATION_ERROR_ADD) + ":\n");
			mess.append(ex.getRejectedMember());
			mess.append("\n"
					+ m_messageBundle.getMessage(ID_BUNDLE_CREATION_ERROR_WHEREAS) + ":\n");
			mess.append(ex.getExistingMember());
		} else if (operation.equals(MOVE_OPERATION)) {
			mess.append(m_messageBundle.getMessage(ID_BUNDLE_CREATION_ERROR_MOVE) + ":\n");
			mess.append(ex.getRejectedMember());
			mess.append("\n"
					+ m_messageBundle.getMessage(ID_BUNDLE_CREATION_ERROR_WHEREAS) + ":\n");
			mess.append(ex.getExistingMember());
		} else if (operation.equals(CHANGE_OPERATION)) {
			mess.append(m_messageBundle.getMessage(ID_BUNDLE_CREATION_ERROR_CHANGE) + ":\n");
			mess.append(ex.getRejectedMember());
			mess.append("\n"
					+ m_messageBundle.getMessage(ID_BUNDLE_CREATION_ERROR_WHEREAS) + ":\n");
			mess.append(ex.getExistingMember());
		} else {
			mess.append(ex.getMessage());
		}

		JOptionPane.showMessageDialog(MainFrame.getMainFrame(), mess, m_messageBundle
				.getMessage(ID_BUNDLE_CREATION_ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
	}

	private void showTree() throws Exception {
		
		// Expert mode comes from the login context and is passed to the tree pane; the cast
		// assumes that login context type.
		final boolean isExpertMode = ((SelririaLoginContext) Main.g_login).isExpertMode();
		TreePane treePane = m_masterPane.addTreePane(getMessage(IDINI_PARK), ID_PARK, true, isExpertMode, ParkEditor.class);
		checkAccessFor(DRAGNDROP_RIGHT);
		// add a listener on the tree
		m_masterPane.addTreeSelectionListener(new TreeSelectionHandler());

		// Makes the park tree, the only pane added, the active one.
		m_masterPane.setTreePaneNumber(0);

		// add the mouse listener

		m_masterPane.addMouseListenerForTree(new MouseHandler());

		// allow the modifications of the tree
		treePane.setModificationAllowed(true);
	}

	/**
	 * Replaces the viewer map and reads class names from "1" upward. With the ten entries defined
	 * here, keys 1 to 10 succeed and the missing "11" ends the loop, so the keys must stay
	 * contiguous.
	 */
	private void initViewers() throws Exception {
		m_viewersMap = new HashMap<Class<? extends Member>, IElementViewer>();

		Properties propViewers = this.getViewersProperties();
		PropertyReader propReader = new PropertyReader(propViewers);
		for (int i = 1; addViewer(propReader, Integer.toString(i)); i++)
			;
		
	}

	/**
	 * Hard-coded viewer classes. If two viewers report the same member class, the one with the
	 * higher number replaces the earlier one in the map.
	 */
	private Properties getViewersProperties() {

		Properties props = new Properties();
		 props.put("1", "com.lordevik.tt.genSrv.Modules.ParkEditor.F6DeviceViewer");
		 props.put("2", "com.lordevik.tt.genSrv.Modules.ParkEditor.F7DeviceViewer");
		 props.put("3", "com.lordevik.tt.genSrv.Modules.ParkEditor.CircuitViewer");
		 props.put("4", "com.lordevik.tt.genSrv.Modules.ParkEditor.ZoneViewer");
		 props.put("5", "com.lordevik.tt.genSrv.Modules.ParkEditor.ParkViewer");
		 props.put("6", "com.lordevik.tt.genSrv.Modules.ParkEditor.RootViewer");
		 props.put("7", "com.lordevik.tt.genSrv.Modules.ParkEditor.NSquareDeviceViewer");
		 props.put("8", "com.lordevik.tt.genSrv.Modules.ParkEditor.EVIStationViewer");
		 props.put("9", "com.lordevik.tt.genSrv.Modules.ParkEditor.EVITerminalViewer");
		 props.put("10", "com.lordevik.tt.genSrv.Modules.ParkEditor.OtherExternalDeviceViewer");
		return props;
	}

	/**
	 * Creates the viewer through its no-argument constructor. The node-change listener records
	 * which viewer was last edited as m_changedViewer, and Apply and Cancel act on that viewer. A
	 * missing key returns false; any other exception escapes and aborts init.
	 */
	private boolean addViewer(PropertyReader pr, String key) throws Exception {
		try {
			Class viewerClass = pr.getAsClass(key);

			IElementViewer viewer = (IElementViewer) viewerClass
					.newInstance();
			viewer.initI18N(this);
			viewer.addNodeChangeListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					m_changedViewer = (IElementViewer) e.getSource();
				}
			});

			m_viewersMap.put(viewer.getMemberClass(), viewer);
			debug("Add Element Viewer : " + viewerClass.toString());
			return true;
		} catch (MissingPropertyException e) {
			// The property was not found, then it simply means that there is no more viewer to add

		}
		return false;
	}

	/**
	 * Opens the add form for a new Park under the root of the first tree pane, using the Park
	 * viewer.
	 */
	public void addNewPark() {
		TreePane treePane = getMasterPane().getFirstTreePane();
		ExCheckNode rootNode = treePane.getRootNode();
		IElementViewer viewer = m_viewersMap.get(Park.class);
		handleAddPopupAction(viewer, rootNode);
	}

	/**
	 * Same contiguous numbered-key loop as initViewers, for popup menus.
	 */
	private void initPopupMenus() throws Exception {
		Properties propPopupMenus = getPopupMenusProperties();
		PropertyReader propReader = new PropertyReader(propPopupMenus);
		for (int i = 1; addPopupMenu(propReader, Integer.toString(i)); i++)
			;
	}

	/**
	 * Popup menu classes, one per member type, numbered like the viewers.
	 */
	private Properties getPopupMenusProperties() {

		Properties props = new Properties();
		 props.put("1", "com.lordevik.tt.genSrv.Modules.ParkEditor.F6DevicePopupMenu");
		 props.put("2", "com.lordevik.tt.genSrv.Modules.ParkEditor.F7DevicePopupMenu");
		 props.put("3", "com.lordevik.tt.genSrv.Modules.ParkEditor.CircuitPopupMenu");
		 props.put("4", "com.lordevik.tt.genSrv.Modules.ParkEditor.ZonePopupMenu");
		 props.put("5", "com.lordevik.tt.genSrv.Modules.ParkEditor.ParkPopupMenu");
		 props.put("6", "com.lordevik.tt.genSrv.Modules.ParkEditor.RootPopupMenu");
		 props.put("7", "com.lordevik.tt.genSrv.Modules.ParkEditor.NSquareDevicePopupMenu");
		 props.put("8", "com.lordevik.tt.genSrv.Modules.ParkEditor.EVIStationPopupMenu");
		 props.put("9", "com.lordevik.tt.genSrv.Modules.ParkEditor.EVITerminalPopupMenu");
		 props.put("10", "com.lordevik.tt.genSrv.Modules.ParkEditor.OtherExternalDevicePopupMenu");
		return props;
	}

	/**
	 * Each menu receives a reader scoped to its own key and routes every item's action command to
	 * handlePopupAction, which dispatches on that command string.
	 */
	private boolean addPopupMenu(PropertyReader pr, String key) throws Exception {
		try {
			Class menuClass = pr.getAsClass(key);

			IElementPopupMenu menu = (IElementPopupMenu) menuClass.newInstance();

			PropertyReader rdr = new PropertyReader(pr, key);

			menu.setPropertyReader(rdr);

			menu.init(m_messageBundle, this);
			menu.addMenuItemListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					IElementPopupMenu popmenu = (IElementPopupMenu) e.getSource();
					String action = e.getActionCommand();
					handlePopupAction(popmenu, action);
				}

			});
			m_popupMap.put(menu.getMemberClass(), menu);
			debug("Add Popup Menu : " + menuClass.toString());
			return true;
		} catch (MissingPropertyException e) {
			// The property was not found, then it simply means that there is no more menu to add

		}
		return false;
	}

	/**
	 * Attribute viewer n is named by key "n", and its tabs by "n.tab.1" onward. For the "vdp"
	 * profile, viewers 1 and 2 get a fifth tab, so m_appliName must be read before this is called.
	 */
	protected Properties getAttViewersProperties() {
		Properties props = new Properties();
		props.put("1", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.F6DeviceAttributesViewer");
		props.put("1.tab.1", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.UserParamPanel");
		props.put("1.tab.2", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.MixParamPanel");
		props.put("1.tab.3", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.F6StatusDeviceParamPanel");
		props.put("1.tab.4", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.GenericDeviceParamPanel");
		props.put("2", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.F7DeviceAttributesViewer");
		props.put("2.tab.1", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.UserParamPanel");
		props.put("2.tab.2", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.MixParamPanel");
		props.put("2.tab.3", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.F6StatusDeviceParamPanel");
		props.put("2.tab.4", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.GenericDeviceParamPanel");
		props.put("3", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.ParkAttributesViewer");
		props.put("3.tab.1", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.GeneralitiesPanel");
		props.put("3.tab.2", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.FinancialParamPanel");
		props.put("3.tab.3", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.SupervisorPanel");
		props.put("3.tab.4", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.RemoteConfiguratorPanel");
		props.put("4", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.NSquareDeviceAttributesViewer");
		props.put("4.tab.1", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.UserParamPanel");
		props.put("4.tab.2", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.MixParamPanel");
		props.put("4.tab.3", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.GenericDeviceParamPanel");
		props.put("5", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.EVITerminalAttributesViewer");
		props.put("5.tab.1", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.UserParamPanel");
		props.put("6", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.OtherExternalDeviceAttributesViewer");
		props.put("6.tab.1", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.UserParamPanel");
		props.put("6.tab.2", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.MixParamPanel");
		props.put("6.tab.3", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.GenericDeviceParamPanel");

		//add tab VdpDeviceParamPanel if vdp profile
		if ("vdp".equals(m_appliName)) {
			props.put("1.tab.5", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.VdpDeviceParamPanel");
			props.put("2.tab.5", "com.lordevik.tt.genSrv.Modules.ParkStaticParameters.VdpDeviceParamPanel");
		}

		return props;
	}

	/**
	 * Same contiguous numbered-key loop, for attribute viewers.
	 */
	private void initAttributesViewers() throws Exception {
		Properties propAttViewers = this.getAttViewersProperties();
		PropertyReader propReader = new PropertyReader(propAttViewers);
		for (int i = 1; addAttributesViewer(propReader, Integer.toString(i)); i++)
			;
	}

	/**
	 * Stores both the viewer and its attribute class list under the viewer's member class;
	 * showNodeInRightComponent later fetches exactly those attribute classes from the cache.
	 */
	private boolean addAttributesViewer(PropertyReader pr, String key) throws Exception {
		try {
			Class viewerClass = pr.getAsClass(key);
			IAttributesViewer viewer = (IAttributesViewer) viewerClass
					.newInstance();
			PropertyReader propReader = new PropertyReader(pr, key);
			viewer.init(propReader, this, this);
			viewer.addAttributesChangeListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					m_currAttrViewer = (IAttributesViewer) e.getSource();
				}
			});
			m_attrViewersMap.put(viewer.getMemberClass(), viewer);
			m_attributesMap.put(viewer.getMemberClass(), viewer.getAttributesClassList());
			debug("Add Attributes Viewer : " + viewerClass.toString());
			return true;
		} catch (MissingPropertyException e) {
			// The property was not found, then it simply means that there is no more viewers to add

		}
		return false;
	}

	/** initialization de l'ensemble des selectionViewer **/
	private void initSelectionViewers(PropertyReader pr) throws Exception {
		// The loop stops at the first number with no class under the selection viewer section.
		PropertyReader propReader = new PropertyReader(pr, IDINI_SELECTIONVIEWER_LIST);

		for (int i = 1; addSelectionViewer(propReader, Integer.toString(i)); i++)
			;
	}

	/** initialisation d'un selectionviewer suivant son propertyReader **/
	private boolean addSelectionViewer(PropertyReader pr, String key) throws Exception {
		try {
			Class viewerClass = pr.getAsClass(key);
			ISelectionViewer viewer = (ISelectionViewer) viewerClass.newInstance();

			PropertyReader propReader = new PropertyReader(pr, key);
			viewer.init(propReader, this, this);
			
			// The viewer is registered once for each member class it handles.
			for (Iterator i = viewer.getMemberClass().iterator(); i.hasNext();) {
				Class memberClass = (Class) i.next();
				m_selectionViewersMap.put(memberClass, viewer);
				m_selectionMap.put(memberClass, viewer.getSelectionClassList());
			}

			debug("Add Selection Viewer : " + viewerClass.toString());
			return true;
		} catch (MissingPropertyException e) {
			// The property was not found, then it simply means that there is no more viewers to
			// add

		}
		return false;
	}

	/**
	 * Returns silently when the node may not be modified. Otherwise it dispatches on the action
	 * command: "delete", "add", or one of four migration commands. Each migration command either
	 * applies through the current attribute viewer for a single device, or walks the devices of a
	 * group and writes a new migration value.
	 */
	protected void handlePopupAction(IElementPopupMenu popmenu, String action) {
		IExTreeNode node = popmenu.getNode();
		Member m = node.getMember();
		
		if (! isModificationAllowed(node)) {
			return;
		}
		
		if (action == "delete") {
			// Deletion runs asynchronously in handleDeletePopupAction.
			handleDeletePopupAction(node);
		} else if (action == "add") {
			// Adding under a member outside the user's FDP is refused with a dialog.
			if ( ! isMemberVisible( (DefaultParkMember) m ) ) {
				// alert user
				JOptionPane.showMessageDialog(MainFrame.getMainFrame(),
				m_messageBundle.getMessage(ID_BUNDLE_ELEMENT_NOT_MUTABLE),
						m_messageBundle.getMessage(ID_BUNDLE_CREATION_NOT_ALLOWED_TITLE),
						JOptionPane.ERROR_MESSAGE);
				// and disallow creation
				return;
			}
			IElementViewer v;
			try {
				// Only child types allowed for manual creation under this member type are offered.
				List<Class<? extends Member>> childrenClasses = m_masterPane
						.getAllowedChildrenForManualCreation(popmenu.getMemberClass());
				
				// EVI terminals and stations are offered only when EVI manual creation is enabled
				// in the config.
				if(!m_isEVIManualCreationEnabled){
					childrenClasses.remove(EVITerminal.class);
	 				childrenClasses.remove(EVIStation.class);
				}

				if (childrenClasses == null)
					childrenClasses = new ArrayList<Class<? extends Member>>();

				// A null choice, from cancelling or from an empty list, gives no viewer, and the
				// method returns.
				v = m_viewersMap.get(chooseElementClass(childrenClasses));
			} catch (Exception ex) {
				logEvent(ex);
				return;
			}

			if (v == null)
				return;
			// Devices count against the remaining device quota; with none left the user sees a
			// warning and nothing is created. Non-device members are not limited.
			if (Device.class.isAssignableFrom(v.getMemberClass())) {
				if (m_masterPane.getNumberOfRemainingDevice() > 0)// if there's still remaining device
					handleAddPopupAction(v, node);// handle addPopupAction
				else
					JOptionPane.showMessageDialog(this, getMessage(IDI18N_IMPOSSIBLE_CREATION_OF_DEVICE));
			} else
				handleAddPopupAction(v, node);// handle addPopupAction if the element isn't a device
		}  else if (action == "migrationneops") {
			// For a single device, the command is handed to the currently shown attribute viewer.
			if (popmenu instanceof DevicePopupMenu) {
			     m_currAttrViewer.applyChanges("migrationneops");
			}
			// For a group, every device below the node is checked. "NEOPS" is written to
			// NSquareDevice and F6Device members only.
			if (popmenu instanceof AbstractGroupPopupMenu) {
				try {				
					List<Device> devices =  node.getMemberList(Device.class);
					for (int i=0;i<devices.size();i++)
					{
						if ((devices.get(i)) instanceof NSquareDevice || (devices.get(i))  instanceof F6Device)
						{
							UserParamAttr ia=(UserParamAttr)m_globalCache.getAttributes(devices.get(i), UserParamAttr.class.toString());
							boolean changed = false;
							// Only devices whose value differs are sent to the cache, so running
							// the command twice sends nothing the second time.
							if (!ia.getMigration().equals("NEOPS")) {  
								ia.setMigration("NEOPS");
								changed = true;
							}
							List<IAttributes> list =new LinkedList<IAttributes>();
							list.add(ia);
							
						    if (changed)
						    	m_globalCache.changeAttributes(devices.get(i), list, false);							    	
						}
					}
				} catch (Exception e) {
					// Any error stops the remaining devices of this group from being updated.
					e.printStackTrace();
				}				 
			}
		} else if (action == "migrationnsquare") {
			if (popmenu instanceof DevicePopupMenu) {
			     m_currAttrViewer.applyChanges("migrationnsquare");
			}
			// "NSQUARE" is written to F6Device and F7Device members.
			if (popmenu instanceof AbstractGroupPopupMenu) {
				try {				
					List<Device> devices =  node.getMemberList(Device.class);
					for (int i=0;i<devices.size();i++)
					{
						if ((devices.get(i))  instanceof F6Device ||(devices.get(i)) instanceof F7Device)
						{
							UserParamAttr ia=(UserParamAttr)m_globalCache.getAttributes(devices.get(i), UserParamAttr.class.toString());
							boolean changed = false;
							if (!ia.getMigration().equals("NSQUARE")) {  
								ia.setMigration("NSQUARE");
								changed = true;
							}
							List<IAttributes> list =new LinkedList<IAttributes>();
							list.add(ia);
							
						    if (changed)
						    	m_globalCache.changeAttributes(devices.get(i), list, false);							    	
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}				 
			}
		} else if (action == "migrationfrib6") {
			if (popmenu instanceof DevicePopupMenu) {
			     m_currAttrViewer.applyChanges("migrationfrib6");
			}
			// "FRIB6" is written to NSquareDevice and F7Device members.
			if (popmenu instanceof AbstractGroupPopupMenu) {
				try {				
					List<Device> devices =  node.getMemberList(Device.class);
					for (int i=0;i<devices.size();i++)
					{
						if ((devices.get(i)) instanceof NSquareDevice ||(devices.get(i)) instanceof F7Device)
						{
							UserParamAttr ia=(UserParamAttr)m_globalCache.getAttributes(devices.get(i), UserParamAttr.class.toString());
							boolean changed = false;
							if (!ia.getMigration().equals("FRIB6")) {  
								ia.setMigration("FRIB6");
								changed = true;
							}
							List<IAttributes> list =new LinkedList<IAttributes>();
							list.add(ia);
							
						    if (changed)
						    	m_globalCache.changeAttributes(devices.get(i), list, false);							    	
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}				 
			}
		}  else if (action == "nomigration") {
			if (popmenu instanceof DevicePopupMenu) {
			     m_currAttrViewer.applyChanges("nomigration");
			}
			// Clears the migration value to "" on all three device kinds.
			if (popmenu instanceof AbstractGroupPopupMenu) {
				try {				
					List<Device> devices =  node.getMemberList(Device.class);
					for (int i=0;i<devices.size();i++)
					{
						if ((devices.get(i)) instanceof NSquareDevice || (devices.get(i))  instanceof F6Device || (devices.get(i))  instanceof F7Device)
						{
							UserParamAttr ia=(UserParamAttr)m_globalCache.getAttributes(devices.get(i), UserParamAttr.class.toString());
							boolean changed = false;
							if (!ia.getMigration().equals("")) {  
								ia.setMigration("");
								changed = true;
							}
							List<IAttributes> list =new LinkedList<IAttributes>();
							list.add(ia);
							
						    if (changed)
						    	m_globalCache.changeAttributes(devices.get(i), list, false);							    	
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}				 
			}
		} 

		// Logged after any branch, including unknown commands.
		debug("popeduplabel=" + m.getLabel() + "-popedupid=" + m.getId());
	}

	/**
	 * Runs later in a waiting action. It clears the selection and right panel, has the cache
	 * create a blank member of the viewer's class, and wraps it in a node whose parent is the
	 * clicked node. That node is shown in add mode with fresh attribute objects. The node is only
	 * linked to its parent here; handleAddButtonAction adds the member to the cache.
	 */
	private void handleAddPopupAction(final IElementViewer v, final IExTreeNode node) {
		WaitingActionController.invokeLater(m_actionId, new Runnable() {
			public void run() {
				if (v != null) {
					m_masterPane.clearSelection();
					// clean up the Panel
					invalidateRightComponents();

					Member newMember = null;

					try {

						newMember = m_globalCache.createMember(m_masterPane
								.getTreeDesc(), v.getMemberClass());

					} catch (Exception ex) {
						logEvent(ex);
						return;
					}

					m_addNode = new ExCheckNode(((DefaultParkMember) newMember)
							.getNodeForMember());

					m_addNode.setParent(node);

					v.viewNode(m_addNode);
					m_changedViewer = v;

					m_buttonbar.changeToAddPanel(true);

					if (m_attrViewersMap.containsKey(newMember.getClass())) {
						try {
							// viewer
							IAttributesViewer attViewer = m_attrViewersMap
									.get(newMember.getClass());

							// attributes class
							List<String> attClassList = (attViewer).getAttributesClassList();

							// attributes
							List<IAttributes> attList = new ArrayList<IAttributes>();
							for (String attClass : attClassList) {
								debug("La classe d'attributs est:" + attClass);
								// Attribute class names are stored in Class.toString form, so the
								// first six characters, "class ", are dropped. For example "class
								// a.b.Attr" becomes "a.b.Attr".
								Class<IAttributes> attcl = (Class<IAttributes>) Class
										.forName(attClass.substring(6));
								attList.add(attcl
										.newInstance());
							}

							m_currAttrViewer = attViewer;
							showRightComponents(v, attViewer);
							// The true flag tells the attributes viewer it is showing a new
							// member.
							attViewer.viewAttributes(newMember, attList, true);

						} catch (Exception attex) {
							// exception
							logEvent(attex);
							// just show the element viewer
							showRightComponents(v);
						}
					} else {
						// just show the element viewer
						showRightComponents(v);
					}

				}
			}
		}, "WAC_addMember");
		// Makes TreeSelectionHandler skip the next selection event, such as one caused by clearing
		// the selection, so the add form is not replaced.
		m_justAddElement = true;
	}

	/**
	 * The waiting action is paused so its dialogs can be shown. The delete is refused for nodes
	 * with children or members outside the user's FDP. After confirmation the action resumes and
	 * the cache removes the member.
	 */
	private void handleDeletePopupAction(final IExTreeNode node) {
		final Member m = node.getMember();

		WaitingActionController.invoke(m_actionId, new IPerformingAction() {
			public void performAction() {
				try {
					WaitingActionController.pause(m_actionId); // Dialogboxes

					if (!checkMemberNoChild(node))
						return;
					
					// check if user have the right to delete the element
					if (!isMemberVisible((DefaultParkMember) m)) {
						JOptionPane
						.showMessageDialog(
								MainFrame.getMainFrame(),
								m_messageBundle
										.getMessage(ID_BUNDLE_ELEMENT_NOT_MUTABLE),
								m_messageBundle
										.getMessage(ID_BUNDLE_DELETE_NOT_ALLOWED_TITLE),
								JOptionPane.ERROR_MESSAGE);
						// and disallow delete
						return;
					}
					// ask for validation
					String[] option = new String[2];
					option[0] = m_messageBundle.getMessage(IDI18N_OPTION_OK);
					option[1] = m_messageBundle.getMessage(IDI18N_OPTION_CANCEL);
					// Only the first option, OK, returns 0; cancelling or closing the dialog keeps
					// the member.
					if (ask(m_messageBundle.getMessage(IDI18N_OPTION_QUESTION),
							m_messageBundle.getMessage(IDI18N_OPTION_QUESTION) + " "
									+ m.getLabel(), option) == 0) {
						WaitingActionController.resume(m_actionId);
						m_globalCache.removeMember(m_masterPane.getTreeDesc(), m);
						invalidateRightComponents();
					}

				} catch (Exception ex) {
					logEvent(ex);
				}

			}
		}, "WAC_deleteMember");
	}

	/**
	 * Returns the index of the chosen option, or JOptionPane.CLOSED_OPTION (-1) when the dialog is
	 * closed.
	 */
	protected int ask(String title, String question, String[] option) {
		return JOptionPane.showOptionDialog(MainFrame.getMainFrame(), question, title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, option,
				option[0]);
	}

	/**
	 * The element viewer writes its edits into the member first. The result is then validated: a
	 * park's code cannot change, and neither code nor label may be empty. Any rejection restores
	 * the old code and label and cancels both viewers. The changed member is then sent to the
	 * cache, followed by the modified attributes.
	 */
	public void handleApplyButtonAction() {
		WaitingActionController.invoke(m_actionId, new IPerformingAction() {
			public void performAction() {
				/* Checking the entities and attributes synchronicity */
				try {
					m_isAddOperation = false;
					/* first check model datas */
					IParkMember member = (IParkMember) m_changedViewer
							.getViewedNode().getMember();
					// Saved so every failure path below can restore them.
					String oldCode = member.getCode();
					String oldLabel = member.getLabel();

					// From here on the member object itself holds the edited values, so each
					// rejection must undo them explicitly.
					m_changedViewer.applyChanges(); // thereafter, datas have been
					// modified into the model

					if (member.isA(Park.class)
							&& !((DefaultParkMember) member).getCode().equals(
									oldCode)) {
						// fail of modification : you can't change the code of a park
						WaitingActionController.pause(m_actionId);
						JOptionPane.showMessageDialog(MainFrame.getMainFrame(), m_messageBundle
								.getMessage(ID_BUNDLE_CHANGE_CODE_ERROR), m_messageBundle
								.getMessage(ID_BUNDLE_CREATION_ERROR_TITLE),
								JOptionPane.ERROR_MESSAGE);
						member.setCode(oldCode);
						member.setLabel(oldLabel);

						m_changedViewer.cancelChanges();
						m_currAttrViewer.cancelChanges();
						return;
					}

					// check if label and code are not empty
					if (((DefaultParkMember) member).getCode().equals("")
							|| ((DefaultParkMember) member).getLabel().equals("")) {
						// Empty code or label gets the same creation-error dialog as an add.
						StringBuffer mess = new StringBuffer();
						mess.append(m_messageBundle.getMessage(ID_BUNDLE_CREATION_ERROR_ADD) + ":\n");
						mess.append(m_messageBundle.getMessage(ID_BUNDLE_CREATION_ERROR_DATA) + "\n");

						WaitingActionController.pause(m_actionId);
						JOptionPane.showMessageDialog(MainFrame.getMainFrame(), mess, m_messageBundle
								.getMessage(ID_BUNDLE_CREATION_ERROR_TITLE),
								JOptionPane.ERROR_MESSAGE);
						member.setCode(oldCode);
						member.setLabel(oldLabel);

						m_changedViewer.cancelChanges();
						m_currAttrViewer.cancelChanges();
						return;
					}
					try {
						debug("change " + member.toString() + " in tree:"
								+ m_masterPane.getTreeDesc());
						m_globalCache.changeMember(m_masterPane
								.getTreeDesc(), member);
					} catch (MemberCreationException ex) {
						WaitingActionController.pause(m_actionId);
						// A duplicate clash shows which existing member blocked the change, then
						// reverts.
						handleMemberCreationException(ex, CHANGE_OPERATION);
						member.setCode(oldCode);
						member.setLabel(oldLabel);
						m_changedViewer.cancelChanges();
						m_currAttrViewer.cancelChanges();
						return;
					}
					catch (Exception ex) {
						// For other failures the member is reverted and the error logged, but the
						// method goes on to the attributes.
						member.setCode(oldCode);
						member.setLabel(oldLabel);
						m_changedViewer.cancelChanges();
						logEvent(ex);
					} catch (Throwable t) {
						debug(t.getMessage());
					}

					List<IAttributes> attlist = null;

					// Members without an attribute viewer are finished once the member is saved.
					if (m_currAttrViewer == null) {
						return;
					}
					// Paused because checkInputChanges may show dialogs. Invalid input leaves the
					// action paused and sends no attributes.
					WaitingActionController.pause(m_actionId);
					// only resume the action when the inputs are valid
					if (m_currAttrViewer.checkInputChanges()) {
						WaitingActionController.resume(m_actionId);
						m_currAttrViewer.applyChanges(m_actionId);
						WaitingActionController.resume(m_actionId);

						attlist = m_currAttrViewer.getModifiedAttributesList();

						// Nothing modified means no cache call.
						if (attlist == null || attlist.isEmpty()) {
							return;
						}

						try {
							m_globalCache.changeAttributes(member, attlist, false);
						} catch (OldDataException e) {
							WaitingActionController.pause(m_actionId);
							PollingWarningMess.getInstance().showMessageDialog(ParkEditor.this);
							// On stale data the user is warned and the attribute edits are
							// discarded.
							m_currAttrViewer.cancelChanges();
						} catch (Exception ex) {
							m_currAttrViewer.cancelChanges();
							logEvent(ex);
						}
					}
				} catch (Exception ex) {
					WaitingActionController.pause(m_actionId);
					handleException(ex);
				}
			}
		}, "WAC_applyAction");
	}

	/**
	 * Redisplays the viewed node, dropping unsaved element edits, and discards attribute edits
	 * when an attribute viewer is shown.
	 */
	public void handleCancelButtonAction() {
		m_changedViewer.viewNode(m_changedViewer.getViewedNode());
		if (m_currAttrViewer != null) {
			m_currAttrViewer.cancelChanges();
		}
	}

	/**
	 * Applies the form to the new member and rejects an empty code or label. It adds the member
	 * under its parent, validates and applies the attributes, and stores them with the true flag.
	 * On any failure it goes back to showing the parent node.
	 */
	protected void handleAddButtonAction() {
		WaitingActionController.invoke(m_actionId, new IPerformingAction() {
			public void performAction() {
				try {
					WaitingActionController.pause(m_actionId);
					m_changedViewer.applyChanges();
					IExTreeNode node = m_changedViewer.getViewedNode();
					Member member = node.getMember();

					
					// if code or description of model are empty, creation is canceled
					if (((DefaultParkMember) member).getCode().equals("")
							|| ((DefaultParkMember) member).getLabel().equals("")) {
						WaitingActionController.pause(m_actionId);
						StringBuffer mess = new StringBuffer();
						mess.append(m_messageBundle.getMessage(ID_BUNDLE_CREATION_ERROR_ADD) + ":\n");
						mess.append(m_messageBundle.getMessage(ID_BUNDLE_CREATION_ERROR_DATA) + "\n");

						JOptionPane.showMessageDialog(MainFrame.getMainFrame(), mess, m_messageBundle
								.getMessage(ID_BUNDLE_CREATION_ERROR_TITLE),
								JOptionPane.ERROR_MESSAGE);
						// Back to the parent's view, but the Add button stays visible.
						IExTreeNode parentNode = (IExTreeNode) node
								.getParent();
						m_changedViewer = m_viewersMap
								.get(parentNode.getMember().getClass());
						m_changedViewer.viewNode(parentNode);
						showRightComponents(m_changedViewer);
						m_buttonbar.changeToAddPanel(true);
						return;
					}
					// Marks that an add passed validation and is now being saved.
					m_isAddOperation = true;
					invalidateRightComponents();

					/*
					 * Viewers
					 */
					IAttributesViewer attrViewer = null;
					IElementViewer elementViewer = null;

					List<String> attClassList = null;
					List<IAttributes> attList = null;

					try {
						debug("add " + member.toString() + " to "
								+ ((IExTreeNode) node.getParent())
										.getMember().toString() + " in tree:"
								+ m_masterPane.getTreeDesc());
						// The parent comes from the node link set up in handleAddPopupAction.
						m_globalCache.addMember(m_masterPane
								.getTreeDesc(), ((IExTreeNode) node
								.getParent()).getMember(), member);
						
						elementViewer = getViewerForThisClass(member.getClass());
						if (elementViewer != null
								&& m_attrViewersMap.containsKey(member
										.getClass())) {

							// loading right attribute viewer
							attrViewer = m_attrViewersMap
									.get(member.getClass());

							// loading attribute classes list
							attClassList = attrViewer
									.getAttributesClassList();

							// loading attribute list
							attList = attrViewer.getAttributesList();

							
							m_changedViewer = elementViewer;
							m_currAttrViewer = attrViewer;
							WaitingActionController.pause(m_actionId);
							// only resume the action when the inputs are valid
							if (!m_currAttrViewer
									.checkInputChanges()) {
								// Invalid attribute input ends here with the member already added
								// and its attributes not sent.
								return;
							}
							WaitingActionController.resume(m_actionId);
							m_currAttrViewer.applyChanges(m_actionId);
							WaitingActionController.resume(m_actionId);

						}
						if (attrViewer != null && attClassList != null
								&& attList != null) {

							try {
								// set parkId if an attribute is in mix
								// attributes
								for (IAttributes attr : attList) {
									// Mix attributes carry the id of the new member. addMember is
									// expected to have given it a numeric id, for example "12"
									// becomes 12; a non-numeric id throws NumberFormatException,
									// which the outer catch logs.
									if (attr instanceof MixParamAttr) {
										((MixParamAttr) attr)
												.setId(Integer
														.parseInt(member.getId()));
									}
								}

								// The true flag sets this save apart from the later attribute
								// edits in apply, which pass false.
								m_globalCache.changeAttributes(member,
										attList, true);

								// On success, the new member is shown with its saved attributes in
								// read mode.
								WaitingActionController.resume(m_actionId);
								showRightComponents(m_changedViewer,
										m_currAttrViewer);
								attrViewer.viewAttributes(member, attList,
										false);

							} catch (OldDataException e) {
								// Stale data cancels the attribute save; the user is warned and
								// the parent is shown again.
								WaitingActionController.pause(m_actionId); 
								
								PollingWarningMess multipleRefreshesDialog = PollingWarningMess.getInstance();
								
								multipleRefreshesDialog.showMessageDialog(ParkEditor.this);
								
								IExTreeNode parentNode = (IExTreeNode) node
										.getParent();
								m_changedViewer = m_viewersMap
										.get(parentNode.getMember()
												.getClass());
								m_changedViewer.viewNode(parentNode);
								showRightComponents(m_changedViewer);

							}
						}

						else {
							// Members without an attribute viewer just keep the element form.
							showRightComponents(m_changedViewer);
						}
					} catch (MemberCreationException ex) {
						WaitingActionController.pause(m_actionId);
						// The clash dialog names the existing member; the editor then returns to
						// the parent.
						handleMemberCreationException(ex, ADD_OPERATION);
						WaitingActionController.resume(m_actionId);
						IExTreeNode parentNode = (IExTreeNode) node
								.getParent();
						m_changedViewer = m_viewersMap
								.get(parentNode.getMember().getClass());
						m_changedViewer.viewNode(parentNode);
						showRightComponents(m_changedViewer);
					} catch (Exception ex) {
						logEvent(ex);
						IExTreeNode parentNode = (IExTreeNode) node
								.getParent();
						m_changedViewer = m_viewersMap
								.get(parentNode.getMember().getClass());
						m_changedViewer.viewNode(parentNode);
						showRightComponents(m_changedViewer);
					}

					// Apply and cancel stay disabled until the next selection refresh.
					m_buttonbar.setEnabled(false);
				} catch (Exception ex) {
					WaitingActionController.pause(m_actionId);
					handleException(ex);
				}
			}
		}, "WAC_addAction");

	}

	/**
	 * Callers clear the panel before showing new components, because the show methods only add.
	 */
	protected void invalidateRightComponents() {
		m_rightPanel.removeAll();
	}

	/**
	 * Picks the right-panel layout from the number of selected nodes. One node with an attributes
	 * viewer shows element and attributes. Several nodes with a selection viewer show the
	 * selection. Otherwise only the element viewer is shown. A member with no viewer leaves the
	 * cleared panel empty.
	 */
	protected void showNodeInRightComponent(IExTreeNode node) {
		IElementViewer elementviewer = null;
		IAttributesViewer attributesviewer = null;

		Member m = node.getMember();

		elementviewer = getViewerForThisClass(m.getClass());
		// viewer present
		if (elementviewer != null) {
			elementviewer.viewNode(node);

			// Counts selected nodes in the master pane, so a multi-selection switches away from
			// the attributes view.
			Integer countSelectedNode = m_masterPane.getSelectPanel().getNumberOfNodeSelected();

			attributesviewer = getAttrViewerForThisClass(m.getClass());

			if ( countSelectedNode.equals(1) && attributesviewer != null) {
				// Recuperation des classes d'attributes du noeud.
				List<String> attClassList = getAttrMapForThisClass(m.getClass());
				debug("attClassList::" + attClassList);
				List<IAttributes> attList = null;
				try {
					// Fetches exactly the attribute classes registered for this member type; on
					// failure the panels still show, without attribute values.
					attList = m_globalCache.getAttributes(m, attClassList);
				} catch (Exception ex) {
					logEvent(ex);
				}
				debug("attList::" + attList);

				m_changedViewer = elementviewer;
				m_currAttrViewer = attributesviewer;
				showRightComponents(elementviewer, attributesviewer);
				if (attList != null)
					attributesviewer.viewAttributes(m, attList, false);

			} else {
				ISelectionViewer selectionViewer = m_selectionViewersMap
						.get(m.getClass());
				// Only nodes of the clicked node's own class are passed to the selection viewer.
				if (null != selectionViewer && ! countSelectedNode.equals(1) ) {
					List<Member> selectedNode = m_masterPane.getSelectPanel()
							.getSelectedNodes(m.getClass());
					debug("View Device Selection :: Device selected = "
							+ selectedNode.size());
					showRightComponents(elementviewer, selectionViewer);
					selectionViewer.viewSelection(selectedNode);
				}
				else {
					showRightComponents(elementviewer);
				}
			}
			// Any node shown here is an existing member, so Apply and Cancel replace the Add
			// button.
			m_buttonbar.changeToAddPanel(false);

		} else
		// will not be shown in the panel
		{
			repaint();
		}
	}

	/**
	 * Exact class first. A subclass of OtherExternalDevice with no entry borrows the
	 * OtherExternalDevice viewer, which is then cached under the subclass. Any other unknown class
	 * gets null and is not cached.
	 */
	private IElementViewer getViewerForThisClass(Class<? extends Member> c) {
		IElementViewer defaultViewer = m_viewersMap.get(c);
		if (defaultViewer == null) {
			if (OtherExternalDevice.class.isAssignableFrom(c)) {
				defaultViewer = m_viewersMap.get(OtherExternalDevice.class);
				m_viewersMap.put(c, defaultViewer);
			}
		}
		return defaultViewer;
	}

	private IAttributesViewer getAttrViewerForThisClass(Class<? extends Member> c) {

		// Same fallback-and-cache rule as getViewerForThisClass, for attribute viewers.
		IAttributesViewer defaultViewer = m_attrViewersMap.get(c);
		if (defaultViewer == null) {
			if (OtherExternalDevice.class.isAssignableFrom(c)) {
				defaultViewer = m_attrViewersMap.get(OtherExternalDevice.class);
				m_attrViewersMap.put(c, defaultViewer);
			}
		}
		return defaultViewer;
	}

	private IElementPopupMenu getPopupMenuForThisClass(Class<? extends Member> c) {
		// Same fallback-and-cache rule, for popup menus.
		IElementPopupMenu defaultPopupMenu = m_popupMap.get(c);
		if (defaultPopupMenu == null) {
			if ( OtherExternalDevice.class.isAssignableFrom( c ) ) {
				defaultPopupMenu = m_popupMap.get(OtherExternalDevice.class);
				m_popupMap.put(c, defaultPopupMenu);
			}
		}
		return defaultPopupMenu;
	}

	private List<String> getAttrMapForThisClass(Class<? extends Member> c) {
		// Same fallback-and-cache rule, for the attribute class lists.
		List<String> defaultAttrMap = m_attributesMap.get(c);
		if (defaultAttrMap == null) {
			if (OtherExternalDevice.class.isAssignableFrom(c)) {
				defaultAttrMap = m_attributesMap.get(OtherExternalDevice.class);
				m_attributesMap.put(c, defaultAttrMap);
			}
		}
		return defaultAttrMap;
	}

	/**
	 * Element viewer in the centre, button bar at the bottom; the panel is expected to be empty
	 * before this call.
	 */
	protected void showRightComponents(IElementViewer v) {
		m_rightPanel.add(BorderLayout.CENTER, popLAF(v.getComponentView()));
		m_rightPanel.add(BorderLayout.SOUTH, popLAF(m_buttonbar));
		repaint();
	}

	/**
	 * Element viewer on top, attributes in the middle, button bar at the bottom.
	 */
	protected void showRightComponents(IElementViewer v, IAttributesViewer attv) {
		m_rightPanel.add(BorderLayout.NORTH, popLAF(v.getComponentView()));
		m_rightPanel.add(BorderLayout.CENTER, popLAF(attv.getComponentView()));
		m_rightPanel.add(BorderLayout.SOUTH, popLAF(m_buttonbar));
		repaint();
	}

	/**
	 * Only the selection viewer is placed; the element viewer argument is not shown and there is
	 * no button bar.
	 */
	private void showRightComponents(IElementViewer v, ISelectionViewer selectionViewer) {
		m_rightPanel.add(BorderLayout.CENTER, selectionViewer.getComponentView());
		repaint();
	}

	/**
	 * Stores the new creation mode in the master pane and refreshes that park's explanation text.
	 */
	public void updateCreationMode(Integer parkId, boolean isAutoCreation) {
		m_masterPane.updateCreationMode(parkId, isAutoCreation);

		//edition mode explanation editor
		updateEditionModeExplanationForPark(parkId.toString());

	}

	/***********************************************************************************************
	 * HELP METHODS
	 **********************************************************************************************/

	private Class<? extends Member> chooseElementClass(List<Class<? extends Member>> classList) {
		// No classes means null. A single class is returned without asking. Otherwise a dialog
		// lists the translated "type.<short name>" labels followed by Cancel. With 3 classes,
		// indexes 0 to 2 pick a class, while 3 (Cancel) and -1 (closed) return null.
		if (classList.isEmpty())
			return null;
		Class<Member>[] elementsClasses = classList.<Class<Member>> toArray(new Class[0]);

		if (elementsClasses.length == 1)
			return elementsClasses[0];
		Object[] childsName = new Object[elementsClasses.length + 1];
		String name = "";

		for (int childIndex = 0; childIndex < elementsClasses.length; childIndex++) {
			name = MiscMethods.shortClassName(elementsClasses[childIndex]);
			childsName[childIndex] = m_messageBundle.getMessage("type." + name);
		}
		childsName[elementsClasses.length] = m_messageBundle
				.getMessage(ID_BUNDLE_CANCEL);
		int n = JOptionPane.showOptionDialog(this, m_messageBundle
				.getMessage(IDI18N_CHOOSE_ELEMENT_LABEL),
				m_messageBundle.getMessage(IDI18N_CHOOSE_ELEMENT_TITLE),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				childsName, childsName[0]);
		if (n == JOptionPane.CLOSED_OPTION || n == elementsClasses.length)
			return null;

		return elementsClasses[n];

	}

	/**
	 * Logs the exception and tells the user the update was not applied.
	 */
	protected void handleException(Exception ex) {
		debug(ex, Log.EXCEPTION, this);
		promptDialog(ID_BUNDLE_UPDATE_NOT_AFFECTED,
				1);
	}

	/**
	 * @return true if the last operation was an addition of a member.
	 */
	public boolean isParkAddOperation() {
		// True only between a validated add and the next apply.
		return m_isAddOperation;
	}

	/***********************************************************************************************
	 * INNER CLASSES
	 **********************************************************************************************/

	class ApplyButtonBar extends JPanel {
		private static final long serialVersionUID = 5794368894689610627L;

		/**
		 * Bundle of the owning class, used to translate the button labels.
		 */
		protected TranslatableBundle m_bundle = null;

		JButton m_applyButton;

		JButton m_cancelButton;

		JButton m_addButton;

		JButton m_changeImageButton;

		JButton m_deleteImageButton;

		/***********************************************************************************************
		 * Constructors
		 **********************************************************************************************/
		ApplyButtonBar(Class bundledClass) {
			// The class argument selects the bundle used for button labels.
			m_bundle = new TranslatableBundle(bundledClass);
		}

		
		/***********************************************************************************************
		 * Other Operations
		 **********************************************************************************************/

		protected void init() throws Exception {
			// Creates and wires the five buttons. Apply, Cancel and Add call back into the editor.
			// The two image buttons edit the device image through the master pane and are placed
			// only when the user has the image right and the licence option.
			m_applyButton = m_bundle
					.translate(new JButton(ID_BUNDLE_APPLY));
			m_applyButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleApplyButtonAction();
				}
			});

			m_cancelButton = m_bundle
					.translate(new JButton(ID_BUNDLE_CANCEL));
			m_cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleCancelButtonAction();
				}
			});

			m_addButton = m_bundle
					.translate(new JButton(ID_BUNDLE_ADD));
			// Add follows access level 2 and stays hidden until changeToAddPanel(true).
			enableWithAccess( m_addButton, 2);
			m_addButton.setVisible(false);
			m_addButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Swaps back to Apply and Cancel before the asynchronous add starts.
					changeToAddPanel(false);
					handleAddButtonAction();
				}
			});

			/*
			 * get image click button
			 */
			m_changeImageButton = m_bundle
					.translate(new JButton(ID_BUNDLE_CHANGE_IMAGE));
			m_changeImageButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// The chooser is created once and reused, so it remembers the last directory.
					getFileChooser().setPreferredSize(new Dimension(600, 300));
					getFileChooser().setFileFilter(new FileFilter() {
						// Directories pass so the user can navigate; files must end in .JPG or
						// .GIF in any letter case. For example "logo.gif" is accepted and
						// "logo.png" is not.
						public boolean accept(File file) {
							if (file.isDirectory()) {
								return true;
							}

							String fileName = file.getName();

							// c'est un fichier
							if (((((fileName.toUpperCase().endsWith(".JPG")) || 
									(fileName.toUpperCase().endsWith(".GIF"))) && 
									(file.isFile()))))
							{
								return true;
							}
							return false;
						}

						public String getDescription() {
							return "Images";
						}
					});

					if (getFileChooser().showDialog(MainFrame.getMainFrame(), null) == JFileChooser.APPROVE_OPTION) {

						ImageIcon ic = new ImageIcon(getFileChooser().getSelectedFile()
								.getAbsolutePath());
						File file = new File(getFileChooser().getSelectedFile()
								.getAbsolutePath());
						SerializableFile serializableFile = new SerializableFile(file);

						// Both sides must be at most 200 pixels. A 200x150 image is accepted; a
						// 201x100 image triggers the size warning.
						if (ic.getIconHeight() <= MAX_PIXEL && ic.getIconWidth() <= MAX_PIXEL) {
							getMasterPane().setDeviceInfoImage(serializableFile);
						} else {
							String size = Integer.valueOf(MAX_PIXEL)
									.toString();
							JOptionPane.showMessageDialog(MainFrame.getMainFrame(),
									m_bundle.getMessage("ErrorFileSize") + size + "x"
											+ size + ")", "Parkfolio Neo", JOptionPane.WARNING_MESSAGE);
						}
					}
				}
			});

			/*
			 * get image delete button
			 */
			m_deleteImageButton = m_bundle
					.translate(new JButton(ID_BUNDLE_DELETE_IMAGE));
			m_deleteImageButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getMasterPane().deleteDeviceInfoImage();
				}
			});

			add(m_applyButton);
			add(m_cancelButton);
			add(m_addButton);
			add(Box.createHorizontalStrut(50));
			// Without the right or the licence option, the image buttons are created but never
			// placed.
			if (checkAccessFor(CREATION_MEMBER_IMAGE_RIGHT)  && isOptionActivatedInLicence( LicenseInfoProvider.Option.IMAGEVIEWER)) {
				add(m_changeImageButton);
				add(m_deleteImageButton);
			}

			I18NUtils.applyOrientationToComponent(this);
		}

		/**
		 * Apply and Cancel are enabled only through the access check at level 2. The image buttons
		 * follow the flag directly.
		 */
		public void setEnabled(boolean enabled) {
		
				if (enabled) {
					enableWithAccess( m_applyButton, 2);
					enableWithAccess( m_cancelButton, 2);
				}
				else {
					m_applyButton.setEnabled(false);
					m_cancelButton.setEnabled(false);
				}
		
				m_changeImageButton.setEnabled(enabled);
				m_deleteImageButton.setEnabled(enabled);
		}

		/**
		 * Add mode shows only Add; edit mode shows Apply and Cancel.
		 */
		protected void changeToAddPanel(boolean isAddPanel) {
			if (!isAddPanel) {
				m_addButton.setVisible(false);
				m_applyButton.setVisible(true);
				m_cancelButton.setVisible(true);
			} else {
				m_addButton.setVisible(true);
				m_applyButton.setVisible(false);
				m_cancelButton.setVisible(false);
			}
		}
	}

	/**
	 * Refreshes the right panel and the edition controls after each selection change. The first
	 * event after an add is skipped and clears the flag.
	 */
	class TreeSelectionHandler implements TreeSelectionListener {
		public void valueChanged(final TreeSelectionEvent e) {
			// only invoke the waiting operation if its not an add operation
			if (true != m_justAddElement) {
				// Each event gets its own action id, separate from m_actionId used by the editing
				// actions.
				WaitingActionController.invokeLater(WaitingActionController.getUniqueActionId(),
						new Runnable() {
							public void run() {
								invalidateRightComponents();

								// The lead path is the most recently selected node; null means the
								// selection was cleared.
								TreePath t = e.getNewLeadSelectionPath();
								if (t != null) {
									IExTreeNode node = (IExTreeNode) t.getLastPathComponent();
									showNodeInRightComponent(node);
									refreshGUIEditionMode(node);
									repaint();
								} else {
									refreshGUIEditionMode(null);
								}
							}
						}, "WAC_treeSelection");
			} else {
				// Consumes the skip requested by handleAddPopupAction.
				m_justAddElement = false;
			}
		}
	}

	/**
	 * Shows a context menu on right-click. It offers the normal menu on the root or on nodes of
	 * manual-creation parks, and the migration menu elsewhere for users with the migration right.
	 */
	class MouseHandler extends MouseAdapter {

		public void mouseClicked(MouseEvent e) {
			// Any click without the right (third) button is ignored.
			int button = e.getModifiers() & InputEvent.BUTTON3_MASK;
			if (button != InputEvent.BUTTON3_MASK)
				return; // click droit uniquement
			TreePath selPath = m_masterPane.getPathForLocation(e
					.getX(), e.getY());
			if (selPath != null) {
				// Selects the row under the pointer first, so the menu and the edition controls
				// act on that node.
				m_masterPane.setSelectionPath(selPath); // Selectionne le chemin de
				// la ligne si il n'est pas
				// selectionn au prealable.
				IExTreeNode node = (IExTreeNode) selPath.getLastPathComponent(); // on rcupre le noeud

				Member m = node.getMember();

				// modification filter accordingly
				if ( ! isModificationAllowed( node ) ) {
					return;
				}
				boolean b_visunormal = false;
				// The root row has no parent path and always gets the normal menu.
				if (selPath.getParentPath()==null) b_visunormal = true; 
				if ( ! b_visunormal &&  m_masterPane.getTreeDesc().equals (ID_PARK)) {
					// In the park tree, the normal menu appears only when the node's park is in
					// manual creation mode; otherwise only the migration menu can appear.
					b_visunormal = m_masterPane.isManualCreation(m_globalCache.getParkForMember(m).getUniqueDeviceId());
				}
			
				if ( b_visunormal ) {
					IElementPopupMenu pop = getPopupMenuForThisClass(m.getClass());

					if (pop != null) {
						pop.setNode(node);
						I18NPopupMenu p = null;
						p = pop.getPopupMenu();
						if (p != null)
							p.show(m_masterPane
									.getTree(), e.getX(), e.getY());
					}
				} else if ( checkAccessFor( MODIFY_MIGRATION )) {
					IElementPopupMenu pop = getPopupMenuForThisClass(m.getClass());
					if (pop != null) {
						pop.setNode(node);
						I18NPopupMenu p = null;
						p = pop.getPopupMenuForMigration();
						if (p != null)
							p.show(m_masterPane
									.getTree(), e.getX(), e.getY());
					}
				}
			}
		}
	}

	/**
	 * Check the Tree Modification Allowance
	 * 
	 * @return true if the node may be modified
	 */
	protected boolean isModificationAllowed( IExTreeNode node ) {
		// Root is always modifiable. In the park tree, a node needs this client's token for its
		// park and the park in manual creation. Holding the migration right together with the
		// token drops the manual-creation requirement: with the token but an automatic park, a
		// user without the right gets false and one with the right gets true. Other trees give
		// false.
		Member m = node.getMember();
		boolean modificationAllowed = false;
		boolean activedEdition = false;
		if (m instanceof Root) {
			modificationAllowed = true;
		} else {
			String treeDesc = m_masterPane.getTreeDesc();

			if (treeDesc.equals(ID_PARK)) {
				IExTreeNode parkNode = node.getAncestor(Park.class);
				Park park = (Park) parkNode.getMember();
				if (park != null) {
					modificationAllowed = hasEditionTokenForPark(park.getId());
					modificationAllowed = modificationAllowed
							&& m_masterPane.isManualCreation(m_globalCache.getParkForMember(m).getUniqueDeviceId());
					activedEdition = hasEditionTokenForPark(park
							.getId());
				}
			} 
			if (checkAccessFor(MODIFY_MIGRATION) && activedEdition)
					{
						modificationAllowed = true;
					}
		}

		return modificationAllowed;
	}

	public MasterPane getMasterPane() {
		return m_masterPane;
	}

	@Override
	public GlobalCache getGlobalCache() {
		return m_globalCache;
	}

	/**
	 * Loaded from the cache on the first call; a failure is logged, null is returned, and the next
	 * call tries again.
	 */
	public List<String> getNetworkTypeList() {
		if (m_networkTypeList == null) {
			try {
				m_networkTypeList = m_globalCache.getNetworkTypeList();
			} catch (Exception e) {
				debug(e.getMessage());
			}
		}
		return m_networkTypeList;
	}

	public Map<String, Integer> getNetworkTypeLabelToIdMap() {
		if (m_networkTypeLabelToIdMap == null) {
			try {
				m_networkTypeLabelToIdMap = m_globalCache.getNetworkTypeLabelToIdMap();
			} catch (Exception e) {
				debug(e.getMessage());
			}
		}
		return m_networkTypeLabelToIdMap;
	}
	
	public Map<Integer, String> getNetworkTypeIdToLabelMap() {
		if (m_networkTypeIdToLabelMap == null) {
			try {
				m_networkTypeIdToLabelMap = m_globalCache.getNetworkTypeIdToLabelMap();
			} catch (Exception e) {
				debug(e.getMessage());
			}
		}
		return m_networkTypeIdToLabelMap;
	}

	/**
	 * Created on first use, starting in the process's current directory.
	 */
	private JFileChooser getFileChooser() {
		if (m_jfc == null) {
			m_jfc = new JFileChooser(".");
		}
		return m_jfc;
	}

}
