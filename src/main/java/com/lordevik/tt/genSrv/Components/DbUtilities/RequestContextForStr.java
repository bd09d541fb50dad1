/*
 * A request context that also caches StrSumUpContainer objects by collect id for lookups during
 * the request.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Modules.Financial.StrSumUpContainer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class RequestContextForStr extends RequestContext {
    /**
     * Keys come from getCollectID; a later container with the same id replaces the earlier one.
     */
    private HashMap m_strCache = new HashMap();

    public RequestContextForStr(IDebug debug) {
	super(debug);
    }

    public void addStrCollection(Collection strcontainers) {
	Iterator iter = strcontainers.iterator();
	while (iter.hasNext()) {
	    // Elements that are not StrSumUpContainer raise ClassCastException.
	    StrSumUpContainer element = (StrSumUpContainer) iter.next();
	    this.m_strCache.put(element.getCollectID(), element);

	}
    }

    public StrSumUpContainer getStr(Integer collect_id) {
	// Returns null for an unknown id; closing leaves the cache intact because releaseChild is not
	// overridden.
	return (StrSumUpContainer) this.m_strCache.get(collect_id);
    }
}
