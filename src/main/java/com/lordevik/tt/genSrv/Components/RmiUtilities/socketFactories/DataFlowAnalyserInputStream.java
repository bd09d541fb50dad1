package com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Map;

/**
 * Buffered input stream which counts the bytes read per network address
 */
public class DataFlowAnalyserInputStream extends BufferedInputStream
{
	private InetAddress m_address;

	/**
	 * Static and shared by every stream of this class, so totals are per address across all
	 * connections; inbound and outbound counters are kept separately.
	 */
	private static DataFlowCounters g_dataFlowCounters = new DataFlowCounters();
	// contain both map : cumulative and instant. 
	// These map are static since they are used to display data into one dialog igf we 
	// have more than one InputStream managed.

	public DataFlowAnalyserInputStream(InetAddress address, InputStream in)
	{
		super(in);
		m_address = address;
	}

	// Overriding (synchronize on this: when one thread is bouncing bytes, the other waits
	public synchronized int read() throws IOException
	{
		int c = super.read();
		if (c >= 0)
			g_dataFlowCounters.addBytes(m_address, 1);
		return c;
	}

	// Overriding (synchronize on this: when one thread is bouncing bytes, the other waits
	public synchronized int read(byte b[], int off, int len) throws IOException
	{
		// Counts the bytes actually returned by the read; end of stream adds nothing.
		int n = super.read(b, off, len);
		if (n > 0)
			g_dataFlowCounters.addBytes(m_address, n);
		return n;
	}
	
    /**
     * Returns the live map, not a copy.
     */
    public static Map getCumulativeMap()
    {
        return g_dataFlowCounters.getCumulativeMap();
    }

	public static Map getInstantMap()
	{
	    return g_dataFlowCounters.getInstantMap();
	}
	public static void resetAllCounters()
	{
	    g_dataFlowCounters.resetAllCounters();
	}
}
