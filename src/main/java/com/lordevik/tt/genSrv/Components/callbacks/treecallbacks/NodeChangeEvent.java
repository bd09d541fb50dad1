package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

/**
 * Event generated when a node is changed
 * 
 */
public class NodeChangeEvent extends NodeEvent {

    /**
     * Serial ID
     */
    private static final long serialVersionUID = 2057388656475085194L;

    /**
     * <code>IExTreeNode</code> the new IExTreeNode node
     */
    private IExTreeNode m_newExTreeNode = null;

    /**
     * Constructor.
     * 
     * @param newTreeNode <code>IExTreeNode</code> the new IExTreeNode node
     * @param oldTreeNode <code>IExTreeNode</code> the old IExTreeNode node
     * @param parentTreeNode <code>IExTreeNode</code> the parent IExTreeNode node
     * @param exTree
     */
    public NodeChangeEvent(IExTreeNode newTreeNode, IExTreeNode oldTreeNode,
            IExTreeNode parentTreeNode, String exTree) {
        // The old node is kept as the base node, so getExtTreeNode returns the node before the
        // change.
        super(oldTreeNode, parentTreeNode, exTree);
        // The replacement node is held separately and exposed through getNewExTreeNode.
        this.m_newExTreeNode = newTreeNode;
    }

    /**
     * Call back to implements the dispatching of events Call the global node event impacted then
     * perform custom action.
     * 
     * @param listener Listener to dispatch event
     */
    protected void implDispatch(DispatchableEventListener listener) {

        ((NodeEventListener) listener).nodeChanged(getNewExTreeNode(), getExtTreeNode(),
                getParentnode());
    }

    /**
     * @return <code>IExTreeNode</code> : the new IExTreeNode node
     */
    public IExTreeNode getNewExTreeNode() {
        return this.m_newExTreeNode;
    }

}
