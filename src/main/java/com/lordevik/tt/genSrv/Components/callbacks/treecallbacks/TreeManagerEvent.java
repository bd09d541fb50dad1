package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;

/**
 * Base Event generate by TreeManager
 *
 */
public abstract class TreeManagerEvent extends DispatchableEvent {

    /**
     * Serial ID
     */
    private static final long serialVersionUID = -1396818648248333005L;

    /**
     * Tree managered
     */
    private String m_treeHandlerID = null;

    /**
     * Constructor
     * @param treeHandlerID <code>String</code> tree managed
     */
    public TreeManagerEvent(String treeHandlerID) {
        super();
        this.m_treeHandlerID = treeHandlerID;
    }
    
    /**
     * @return <code>String</code> tree managed
     */
    protected String getTreeHandlerID() {
        return m_treeHandlerID;
    }

    /**
     * @param treeHandlerID tree managed
     */
    protected void setTreeHandlerID(String treeHandlerID) {
        this.m_treeHandlerID = treeHandlerID;
    }

    /** {@inheritDoc} */
    public boolean isRelatedTo(Object object) {
      boolean related = false;
      // Related only to a String equal to this tree id; null or other types return false.
      if (object instanceof String) {
          final String objStr = (String) object;
          related = objStr.equals(getTreeHandlerID());
      }
      return related;
    }
}
