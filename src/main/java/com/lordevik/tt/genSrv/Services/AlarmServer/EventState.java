/*
 * Wraps one integer event state code, from new through acknowledged to in-progress, and derives
 * every predicate, the database value, ordering, equality and hashing from that single code.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class EventState implements Serializable, Comparable<EventState> {

    private static final long serialVersionUID = 2815144297213713225L;

    public static final int NEW = 0;

    public static final int ACKED = 1;

    public static final int MANUALACKED = 2;

    public static final int TODO = 3;

    public static final int INPROGRESS = 4;

    /**
     * The constructor accepts any int, so a code outside the five constants, such as 7, makes
     * every predicate below return false.
     */
    private int m_eventState = NEW;

    public EventState(int eventStateCode) {
        m_eventState = eventStateCode;

    }

    public boolean isAcknowledged() {
        // Both automatic and manual acknowledgement count, so codes 1 and 2 both return true.
        return m_eventState == ACKED || m_eventState == MANUALACKED;
    }

    public boolean isNew() {
        return m_eventState == NEW;
    }

    public boolean isTodo() {
        return m_eventState == TODO;
    }

    public boolean isInProgress() {
        return m_eventState == INPROGRESS;
    }

    public Object[] getDBValue() {
        // The code is boxed into a one-element array.
        return new Object[] { m_eventState };
    }

    public Integer getValue() {
        return m_eventState;
    }

    public int compareTo(EventState o) {
        // The other state's value is compared against this one, so sorting is descending:
        // INPROGRESS (4) comes before NEW (0).
        return o.getValue().compareTo(getValue());
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-EventState argument throws here instead of returning false; hashCode is
        // derived from the same state code, so equal states hash alike.
        return getValue().equals(((EventState) obj).getValue());
    }

    @Override
    public int hashCode() {
        return m_eventState;
    }

    @Override
    public String toString() {
        return String.valueOf(m_eventState);
    }

    public static Collection<EventState> getAllStates() {
        // A new list is built on each call, in ascending code order from 0 to 4.
        ArrayList<EventState> allStates = new ArrayList<EventState>();
        allStates.add(new EventState(NEW));
        allStates.add(new EventState(ACKED));
        allStates.add(new EventState(MANUALACKED));
        allStates.add(new EventState(TODO));
        allStates.add(new EventState(INPROGRESS));
        return allStates;
    }

}
