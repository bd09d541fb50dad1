package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;

/**
 * This event is to give information about a virtualization controler has been remove
 * 
 * 
 */
public class RemainAuthorizedPDNumberEvent extends NodeEvent {

    /**
     * Serial ID
     */
    private static final long serialVersionUID = -1352705859335439783L;

    /**
     * Change number of PD
     */
    private int m_pdNumber;

    /**
     * Constructor.
     * 
     * @param pdNumber int number of PD change
     * @param treeHandlerID tree ID
     */
    public RemainAuthorizedPDNumberEvent(int pdNumber, String treeHandlerID) {
        // No node or parent applies to this event; both are null and only the tree id and count
        // are kept.
        super(null, null, treeHandlerID);
        // The count is passed unchanged to remainAuthorizedPDNumber.
        this.m_pdNumber = pdNumber;
    }

    /**
     * Call back to implements the dispatching of events Call the global node event impacted then
     * perform custom action.
     * 
     * @param listener Listener to dispatch event
     */
    protected void implDispatch(DispatchableEventListener listener) {

			((NodeEventListener) listener).remainAuthorizedPDNumber(m_pdNumber);
		}
}
