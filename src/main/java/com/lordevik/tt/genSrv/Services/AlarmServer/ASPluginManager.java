package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.Pair;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Properties;
import java.util.Vector;

/**
 * Worker thread that delivers alarm events to the registered plugins in the order they were
 * queued, away from the caller's thread.
 */
public class ASPluginManager extends Thread { 
	public static final long DEBUG_LEVEL = 1;

	
	// *****************************************************************************************************************
	// VARIABLES
	// *****************************************************************************************************************
		private Collection<IAlarmServerPlugin> 		m_cASPlugins;
		AlarmServer 								m_server;
		private FilterResolver						m_filterResolver;
		
		public Collection<IAlarmServerPlugin> getcASPlugins() {
			return m_cASPlugins;
		}

		public FilterResolver getFilterResolver() {
			return m_filterResolver;
		}

		private enum OPERATION_TYPE {
			BEFORE_ACK,
			AFTER_ACK,
			BEFORE_INSERT,
			AFTER_INSERT,
			BEFORE_PURGE,
			AFTER_PURGE;
		};
		/**
		 * Queue of pending event batches, each with its operation type; it also serves as the
		 * monitor for wait and notify.
		 */
		private final Vector<Pair<Collection<IIntEvent>, OPERATION_TYPE>> m_ObjectProcess_sync = new Vector<Pair<Collection<IIntEvent>, OPERATION_TYPE>>();

	// *****************************************************************************************************************
	// CONSTRUCTOR
	// *****************************************************************************************************************
		public ASPluginManager(
				AlarmServer server) 
				throws
				PropertyException,
				ClassNotFoundException {
			super(ASPluginManager.class.getSimpleName());
			
			m_cASPlugins = Collections.synchronizedCollection(new ArrayList<IAlarmServerPlugin>());
			m_server = server;
			PropertyReader rdr = new PropertyReader(new Properties());
			// Filters are resolved against an empty property set, so plugins' filters get no
			// server properties.
			m_filterResolver = new FilterResolver(rdr, "");

			// The thread starts inside the constructor, so run may see the object before a
			// subclass constructor has finished.
			start();
		}
	// *****************************************************************************************************************
	// PUBLIC METHODS
	// *****************************************************************************************************************
		public void end() {
			// After interrupt, new batches are refused, but batches already queued are still
			// delivered by run.
			interrupt();
			unregisterAll();
		}

		/**	Register a new plugin to the Alarm Server.
		 * @param plugin plugin to be registered.
		 */
		public void register(IAlarmServerPlugin plugin) {
			debug(" Registering plugin " + plugin.getClass().getName() + "...");
			// A plugin is added before init, so it may get events even when init fails; the
			// failure is only logged.
			m_cASPlugins.add(plugin);
			debug(" Plugin " + plugin.getClass().getName() + " registered.");
			try {
				plugin.init(m_server, m_server.getPropertyReader());
			} catch (Exception ex) {
				debug(" Unexpected exception during plugin registration : " + ex.getMessage());
				m_server.logEvent(ex);
			}
		}
		
		/**	Unregister a plugin from the Alarm Server.
		 * @param plugin plugin to be unregistered.
		 */
		public void unregister(IAlarmServerPlugin plugin) {
			// Notice to the plugin it will be unregistered
			debug(" Unregistering plugin " + plugin.getClass().getName() + "...");
			// end is called before removal, so the plugin may still receive events while ending.
			plugin.end();
			m_cASPlugins.remove(plugin);
			debug(" Plugin " + plugin.getClass().getName() + " unregistered.");
		}
		
		/**	Unregister all plugins from the Alarm Server.
		 */
		public void unregisterAll() {
			
			synchronized(m_cASPlugins){
				// Copies to an array so unregister can remove from the collection without breaking
				// the iteration.
				IAlarmServerPlugin[] pluginArray = m_cASPlugins.toArray(new IAlarmServerPlugin[m_cASPlugins.size()]);
				for(IAlarmServerPlugin plugin : pluginArray){
					unregister(plugin);
				}
			}
		}
		
