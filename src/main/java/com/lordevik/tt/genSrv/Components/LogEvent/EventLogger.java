/*
 * Remote interface for an event log, so every method also declares RemoteException. A logger is
 * set up from properties with init and released with end; between those calls it records events
 * with log and answers filtered queries as an enumeration, a vector, reverse order, or indices
 * with access by position.
 */
package com.lordevik.tt.genSrv.Components.LogEvent;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public interface EventLogger extends Remote
{
	void init(PropertyReader rdr) throws EventLogIOException ,PropertyException, RemoteException;
	void end() throws RemoteException;
	String getId() throws RemoteException;
	boolean log(LogEvent e) throws RemoteException;
	boolean isPurgable() throws RemoteException;
	void purge() throws EventLogIOException ,RemoteException;
	boolean isReadable() throws RemoteException;
	int getSize() throws RemoteException;
	Enumeration getEvents(LogEventFilter filter) throws EventLogIOException ,RemoteException;
	/**
	 * Returns the same events as getEvents, but as a whole list; a deserialized Enumerator relies
	 * on it to fetch everything in one call.
	 */
	Vector getEventsAsVector(LogEventFilter filter) throws EventLogIOException, RemoteException;
	boolean isReverseEfficient() throws RemoteException;
	Enumeration getReverseEvents(LogEventFilter filter) throws EventLogIOException ,RemoteException;
	boolean isRandomAccess() throws RemoteException;
	int[] getEventIndices(LogEventFilter filter) throws EventLogIOException ,RemoteException;
	/**
	 * An index outside the log may raise IndexOutOfBoundsException.
	 */
	LogEvent getEventAt(int iIndex) throws IndexOutOfBoundsException ,EventLogIOException ,RemoteException;
	void toTextFile(String strFileName, Locale locale, boolean append, LogEventFilter filter) throws EventLogIOException, IOException, RemoteException;
}
