package com.lordevik.tt.genSrv.Components.LogEvent;

import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Routes each event to the loggers that its factory's resource maps to its id. Events with no
 * mapping go to the default logger, which may be local or remote.
 */
public class LogEventDispatcher implements ILogEventDispatcher 
{
	// IniFile identifier used to read the loggers configuration
	private static final String IDINI_LOGGER_ROOT = "logger.";
	private static final String IDINI_REMOTE_LOGGER_ROOT = "remoteLogger.";
	private static final String IDINI_DEFAULT_LOGGER_ID = "defaultLogger.id";
	
	// The Loggers
	private Hashtable<String,EventLogger> m_loggers = new Hashtable<String,EventLogger>();
	// names of remote Loggers
	private Vector<String> m_remoteLoggers = new Vector<String>();
	
	// Map from event factory to event map (mapping event id to a subset of loggers)
	private Hashtable<LogEventFactory,EventMap> m_factories = new Hashtable<LogEventFactory,EventMap>();
	
	private EventLogger m_defaultLogger = null;
	private ServiceManagerObserver m_smObserver;
	private String m_strDefaultRemoteLoggerId;
	
	private Vector<LoggerChangedListener> m_changeListeners = new Vector<LoggerChangedListener>();

	/** initialize the dispatcher usually called after instantiation */
	public void init(PropertyReader rdr) throws PropertyException, 
												ModuleLoadException, 
												EventLogIOException 
	{
		// Releases anything from an earlier init, so calling init twice does not leave stale
		// loggers or mappings behind.
		end(); // Clean up

		// read the default logger id
		String strDefaultLoggerId = rdr.getAsString(IDINI_DEFAULT_LOGGER_ID);
		
		// First, try to load local EventLoggers
		for (int i=1;true;i++)
		{
			// Keys are numbered from 1 with no gaps: "logger.1", "logger.2", and so on. The first
			// missing index ends the scan, so any entry after a gap is ignored.
			String strRoot = IDINI_LOGGER_ROOT + i;
			
			EventLogger logger; 
			try
			{
				// read the EventLogger class
				Class c = rdr.getAsClass(strRoot);
				
				logger = (EventLogger)c.newInstance();
			}
			catch (MissingPropertyException e)
			{
				// no more local logger try remote logger now
				break;
			}
			catch (Exception e)
			{
				// Any failure other than a missing key aborts the whole init, including a class
				// that cannot be created or is not an EventLogger.
				throw new ModuleLoadException(strRoot,e);
			}
		
			// The logger reads its own keys under its prefix, for example "logger.1.x". The
			// default reader supplies the values it does not define itself.
			PropertyReader r = new PropertyReader(rdr,strRoot);
			r.setDefaultReader(rdr);

			// initialize the logger
			try
			{
				logger.init(r);
				// keep track of current logger (local or remote) to quickly
				// connect if needed
				String strId = logger.getId();
				// Loggers are keyed by the id they report. If two loggers report the same id, the
				// later one replaces the earlier.
				m_loggers.put(strId, logger);
				if (strDefaultLoggerId.compareTo(strId) == 0)
				{
					m_defaultLogger = logger;	
				}
			}
			catch (RemoteException e)
			{
				// should not happen for local logger
			}
		}
		
		// Some local loggers were instantiated - possibly remote logger have
		// been specified as well.
		// In order to avoid a dependency between the startup of the client and
		// the startup of the server, this event dispatcher tries to
		// lookup remote logger here, and connects to the ServiceManager.
		
		// try to retrieve remote logger names and bind to each of them
		boolean flgTryRemote = true;
		// loop over all property, with index until exception is thrown
		for (int i = 1; true; i++)
		{
			// Remote ids are numbered the same way ("remoteLogger.1", ...). Every id is recorded
			// even when the connection fails, so the SM observer can bind it later.
			String strRemoteRoot = IDINI_REMOTE_LOGGER_ROOT + i;
		
			try
			{
				String strId = rdr.getAsString(strRemoteRoot)	;
				// add remote logger id
				m_remoteLoggers.addElement(strId);
				// check for default logger
				if (strDefaultLoggerId.compareTo(strId) == 0)
				{
					m_strDefaultRemoteLoggerId = strId;	
				}
				
				// After the first failed lookup the rest are skipped. They are retried when the
				// observer is told the SM is up.
				if (flgTryRemote)
				{
					try
					{
						EventLogger remoteLogger = 
							ServiceManagerConnection.getEventLogger(strId);
						if (null != remoteLogger)
						{
							debug("Connected to remote logger " + strId);
							// A remote default logger becomes m_defaultLogger once connected.
							m_loggers.put(strId, remoteLogger);
							if (strId.equals(m_strDefaultRemoteLoggerId))
							{
								m_defaultLogger = remoteLogger;
							}
						}
					}
					catch (Exception ex)
					{
						// remote loggers not reachable, stop trying for the remaining ones
						flgTryRemote = false;
					}
				}
			}
			catch (MissingPropertyException missing)
			{
				// no more remote logger
				break;
			}
		}

		// everything is loaded, now connect to SM, so we have to
		// hook on service manager connection in order to get notified
		// when the SM comes back
		m_smObserver = new ServiceManagerObserver();
		// The observer is registered before the default-logger check, so it stays registered even
		// when init then throws.
		ServiceManagerConnection.addObserver(m_smObserver);
		
		// if neither a local nor a remote default logger was instanciated
		// the configuration is incorrect
		if (null == m_defaultLogger && null == m_strDefaultRemoteLoggerId)
		{
			// This is only thrown when the default id matches neither a local logger id nor any
			// listed remote id. Whether a remote default actually connected is not checked.
			throw new InvalidPropertyException(rdr,
											IDINI_DEFAULT_LOGGER_ID,
											"loggerId",
											strDefaultLoggerId);
		}
	}
	
