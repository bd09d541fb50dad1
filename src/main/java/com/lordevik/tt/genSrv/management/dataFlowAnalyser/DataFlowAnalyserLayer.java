/*
 * Passes every data, connection and termination event to the neighbouring layer unchanged and
 * counts the bytes that cross it. Each buffer going down adds its size to the sent total, and each
 * buffer going up adds its size to the received total. All counts go into one static
 * DataFlowLayerCounters, so the static getters used by the management bean report totals across
 * every instance of this layer. A StackTopologyException raised while passing an event on is
 * logged and swallowed rather than thrown back to the caller.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser;

import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import javax.management.NotCompliantMBeanException;

public class DataFlowAnalyserLayer extends AbstractProtocolLayer
{
	/**
	 * Created when the class loads, which also starts the counter's sampling thread; shared by all
	 * layer instances.
	 */
	private static DataFlowLayerCounters m_counterDataFlow = new DataFlowLayerCounters();

	public void downData(ProtocolSession session, ProtocolBuffer data) throws ProtocolException
	{
		System.out.println(">>>>>>>>>>>>>>>>>sent data ? size="+data.getSize());
		// Counted before passing down, so the buffer is recorded even if passDownData fails with a
		// topology error.
		m_counterDataFlow.addBytesSent(data.getSize());
		try {
			passDownData(session, data);
		} catch (StackTopologyException ex) {
			handleException(ex);
		}
	}

	public void upData(ProtocolSession session, ProtocolBuffer data) 
	{
		System.out.println(">>>>>>>>>>>>>>>>>received data ? size="+data.getSize());
		// Counted before passing up, so received bytes include buffers that could not be delivered
		// further.
		m_counterDataFlow.addBytesReceived(data.getSize());
		try {
			passUpData(session, data);
		} catch (StackTopologyException ex) {
			handleException(ex);
		}
	}

	public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo info)
	{
		debug("notifyConnection "+session+":"+info);
		try {
			passUpConnection(session, info);
		} catch (StackTopologyException ex) {
			handleException(ex);
		}
	}

	public void notifyEndOfConnection(ProtocolSession session)
	{
		debug("notifyEnd of connection "+session);
		try {
			passUpEndOfConnection(session);
		} catch (StackTopologyException ex) {
			handleException(ex);
		}
	}

	public void terminateConnection(ProtocolSession session) throws ProtocolException
	{
		debug("terminateConnection: "+session);
		try {
			passDownTerminateRequest(session);
		} catch (StackTopologyException ex) {
			handleException(ex);
		}
	}

	public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) throws ProtocolException
	{
		debug("requestConnection "+session+":"+connectionInfo);
		try {
			passDownConnectionRequest(session, connectionInfo);
		} catch (StackTopologyException ex) {
			handleException(ex);
		}
	}

	/**
	 * Only logs the exception, so each event method returns normally and the caller never sees the
	 * topology error.
	 */
	private void handleException(Exception ex)
	{
		debug("*** Exception "+ex);
		logEvent(ex);
	}

	/**
	 * The returned bean reads the static counters, so its figures are not limited to this
	 * instance's context.
	 */
	public GenSrvManageableObject createMBean() throws NotCompliantMBeanException
	{
		return new DataFlowAnalyserLayerMgt(getContext());
	}

	public void init() throws java.lang.Exception
	{
		super.init();
	}
	
	public static long getCumulativeBytesReceived()
	{
		return m_counterDataFlow.getCumulativeBytesReceived();
	}
	public static long getCumulativeBytesSent()
	{
		return m_counterDataFlow.getCumulativeBytesSent();
	}
	public static long getInstantBytesReceived()
	{
		return m_counterDataFlow.getInstantBytesReceived();
	}
	public static long getInstantBytesSent()
	{
		return m_counterDataFlow.getInstantBytesSent();
	}
	/**
	 * Clears the shared totals and instant values for all instances at once.
	 */
	public static void resetAllCounters()
	{
		m_counterDataFlow.resetAllCounters();
	}
}
