package com.lordevik.tt.genSrv.Components.Utilities.CDR;

import java.io.InputStream;

/**
 * This class is specialized for monitoring basic values reads in socket communications.
 *
 */
public class SocketCDRInputStream extends CDRInputStream
{
	//a comma separated list of detected variable which has been read from the stream
	private StringBuilder _commaSeparatedReadBytes = new StringBuilder();

	//last offset
	private long _offset = 0;

	public SocketCDRInputStream(InputStream input)
	{
		super(input);
	}

	//prevents aligned operation
	@Override
	protected int align(int size)
	{
		// Returning 0 means no padding is skipped, so values are read packed back to back.
		return 0;
	}

	//special hook tracking the position in the stream of readable variable
	@Override
	protected void incrementReadBytes(int value)
	{
		super.incrementReadBytes(value);
		if(value > 0)
		{
			// Position is relative to the last reset, so each retrieved list starts counting from
			// zero again.
			_commaSeparatedReadBytes.append(String.format("%d,", (_bytesNb - _offset)));
		}
	}

	//retrieve and log data of readable variable being read from the stream and clear the buffer
	//to prepare following reads.
	public String getAndResetReadBytesLogData()
	{
		String copy = _commaSeparatedReadBytes.toString();
		_commaSeparatedReadBytes = new StringBuilder();
		// The next list counts from here, so each call returns only the reads since the previous
		// call.
		_offset = _bytesNb;
		return copy;
	}

}
