package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;

import java.awt.Font;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreeCellRenderer;

public class ModuleFDPBranch extends AdminNode<IFilterEditor> {

	private IFilterEditor m_module = null;

	public ModuleFDPBranch(IFilterEditor module, AdminTree parent, Collection fdps) {
		super(module, AdminIcons.g_iconBranch, parent);

		// Kept separately from the value passed to super so toString and getEditor work without
		// casting the node object.
		m_module = module;

		// iterate over all FDPs
		for ( Iterator it = fdps.iterator(); it.hasNext(); ) {
			// each FDP adds a FDPNode
			this.add(new FDPNode((GenericFilterDataProvider)it.next(), parent));
		}
	}

	/**
	 * Replace all FDPs in this branch without changing the UI. 
	 * @param fdps GenericFilterDataProvider
	 * @param parent AdminTree
	 */
	public void refresh(Collection<GenericFilterDataProvider> fdps, AdminTree parent) {
		// clean
		this.removeAllChildren();

		// iterate over all FDPs
		for ( GenericFilterDataProvider fdp : fdps ) {
			// each FDP adds a FDPNode
			this.add(new FDPNode(fdp, parent));
		}
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.Admin3T.AdminNode#doAction(com.lordevik.tt.genSrv.Modules.Admin3T.ActionManager)
	 */
	@Override
	public void doAction(ActionManager am) throws Exception {
		// Double dispatch: the manager's overload for ModuleFDPBranch is chosen at compile time
		// from this static type.
		am.eventAction(this);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.Admin3T.AdminNode#doPopup(com.lordevik.tt.genSrv.Modules.Admin3T.PopupManager)
	 */
	@Override
	public JPopupMenu doPopup(PopupManager pm) {
		return pm.getPopup(this);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return m_module.toString();
	}

	/**
	 * Returns the editor of this branch
	 * @return IFilterEditor
	 */
	public IFilterEditor getEditor() {
		return m_module;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.Admin3T.AdminNode#buildDerivedFont(java.awt.Font)
	 */
	@Override
	protected Font buildDerivedFont(Font treeFont) {
		return treeFont.deriveFont(Font.BOLD);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.Admin3T.AdminNode#getRenderer(com.lordevik.tt.genSrv.Modules.Admin3T.NodeRendererManager)
	 */
	@Override
	public TreeCellRenderer getRenderer(NodeRendererManager rmgr) {
		return rmgr.handle(this);
	}
}