		protected void waitForObject() {
			synchronized (m_ObjectProcess_sync) {
				// A single if, not a loop: run checks the queue again after waking, so an early
				// wakeup is harmless.
				if(m_ObjectProcess_sync.size()==0){
					try {
						if(!isInterrupted()){
							m_ObjectProcess_sync.wait();	
						}
					} catch (InterruptedException ie) {
						m_server.debug("ASPluginManager : object process stopped", Log.DEBUG, this);
						// The interrupt flag is set again because catching InterruptedException
						// clears it and run's loop depends on it.
						interrupt();
					}
				}
			}
		}

		protected boolean isNextObjectToProcess() {
			synchronized (m_ObjectProcess_sync) {
				return m_ObjectProcess_sync.size()!=0;
			}
		}

		protected void addObjectToProcess(Collection<IIntEvent> c, OPERATION_TYPE kindOfAction) {
			synchronized (m_ObjectProcess_sync) {
				// Checked under the queue lock so that nothing is queued once shutdown has begun.
				if(!isInterrupted()){
					m_ObjectProcess_sync.add(new Pair<Collection<IIntEvent>, OPERATION_TYPE>(c, kindOfAction));
					m_ObjectProcess_sync.notify();
					m_server.debug("ASPluginManager : object process size = "+m_ObjectProcess_sync.size(), Log.DEBUG, this);
				}					
			}
		}
		
		private Pair<Collection<IIntEvent>,OPERATION_TYPE> getNextObjectToProcess() {
			synchronized (m_ObjectProcess_sync) {
				Pair<Collection<IIntEvent>,OPERATION_TYPE> result = null;
				result = m_ObjectProcess_sync.remove(0);
				return result;
			}
		}
		
		public void run(){
			// Keeps running after an interrupt until the queue is empty, so pending events are not
			// lost.
			while (!isInterrupted() || isNextObjectToProcess()) {
				
				try{
					waitForObject();
					if(!isInterrupted() || isNextObjectToProcess() ) {
						Pair<Collection<IIntEvent>,OPERATION_TYPE> eventsToManage = getNextObjectToProcess();
						// Holding the plugin lock keeps register and unregister from changing the
						// list while a batch is delivered.
						synchronized(m_cASPlugins){
							switch(eventsToManage.snd){
							case AFTER_ACK :
								for (IAlarmServerPlugin plugin : m_cASPlugins)
									try{
										plugin.afterAck(filter(eventsToManage.fst,plugin.getFdp()));
									} catch (Exception e) {
										m_server.logEvent(e);
									}
								m_server.debug("ASPluginManager : object process operation "+" = AFTER_ACK ", Log.DEBUG, this);
							break;
							case BEFORE_ACK :
								for (IAlarmServerPlugin plugin : m_cASPlugins)
									try{
										plugin.beforeAck(filter(eventsToManage.fst,plugin.getFdp()));
									} catch (Exception e) {
										m_server.logEvent(e);
									}
								m_server.debug("ASPluginManager : object process operation "+" = BEFORE_ACK ", Log.DEBUG, this);
							break;
							case BEFORE_INSERT :
								for (IAlarmServerPlugin plugin : m_cASPlugins)
									try{
										Collection<IIntEvent> ev2Notify = filter(eventsToManage.fst,plugin.getFdp());
										// Insert callbacks are skipped when nothing passes the
										// filter; ack and purge callbacks get the call even with
										// an empty collection.
										if(ev2Notify!=null && !ev2Notify.isEmpty())
											plugin.beforeInsert(ev2Notify);
									} catch (Exception e) {
										m_server.logEvent(e);
									}
								m_server.debug("ASPluginManager : object process operation "+" = BEFORE_INSERT ", Log.DEBUG, this);
							break;
							case AFTER_INSERT :
								for (IAlarmServerPlugin plugin : m_cASPlugins)
									try{
										Collection<IIntEvent> ev2Notify = filter(eventsToManage.fst,plugin.getFdp());
										if(ev2Notify!=null && ev2Notify.size()>0){
											m_server.debug(plugin.getClass().toString()+" : "+ev2Notify.size()+" alarms to be notified after filtering.", Log.DEBUG, this);
											plugin.afterInsert(ev2Notify);
										}	
									} catch (Exception e) {
										m_server.logEvent(e);
									}
								m_server.debug("ASPluginManager : object process operation "+" = AFTER_INSERT ", Log.DEBUG, this);
							break;
							case BEFORE_PURGE :
								for (IAlarmServerPlugin plugin : m_cASPlugins)
									try{
										plugin.beforePurge(filter(eventsToManage.fst,plugin.getFdp()));
									} catch (Exception e) {
										m_server.logEvent(e);
									}
								m_server.debug("ASPluginManager : object process operation "+" = BEFORE_PURGE ", Log.DEBUG, this);
							break;
							case AFTER_PURGE :
								for (IAlarmServerPlugin plugin : m_cASPlugins)
									try{
										plugin.afterPurge(filter(eventsToManage.fst,plugin.getFdp()));
									} catch (Exception e) {
										m_server.logEvent(e);
									}
								m_server.debug("ASPluginManager : object process operation "+" = AFTER_PURGE ", Log.DEBUG, this);
							break;
							}
						}
					}
				}
				catch (Exception e){
					m_server.debug(e,Log.EXCEPTION , this);
				}
			}	
		}

