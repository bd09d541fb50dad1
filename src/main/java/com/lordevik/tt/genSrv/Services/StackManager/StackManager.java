/*
 * Builds and runs a protocol stack from the service's properties. init reads each layer.N group
 * into a named layer context, with layerDflt.* values as defaults, and links the layers through
 * chain.C lists and per-layer upLink/downLink keys. It then creates the named up and down hooks,
 * initializes every layer and starts every layer. Duplicate or unknown names, duplicate hooks and
 * link conflicts are logged and recorded, so the whole pass runs before init fails. Any failure
 * calls end() and is rethrown as ServiceInitialisationException. Layers share the manager's
 * scheduler, session counter and hook map, and remote callers reach a layer's published interface
 * by layer name.
 */
package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;
import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

/**
 * === PARAMETERS ===
 * <ul>
 * <li>layer.N = text name of handler class (with optional parameters)
 * <li>layerDflt.* = default values for layer.N parameters
 * <li>layer.N.id = instance name of this layer (must be unique)
 * <li>layer.N.debugger_all
 * <li>chain.C = comma- or semicolon-separated names of layer instances in a
 * vertical chain, lowest first. Links each adjacent pair: the upper layer gets
 * the lower one as its lower layer and the lower layer gets the upper one as
 * its upper layer. A layer whose link is already set causes a link conflict.
 * <li>&lt;layer name&gt;.upLink / .downLink = name of the layer to link above /
 * below
 * <li>&lt;layer name&gt;.upHook / .downHook = name of an up / down hook owned by
 * the layer (must be unique)
 * <li>All default parameters are inherited by all layer.N parts, but if they
 * define the same value in the layer.N part it overrides the default in the
 * layerDflt.* part.
 * <li>(see individual layer classes for other parameters)
 * </ul>
 */
public class StackManager extends RemoteService implements IStackManager {

	// === DEBUG
	public static final long DEBUG_MANAGER = 0x1;
	public static final long DEBUG_LAYER = 0x2;

	// === EVENTS
	// logged
	static final int IDEVENT_DUPLICATE_LAYERNAME = 1;
	/**
	 * Each id goes to logEvent with level 3 and the offending layer or hook name; the two
	 * link-conflict ids tell whether the target's lower or upper link was already set.
	 */
	static final int IDEVENT_UNKNOWN_LAYERNAME = 2;
	static final int IDEVENT_DUPLICATE_HOOKNAME = 3;
	static final int IDEVENT_LINKCONFLICT_LOWER = 4;
	static final int IDEVENT_LINKCONFLICT_UPPER = 5;

	// === INI tokens
	private static final String IDINI_LAYER_ROOT = "layer";
	private static final String IDINI_CHAIN_ROOT = "chain";
	/**
	 * Prefix of the reader whose keys fill in any key a layer.N group leaves out.
	 */
	private static final String IDINI_LAYERDFLT = "layerDflt";

	// === attributes
	private HashMap m_hmLayers = new HashMap();
	/**
	 * Keyed by hook name, which must be unique across all layers; makeHook rejects a name already
	 * present.
	 */
	private HashMap m_hmHooks = new HashMap();

	/**
	 * A new scheduler is made on each init, with this manager as host context.
	 */
	private Scheduler m_protocolScheduler;
	/**
	 * Raised by createSession and lowered by notifySessionClosed, both under the lock on this.
	 */
	private int m_sessionCount = 0;

	// === constructor
	public StackManager() throws RemoteException {
	}

	// === interlayer requests
	/**
	 * Returns an object which had been published by a layer to be accessed
	 * remotely.
	 */
	public Remote getPublishedInterface(String strLayerName) throws FailedRequestException {
		debug("Request itf for " + strLayerName);
		StackManagerLayerContext ctx = null;
		try {
			// contextForName has already logged the unknown-name event before it throws.
			ctx = contextForName(strLayerName);
		} catch (IllegalArgumentException ex) {
			throw new FailedRequestException("no layer " + strLayerName);
		}

		Remote itf = ctx.getPublishedInterface();
		// A layer that published nothing also fails, so callers never receive null.
		if (itf == null) {
			throw new FailedRequestException("no itf for layer " + strLayerName);
		}
		return itf;
	}

