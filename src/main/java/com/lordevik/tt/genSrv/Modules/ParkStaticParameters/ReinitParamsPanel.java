package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.NodeStateListener;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.DownloadScreen;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * 
 * This panel allows to select the parameters to re-initialize after an alarm event.
 * It is used in the {@link RemoteConfiguratorPanel} which is itself in the {@link ParkAttributesViewer} thanks to the {@link ParkEditor}.
 *
 */
public class ReinitParamsPanel extends JPanel{

	private static final long serialVersionUID = -3321049598543254530L;
	private TranslatableBundle m_bundle;
	/**
	 * Code of the event corresponding to the display of the current panel.
	 */
	private int m_eventCode;
	/**
	 * Parent panel which contains the current panel. 
	 * Used to get the parameters available to the user and their translations.
	 */
	private RemoteConfiguratorPanel m_host;
	/**
	 * Used by the {@link ParkEditor} when the current {@link Park} is added or modified to know if the corresponding configuration has to be saved.
	 */
	private boolean m_hasBeenModified=false;
	
	private CheckNode m_rootNode;
	private CheckedTree m_paramTypesTree;
	private HashMap<Integer, CheckNode> m_paramNodesMap;
	
	

	/**
	 * Constructor.
	 * @param bundle to get translations.
	 * @param host to get the translations of parameters.
	 * @param eventCode code of the event handled by the current panel.
	 */
	public ReinitParamsPanel(TranslatableBundle bundle, RemoteConfiguratorPanel host, int eventCode) {
		m_bundle = bundle;
		// The host is used both to build the tree and, later, to render parameter names.
		m_host = host;
		m_eventCode = eventCode;

		JPanel contentsPanel = new JPanel(new BorderLayout());
		contentsPanel.setBorder(BorderFactory
				.createEmptyBorder(10, 10, 10, 10));
		contentsPanel.add(getContents(), BorderLayout.CENTER);
		contentsPanel.setPreferredSize(new Dimension(310, 390));
		contentsPanel.setOpaque(false);

		this.add(contentsPanel);

		// The title key is the event prefix followed by the event code, so each alarm code needs
		// its own translation.
		this.setBorder(BorderFactory.createTitledBorder(m_bundle.getMessage(DownloadScreen.getI18NEvent()
				+ eventCode)));
	}

	private Component getContents() {
		// The root is hidden, and any state change anywhere in the tree marks the panel as
		// modified, including changes made in code; setSelectedParams and getSelectedParams clear
		// the flag afterwards.
		m_rootNode = new CheckNode("", false);
		m_rootNode.addNodeStateListener(new NodeStateListener() {
			@Override
			public void nodeStateChanged(CheckNode node, int state) {
				m_hasBeenModified=true;				
			}
		});
		DefaultTreeModel paramTypesTreeModel;
		paramTypesTreeModel=new DefaultTreeModel(m_rootNode);
		m_paramNodesMap = new HashMap<Integer, CheckNode>();
		// Parameters the licence does not authorize are left out of the tree, so they can never be
		// selected or returned.
		LicenseInfoProvider licenceInfo = LicenseInfoProvider.getInstance(null);
		Map<String, CheckNode> parentNodeMap = new HashMap<String, CheckNode>();
		// A failed fetch gives null, which leaves the tree empty.
		List<ParamType> params = m_host.getUserParametersQueueable();
		for (ParamType param : params != null ? params : new ArrayList<ParamType>()) {
			if(param.isAuthorized(licenceInfo)) {
				String parentName=param.getParentDesc();
				String subParentName=param.getSubParentDesc();
				CheckNode parentTreeNode;
				// Group nodes are created once per description and shared; parent and sub-parent
				// names share one map, so a sub-parent named like a parent reuses that node.
				if (!parentNodeMap.containsKey(parentName)){
					String name=DownloadScreen.getI18NConfig()+parentName;
					CheckNode nodeParent=new CheckNode(m_bundle.getMessage(name), true);
					paramTypesTreeModel.insertNodeInto(nodeParent,m_rootNode,m_rootNode.getChildCount());
					parentNodeMap.put(parentName, nodeParent);
				}
				// An empty sub-parent description means the parameter goes directly under its
				// parent group, giving a tree of either two or three levels.
				if (subParentName.length() != 0) {
					if (!parentNodeMap.containsKey(subParentName)) {
						String subName = DownloadScreen.getI18NConfig()
								+ subParentName;
						CheckNode subNodeParent = new CheckNode(
								m_bundle.getMessage(subName), true);
						CheckNode firstParent = parentNodeMap
								.get(parentName);
						paramTypesTreeModel.insertNodeInto(subNodeParent,
								firstParent, firstParent.getChildCount());
						parentNodeMap.put(subParentName, subNodeParent);
					}
					parentTreeNode = parentNodeMap.get(subParentName);
				} else {
					parentTreeNode = parentNodeMap.get(parentName);
				}

				CheckNode childParam =new CheckNode(param,false);
				paramTypesTreeModel.insertNodeInto(childParam,parentTreeNode,parentTreeNode.getChildCount());
				// Parameter ids index the leaf nodes so setSelectedParams can check them; a
				// duplicate id keeps only the last node in this map.
				m_paramNodesMap.put(param.getParamTypeId(),childParam);
			}
		}
		m_paramTypesTree = new CheckedTree(m_rootNode);
		m_paramTypesTree.setShowsRootHandles(true);
		m_paramTypesTree.setRootVisible(false);
		m_paramTypesTree.setExpandsSelectedPaths(false);
		m_paramTypesTree.setCellRenderer(new ParamTreeRenderer());
		m_paramTypesTree.setOpaque(true);
		m_paramTypesTree.setScrollsOnExpand(false);
		// A negative row height lets each row take the renderer's preferred height.
		m_paramTypesTree.setRowHeight(-1);
		
		
		JScrollPane scrollTree = new JScrollPane(m_paramTypesTree);
		scrollTree.setBorder(BorderFactory.createLoweredBevelBorder());
		scrollTree.setOpaque(false);
		scrollTree.getViewport().setOpaque(false);
		
		return scrollTree;
	}

