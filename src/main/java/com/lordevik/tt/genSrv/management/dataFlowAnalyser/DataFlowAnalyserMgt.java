/*
 * Gathers data-flow figures from three static sources into one management bean: the read and write
 * stream classes, which supply their counts as maps, and the JDBC analyser, which supplies bytes
 * sent and received plus request counts. Every getter forwards straight to a static method, so the
 * bean keeps no state of its own and any number of instances show the same values. Each figure
 * comes as a cumulative total and an instant value from the same source.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser;

import com.lordevik.tt.genSrv.Components.DbUtilities.DataFlowAnalyserJDBC;
import com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories.DataFlowAnalyserInputStream;
import com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories.DataFlowAnalyserOutputStream;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.management.AbstractGenSrvManageableObject;

import java.util.Map;

import javax.management.NotCompliantMBeanException;

public class DataFlowAnalyserMgt extends AbstractGenSrvManageableObject implements IDataFlowAnalyserMBean
{
	public DataFlowAnalyserMgt() throws NotCompliantMBeanException
	{
		// Registers under the type "Component" and name "DataFlowAnalyser", with the interface
		// whose methods are exposed.
		super("Component", "DataFlowAnalyser", ServiceManager.class,
			  IDataFlowAnalyserMBean.class);
	}

	/**
	 * Returns whatever map the input stream class keeps; its keys and value types are defined
	 * there.
	 */
	public Map getMapDataFlowCumulativeReadCount()
	{
		return DataFlowAnalyserInputStream.getCumulativeMap();
	}

	public Map getMapDataFlowCumulativeWriteCount()
	{
		return DataFlowAnalyserOutputStream.getCumulativeMap();
	}
	
	public Map getMapDataFlowInstantReadCount()
	{
		return DataFlowAnalyserInputStream.getInstantMap();
	}

	public Map getMapDataFlowInstantWriteCount()
	{
		return DataFlowAnalyserOutputStream.getInstantMap();
	}

	public long getJDBCCumulativeDataFlowSent()
	{
		return DataFlowAnalyserJDBC.getCumulativeBytesSent();
	}

	public long getJDBCCumulativeDataFlowReceived()
	{
		return DataFlowAnalyserJDBC.getCumulativeBytesReceived();
	}

	public long getJDBCInstantDataFlowSent()
	{
		return DataFlowAnalyserJDBC.getInstantBytesSent();
	}

	public long getJDBCInstantDataFlowReceived()
	{
		return DataFlowAnalyserJDBC.getInstantBytesReceived();
	}
	
	/**
	 * Resets the three sources one after another, so a reader between these calls can see some
	 * counters cleared and others not.
	 */
	public void resetAllCounters()
	{
		DataFlowAnalyserOutputStream.resetAllCounters();
		DataFlowAnalyserInputStream.resetAllCounters();
		DataFlowAnalyserJDBC.resetAllCounters();
	}

	/**
	 * Total request count; the select, insert, delete and update getters below report the counts
	 * by kind of request.
	 */
	public long getJDBCCumulativeNbRequest() {
		return DataFlowAnalyserJDBC.getCumulativeNbRequest();
	}

	public long getJDBCInstantNbRequest() {
		return DataFlowAnalyserJDBC.getInstantNbRequest();
	}

	public long getJDBCCumulativeSelectRequest() {
		return DataFlowAnalyserJDBC.getCumulativeSelectRequest();
	}

	public long getJDBCInstantSelectRequest() {
		return DataFlowAnalyserJDBC.getInstantSelectRequest();
	}

	public long getJDBCCumulativeInsertRequest() {
		return DataFlowAnalyserJDBC.getCumulativeInsertRequest();
	}

	public long getJDBCInstantInsertRequest() {
		return DataFlowAnalyserJDBC.getInstantInsertRequest();
	}

	public long getJDBCCumulativeDeleteRequest() {
		return DataFlowAnalyserJDBC.getCumulativeDeleteRequest();
	}

	public long getJDBCInstantDeleteRequest() {
		return DataFlowAnalyserJDBC.getInstantDeleteRequest();
	}

	public long getJDBCCumulativeUpdateRequest() {
		return DataFlowAnalyserJDBC.getCumulativeUpdateRequest();
	}

	public long getJDBCInstantUpdateRequest() {
		return DataFlowAnalyserJDBC.getInstantUpdateRequest();
	}
}
