/*
 * Management interface for the component-level analyser. It exposes per-stream read and write
 * counts as maps, JDBC bytes sent and received, and JDBC request counts in total and split into
 * select, insert, delete and update. Each figure comes as both a cumulative and an instant value,
 * and one reset clears them all.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser;

import java.util.Map;

public interface IDataFlowAnalyserMBean
{
	/**
	 * Raw Map: key and value types are whatever the stream counter classes put in.
	 */
	public Map getMapDataFlowCumulativeReadCount();
	public Map getMapDataFlowCumulativeWriteCount();
	public Map getMapDataFlowInstantReadCount();
	public Map getMapDataFlowInstantWriteCount();
	
	public long getJDBCCumulativeDataFlowSent();
	public long getJDBCCumulativeDataFlowReceived();
	public long getJDBCInstantDataFlowSent();
	public long getJDBCInstantDataFlowReceived();
	public long getJDBCCumulativeNbRequest();
	public long getJDBCInstantNbRequest();
	public long getJDBCCumulativeSelectRequest();
	public long getJDBCInstantSelectRequest();
	public long getJDBCCumulativeDeleteRequest();
	public long getJDBCInstantDeleteRequest();
	public long getJDBCCumulativeInsertRequest();
	public long getJDBCInstantInsertRequest();
	public long getJDBCCumulativeUpdateRequest();
	public long getJDBCInstantUpdateRequest();
		
	/**
	 * Clears the stream counters and the JDBC counters together.
	 */
	public void resetAllCounters();
}
