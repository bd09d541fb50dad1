/*
 * Management bean for the data-flow layer that exposes its byte counters through
 * IDataFlowAnalyserLayerMBean. Each getter reads DataFlowAnalyserLayer's static counters, so every
 * instance reports the same figures whatever context it was built with.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayerContext;
import com.lordevik.tt.genSrv.Services.StackManager.StandardLayerMgt;

import javax.management.NotCompliantMBeanException;

public class DataFlowAnalyserLayerMgt extends StandardLayerMgt implements IDataFlowAnalyserLayerMBean
{
	public DataFlowAnalyserLayerMgt(ProtocolLayerContext ctx) throws NotCompliantMBeanException
	{
		// The interface class passed here names the management interface this bean implements.
		super(ctx, IDataFlowAnalyserLayerMBean.class);
	}
	
	public long getCumulativeBytesReceived()
	{
		return DataFlowAnalyserLayer.getCumulativeBytesReceived();
	}
	public long getCumulativeBytesSent()
	{
		return DataFlowAnalyserLayer.getCumulativeBytesSent();
	}
	public long getInstantBytesReceived()
	{
		return DataFlowAnalyserLayer.getInstantBytesReceived();
	}
	public long getInstantBytesSent()
	{
		return DataFlowAnalyserLayer.getInstantBytesSent();
	}
	public void resetAllCounters()
	{
		// Resets the counters shared by all layer instances, not just the one behind this bean.
		DataFlowAnalyserLayer.resetAllCounters();
	}
}
