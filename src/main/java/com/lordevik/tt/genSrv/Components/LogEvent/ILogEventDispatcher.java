package com.lordevik.tt.genSrv.Components.LogEvent;

import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/** Entry point to the events logging service.
 *  It distributes LogEvent to all subscribed
 *  EventLogger
 */
public interface ILogEventDispatcher {
	
	/** Init method
	 *  Will instantiate and ask init to each
	 *  EventLogger
	 */
	public void init(PropertyReader rdr) throws PropertyException, ModuleLoadException, EventLogIOException;

	/** End method
	 *  Will call end to each EventLogger
	 */
	public void end();

	/** Log event
	 */
	public boolean log(LogEvent e);

	/** Return EventLogger with given id
	 */
	public EventLogger getLogger(String id);

	/** Return list of EventLogger
	 */
	public EventLogger[] getLoggers();
	
  /** Interface for listening changes in loggers
   */
  public static interface LoggerChangedListener {
    /**
     * Receives the dispatcher whose set of loggers changed.
     */
    public void loggersChanged(ILogEventDispatcher loggerFactory);
  }

  /** Add a LoggerChangedListener
   */
  public void addLoggersChangedListener(LoggerChangedListener listener);
  
  /** Remove a LoggerChangedListener
   */
  public void removeLoggersChangedListener(LoggerChangedListener listener);
  
}