	/** called when the dispatcher is no longer used */
	public void end()
	{
		// Remote loggers are also in m_loggers while they are connected, so end() is called on
		// them as well.
		Enumeration<EventLogger> e = m_loggers.elements();
		while (e.hasMoreElements())
		{
			EventLogger logger = e.nextElement();
			try
			{
				logger.end();
			}
			catch (RemoteException ex)
			{
				// TODO how to cope with remote exception ?
			}
		}		
		// m_strDefaultRemoteLoggerId and the SM observer are not reset here.
		m_loggers.clear();
		m_remoteLoggers.removeAllElements();
		m_factories.clear();
		m_defaultLogger = null;
	}
	
	/** Performs the logging of event */
	public boolean log(LogEvent e)
	{
		// An EventMap is built lazily the first time each factory is seen. Its mappings reflect
		// the loggers known at that moment.
		LogEventFactory f = e.getFactory();
		EventMap m = m_factories.get(f);
		if (m == null)
		{
			m = new EventMap(f);
			m_factories.put(f,m);
		}
		return m.dispatch(e);
	}

	/** Retrieves the EventLogger designed by its id */
	public EventLogger getLogger(String strId)
	{
		return m_loggers.get(strId);
	}

	/** Retrieves all known EventLoggers */
	public EventLogger[] getLoggers()
	{
		// The array is sized first, then filled from the enumeration. This assumes m_loggers does
		// not change in between.
		int iMax = m_loggers.size();
		EventLogger[] loggers = new EventLogger[iMax];
		Enumeration<EventLogger> e = m_loggers.elements();
		for (int i=0;i<iMax;i++)
			loggers[i] = e.nextElement();
		return loggers;
	}

	/** Adds a change listener for EventLogger change */
	public void addLoggersChangedListener(LoggerChangedListener listener)
	{
		m_changeListeners.add(listener);
	}
	
	/** Removes a change listener for EventLogger change */
	public void removeLoggersChangedListener(LoggerChangedListener listener)
	{
		m_changeListeners.remove(listener);
	}

	private void fireLoggersChanged()
	{
		for (LoggerChangedListener listener:m_changeListeners)
		{
			listener.loggersChanged(this);
		}
	}
	
	// in order to provide kind of same bebaviour for local logger and remote logger,
	// use an observer that takes care to lookup for remote loggers and then need
	// to be notified when the ServiceManager comes up to get the remote logger
	// or dismiss it when the service manager goes down
	class ServiceManagerObserver implements java.util.Observer
	{
		/**
		 * obj must be a Boolean carrying the SM up/down state; any other value fails the cast.
		 */
		public void update(Observable obs, Object obj)
		{
			boolean isUp = ((Boolean)obj).booleanValue();
			debug("SM: up = " + isUp);
			if (isUp)
			{
				// get all remote logger
				Enumeration<String> e = m_remoteLoggers.elements();
				while (e.hasMoreElements())
				{
					String strId = e.nextElement();
					debug("Binding to remote logger " + strId);
					// connect and retrieve the remote logger from the service manager
					// (it doesn't matter if there is a service manager)					
					try
					{
						EventLogger logger = ServiceManagerConnection.getEventLogger(strId);
						if (null != logger)
						{
							debug("Connected to remote logger " + strId);
							m_loggers.put(strId, logger);
							// A remote default logger becomes m_defaultLogger once bound.
							if (strId.equals(m_strDefaultRemoteLoggerId))
							{
								m_defaultLogger = logger;
							}
						}
					}
					catch (AbortedRequestException ex)
					{
						// Should occur only if SM shuts down before the 
						// logger has not been retreived.
					}
				}
				// all remote logger have been binded, now update mapping

				Enumeration<LogEventFactory> factories = m_factories.keys();
				while (factories.hasMoreElements())
				{
					LogEventFactory f = factories.nextElement();
					EventMap m = m_factories.get(f);
					// addMappings only adds loggers; it never removes them. Duplicates are
					// skipped, so existing maps gain the newly bound remote loggers.
					m.addMappings(f);					
				}				
			}
			else
			{
				// remove all remote logger
				for (String strLogger : m_remoteLoggers)
				{
					// On SM down the remote loggers leave m_loggers, but they stay in the
					// EventMaps. They are dropped from a map only when a call to them throws
					// RemoteException.
					if (strLogger.equals(m_strDefaultRemoteLoggerId))
					{
						m_defaultLogger = null;
					}
					m_loggers.remove(strLogger);
				}
			}
			fireLoggersChanged();		
		}
	}


