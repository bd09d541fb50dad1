/*
 * Carries the forbidden node, its parent and the tree name through NodeEvent. Dispatch casts every
 * listener to NodeEventListener with no check, so a listener of any other type raises
 * ClassCastException.
 */
package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

/**
 * Event sent when a node of a tree is forbidden.
 */
public class NodeForbiddenEvent extends NodeEvent {
    private static final long serialVersionUID = 1L;

    public NodeForbiddenEvent(IExTreeNode treeNode, IExTreeNode parentTreeNode, String exTree) {
        super(treeNode, parentTreeNode, exTree);
    }

    protected void implDispatch(DispatchableEventListener listener) {
        ((NodeEventListener) listener).nodeForbidden(getExtTreeNode(), getParentnode());
    }
}
