/*
 * Defines one method that accepts any java.util.EventObject for dispatch.
 */
package com.lordevik.tt.genSrv.spi;

import java.util.EventObject;

public interface EventDispatcher {
	
    public void dispatchEvent( final EventObject event );

}
