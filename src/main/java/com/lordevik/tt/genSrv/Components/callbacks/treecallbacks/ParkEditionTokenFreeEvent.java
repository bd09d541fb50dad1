package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;

/**
 * Event sent when a park edition token is freed.
 * 
 */
public class ParkEditionTokenFreeEvent extends EditionTokenEvent {
    /**
     * SerialID.
     */
    private static final long serialVersionUID = 2549688723431524749L;

    /**
     * the id of the member whose token has been freed.
     */
    private String m_memberId;

    /**
     * Constructor.
     * @param memberId memberId
     */
    public ParkEditionTokenFreeEvent(String memberId) {
        // The member id may be null; isRelatedTo then never matches, since equals on null is
        // false.
        super();
        this.m_memberId = memberId;
    }

    /**
     * Interface treatment.
     * @param listener the listener for this event
     */
    protected void implDispatch(DispatchableEventListener listener) {
      
        // NotifyEditionToken token manager
        ((IEditionTokenEventListener) listener).parkTokenFree(m_memberId);
    }

    /**
     * Overide belonging filter.
     * @param object the object for belonging 
     */
    public boolean isRelatedTo(Object object) {
        boolean related = false;
        if (object instanceof String) {
            String strObj = (String) object;
            // Related only to a String equal to the freed member id.
            related = strObj.equals(this.m_memberId);
        }
        return related;
    }
}
