/*
 * Walks the log events stored in a logger's backing file, either directly or after being sent to
 * another process. The constructor opens the file and reads ahead one event that passes the
 * filter, and each nextElement hands out that buffered event and then reads the next. Only the
 * filter and the logger are serialized, so a deserialized copy instead fetches the whole filtered
 * list from the logger on its first use.
 */
package com.lordevik.tt.genSrv.Components.LogEvent;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

class Enumerator implements Enumeration, Serializable
{
	static final long serialVersionUID = 7655195510362786068L;
	private transient FileInputStream m_fis;
	private transient ObjectInputStream m_ois;
	private transient LogEvent m_evtBuffer;
	private transient Enumeration m_data;
	/**
	 * Transient, so a deserialized copy sees false here and takes the remote path.
	 */
	private transient boolean m_isLocal = false;
	private transient boolean m_error = false;
	private LogEventFilter m_filter;
	private EventLogger m_local;

	Enumerator(final FileEventLogger parent
		,final LogEventFilter filter) throws EventLogIOException
	{		
		final String strBackingFileName = parent.getBackingFileName();
		try {
			m_fis = new FileInputStream(strBackingFileName);
			m_ois = new ObjectInputStream(m_fis);
			m_filter = filter;
		} catch (final IOException e) {
			// The underlying IOException is dropped; only the file name is reported.
			throw new EventLogIOException(strBackingFileName);
		}
		m_isLocal = true;
		m_local = parent;
		// Primes the buffer so hasMoreElements can answer without reading.
		readNext();
	}
	public boolean hasMoreElements()
	{
		if (m_isLocal) {
			return m_evtBuffer != null;
		} else {
			initRemote();
			return m_data.hasMoreElements();
		}
	}
	public Object nextElement()
	{ 
		if (m_isLocal) {
			if (m_evtBuffer == null) {
				throw new NoSuchElementException();
			}
			final LogEvent evtRet = m_evtBuffer;
			readNext();
			return evtRet;
		} else {
			initRemote();
			return m_data.nextElement();
		}
	}
	// Reads ahead the next event accepted by the filter; closes the stream at the end
	private void readNext()
	{
		try {
			do {
				m_evtBuffer = (LogEvent)m_ois.readObject();
			} while (m_filter != null && !m_filter.matches(m_evtBuffer));
		} catch (final EOFException e) {
			// End of file ends the sequence normally.
			m_evtBuffer = null;
		} catch (final Exception e) {
			// Any other failure also ends the sequence but sets the flag, so errorOccured can tell
			// a cut-short read from a complete one.
			e.printStackTrace();
			m_evtBuffer = null;
			m_error = true;
		}		
		if (m_evtBuffer == null) {
			try {
				m_ois.close();
			} catch (final IOException e) {
			}
		}
	}
	public boolean errorOccured()
	{
		return m_error;
	}
	// Once deserialized, the events are fetched from the logger in one go
	private void initRemote()
	{
		if (m_data == null) {
			Vector v = null;
			try {
				v = m_local.getEventsAsVector(m_filter);
			} catch (final Exception ex) {
				// A failed fetch gives an empty sequence instead of an exception.
				v = new Vector();
			}
			m_data = v.elements();
		}
	}
	public void dispose()
	{
		try {
			m_ois.close();
		} catch (final Exception e) {
		}
		m_ois = null;
		m_fis = null;
	}
	protected void finalize()
	{
		dispose();
	}
}
