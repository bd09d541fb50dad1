/*
 * Passes each tree node event and callback, received through the NodeEventListenerAdapter hooks it
 * overrides, straight on to the GlobalCache given at construction. Arguments go through unchanged
 * and in their original order. The only state kept is that cache reference, so the cache sees
 * events in exactly the order this listener receives them.
 */
package com.lordevik.tt.genSrv.Modules.CachesModule;

import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListenerAdapter;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

/**
 * Node event listener used by the {@link GlobalCache} to
 * retrieve tree node events.
 */
public class CacheNodeEventListener extends NodeEventListenerAdapter {

    // -------------------------------------------------------------------------
    // Data members
    /**
     * {@link GlobalCache} instance the events are forwarded to.
     */
    private GlobalCache m_gc = null;

    // -------------------------------------------------------------------------
    // Constructors
    /**
     * Standard constructor.
     * 
     */
    public CacheNodeEventListener(GlobalCache gc) {
        // The reference is stored as given and not checked, so a null cache makes every later
        // event throw a NullPointerException.
        this.m_gc = gc;
    }

    // -------------------------------------------------------------------------
    // Events
    @Override
    public void nodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode) {
        this.m_gc.nodeDeleted(deletedTreeNode, parentTreeNode);
    }

    @Override
    public void nodeAdded(IExTreeNode addedTreeNode, IExTreeNode parentTreeNode) {
        this.m_gc.nodeAdded(addedTreeNode, parentTreeNode);
    }

    @Override
    public void nodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode,
            IExTreeNode newParentTreeNode) {
        // The order is moved node, old parent, new parent. All three share one type, so swapping
        // the two parents would compile and silently misreport the move.
        this.m_gc.nodeMoved(movedTreeNode, oldParentTreeNode, newParentTreeNode);
    }

    @Override
    public void nodeForbidden(IExTreeNode forbiddenTreeNode, IExTreeNode parentNode) {
        this.m_gc.nodeForbidden(forbiddenTreeNode, parentNode);
    }

    @Override
    public void nodeChanged(IExTreeNode newTreeNode, IExTreeNode oldTreeNode,
            IExTreeNode parentTreeNode) {
        // Here the new node comes before the old one. The compiler cannot catch a swap because
        // both are IExTreeNode.
        this.m_gc.nodeChanged(newTreeNode, oldTreeNode, parentTreeNode);
    }

    // -------------------------------------------------------------------------
    // Callbacks
    @Override
    public void remainAuthorizedPDNumber(int pdNumber) {
        // Only an int count is forwarded here, with no node involved.
        this.m_gc.remainAuthorizedPDNumber(pdNumber);
    }

    @Override
    public void nodeGlobal(String treeId) {
        // Only the tree identifier travels with this callback.
        this.m_gc.nodeGlobal(treeId);
    }
}
