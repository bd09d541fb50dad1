/*
 * Runs a message hub that carries messages between registered clients and pluggable transport
 * modes. init reads properties and builds everything in a fixed order: transport modes, stream
 * codecs, contact addresses, external sources, the shared spooler, persisted filters and clients,
 * and the ack-of-receipt manager. It then starts each transport mode's processes. Outgoing
 * messages from queueMessage are resolved to a contact address, stamped, and handed to that
 * address's transport mode. Transport modes report arriving messages to notifyArrivingMessage,
 * which matches them against the filter-to-client-ids map and dispatches them through each
 * client's PersistentThreadDecoupler. Filters, registered client ids and pending acks of receipt
 * are kept in files so they survive a restart.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;
import com.lordevik.tt.genSrv.Components.spool.SpoolEntry;
import com.lordevik.tt.genSrv.Components.spool.SpoolProcessor;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.messageService.store.ContactAddressIniFileStorageMgr;
import com.lordevik.tt.genSrv.Services.messageService.store.ContactAddressLoadableManager;
import com.lordevik.tt.genSrv.Services.messageService.store.ExternalSourceIniFileStorageMgr;
import com.lordevik.tt.genSrv.Services.messageService.store.ExternalSourceLoadableManager;
import com.lordevik.tt.genSrv.Services.messageService.store.IniFileContactAddressLM;
import com.lordevik.tt.genSrv.Services.messageService.store.IniFileExternalSourceLM;
import com.lordevik.tt.genSrv.Services.messageService.store.Storable;
import com.lordevik.tt.genSrv.Services.messageService.store.StorageManager;
import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.management.NotCompliantMBeanException;

/**
 * Acts as the remote service that clients call and as the host that each loaded transport mode is
 * given in its init call. Every field except the few set at declaration stays null until
 * init(ServiceContext, RemoteService) has run, so other methods must not be called before it.
 */
