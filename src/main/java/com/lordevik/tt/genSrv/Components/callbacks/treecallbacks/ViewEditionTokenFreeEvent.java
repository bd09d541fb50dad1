package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;

/**
 * Event raised to notify that edition token was freed by given member
 */
public class ViewEditionTokenFreeEvent extends EditionTokenEvent {
    private static final long serialVersionUID = -3990702179580777731L;
    private String m_memberId;
    
    public ViewEditionTokenFreeEvent(String memberId) {
        m_memberId = memberId;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent#implDispatch(com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener)
     */
    protected void implDispatch(DispatchableEventListener listener) {
        ((IEditionTokenEventListener)listener).viewTokenFree(m_memberId);
    }
    
    /**
     * @param obj id of the member for which token is free
     * @return true if obj is String and equals to memberId given in constructor
     */
    public boolean isRelatedTo(Object obj) {
        if (obj instanceof String) {
            String strObj = (String)obj;
            // Only an exact String match on the member id counts as related; a null member id
            // never matches, since instanceof rejects null.
            return strObj.equals(m_memberId);
        }
        return false;
    }
}