	/**
	 * Dumps statistics for all layers to the debug output.
	 */
	public void dumpStatistics() {
		// The first exception is logged and stops the dump, so any remaining layers are not
		// printed.
		try {
			Iterator i = m_hmLayers.values().iterator();
			StackManagerLayerContext protoCtx;
			while (i.hasNext()) {
				protoCtx = (StackManagerLayerContext) i.next();
				debug("Layer: " + protoCtx.getName() + ":\n    " + protoCtx.getStatisticsAsString());
			}
		} catch (Exception ex) {
			logEvent(ex);
		}
	}

	// === internal to layer
	public Scheduler getProtocolScheduler() {
		return m_protocolScheduler;
	}

	/**
	 * The creating layer is recorded so that ProtocolSession.close can notify that layer's
	 * context.
	 */
	public ProtocolSession createSession(IProtocolLayer layer) {
		ProtocolSession session = new ProtocolSession();
		session.setCreator(layer);
		synchronized (this) {
			m_sessionCount++;
		}
		return session;
	}

	/**
	 * Uses the same lock as createSession so that concurrent increments and decrements are not
	 * lost.
	 */
	void notifySessionClosed(ProtocolSession session) {
		synchronized (this) {
			m_sessionCount--;
		}
	}

	// === internal to MBean
	int getActiveSessionCount() {
		// Read without the lock.
		return m_sessionCount;
	}

	/**
	 * Only layers that have an MBean contribute a name, so the array can be shorter than the layer
	 * count, or empty.
	 */
	ObjectName[] getLayerMBeanNames() {
		List names = new ArrayList(m_hmLayers.size());

		Iterator i = m_hmLayers.values().iterator();
		while (i.hasNext()) {
			StackManagerLayerContext protoCtx = (StackManagerLayerContext) i.next();
			GenSrvManageableObject mb = protoCtx.getMBean();
			if (mb != null) {
				names.add(mb.getJmxName());
			}
		}

		return (ObjectName[]) names.toArray(new ObjectName[0]);
	}

	// === debug
	void debug(String s) {
		debug(DEBUG_MANAGER, s);
	}

