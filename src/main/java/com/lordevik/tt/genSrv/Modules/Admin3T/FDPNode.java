package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreeCellRenderer;

/**
 * Tree node containing a filter data provider.
 * 
 */
public class FDPNode extends AdminNode<GenericFilterDataProvider> {

    /**
     * Constructor.
     * 
     * @param fdp Filter data provider to handle.
     * @param parent Parent tree.
     */
    public FDPNode(final GenericFilterDataProvider fdp, final AdminTree parent) {
        // The provider is the node object, and every provider node uses the filter icon.
        super(fdp, AdminIcons.g_iconFilter, parent);
    }

    /**
     * Generates the correct user action according to this node type. This code makes it possible to have only one event
     * listener to deal with all the nodes, adding directly the good action.
     * 
     * @see ActionManager
     * @see AdminTree
     */
    public void doAction(final ActionManager manager) throws Exception {
        
        manager.eventAction(this);
    }

    /**
     * Returns the name of the filterDataProvider.
     * 
     * @see java.lang.Object#toString
     */
    public String toString() {

        // The node label is the provider's repository name, so a null provider here throws a
        // NullPointerException.
        return getNodeObject().getRepositoryName();
    }

    /**
     * Generates the correct PopupMenu according to this node type. This code makes it possible to have only one
     * popup-event listener to deal with all the nodes, adding directly the good popup menu.
     * 
     * @see PopupManager
     * @see AdminTree
     */
    public JPopupMenu doPopup(final PopupManager manager) {
        return manager.getPopup(this);
    }

    /**
     * Generates the correct Tree cell renderer according to this node type. This code makes it possible to have only
     * one event listener to deal with all the nodes, having directly the good renderer.
     * 
     * @see NodeRendererManager
     * @see AdminTree
     */
    public TreeCellRenderer getRenderer(final NodeRendererManager manager) {
        return manager.handle(this);
    }
}
