/*
 * Keeps running totals of bytes sent and received, and turns them into instant figures on a
 * background thread. Each PERIOD_MS (1000 ms) the thread stores how much each total grew since its
 * previous pass, so the instant values are bytes per period. Each instance starts its own thread
 * in the constructor, and that thread loops forever.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser;

public class DataFlowLayerCounters 
{
	private long m_cumulativeBytesSent;
	private long m_cumulativeBytesReceived;
	/**
	 * Cumulative value at the previous sampling pass, the baseline for the next instant value.
	 */
	private long m_oldCumulativeBytesSent;
	private long m_oldCumulativeBytesReceived;
	private long m_instantBytesSent;
	private long m_instantBytesReceived;
	private static long PERIOD_MS=1000;

	public DataFlowLayerCounters()
	{
		Thread th = new Thread(new ComputeInstantTask());
		th.start();
	}
	
	public void addBytesSent(long nbBytes)
	{
		m_cumulativeBytesSent += nbBytes;
	}
	
	public void addBytesReceived(long nbBytes)
	{
		m_cumulativeBytesReceived += nbBytes;
	}
	
	public long getCumulativeBytesReceived()
	{
		return m_cumulativeBytesReceived;
	}
	
	public long getCumulativeBytesSent()
	{
		return m_cumulativeBytesSent;
	}
	
	public long getInstantBytesReceived()
	{
		return m_instantBytesReceived;
	}
	
	public long getInstantBytesSent()
	{
		return m_instantBytesSent;
	}
	
	// Every PERIOD_MS, stores the bytes counted since the previous pass as the instant flow
	private class ComputeInstantTask implements Runnable
	{
		public void run()
		{
			while (true)
			{
				computeInstantDataFlow();
				try
	            {
	                // An interrupt is ignored and the loop carries on, so the thread cannot be
	                // stopped by interrupting it.
	                Thread.sleep(PERIOD_MS);
	            }
	            catch (InterruptedException e)
	            {
	            }
			}
		}

		/**
		 * Example: received total went from 5000 to 7500 since the last pass, so the instant value
		 * is 2500 and the baseline becomes 7500.
		 */
		private void computeInstantDataFlow()
		{
			m_instantBytesReceived = m_cumulativeBytesReceived-m_oldCumulativeBytesReceived;
			m_oldCumulativeBytesReceived = m_cumulativeBytesReceived;
			m_instantBytesSent = m_cumulativeBytesSent-m_oldCumulativeBytesSent;
			m_oldCumulativeBytesSent = m_cumulativeBytesSent;
		}		
	}

	/**
	 * Baselines are zeroed too; if one stayed at 7500 while the total restarted at 0, the next
	 * pass would yield a negative instant value.
	 */
	public void resetAllCounters()
	{
		m_cumulativeBytesSent = 0;
		m_cumulativeBytesReceived = 0;
		m_oldCumulativeBytesSent = 0;
		m_oldCumulativeBytesReceived = 0;
		m_instantBytesSent = 0;
		m_instantBytesReceived = 0;
	}
}