		/**	Notify all plugins in the Plugin Manager that callback <code>beforeAck()</code>
		 * needs to be called.
		 * @param cExtAlarm collection of <code>IIntEvent</code> to be passed to the plugin.
		 */
		public void notifyBeforeAck(Collection<IIntEvent> cExtAlarm) {
			addObjectToProcess(cExtAlarm,OPERATION_TYPE.BEFORE_ACK);
		}
		
		/**	Notify all plugins in the Plugin Manager that callback <code>afterAck()</code>
		 * needs to be called.
		 * @param cExtAlarm collection of <code>IIntEvent</code> to be passed to the plugin.
		 */
		public void notifyAfterAck(Collection<IIntEvent> cExtAlarm) {
			addObjectToProcess(cExtAlarm,OPERATION_TYPE.AFTER_ACK);
		}
		
		/**	Notify all plugins in the Plugin Manager that callback <code>beforeInsert()</code>
		 * needs to be called.
		 * @param cExtAlarm collection of <code>IIntEvent</code> to be passed to the plugin.
		 */
		public void notifyBeforeInsert(Collection<IIntEvent> cExtAlarm) {
			addObjectToProcess(cExtAlarm,OPERATION_TYPE.BEFORE_INSERT);
		}
		
		/**	Notify all plugins in the Plugin Manager that callback <code>afterInsert()</code>
		 * needs to be called.
		 * @param cExtAlarm collection of <code>IIntEvent</code> to be passed to the plugin.
		 */
		public void notifyAfterInsert(Collection<IIntEvent> cExtAlarm) {
			addObjectToProcess(cExtAlarm,OPERATION_TYPE.AFTER_INSERT);
		}
		
		/**	Notify all plugins in the Plugin Manager that callback <code>beforePurge()</code>
		 * needs to be called.
		 * @param cExtAlarm collection of <code>IIntEvent</code> to be passed to the plugin.
		 */
		public void notifyBeforePurge(Collection<IIntEvent> cExtAlarm) {
			addObjectToProcess(cExtAlarm,OPERATION_TYPE.BEFORE_PURGE);
		}
		
		/**	Notify all plugins in the Plugin Manager that callback <code>afterPurge()</code>
		 * needs to be called.
		 * @param cExtAlarm collection of <code>IIntEvent</code> to be passed to the plugin.
		 */
		public void notifyAfterPurge(Collection<IIntEvent> cExtAlarm) {
			addObjectToProcess(cExtAlarm,OPERATION_TYPE.AFTER_PURGE);
		}
			
	// *****************************************************************************************************************
	// PRIVATE METHODS
	// *****************************************************************************************************************
	

		/**	Filter a collection of <code>IIntEvent</code> to a collection of <code>IIntEvent</code>
		 * using the given filter.
		 * @param cExtAlarm collection of <code>IIntEvent</code> to be filtered.
		 * @param fdp filter.
		 * @return all <code>IIntEvent</code> which pass the filter.
		 */
		private Collection<IIntEvent> filter(Collection<IIntEvent> cExtAlarm, IFdp fdp) throws FdpResolutionException {
			// Always returns a new list, possibly empty, and never null; the batch given in is not
			// changed.
			Collection<IIntEvent> eventsToNotify = new ArrayList<IIntEvent>();
			for(IIntEvent event : cExtAlarm) {
				if(m_filterResolver.isAccepted(event, fdp)){
					eventsToNotify.add(event);	
				}
			}
			return eventsToNotify;
		}
		
		private void debug(String strDbg) {
			m_server.debug(DEBUG_LEVEL, strDbg);
		}
}
