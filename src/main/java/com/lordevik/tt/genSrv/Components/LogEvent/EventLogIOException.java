/*
 * IOException for event-log I/O; the shown caller passes the backing file's name.
 */
package com.lordevik.tt.genSrv.Components.LogEvent;

import java.io.IOException;

public class EventLogIOException extends IOException
{
	EventLogIOException(String s)
	{
		super(s);
	}
}