	/**
	 * @return the code of the event handled by this panel.
	 */
	public int getEventCode() {
		return m_eventCode;
	}

	/**
	 * @return true if the configuration which contains the current panel has to be saved.
	 */
	public boolean hasBeenModified() {
		return m_hasBeenModified;
	}

	/**
	 * Change the selected parameters to those in argument by selecting the associated checkboxes.
	 * @param paramIds : collection of parameters to select.
	 */
	public void setSelectedParams(Collection<Integer> paramIds) {
		// clear every check box, then check the requested parameters
		m_rootNode.updateState(0, false, true);
		if (paramIds != null) {
			for (Integer paramId : paramIds) {
				CheckNode node = m_paramNodesMap.get(paramId);
				if (node != null) {
					node.updateState(2, true, true);
				}
			}
		}
		// Programmatic selection counts as the saved state, not as a user modification.
		this.m_hasBeenModified=false;	
		m_paramTypesTree.repaint();
	}

	/**
	 * @return the list of the selected parameters.
	 */
	public Collection<Integer> getSelectedParams() {
		Collection<Integer> paramIds = new ArrayList<Integer>();
		List<ParamType> checkedElements = m_paramTypesTree.getCheckedElements(ParamType.class);
		for (ParamType param : checkedElements) {
			paramIds.add(param.getParamTypeId());
		}
		// Reading the selection resets the modified flag, so hasBeenModified returns false after
		// the values have been collected for saving.
		this.m_hasBeenModified = false;
		return paramIds;
	}
	
	@Override
	public void setEnabled(boolean bool){
		m_paramTypesTree.setEnabled(bool);
	}

	/*
	 * Class qui affiche le nom des paramètres
	 */
	class ParamTreeRenderer extends CheckRenderer {
		private static final long serialVersionUID = 3977859587900913209L;
	
		public ParamTreeRenderer() {
			Icon group = m_bundle.getImage("image.param.group");
			Icon param = m_bundle.getImage("image.param.param");
	
			this.setOpenIcon(group);
			this.setClosedIcon(group);
			this.setLeafIcon(param);
			this.setBackground(getBackground());
			this.setOpaque(false);
		}
		
		@Override
		protected String getDisplayText(JTree tree, Object value, boolean isSelected, boolean expanded,
							boolean leaf, int row, boolean hasFocus) {
			Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
			String strParam = "?!!?";
			if (userObject instanceof ParamType) {
				Map<Integer, String> translatedParamTypes = m_host.getTranslatedParamTypes();
				if (translatedParamTypes != null) {
					// The name is null if translations could not be loaded for this id; the "?!!?"
					// placeholder is kept only when the whole translation map is missing.
					strParam = translatedParamTypes.get(((ParamType)userObject).getParamTypeId());
				}
				return strParam;
			} else {
				return (value.toString());
			}
		}
		
		/*
		 * (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer#getTreeCellRendererComponent
		 *      (javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
		 * Implementation specifique pour mettre en place un cellrenderer non opaque.
		 */
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,
				boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			Component c = super.getTreeCellRendererComponent(tree, value, isSelected, expanded,
					leaf, row, hasFocus);
			((CheckRenderer) c).setOpaque(false);
			this.m_label.setOpaque(false);
			this.m_checkLabel.setOpaque(false);
			this.setOpaque(false);
			return c;
		}
	}
}
