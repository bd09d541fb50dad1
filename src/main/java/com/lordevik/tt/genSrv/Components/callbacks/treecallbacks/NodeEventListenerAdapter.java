/*
 * Gives every NodeEventListener callback an empty body, so a subclass overrides only the tree
 * changes it cares about. The class stays abstract and must still be extended, and the dispatch
 * plumbing comes from AbstractDispatchableEventListener.
 */
package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

public abstract class NodeEventListenerAdapter extends AbstractDispatchableEventListener implements NodeEventListener {
  
  /**
   * Empty method
   */
  @Override
  public void remainAuthorizedPDNumber(int pdNumberChange) {
    
  }

  /**
   * Empty method
   */
  @Override
  public void nodeAdded(IExTreeNode addedTreeNode, IExTreeNode parentTreeNode) {
   // nothing
  }

  /**
   * Empty method
   */
  @Override
  public void nodeChanged(IExTreeNode newTreeNode, IExTreeNode oldTreeNode,
      IExTreeNode parentTreeNode) {
    // nothing
    
  }

  /**
   * Empty method
   */
  @Override
  public void nodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode) {
    // nothing
    
  }

  /**
   * Empty method
   */
  @Override
  public void nodeForbidden(IExTreeNode forbiddenTreeNode, IExTreeNode parentNode) {
    // nothing
    
  }

  
  /**
   * Empty method
   */
  @Override
  public void nodeGlobal(String treeId) {
    // nothing
    
  }

  /**
   * Empty method
   */
  @Override
  public void nodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode,
      IExTreeNode newParentTreeNode) {
   // nothing
    
  }

}
