/*
 * Keeps, for each outbound session, a record of which objects were queued for sending and through
 * which APDU references, so it can later report which of those objects have gone out. Each
 * ISession maps to a SessionContext that the first queue call creates; endSession removes and
 * clears it, and so does beginSession when one is left over. Queuing hands every APDU to the
 * session and links the reference the session returns to the object records that APDU carries.
 * getStatus asks the session which references are still unsent, maps them back to objects, and
 * treats every other tracked object as sent, with the results filtered by PersistMode.
 */
package com.lordevik.tt.genSrv.ccf.APDUHandler.local;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.BasicAPDUHandler;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISession;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISessionStatus;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class maintains the state of what objects have sent
 * to a pmr.
 */
class OutboundSessionManager extends HostContextDelegate {
    /**
     * Shared status for sessions without a context; both of its lists are empty, so it reports
     * nothing sent and nothing unsent for any mode.
     */
    private static final SessionStatus g_nullStatus = new SessionStatus();
    
    /**
     * Raw map from each ISession to its SessionContext; an entry appears on the first queue call
     * and disappears on release.
     */
    private Map m_mapContextForSession = new HashMap();
    
    
    OutboundSessionManager(HostContext host) {
        super(host);
    }
    
    
    /**
     * Drops any context still held for this session so that its status starts empty; a new context
     * is only made by the next queue call.
     */
    void beginSession(ISession session) {
        SessionContext context = getContext(session);
        if(context!=null) releaseContext(session);
    }
    
    /**
     * Removes and resets the session's context; a session with no context is left as it is.
     */
    void endSession(ISession session) {
        releaseContext(session);
    }
    
    
    /**
     * Tells the context that a set of APDUs are about to be queued.
     */
    void queue(ISession session,ITDObject obj,Collection apdus,PersistMode mode) {
        getOrCreateContext(session).queue(obj,apdus,mode);
    }
    
    
    /**
     * The a successfull-encoded object is about to be queued.
     */
    void queue(ISession session,BasicAPDUHandler.EncodingResult res,PersistMode mode) {
        getOrCreateContext(session).queue(res,mode);
    }
    
    
    /**
     * Returns an {@linkplain com.lordevik.tt.genSrv.ccf.APDUHandler.ISessionStatus}
     * for the given session.
     */
    ISessionStatus getStatus(ISession session) {
        // Builds a fresh snapshot from the session's current unsent references on each call; a
        // session never queued to, or already ended, gets the shared empty status.
        SessionContext context = getContext(session);
        if(context!=null) {
            return getContext(session).getStatus();
        }
        else {
            return g_nullStatus;
        }
    }

    
    private SessionContext getContext(ISession session) {
        return (SessionContext)m_mapContextForSession.get(session);
    }
    
    /**
     * Creates and registers the context on demand, so both queue methods work without a prior
     * beginSession.
     */
    private SessionContext getOrCreateContext(ISession session) {
        SessionContext context = (SessionContext)m_mapContextForSession.get(session);
        if(context==null) {
            context = new SessionContext(session);
            m_mapContextForSession.put(session,context);
        }
        return context;
    }
    
    private void releaseContext(ISession session) {
        // Removing before resetting means a reset context can no longer be reached through the
        // map.
        SessionContext context = (SessionContext)m_mapContextForSession.remove(session);
        if(context!=null) context.reset();
    }
    
    /**
     * Snapshot of ObjectRef collections split into sent and unsent; the no-argument form holds two
     * empty lists.
     */
    static class SessionStatus implements ISessionStatus {
        private Collection _sent    = Collections.EMPTY_LIST;
        private Collection _notSent = Collections.EMPTY_LIST;
        
        SessionStatus() {}
        
        SessionStatus(Collection sent, Collection notSent) {
            _sent = sent;
            _notSent = notSent;
        }
        public Collection getSent(PersistMode mode) {
            return filter(_sent, mode);
        }
        
        public Collection getUnsent(PersistMode mode) {
            return filter(_notSent, mode);
        }
        
        /**
         * Returns a new list of the objects whose queued mode equals the requested one; for refs
         * (A, mode X) and (B, mode Y), asking for X yields [A].
         */
        private Collection filter(Collection src, PersistMode mode) {
            Collection result = new ArrayList(src.size());
            for(Iterator it=src.iterator(); it.hasNext(); ) {
                ObjectRef ref = (ObjectRef)it.next();
                ref.addIfModeMatch(result, mode);
            }
            
            return result;
        }
    }
    
