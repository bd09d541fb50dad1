/*
 * Shows the park member tree in a MasterPane and passes the selected member to the Supervisor
 * host, while also supplying cell colours and icons as an IMemberColor. The constructor chains
 * this panel's bundle to the host's UI bundle and builds the pane with MasterMemberCellRenderer.
 * It also registers a selection listener and a tree-state listener, and both call fireChange.
 * fireChange uses two atomic flags so that only one selection is handed to the host at a time, and
 * a change that arrives meanwhile is replayed once the host's threads finish. Icons are resolved
 * through a three-step key fallback and kept in a static map shared by every instance.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.TreeStateListener;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MultiThreadedJob;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Panel showing the park member tree used to select the supervised member
 */
public class JSelectorPanel extends JPanel implements IMemberColor {
	

	private static final long serialVersionUID = -5573516764118451332L;
	/**
	 * Key of the supervisor tab currently shown; it starts as the first menu label.
	 */
	private String m_selectedTabStr;
    private Supervisor m_sphHost = null;
	private TranslatableBundle m_translatableBundle;
	
	private MasterPane m_masterPane;
	/**
	 * Static, so all panels share it, and keyed by the full icon key. Null results are stored too,
	 * but a stored null reads back as a miss, so those lookups are repeated.
	 */
	private static HashMap<String, Icon> m_iconCache = new HashMap<String, Icon>();
	protected final String IDI18N_ANIM = "anim"; //$NON-NLS-1$
	private static final String IDI18N_SELECTOR_ICON = "selectorIcon"; //$NON-NLS-1$
	private static final String IDI18N_SELECTOR_ICON_DEFAULT = "selectorIcon.default"; //$NON-NLS-1$
	
	JSelectorPanel(Supervisor host) {
		super(new BorderLayout());
		this.m_sphHost = host; 
		// When the host supplies a UI bundle, it becomes this bundle's parent.
		m_translatableBundle = new TranslatableBundle(this);
		m_selectedTabStr = IDisplayManager.IDI18N_MNU_LABEL[0]; //"Status";

		TranslatableBundle tb = retrieveHostTranslatableBundle();
		if (null != tb) {
			this.m_translatableBundle.setParent(tb);
		}
		
		try {
			// The cast fails if the login context is not a SelririaLoginContext; the catch below
			// then handles it, and the master pane stays null.
			boolean isExpertMode = ((SelririaLoginContext) Main.g_login).isExpertMode();
			// The panel passes itself both to the cell renderer and as the pane's IMemberColor.
			this.m_masterPane = new MasterPane(false, false, host, new MasterMemberCellRenderer(this),this);
			m_masterPane.addTreePane("park", "PARK", false,isExpertMode);  //$NON-NLS-2$
			m_masterPane.setTreePaneNumber(0);
			
		
			// Acts only when there is a new lead path, so clearing the selection does not trigger
			// processing.
			m_masterPane.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					if (e.getNewLeadSelectionPath() !=null){
						fireChange();
				}
				}
			});
			
			
			
