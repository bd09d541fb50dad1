/*
 * Management interface for one transport mode. It exposes read-only counters and last send and
 * receive dates, plus operations to force sending, force receiving and reset the counters.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.management.GenSrvMBean;

import java.util.Date;

public interface TransportModeMBean extends GenSrvMBean
{
	public String getName();
	public long getNbMessagesInQueueForSending();
	public long getNbTotalMessageQueued();
	public long getNbTotalMessageSent();
	public long getNbTotalMessageReceived();
	public long getNbTotalFailureDelivery();
	public Date getLastDateMsgSent();
	public Date getLastDateMsgRcvd();
	
	public void forceSending();
	public void forceReceiving();	
	
	public void resetCounters();
}
