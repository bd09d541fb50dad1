/*
 * Counts bytes per network address. addBytes adds to a cumulative total under the instance lock. A
 * thread started by the constructor takes the same lock once per PERIOD_MS and stores, for each
 * address, the growth since its previous pass in the instant map. The getters return the live
 * maps, not copies.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Cumulative and instant byte counters per network address
 */
public class DataFlowCounters
{
	private Map m_mapCumulative;

	private Map m_mapInstant;

	/**
	 * Cumulative totals as of the previous pass, used as the baseline for the next delta.
	 */
	private Map m_mapOldCumulative;

	private static long PERIOD_MS = 1000; // 1 second 

	private ComputeInstantTask m_task;

	public DataFlowCounters()
	{
		m_mapCumulative = new HashMap();
		m_mapInstant = new HashMap();
		m_mapOldCumulative = new HashMap();
		m_task = new ComputeInstantTask();
		Thread th = new Thread(m_task);
		th.start();
	}
	
	public void end()
	{
		if (m_task != null)
		{
			m_task.end();
		}
	}
	/**
	 * 
	 * @param addr -- the network address which identify the stream which we are analyzing
	 * @param nbBytes
	 * @return cumulative number of bytes for the address
	 */
	public synchronized long addBytes(InetAddress addr, long nbBytes)
	{
		Long lnbBytes = null;
		// A null address is not counted, and 0 is returned.
		if (addr != null)
		{
			lnbBytes = (Long) m_mapCumulative.get(addr);
			if (lnbBytes == null)
			{
				// For example, addBytes(a, 100) on a new address stores 100; a later addBytes(a,
				// 50) stores and returns 150.
				lnbBytes = Long.valueOf(nbBytes);
			}
			else
			{
				long val = lnbBytes.longValue() + nbBytes;
				lnbBytes = Long.valueOf(val);
			}
			m_mapCumulative.put(addr, lnbBytes);
		}
		else
		{
			lnbBytes = Long.valueOf(0);
		}
		return lnbBytes.longValue();
	}
	public synchronized Map getCumulativeMap()
	{
	    return m_mapCumulative;
	}

	public synchronized Map getInstantMap()
	{
	    return m_mapInstant;
	}
	 
	private class ComputeInstantTask implements Runnable
	{
		private boolean _stop = false;

		/**
		 * Only sets the flag; the loop exits after its current sleep.
		 */
		public void end()
		{
			_stop = true;
		}

		public void run()
		{
			while (!_stop)
			{
				synchronized (DataFlowCounters.this)
				{
					computeInstantDataFlow();
				}
				try
				{
					Thread.sleep(PERIOD_MS);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}

		/**
		 * Compute the instant map
		 */
		private void computeInstantDataFlow()
		{
			// Called while holding the instance lock that addBytes holds.
			Set keys = m_mapCumulative.keySet();
			Iterator it = keys.iterator();
			while (it.hasNext())
			{
				InetAddress addr = (InetAddress) it.next();
				Long val = (Long) m_mapCumulative.get(addr);
				Long valold = (Long) m_mapOldCumulative.get(addr);
				long delta = 0;
				if (valold != null)
				{
					// For example, cumulative 150 against a previous 100 gives an instant value of
					// 50; an address seen for the first time reports its whole cumulative total.
					delta = val.longValue() - valold.longValue();
				}
				else
				{
					delta = val.longValue();
				}
				m_mapOldCumulative.put(addr, val);
				m_mapInstant.put(addr, Long.valueOf(delta));
			}
		}
	}
	
	public void resetAllCounters()
	{
	    // The baseline map is cleared too, so that after a reset a new total is not compared with
	    // an old, larger snapshot, which would give a negative delta.
	    m_mapCumulative.clear();
	    m_mapInstant.clear();
	    m_mapOldCumulative.clear();
	}
}