    // the actual session context class
    private class SessionContext {
        private ISession _session;
        /**
         * Every tracked object; since ObjectRef equality uses only the object, queuing the same
         * object again keeps the first ref and so the first mode.
         */
        private Set _objRefs = new HashSet();
        /**
         * Links each APDU reference returned by the session to the ObjectRefs whose data that APDU
         * carries.
         */
        private MultiHashMap _apduRefToObjRefs = new MultiHashMap();
        
        SessionContext(ISession session) {
            _session = session;
        }
        
        /**
         * One object spread over several APDUs: each APDU reference is linked to the same
         * ObjectRef, so the object stays unsent while any of its APDUs is unsent.
         */
        void queue(ITDObject obj,Collection apdus,PersistMode mode) {
            ObjectRef objRef = new ObjectRef(obj,mode);
            _objRefs.add(objRef);
            
            debug("queueForSend Obj: "+obj+" mode="+mode);
            for(Iterator it=apdus.iterator(); it.hasNext(); ) {
                IAPDU apdu = (IAPDU)it.next();
                // The returned reference is the key the session later reports in
                // getUnsentAPDURefs.
                Object apduRef = _session.queueAPDUToSend(apdu);
                _apduRefToObjRefs.put(apduRef,objRef);
                debug("   APDU: "+apdu+" ref="+apduRef);
            }
        }
        
        /**
         * The reverse case: one APDU built from several source objects, all linked to its single
         * reference, so all of them stay unsent until that APDU is sent.
         */
        void queue(BasicAPDUHandler.EncodingResult res,PersistMode mode) {
            IAPDU apdu = res.getAPDU();
            Object apduRef = _session.queueAPDUToSend(apdu);
            debug("queueForSend APDU: "+apdu+" ref="+apduRef+" mode="+mode);
            for(Iterator it = res.getSourceObjects().iterator(); it.hasNext(); ) {
                ITDObject obj = (ITDObject)it.next();
                ObjectRef objRef = new ObjectRef(obj,mode);
                debug("   srcObj="+obj);
                _objRefs.add(objRef);
                _apduRefToObjRefs.put(apduRef,objRef);
            }
        }
        
        /**
         * Example: object A queued as APDUs r1 and r2, object B as r3; if the session reports only
         * r2 as unsent, A is unsent and B is sent.
         */
        ISessionStatus getStatus() {
            Set unsentObjRefs = new HashSet(_objRefs.size());
            Collection unsentApduRefs = _session.getUnsentAPDURefs();
            for(Iterator it = unsentApduRefs.iterator(); it.hasNext(); ) {
                // References are cast to Integer, so the session must report them as Integer
                // values.
                Integer ref = (Integer)it.next();
                Collection unsent = _apduRefToObjRefs.getCollection(ref);
                debug("Unsent ref: "+ref);
                if(unsent!=null) {
                    unsentObjRefs.addAll(unsent);
                }
                else {
                    // A reference never queued through this context is only logged and marks no
                    // object.
                    debug("ref unknown!");
                }
            }
            
            // Sent is the complement: every tracked object not reached from an unsent reference.
            Set sentObjRefs = new HashSet(_objRefs);
            sentObjRefs.removeAll(unsentObjRefs);
            return new SessionStatus(sentObjRefs,unsentObjRefs);
        }
        
        /**
         * Empties both maps and drops the session; the context must not be used after this, since
         * both queue and getStatus call through the session.
         */
        void reset() {
            _apduRefToObjRefs.clear();
            _objRefs.clear();
            _session = null;
        }
    }
    
    // object reference helper class
    private static class ObjectRef {
        /**
         * Pairs a queued object with its PersistMode; equals and hashCode use only the object, so
         * sets and maps treat two refs to the same object as one whatever their modes.
         */
        private ITDObject _obj;
        private PersistMode _mode;
        
        ObjectRef(ITDObject obj,PersistMode mode) {
            _obj = obj;
            _mode = mode;
        }
        
        ITDObject getObject() {
            return _obj;
        }
        
        /**
         * Adds the object only when the mode matches; SessionStatus relies on this to filter by
         * mode.
         */
        void addIfModeMatch(Collection c,PersistMode mode) {
            if(mode.equals(_mode)) c.add(_obj);
        }
        
        public boolean equals(Object obj) {
            return ((ObjectRef)obj)._obj.equals(_obj);
        }
        
        public int hashCode() {
            return _obj.hashCode();
        }
    }
    
    /**
     * Forwards to the inherited debug(long, String) with a fixed first argument of 8.
     */
    private void debug(String s) {
        debug(8L,s);
    }

}
