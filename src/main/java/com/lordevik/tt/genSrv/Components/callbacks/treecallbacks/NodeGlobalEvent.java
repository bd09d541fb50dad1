package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;

/**
 * <code>NodeGlobalEvent</code> to indicate node put to global
 * 
 *
 */

public class NodeGlobalEvent extends TreeManagerEvent {

  /**
   * SerialID.
   */
  private static final long serialVersionUID = -5734543100777764874L;

  /**
   * Event to indicate a node has been pruned to global tree (at lowest level only)
   * @param treeID the tree ID (same used by <code>TreeManagerCBWrapper</code>)
   */
  public NodeGlobalEvent(String treeID) {
    // Carries only the tree id; no node is attached.
    super(treeID);
  }

  /**
   * Dispatch the event to listener     
   * @param listener the <code>DispatchableEventListener</code>
   */
  protected void implDispatch(DispatchableEventListener listener) {
    ((NodeEventListener) listener).nodeGlobal(getTreeHandlerID());
  }
}
