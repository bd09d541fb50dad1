/*
 * Holds the tree handler id given at construction and an optional display name set later.
 * getDisplayName uses the set name if there is one, otherwise it builds a name from the id.
 * getDefaultImplementation names TreeFilter as the implementation class tied to these parameters.
 */
package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.filters.IFdp;

/** Filter Definition Parameters for TreeManager events.
 */
public class TreeManagerEventFDP implements IFdp {
    private static final long serialVersionUID = -1591932662291908160L;
    private String m_treeHandlerID = null;
    private String m_displayedName = null;
    /** Creates FDP for given TreeHandler
     * 
     */
    public TreeManagerEventFDP(String treeHandlerID) {
        m_treeHandlerID = treeHandlerID;
    }
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.filters.IFdp#setDisplayName(java.lang.String)
     */
    public void setDisplayName(String displayName) {
        m_displayedName = displayName;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.filters.IFdp#getDisplayName()
     */
    public String getDisplayName() {
        // A name set through setDisplayName wins. Without one, id "VIEW" yields "FDP for VIEW",
        // and a null id yields "FDP for null".
        if (m_displayedName != null) {
            return m_displayedName;
        }
        return "FDP for " + m_treeHandlerID;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.filters.IFdp#getDefaultImplementation()
     */
    public Class getDefaultImplementation() {
        // Returns the class itself, not an instance.
        return TreeFilter.class;
    }
    
    public String getTreeHandlerID() {
        return m_treeHandlerID;
    }
}
