package com.lordevik.tt.genSrv.Services.StackManager;

/**
 * Each exchange bumps a Sent counter on the sender and a Received counter on the receiver. The
 * buffer-taking variants also count bytes.
 */
public interface ILayerCounters extends LayerCountersStatistic
{
	void incReceivedConnectRequestCount();

	void incReceivedDisconnectRequestCount();

	void incReceivedSendDataRequestCount(ProtocolBuffer protocolBuffer);

	void incSentConnectRequestCount();

	void incSentDisconnectRequestCount();

	void incSentSendDataRequestCount(ProtocolBuffer protocolBuffer);

	void incReceivedConnectIndicationCount();

	void incReceivedDisconnectIndicationCount();

	void incReceivedInDataIndicationCount(ProtocolBuffer protocolBuffer);

	void incSentConnectIndicationCount();

	void incSentDisconnectIndicationCount();

	void incSentInDataIndicationCount(ProtocolBuffer protocolBuffer);

	/** Increment the number of created sessions. */
	void incSessionCreationCount();

	/** Increment the number of allocated buffers (diff. from returned). */
	void incBufferAllocationCount();


}//-----------------------  END of Interface ILayerCounters  -----------------------
