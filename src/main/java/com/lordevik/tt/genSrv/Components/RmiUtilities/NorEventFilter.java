/*
 * Inverts OrEventFilter: accepts everything while empty, nothing once a null filter is counted.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

public class NorEventFilter extends OrEventFilter {
    public boolean accept(DispatchableEvent evt) {
        return !super.accept(evt);
    }
    protected void appendOperationName(StringBuffer sb) {
        sb.append(" NOR ");
    }
}