//			 Add listener to get all member selection events
			m_masterPane.addTreeStateListener(new TreeStateListener() {		
				@Override
				public void treeStateChanged() {
					// A tree-state change reprocesses whatever node is currently selected.
					fireChange();
				}
			}); 
			

			add("Center",m_masterPane);
		} catch (Exception ex) {
			ApplicationContext.handleException(ex);
		}
	}
	 
	/**
	 * True from the moment a selection is handed to the host until its threads report that they
	 * have terminated.
	 */
	private AtomicBoolean m_busy = new AtomicBoolean(false);
	/**
	 * Set by every call and cleared once a call starts processing. A burst of calls while busy
	 * therefore leads to a single rerun.
	 */
	private AtomicBoolean m_changePending = new AtomicBoolean(false);
	private void fireChange() {
		// a change made while the previous selection is being processed is applied once it has
		// been fully processed
		m_changePending.set(true);
		// For example, the user selects A and the host starts working; the user then selects B and
		// then C. Both calls only set the pending flag. When A finishes, one rerun reads the
		// current selection, C, so B is never processed.
		if (m_busy.get()) {
			return;
		}
		m_changePending.set(false);
		
		
		try {
			m_busy.set(true);
			// Reads the tree's selection at run time rather than the path in the event, so a
			// replayed call picks up the latest choice.
			IExTreeNode node = (IExTreeNode)m_masterPane.getTree().getLastSelectedPathComponent();
			if(node != null && m_sphHost != null) {
				// The wait cursor is reset to the default in the termination callback, not here.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				m_sphHost.selectorHighlightChanged(node.getMember());
				List<IExTreeNode> sel = new ArrayList<IExTreeNode>();
				sel.add(node);
				m_sphHost.selectionChanged(sel, new MultiThreadedJob.IAllThreadsTerminated() {
					
					@Override
					public void allThreadsTerminated() {
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						// Busy is cleared before the pending check so that the rerun is not turned
						// away as busy.
						m_busy.set(false);
						if (m_changePending.get()) {
							// The rerun goes through invokeLater so that it runs on the Swing
							// event thread.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									fireChange();
								}
							});
						}
					}
				});
			} else {
				// With no node or no host nothing is started, so busy must be cleared here or
				// later selections would be ignored.
				m_busy.set(false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Clearing busy after a failure keeps the next selection from being blocked.
			m_busy.set(false);
		}
	}

	public void setSelectedSupervisorTab(String tabStr) {
		this.m_selectedTabStr = tabStr;
		if ((!m_selectedTabStr.equals(IDisplayManager.IDI18N_MNU_LABEL[0])) ||
				(!tabStr.equals(IDisplayManager.IDI18N_MNU_LABEL[2]))) {
			this.m_masterPane.refresh();
		}
	}

	public MasterPane getMasterPane() {
		return m_masterPane;
	}
	
	public IExTreeNode getTree(){
		return m_masterPane.getRoot();
	}
	
	/**
	 * Returns null when there is no host; the constructor then leaves the bundle without a parent.
	 */
	private TranslatableBundle retrieveHostTranslatableBundle() {
		TranslatableBundle tb = null;
		
		if (null != this.m_sphHost) {
			tb = this.m_sphHost.getUIMessageBundle();
		}
		return tb;
	}
	
	/**
	 * Master Tree Cell Renderer
	 */
	public class MasterMemberCellRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 216797981896030449L;
		private JSelectorPanel m_treeSelector;
		private GlobalCache m_globalCache;
		public MasterMemberCellRenderer(JSelectorPanel treeSel) {
			super();
			if (treeSel == null) {
				throw new IllegalArgumentException("treeSel can not be NULL"); //$NON-NLS-1$
			}
			this.m_treeSelector = treeSel;
			// If the global cache cannot be obtained, the failure is only logged and m_globalCache
			// stays null.
			try {
				m_globalCache = GlobalCache.getInstance();
			} catch (Exception e) {
				ApplicationContext.debug(1,"Error while initializing the global cache in JSelectorPanel"); //$NON-NLS-1$
			}
		}

		/** 
		 * Overriding method
		 */
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// Assumes every tree node is an ExCheckNode whose member is a DefaultParkMember.
			ExCheckNode node = (ExCheckNode) value;
			DefaultParkMember nodeInfo = (DefaultParkMember) node.getMember();
			// The colour is taken from the panel's getRGBColor and becomes part of the icon key.
			String color = m_treeSelector.getRGBColor(nodeInfo);

			String label = m_globalCache.getLabel(nodeInfo);
			

			this.setBackgroundNonSelectionColor(ColorUtils.IVORY);
			this.setBackgroundSelectionColor(SystemColor.textHighlight);
 
			
			// The same icon is used for leaf, closed and open nodes, so it does not change when a
			// node expands.
			Icon ic = m_treeSelector.getImage(nodeInfo.getIconName(), color, false);
			this.setLeafIcon(ic);
			this.setClosedIcon(ic);
			this.setOpenIcon(ic);
			
			
			// The superclass picks its icon from these settings and sets the text from the value,
			// so the icons go before this call and setText goes after it.
			Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
						
			
			// Falls back to the member id when the cache has no label.
			this.setText(label == null ? nodeInfo.getId() : label);
			return c;
		}
	}

	@Override
	public Icon getImage(String nodeIconName) {
		// Lookups fall back in order; for an icon name "pump" they try selectorIcon.pump, then
		// selectorIcon.pump.Default, then selectorIcon.default.
		String key = IDI18N_SELECTOR_ICON + "." + nodeIconName;//$NON-NLS-1$
		Icon icon = m_iconCache.get(key);
		if(icon == null) {
			icon = m_translatableBundle.getImage(key);
			if(icon == null) {
				icon = m_translatableBundle.getImage(IDI18N_SELECTOR_ICON + "." + nodeIconName + ".Default");//$NON-NLS-1$ //$NON-NLS-2$
				if(icon == null) {
					icon = m_translatableBundle.getImage(IDI18N_SELECTOR_ICON_DEFAULT);
				}
			}
			m_iconCache.put(key, icon);
		}
		return icon;
	}
			
	public Icon getImage(String nodeIconName, String rgbColor, boolean withAnim) {
		// For "pump" with colour "Default" and no animation, the key is selectorIcon.pump.Default,
		// the same as the first fallback. The fallbacks ignore both colour and animation.
		String key = IDI18N_SELECTOR_ICON + "." + nodeIconName + "." + rgbColor + (withAnim ? ".anim" : ""); //$NON-NLS-1$
		Icon icon = m_iconCache.get(key);
		if(icon == null) {
			icon = m_translatableBundle.getImage(key);
			if(icon == null) {
				icon = m_translatableBundle.getImage(IDI18N_SELECTOR_ICON + "." + nodeIconName + ".Default");//$NON-NLS-1$ //$NON-NLS-2$
				if(icon == null) {
					icon = m_translatableBundle.getImage(IDI18N_SELECTOR_ICON_DEFAULT);
				}
			}
			m_iconCache.put(key, icon);
		}
		return icon;
	}

	//Should always be overriden
	@Override
	public String getRGBColor(Member nodeInfo){
		// The returned text is used as the colour part of the icon key in getImage.
		return "Default"; 
	}
		
	//Should always be overriden 
	@Override
	public Color getColor(Member nodeInfo){
		return ColorUtils.IVORY;
	} 
}