	// === start
	public void init(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {
		String[] strArgs = context.getArgs();
		boolean isOk = true;
		// For example, a first argument "A" gives the id "StackManagerA"; with no arguments the id
		// stays "StackManager".
		StringBuffer sbId = new StringBuffer("StackManager");
		if (strArgs.length > 0)
			sbId.append(strArgs[0]);
		setId(sbId.toString());

		// Cleared so that a repeated init starts from empty maps.
		m_hmLayers.clear();
		m_hmHooks.clear();

		super.init(context, parent);
		m_protocolScheduler = new Scheduler();
		m_protocolScheduler.setHostContext(this);

		try {
			PropertyReader.PropertyGroup[] grps;

			PropertyReader r;
			PropertyReader servicePropertyReader = getPropertyReader();
			// Reads keys under layerDflt and falls back to the whole service property set; passed
			// to getAsGroups below as each layer group's defaults.
			PropertyReader dfltPropertyReader = new PropertyReader(servicePropertyReader, IDINI_LAYERDFLT);
			dfltPropertyReader.setDefaultReader(servicePropertyReader);

			debug("=== Loading Layers");
			grps = servicePropertyReader.getAsGroups(IDINI_LAYER_ROOT, dfltPropertyReader);

			for (int i = 0; i < grps.length; i++) {
				debug("Loading layer." + (i + 1));
				String strParams = grps[i].getMasterValue();
				PropertyReader layerPropertyReader = grps[i].getPropertyReader();

				StackManagerLayerContext protoCtx = new StackManagerLayerContext(this, strParams, layerPropertyReader);
				String strName = protoCtx.getName();
				// A second layer with the same name is logged and dropped, and loading goes on
				// with the other groups.
				if (m_hmLayers.containsKey(strName)) {
					logEvent(IDEVENT_DUPLICATE_LAYERNAME, 3, strName);
					isOk = false;
				} else {
					m_hmLayers.put(protoCtx.getName(), protoCtx);
					debug("Loaded " + protoCtx);
				}
			}

			debug("=== Chaining layers (bidirectional)");

			// Chain groups are read without the layer defaults.
			grps = servicePropertyReader.getAsGroups(IDINI_CHAIN_ROOT);
			for (int i = 0; i < grps.length; i++) {
				String strChain = grps[i].getMasterValue();
				debug("reading chain." + (i + 1) + " " + strChain);
				try {
					// Links made before a failing name in the chain stay in place.
					makeChain(strChain);
				} catch (IllegalArgumentException ex) {
					isOk = false;
				}

			}

			debug("=== Creating links and hooks");
			StackManagerLayerContext protoCtx;
			StackManagerLayerContext linkCtx;
			Iterator i = m_hmLayers.values().iterator();
			while (i.hasNext()) {
				protoCtx = (StackManagerLayerContext) i.next();

				// Reader scoped to the layer's name, so that keys such as "<name>.upLink" are
				// read.
				r = new PropertyReader(servicePropertyReader, protoCtx.getName());

				try {
					// links
					linkCtx = contextForProperty(r, "upLink");
					if (linkCtx != null)
						setUpperLayer(protoCtx, linkCtx);
					linkCtx = contextForProperty(r, "downLink");
					if (linkCtx != null)
						setLowerLayer(protoCtx, linkCtx);
				} catch (IllegalArgumentException ex) {
					isOk = false;
				}

				// Separate try so a link error does not skip hooks; an upHook failure still skips
				// downHook.
				try {
					// hooks
					makeHook(protoCtx, r, "upHook", UpHook.class);
					makeHook(protoCtx, r, "downHook", DownHook.class);
				} catch (IllegalArgumentException ex) {
					isOk = false;
				}
			}

			debug("=== Initializing layers");
			// Every layer is initialized before any layer is started; the first failure is
			// rethrown, so later layers are left uninitialized.
			Iterator i1 = m_hmLayers.values().iterator();
			while (i1.hasNext()) {
				protoCtx = (StackManagerLayerContext) i1.next();
				debug("initializing layer " + protoCtx.getName());
				try {
					protoCtx.init();
				} catch (Exception ex) {
					debug("! Error initializing layer " + protoCtx.getName());
					logEvent(ex);
					throw ex;
				}
			}

			debug("=== Starting layers");
			Iterator i2 = m_hmLayers.values().iterator();
			while (i2.hasNext()) {
				protoCtx = (StackManagerLayerContext) i2.next();
				debug("Starting layer " + protoCtx.getName());
				try {
					protoCtx.start();
				} catch (Exception ex) {
					debug("! Error Starting layer " + protoCtx.getName());
					logEvent(ex);
					throw ex;
				}
			}

			// Configuration errors are raised only after every layer has started; the catch below
			// then stops and ends them.
			if (!isOk) {
				throw new IllegalStateException("init failed");
			}
		} catch (Exception ex) {
			// Stops and ends whatever contexts are loaded and clears both maps before wrapping the
			// cause.
			end();
			logEvent(ex);
			throw new ServiceInitialisationException(getIdLocal(), ex);
		}
	}

	// === create MBean
	protected GenSrvStateManageableObject createMBean() throws NotCompliantMBeanException {
		return new StackManagerMgt(this);
	}

	/**
	 * For "a,b;c" the tokens are a, b and c, linked a-b and then b-c. Repeated delimiters yield no
	 * empty token, a single name links nothing, and an unknown name throws partway through the
	 * chain.
	 */
	private void makeChain(String strChain) throws IllegalArgumentException {
		// links
		String strLayer;
		StackManagerLayerContext thisLayerCtx;
		StackManagerLayerContext belowLayerCtx = null;
		StringTokenizer st = new StringTokenizer(strChain, ",;");
		while (st.hasMoreTokens()) {
			strLayer = st.nextToken();
			thisLayerCtx = contextForName(strLayer);
			if (belowLayerCtx != null) {
				setLowerLayer(thisLayerCtx, belowLayerCtx);
				setUpperLayer(belowLayerCtx, thisLayerCtx);
			}
			belowLayerCtx = thisLayerCtx;
		}
	}

	private void setLowerLayer(StackManagerLayerContext target, StackManagerLayerContext link) {
		// An existing link is never overwritten: the conflict is logged and thrown, and init
		// records the failure.
		if (target.hasLowerLayer()) {
			logEvent(IDEVENT_LINKCONFLICT_LOWER, 3, target.getName());
			throw new IllegalArgumentException("setLowerLayer");
		} else
			target.setLowerLayer(link.getLayer());
	}

	private void setUpperLayer(StackManagerLayerContext target, StackManagerLayerContext link) {
		if (target.hasUpperLayer()) {
			logEvent(IDEVENT_LINKCONFLICT_UPPER, 3, target.getName());
			throw new IllegalArgumentException("setUpperLayer");
		} else
			target.setUpperLayer(link.getLayer());
	}

	private StackManagerLayerContext contextForProperty(PropertyReader rdr, String strKey)
			throws IllegalArgumentException {
		// Returns null when the key is absent; a present but unknown name throws instead.
		String strName = rdr.getAsString(strKey, null);

		if (strName != null) {
			return contextForName(strName);
		}

		return null;
	}

	private StackManagerLayerContext contextForName(String strName) throws IllegalArgumentException {
		// The lookup trims the name, but the event logs it untrimmed.
		StackManagerLayerContext ctx = (StackManagerLayerContext) m_hmLayers.get(strName.trim());
		if (ctx != null) {
			return ctx;
		} else {
			logEvent(IDEVENT_UNKNOWN_LAYERNAME, 3, strName);
			throw new IllegalArgumentException();
		}
	}

	private void makeHook(ProtocolLayerContext ctx, PropertyReader rdr, String strKey, Class type) {
		String strName = rdr.getAsString(strKey, null);
		if (strName != null) {
			if (m_hmHooks.containsKey(strName)) {
				logEvent(IDEVENT_DUPLICATE_HOOKNAME, 3, strName);
				throw new IllegalArgumentException();
			} else {
				try {
					// Built through the type's no-arg constructor; if this fails the exception is
					// only logged and no hook is stored under the name.
					Hook hook = (Hook) type.newInstance();
					hook.setOwner(ctx);
					m_hmHooks.put(strName, hook);
					debug("Hook " + strName + " " + hook);
				} catch (Exception ex) {
					logEvent(ex);
				}
			}
		}
	}

	// === end all layers & hooks
	public void end() {
		StackManagerLayerContext context;

		// Every layer is stopped before any layer is terminated.
		Iterator i = m_hmLayers.values().iterator();
		while (i.hasNext()) {
			context = (StackManagerLayerContext) i.next();
			debug("Stopping " + context.getName());
			context.stop();
		}

		i = m_hmLayers.values().iterator();
		while (i.hasNext()) {
			context = (StackManagerLayerContext) i.next();
			debug("Terminating " + context.getName());
			context.end();
		}

		// After clearing, getHook and getPublishedInterface fail for every name until init runs
		// again.
		m_hmLayers.clear();
		m_hmHooks.clear();
		super.end();
	}

	// === getHook for a layer
	public Hook getHook(String strName) throws StackTopologyException {
		Hook hook = (Hook) m_hmHooks.get(strName);
		if (hook != null) {
			return hook;
		}

		// A missing name throws rather than returning null.
		throw new StackTopologyException("Can't find hook " + strName);
	}

	// === no dispatcher proxy (null)
	public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
		// This service supplies no event dispatcher proxy.
		return null;
	}
}
