/*
 * Wraps another exception as a loggable purge error: each instance reports event 1 with the
 * wrapped exception's text as its only parameter, keeps the original as the nested exception, and
 * shares one event factory made on first construction.
 */
package com.lordevik.tt.genSrv.Services.Purge;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;

public class PurgeException extends LoggableException {
	  static final long serialVersionUID = -6093490054165364501L;
	  private static LogEventFactory g_eventFactory = null;
        // =========================================================
        // Constructor
        // =========================================================
        public PurgeException(Exception ex) 
        {
		// LogEVent specific parameter.
	    super( null,"Purge");
	    if(g_eventFactory == null) {
	        g_eventFactory = new LogEventFactory(getClass());
	    }
	    m_eventFactory = g_eventFactory;
        
            m_iEventId = 1;
            // ex must not be null, since its toString is called here to build the event parameter.
            String[] params = {ex.toString()};
            m_eventParams = params;
            setNestedException(ex);
    }
}
