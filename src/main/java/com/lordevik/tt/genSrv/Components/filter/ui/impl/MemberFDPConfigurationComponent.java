/*
 * Swing input component that edits the MemberFDP selected inside a MemberFDPConfiguration, using
 * the same checkable member tree and name field as MemberFDPComponent. Here implSetObject keeps
 * the name field shown and fills it from the selected filter's repository name. It then
 * re-registers the tree with the provider for that filter, installs a fresh model from the
 * provider's root and puts each listed member's node into state 2, matched by id. applyChanges
 * writes the first checked elements and, always, the name back to the selected filter.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.NodeStateListener;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.SimpleHostContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Modules.Admin3T.MemberFDPConfiguration;
import com.lordevik.tt.genSrv.Modules.ParkEditor.IParkTreeProviderHost;
import com.lordevik.tt.genSrv.Modules.ParkEditor.ParkTreeProvider;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultTreeModel;

public class MemberFDPConfigurationComponent extends AbstractInputComponent<MemberFDPConfiguration> implements
		DocumentListener {
	
	private static final String I18N_DESCRIPTION = "Description";
	private TranslatableBundle m_bundle = new TranslatableBundle(this);
	private CheckedTree m_parkTree;
	private ParkTreeProvider m_parkTreeProvider;
	private FieldComponentPanel m_panel;
	private JTextField m_field;
	private JScrollPane m_jsp;
	
	public MemberFDPConfigurationComponent(){
		super();
		try{
			// The inner host context routes the provider's tree-change callbacks to treeChanged.
			m_parkTreeProvider =  new ParkTreeProvider( new MemberFdpContext());
			
			CheckNode root = m_parkTreeProvider.getRoot();
			m_parkTree = new CheckedTree<Member>(root);
			m_parkTree.setCellRenderer( new HoroTreeRenderer() );
			m_parkTreeProvider.registerTreeForUpdate(m_parkTree);
			m_parkTree.setShowsRootHandles(true);
			// Check-state changes reported to this root listener notify the component's input
			// listeners.
			root.addNodeStateListener( new ParkTreeSelectionHandler() );
			m_jsp = new JScrollPane( m_parkTree);
			m_jsp.setPreferredSize( new Dimension(450,300));
			m_panel = new FieldComponentPanel( m_bundle);
			m_field = new JTextField(24);
			m_field.getDocument().addDocumentListener(this);
			m_panel.add( m_jsp );
			m_panel.addField("filterName", m_field);
			this.getContentPane().add( m_panel );
		}catch( Exception e){
			ApplicationContext.debug( 1L, e.getMessage());
			MissingResourceException mre = new MissingResourceException( e.getMessage(), this.getClass().toString(), "MemberFilter");
			throw mre;
		}
	}
	@Override
	protected void implSetObject(MemberFDPConfiguration obj)
	{
		DefaultTreeModel model = (DefaultTreeModel)m_parkTree.getModel();
		CheckNode root = (CheckNode)model.getRoot();
		// The root of the current model goes to state 0 before the tree is rebuilt and members are
		// marked.
		root.updateState(0, false, true);
		model.nodeChanged(root);
		MemberFDP visibleMembersFDP = null;
		
		m_panel.removeAll();
		// The field is added back each time, so it stays visible and the name check and name
		// write-back both apply.
		m_panel.add( m_jsp );
		m_panel.addField("filterName", m_field);
		
		MemberFDPConfiguration config = obj;
		
		// Unlike MemberFDPComponent there is no null substitute: obj and its selected MemberFDP
		// must both be non-null here.
		visibleMembersFDP = config.getSelectedMemberFDP();
		
		m_field.setText(visibleMembersFDP.getRepositoryName());
		
		m_parkTreeProvider.registerTreeForUpdate(m_parkTree, visibleMembersFDP);
		
		// The tree gets a new model built from the provider's root after re-registration.
		// findNodeWithIdOnly reads the tree's model, so it searches this new root.
		m_parkTree.setModel(new DefaultTreeModel(m_parkTreeProvider.getRoot()));
		
		// The list iterated below comes from the selected MemberFDP.
		visibleMembersFDP = config.getSelectedMemberFDP();
		
		Collection<Member> members = visibleMembersFDP.getGroupMemberList();
		
		Iterator<Member> iter = members.iterator();
		while( iter.hasNext()) {
			Member element = iter.next();
			// Members whose id matches no node are skipped.
			CheckNode node = findNodeWithIdOnly(element);
			if ( node != null) {
				node.updateState(2, true, true);
				model.nodeChanged(node);
			}		
		}
		
		m_parkTree.repaint();
	}
	
	
	/**
	 * Breadth-first search from the tree's current root. The first node whose Member id equals the
	 * given id wins, nodes without a user object are skipped, and null means no match.
	 */
	private CheckNode findNodeWithIdOnly( Member objectToFind) {
		
		CheckNode nodeInModel = null;
		
		Enumeration<?> e = ((CheckNode)m_parkTree.getModel().getRoot()).breadthFirstEnumeration();
		while( e.hasMoreElements()) {
			CheckNode node = (CheckNode) e.nextElement();
			if ( node.getUserObject() != null) {
				if ( ((Member)node.getUserObject()).getId().equals( objectToFind.getId())) {
					nodeInModel = node;
					break;
				}
			}
		}
		
		return nodeInModel;
	}
	
	
	@Override
	public void applyChanges()
	{
		// getObject() must be non-null. Only a missing selected filter makes this a no-op.
		MemberFDP fdp = getObject().getSelectedMemberFDP();
		if (fdp == null)
			return;
		
		@SuppressWarnings("unchecked")
		List<Member> checkedElements =  m_parkTree.getFirstCheckedElements( DefaultParkMember.class);
		
		fdp.setMemberList( checkedElements);
		// The name is written unconditionally because implSetObject always shows the field.
		fdp.setRepositoryName( m_field.getText());
	}
	
	public String getDescription()
	{
		return m_bundle.getMessage(I18N_DESCRIPTION);
	}
	
	@Override
	protected void implCheckData()
	{
		// The field is always in the panel after implSetObject, so in practice an empty name is
		// always an error.
		if( m_field.isVisible() && 
			m_field.getText().length() == 0 ) 
			addError( new InputError(m_bundle.getMessage("error.noFilterName")) );
	}
	
	private void treeChanged( IExTreeNode exTreeNode){
		
	}
	
	class MemberFdpContext extends SimpleHostContext implements
			IParkTreeProviderHost {
		public MemberFdpContext() {
		}
		
		/**
		 * Level and caller are ignored and every message is logged at level 1.
		 */
		public void debug(String message, LogLevel level, Object caller) {
			this.debug(1L, message);
		}
		public void parkTreeChanged(IExTreeNode exTreeNode) {
			MemberFDPConfigurationComponent.this.treeChanged(exTreeNode);
		}
	}
	
	class HoroTreeRenderer extends CheckRenderer{
		private static final long serialVersionUID = 7618807239685864081L;
		Icon horo = m_bundle.getImage("image.horo");
		Icon groupOpen = m_bundle.getImage("image.group.open");
		Icon groupClosed = m_bundle.getImage("image.group.closed");
		public HoroTreeRenderer(){
			setOpenIcon(groupOpen);
			setClosedIcon(groupClosed);
			setLeafIcon(horo);
		}
	}
	
	class ParkTreeSelectionHandler implements NodeStateListener{

		public void nodeStateChanged(CheckNode node, int state) {
			MemberFDPConfigurationComponent.this.fireInputChanges();
		}	
	}
	
	/**
	 * Each edit of the name field notifies the component's input listeners.
	 */
	public void insertUpdate(DocumentEvent e) {
		this.fireInputChanges();
	}
	public void removeUpdate(DocumentEvent e) {
		this.fireInputChanges();
	}
	public void changedUpdate(DocumentEvent e) {
		this.fireInputChanges();
	}

}
