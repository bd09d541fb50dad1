package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

/**
 * Fdp fixed to the tree handler id "PARK".
 */
public class TopologieTreeEventFdp extends TreeManagerEventFDP {
    
    /**
     * This Fdp to filter on the topology Events.
     * for all mobiles.
     */
  
        /**
         * SerialID
         */
        private static final long serialVersionUID = 8528420512620871055L;

        /**
         * Constructor.
         */
        public TopologieTreeEventFdp() {
            super("PARK");
        }
}