public class MessageService extends RemoteService implements IMessageService,
        ITransportModeHost {

    static final long serialVersionUID = 1421203639605113058L;

    /**
     * Event id logged at level 2 when the reception spooler reaches its upper limit and
     * arriving-message notification is suspended.
     */
    private static int IDEVENT_LIMIT_UP_SPOOLER = 1;

    /**
     * Event id logged at level 1 when the reception spooler falls back to its lower limit and
     * notification resumes.
     */
    private static int IDEVENT_LIMIT_DOWN_SPOOLER = 2;

    /**
     * Event id used when a queued message has a null body; such a message is only logged and still
     * queued.
     */
    private static int IDEVENT_NULL_BODY = 3;

    // the property keys
    public static final String IDINI_CONFIGROOT = "configRoot";

    /**
     * Key for the file that stores the filter map; it is resolved against the config root, and the
     * clients file path is derived from it.
     */
    public final String IDINI_FILTERS_PERSISTENCE_FILE = "filtersPersistenceFile";

    /**
     * Key for the ack-of-receipt persistence file; when it is absent, a file named
     * AckRcptManager.map in the spooler directory is used.
     */
    public final String IDINI_ACK_RCPT_PERSISTENCE_FILE = "ackRcptPersistenceFile";

    /**
     * Prefix of the properties that configure the reception Spooler, read through a sub
     * PropertyReader.
     */
    public final String IDINI_SPOOLER_ROOT = "spooler";

    /**
     * Root of the property groups that each name, as their master value, a transport mode class to
     * instantiate.
     */
    public final String IDINI_TM_ROOT = "tm";

    /**
     * Prefix followed by 1, 2, 3 and so on for ordered stream codecs; the trailing dot makes keys
     * such as scodec.1.
     */
    public final String IDINI_SCODEC_ROOT = "scodec.";

    /**
     * Prefix followed by an index for codecs that are reachable only by alias; each entry must
     * give an alias.
     */
    public final String IDINI_NAMED_CODEC = "namedCodec.";

    /**
     * Key for this service's own sender name, which queueMessage stamps as the source of every
     * outgoing message.
     */
    public final String IDINI_DEST_MYSELF = "dests.Myself";

    // the debug level
    public static final long DEBUG_LEVEL = 1;

    // for client id managment
    private final String CLIENT_ID_MYSELF = "";

    // the current directory of the component
    private File m_configRoot;

    // the managers for contact addresses
    private transient StorageManager m_smContactAddr;

    /**
     * Loads the contact addresses at init; each loaded address is also passed to
     * m_smContactAddr.store.
     */
    private transient ContactAddressLoadableManager m_lmContactAddr;

    // the managers for external sources
    private transient StorageManager m_smExternalSources;

    /**
     * Loader for external sources; it is given every loaded transport mode and its load is called
     * once during init.
     */
    private transient ExternalSourceLoadableManager m_lmExternalSources;

    // the registered clients
    private Map<String, PersistentThreadDecoupler> m_mapClientIDtoPTD;

    // Collection of filters (load/save when add/remove
    private MultiHashMap<IMessageFilter, String> m_mapMsgFilterToClientID;

    // serialization File
    private File m_filePersistenceFilters;

    // local spooler for arriving message
    private Spooler m_spoolerMsg;

    // this Listener limits spooler entries to accept
    private PersistentThreadDecouplerListener m_ptdListenerMsgRcv;

    // for synchronization
    private Object m_lockPtdMsgRcv = new Object();

    /**
     * Guarded by m_lockPtdMsgRcv: false while the spooler is above its upper limit, and
     * notifyArrivingMessage waits on the lock until it turns true again.
     */
    private boolean m_bNotifyArrivingAvailable = true;

    // manager of ack of receipt
    private AckRcptManager m_ackRcptManager = null;

    // contains messageID_ClientId of message that should be cancelled
    private Set<String> m_cancelSet;

    // managers
    // mapping of the names for receipt (string) and the TransportMode object
    private Map<String, ITransportMode> m_mapAliasToTM;

    // info on MYSELF
    private String m_strDestMyself;

    // a map for contact addresses indexed by name
    private Map<String, IContactAddress> m_mapCANameToContactAddress;

    // a list of stream codecs
    private List<IStreamCodec> m_lStreamCodec;

    // a map for "named" stream codecs
    private Map<String, IStreamCodec> m_mapCodecForAlias = new HashMap<String, IStreamCodec>();

    // a file containing all clients registered, to know what file should be
    // emptied once the filter file is read
    private File m_fileClientsRegistered;

    /**
     * Does no setup of its own; all collections and managers are built later in init.
     */
    public MessageService() throws RemoteException {
    }

    /**
     * Builds the service id from "MessageService" plus the first argument, for example args {"2",
     * "x"} give "MessageService2", and sets it before calling super.init. Any exception from the
     * private init is logged and rethrown wrapped in a ServiceInitialisationException that carries
     * this id.
     */
    public void init(ServiceContext context, RemoteService parent)
            throws ServiceInitialisationException {
        String[] strArgs = context.getArgs();
        StringBuffer sbId = new StringBuffer("MessageService");
        // Only the first argument is used; with no arguments the id is plain "MessageService".
        if (strArgs.length > 0) {
            sbId.append(strArgs[0]);
        }
        setId(sbId.toString());
        super.init(context, parent);

        try {
            // The property reader used here is the one provided by the parent service after
            // super.init has run.
            init(getPropertyReader());
        } catch (Exception ex) {
            logEvent(ex);
            throw new ServiceInitialisationException(getId(), ex);
        }
    }

    /**
     * The order of the steps matters. Loaders need the transport modes already in m_mapAliasToTM.
     * The restored decouplers and the spool purge of dropped clients need the spooler. The ack
     * manager's default file lives in the spooler directory. Transport mode processes start only
     * once all of this exists. The empty client id for the service itself is placed in the client
     * map with a null decoupler, so that acks queued by the service pass queueMessage's client
     * check.
     */
    private void init(PropertyReader prp) throws Exception {
        // init collections
        m_mapClientIDtoPTD = Collections
                .synchronizedMap(new HashMap<String, PersistentThreadDecoupler>());
        // Only the client map is wrapped as synchronized, because register, disconnect and
        // notifyArrivingMessage reach it from different callers.
        m_mapAliasToTM = new HashMap<String, ITransportMode>();
        m_mapCANameToContactAddress = new HashMap<String, IContactAddress>();
        m_lStreamCodec = new LinkedList<IStreamCodec>();
        m_mapMsgFilterToClientID = new MultiHashMap<IMessageFilter, String>();
        // Duplicates are switched off on this map before any filter is added.
        m_mapMsgFilterToClientID.setDuplicatesAvailable(false);

        // for MYSELF, postes directs
        m_mapClientIDtoPTD.put(CLIENT_ID_MYSELF, null);

        // current directory
        initConfigRoot(prp);

        // to manage cancellation of msg
        m_cancelSet = new TreeSet<String>();

        // load the Transport Modes
        initTransportModes(prp);

        // load the stream codecs
        initStreamCodecs(prp);

        // init storage and load managers (contact addrs and ext sources
        initStorageAndLoadManagers(prp);

        // init ContactAddresses
        initContactAddresses(prp);

        // loading external sources
        debug("===");
        debug("= Load external sources");
        debug("===");
        // External sources are loaded only after initStorageAndLoadManagers has given the loader
        // the transport modes.
        m_lmExternalSources.load();

        // creation of the spooler
        debug("creation of the messages Spooler");
        // attach Spooler
        PropertyReader r0 = new PropertyReader(prp, IDINI_SPOOLER_ROOT);
        // The spooler reads its settings from the spooler.* keys; one spooler is shared by every
        // client's PersistentThreadDecoupler.
        SpoolerConfig spCfg = new SpoolerConfig(r0);
        m_spoolerMsg = new Spooler(this, spCfg);

        // and now load filters (de-serialize file) and clients
        initMessageFilters(prp);

        // load ack of receipt manager
        m_ackRcptManager = new AckRcptManager(prp.getAsFile(
                IDINI_ACK_RCPT_PERSISTENCE_FILE, m_spoolerMsg.getDirectory(),
                "AckRcptManager.map"));

        // If either process of any transport mode fails to start, init aborts with a
        // ServiceInitialisationException that names that mode's alias.
        debug("Start unqueue and check messages processes for all TransportModes");
        for (ITransportMode element : m_mapAliasToTM.values()) {
            if (!element.startUnqueueProcess()) {
                throw new ServiceInitialisationException(getId(),
                        "Can not start the unqueue process for TransportMode "
                                + element.getAliasName());
            }
            // The check-message process is started only after that mode's unqueue process started
            // successfully.
            if (!element.startCheckMsgProcess()) {
                throw new ServiceInitialisationException(getId(),
                        "Can not start the checkMessage process for TransportMode "
                                + element.getAliasName());
            }

        }

        // set Listener to manage grow of Spoolers

        m_ptdListenerMsgRcv = new MsgRcvPTDListener();

        // The receive listener exists only from here on; register attaches it to each new
        // decoupler, while the decouplers restored from disk in initMessageFilters are created
        // without it.
        debug("===========================================");
        debug("= end of init ");
        debug("===========================================");

    }

    /**
     * Resolves the configRoot directory through the property reader, passing "." as one of its
     * defaults, and logs the canonical path, which can throw IOException and abort init.
     */
    private void initConfigRoot(PropertyReader prp) throws Exception {
        m_configRoot = prp.getDirectory(IDINI_CONFIGROOT, null, ".", false);
        debug("===");
        debug("= Config root is " + m_configRoot.getCanonicalPath());
        debug("===");
    }

    /**
     * Each group's master value is loaded as a class and built with its no-argument constructor,
     * then initialised with the group's own reader and this service as host. The mode is keyed by
     * the alias it reports after init, so a later mode with the same alias replaces an earlier
     * one. Having no groups only logs a warning.
     */
    private void initTransportModes(PropertyReader prp) throws Exception {
        debug("===");
        debug("= loading TransportModes...");
        debug("===");
        PropertyReader.PropertyGroup[] grp = prp
                .getAsGroups(IDINI_TM_ROOT);
        if (grp.length == 0) {
            debug("==============================================");
            debug("= WARNING !!! NO TRANSPORT MODE LOADED !!!!  =");
            debug("==============================================");
        }
        for (int i = 0; i < grp.length; i++) {
            debug("===");
            debug("= Loading Transport Mode " + (i + 1) + ": class= "
                    + grp[i].getMasterValue());
            // A class that does not implement ITransportMode fails here with a ClassCastException,
            // which aborts init.
            ITransportMode itm = (ITransportMode) grp[i]
                    .getMasterValueAsClass().newInstance();
            itm.init(grp[i].getPropertyReader(), this);
            String alias = itm.getAliasName();
            debug("= TransportMode loaded, alias is " + alias);
            m_mapAliasToTM.put(alias, itm);
        }
    }

    /**
     * Scans scodec.1, scodec.2, and so on, stopping at the first missing key, so with scodec.1 and
     * scodec.3 only the first is loaded. The resulting list order is the priority order used by
     * getStreamCodec. Named codecs go only into the alias map and are never tried by the
     * accept-based lookups.
     */
    private void initStreamCodecs(PropertyReader prp) throws Exception {
        // init stream codecs
        debug("===");
        debug("= init StreamCodec(s)");
        debug("===");
        int i = 1;
        while (true) {
            String strRoot = IDINI_SCODEC_ROOT + i;
            String strParams;
            try {
                strParams = prp.getAsString(strRoot);
            } catch (MissingPropertyException e) {
                break;
            }
            // An ordered codec may also carry an optional alias, in which case it is reachable
            // through getStreamCodecForAlias as well.
            m_lStreamCodec.add(initCodec(strParams, new PropertyReader(prp,
                    strRoot), false));
            debug("===");
            debug("= added stream codec = " + strParams);
            i++;
        }
        // now, named codecs
        int idx = 1;
        while (true) {
            String strRoot = IDINI_NAMED_CODEC + idx;
            String namedParams;
            try {
                namedParams = prp.getAsString(strRoot);
            } catch (MissingPropertyException e) {
                break;
            }
            // The returned codec is ignored because initCodec has already put it into the alias
            // map, and passing true makes a missing alias fail init.
            initCodec(namedParams, new PropertyReader(prp, strRoot), true);
            debug("===");
            debug("= added NAMED codec = " + namedParams);
            idx++;
        }
    }

    /**
     * Creates the ini-file storage managers and loadable managers for contact addresses and
     * external sources. Both loaders receive the values of m_mapAliasToTM, so this must run after
     * initTransportModes.
     */
    private void initStorageAndLoadManagers(PropertyReader rdr)
            throws Exception {
        m_smContactAddr = new ContactAddressIniFileStorageMgr();
        m_smContactAddr.init(rdr);

        m_lmContactAddr = new IniFileContactAddressLM();
        m_lmContactAddr.init(rdr, m_mapAliasToTM.values());

        m_smExternalSources = new ExternalSourceIniFileStorageMgr();
        m_smExternalSources.init(rdr);

        m_lmExternalSources = new IniFileExternalSourceLM();
        m_lmExternalSources.init(rdr, m_mapAliasToTM.values());
    }

    /**
     * dests.Myself is read with getAsString, which throws MissingPropertyException when absent, so
     * init fails without it. Each loaded address is indexed by getIdent, a repeated ident replaces
     * the earlier one, and each address is cast to Storable and written through the
     * contact-address storage manager.
     */
    private void initContactAddresses(PropertyReader prp) throws Exception {
        m_strDestMyself = prp.getAsString(IDINI_DEST_MYSELF);
        debug("===");
        debug("= dest MYSELF=" + m_strDestMyself);
        debug("===");

        debug("===");
        debug("= Loading Contact addresses...");
        debug("===");
        Iterator iterAddr = m_lmContactAddr.load().iterator();
        if (!iterAddr.hasNext()) {
            debug("==============================================");
            debug("= WARNING !!! NO ContactAddress LOADED !!!!  =");
            debug("==============================================");
        } else {
            while (iterAddr.hasNext()) {
                IContactAddress addr = (IContactAddress) iterAddr.next();
                m_mapCANameToContactAddress.put(addr.getIdent(), addr);
                debug("===");
                debug("= added Contact address: " + addr.getIdent() + ";");
                m_smContactAddr.store((Storable) addr);
            }
        }
    }

    /**
     * Derives the clients file from the filter file by appending ".clients.txt", for example
     * filters.ser becomes filters.ser.clients.txt, and remembers it for writeClientsFile. It
     * returns null when there is no filter file path or the clients file does not exist. Otherwise
     * it returns a set of the trimmed non-blank lines, possibly empty, with repeated ids
     * collapsed.
     */
    private Set<String> readClientsFile() throws Exception {
        if (m_filePersistenceFilters == null) {
            return null;
        }
        m_fileClientsRegistered = new File(m_filePersistenceFilters
                .getAbsolutePath()
                + ".clients.txt");
        if (m_fileClientsRegistered.exists()) {
            Set<String> setClients = new HashSet<String>();
            BufferedReader rdr = null;
            try {
                rdr = new BufferedReader(
                        new FileReader(m_fileClientsRegistered));
                String line = rdr.readLine();
                while (line != null) {
                    line = line.trim();
                    if (line.length() > 0) {
                        setClients.add(line);

                    }
                    line = rdr.readLine();
                }
            } finally {
                // The reader is closed in finally so a read error still releases the file before
                // the exception propagates.
                if (rdr != null) {
                    rdr.close();
                }
            }
            debug("Clients read: " + setClients);
            return setClients;

        } else {
            return null;
        }

    }

    /**
     * Deletes and rewrites the clients file with one line per key of the client map, so the
     * service's own empty id becomes a blank line that readClientsFile skips. Write errors are
     * logged, not thrown, which leaves register and disconnect unaffected. It relies on
     * m_fileClientsRegistered having been set by readClientsFile.
     */
    private void writeClientsFile() {
        if (m_fileClientsRegistered.exists()) {
            m_fileClientsRegistered.delete();
        }
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(m_fileClientsRegistered);
            Iterator iter = m_mapClientIDtoPTD.keySet().iterator();
            while (iter.hasNext()) {
                String clientId = (String) iter.next();
                pw.println(clientId);
            }
        } catch (Exception ex) {
            logEvent(ex);
            return;
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }

    /**
     * Serializes the whole filter map over the filter file on every change; an IOException is only
     * logged, so the in-memory map and the file can then differ.
     */
    private void writeFilterFile() {
        try {
            SerializationUtilities.writeToFile(m_mapMsgFilterToClientID,
                    m_filePersistenceFilters);
        } catch (IOException ioEx) {
            logEvent(ioEx);
        }
    }

    /**
     * Restores the filters and registered clients saved by a previous run and reconciles them. If
     * the clients file is missing, the clients are the union of all ids found in the filters.
     * Otherwise each filter's client list is trimmed to the listed clients, and the dropped ids
     * are collected. Example: filter F maps to [a, b] and the file lists only a, so F keeps [a], b
     * is dropped, and b's spooled entries are emptied. Every kept client gets a decoupler with a
     * RecoveryClientExecutor, and the trimmed map is written back. When no filter file exists,
     * nothing is restored and the clients file is not used.
     */
    private void initMessageFilters(PropertyReader prp) throws Exception {
        // first, read clients
        debug("===");
        debug("= Loading serialized registered clients...");
        debug("===");
        m_filePersistenceFilters = prp.getAsFile(
                IDINI_FILTERS_PERSISTENCE_FILE, getConfigRoot());
        Set<String> setClients = readClientsFile();
        debug("registered clients : "
                + (setClients == null ? "none" : setClients.toString()));

        debug("===");
        debug("= Loading serialized Message filters...");
        debug("===");

        // the deserialization file

        if (m_filePersistenceFilters.exists()) {
            debug("reading filters from serialized file "
                    + m_filePersistenceFilters.getName());
            // Replaces the empty map built in init with the deserialized one.
            m_mapMsgFilterToClientID = ((MultiHashMap) SerializationUtilities
                    .readFromFile(m_filePersistenceFilters));
            if (m_mapMsgFilterToClientID.isEmpty()) {
                debug("NO Filter read");
            } else {
                debug("Filters read are :");

                for (IMessageFilter key : m_mapMsgFilterToClientID.keySet()) {
                    debug("\tfilter: " + key + "==> client id's: "
                            + m_mapMsgFilterToClientID.getCollection(key));
                }
            }

            Set<String> removedClients = new HashSet<String>();
            if (setClients == null) {
                setClients = new HashSet<String>();
                for (List<String> clients : m_mapMsgFilterToClientID.values()) {
                    setClients.addAll(clients);
                }
            } else {
                for (List<String> clients : m_mapMsgFilterToClientID.values()) {
                    // Works on a copy to find which ids are about to be dropped, before retainAll
                    // changes the stored list in place.
                    List<String> copy = new LinkedList<String>(clients);
                    copy.removeAll(setClients);
                    removedClients.addAll(copy);
                    // retainAll edits the list held inside the map, and writeFilterFile below
                    // persists that change.
                    clients.retainAll(setClients);
                }
            }

            // create corresponding PTD
            for (String clientId : setClients) {
                // These decouplers share the reception spooler and wait for the client to register
                // again; register disposes any decoupler already stored under the same id.
                m_mapClientIDtoPTD.put(clientId, new PersistentThreadDecoupler(
                        this, m_spoolerMsg, clientId,
                        new RecoveryClientExecutor(clientId)));
            }
            for (String string : removedClients) {
                emptySpoolerForClient(string);
            }

            writeFilterFile();

        } else {
            debug("no serialized file found");

        }

    }

    /**
     * Executor for decouplers of clients restored from disk before they register again. invoke
     * blocks the calling thread on _lock until dispose is called, and then returns false.
     */
    private class RecoveryClientExecutor implements
            PersistentThreadDecouplerExecutor {
        private String _strClientId;

        private Object _lock = null;

        private boolean _wait = true;

        public RecoveryClientExecutor(String clientId) {
            _strClientId = clientId;
            _lock = new Object();
            _wait = true;
        }

        public boolean invoke(Serializable obj) {
            synchronized (_lock) {
                // The loop tolerates spurious wakeups, and an interrupt is swallowed, so invoke
                // keeps waiting for as long as _wait is true.
                while (_wait) {
                    MessageService.this
                            .debug("RecoveryClientExecutor: Default recovery executor for client "
                                    + _strClientId);
                    MessageService.this
                            .debug("RecoveryClientExecutor: WAITING until registration of client "
                                    + _strClientId);
                    try {
                        _lock.wait();
                        MessageService.this
                                .debug("RecoveryClientExecutor: END WAITING for client "
                                        + _strClientId);
                    } catch (InterruptedException e) {
                    }
                }
            }
            return false;
        }

        /**
         * Clears the flag under the same lock so that the waiting invoke sees it; notify wakes a
         * single waiting invoke.
         */
        public void dispose() {
            synchronized (_lock) {
                _wait = false;
                _lock.notify();
            }
        }

    }

    /**
     * PersistanThreadDecoupler listener for arriving messages
     */
    private class MsgRcvPTDListener extends PersistentThreadDecouplerAdapter {

        /**
         * Closes the gate that notifyArrivingMessage checks before each dispatch, so further
         * dispatches block until limitDownReached. notifyAll only makes waiters re-check the flag,
         * and they wait again.
         */
        public void limitUpReached() {
            synchronized (m_lockPtdMsgRcv) {
                m_bNotifyArrivingAvailable = false;
                m_lockPtdMsgRcv.notifyAll();
                logEvent(IDEVENT_LIMIT_UP_SPOOLER, 2,
                        "Spooler of reception of messages, configuration key is " +
                        IDINI_SPOOLER_ROOT);
            }
        }

        /**
         * Reopens the gate and wakes every dispatcher blocked in notifyArrivingMessage.
         */
        public void limitDownReached() {
            synchronized (m_lockPtdMsgRcv) {
                m_bNotifyArrivingAvailable = true;
                m_lockPtdMsgRcv.notifyAll();
                logEvent(IDEVENT_LIMIT_DOWN_SPOOLER, 1,
                        "Spooler of reception of messages");
            }
        }

    }

    /**
     * Splits the text on whitespace. The first token is a class name loaded with Class.forName and
     * built with its no-argument constructor, then initialised with rdr. A second token, if any,
     * is registered as that codec's alias, and any further tokens are ignored. Example:
     * "a.b.ZipCodec zip" gives a ZipCodec reachable as "zip". Without an alias, an exception is
     * thrown only when aliasIsMandatory is true, and an empty string fails on the first nextToken.
     */
    private IStreamCodec initCodec(String classAndAlias, PropertyReader rdr,
            boolean aliasIsMandatory) throws Exception {
        StringTokenizer st = new StringTokenizer(classAndAlias);
        IStreamCodec isc = (IStreamCodec) Class.forName(st.nextToken())
                .newInstance();
        isc.init(rdr);
        if (st.hasMoreTokens()) {
            // A repeated alias replaces the earlier codec in the alias map.
            m_mapCodecForAlias.put(st.nextToken(), isc);
        } else {
            if (aliasIsMandatory) {
                throw new InstantiationException(
                        "No alias For codec " + classAndAlias);
            }
        }
        return isc;
    }

    /**
     * Copies the decouplers first so that the loops do not iterate the live synchronized map. It
     * disposes each one, skipping the null entry held for the service itself, ends the spooler,
     * and then polls each decoupler up to 5 times, 500 ms apart. That gives at most about 2.5 s
     * per decoupler before moving on. Transport modes are ended last, followed by super.end.
     */
    public void end() {
        debug("Requested end of MessageService");
        Collection<PersistentThreadDecoupler> col = (new LinkedList<PersistentThreadDecoupler>(
                m_mapClientIDtoPTD.values()));
        for (PersistentThreadDecoupler ptd : col) {
            debug("\tdisposing ptd:" + ptd);
            if (ptd != null) {
                ptd.dispose();
            }
        }
        if (m_spoolerMsg != null) {
            m_spoolerMsg.end();
        }

        for (PersistentThreadDecoupler ptd : col) {
            if (ptd != null) {
                int count = 5;
                // count-- tests 5 times, with count going from 4 down to 0 in the log, and setting
                // count to 0 stops polling once the decoupler reports disposed.
                while (count-- > 0) {
                    if (ptd.isDisposed()) {
                        debug("\tptd:" + ptd + " is disposed");
                        count = 0;
                    } else {
                        debug("ptd - " + ptd + " - is not yet disposed (count="
                                + count + ")");
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException iEx) {
                            logEvent(iEx);
                        }
                    }
                }
            }
        }
        debug("Ending Transport Modes : ");

        for (ITransportMode itm : m_mapAliasToTM.values()) {
            debug("\t -- ending tm: " + itm.getAliasName());
            itm.end();
        }
        m_spoolerMsg.end();
        super.end();
    }

    /**
     * Rejects a null or empty id, since the empty id is the one the service uses for itself, and
     * rejects a null callback. Under the client-map lock, it disposes any previous decoupler for
     * the id, installs a new one that delivers through the callback and carries the spool-limit
     * listener, and rewrites the clients file. It then subscribes the client to its ack and
     * ack-of-receipt filters.
     */
    public void register(ICallback cb, String clientID) {

        if (clientID == null || clientID.equals("")) {
            throw new IllegalArgumentException(
                    "clientId may not be null or equal to empty String");
        }
        if (cb == null) {
            throw new IllegalArgumentException("Callback may not be null");
        }

        synchronized (m_mapClientIDtoPTD) {
            debug("Registration of client --" + clientID + "--");
            PersistentThreadDecouplerExecutor ptdExec = new PersistentThreadDecouplerExecutorWithCallback(
                    cb);
            PersistentThreadDecoupler ptdLast = m_mapClientIDtoPTD
                    .get(clientID);
            // Re-registration, or registration after a restart, replaces the stored decoupler, so
            // the old one is disposed rather than left running.
            if (ptdLast != null) {
                ptdLast.dispose();
            }

            PersistentThreadDecoupler ptd = new PersistentThreadDecoupler(this,
                    m_spoolerMsg, clientID, ptdExec);
            // set PersistentThreadDecouplerListener for all
            ptd.addListener(m_ptdListenerMsgRcv);
            m_mapClientIDtoPTD.put(clientID, ptd);
            // write File of registered clients
            writeClientsFile();

            // and for ack of msg filters
            try {
                // The client id was just put in the map, so ClientNotFoundException is not
                // expected here; if it occurs, it is logged as an IllegalStateException instead of
                // failing the registration.
                addMessageFilter(clientID, new AckMsgFilter(clientID));
                addMessageFilter(clientID, new AckRcptMsgFilter(clientID));
            } catch (ClientNotFoundException cnf) {
                logEvent(new IllegalStateException(cnf));
            }

        }
    }

    /**
     * A null filter is ignored. An id missing from the client map throws, while the empty id of
     * the service itself is accepted because init stores it. For a filter already present, equal
     * by the filter's own equals and hashCode, the client list is taken out, extended with this
     * client, and put back. The map is persisted after every call.
     */
    public void addMessageFilter(String clientID, IMessageFilter msgFilter)
            throws ClientNotFoundException {
        if (msgFilter == null) {
            return;
        }
        if (!m_mapClientIDtoPTD.containsKey(clientID)) {
            throw new ClientNotFoundException(clientID);
        }
        synchronized (m_mapMsgFilterToClientID) {
            debug("adding msgFilter " + msgFilter + " for client=" + clientID);

            if (m_mapMsgFilterToClientID.containsKey(msgFilter)) {
                debug("replacing old filter");
                Collection<String> oldValue = m_mapMsgFilterToClientID
                        .remove(msgFilter);

                oldValue.add(clientID);
                m_mapMsgFilterToClientID.putCollection(msgFilter, oldValue);

            } else {
                debug("first time filter is added");
                m_mapMsgFilterToClientID.put(msgFilter, clientID);

            }

            debug("MAP is now " + m_mapMsgFilterToClientID);
            writeFilterFile();
        }
    }

    /**
     * Removes one client from one filter. When that leaves the filter with no clients, the filter
     * key is dropped. The file is rewritten whether or not anything was removed.
     */
    public void removeMessageFilter(String clientID, IMessageFilter filter)
            throws ClientNotFoundException {
        if (filter == null) {
            return;
        }
        if (!m_mapClientIDtoPTD.containsKey(clientID)) {
            throw new ClientNotFoundException(clientID);
        }
        synchronized (m_mapMsgFilterToClientID) {

            debug("removing msgFilter " + filter + " for client=" + clientID);
            if (m_mapMsgFilterToClientID.remove(filter, clientID)) {
                if (m_mapMsgFilterToClientID.getCollection(filter).isEmpty()) {
                    removeFilter(filter);
                }
            }
            writeFilterFile();
        }
    }

    /**
     * Callers hold the filter-map lock; this drops the key and its whole client collection.
     */
    private void removeFilter(IMessageFilter filter) {
        debug("removing filter " + filter);
        m_mapMsgFilterToClientID.remove(filter);
    }

    /**
     * Hands every entry spooled for the client to a processor that does nothing with it and
     * returns true for each entry.
     */
    private void emptySpoolerForClient(String clientId) {
        debug("removing client from spooler: " + clientId);
        m_spoolerMsg.unspool(clientId, new SpoolProcessor() {
            public boolean process(SpoolEntry entry) throws Exception {
                return true;
            }
        });
    }

    /**
     * Removes every occurrence of the client from every filter. Emptied filters are collected and
     * dropped only after the key-set loop, so the key set is not changed while it is being
     * iterated. Example: F1 maps to [c], F2 to [c, d]; removing c drops F1 and leaves F2 with [d].
     */
    private void removeFiltersForClient(String clientId) {
        synchronized (m_mapMsgFilterToClientID) {
            Collection<IMessageFilter> colEmptyFilters = new LinkedList<IMessageFilter>();
            for (IMessageFilter key : m_mapMsgFilterToClientID.keySet()) {

                // remove all occurrences
                while (m_mapMsgFilterToClientID.remove(key, clientId)) {
                    ;
                }
                if (m_mapMsgFilterToClientID.getCollection(key).isEmpty()) {
                    colEmptyFilters.add(key);
                }
            }
            for (IMessageFilter filter : colEmptyFilters) {
                removeFilter(filter);
            }
            // store in a file
            writeFilterFile();
        }
    }

    /**
     * @param spooling
     *            true if the client gets disconnected for a while, and therefore
     *            will not receive the messages. The messages and the filters are
     *            not deleted
     */
    public void disconnect(String clientID, boolean spooling)
            throws ClientNotFoundException {
        // With spooling false, the client is removed for good: filters dropped, decoupler removed
        // and disposed with spooling off, clients file rewritten, and spool emptied. With spooling
        // true, only the decoupler is disposed; the id stays in the map, so its filters and the
        // clients file are untouched until register replaces it. An unknown id throws.
        debug("Disconnection (spooling == " + spooling + ") of client "
                + clientID + " requested");
        if (m_mapClientIDtoPTD.containsKey(clientID)) {
            if (!spooling) {
                // remove filters
                removeFiltersForClient(clientID);

                // remove client from PersistentThreadDecoupler and dispose
                PersistentThreadDecoupler ptd = m_mapClientIDtoPTD
                        .remove(clientID);
                if (ptd != null) {
                    // Spooling is switched off before dispose, and the client's spooled entries
                    // are then emptied after the clients file is rewritten.
                    ptd.setSpoolActivated(false);
                    ptd.dispose();
                }
                // write File of registered clients
                writeClientsFile();
                // remove messages spooled
                emptySpoolerForClient(clientID);
            } else {
                // dispose the PersistentThreadDecoupler, keeping the client registered
                PersistentThreadDecoupler ptd = m_mapClientIDtoPTD
                        .get(clientID);
                if (ptd != null) {
                    ptd.dispose();
                }
            }
        } else {
            throw new ClientNotFoundException(clientID);
        }
    }

    /**
     * queue the message to an external transport mode.
     */
    public void queueMessage(MSMessage msg, String clientID)
            throws ClientNotFoundException, DestinationException,
            TooManyItemsInSpoolerException {
        // does the clientID exist ?
        if (m_mapClientIDtoPTD.containsKey(clientID)) {
            // The header object is edited in place, so the caller's message carries the stamped
            // values after this call.
            MSMessageHeader h = msg.getHeader();

            // resolve address (if any destination attribute, this one has
            // precedence
            IContactAddress contAddr = resolveAddress(h);

            // get the registered TransportMode for this Address
            ITransportMode itm = m_mapAliasToTM.get(contAddr.getTmAlias());
            // A contact address whose transport-mode alias matches no loaded mode is rejected
            // before anything in the header is changed.
            if (itm == null) {
                throw new DestinationException(
                        "No TransportMode attached to adddress: "
                                + contAddr.getIdent() + ", tm Alias is "
                                + contAddr.getTmAlias() + ", message posted: "
                                + msg);
            }

            // Stamps the resolved address, this service's name as source, the current time and the
            // sending client. It also assigns a fresh internal correlation id, which acks of
            // receipt later carry back so that AckRcptManager can find the pending entry.
            h.setContactAddress(contAddr);
            h.setSource(m_strDestMyself);
            h.setDateMsg(System.currentTimeMillis());
            h.setClientID(clientID);
            h.getDeliveryOptions().setMSInternalCorrelationID(
                    AckRcptStored.getNewInternalId());

            if (msg.getBody().getBody() == null) {
                // a null body is only logged, the message is still queued
                logEvent(IDEVENT_NULL_BODY, 2, msg.toString());
            }

            // is this msg cancelled ?
            isMsgCancelled(msg);
            // The message goes into the chosen transport mode's own queue; this method does not
            // spool it.
            itm.queueMessage(msg);
        } else {
            throw new ClientNotFoundException(clientID);
        }
    }

    /**
     * Records the pair as a cancel id, for example client "c1" and correlation "42" give "c1_42".
     * isMsgCancelled removes it when a message with the same header values is checked. An unknown
     * client throws.
     */
    public void cancelMessage(String msgCorrelationId, String clientID)
            throws RemoteException, ClientNotFoundException {
        if (m_mapClientIDtoPTD.containsKey(clientID)) {
            String id = buildCancelId(msgCorrelationId, clientID);
            debug("cancelling Message " + id);
            m_cancelSet.add(id);
        } else {
            throw new ClientNotFoundException(clientID);
        }
    }

    /**
     * Client id first, then an underscore, then the client's correlation id.
     */
    private String buildCancelId(String msgCorrelationId, String clientID) {
        return clientID + "_" + msgCorrelationId;
    }

    /**
     * A non-empty destination name takes precedence and must name a loaded contact address,
     * otherwise a DestinationException is thrown. With no destination, the contact address already
     * set in the header is used, and a null one also throws.
     */
    public IContactAddress resolveAddress(MSMessageHeader h)
            throws DestinationException {
        // resolve address (if any destination attribute, this one has
        // precedence
        String dest = h.getDestination();
        if (dest != null && !dest.equals("")) {
            IContactAddress contAddr = m_mapCANameToContactAddress
                    .get(dest);
            if (contAddr == null) {
                throw new DestinationException("Symbolic address not found = "
                        + dest);
            }
            return contAddr;
        } else {
            IContactAddress contAddr = h.getContactAddress();
            if (contAddr == null) {
                throw new DestinationException(
                        "No address specified in message header");
            }
            return contAddr;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Services.messageService.IMessageService#getAvailableContactAddrTypes()
     */
    public Collection getAvailableContactAddrTypes() {
        // One contact-address factory per loaded transport mode, in the map's iteration order.
        Collection<IContactAddressFactory> col = new LinkedList<IContactAddressFactory>();

        for (ITransportMode itm : m_mapAliasToTM.values()) {
            col.add(itm.getContactAddressFactory());
        }
        return col;
    }

    /**
     * The directory resolved in initConfigRoot; null before init.
     */
    public File getConfigRoot() {
        return m_configRoot;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Services.messageService.ITransportModeHost#isMsgCancelled(com.lordevik.tt.genSrv.Services.messageService.MSMessage)
     */
    public boolean isMsgCancelled(MSMessage msg) {
        // remove makes each cancellation one-shot: the first check of a matching message returns
        // true and clears the id, and later checks return false.
        return m_cancelSet.remove(buildCancelId(msg.getHeader()
                .getDeliveryOptions().getCorrelationID(), msg.getHeader()
                .getClientID()));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Services.messageService.ITransportModeHost#getStreamCodec(java.lang.Object,
     *      com.lordevik.tt.genSrv.Services.messageService.IContactAddress)
     */
    public IStreamCodec getStreamCodec(Object body, IContactAddress dest) {
        // Tries the ordered stream codecs in scodec index order and returns the first one that
        // accepts both the body and the destination, or null if none does.
        debug("------- CALLING GET STREAM CODEC with BODY -------");
        for (IStreamCodec codec : m_lStreamCodec) {
            if (codec.accept(body, dest)) {
                debug("------- STREAM CODEC to return is "
                        + codec.getClass().getName() + " -- ");
                return codec;
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Services.messageService.ITransportModeHost#getStreamCodec(java.lang.Class)
     */
    public IStreamCodec getStreamCodec(Class bodyClass) {

        debug("------- CALLING GET STREAM CODEC with Class -------");

        // Same first-match scan as the body-based lookup, but tested against the body class only.
        Iterator iter = m_lStreamCodec.iterator();
        while (iter.hasNext()) {
            IStreamCodec element = (IStreamCodec) iter.next();
            if (element.accept(bodyClass)) {
                debug("------- STREAM CODEC to return is "
                        + element.getClass().getName() + " -- ");
                return element;
            }
        }
        return null;
    }

    /**
     * Looks up codecs registered with an alias, both named codecs and ordered ones that gave an
     * alias; returns null for an unknown alias.
     */
    public IStreamCodec getStreamCodecForAlias(String codecAlias) {
        return m_mapCodecForAlias.get(codecAlias);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Services.messageService.ITransportModeHost#notifyArrivingMessage()
     */
    public boolean notifyArrivingMessage(MSMessage msg)
            throws TooManyItemsInSpoolerException {
        // A null message counts as handled and returns true before any filter is checked.
        debug("notification of new msg=" + msg);
        if (msg == null) {
            return true;
        }
        int nbNotified = 0;

        // if the message requests an Anknolegment of receipt writen
        // send it !
        if (msg.getHeader().getDeliveryOptions()
                .isExplicitAckOfReceiptRequired()) {
            // When the sender asked for an explicit ack of receipt, a success ack is built from
            // this message and queued under the service's own empty client id; a failure to queue
            // it is logged and does not stop delivery.
            try {

                queueMessage(prepareAckRcptMessage(msg, true), CLIENT_ID_MYSELF);
            } catch (MessageServiceException msEx) {
                logEvent(msEx);
            }
        }

        Iterator iterEntries;
        // The map is copied under its lock so that the dispatch loop, which can block on the spool
        // gate, runs without holding it; filter changes made meanwhile do not affect this message.
        synchronized (m_mapMsgFilterToClientID) {
            // create a copy of the map and work with it.
            MultiHashMap<IMessageFilter, String> map = new MultiHashMap<IMessageFilter, String>(
                    m_mapMsgFilterToClientID);
            iterEntries = map.entrySet().iterator();
        }
        while (iterEntries.hasNext()) {
            Map.Entry entry = (Map.Entry) iterEntries.next();

            IMessageFilter filterKey = (IMessageFilter) entry.getKey();
            debug("Checking Filter: " + filterKey);
            // nbNotified counts accepting filters, not clients. Two accepting filters with three
            // clients in total give 2.
            if (filterKey.accept(msg)) {
                debug("\tfilter accepts the message");
                nbNotified++;
                Collection colClients = (Collection) entry.getValue();
                // loop on all clients
                Iterator iterClients = colClients.iterator();
                TooManyItemsInSpoolerException ex = null;
                while (iterClients.hasNext()) {
                    String cId = (String) iterClients.next();
                    // get the dispatcher for each client and dispatch
                    PersistentThreadDecoupler ptd = m_mapClientIDtoPTD
                            .get(cId);
                    // Ids without a decoupler are skipped, such as the service's own empty id,
                    // which maps to null.
                    if (ptd != null) {
                        try {
                            // check if Spooler is too full
                            synchronized (m_lockPtdMsgRcv) {
                                // While the spooler is above its upper limit, dispatching blocks
                                // on m_lockPtdMsgRcv until limitDownReached reopens the gate. An
                                // interrupt returns false, and the remaining clients and filters
                                // are not notified.
                                while (m_bNotifyArrivingAvailable == false) {
                                    try {
                                        logEvent(
                                                2,
                                                new TooManyItemsInSpoolerException(
                                                        "Notification of new messages is suspended because spooler is almost FULL. Perhaps a client registered is not reachable, and is not checking its spooled messages. The client registered list is "
                                                                + m_mapClientIDtoPTD
                                                                        .keySet()));

                                        m_lockPtdMsgRcv.wait();
                                    } catch (InterruptedException e) {
                                        logEvent(e);
                                        return false;
                                    }
                                }
                            }
                            ptd.dispatch(msg);
                        } catch (TooManyItemsInSpoolerException tmEx) {
                            // The failure is remembered so that the other clients of the same
                            // filter still get the message. It is rethrown after that filter's
                            // clients, which skips later filters and the ack-of-receipt removal
                            // below.
                            ex = tmEx;
                        }
                    }
                }
                if (ex != null) {
                    throw ex;
                }
            }
        }
        // if ack of receipt is received, remove the msg from this manager
        if (msg.getBody().getBody() instanceof AckRcptBody) {
            AckRcptBody body = (AckRcptBody) msg.getBody().getBody();
            m_ackRcptManager.removeAckRequired(body.getMSInternalId());
        }
        // True only if at least one filter accepted the message.
        return nbNotified > 0 ? true : false;
    }

    /**
     * The manager persists the entry and, if it has an expiration, schedules it in the expiry
     * order.
     */
    public void storeAckOfReceiptRequired(MSMessage msg) {
        debug("addAckOfReceiptRequired " + msg);
        m_ackRcptManager.addAckRequired(msg);
    }

    /**
     * Reports success for a pending internal id. The manager turns it into an ack-of-receipt
     * message that goes through notifyArrivingMessage, which also removes the entry.
     */
    public void notificationAckRcptReceived(String id) {
        debug("notificationAckRcptReceived ID=" + id);
        m_ackRcptManager.notifyAckRcptForMsgId(id, true, null);
    }

    /**
     * Listens messages that requires an explicit ack of receipt. They are sent
     * to to client with expiration date.
     */
    private class AckRcptManager {

        // to retrieve an Stored object, knowing its MessageId number
        private Map<String, AckRcptStored> _mapMsgIDToMSMessage;

        // serialization file
        private File _persistenceFile;

        // the list with the messages that requires an explicit
        // ack of receipt, ordered by remaining time to live
        private List<AckRcptStored> _lMessages;

        // the current first message in the list
        private AckRcptStored _msgInWait;

        /**
         * Guards the map, the ordered list and _msgInWait, and is the monitor the killer thread
         * waits on with a timeout.
         */
        private Object _lock = new Object();

        // the thread that controls expiration date
        private Thread _thKillerTTL;

        /**
         * Creates the parent directories and writes an empty map when the file is missing;
         * otherwise it reads the map back. It then rebuilds the expiry-ordered list from the map,
         * sets the first entry as the one to wait on, and starts the killer thread, all under
         * _lock.
         */
        public AckRcptManager(File persistenceFile)
                throws ClassNotFoundException, IOException {
            synchronized (_lock) {
                _persistenceFile = persistenceFile;
                if (_persistenceFile.exists() == false) {
                    _persistenceFile.getParentFile().mkdirs();
                    // create instance
                    _mapMsgIDToMSMessage = new HashMap<String, AckRcptStored>();
                    writeMap();
                } else {
                    _mapMsgIDToMSMessage = (Map<String, AckRcptStored>) SerializationUtilities
                            .readFromFile(_persistenceFile);
                }
                // create list of messages
                _lMessages = new LinkedList<AckRcptStored>();
                Iterator iter = _mapMsgIDToMSMessage.values().iterator();
                AckRcptStored msg;
                while (iter.hasNext()) {
                    msg = (AckRcptStored) iter.next();

                    // Entries without an expiration are kept in the map but never enter the list,
                    // so they never expire.
                    addInList(msg);
                }
                // first, instantiate the msg that must expire in 'wait' mode
                calculateNewInWait();
                // run thread
                _thKillerTTL = new KillerThread();
                _thKillerTTL.start();
            }
        }

        /**
         * Loops under _lock. With no entry to wait on, it waits until notified. It fires at once
         * when the head is already due, and otherwise waits for the remaining time. Because wait
         * releases the lock, add and remove can change the head in the meantime. The thread fires
         * after the wait only if the same head is still in place, and otherwise loops to
         * recompute. Example: the head is due in 3000 ms and an entry due in 1000 ms is added; the
         * thread wakes, sees a new head, and waits 1000 ms.
         */
        private class KillerThread extends Thread {
            /**
             * Clears _msgInWait before notifying, so that the removal reached through
             * notifyArrivingMessage recomputes the next entry to wait on.
             */
            private void fireCurrentExpired() {
                myDebug("killerTh: fire expired "
                        + _msgInWait.getInternalId());
                // notif and dispose msg from map
                String strId = _msgInWait.getInternalId();
                _msgInWait = null;
                // Sends a failure ack of receipt for the expired entry; its delivery through
                // notifyArrivingMessage is what removes the entry from the map and the list.
                notifyAckRcptForMsgId(strId, false, "expired");
            }

            public void run() {
                try {
                    synchronized (_lock) {
                        while (true) {
                            long msgttl;
                            if (_msgInWait == null) {
                                myDebug("KillerTh: waitForEver");
                                _lock.wait();

                            } else {
                                msgttl = calculTTL(_msgInWait);
                                // now, waiting
                                if (msgttl <= 0) {
                                    fireCurrentExpired();
                                } else {
                                    String currentID = _msgInWait
                                            .getInternalId();
                                    myDebug("KillerTh: waitFor " + msgttl
                                            + "for msgid " + currentID);
                                    _lock.wait(msgttl);
                                    // The head may have been replaced or removed while waiting, so
                                    // the id is compared before firing.
                                    if ((_msgInWait != null)
                                            && (currentID
                                                    .equals(_msgInWait
                                                            .getInternalId()))) {
                                        fireCurrentExpired();
                                    }
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // end of thread
                }
            }

        }

        /**
         * Stores the message under its internal correlation id and persists the map. A repeated id
         * is logged and the new entry replaces the old one in the map. The entry is then inserted
         * in expiry order, and the killer thread is notified only when it became the new head.
         */
        public void addAckRequired(MSMessage msg) {
            synchronized (_lock) {
                AckRcptStored toStore = new AckRcptStored(msg);
                Object obj = _mapMsgIDToMSMessage.put(toStore.getInternalId(),
                        toStore);
                // a safe check
                if (obj != null) {
                    logEvent(new IllegalStateException(
                            "WARNING: ack of receipt already stored for correlation ID="
                                    + toStore.getCorrelationId()
                                    + ", for client=" + toStore.getClientId()));
                }
                writeMap();
                // try to add in the list
                if (addInList(toStore)) {
                    calculateNewInWait();
                }
                myDebug("added stored=" + toStore);
            }
        }

        /**
         * An unknown id is a no-op. Otherwise the entry leaves the map, which is persisted, and
         * the list.
         */
        public void removeAckRequired(String internalId) {
            synchronized (_lock) {
                AckRcptStored stored = _mapMsgIDToMSMessage
                        .get(internalId);
                if (stored == null) {
                    myDebug("no message mapped to original id " + internalId);
                    return;
                }
                // yes, dispose that message
                myDebug("remove store " + stored);
                _mapMsgIDToMSMessage.remove(stored.getInternalId());
                writeMap();
                _lMessages.remove(stored);

                // The killer thread is woken when the removed entry was the one it waits on, or
                // when it waits on none (the expired head it just fired). Removing any other entry
                // leaves its wait unchanged.
                if ((_msgInWait == null)
                        || (stored.getInternalId().equals(_msgInWait
                                .getInternalId()))) {
                    calculateNewInWait();
                }
            }
        }

        /**
         * Builds an ack-of-receipt message from the stored entry and the success flag and delivers
         * it through notifyArrivingMessage. Because its body is an AckRcptBody, that call removes
         * the entry by internal id; this works under _lock because Java monitors are re-entrant.
         * An unknown id is a no-op.
         */
        public void notifyAckRcptForMsgId(String msgId, boolean successAckR,
                String detailInfo) {
            synchronized (_lock) {
                AckRcptStored stored = _mapMsgIDToMSMessage
                        .get(msgId);
                if (stored == null) {
                    myDebug("no message mapped to original id " + msgId);
                    return;
                }
                try {
                    MSMessage msg = prepareAckRcptMessage(stored,
                            successAckR);
                    notifyArrivingMessage(msg);
                } catch (TooManyItemsInSpoolerException ex) {
                    logEvent(ex);
                }
            }
        }

        // must be called in lock
        private void calculateNewInWait() {
            // notify is enough here because the killer thread is the only code that waits on
            // _lock.
            synchronized (_lock) {
                if (_lMessages.isEmpty()) {
                    _msgInWait = null;
                } else {
                    _msgInWait = _lMessages.get(0);

                }
                _lock.notify();
            }
        }

        // must be called in lock
        // try to add in the list,
        // return true if in head
        private boolean addInList(AckRcptStored stored) {
            long msgttl = calculTTL(stored);
            // discard messages with 0 ttl and
            // : no TTL (no explicit ack of receipt required)
            if (msgttl == 0) {
                return false;
            }
            int sizeList = _lMessages.size();
            long ttl_i;
            int i = 0;
            for (; i < sizeList; i++) {
                ttl_i = calculTTL(_lMessages.get(i));
                if (msgttl < ttl_i) {
                    // insert before i
                    _lMessages.add(i, stored);
                    break;
                }
            }

            if (i == sizeList) {
                // append
                _lMessages.add(stored);
            }

            return (i == 0);
        }

        /**
         * Returns 0 when there is no expiration. Otherwise it returns the message date plus the
         * expiration minus now, so a negative value means the entry is overdue. Example: date
         * 10000 and expiration 5000 give 1000 at now 14000 and -1000 at now 16000. An exact 0
         * becomes -1 so that an entry due right now is not taken for one with no expiration.
         */
        private long calculTTL(AckRcptStored stored) {
            long msgTTL = stored.getExpiration();
            if (msgTTL == 0) {
                // no explicit receipt
                return 0;
            }
            long msgDate = stored.getDateMsg();
            long ttl = msgDate + msgTTL - System.currentTimeMillis();
            return ttl == 0 ? -1 : ttl;
        }

        /**
         * Rewrites the whole map on every change; an IOException is only logged, leaving the file
         * behind the in-memory state.
         */
        private void writeMap() {
            try {
                SerializationUtilities.writeToFile(_mapMsgIDToMSMessage,
                        _persistenceFile);
            } catch (IOException e) {
                logEvent(e);
            }
        }

        private void myDebug(String s) {
            debug("AckRcptManager: " + s);
        }
    }

    /**
     * Same as the four-argument form, with no detail text.
     */
    public static MSMessage prepareAckMessage(MSMessage msm,
            boolean successDelivery, boolean waitingForAckRcpt) {
        return prepareAckMessage(msm, successDelivery, waitingForAckRcpt, null);
    }

    // this method can be called by clients when receiving a message
    // who requires an explicit ACK of receipt
    public static MSMessage prepareAckMessage(MSMessage msm,
            boolean successDelivery, boolean waitingForAckRcpt,
            String detailInfo) {
        // The ack body carries the original client id and correlation id, the delivery result,
        // whether an ack of receipt is still awaited, and the retry count.
        MSMessageHeader msmH = msm.getHeader();
        AckBody ackb = new AckBody(msmH.getClientID(), msmH
                .getDeliveryOptions().getCorrelationID(), successDelivery,
                waitingForAckRcpt);
        ackb.setDetailInfo(detailInfo);
        
        // add nbretries in AckBody
        ackb.setNbRetries(msmH.getDeliveryOptions().getNbRetries());
        
        MSMessageBody msmBody = new MSMessageBody(ackb);
        // The new header is built only from the original message's source string; no other header
        // values are carried over.
        return new MSMessage(msmBody, new MSMessageHeader(msmH
                .getSource()));
    }

    /**
     * Same as the three-argument form, with no detail text.
     */
    public static MSMessage prepareAckRcptMessage(MSMessage msm,
            boolean successDelivery) {
        return prepareAckRcptMessage(msm, successDelivery, null);
    }

    /**
     * Besides the client and correlation ids, the body carries the internal correlation id stamped
     * by queueMessage. notifyArrivingMessage uses that id to clear the matching AckRcptManager
     * entry.
     */
    public static MSMessage prepareAckRcptMessage(MSMessage msm,
            boolean successDelivery, String detailInfo) {
        MSMessageHeader msmH = msm.getHeader();
        AckRcptBody body = new AckRcptBody(msmH.getClientID(), msmH
                .getDeliveryOptions().getCorrelationID(), successDelivery);
        body.setMSInternalId(msmH.getDeliveryOptions()
                .getMSInternalCorrelationID());
        body.setDetailInfo(detailInfo);

        MSMessageBody msmBody = new MSMessageBody(body);
        return new MSMessage(msmBody, new MSMessageHeader(msmH
                .getSource()));
    }

    // private : build message with stored info

    private MSMessage prepareAckRcptMessage(AckRcptStored stored,
            boolean successDelivery) {
        // Same as the three-argument form, with no detail text.
        return prepareAckRcptMessage(stored, successDelivery, null);
    }

    /**
     * Builds the same kind of ack of receipt from the persisted entry rather than from the
     * message, which is how AckRcptManager reports success or expiry.
     */
    private MSMessage prepareAckRcptMessage(AckRcptStored stored,
            boolean successDelivery, String detailInfo) {
        AckRcptBody body = new AckRcptBody(stored.getClientId(), stored
                .getCorrelationId(), successDelivery);
        body.setMSInternalId(stored.getInternalId());
        body.setDetailInfo(detailInfo);

        MSMessageBody msmBody = new MSMessageBody(body);
        return new MSMessage(msmBody, new MSMessageHeader(stored
                .getSource()));
    }

    //
    // Debug implementation
    //

    protected void debug(String s) {
        // Every debug message of this service goes out at the fixed DEBUG_LEVEL.
        debug(DEBUG_LEVEL, s);
    }

    /**
     * return the MBean.
     */
    protected GenSrvStateManageableObject createMBean()
            throws NotCompliantMBeanException {
        // The management bean is built around this service instance.
        return new MsgServiceMgt(this);
    }

    /**
     * The aliases of the loaded transport modes, as a new array.
     */
    public String[] getTransportModelist() {
        return (m_mapAliasToTM.keySet()).toArray(new String[0]);
    }

    /**
     * The dests.Myself value read at init, which queueMessage stamps as the source of every
     * message.
     */
    public String getSenderName() {
        return m_strDestMyself;
    }

    /**
     * Includes the empty id kept for the service itself, and clients disconnected with spooling
     * still appear.
     */
    public String[] getRegisteredClients() {
        return m_mapClientIDtoPTD.keySet().toArray(new String[0]);
    }

    /**
     * Read without taking the filter-map lock.
     */
    public Collection<String> getClientsForFilter(IMessageFilter filter) {
        return m_mapMsgFilterToClientID.getCollection(filter);
    }

    /**
     * Returns the key set of the current filter map without taking its lock.
     */
    public Set getRegisteredFilters() {
        return m_mapMsgFilterToClientID.keySet();
    }

    /**
     * Always returns null.
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy()
            throws RemoteException {
        return null;
    }

}
