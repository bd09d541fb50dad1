/*
 * A Swing panel that shows a park-member tree in a scroll pane, with an optional remaining-device
 * label, export toolbar, quick-find selector and search button underneath. The constructor only
 * stores collaborators and loads translations. initGui must run next: it builds the DNDTree,
 * registers the panel as drag source and drop target listener, and lays out the lower area. Change
 * notifications from the tree cache find the matching model node by walking member paths through
 * staticFindNodeInModel and then edit the DefaultTreeModel, most of them inside
 * WaitingActionController actions. A drop asks the tree cache to move each selected member rather
 * than editing the model itself. Per-park auto-creation flags, read from the tree cache's map,
 * decide whether drags are accepted.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.selector.IQuickFindSelectorHost;
import com.lordevik.tt.genSrv.Components.UIUtilities.selector.QuickFindSelector;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.TreeStateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.renderer.HoroCkeckRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.renderer.TreeNodesRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.JToolBarEx;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.ParkEditor.ExportParkTreeAction;
import com.lordevik.tt.genSrv.Modules.ParkEditor.ParkEditor;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.TreeManager.AbstractMember;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.OtherExternalDevice;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.WhooshDevice;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TreePane extends JPanel implements IQuickFindSelectorHost, DragGestureListener, DropTargetListener, DragSourceListener  {
	
	private static final long serialVersionUID = 4161036208352849214L;
	/**
	 * Operation name checked by handleMemberCreationException to choose the detailed
	 * rejected/existing-member message instead of the exception text.
	 */
	private static final String MOVE_OPERATION = "move";
	/**
	 * Message bundle keys. The device-number key also serves as the initial text of the label
	 * passed to translate, and with a ".tip" suffix it gives the label's normal tool tip.
	 */
	private static final String IDI18N_DEVICE_NUMBER_LABEL = "DeviceNumberLabel";
	private static final String IDI18N_DEVICE_NUMBER_LABEL_WARNING = "DeviceNumberLabelWarning";
	private static final String ID_BUNDLE_CREATION_ERROR_TITLE = "changeDeviceCodeTitleBox";
	private static final String ID_BUNDLE_CREATION_ERROR_MOVE = "moveCreationError";
	private static final String ID_BUNDLE_CREATION_ERROR_WHEREAS = "whereasCreationError";
	private static final String ID_BUNDLE_CREATION_MODE_ERROR = "creationModeError";
	private static final String ID_BUNDLE_CREATION_MODE_ERROR_TITLE = "titleCreationModeError";
	/**
	 * Tree description passed to the tree cache for allowed-children queries and for the park
	 * lookup in updateTreeWithSelectedPark, whatever m_treeDesc holds.
	 */
	private static final String PARK_TREE_DESC = "PARK";

	/**
	 * Created only by initToolBar, which initGui calls only when isExport is true, so it stays
	 * null for panels built without export.
	 */
	private JToolBarEx m_toolsBar = null;
	/**
	 * Created in initGui. refreshPnDNumber writes to it, so it must not be called before initGui.
	 */
	private JLabel m_pdNumberLabel = null;
	/**
	 * Replaced by a fresh label in initGui when isExport is true; only that replacement is placed
	 * in the layout.
	 */
	private JLabel m_lockLabel = new JLabel();

	/**
	 * Translated prefix placed before the remaining-device count in the label text and tool tip.
	 */
	private String m_labelText = null;
	private String m_labelTextWarning = null;
	private String m_labelToolTip = null;

	/**
	 * Only stored and returned; setModificationAllowed also rebuilds the toolbar.
	 */
	private boolean m_modificationAllowed = true;

	private MasterPane m_master = null;

	protected QuickFindSelector m_textSelector = null;
	private TranslatableBundle m_messageBundle = null;

	/**
	 * Matched case-insensitively against the tree id in processGlobalChange, and passed to
	 * moveMember on a drop.
	 */
	public String m_treeDesc = "";
	/**
	 * Licensed maximum minus the number of Device members in the tree; refreshPnDNumber overwrites
	 * it with whatever count it is given.
	 */
	private int m_remainingDevices = 0; 

	/** The ExCheckNode for the root of the tree */
	public ExCheckNode m_rootNode = null;

	/** The CheckTree created for this panel */
	public DNDTree m_tree = null;

	// Used for DragAndDrop in the tree
	private IExTreeNode m_draggedNodeParent;
	/**
	 * Transfer payload built from the selected paths when a drag starts and handed to startDrag.
	 */
	private Transferable m_transferNode;
	/**
	 * Static, so one drag image is shared by every TreePane instance; it is rebuilt on each drag
	 * gesture and drawn by paintImage.
	 */
	private static BufferedImage m_image = null;
	/**
	 * Area where the drag image was last painted. It is repainted from the tree to erase the image
	 * before the next paint and in clearImage.
	 */
	private Rectangle m_rect2D = new Rectangle();
	protected String m_tabTitle;
	/**
	 * Background color for both renderers; while null they fall back to ivory.
	 */
	private Color m_colBackground;

	/**
	 * Non-null exactly while the device label is blinking, which keeps refreshPnDNumber from
	 * starting a second blinker.
	 */
	private Blinking m_blinklingLabel;
	/**
	 * Blinking starts when the remaining count is at or below this value, e.g. 10 blinks and 11
	 * does not.
	 */
	private static final int MIN_NUMBER_OF_REMAINING_PND = 10;

	/**
	 * Notified with the newly selected park in updateTreeWithSelectedPark, before the tree content
	 * is replaced.
	 */
	protected List<TreeChangeListener> m_treeChangelisteners = new ArrayList<TreeChangeListener>();


	/**
	 * Instance of an icon Object
	 */
	private Icon m_devIcon = null;
	/**
	 * Leaf icon used for non-device members by the check renderer; m_devIcon is used for Device
	 * members there.
	 */
	private Icon m_groupIcon = null;
	/**
	 * Park id to auto-creation flag, taken from the tree cache in the constructor. It stays null
	 * when no master pane or cache is available. A park with no entry counts as auto-creation on.
	 */
	private Map<Integer,Boolean> m_parkAutoCreationModesMap;

	/**
	 * Holds the label row and toolbar; setSpecificToolBar adds to its south side, so initGui must
	 * have run first.
	 */
	private JPanel m_toolBarsPanel;
    /**
     * Only stored and returned through the two final accessors below.
     */
    private boolean m_bTreePaneForParkEditor = false;


	
	/**
	 * Constructor for TreePane
	 *
	 * @param rootNode the top of the tree
	 * @exception TreeHandlerException
	 * @exception AbortedRequestException
	 * @exception FailedRequestException
	 * @throws RemoteException 
	 */
	
	public TreePane(MasterPane masterPane, String tabTitle, String treeDesc, DefaultTreeNode rootNode)
			throws TreeHandlerException, AbortedRequestException,
			RemoteException, FailedRequestException {

		// Only state is set here; no Swing components are built until initGui.
		m_master = masterPane;
		m_tabTitle = tabTitle;
		
		// The server-side root is wrapped in a checkable node, which becomes the tree's root in
		// initGui.
		m_rootNode = new ExCheckNode(rootNode);
		

		// Messages and icons are resolved relative to this class; the device label tool tip and
		// both leaf icons are loaded once here.
		m_messageBundle = new TranslatableBundle(TreePane.class);
		m_labelToolTip = m_messageBundle.getMessage(IDI18N_DEVICE_NUMBER_LABEL + ".tip");
		m_devIcon = m_messageBundle.getImage("device.ico");
		m_groupIcon = m_messageBundle.getImage("group.ico");


		m_treeDesc = treeDesc;
		// Without a master pane or tree cache the auto-creation map stays null, which
		// setAutocreationActivated tolerates.
		if(masterPane != null && MasterPane.getTreeCache() != null) {
			m_parkAutoCreationModesMap = MasterPane.getTreeCache().getParkAutoCreationModesMap();
		}
	}

	/**
	 * Same as the four-argument version, without a search button.
	 */
	public void initGui (boolean isCheckTree,boolean isExport, boolean isQuickFind)
	{
		initGui(isCheckTree,isExport,isQuickFind,null);
	}
	
	// Method initialize tree & toolbar and layout of panel
	public void initGui (boolean isCheckTree,boolean isExport, boolean isQuickFind, JButton searchButton)
	{
		// Trees
		m_tree = buildTree(m_rootNode, isCheckTree);
		// The tree and the scroll pane's viewport are made non-opaque so that the panel behind the
		// tree, a LogoPanel, shows through.
		m_tree.setOpaque(false);

		// The panel listens for drops on the tree and for move-only drag gestures; the resulting
		// drag events come back to this same object as DragSourceListener.
		DragSource dragSource = DragSource.getDefaultDragSource();
		new DropTarget(m_tree, this);

		DragGestureRecognizer dgr = dragSource.createDefaultDragGestureRecognizer(
				m_tree,                // component where drag originates
				DnDConstants.ACTION_MOVE, // actions
				this);                  // drag gesture recognizer listener
		dgr.setSourceActions(dgr.getSourceActions() & ~InputEvent.BUTTON3_MASK); 

		this.setLayout(new BorderLayout());

		// Treeview containing the tree
		JScrollPane treeView = new JScrollPane(m_tree);
		treeView.getViewport().setOpaque(false);
		treeView.setOpaque(false);

		// When the user presses on a row that is already part of a multi-selection, the event is
		// consumed. Listeners that skip consumed events, such as the tree UI's selection handling,
		// then leave the whole selection in place so all selected nodes can be dragged together.
		MouseAdapter myMultiNodesDragAndDropMouseAdapter = new MouseAdapter() {
			
			public void mousePressed(MouseEvent e) {
				// Returns the nearest row even when the click is beside it; it is null only when
				// no row exists.
				TreePath clickedPath = getTree().getClosestPathForLocation(e.getX(), e.getY());
				if(clickedPath == null)
					return;
				TreePath[] selectedPaths = m_tree.getSelectionPaths();
				// With no selection or a single selected row the press is left to the normal
				// selection handling.
				if(selectedPaths == null || selectedPaths.length == 1)
					return;
				for(TreePath selectedPath: selectedPaths)
					if(selectedPath.equals(clickedPath)){
						e.consume();
						break;
					}
			}
			
		};
		m_tree.addMouseListener(myMultiNodesDragAndDropMouseAdapter);
		// Each other listener is removed and added again, which moves it behind the adapter so the
		// adapter sees the press first. getMouseListeners returns an array, so changing the
		// listener list while looping is safe.
		for(MouseListener ml: m_tree.getMouseListeners())
			if(ml != myMultiNodesDragAndDropMouseAdapter){
				m_tree.removeMouseListener(ml);
				m_tree.addMouseListener(ml);
			}
			
		
		// A zero minimum size lets enclosing layouts shrink the tree view as far as needed.
		treeView.setMinimumSize(new Dimension(0,0));

		// Panel to manage draggedNode
		JPanel logoPan = new LogoPanel(new BorderLayout());
		logoPan.add(treeView,BorderLayout.CENTER);
		this.setLayout(new BorderLayout());
		this.add(logoPan,BorderLayout.CENTER);					

		// The label starts with the key as its text, and translate replaces it when a bundle
		// exists.
		m_pdNumberLabel = getTranslationFor(new JLabel(IDI18N_DEVICE_NUMBER_LABEL));
		m_labelText = getTranslationFor(IDI18N_DEVICE_NUMBER_LABEL);
		m_labelTextWarning = getTranslationFor(IDI18N_DEVICE_NUMBER_LABEL_WARNING);

		// The count must be computed before refreshPnDNumber, which may start blinking when the
		// result is 10 or less.
		setRemainingDeviceCount();
		refreshPnDNumber(m_remainingDevices);

		JPanel lowerPanel = new JPanel(new BorderLayout());
		m_toolBarsPanel = new JPanel();
		m_toolBarsPanel.setLayout(new BorderLayout());
		m_toolBarsPanel.setMinimumSize(new Dimension(40,40));

		// The count label, the lock label and the export toolbar exist only in export mode.
		if (isExport)
		{
			m_lockLabel = new JLabel();
			JPanel pan = new JPanel();
			pan.setLayout (new BoxLayout(pan, BoxLayout.X_AXIS));
			pan.add(m_pdNumberLabel);
			pan.add(Box.createHorizontalGlue());
			pan.add(m_lockLabel);
			m_toolBarsPanel.add(pan,BorderLayout.NORTH);
			initToolBar();
			m_toolBarsPanel.add (m_toolsBar,BorderLayout.CENTER);
			// The panel's minimum size follows the toolbar so its buttons stay visible.
			this.setMinimumSize(m_toolsBar.getPreferredSize());
		} 
		lowerPanel.add(m_toolBarsPanel,BorderLayout.CENTER);
		if (isQuickFind)
		{
			initQuickFindSelector();
			lowerPanel.add(m_textSelector, BorderLayout.SOUTH);
		}

		if (searchButton != null) lowerPanel.add(searchButton, BorderLayout.NORTH);

		// The lower panel is attached only when at least one of its parts was created.
		if (isExport || isQuickFind || (searchButton != null)) this.add (lowerPanel,BorderLayout.SOUTH);
	}

	/**
	 * Multiple mode allows disjoint selections and turns on Swing drag support with a plain
	 * TransferHandler; single mode changes only the selection mode and leaves drag support as it
	 * was.
	 */
	public void setTreeToMultipleSelection(boolean multipleSelection) throws Exception{
		if(multipleSelection){
			getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			getTree().setDragEnabled(true);
			getTree().setTransferHandler(new TransferHandler(){

				private static final long serialVersionUID = 3691037690321712439L;

			});
		}
		else
			getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	/**
	 * Disabling a JPanel does not disable its children, so the tree is switched explicitly. This
	 * requires initGui to have run.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		m_tree.setEnabled(enabled);
	}


	protected void setTextSelector(QuickFindSelector textSelector) {
		m_textSelector = textSelector;
	}

	public ExCheckNode getRootNode() {
		return m_rootNode;
	}

	/**
	 * @param rootNode The rootNode to set.
	 */
	protected void setRootNode(ExCheckNode rootNode) {
		m_rootNode = rootNode;
	}

	public DNDTree getTree() {
		return m_tree;
	}

	protected String getTreeDesc() {
		return m_treeDesc;
	}

	protected MasterPane getMaster() {
		return m_master;
	}

	protected JToolBarEx getToolsBar() {
		return m_toolsBar;
	}


	/**
	 * Manual creation is the inverse of auto-creation, so a park with no map entry is not in
	 * manual mode.
	 */
	protected boolean isManualCreation(Integer parkId) {
		return ! isAutocreationActivated(parkId);
	}

	protected boolean isAutocreationActivated(Integer parkId) {
		// A missing entry means auto-creation, so drags in an unknown park are refused by
		// isActionAccepted.
		Boolean autoCreation = m_parkAutoCreationModesMap.get(parkId);
		if(autoCreation != null)
			return autoCreation;
		return true;
	}

	/**
	 * Does nothing when the map is absent or already holds the same value; otherwise it stores the
	 * flag and repaints the tree. For example, setting park 7 to false when it maps to true stores
	 * false and repaints.
	 */
	protected void setAutocreationActivated(Integer parkId, boolean isAutocreationActivate) {
		if(m_parkAutoCreationModesMap != null) {
			if(m_parkAutoCreationModesMap.get(parkId) != null && m_parkAutoCreationModesMap.get(parkId)== isAutocreationActivate)
				return;
			m_parkAutoCreationModesMap.put(parkId, isAutocreationActivate);
			refresh();
		}
	}


	/**
	 * Applies only to parks the local map shows in manual mode. If the tree cache now reports
	 * auto-creation for that park, the local flag is switched to auto and the user is warned;
	 * later checks then refuse edits. Any failure while asking the cache is logged at debug level
	 * and leaves the mode unchanged.
	 */
	public void checkManualCreationMode(Integer parkId) {
		if(isAutocreationActivated(parkId))
			return;
		try {
			if(!MasterPane.getTreeCache().isMemberAutoCreationActivated(parkId))
				return;
			m_master.debug("user manual element creation not still allowed in tree:" + getTreeDesc(), Log.DEBUG, this);
			setAutocreationActivated(parkId,true) ;
			JOptionPane.showMessageDialog(MainFrame.getMainFrame(), 
					m_messageBundle.getMessage(ID_BUNDLE_CREATION_MODE_ERROR),
					m_messageBundle.getMessage(ID_BUNDLE_CREATION_MODE_ERROR_TITLE),
					JOptionPane.WARNING_MESSAGE);
		}
		catch (Exception ex) {
			m_master.debug("unable to check current creation mode", Log.DEBUG, this);
		}
	}

	/**
	 * Called when the creation mode changes; an unchanged value triggers no repaint.
	 */
	public void updateCreationMode(Integer parkId, boolean isAutoCreation) {
		setAutocreationActivated(parkId,isAutoCreation );
	}	

	/**
	 * Always queries the park tree's rules, so the answer does not depend on this pane's own tree
	 * description.
	 */
	public List<Class<? extends Member>> getAllowedChildrenFor(Class<? extends Member> parent) {
		return MasterPane.getTreeCache().getAllowedChildrenList(PARK_TREE_DESC, parent);
	}

	/**
	 * Starts from every allowed child type and strips WhooshDevice and every OtherExternalDevice
	 * subtype. The list returned by getAllowedChildrenFor is changed in place and returned.
	 */
	public List<Class<? extends Member>> getAllowedChildrenForManualCreation(Class<? extends Member> parent) {
		List<Class<? extends Member>> classes = getAllowedChildrenFor(parent);
		List<Class<? extends Member>> classesToRemove = new ArrayList<Class<? extends Member>>();
		classesToRemove.add(WhooshDevice.class);
		for(Class<? extends Member> c:classes) {
			if(OtherExternalDevice.class.isAssignableFrom(c))
				classesToRemove.add(c);
		}
		// removeAll drops every occurrence of each listed class, so duplicates in the source list
		// are also removed.
		classes.removeAll(classesToRemove);
		return classes;
	}

	/**
	 * Updates the remaining device count label, which blinks when few devices are left.
	 * @param pndNumber
	 */
	protected void refreshPnDNumber(int pndNumber) {
		// With no blinker active and 8 remaining, blinking starts, the font turns bold and the
		// tool tip gains the warning. If the count later rises to 12, blinking stops and the plain
		// tool tip returns; counts on the same side of 10 only update the text.
		m_remainingDevices = pndNumber;
		m_pdNumberLabel.setText(m_labelText + pndNumber + " ");

		if (m_remainingDevices <= MIN_NUMBER_OF_REMAINING_PND && m_blinklingLabel == null) {
			m_blinklingLabel = new Blinking(m_pdNumberLabel);
			m_pdNumberLabel.setFont(new Font("Dialog", Font.BOLD, 12));
			m_pdNumberLabel.setToolTipText(m_labelText + pndNumber +  ", " + m_labelTextWarning);

		} else if (m_remainingDevices > MIN_NUMBER_OF_REMAINING_PND && m_blinklingLabel != null) {
			m_blinklingLabel.stopBlinking();
			m_blinklingLabel = null;
			m_pdNumberLabel.setToolTipText(m_labelToolTip);
		}
	}

	/**
	 * A no-op when the pane was built without quick find.
	 */
	protected void updateQuickFindselector(IExTreeNode node) {

		if(m_textSelector != null)
			m_textSelector.updateTree(node);
	}

	protected void addTreeSelectionListener(TreeSelectionListener listener) {
		m_tree.addTreeSelectionListener(listener);
	}

	public void addTreeStateListener(TreeStateListener listener) {
		m_tree.addTreeStateListener(listener);
	}

	public void addTreeChangeListener(TreeChangeListener listener) {
		m_treeChangelisteners.add(listener);
	}
	
	/**
	 * Calls each listener on an array copy, so listeners added during the loop are not called this
	 * round.
	 */
	public void fireStateChange() { 
		TreeStateListener[] s_listener = m_tree.getTreeStateListener();
		for (int i = 0; i < s_listener.length; i++) {
			TreeStateListener listener = s_listener[i];
			listener.treeStateChanged();
		}
	}
	
	/**
	 * Mouse listeners added to the panel go to the tree instead, so the panel itself never
	 * receives them; this needs the tree from initGui.
	 */
	public synchronized void addMouseListener(MouseListener listener) {
		getTree().addMouseListener(listener);
	}

	protected void setRemainingDeviceCount() {
		// For example, a licence of 100 devices with 93 Device members in the tree leaves 7, which
		// is below the blink threshold.
		int pdLicenseNumber = m_master.getMaxNumberOfDeviceAllowed();
		int createdPdNumber =  getRootNode().getMemberList(Device.class).size(); 	
		m_remainingDevices = pdLicenseNumber - createdPdNumber;
	}
	protected int getRemainingDeviceCount() {
		return m_remainingDevices;
	}

	protected void initQuickFindSelector() {
		m_textSelector = new QuickFindSelector(this,m_rootNode);
	}

	/**
	 * Creates the toolbar once and then rebuilds its content on every call.
	 */
	protected void initToolBar() {

		if (m_toolsBar == null)
			m_toolsBar = new JToolBarEx();

		resetToolBar();

	}

	/**
	 * Clears the toolbar and re-adds only the export action. Toolbars added through
	 * setSpecificToolBar sit in m_toolBarsPanel and are not affected.
	 */
	protected void resetToolBar() {
		m_toolsBar.removeAll();
		m_toolsBar.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		m_toolsBar.setFloatable(false);
		m_toolsBar.setLayout (new FlowLayout(FlowLayout.CENTER));
		ExportParkTreeAction exportAction = new ExportParkTreeAction (m_master.getModuleApplet(), m_tree);
		m_toolsBar.add (exportAction);
	}

	/**
	 * The flag is stored before the toolbar is rebuilt, so this needs the toolbar created by
	 * initToolBar.
	 */
	public void setModificationAllowed(boolean modificationAllowed) {
		m_modificationAllowed = modificationAllowed;
		resetToolBar();
	}

	public boolean isModificationAllowed() {
		return m_modificationAllowed;
	}


	/**
	 * Lets the quick-find selector release its resources when the pane closes.
	 */
	public void exit() {
		if (m_textSelector!=null)
			m_textSelector.exit();
	}

	/**
	 * The panel's preferred size becomes the added toolbar's preferred size and ignores the tree.
	 */
	public void setSpecificToolBar (JToolBarEx toolBar) {
		m_toolBarsPanel.add(toolBar,BorderLayout.SOUTH);
		this.setPreferredSize(toolBar.getPreferredSize());

	}

	/**
	 * 
	 * @param rootNode
	 * @param treeNodes
	 * @return the model node corresponding to the last treeNode, null if not found
	 */
	public CheckNode findNodeInModel(CheckNode rootNode, TreeNode[] treeNodes) {
		// If the first node of the path does not hold the model root's member, that node is
		// dropped before matching. For example, the path [Root, Park A, Zone 1] against a model
		// rooted at Park A becomes [Park A, Zone 1].
		TreeNode[] newTreeNodes = treeNodes;
		Member rootMember = (Member) rootNode.getUserObject();
		Member treeNodeRootMember = ((IExTreeNode)treeNodes[0]).getMember();
		if(!rootMember.equals(treeNodeRootMember))
			newTreeNodes = Arrays.copyOfRange(treeNodes, 1, treeNodes.length);
		return staticFindNodeInModel(rootNode, newTreeNodes);
	}
	
	/**
	 * 
	 * @param rootNode
	 * @param treeNodes
	 * @return the model node corresponding to the last treeNode, null if not found
	 */
	public static  CheckNode staticFindNodeInModel(CheckNode rootNode, TreeNode[] treeNodes) {

		// The tree is walked level by level: the first path node must match the root's member, and
		// each later node must match a direct child's member by equals. For example, [Park A, Zone
		// 1, Device 3] returns the model node for Device 3. The result is null for an empty path,
		// a root without a user object, or any level with no match.
		CheckNode currentModelNode = rootNode;
		Member memberInModel = (Member) currentModelNode.getUserObject();
		if (memberInModel == null || treeNodes.length == 0)
			return null;

		Member memberReceived = ((IExTreeNode)treeNodes[0]).getMember();
		if (!memberInModel.equals(memberReceived)) 
			return null;
		
		for (int i=1; i<treeNodes.length ; i++){

			memberReceived = ((IExTreeNode)treeNodes[i]).getMember();

			Enumeration  enumChild = currentModelNode.children();
			// Cleared before scanning so that a level where no child matches leaves null and ends
			// the search.
			currentModelNode = null;

			while (enumChild.hasMoreElements()) {
				currentModelNode = (CheckNode) enumChild.nextElement();
				memberInModel = (Member) currentModelNode.getUserObject();

				if ( memberInModel.equals(memberReceived))
					break;
				else 
					currentModelNode = null;

			}

			if (currentModelNode == null)
				return null;
		}

		return currentModelNode;

	}

	/**
	 * Method buildTree.
	 * @param node
	 * @return JTree
	 */
	protected DNDTree buildTree(ExCheckNode node, boolean isCheckTree) {

		// Trees start in single selection; setTreeToMultipleSelection can widen this later.
		DNDTree resultTree = new DNDTree(node, isCheckTree);

		resultTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		resultTree.setShowsRootHandles(true);
		resultTree.setExpandsSelectedPaths(true);
		resultTree.validate();
		resultTree.setAutoscrolls(true);
		return resultTree;
	}

	/**
	 * Edits need all three: modification available on the master pane, an edition token for the
	 * park from the ParkEditor module, and the park in manual creation mode. The module applet is
	 * cast to ParkEditor, so any other module type fails here.
	 */
	public boolean isActionAccepted(Integer parkId) {

		boolean isAccepted = false;
		isAccepted = ((ParkEditor) m_master.getModuleApplet()).hasEditionTokenForPark(parkId.toString());

		return ((m_master.isModificationAvailable() && isAccepted) && ! isAutocreationActivated(parkId));
	}

	/**
	 * Resets only the parent's background and leaves m_colBackground, which the renderers use, as
	 * it is.
	 */
	public void refreshTreeColor() {
		if(getParent()!= null)
			getParent().setBackground(ColorUtils.IVORY);
	}

	/**
	 * The stored color is used by both renderers for cell backgrounds.
	 */
	public void refreshTreeColor(Color col) {
		m_colBackground = col;
		setBackground (col);
		getParent().setBackground (col);
	}

	/**
	 * Method setTreeModel.
	 * @param node
	 */
	protected void setTreeModel(DefaultTreeNode node) {
		// The server node is wrapped in a fresh checkable node before it becomes the root.
		getTree().setRootNode(new ExCheckNode(node, false));

	}

	/**
	 * Method setTreeModel.
	 * @param node
	 */
	protected void setTreeModel(ExCheckNode node) {
		getTree().setRootNode(node);

	}

	/**
	 * Without a bundle the key is shown wrapped in a "??(...)" marker so missing translations are
	 * visible.
	 */
	public String getTranslationFor (String key) {
			if (m_messageBundle == null) {
				return "??(" + key + ")";
			} else {
				return (m_messageBundle.getMessage(key));
			}
	}

	public JLabel getTranslationFor (JLabel label) {
			if (m_messageBundle == null) {
				return label;
			} else {
				return (m_messageBundle.translate(label));
			}
	}

	private boolean isDropAccepted(TreePath destination, TreePath dropper) {

		// Rejects, in order: no node under the cursor, dropping on itself, dropping into its own
		// subtree, dropping on its current parent (a move that changes nothing), different parks,
		// a non-draggable member, and a destination type whose allowed children do not include the
		// dropped type.
		boolean destinationPathIsNull = destination == null;
		if (destinationPathIsNull)
			return false;
		if (dropper.equals(destination))
			return false;
		// Do not allow a node to be dropped into its own subtree
		if ((dropper.isDescendant(destination)))
			return false;

		if(dropper.getParentPath().equals(destination))
			return false;
		IExTreeNode destNode = (IExTreeNode) destination.getLastPathComponent();
		IExTreeNode droppedNode =  (IExTreeNode) dropper.getLastPathComponent();
	
		if(! checkRulesIsDropAccepted(destNode,droppedNode))
			return false;
	
		Member destMb =  destNode.getMember();
		Member droppedMb = droppedNode.getMember();

		// return false if dropped is not dragable
		try {
			// A member that is not a DefaultParkMember fails the cast, and the swallowed exception
			// lets it count as draggable.
			if (!((DefaultParkMember)droppedMb).isDragable())
				return false;
		}
		catch (Exception e) {}

		
		List<Class<? extends Member>> children = getAllowedChildrenFor(destMb.getClass());
		//cannot be leaf
		if(children == null)
			return false;
		
		// The exact class must be listed, because contains compares Class objects; a subclass of a
		// listed type is refused unless it is listed too.
		if(!children.contains(droppedMb.getClass()))
			return false;
		return true;
	}

	private boolean isDropAccepted(TreePath destination, TreePath [] dropper) {
		// No selection means nothing to drop. Otherwise every selected path must pass, so one bad
		// node rejects the whole group.
		if(dropper == null)
			return false;
		for(TreePath treePath: dropper) {
			if(!isDropAccepted(destination, treePath))
				return false;
		}
		return true;
	}

	protected boolean checkRulesDragGestureRecognized(IExTreeNode draggedNode) {

		// Dragging needs a Park ancestor. checkManualCreationMode runs first because it may switch
		// the park back to auto-creation, which then makes isActionAccepted refuse.
		IExTreeNode pNode = draggedNode.getAncestor(Park.class);
		if(pNode != null) {
			Park park = (Park)pNode.getMember();
			Integer parkId = Integer.valueOf(park.getId());
			checkManualCreationMode(parkId);
			return isActionAccepted(parkId);
		}
		return false;
	}
	
	protected boolean checkRulesIsDropAccepted(IExTreeNode destNode, IExTreeNode droppedNode) {

		// Both nodes must lie under a park, and under the same park id, so cross-park moves are
		// rejected.
		IExTreeNode pNodeD = destNode.getAncestor(Park.class);
		IExTreeNode pNodeS = droppedNode.getAncestor(Park.class);
		if(pNodeD != null && pNodeS != null) {
			Park parkDest = (Park)pNodeD.getMember();
			Integer parkIdDest = Integer.valueOf(parkDest.getId());
			Park parkSrc = (Park)pNodeS.getMember();
			Integer parkIdSrc = Integer.valueOf(parkSrc.getId());
			if ( parkIdSrc.intValue() != parkIdDest.intValue()) return false;
			return true;
		}
		return false;
	}

	protected boolean isThisNodeBelongToThisTree(DefaultTreeNode node) {
		// A node belongs here when its group description equals that of the model root; a tree
		// without a root accepts nothing.
		if(getTree() != null) {
			ExCheckNode root = (ExCheckNode) getTree().getModel().getRoot();
			if( root == null) return false;
			if(node.getNodeGroupDesc().equals(root.getNodeGroupDesc()))
				return true;
		}
		return false;
	}

	protected void processGlobalChange(String treeId) {

		// Only the notification for this pane's tree id, compared ignoring case, triggers a full
		// reload.
		if(!getTreeDesc().equalsIgnoreCase(treeId)) 
			return ;

		getMaster().debug("Reception of nodeGlobal", Log.DEBUG, this);

		try {
			DefaultTreeNode nodefromServer = MasterPane.getTreeCache().getTree(treeId);
			if(nodefromServer != null)
				m_rootNode = new ExCheckNode(nodefromServer);
			else
				m_rootNode = null;
			// The selection is cleared before the model is swapped so no path into the old tree
			// stays selected.
			getTree().setSelectionPath(null);
			setTreeModel(m_rootNode);
			m_textSelector.updateTree(m_rootNode);
			getTree().validate();
		} catch(Exception ev) {
			getMaster().debug(ev, Log.EXCEPTION, this);
		}
	}

	protected void processNodeChange(IExTreeNode newTreeNode, IExTreeNode oldTreeNode) {

		// Runs directly on the calling thread, unlike the addition, deletion and move handlers.
		if(!isThisNodeBelongToThisTree((DefaultTreeNode)newTreeNode)) 
			return ;

		getMaster().debug("Reception of nodeChanged", Log.DEBUG, this);
		DefaultTreeModel model = ((DefaultTreeModel)getTree().getModel());

		if ( oldTreeNode == null) return;
		// The model node is located by the old node's path, because the new node may carry a
		// changed member.
		TreeNode[] treeNodes = ((DefaultTreeNode)oldTreeNode).getPath();
		ExCheckNode nodeInModel = (ExCheckNode)findNodeInModel ((ExCheckNode)model.getRoot(), treeNodes);
		if (nodeInModel == null) return;
		// Only the member is swapped; nodeStructureChanged then redraws the node and its subtree.
		nodeInModel.setMember(newTreeNode.getMember());
		model.nodeStructureChanged(nodeInModel);
		getTree().validate();

	}

	protected void processNodeAddition(final IExTreeNode addedTreeNode, final Integer orderIndex,final IExTreeNode  parentTreeNode) {

		// The work runs as a WaitingActionController action; a node from another tree, a node
		// without a parent, or a parent missing from the model ends it quietly, and the tree is
		// validated in every case.
		String actionId = WaitingActionController.getUniqueActionId();
		WaitingActionController.invoke(actionId, new IPerformingAction() {
			public void performAction() {
				try {
					if(!isThisNodeBelongToThisTree((DefaultTreeNode)addedTreeNode)) 
						return ;

					getMaster().debug("Reception of nodeAdded", Log.DEBUG, this);
					DefaultTreeModel model = ((DefaultTreeModel)getTree().getModel());

					if ( addedTreeNode == null || ((DefaultTreeNode)addedTreeNode).getParent() == null) return;
					// The parent is located by its own path from the notified node, and the new
					// child is inserted at orderIndex under the matching model node.
					TreeNode[] treeNodes = ((DefaultTreeNode)((DefaultTreeNode)addedTreeNode).getParent()).getPath();
					ExCheckNode nodeInModel =  (ExCheckNode) findNodeInModel((ExCheckNode)model.getRoot(), treeNodes);
					if(nodeInModel == null) return;
					ExCheckNode child = new ExCheckNode((DefaultTreeNode)addedTreeNode);
					model.insertNodeInto(child, nodeInModel, orderIndex);
					child.linkupParents();
					// When the parent is the selected row, the new child is scrolled into view.
					if(nodeInModel.equals(m_tree.getLastSelectedPathComponent())) {
						TreePath pathOfChild = new TreePath(child.getPath());
						m_tree.scrollPathToVisible(pathOfChild);
					}

					if(m_textSelector != null)
						m_textSelector.updateTree(m_rootNode);

				} catch (Exception e) {  
					getMaster().debug( e    , Log.EXCEPTION, this);
				} finally {
					getTree().validate();
				}
			}}
		, "WAC_nodeAdded");
	}


	protected void processNodeDeletion(final IExTreeNode deletedTreeNode) {

		// The deleted node's path locates its model copy, which is removed from its parent; an
		// unmatched path changes nothing.
		String actionId = WaitingActionController.getUniqueActionId();
		WaitingActionController.invoke(actionId, new IPerformingAction() {
			public void performAction() {
				try {
					DefaultTreeNode node = (DefaultTreeNode)deletedTreeNode;
					if(!isThisNodeBelongToThisTree(node)) 
						return ;

					getMaster().debug("Reception of nodeDeleted", Log.DEBUG, this);
					DefaultTreeModel model = ((DefaultTreeModel)m_tree.getModel());
					TreeNode[] treeNodes = ((DefaultTreeNode)deletedTreeNode).getPath();
					ExCheckNode nodeInModel = ( ExCheckNode)findNodeInModel((ExCheckNode)model.getRoot(), treeNodes);
					if (nodeInModel == null) return;

					model.removeNodeFromParent(nodeInModel);

					if(m_textSelector != null)
						m_textSelector.updateTree(m_rootNode);

				} catch (Exception e) {  
					getMaster().debug( e    , Log.EXCEPTION, this);
				} finally {
					getTree().validate();
				}
			}}
		, "WAC_nodeDeleted");
	}
	
	/**
	 * Held by every move action, so two moves never edit the model at the same time.
	 */
	private Object LOCK = new Object();

	protected void processNodeMove(final IExTreeNode movedTreeNode, 
			final IExTreeNode oldParentTreeNode, final IExTreeNode newParentTreeNode, final int insertionIndex) {

		// Each move removes the model node found by old parent path plus moved node and reinserts
		// it under the new parent. An index larger than the new parent's child count falls back to
		// 0: with 3 children, index 3 appends at the end and index 5 inserts first.
		String actionId = WaitingActionController.getUniqueActionId();
		WaitingActionController.invoke(actionId, new IPerformingAction() {
			public void performAction() {
				synchronized(LOCK) {
					try {
						if(!isThisNodeBelongToThisTree((DefaultTreeNode)movedTreeNode)) 
							return ;

						getMaster().debug("Reception of node move MOVED=" + movedTreeNode  + "* OldParent=" + oldParentTreeNode.getMember() + "* NewParent=" +newParentTreeNode.getMember()+ 
								" , insertIndex=" + insertionIndex, Log.DEBUG, this);
						DefaultTreeModel model = ((DefaultTreeModel)getTree().getModel());

						//findNode of new Parent in model
						ExCheckNode rootNode = (ExCheckNode)model.getRoot(); 
						// When the model root is not a Root member, getPath()[0] gives its topmost
						// ancestor, so server paths that start at Root can still match.
						if(!(rootNode.getMember() instanceof Root))
							rootNode = (ExCheckNode)( rootNode.getPath()[0]);
						ExCheckNode newParentInModel = (ExCheckNode)staticFindNodeInModel(rootNode, ((DefaultTreeNode)newParentTreeNode).getPath());
						if(newParentInModel == null) return;

						//Find nodeMove in model
						TreeNode[] treeNodes = ((DefaultTreeNode)oldParentTreeNode).getPath();
						// The old parent's path is extended by the moved node, because the moved
						// node's own path already points at its new location.
						TreeNode[] treeNodesCopy = new TreeNode[treeNodes.length + 1];
						System.arraycopy(treeNodes, 0, treeNodesCopy, 0, treeNodes.length);
						treeNodesCopy[treeNodes.length] = movedTreeNode;
						ExCheckNode nodeMoveInModel = (ExCheckNode)staticFindNodeInModel(rootNode, treeNodesCopy);
						if(nodeMoveInModel == null) return;

						model.removeNodeFromParent(nodeMoveInModel);
						model.insertNodeInto(nodeMoveInModel, newParentInModel, insertionIndex > model.getChildCount(newParentInModel) ? 0: insertionIndex);
						nodeMoveInModel.linkupParents();

						if(newParentInModel.equals(m_tree.getLastSelectedPathComponent())) {
							TreePath pathOfChild = new TreePath(nodeMoveInModel.getPath());
							m_tree.scrollPathToVisible(pathOfChild);
						}

						if(m_textSelector != null)
							m_textSelector.updateTree(m_rootNode);

					} catch (Exception e) {  
						getMaster().debug( e    , Log.EXCEPTION, this); 
					} finally {
						getTree().validate();
					}
				}
			}}
		, "WAC_nodeMoved");
	}


	/**
	 * Adds a park treePaneSelector to the given list of MasterPane tree selectors
	 */
	protected void appendSelectors(List<MasterPane.TreePaneSelector>selectors) { 
		selectors.add(getMaster().new ParkTreePaneSelector(this, m_tabTitle));
	}

	// ==========================================================================
	// Drag & Drop
	// ==========================================================================


	private void handleMemberCreationException(MemberCreationException ex, String operation) {
		// For a move, the message names both the rejected member and the existing member that
		// blocked it; any other operation shows the exception's own text.
		m_master.debug(ex, Log.EXCEPTION, this);
		
		StringBuffer mess = new StringBuffer();
		if(operation.equals(MOVE_OPERATION)) {
			mess.append(m_messageBundle.getMessage(ID_BUNDLE_CREATION_ERROR_MOVE)+":\n");
			mess.append(ex.getRejectedMember());
			mess.append("\n"+ m_messageBundle.getMessage(ID_BUNDLE_CREATION_ERROR_WHEREAS)+ ":\n");
			mess.append(ex.getExistingMember());
		}
		else {
			mess.append(ex.getMessage());
		}
		JOptionPane.showMessageDialog(MainFrame.getMainFrame(), 
				mess, 
				m_messageBundle.getMessage(ID_BUNDLE_CREATION_ERROR_TITLE), 
				JOptionPane.ERROR_MESSAGE);
	}
	
	// --------------------------------------------------------------------------
	/**
	 * called when a QuickFindSelector ask to select a node in the tree
	 * 
	 * @param node
	 *            : the selected node
	 */

	public void selectionChangedByQuickFindSelector(IExTreeNode node) {
		// The node must be a DefaultMutableTreeNode to build a path; any other type is logged and
		// the selection stays unchanged.
		try {
			TreePath pathOfNode = new TreePath(((DefaultMutableTreeNode) node).getPath());
			getTree().setSelectionPath(pathOfNode);
			getTree().scrollPathToVisible(pathOfNode);
		} catch (ClassCastException ex) {
			m_master.debug("Selected node is not a ExTreeNode, so can't find Path!!",
					Log.DEBUG, this);
			m_master.debug(ex, Log.EXCEPTION, this);
		}
	}


	/**
	 * Method dragGestureRecognized.
	 * 
	 * @param DragGestureEvent
	 *            dge
	 */
	public void dragGestureRecognized(DragGestureEvent dge) {

		// Check if the user is allowed to drag another node
		if (!m_master.isModificationAvailable()) return;

		// Draw the image representing the nodes we are dragging around, only for a small number of nodes
		TreePath[] path = m_tree.getSelectionPaths();
		// Only the first 10 selected rows contribute to the image. Their widths and heights are
		// summed, so three 100x18 rows give a 300x54 image. If any node fails the drag rules, the
		// whole drag is abandoned before it starts.
		if(path != null){
			IExTreeNode[] draggedNode = new IExTreeNode[path.length];

			int imageWidth = 0;
			int imageHeight = 0;

			JTextArea displayedText = new JTextArea();
			Rectangle pathBounds = new Rectangle();
			JLabel lbl = null;
			for (int i = 0; i < path.length; i++) {
				draggedNode[i] = (IExTreeNode) path[i].getLastPathComponent();
				// The parent of the first selected node is kept so dragDropEnd can refresh it
				// after a successful move.
				m_draggedNodeParent = (IExTreeNode) ((IExTreeNode) path[0].getLastPathComponent()).getParent();

				if ( !checkRulesDragGestureRecognized(draggedNode[i]))
					return;

				pathBounds = m_tree.getPathBounds(path[i]);
				if(i < 10) {
					lbl = (JLabel) m_tree.getCellRenderer().getTreeCellRendererComponent(m_tree, draggedNode[i], false, m_tree
							.isExpanded(path[i]), ((DefaultTreeModel) m_tree.getModel())
							.isLeaf(path[i].getLastPathComponent()), 0, false);
					lbl.setBounds(pathBounds);
					imageWidth += lbl.getWidth();
					imageHeight += lbl.getHeight();
					if(i == 0)
						displayedText.setFont(new Font("Dialog", Font.BOLD, 12));
					displayedText.setBounds(new Rectangle(imageWidth, imageHeight));
					// Each label is prepended, so the last selected row appears on the top line of
					// the image.
					displayedText.setText(lbl.getText() + "\n"+ displayedText.getText());
				}
			}

			m_image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB_PRE);
			Graphics2D graphics = m_image.createGraphics();
			// The text is painted at half opacity onto a premultiplied ARGB image, giving a
			// translucent drag image.
			graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
			displayedText.setOpaque(false);
			displayedText.paint(graphics);
			graphics.dispose();
			// The drag starts with the no-drop cursor; handleDragSourceDragEvent switches it to
			// the move cursor while a move is possible.
			m_transferNode = new TransferableNode(path);
			// Select a default drag cursor and initiate the drag
			dge.getDragSource().startDrag(dge, DragSource.DefaultMoveNoDrop, m_image,
					new Point(0, 0), m_transferNode, this);
		}

	}


	private void paintImage(Point pt) {

		// The previously drawn area is repainted first to erase the old image, and the image is
		// then drawn straight onto the tree's graphics; any normal repaint also removes it.
		m_tree.paintImmediately(m_rect2D.getBounds());
		m_rect2D.setRect((int) pt.getX(), (int) pt.getY(), m_image.getWidth(), m_image
				.getHeight());
		m_tree.getGraphics().drawImage(m_image, (int) pt.getX(), (int) pt.getY(), m_tree);

	}

	/**
	 * Method dragEnter.
	 * 
	 * @param DropTargetDragEvent
	 *            dtde
	 */

	public void dragEnter(DropTargetDragEvent dtde) {
		// Entering and changing the drop action evaluate the target without autoscroll; only
		// dragOver scrolls.
		handleDropTargetDragEvent(dtde, false);

	}

	/**
	 * Method dragOver.
	 * 
	 * @param DropTargetDragEvent
	 *            dtde
	 */

	public void dragOver(DropTargetDragEvent dtde) {
		handleDropTargetDragEvent(dtde, true);

	}

	/**
	 * Method dropActionChanged.
	 * 
	 * @param DropTargetDragEvent
	 *            dtde
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) {
		handleDropTargetDragEvent(dtde, false);
	}

	/**
	 * Bounds of the last highlighted target row, repainted with a 1-pixel margin to erase the
	 * frame before the next evaluation.
	 */
	private Rectangle  m_acceptedDropLocationOldRect;

	private void handleDropTargetDragEvent(DropTargetDragEvent dtde, boolean autoScroll) {
		
		if(m_acceptedDropLocationOldRect != null)
			m_tree.paintImmediately(m_acceptedDropLocationOldRect.x -1 , m_acceptedDropLocationOldRect.y -1, m_acceptedDropLocationOldRect.width +2 , m_acceptedDropLocationOldRect.height +2);
		Point pt = dtde.getLocation();
		int action = dtde.getDropAction();

		// Scrolling before the image is painted keeps the image at the cursor after the view
		// moves.
		if(autoScroll)
			getTree().autoscroll(pt);
		paintImage(pt);
		TreePath newParentPath = m_tree.getPathForLocation(pt.x, pt.y);
		TreePath [] childPath= m_tree.getSelectionPaths();
		
		// The selected paths stand in for the dragged nodes, so the drop is judged against the
		// current selection.
		if(!isDropAccepted(newParentPath, childPath))
			dtde.rejectDrag();
		else {

			dtde.acceptDrag(action);
			m_acceptedDropLocationOldRect = m_tree.getPathBounds(newParentPath);
			Graphics g = m_tree.getGraphics();
			g.setColor(Color.GRAY);
			// A gray frame offset by one pixel under a dark green frame marks the accepted target
			// row.
			g.drawRoundRect(m_acceptedDropLocationOldRect.x -1, m_acceptedDropLocationOldRect.y -1 , m_acceptedDropLocationOldRect.width, m_acceptedDropLocationOldRect.height, 4, 4);
			g.setColor(Color.GREEN.darker());
			g.drawRoundRect(m_acceptedDropLocationOldRect.x , m_acceptedDropLocationOldRect.y , m_acceptedDropLocationOldRect.width, m_acceptedDropLocationOldRect.height, 4, 4);
			
		}
	}

	/**
	 * Method drop.
	 * 
	 * @param DropTargetDropEvent
	 *            dtde
	 */

	public void drop(DropTargetDropEvent dtde) {
		try	{
			// The drag image is erased before any check, so it disappears even when the drop is
			// rejected.
			clearImage();
			// Get the Transferable Object
			Transferable tr = dtde.getTransferable();

			// Flavor's not supported
			if (!tr.isDataFlavorSupported(IExTreeNode.NODE_FLAVOR)) {
				dtde.rejectDrop();
				return;
			}

			Point loc = dtde.getLocation();
			final TreePath newParentPath = m_tree.getPathForLocation(loc.x, loc.y);
			final TreePath [] childPathes= m_tree.getSelectionPaths();

			if(!isDropAccepted(newParentPath, childPathes))
			{
				dtde.rejectDrop();
				return;
			}

			if(dtde.getDropAction() != DnDConstants.ACTION_MOVE)
			{
				dtde.rejectDrop();
				return;

			}

			// Checked only at drop time; for a Zone or Circuit with children this also shows an
			// error dialog.
			for (int i=0; i<childPathes.length; i++){
				if(isMemberNotAuthorizedDrop(childPathes[i])){
					dtde.rejectDrop();
					return;
				}
			}

			String actionId = WaitingActionController.getUniqueActionId();
			WaitingActionController.invoke(actionId, new IPerformingAction() {
				public void performAction() {
					// The moves run as a WaitingActionController action. Each member is moved
					// through the tree cache in selection order, so an exception stops the
					// remaining moves, and the earlier ones stay done.
					IExTreeNode newParentNode = (IExTreeNode)newParentPath.getLastPathComponent();
					Member newParentMb =  newParentNode.getMember();
					try {
						for(int i =0; i< childPathes.length; i++) {
							IExTreeNode childNode =  (IExTreeNode) childPathes[i].getLastPathComponent();
							Member childMb = childNode.getMember();
							MasterPane.getTreeCache().moveMember(m_treeDesc, newParentMb, childMb);

							m_master.debug("move " + childMb + " to " + newParentMb +
									" in tree:" + m_treeDesc, Log.DEBUG, this);
						}

						// The new parent is scrolled to and selected only after every move
						// succeeded.
						getTree().scrollPathToVisible(newParentPath);
						getTree().setSelectionPath (newParentPath);
						getTree().validate();

					}
					catch (MemberCreationException ex) {
						handleMemberCreationException(ex, MOVE_OPERATION);
					}
					catch (Exception ex) {
						m_master.debug("Exception raised when moving a tree element!", Log.EXCEPTION, this);
						m_master.debug(ex, Log.EXCEPTION, this);
						dtde.rejectDrop();
					}
				}}, "WAC_drop");

			// Completion is reported right after the work is handed to
			// WaitingActionController.invoke; failures inside the action are only logged and
			// rejected there.
			dtde.getDropTargetContext().dropComplete(true);
		}
		catch (Exception ex)	{
			m_master.debug("Exception raised when moving a tree element!", Log.WARNING, this);
			m_master.debug(ex, Log.EXCEPTION, this);
			dtde.rejectDrop();
		}
	}
	/**
	 * @param childPath
	 * @return true if the member of the given path may not be dropped
	 */
	private boolean isMemberNotAuthorizedDrop(TreePath childPath) {
		// A Park can never be dropped. A Zone or Circuit that still has children is refused with
		// an error dialog, while empty ones may move; every other member passes.
		Member droppedMb =  ((IExTreeNode) childPath.getLastPathComponent()).getMember();
		if(droppedMb instanceof Park) return true;
		if(droppedMb instanceof Zone || droppedMb instanceof Circuit){
			IExTreeNode destNode = (IExTreeNode) childPath.getLastPathComponent();
			if(destNode != null && destNode.children().hasMoreElements()){
				String message = m_messageBundle.getMessage("moveError");
				String title =  m_messageBundle.getMessage("moveErrorTitle");

				JOptionPane.showMessageDialog(
						MainFrame.getMainFrame(), message, title, JOptionPane.ERROR_MESSAGE);
				return true;
			}
		}
		return false;
	}

	/**
	 * Repaints the area last covered by the drag image, which erases it.
	 */
	private void clearImage() {
		m_tree.paintImmediately(m_rect2D.getBounds());

	}

	/**
	 * Method dragExit.
	 * 
	 * @param DropTargetDragEvent
	 *            dtde
	 */

	public void dragExit(DropTargetEvent dte) {
		// Leaving the tree erases the drag image; the target highlight is erased on the next drag
		// event.
		clearImage();
	}

	/**
	 * Method dragEnter.
	 * 
	 * @param DragSourceEvent
	 *            dsde
	 */

	public void dragEnter(DragSourceDragEvent dsde) {
		handleDragSourceDragEvent(dsde);
	}

	/**
	 * Method dragOver.
	 * 
	 * @param DragSourceDragEvent
	 *            dsde
	 */
	public void dragOver(DragSourceDragEvent dsde) {
		handleDragSourceDragEvent(dsde);
	}

	/**
	 * Method dropActionChanged.
	 * 
	 * @param DragSourceDragEvent
	 *            dsde
	 */
	public void dropActionChanged(DragSourceDragEvent dsde) {
		handleDragSourceDragEvent(dsde);
	}

	private void handleDragSourceDragEvent(DragSourceDragEvent dsde) {
		// The cursor shows a drop is possible only when the current action is MOVE, the one action
		// the recognizer allows.
		int action = dsde.getDropAction();

		DragSourceContext context = dsde.getDragSourceContext();
		context.setCursor(action == DnDConstants.ACTION_MOVE ? DragSource.DefaultMoveDrop
				: DragSource.DefaultMoveNoDrop);

	}

	/**
	 * Method dragDropEnd.
	 * 
	 * @param DragSourceDropEvent
	 *            dsde
	 */
	public void dragDropEnd(DragSourceDropEvent dsde) {
		// After a successful move the former parent of the first dragged node is refreshed;
		// parents of other selected nodes are not refreshed here.
		if (dsde.getDropSuccess() && dsde.getDropAction() == DnDConstants.ACTION_MOVE
				&& m_draggedNodeParent != null) {
			// Redraw the former parent of the dragged nodes
			((DefaultTreeModel) m_tree.getModel()).nodeStructureChanged(m_draggedNodeParent);
		}
	}

	/**
	 * Method dragExit.
	 * 
	 * @param DragSourceEvent
	 *            dse
	 */

	public void dragExit(DragSourceEvent dse) {
		DragSourceContext context = dse.getDragSourceContext();
		context.setCursor(DragSource.DefaultMoveNoDrop);

	}

	// ---------------------------------------------------------------------------

	/**
	 * This methods returns the List of corresponding nodes if a CheckTree ,
	 * otherwise it returns the list containing the selected node
	 * 
	 * @return A list of nodes
	 */

	public List getSelectedNodes() {

		return m_tree.getSelectedNodes();
	}
	
	public List<Member> getSelectedNodes(Class elementClass){

		// Collects the members of the selected nodes that are CheckNodes and skips other node
		// types.
		List<Member> result = new ArrayList<Member>();

		TreePath [] childPath = getSelectionPaths();

		for (int i=0; i<childPath.length; i++){

			IExTreeNode childNode =  (IExTreeNode) childPath[i].getLastPathComponent();

			if (childNode instanceof CheckNode){
				Member childMember = childNode.getMember();
				result.add(childMember);
			}
		}

		return result;
	}

	public TreePath[] getSelectionPaths() {
		return m_tree.getSelectionPaths();
	}

	// ---------------------------------------------------------------------------

	/**
	 * This methods returns the corresponding selected nodes numbers
	 * 
	 * @return The number selected nodes
	 */

	public int getNumberOfNodeSelected() {
		return getTree().getSelectionModel().getSelectionCount();
	}

	/**
	 * This methods returns the List of corresponding checked Members
	 * 
	 * @return A list of Member
	 */
	public List<Member> getCheckedElements(Class elementClass) {
		// Non-check trees and empty models yield an empty list instead of delegating to the tree.
		if (m_tree.isCheckTree() && m_tree.getModel().getRoot() != null)
			return (List<Member>) m_tree.getCheckedElements(elementClass);
		else
			return new ArrayList<Member>();
	}




	protected void registerPanel(TreeNodeEventListener listener) {

		// The listener keeps this pane so it can forward tree node events to it.
		listener.addTreePanel(this);

	}

	protected void unregisterPanel(TreeNodeEventListener listener) {

		listener.removeTreePanel(this);

	}
	
	public void updateTreeWithSelectedPark(DefaultParkMember park) {
		// Fill Tree with selected Park
		if (!getTree().isVisible()) {
			getTree().setVisible(true);
		}
		for (TreeChangeListener listener : m_treeChangelisteners) {
			listener.treeChange(park);
		}
		
		ExCheckNode model = null;
		// The park's node is looked up in the park tree by its unique device id. Without a result
		// the pane shows a new, empty Root member node.
		DefaultTreeNode tree = MasterPane.getTreeCache().getNode(park.getUniqueDeviceId(),PARK_TREE_DESC);				
		if (tree != null) {
			model = new ExCheckNode(tree);
		}else{
			model = new ExCheckNode(new Root().getNodeForMember());
		}
		// getRoot() on the wrapper gives its topmost node, which becomes both the stored root and
		// the model root.
		setRootNode((ExCheckNode)model.getRoot());
		setTreeModel((ExCheckNode) model.getRoot());
		
		getTree().repaint();
		// The quick-find selector is rebuilt from the new root so searches cover the selected park
		// only.
		updateQuickFindselector(getRootNode());
	}

	// --------------------------------------------------------------------------
	/**
	 * Tree supporting drag and drop, autoscroll and optional check boxes.
	 */
	class DNDTree extends CheckedTree {
		
		private static final long serialVersionUID = -2837401444360765118L;
		/**
		 * Insets describing the autoscroll region
		 */
		Insets autoscrollInsets = new Insets(15, 15, 15, 15);
		/**
		 * Chooses the renderer once in the constructor and switches getSelectedNodes between
		 * checked nodes and the selected row.
		 */
		private boolean m_isCheckTree  = false;

		/**
		 * Mirror of listeners registered through addTreeStateListener, read by
		 * getTreeStateListener for fireStateChange.
		 */
		private List<TreeStateListener> m_stateListener = new ArrayList<TreeStateListener>();
		
		/**
		 * Constructor for DNDTree
		 * 
		 * @param node
		 *            The TreeNode which will be the root of the tree
		 */
		public DNDTree(ExCheckNode node, boolean isCheckTree) {

			super(node);

			m_isCheckTree = isCheckTree;

			// Check trees use DNDCheckRenderer and the others DNDDefaultRenderer.
			if (m_isCheckTree )
				setCellRenderer(new DNDCheckRenderer());
			else
				setCellRenderer(new DNDDefaultRenderer());
		}

		// ---------------------------------------------------------------------------

		/**
		 * Method autoscroll
		 * 
		 * @param cursorLocation
		 *            The location of the cursor
		 */
		public void autoscroll(Point cursorLocation) {

			// With a visible rect of (0,0,300,200) and 15-pixel insets, the inner rect is
			// (15,15,270,170). A cursor at (10,100) is outside it, so the rect (-5,85,30,30) is
			// scrolled into view.
			Insets insets = autoscrollInsets;
			Rectangle outer = getVisibleRect();
			Rectangle inner = new Rectangle(outer.x + insets.left, outer.y + insets.top,
					outer.width - (insets.left + insets.right), outer.height
					- (insets.top + insets.bottom));

			if (!inner.contains(cursorLocation)) {
				Rectangle scrollRect = new Rectangle(cursorLocation.x - insets.left,
						cursorLocation.y - insets.top, insets.left + insets.right, insets.top
						+ insets.bottom);

				scrollRectToVisible(scrollRect);
			}

		}

		// ---------------------------------------------------------------------------
		/**
		 * This method returns the List of corresponding nodes if a CheckTree ,
		 * otherwise it returns the list containing the selected node
		 * 
		 * @return A list of nodes
		 */
		public List getSelectedNodes() {

			// Check trees return checked nodes gathered from the model root; other trees return at
			// most the one selected node.
			if (m_isCheckTree)
				return getSelectedNodes((ExCheckNode) getModel().getRoot());

			List<Object> result = new ArrayList<Object>();
			TreePath treePath = getSelectionPath();

			if (treePath != null)
				result.add(treePath.getLastPathComponent());

			return result;

		}

		// ---------------------------------------------------------------------------

		/**
		 * This method computes and returns the corresponding list containing checked
		 * nodes from the specified node (or the tree root)
		 * 
		 * @param node
		 *            The root node of the tree or the root node with some checked
		 *            nodes
		 * @return A list of checked nodes
		 */
		private List<ExCheckNode> getSelectedNodes(ExCheckNode node) {

			// A fully checked node is added without looking at its descendants, a partly checked
			// node is searched child by child, and any other state adds nothing.
			List<ExCheckNode> result = new ArrayList<ExCheckNode>();
			if (node == null) return new ArrayList<ExCheckNode>();
			// 2: fully checked, 1: partially checked
			if (node.getCurrentState() == 2)
				result.add(node);
			else if (node.getCurrentState() == 1) {
				Enumeration children = node.children();
				while (children.hasMoreElements()) {
					ExCheckNode child = (ExCheckNode) children.nextElement();
					result.addAll(getSelectedNodes(child));
				}
			}

			return result;
		}

		public boolean isCheckTree() {
			return m_isCheckTree ;
		}

		/**
		 * @param rootNode
		 *            The rootNode to set.
		 */
		public void setRootNode(ExCheckNode rootNode) {
			
			// The root node is given the model after it is installed, which links the node to its
			// model.
			DefaultTreeModel model = (DefaultTreeModel)getModel();
			if(model == null) {
				model = new DefaultTreeModel(rootNode);
			}
			else
				model.setRoot(rootNode);
			if (rootNode != null)
				rootNode.setModel(model);
		}
		
		public void clearCheckedNode() {
			// Each node found by getSelectedNodes is reset to the unchecked state.
			List<?> checkedNodes = getSelectedNodes();
			Iterator<?> iter = checkedNodes.iterator();

			while (iter.hasNext()) {
				CheckNode node = (CheckNode)iter.next();
				// 0: not checked
				node.updateState(0, false, true);
			}
			
		}
		
		@Override
		public synchronized void addTreeStateListener(TreeStateListener listener) {
			// Registered with the parent class too, so the listener is called there and can also
			// be listed here.
			super.addTreeStateListener(listener);
			m_stateListener.add(listener);
		}
		
		public synchronized TreeStateListener[] getTreeStateListener() {
			// Returns a copy, so callers may iterate while listeners are added.
			return m_stateListener.toArray(new TreeStateListener[m_stateListener.size()]);
		}

	}

	// ---------------------------------------------------------------------------

	/**
	 * This class is a specialized Default Renderer for a CheckNode
	 * 
	 */
	class DNDCheckRenderer extends HoroCkeckRenderer {

		private static final long serialVersionUID = -4388669978186442887L;

		/**
		 * Constructor for DNDCheckRenderer
		 */
		public DNDCheckRenderer() {
			super();
		}

		// ---------------------------------------------------------------------------

		/**
		 * Method getTreeCellRendererComponent (from interface TreeCellRenderer).
		 * Return a default CheckNode editor
		 * 
		 * @param tree
		 *            the recipient of the will-be-rendered value
		 * @param value
		 *            the value of the to-be-rendered node
		 * @param sel
		 *            whether the node is selected
		 * @param expanded
		 *            whether the node is expanded
		 * @param leaf
		 *            whether the node is a leaf sec
		 * @param row
		 *            the row index of the node being rendered
		 * @param hasFocus
		 *            whether the node has the focus
		 * @return The new rendering component
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {

			// The superclass prepares the cell first; then the leaf icon is chosen per node: the
			// device icon for Device members and the group icon otherwise. The background is
			// m_colBackground or ivory, and the cell stays non-opaque like the tree and its
			// viewport.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			AbstractMember member = (AbstractMember) node.getUserObject();
			setLeafIcon((member.isA(Device.class) ? m_devIcon: m_groupIcon));
			if (m_colBackground != null) {
				setBackgroundNonSelectionColor(m_colBackground);
				setBackground(m_colBackground);
			} else {
				setBackgroundNonSelectionColor(ColorUtils.IVORY);
				setBackground(ColorUtils.IVORY);				
			}
			setOpaque(false);
			m_label.setOpaque(false);
			// Unselected cells give the inner label the non-selection color; selected cells keep
			// the superclass's selection styling.
			if (!sel)
				m_label.setBackground(getBackgroundNonSelectionColor());

			return this;
		}
	}
	
	// ---------------------------------------------------------------------------

	/**
	 * This class is a specialized Default Renderer for a STandar CheckNode
	 * 
	 */
	class DNDDefaultRenderer extends TreeNodesRenderer  {

		private static final long serialVersionUID = -7105066990765500719L;

		/**
		 * Method getTreeCellRendererComponent (from interface TreeCellRenderer).
		 * Return a default CheckNode editor
		 * 
		 * @param tree
		 *            the recipient of the will-be-rendered value
		 * @param value
		 *            the value of the to-be-rendered node
		 * @param sel
		 *            whether the node is selected
		 * @param expanded
		 *            whether the node is expanded
		 * @param leaf
		 *            whether the node is a leaf sec
		 * @param row
		 *            the row index of the node being rendered
		 * @param hasFocus
		 *            whether the node has the focus
		 * @return The new rendering component
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {

			// Like the check renderer, it picks the leaf icon per node, using the inherited
			// m_horoIcon field for Device members, and sets only the non-selection background.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			AbstractMember member = (AbstractMember) node.getUserObject();
			setLeafIcon((member.isA(Device.class) ? m_horoIcon :m_groupIcon ));
			if (m_colBackground != null) {
				
				setBackgroundNonSelectionColor(m_colBackground);
			} else {
				setBackgroundNonSelectionColor(ColorUtils.IVORY);				
			}
			
			return this;
		}
	}


	//	--------------------------------------------------------------------------------------------------------------------
	private class Blinking {

		// The blinking state
		private boolean m_bCligno;

		private BlinkingTimer m_BlinkingTimer;

		/**
		 * Each instance starts its own thread running the timer; stopBlinking ends that thread's
		 * loop.
		 */
		public Blinking(JComponent blinkingComponent) {

			m_BlinkingTimer = new BlinkingTimer(blinkingComponent);
			Thread th = new Thread(m_BlinkingTimer);
			th.start();
		}

		public void stopBlinking() {
			m_BlinkingTimer.stopBlinking();
		}

		//        --------------------------------------------------------------------------------------------------------------------
		private class BlinkingTimer implements Runnable {

			/**
			 * Checked once per cycle; after stopBlinking the loop finishes its current sleep
			 * before ending.
			 */
			private boolean mustBlink = true;
			private Font m_blinkCompFont;
			private Color m_blinkCompColor;
			private JComponent m_blinkingComponent;

			/**
			 * The font and color captured here are restored when blinking stops.
			 */
			public BlinkingTimer(JComponent blinkingComponent) {
				m_blinkingComponent = blinkingComponent;
				m_blinkCompFont = blinkingComponent.getFont();
				m_blinkCompColor = blinkingComponent.getForeground();
			}

			public void run() {
				// Every 250 ms the shared toggle flag flips and the foreground alternates between
				// blue and red; an interrupted sleep is logged and the loop goes on.
				while (mustBlink) {
					m_blinkingComponent.repaint();
					try {
						Thread.sleep(250);
						m_bCligno = !m_bCligno;
						setMeBlinking();
					} catch (InterruptedException e) {
						getMaster().debug(e, Log.EXCEPTION, this);
					}
				}
				m_blinkingComponent.setFont(m_blinkCompFont);
				m_blinkingComponent.setForeground(m_blinkCompColor);
			}

			private void setMeBlinking() {
				if (m_bCligno) { 
					m_blinkingComponent.setForeground(Color.BLUE);
				} else {
					m_blinkingComponent.setForeground(Color.RED);
				}
			}

			public void stopBlinking() {
				mustBlink = false;

			}
		}
	}
	
	
	/**
	 * Only repaints; the model is not rebuilt. It is called when an auto-creation flag changes.
	 */
	public void refresh() {
		if(m_tree!= null)
			m_tree.repaint();
		
	}
	
	/**
	 * Empty hook for park list changes.
	 */
	public void updateOnParkListChange(){
	}
	
	public final boolean isTreePaneforParkEditorModule() {
		
		return m_bTreePaneForParkEditor;
		
	}
	
	public final void setTreePaneForParkEditor(boolean b) {
		
		m_bTreePaneForParkEditor = b;
		
	}

	/**
	 * Tree model that hides children rejected by its filter: getChildCount counts only passing
	 * children, and getChild maps a filtered index to the real child. With children A (passes), B
	 * (fails), C (passes), the count is 2 and index 1 returns C.
	 */
	class ParkFilterTreeModel extends DefaultTreeModel {
		
		private static final long serialVersionUID =  -7610469334373763294L;
		private ParkFilter m_filter;

		public ParkFilterTreeModel(TreeNode root, ParkFilter filter) {
			super(root);
			m_filter = filter;
		}
		
		private void setFiltered() {   
			// Reports a structure change at the root with every real child, so views reload
			// through the filtered getChildCount and getChild.
			Object []path = {root};
			    int []childIndices = new int[root.getChildCount()];
			    Object []children = new Object[root.getChildCount()];
			    for (int i = 0; i < root.getChildCount(); i++) {
			      childIndices[i] = i;
			      children[i] = root.getChildAt(i);
			    }
			    fireTreeStructureChanged(this, path, childIndices, children);
				
	    }
		
		/**
		 * Writes the filter's park id directly and then notifies views so the tree redraws with
		 * the new filter.
		 */
		public void setFilter(Integer id) {
			m_filter.parkId = id;
			setFiltered();
		}
		
		public int getChildCount(Object parent) {
		      int realCount = super.getChildCount(parent);
		      int filterCount = 0;
		      for (int i = 0; i < realCount; i++) {
		        DefaultMutableTreeNode dmtn =
		          (DefaultMutableTreeNode)super.getChild(parent, i);
		        if (m_filter.pass(dmtn)) {
		        	filterCount++;
		        }
		      }
		      return filterCount;
		}
		
		public Object getChild(Object parent, int index) {
			// Counts passing children until the requested filtered index is reached; an index past
			// the last passing child returns null.
			int cnt = -1;
			for (int i=0; i < super.getChildCount(parent); i++)
			{
				Object child = super.getChild(parent, i);
				if (m_filter.pass(child)) cnt++;
				if (cnt == index) return child;
			}
			return null;
		}

	}

	class ParkFilter {
		private Integer parkId;

		public void setFilter(Integer id) {
			parkId = id;
		}

		/**
		 * With no park id nothing passes. A member whose park cannot be found passes, and a member
		 * whose park's unique device id differs from the filter's id is hidden.
		 */
		public boolean pass(Object obj) {
			if (parkId == null)
				return false;
			else {
				boolean passAfterFiltering = true;
				ExCheckNode node = (ExCheckNode) obj;
				Member dev = node.getMember();
				Park park = MasterPane.getTreeCache().getParkForMember(dev);
				if (park != null
						&& park.getUniqueDeviceId().intValue() != parkId
								.intValue())
					passAfterFiltering = false;
				return passAfterFiltering;
			}
		}
	}

	
}
