/*
 * Management interface for the data-flow layer: cumulative and per-period byte counts sent and
 * received, plus a reset.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser;

import com.lordevik.tt.genSrv.Services.StackManager.LayerMBean;

public interface IDataFlowAnalyserLayerMBean extends LayerMBean
{
	public long getCumulativeBytesReceived();
	public long getCumulativeBytesSent();
	public long getInstantBytesReceived();
	public long getInstantBytesSent();
	public void resetAllCounters();
}