	// manages the mapping between the event Ids and the subset of EventLoggers
	// accepting the events. This mapping is the intersection
	// of the accepted events for the loggers and the events that are part
	// of the namespace.
	class EventMap
	{
		EventMap (LogEventFactory f)
		{
			addMappings(f);
		}
		
		void addMappings(LogEventFactory f)
		{
			// Get the message resource related to the factory
			// get the event id as keys
			// foreach registered logger 
			//   if there is no such key in the resource or an exception on the connection 
			//   occurs, do not register the connection
			//   else register the logger for the key 

			try 
			{
				ResourceBundle res = ResourceBundle.getBundle(f.getMessageResource());
		
				Enumeration<EventLogger> e = m_loggers.elements();
				while (e.hasMoreElements())
				{
					EventLogger logger = e.nextElement();
					try 
					{
						String strId = IDINI_LOGGER_ROOT + logger.getId();
						// The value is a list of integer ids separated by comma, space or tab, for
						// example "1, 5\t7". A token that is not an integer throws
						// NumberFormatException out of this method.
						StringTokenizer st = new StringTokenizer(res.getString(strId), ", \t");
						while (st.hasMoreTokens())
						{
							Integer key = Integer.valueOf(st.nextToken());

							Vector<EventLogger> vLoggers = m_htEventToLoggers.get(key);
							if (vLoggers == null) 
							{
								vLoggers = new Vector<EventLogger>();
								m_htEventToLoggers.put(key,vLoggers);
							}
							if (!vLoggers.contains(logger))
							{
								vLoggers.addElement(logger);
							}
						}
					} 
					catch (MissingResourceException ex) 
					{ 
						// TODO log the exception 
					} 
					catch (RemoteException exRPC)
					{
						// TODO log the exception							
					}
				}
			} 
			catch (MissingResourceException ex) 
			{ 
				// no resource for this factory, only the parent mappings apply
			}
			
			// do the same with parent
			f = f.getParent();
			// Parents are merged recursively, so a child's ids and its parents' ids accumulate in
			// one map.
			if (f != null) 
				addMappings(f);
		}
		
		boolean dispatch(LogEvent evt)
		{
			boolean flgRet = true;
			// Returns true when no logger refuses the event. An id mapped to an empty vector
			// delivers nothing and still returns true.
			Integer key = Integer.valueOf(evt.getId());
			Vector<EventLogger> vLoggers = m_htEventToLoggers.get(key);
			
			if (vLoggers != null)
			{
				Enumeration<EventLogger> e = new Vector<EventLogger>(vLoggers).elements();
				while (e.hasMoreElements())
				{
					EventLogger logger = e.nextElement();
					try
					{
						if (!logger.log(evt))
							flgRet = false;
					}
					catch (RemoteException ex)
					{
						// no need to save this value, keep keys as it
						vLoggers.removeElement(logger);
					}
				}
			}
			else // no such key registered in resource
			if (m_defaultLogger != null)
			{
				// dispatch the event to the default logger next to send it to
				// the console
				try
				{
					flgRet = m_defaultLogger.log(evt);
				}
				catch (RemoteException e)
				{					
					// the loggers was previously removed
				}
			}
			
			return flgRet;
		}
		
		/**
		 * This is built in an instance initializer, which runs before the constructor body, so the
		 * map exists when the constructor calls addMappings.
		 */
		Hashtable<Integer, Vector<EventLogger>> m_htEventToLoggers;
		{
			m_htEventToLoggers = new Hashtable<Integer, Vector<EventLogger>>();
		}

	}

	void debug(String s)
	{
		// LOGEVENT (512) is the debug category passed to ApplicationContext.debug.
		ApplicationContext.debug(DebugMasks.LOGEVENT,s);
	}
}
