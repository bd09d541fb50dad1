/*
 * Tracks one exchange with a device: the device id, the underlying protocol session, free-form
 * properties and an ordered queue of APDUs, each marked sent or unsent. Callers queue APDUs and
 * receive their queue index as a reference. They later flag APDUs as sent, either by id or all at
 * once, and read the references back by status. Queue appends and status scans synchronise on the
 * queue list. Two sessions are equal when their device ids are equal, regardless of the protocol
 * session or queue contents.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUId;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * <p>Title: PkgSession.java</p>
 * <p>Description: Package Session class</p> 
 */
public class PkgSession implements ISession {

    /**
     * Pairs a queued APDU with its sent flag, which starts false and can only be set, never
     * cleared.
     */
    private static class APDUItem {
        private boolean _isSent = false;
        private IAPDU _apdu;

        APDUItem(IAPDU apdu) {
            _apdu = apdu;
        }

        @Override
        public String toString() {
            return _apdu.toString() + " sent=" + _isSent;
        }

        IAPDU getAPDU() {
            return _apdu;
        }

        boolean isSent() {
            return _isSent;
        }

        void flagSent() {
            _isSent = true;
        }
    }

    // attributes
    private boolean m_isOpen;
    private Map<String, Object> m_properties = new HashMap<String, Object>();
    private IDeviceId m_deviceId;
    private ProtocolSession m_session;

    private List<PkgSession.APDUItem> m_queuedApdus = new ArrayList<PkgSession.APDUItem>();

    /**
     * Constructor
     * @param deviceId device id
     * @param session protocol session
     */
    public PkgSession(IDeviceId deviceId, ProtocolSession session) {
        m_isOpen = true;
        m_session = session;
        m_deviceId = deviceId;
    }

    public void setOpen(boolean isOpen) {
        m_isOpen = isOpen;
    }

    @Override
    public boolean isOpen() {
        return m_isOpen;
    }

    @Override
    public IDeviceId getDeviceId() {
        return m_deviceId;
    }

    @Override
    public Object getProperty(String key) {
        return m_properties.get(key);
    }

    @Override
    public Map<String, Object> getProperties() {
        // Callers get a read-only view, so changes go through putProperty and also show up in
        // views already handed out.
        return Collections.unmodifiableMap(m_properties);
    }

    @Override
    public Collection<Integer> getSentAPDURefs() {
        return makeRefCollectionByStatus(true);
    }

    @Override
    public Collection<Integer> getUnsentAPDURefs() {
        return makeRefCollectionByStatus(false);
    }

    public IAPDU getAPDU(Integer ref) {
        // The reference is the list index assigned by queueAPDUToSend; a reference outside the
        // queue throws IndexOutOfBoundsException.
        return m_queuedApdus.get(ref.intValue()).getAPDU();
    }

    @Override
    public String toString() {
        return "session " + m_session + " [device=" + m_deviceId + " open=" + m_isOpen + ']';
    }

    /**
     * Queue APDU to send
     * @param apdu APDU to send
     * @return Integer
     */
    @Override
    public Integer queueAPDUToSend(IAPDU apdu) {
        // Queueing on a session closed through setOpen(false) throws IllegalStateException.
        if (!isOpen())
            throw new IllegalStateException("not open!");

        PkgSession.APDUItem item = new PkgSession.APDUItem(apdu);
        Integer ref;
        // Reading the size and appending under one lock gives each APDU a distinct index, so the
        // first queued gets 0 and the next 1. Nothing here removes entries, so references stay
        // valid.
        synchronized (m_queuedApdus) {
            ref = Integer.valueOf(m_queuedApdus.size());
            m_queuedApdus.add(item);
        }

        return ref;
    }

    /**
     * Check queued APDU's
     * @param expected expected
     * @return String
     */
    public String checkQueuedAPDUs(String expected) {
        StringBuffer sbResult = new StringBuffer();
        // The expected list is comma separated and is matched against each queued APDU's toString
        // output.
        StringTokenizer st = new StringTokenizer(expected, ",");
        // Works on a copy so that matches can be removed without touching the real queue. Each
        // token removes every APDU it matches: expected "A,B" against queued A, A, C reports B as
        // not queued and C as not expected, and both A entries count as matched.
        Collection<APDUItem> toMatch = new ArrayList<PkgSession.APDUItem>(m_queuedApdus);

        while (st.hasMoreTokens()) {
            String expItem = st.nextToken();
            boolean ok = false;
            Iterator<APDUItem> it = toMatch.iterator();
            while (it.hasNext()) {
                PkgSession.APDUItem item = it.next();
                if (item.getAPDU().toString().equals(expItem)) {
                    ok = true;
                    it.remove();
                }
            }
            if (!ok) {
                sbResult.append("Expected APDU : ");
                sbResult.append(expItem);
                sbResult.append(" not queued\n");
            }
        }

        Iterator<APDUItem> it = toMatch.iterator();
        while (it.hasNext()) {
            PkgSession.APDUItem item = it.next();
            sbResult.append("Non expected APDU ");
            sbResult.append(item.getAPDU().toString());
            sbResult.append(" queued\n");
        }

        // An empty report means every expected APDU was found and nothing else was queued.
        if (sbResult.length() == 0)
            return "OK";
        else
            return sbResult.toString();
    }

    /**
     * Flag sent
     * @param apduId id of the sent APDUs
     */
    public void flagSent(IAPDUId apduId) {

        // Flags every queued APDU with this id, including ones queued more than once, and reads
        // the queue under the lock.
        synchronized (m_queuedApdus) {
            Iterator<APDUItem> it = m_queuedApdus.iterator();
            while (it.hasNext()) {
                PkgSession.APDUItem item = it.next();
                // equals is called on the argument, so a null id throws NullPointerException.
                if (apduId.equals(item.getAPDU().getId())) {
                    item.flagSent();
                }
            }
        }
    }

    /**
     * Flag all sent
     */
    public void flagAllSent() {
        synchronized (m_queuedApdus) {
            Iterator<APDUItem> it = m_queuedApdus.iterator();
            while (it.hasNext()) {
                PkgSession.APDUItem item = it.next();
                item.flagSent();
            }
        }
    }

    public String dumpQueued() {
        StringBuffer sb = new StringBuffer();
        Iterator<APDUItem> it = m_queuedApdus.iterator();
        while (it.hasNext()) {
            PkgSession.APDUItem item = it.next();
            sb.append(item.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    public void putProperty(String key, Object value) {
        m_properties.put(key, value);
    }

    private Collection<Integer> makeRefCollectionByStatus(boolean sentStatus) {
        // Indices follow queue order, so refs come back ascending: with three items where only the
        // second is sent, true gives [1] and false gives [0, 2].
        List<Integer> result = new ArrayList<Integer>(m_queuedApdus.size());

        int idx = 0;
        synchronized (m_queuedApdus) {
            Iterator<APDUItem> it = m_queuedApdus.iterator();
            while (it.hasNext()) {
                PkgSession.APDUItem item = it.next();
                if (item.isSent() == sentStatus)
                    result.add(Integer.valueOf(idx));

                idx++;
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PkgSession))
            return false;
        // Equality and hash delegate to the device id, so a hash-based set holds at most one
        // session per device.
        return m_deviceId.equals(((PkgSession) obj).getDeviceId());
    }

    @Override
    public int hashCode() {
        return m_deviceId.hashCode();
    }

    public ProtocolSession getProtocolSession() {
        return m_session;
    }
}
