package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.Components.Utilities.AbstractObjectPoolItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A ProtocolSession instance should be created to represent a communications
 * "session" between the layers within a protocol stack.
 */
public class ProtocolSession extends AbstractObjectPoolItem {

	// === for id generation ===
	private static int g_instance = 0;
	/**
	 * Guards the shared counter so concurrent constructors never hand out the same id; ids start
	 * at 1.
	 */
	private static Object g_lock = new Object();

	private int m_id;
	private IProtocolLayer m_creatingLayer;
	private Object m_closeLock = new Object();
	/**
	 * Wrapped so layers on different threads can read and write globals without their own locking;
	 * a later put for the same key replaces the value.
	 */
	private Map m_mapGlobals = Collections.synchronizedMap(new HashMap());
	private boolean m_isClosed = false;

	public ProtocolSession() {
		synchronized (g_lock) {
			m_id = ++g_instance;
		}
		m_isClosed = false; // false by default
	}

	public int getId() {
		return m_id;
	}

	/**
	 * This is called by the StackManager.
	 */
	public void setCreator(IProtocolLayer layer) {
		m_creatingLayer = layer;
	}

	/**
	 * Accesses a global object for a given key.
	 */
	public Object getGlobal(String strKey) {
		return m_mapGlobals.get(strKey);
	}

	/**
	 * Stores a global object for the given key.
	 */
	public void setGlobal(String strKey, Object value) {
		m_mapGlobals.put(strKey, value);
	}

	/**
	 * Closes this session. The layer which initiated this session should call
	 * this to close the session, if the session should only be closed by the
	 * initiator.
	 */
	public void close() {
		ProtocolLayerContext toNotify = null;

		// Only the first close picks up the creator's context; later calls still mark the session
		// closed but notify nobody.
		synchronized (m_closeLock) {
			if (!m_isClosed) {
				if (m_creatingLayer != null) {
					toNotify = m_creatingLayer.getContext();
				}
			}
			m_isClosed = true;
		}

		// The creator is notified outside the lock, so a callback that re-enters close or isClosed
		// cannot block on m_closeLock.
		if (toNotify != null) {
			toNotify.notifyCreatedSessionClosed(this);
		}
	}

	/**
	 * Returns true if the session is closed
	 */
	public boolean isClosed() {
		return m_isClosed;
	}

	// === internal to stackmanager (and protolayer)

	/**
	 * This gets called by a layer when it is closing.
	 */
	public void closeIfCreator(IProtocolLayer layer) {
		// Compared by reference, so only the exact layer instance set by setCreator closes the
		// session; a null layer matches a session with no creator.
		if (m_creatingLayer == layer) {
			close();
		}
	}

	public String toString() {
		return "ProtocolSession " + m_id;
	}
}
