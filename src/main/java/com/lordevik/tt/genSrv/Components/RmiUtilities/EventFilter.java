package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.io.Serializable;

/**
 * Filter that can be attached to a DispatchableEventListener object to filter the events sent,
 * according to a user defined test. 
 * For instance, one can inhibit all events that don't concern a particular project.
 * EventFilter objects are Serializable, since they are meant to be moved along with the listener.
 * Any number of filters can be combined using the AndEventFilter,
 * OrEventFilter,... classes.
 */
public interface EventFilter extends Serializable {
    /**
     * Tells whether the DispatchableEvent must be accepted - and therefore dispatched to the
     * DispatchableEventListener that holds this filter - or not.
     * @param evt event to test.
     * @return true if the event is accepted (dispatched), false otherwise.
     */
    boolean accept(DispatchableEvent evt);
}
