package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractEventFilter;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;

/**
 * <code>EditionTokenEventFilter</code> implements a filter for edition token
 * events. <br>
 * It filters every events that are instance of <EditionTokenEvent><br>
 * 
 */
public class EditionTokenEventFilter extends AbstractEventFilter {

    /**
     * SerialID.
     */
    private static final long serialVersionUID = 4908084857798837720L;

    /**
     * Constructor.
     */
    public EditionTokenEventFilter() {
        super();

        // no init required.
    }

    /** {@inheritDoc} */
    public boolean accept(DispatchableEvent evt) {
        boolean isAccepted = false;
        // Accepts every EditionTokenEvent regardless of which park or view it concerns.
        if (evt instanceof EditionTokenEvent) {
            isAccepted = true;
            
        }
        return isAccepted;
    }
}
