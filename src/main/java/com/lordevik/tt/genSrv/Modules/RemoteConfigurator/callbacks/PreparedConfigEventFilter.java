package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.EventFilter;

/**
 * The filter structure filters out any event which is not derived from
 * {@link PreparedConfigEvent} class.
 *
 */
public class PreparedConfigEventFilter
implements EventFilter
{
    /**
     * Serial version UID of the current filter structure.
     */
    private static final long serialVersionUID = -2614927948367830683L;

    /**
     * Event check against the event by its class.
     *
     * @param event Event information to be checked
     * @return <code>true</code> if the event is being passed on to the
     * specific listener, or <code>false</code> if it should not.
     */
    public boolean accept (DispatchableEvent event)
    {
        // Subclasses of PreparedConfigEvent are also accepted, and null is rejected because
        // instanceof is false for null.
        return (event instanceof PreparedConfigEvent);
    }

}
