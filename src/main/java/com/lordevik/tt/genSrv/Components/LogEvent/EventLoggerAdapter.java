/*
 * No-op EventLogger that exports itself for RMI when constructed and unexports itself in end. log
 * reports success while storing nothing. Every capability flag is false, getSize returns -1, and
 * each query returns null, so a subclass can override just the operations it supports.
 */
package com.lordevik.tt.genSrv.Components.LogEvent;

import com.lordevik.tt.genSrv.Components.RmiUtilities.RmiSupport;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class EventLoggerAdapter implements EventLogger
{
	public EventLoggerAdapter() throws RemoteException
	{
		// The object is callable remotely as soon as it exists; an export failure surfaces as the
		// constructor's RemoteException.
		RmiSupport.export(this);
	}
	public void init(PropertyReader rdr) throws EventLogIOException ,PropertyException
	{
	}
	public void end()
	{
		// Undoes the export done in the constructor.
		RmiSupport.unexport(this);
	}
	public String getId()
	{
		return null;
	}
	public boolean log(LogEvent e)
	{
		// Reports success although the event is discarded.
		return true;
	}
	public boolean isPurgable()
	{
		return false;
	}
	public void purge() throws EventLogIOException
	{
	}
	public boolean isReadable()
	{
		return false;
	}
	public int getSize()
	{
		// Returns -1 rather than 0, so the result cannot be mistaken for an empty log.
		return -1;
	}
	public Enumeration getEvents(LogEventFilter filter) throws EventLogIOException
	{
		// Returns null, not an empty enumeration; isReadable answering false goes with this.
		return null;
	}
	public Vector getEventsAsVector(LogEventFilter filter) throws EventLogIOException
	{
		return null;
	}
	public boolean isReverseEfficient()
	{
		return false;
	}
	public Enumeration getReverseEvents(LogEventFilter filter) throws EventLogIOException
	{
		return null;
	}
	public boolean isRandomAccess()
	{
		return false;
	}
	public int[] getEventIndices(LogEventFilter filter) throws EventLogIOException
	{
		return null;
	}
	public LogEvent getEventAt(int iIndex) throws IndexOutOfBoundsException ,EventLogIOException
	{
		return null;
	}
	public void toTextFile(final String strFileName, final Locale locale, final boolean append
		,final LogEventFilter filter)
		throws EventLogIOException ,IOException 
	{
	}
}
