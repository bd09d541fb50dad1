/*
 * Abstract base for edition token listeners. Subclasses implement the four token callbacks, while
 * this class fixes the threading policy it reports for each event.
 */
package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.EditionToken;

public abstract class EditionTokenEventListenerImpl extends AbstractDispatchableEventListener implements
                IEditionTokenEventListener {

    /**
     * Empty constructor.
     */
    public EditionTokenEventListenerImpl() {
        super();
    }

    /** {@inheritDoc} */
    public abstract void parkTokenTaken(EditionToken parkToken);

    /** {@inheritDoc} */
    public abstract void viewTokenTaken(EditionToken viewToken);

    /** {@inheritDoc} */
    public abstract void viewTokenFree(String viewId);

    /** {@inheritDoc} */
    public abstract void parkTokenFree(String parkId);

   
    /** 
     * Always returns the same threading policy, whatever the event
     */
    public int getThreadingPolicy(DispatchableEvent event) {
      // The event argument is never read, so every token notification, including a null event,
      // gets policy 2.
      return 2;
    }
}
