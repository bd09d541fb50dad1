package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

/** Filter Definition Parameters for TreeManager events.
 */
public class ViewTreeEventFdp extends TreeManagerEventFDP {
    private static final long serialVersionUID = -7241589926598826891L;

    /** Creates FDP for the "VIEW" TreeHandler
     * 
     */
    public ViewTreeEventFdp() {
        // Fixes the tree handler id to "VIEW" for every instance.
        super("VIEW");
    }
}
