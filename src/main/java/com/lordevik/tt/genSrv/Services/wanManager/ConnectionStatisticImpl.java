/*
 * Keeps ten long counters for WAN connection activity in one array, indexed by the IDX_ constants,
 * and serves them through the ConnectionStatistic getters. Each inc method adds to its slot under
 * this object's lock, calls updated(), then passes the same index and amount to the parent
 * statistic if one is set, so a parent accumulates the sum of every child that points to it. Reset
 * clears only this instance's counters; a parent keeps what it has already received.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.management.statistics.AbstractStatistic;

/**
 * 
 * This class implements the ConnectionStatistic.
 *
 */

public class ConnectionStatisticImpl extends AbstractStatistic implements ConnectionStatistic {

	private static final int IDX_OriginateOKCount		= 0;
	private static final int IDX_OriginateRetryCount	= 1;
	private static final int IDX_OriginateFailCount		= 2;
	private static final int IDX_AcceptCount			= 3;
	private static final int IDX_DropCount				= 4;
	private static final int IDX_ReconnectOKCount		= 5;
	private static final int IDX_ReconnectRetryCount	= 6;
	private static final int IDX_ReconnectFailCount		= 7;
	private static final int IDX_OriginateDuration		= 8;
	private static final int IDX_AcceptDuration			= 9;
	/**
	 * IDX_MAX is the highest index, not a count, which is why the array is sized IDX_MAX + 1 (ten
	 * slots); a new counter must take the next index and become the new IDX_MAX.
	 */
	private static final int IDX_MAX 					= IDX_AcceptDuration; 
	
	private long [] m_counters = new long [IDX_MAX + 1];
	private ConnectionStatisticImpl m_parent;
	
	public ConnectionStatisticImpl () {
		super ("Connections", ConnectionStatistic.class);
	}
	
	public void setParent (ConnectionStatisticImpl parent) {
		m_parent = parent;
	}

	public long getOriginateOKCount ()			{ return getCounter (IDX_OriginateOKCount); }
	public long getOriginateRetryCount ()		{ return getCounter (IDX_OriginateRetryCount); }
	public long getOriginateFailCount ()		{ return getCounter (IDX_OriginateFailCount); }
	public long getAcceptCount ()				{ return getCounter (IDX_AcceptCount); }
	public long getDropCount ()					{ return getCounter (IDX_DropCount); }
	public long getReconnectOKCount ()			{ return getCounter (IDX_ReconnectOKCount); }
	public long getReconnectRetryCount ()		{ return getCounter (IDX_ReconnectRetryCount); }
	public long getReconnectFailCount ()		{ return getCounter (IDX_ReconnectFailCount); }
	public long getOriginateDuration ()			{ return getCounter (IDX_OriginateDuration); }
	public long getAcceptDuration ()			{ return getCounter (IDX_AcceptDuration); }
	
	public void incOriginateOKCount () 			{ incCounter (IDX_OriginateOKCount); }
	public void incOriginateRetryCount () 		{ incCounter (IDX_OriginateRetryCount); }
	public void incOriginateFailCount () 		{ incCounter (IDX_OriginateFailCount); }
	public void incAcceptCount () 				{ incCounter (IDX_AcceptCount); }
	public void incDropCount () 				{ incCounter (IDX_DropCount); }
	public void incReconnectOKCount () 			{ incCounter (IDX_ReconnectOKCount); }
	public void incReconnectRetryCount () 		{ incCounter (IDX_ReconnectRetryCount); }
	public void incReconnectFailCount () 		{ incCounter (IDX_ReconnectFailCount); }
	public void incOriginateDuration (long seconds) 			{ incCounter (IDX_OriginateDuration, seconds); }
	public void incAcceptDuration (long seconds) 				{ incCounter (IDX_AcceptDuration, seconds); }
	
	private synchronized long getCounter (int idx) {
		return m_counters [idx];
	}
	
	private void incCounter (int idx) {
		incCounter (idx, 1);
	}
	
	/**
	 * The parent's lock is taken while this one is still held, so on this path locks are acquired
	 * child first, then parent. Example: incOriginateDuration(30) on a child whose parent holds
	 * 100 in that slot raises the child's slot by 30 and leaves the parent at 130.
	 */
	private synchronized void incCounter (int idx, long delta) {
		m_counters [idx] += delta;
		updated ();
		if (null != m_parent) {
			m_parent.incCounter (idx, delta);
		}
	}
	
	public synchronized void reset () {
		for (int i = 0; i < m_counters.length; ++i) { m_counters [i] = 0; }
		super.reset ();
	}
}
