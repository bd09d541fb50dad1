package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

/**
 * Event generated when a node is added
 * 
 * 
 */
public class NodeAddEvent extends NodeEvent {

    /**
     * Serial ID
     */
    private static final long serialVersionUID = 3714616033593950557L;

    /**
     * Constructor.
     * 
     * @param addedTreeNode Node added to the tree
     * @param parentTreeNode Node parentNode
     * @param exTree
     */
    public NodeAddEvent(IExTreeNode addedTreeNode, IExTreeNode parentTreeNode, String exTree) {
        // The added node is stored as the event's node and its parent as the parent node.
        super(addedTreeNode, parentTreeNode, exTree);
    }

    /**
     * Call back to implements the dispatching of events Call the global node event impacted then
     * perform custom action.
     * 
     * @param listener Listener to dispatch event
     */
    protected void implDispatch(DispatchableEventListener listener) {

        ((NodeEventListener) listener).nodeAdded(getExtTreeNode(), getParentnode());
    }
}
