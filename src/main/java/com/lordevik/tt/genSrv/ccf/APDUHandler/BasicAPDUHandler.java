package com.lordevik.tt.genSrv.ccf.APDUHandler;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContextFactory;
import com.lordevik.tt.genSrv.Components.spool.SpoolEntry;
import com.lordevik.tt.genSrv.Components.spool.SpoolProcessor;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUId;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUMatcher;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersion;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersionMatcher;
import com.lordevik.tt.genSrv.ccf.codec.ITDCodec;
import com.lordevik.tt.genSrv.ccf.codec.ITDCodecHost;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObjectMatcher;
import com.lordevik.tt.genSrv.ccf.util.SpoolPluginContext;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 *  A basic APDU handler. <p>
 *
 */

public abstract class BasicAPDUHandler extends HostContextDelegate
    implements IAPDUHandler
{
    /**
     * initialisation string id for codecs loader.
     */
    private static final String IDINI_CODECS_LOADER = "codecsLoader";

    /**
     * initialisation string id for "Decode spooler".
     */
    private static final String IDINI_DECODE_SPOOLER = "decodeSpooler";

    /**
     * initialisation string id for "Global spooler", to get shared storage of spools.
     */
    private static final String IDINI_GLOBAL_SPOOLER = "globalSpooler";

    /**
     * initialisation string id for "Outhold".
     */
    private static final String IDINI_OUTHOLD = "outhold";



    /**
     * id for "Decode error" LogEvent.
     */
    private static final int IDEVT_DECODE_ERROR = 1;

    /**
     * id for "Encode error" LogEvent.
     */
    private static final int IDEVT_ENCODE_ERROR = 2;


    /**
     *  Make log events.
     */
    private static LogEventFactory g_eventFactory = new LogEventFactory(BasicAPDUHandler.class);


    private HostContext m_host;
    private Collection m_codecContexts;
    private MultiHashMap m_codecContextsForAPDUId = new MultiHashMap();
    private SpoolerConfig m_dfltDecodeSpoolerConfig;
    private IAPDUMatcher m_effectiveAPDUMatcher;
    /**
     * Hold manager conn.
     */
    private OutholdManagerConnection m_outhold;

    /**
     * Global spooler, for spool to todo, if no recipient is ready.
     */
    private Spooler m_globalSpooler;


    /**
     * Creates a new <code>BasicAPDUHandler</code> instance.
     *
     */
    protected BasicAPDUHandler()
    {
    }


    /**
     *  Inits the APDU handler.
     *
     *  @param h_host the host context
     *  @param i_rdr the properties
     *  @exception Exception on error
     */
    public void init(final HostContext h_host,
                     final PropertyReader i_rdr)
        throws Exception
    {
        m_host = h_host;
        // For the logging methods
        setHost(m_host);

        // The decode spooler config is read from the "decodeSpooler" sub-properties and serves as
        // the default for every codec context's spooler.
        m_dfltDecodeSpoolerConfig = new SpoolerConfig(new PropertyReader(i_rdr, IDINI_DECODE_SPOOLER));

        // The global spooler is optional: a missing property only disables it, and spoolToGlobal
        // then throws IllegalStateException.
        try {
            final SpoolerConfig globalspc = new SpoolerConfig(new PropertyReader(i_rdr, IDINI_GLOBAL_SPOOLER));
            m_globalSpooler = new Spooler(this, globalspc);
        } catch (final MissingPropertyException mpe) {
            debug("No global spooler available");
            m_globalSpooler = null;
        }

        try {
            // The loader class comes from the "codecsLoader" property, with StandardCodecsLoader
            // as the default, and needs a public no-argument constructor.
            final Class codecsLoaderClass = i_rdr.getAsClass(IDINI_CODECS_LOADER, StandardCodecsLoader.class.getName());
            final ICodecsLoader loader = (ICodecsLoader) codecsLoaderClass.newInstance();
        
            // The loader receives this handler so it can build CodecContext inner instances bound
            // to it.
            m_codecContexts = loader.loadAndInitCodecs(i_rdr, h_host, this);

            m_outhold = new OutholdManagerConnection(m_host, new PropertyReader(i_rdr, IDINI_OUTHOLD));
        } catch (final Exception e) {
            // Inform about the exception
            logEvent(e);

            // Clear out intialized stuff
            end();

            throw e;
        }
    }

    /** Fills the results map with the entries found in spools.
     * The found spool entries are removed.
     * @noinspection unused
     * @return The map of objects coming from spools (classical bucket mechanism)
     */
    protected MultiHashMap unspoolFromTodo()
    {
        debug("unspoolFromTodo");
        // Results are keyed by device id; each codec context drains its own decode spooler first,
        // then the global spooler is drained.
        final MultiHashMap mmap = new MultiHashMap();
        for (final Iterator it = m_codecContexts.iterator(); it.hasNext();)
        {
            final CodecContext ctx = (CodecContext) it.next();
            ctx.unspoolFromTodo(mmap);
        }
        unspoolFromGlobal(mmap);
        return mmap;
    }

    /**
     * Do the spool to global bus.
     * @param i_deviceId A device id.
     * @param i_item Some encoded thing.
     * @throws IllegalStateException if the spooling system is not configured.
     */
    public void spoolToGlobal(final IDeviceId i_deviceId, final IAPDU i_item)
    {
        if (m_globalSpooler != null) {
            m_globalSpooler.spool(new DecodeSpoolItem(i_deviceId, i_item));
        } else {
            throw new IllegalStateException("Global spooler not configured");
        }
    }

    /**
     * Unspool from the global bus, if one is configured.
     * @param objsForDevice The yield to fill.
     */
    private void unspoolFromGlobal(final MultiHashMap objsForDevice)
    {
        if (m_globalSpooler == null) {
            return;
        }

        try {
            // Entries that decode are removed; a failure is rethrown so the spooler keeps or
            // handles that entry; only IOException from the spooler itself is logged here.
            m_globalSpooler.unspool(null, true, new SpoolProcessor() {
                /**
                 * {@inheritDoc}
                 * @noinspection ProhibitedExceptionThrown
                 */
                public boolean process(final SpoolEntry entry)
                    throws Exception
                {
                    final DecodeSpoolItem item = (DecodeSpoolItem) entry.getItem();
                    IDeviceId deviceId = null;
                    IAPDU apdu = null;
                    try {
                        deviceId = item.getDeviceId();
                        apdu = item.getAPDU();

                        final Collection objs = new ArrayList();
                        // Global entries go through the full decode() over all codecs, unlike
                        // per-codec entries which only use their own codec.
                        decode(apdu, deviceId, objs);
                        objsForDevice.putCollection(deviceId, objs);
                        return true;
                    } catch (final Exception ex) {
                        debug("Error retrying from todo " + apdu + " for " + deviceId);
                        // getAPDU may have thrown (already) an exception,
                        // throw it, further to decode
                        throw ex;
                    }
                }
            });
        } catch (final IOException ex) {
            logEvent(ex);
        }
    }

    /**
     *  {@inheritDoc}
     */
    public void end()
    {
        // end() can run after a failed init, so m_codecContexts may still be null here.
        PluginContextFactory.endAll(m_codecContexts);
        m_codecContexts = null;

        if (m_outhold != null) {
            m_outhold.dispose();
            m_outhold = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    public ISessionStatus getSessionStatus(final ISession i_session)
    {
        // Default: no status
        return null;
    }

    /**
     *  Gets the effective APDU matcher for this handler.
     *
     *  @return the matcher, constructed after all codecs have been loaded, so
     *          that auto-matching can take place.
     */
    public synchronized IAPDUMatcher getEffectiveAPDUMatcher()
    {
        // Built lazily so that all codecs have registered their ids and matchers by the first
        // call; the matcher reads the live registration maps on every call.
        if (m_effectiveAPDUMatcher == null) {
            m_effectiveAPDUMatcher = new EffectiveAPDUMatcher();
        }

        return m_effectiveAPDUMatcher;
    }



    //***************************************************************
    //**  <APDU Matcher>
    //***************************************************************
    private class EffectiveAPDUMatcher implements IAPDUMatcher,
        Serializable
    {

        EffectiveAPDUMatcher()
        {
        }


        /**
         *  {@inheritDoc}
         */
        public boolean matches(final IAPDU i_apdu)
        {
            final IAPDUId apduId = i_apdu.getId();
            final IEncodingVersion encVersion = i_apdu.getEncodingVersion();

            //** try directly
            final Collection directCtxts = m_codecContextsForAPDUId.getCollection(i_apdu.getId());
            // An APDU id registered by some context is tried first against that context's encoding
            // version matchers.
            if (directCtxts != null) {
                for (final Iterator it = directCtxts.iterator(); it.hasNext();) {
                    final CodecContext ctxt = (CodecContext) it.next();
                    if (ctxt.isEncodingAccepted(apduId, encVersion)) {
                        return true;
                    }
                    // Not accepted
                }

                // This was the last chance?
                if (directCtxts.size() == m_codecContexts.size()) {
                    // Don't try with APDU matchers, since it was the unique one from the beginning
                    return false;
                }
            }
            // Try the matchers
            for (final Iterator it = m_codecContexts.iterator(); it.hasNext();) {
                final CodecContext ctxt = (CodecContext) it.next();

                if (ctxt.isAPDUAcceptedByMatchers(i_apdu)) {
                    return true;
                }
            }

            return false;
        }
    }
    //***************************************************************
    //**  </APDU Matcher>
    //***************************************************************


    /**
     *  Tries to decode an APDU by all codecs.
     *
     *  @param i_apdu the APDU
     *  @param i_deviceId the device id
     *  @param o_results the decoded objects
     *  @return the number of codecs that decoded the APDU
     */
    protected int decode(final IAPDU i_apdu,
                         final IDeviceId i_deviceId,
                         final Collection o_results)
    {

        // Defaults to the live codec list; it is replaced by a copy only when some context
        // registered for this APDU id, so the removals below never touch m_codecContexts.
        Collection<CodecContext> nonDoneCtxts = m_codecContexts;
        int iNbCodecs = 0;

        //** try directly
        final Collection directCtxts = m_codecContextsForAPDUId.getCollection(i_apdu.getId());
        if (directCtxts != null) {
            // Copy the codec context list, minus the ones that decoded directly
            nonDoneCtxts = new TreeSet<CodecContext>(m_codecContexts);

            for (final Iterator it = directCtxts.iterator(); it.hasNext();) {
                final CodecContext ctxt = (CodecContext) it.next();

                if (ctxt.decode(i_apdu, i_deviceId, o_results)) {
                    iNbCodecs++;
                    // No more to try with
                    nonDoneCtxts.remove(ctxt);
                }
            }
        }

        // Contexts whose direct decode refused the encoding version stay in the set and still get
        // a chance through their APDU matchers.
        if (nonDoneCtxts.size() > 0) {
            // Try the others
            for (final Iterator it = nonDoneCtxts.iterator(); it.hasNext();) {
                final CodecContext ctxt = (CodecContext) it.next();

                if (ctxt.decodeIfMatches(i_apdu, i_deviceId, o_results)) {
                    iNbCodecs++;
                }
            }
        }

        return iNbCodecs;
    }


    /**
     *  Tries to encode an object by all codecs.
     *
     *  @param h_in the object
     *  @param i_deviceId the device id
     *  @return the encoded APDUs
     */
    protected Collection encode(final ITDObject h_in,
                                final IDeviceId i_deviceId)
    {
        final Collection results = new ArrayList();
        final IEncodingVersion version = i_deviceId.getEncodingVersion();

        // Each matching context encodes the object on its own, so the result can hold APDUs from
        // several codecs.
        for (final Iterator itCtxt = m_codecContexts.iterator(); itCtxt.hasNext();) {
            final CodecContext ctxt = (CodecContext) itCtxt.next();
            if (ctxt.isEncodable(h_in, version)) {
                ctxt.encode(Collections.singleton(h_in), i_deviceId, results);
            }
        }
        return results;
    }


    /**
     *  Tries to encode a list of objects by all codecs.
     *
     *  @param i_objs the objects
     *  @param i_deviceId the device id
     *  @return list of EncodingResult
     */
    protected Collection encode(final Collection i_objs,
                                final IDeviceId i_deviceId)
    {
        final Collection results = new ArrayList();
        Collection apdus = null;
        Collection toDo = null;

        final IEncodingVersion version = i_deviceId.getEncodingVersion();

        for (final Iterator itCtxt = m_codecContexts.iterator(); itCtxt.hasNext();) {
            final CodecContext ctxt = (CodecContext) itCtxt.next();

            // An object encodable by two contexts is encoded by both and appears in the results of
            // each.
            for (final Iterator itObj = i_objs.iterator(); itObj.hasNext();) {
                final ITDObject obj = (ITDObject) itObj.next();
                if (ctxt.isEncodable(obj, version)) {
                    if (toDo == null) {
                        toDo = new ArrayList(i_objs.size());
                    }
                    toDo.add(obj);
                }
            }

            if (toDo != null && !toDo.isEmpty()) {
                if (apdus == null) {
                    apdus = new ArrayList();
                }
                ctxt.encode(toDo, i_deviceId, apdus);

                // Every APDU a context produced is paired with the whole batch of objects that
                // context encoded, so for 3 objects giving 2 APDUs there are 2 results, each
                // listing all 3 sources.
                for (final Iterator itApdu = apdus.iterator(); itApdu.hasNext();) {
                    final IAPDU apdu = (IAPDU) itApdu.next();
                    results.add(new EncodingResult(apdu, toDo));
                }

                apdus.clear();
                toDo.clear();
            }
        }
        return results;
    }


    /**
     *  Encoding result itmes.
     */
    static public class EncodingResult
    {
        private IAPDU _apdu;
        private Collection _source;

        EncodingResult(final IAPDU i_apdu, final Collection i_source)
        {
            _apdu = i_apdu;
            // The source list is copied because the caller clears its collection right after
            // building this result.
            _source = new ArrayList(i_source);
        }


        /**
         * Get the APDU.
         * @return The APDU.
         */
        public IAPDU getAPDU()
        {
            return _apdu;
        }

        /**
         * Get the objects from which the APDU was produced.
         * @return The object(s).
         */
        public Collection getSourceObjects()
        {
            return _source;
        }

    }

    /**
     * Get the hold for a given device.
     * @param i_deviceId A given ID of a device.
     * @return A list of ITDObjects, which is never null.
     */
    protected Collection getFromHold(final IDeviceId i_deviceId)
    {
        try {
            // The hold is never null in the result: a request abort is logged and an empty list
            // returned.
            final Collection ret = m_outhold.getHold(i_deviceId);
            debug("gotFromHold " + ret.size() + " objs for " + i_deviceId);
            return ret;
        } catch (final AbortedRequestException ex) {
            logEvent(ex);
            return new ArrayList(1);
        }
    }

    /**
     * Append some items to the hold.
     * @param i_deviceId The device.
     * @param i_objs The items to append to hold.
     */
    protected void addToHold(final IDeviceId i_deviceId, final Collection i_objs)
    {
        // Empty collections return early so no call or debug line reaches the hold manager for
        // nothing.
        if (i_objs.isEmpty()) {
            return;
        }

        debug("addToHold " + i_objs.size() + " objs for " + i_deviceId);
        m_outhold.addToHold(i_deviceId, i_objs);
    }

    /**
     * Remove some items from the hold.
     * @param i_deviceId The device.
     * @param i_objs The items to remove from hold.
     */
    protected void removeFromHold(final IDeviceId i_deviceId, final Collection i_objs)
    {
        if (i_objs.isEmpty()) {
            return;
        }

        debug("removeFromHold " + i_objs.size() + " objs for " + i_deviceId);
        m_outhold.removeFromHold(i_deviceId, i_objs);
    }

    /**
     *  Log an 'APDU handler' message.
     *
     *  @param i_msg the message
     */
    protected void debug(final String i_msg)
    {
        debug(DBG_APDU_HANDLER, i_msg);
    }



    //  CLASS
    //   
    //  CodecContext
    //  A plugin context for a codec
    //   
    //   
    public class CodecContext extends SpoolPluginContext
        implements ITDCodecHost
    {
        private ITDCodec _codec;
        private List _apduMatchers = new ArrayList();
        private MultiHashMap _versionMatchersForAPDUId = new MultiHashMap();
        private List _encodeMatchers = new ArrayList();
        /**
         * Spooler for decode errors.
         */
        private Spooler _decodeSpooler;

        /**
         * Creates a new <code>CodecContext</code> instance from
         * a codec string spec.
         *
         * @param i_host The host context.
         * @param i_codecStrSpec the codec class name.
         * @exception ModuleLoadException if codec cannot be loaded
         */
        public CodecContext(final HostContext i_host, final String i_codecStrSpec)
            throws ModuleLoadException
        {
            super(i_host);
            setDebugMask(DBG_CODEC);
            // Load the codec instance
            _codec = (ITDCodec) load(i_codecStrSpec, ITDCodec.class);
        }

        /**
         * Creates a new <code>CodecContext</code> instance from
         * a codec instance.
         *
         * @param i_host The host context.
         * @param h_codec the codec instance.
         */
        public CodecContext(final HostContext i_host, final ITDCodec h_codec)
        {
            super(i_host);
            setDebugMask(DBG_CODEC);
            // Store the codec instance
            _codec = h_codec;
            // Register the api intf instance in it
            _codec.setContext(this);

            // Register the plugin
            setPlugin(_codec);

            // Set the name to that of the plugin
            setName(_codec.getName());
        }

        /**
         * {@inheritDoc}
         */
        public void init(final PropertyReader i_rdr) throws Exception
        {
            //  Create its spooler.
            _decodeSpooler = makeSpooler(m_dfltDecodeSpoolerConfig, new PropertyReader(i_rdr, IDINI_DECODE_SPOOLER));

            // Let it init and register
            _codec.init(this, i_rdr);
        }

        /** Fills the results map with the entries found in spools.
         * The found spool entries are removed.
         * @noinspection unused
         * @param objsForDevice The map to be filled.
         */
        void unspoolFromTodo(final MultiHashMap objsForDevice)
        {
            try {
                _decodeSpooler.unspool(null, true, new SpoolProcessor() {
                    /**
                     * {@inheritDoc}
                     * @noinspection ProhibitedExceptionThrown
                     */
                    public boolean process(final SpoolEntry entry)
                        throws Exception
                    {
                        final DecodeSpoolItem item = (DecodeSpoolItem) entry.getItem();
                        IDeviceId deviceId = null;
                        IAPDU apdu = null;
                        try {
                            deviceId = item.getDeviceId();
                            apdu = item.getAPDU();

                            // A retry uses only this context's codec and skips the acceptance
                            // checks made when the APDU was first spooled.
                            final Collection objs = _codec.toObjects(apdu, deviceId);
                            objsForDevice.putCollection(deviceId, objs);
                            return true;
                        } catch (final Exception ex) {
                            debugCtx("Error retrying from todo " + apdu + " for " + deviceId);
                            // getAPDU may have thrown (already) an exception,
                            // throw it, further to decode
                            throw ex;
                        }
                    }
                });
            } catch (final IOException ex) {
                logEvent(ex);
            }
        }

        /**
         * Clean up transient state once done with this object.
         */
        protected void end()
        {
            // Close the codec
            _codec.end();
        }

        /**
         * Checks if an APDU is accepted, and decodes it if so.
         *
         * @param i_apdu the apdu
         * @param i_deviceId the device id
         * @param o_results list of objects
         * @return true if APDU has been accepted
         */
        boolean decode(final IAPDU i_apdu,
                       final IDeviceId i_deviceId,
                       final Collection o_results)
        {
            // Is the encoding version supported for the given APDU id?
            final boolean accepted =
                isEncodingAccepted(i_apdu.getId(), i_apdu.getEncodingVersion());
            if (accepted) {
                decodeImpl(i_apdu, i_deviceId, o_results);
            }
            return accepted;
        }

        /**
         * Decides where an encoding is accepted.
         * @param i_apduId The APDU id, not null.
         * @param i_encodId The encoding id, not null.
         * @return True if accepted.
         */
        boolean isEncodingAccepted(final IAPDUId i_apduId, final IEncodingVersion i_encodId)
        {
            // An id this codec never registered for is not accepted, whatever the version.
            final Collection matchers = _versionMatchersForAPDUId.getCollection(i_apduId);
            if (matchers == null) {
                return false;
            }

            for (final Iterator it = matchers.iterator(); it.hasNext();) {
                final IEncodingVersionMatcher matcher = (IEncodingVersionMatcher) it.next();
                if (matcher.matches(i_encodId)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Checks if an APDU matches, and decodes it if so.
         *
         * @param i_apdu the apdu
         * @param i_deviceId the device id
         * @param o_results list of objects
         * @return true if APDU has been accepted by matchers
         */
        boolean decodeIfMatches(final IAPDU i_apdu,
                                final IDeviceId i_deviceId,
                                final Collection o_results)
        {
            final boolean ret = isAPDUAcceptedByMatchers(i_apdu);

            if (ret) {
                decodeImpl(i_apdu, i_deviceId, o_results);
            }
            return ret;
        }


        /**
         * Checks if an APDU is accepted.
         * @param i_apdu the apdu
         * @return true if accepted
         */
        boolean isAPDUAcceptedByMatchers(final IAPDU i_apdu)
        {
            for (final Iterator it = _apduMatchers.iterator(); it.hasNext();) {
                final IAPDUMatcher matcher = (IAPDUMatcher) it.next();
                if (matcher.matches(i_apdu)) {
                    return true;
                }
            }

            return false;
        }


        /**
         * Decodes an APDU, without checking if it is accepted.
         *
         * @param i_apdu the apdu
         * @param i_deviceId the device id
         * @param o_results list of objects
         */
        private void decodeImpl(final IAPDU i_apdu,
                                final IDeviceId i_deviceId,
                                final Collection o_results)
        {
            debugCtx("decoding");
            try {
                final Collection objs = _codec.toObjects(i_apdu, i_deviceId);
                o_results.addAll(objs);
            } catch (final Exception ex) {
                // A failed decode is spooled for a later retry by unspoolFromTodo, and the objects
                // already gathered in o_results are left as they were.
                _decodeSpooler.spool(new DecodeSpoolItem(i_deviceId, i_apdu));
                { // Log
                    final String[] args = {
                        getName(),
                        i_apdu.toString(),
                        i_deviceId.toString()
                    };
                    // 3 is passed as-is to the event factory along with the codec name, APDU and
                    // device.
                    final LogEvent evt = g_eventFactory.createEvent(IDEVT_DECODE_ERROR,
                                                                    3,
                                                                    args,
                                                                    ex);
                    logEvent(evt);
                }
            }
        }

        /**
         * Encodes an object list to APDUs.
         *
         * @param i_objs the object
         * @param i_deviceId the device id
         * @param o_results list of objects
         */
        void encode(final Collection i_objs,
                    final IDeviceId i_deviceId,
                    final Collection o_results)
        {
            debugCtx("encoding");

            // An encode failure is logged and dropped; nothing is spooled, so the objects simply
            // produce no APDU from this codec.
            try {
                final Collection res = _codec.toAPDUs(i_objs, i_deviceId);
                o_results.addAll(res);
            } catch (final Exception ex) {
                { // Log
                    final String[] args = {
                        getName(),
                        i_deviceId.toString()
                    };
                    final LogEvent evt = g_eventFactory.createEvent(IDEVT_ENCODE_ERROR,
                                                                    3,
                                                                    args,
                                                                    ex);
                    logEvent(evt);
                }
            }
        }


        /**
         * Checks if an object is encodable.
         *
         * @param h_obj the object
         * @param i_encodingVersion the encoding
         * @return true if encodable
         */
        boolean isEncodable(final ITDObject h_obj,
                            final IEncodingVersion i_encodingVersion)
        {
            for (final Iterator it = _encodeMatchers.iterator(); it.hasNext();) {
                final EncodeMatcher matcher = (EncodeMatcher) it.next();
                if (matcher.matches(h_obj, i_encodingVersion)) {
                    return true;
                }
            }

            return false;
        }

        //***************************************************************
        //**  <Codec host interface>
        //***************************************************************
        /**
         *  {@inheritDoc}
         */
        public void registerCodecForAPDU(final ITDCodec i_codec,
                                         final IAPDUId i_apduId,
                                         final IEncodingVersionMatcher i_encodingVersionMatcher)
        {
            checkInstance(i_codec);
            debugCtx("Register for apdu  id=" + i_apduId + " encmatcher=" + i_encodingVersionMatcher);
            // Registering the same id again adds this context once more to the shared id map, so
            // decode can visit the context twice for one APDU.
            m_codecContextsForAPDUId.put(
                i_apduId, this);
            _versionMatchersForAPDUId.put(
                i_apduId, i_encodingVersionMatcher);
        }


        /**
         *  {@inheritDoc}
         */
        public void registerCodecForAPDU(final ITDCodec i_codec,
                                         final IAPDUMatcher i_apduMatcher)
        {
            checkInstance(i_codec);
            debugCtx("Register for APDU  matcher=" + i_apduMatcher);
            _apduMatchers.add(i_apduMatcher);
        }


        /**
         *  {@inheritDoc}
         */
        public void registerCodecForObject(final ITDCodec i_codec,
                                           final Class h_objectClass,
                                           final IEncodingVersionMatcher i_encodingVersionMatcher)
        {
            checkInstance(i_codec);
            debugCtx("Register for object  class=" + h_objectClass + " encmatcher=" + i_encodingVersionMatcher);
            final ITDObjectMatcher objMatcher =
                new ITDObjectMatcher() {
                    public boolean matches(final ITDObject h_obj) {
                        // Matches subclasses and implementors of the registered class as well.
                        return h_objectClass.isAssignableFrom(h_obj.getClass());
                    }
                };

            _encodeMatchers.add(new EncodeMatcher(objMatcher, i_encodingVersionMatcher));
        }


        /**
         *  {@inheritDoc}
         */
        public void registerCodecForObject(final ITDCodec i_codec,
                                           final ITDObjectMatcher i_objectMatcher,
                                           final IEncodingVersionMatcher i_encodingVersionMatcher)
        {
            checkInstance(i_codec);
            debugCtx("Register for object  objmatcher=" + i_objectMatcher + " encmatcher=" + i_encodingVersionMatcher);
            _encodeMatchers.add(new EncodeMatcher(i_objectMatcher, i_encodingVersionMatcher));
        }



        /**
         * Checks that the registering codec is same as the one this context belongs to.
         *
         * @param i_codec the codec
         * @exception IllegalArgumentException if codecs don't match
         */
        private void checkInstance(final ITDCodec i_codec)
            throws IllegalArgumentException
        {
            // Each context accepts registrations only from its own codec, compared with equals.
            if (!_codec.equals(i_codec)) {
                throw new IllegalArgumentException("bad codec " + i_codec.getName());
            }
        }
        //***************************************************************
        //**  </Codec host interface>
        //***************************************************************


        public String toString()
        {
            return "Codec context for codec : " + _codec;
        }



    }
    // CodecContext EOF


    /**
     * Define something that matches ITDObjects in encoding.
     */
    static private class EncodeMatcher
    {
        private ITDObjectMatcher _objMatcher;
        private IEncodingVersionMatcher _versionMatcher;

        /**
         * Create a new encode matcher.
         * @param i_objMatcher An object matcher.
         * @param i_versionMatcher An encoding matcher.
         */
        EncodeMatcher(final ITDObjectMatcher i_objMatcher, final IEncodingVersionMatcher i_versionMatcher)
        {
            _objMatcher = i_objMatcher;
            _versionMatcher = i_versionMatcher;
        }

        /**
         * Tells if an ITDObject matches by this.
         * @param h_obj An ITDObject.
         * @param i_encoding The encoding version to consider.
         * @return True if both the object and the encoding version match.
         */
        boolean matches(final ITDObject h_obj, final IEncodingVersion i_encoding)
        {
            // Both parts must match; the object test runs first and short-circuits.
            return _objMatcher.matches(h_obj) && _versionMatcher.matches(i_encoding);
        }
    }

    /**
     * An item that travels in spools.
     */
    public static class DecodeSpoolItem implements
        Serializable
    {

        /**
         * Fixed so spooled items stay readable after this class is recompiled.
         */
        static final long serialVersionUID = 4909336989723993336L;

        private IDeviceId _deviceId;
        private IAPDU _apdu;

        public DecodeSpoolItem(final IDeviceId i_deviceId, final IAPDU i_apdu)
        {
            _deviceId = i_deviceId;
            _apdu = i_apdu;
        }


        public IDeviceId getDeviceId()
        {
            return _deviceId;
        }


        public IAPDU getAPDU()
        {
            return _apdu;
        }
    }


}
