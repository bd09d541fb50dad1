package com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Map;

/**
 * This class is the produced Buffered Output Stream, which permits to analyse the data flow throw the stream
 * 
 */
public class DataFlowAnalyserOutputStream extends BufferedOutputStream
{
    /**
     * Separate from the input-stream counters, so written bytes are counted apart from read bytes.
     */
    private static DataFlowCounters g_dataFlowCounters = new DataFlowCounters();

	private InetAddress m_address;

	public static Map getCumulativeMap()
	{
	    return g_dataFlowCounters.getCumulativeMap();
	}

	public static Map getInstantMap()
	{
	    return g_dataFlowCounters.getInstantMap();
	}

	/**
	 * Synchronized on the class, unlike the input-stream counterpart; this does not lock the
	 * counter maps.
	 */
	public static synchronized void resetAllCounters()
	{
	    g_dataFlowCounters.resetAllCounters();
	}
	
	public DataFlowAnalyserOutputStream(InetAddress address, OutputStream out)
	{
		super(out);
		m_address = address;
	}

	// Overriding (synchronize on this: when one thread is writing, the other waits
	public synchronized void write(byte b[], int off, int len) throws IOException
	{
		// Counted before the write, so bytes are counted even if the write then throws.
		g_dataFlowCounters.addBytes(m_address, len);
		super.write(b, off, len);
	}

	// Overriding (synchronize on this: when one thread is writing, the other waits
	public synchronized void write(int b) throws IOException
	{
		g_dataFlowCounters.addBytes(m_address, 1);
		super.write(b);
	}
}
