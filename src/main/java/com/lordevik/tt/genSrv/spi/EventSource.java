/*
 * Marker interface with no methods, parameterised by a java.util.EventListener subtype L.
 */
package com.lordevik.tt.genSrv.spi;

import java.util.EventListener;

public interface EventSource<L extends EventListener> {
	
}
