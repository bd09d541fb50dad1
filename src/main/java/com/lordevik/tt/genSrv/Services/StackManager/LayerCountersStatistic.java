package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.management.statistics.Statistic;

/**
 * Counters read by management. Byte totals pair with the data counts, so dividing bytes by count
 * gives the average buffer size.
 */
public interface LayerCountersStatistic extends Statistic
{
	/**
	 * Returns the number of received requests for connection:
	 * e.g., calls to function requestConnection coming from the layer above
	 * @return  number of received connect requests
	 */
	long getReceivedConnectRequestCount();

	/**
	 * Returns the number of received requests for disconnection:
	 * e.g., calls to function terminateConnection coming from the layer above
	 * @return  number of received disconnect requests
	 */
	long getReceivedDisconnectRequestCount();

	/**
	 * Returns the number of received requests to send data:
	 * e.g., calls to function downData coming from the layer above
	 * @return  number of received data send requests
	 */
	long getReceivedSendDataRequestCount();
	/**
	 * Returns the number of bytes of data part of the received requests to send data:
	 * @return  the number of bytes in received data send requests
	 */
	long getReceivedSendDataRequestBytes();

	/**
	 * Returns the number of sent connect requests:
	 * e.g., calls to function passDownConnectionRequest down the stack for Protocol layers
	 * @return  number of sent connect requests
	 */
	long getSentConnectRequestCount();

	/**
	 * Returns the number of sent disconnect requests:
	 * e.g., calls to function passDownTerminateRequest down the stack for Protocol layers
	 * @return  number of sent disconnect requests
	 */
	long getSentDisconnectRequestCount();

	/**
	 * Returns the number of sent requests to send data:
	 * e.g., calls to function passDownData down the stack for Protocol layers
	 * @return  number of sent send data requests
	 */
	long getSentSendDataRequestCount();
	/**
	 * Returns the number of bytes sent in issued requests to send data:
	 * @return  the number of bytes in sent data send requests
	 */
	long getSentSendDataRequestBytes();

	/**
	 * Returns the number of received connect indications:
	 * e.g., calls to function notifyConnection coming from the layer below
	 * @return  number of received connect indications
	 */
	long getReceivedConnectIndicationCount();

	/**
	 * Returns the number of received disconnect indications:
	 * e.g., calls to function notifyEndOfConnection coming from the layer below
	 * @return  number of received disconnect indications
	 */
	long getReceivedDisconnectIndicationCount();

	/**
	 * Returns the number of received in data indications:
	 * e.g., calls to function upData coming from the layer below
	 * @return  number of received in data requests
	 */
	long getReceivedInDataIndicationCount();
	/**
	 * Returns the number of bytes of data part of the received in data indications:
	 * @return  the number of bytes in received in data requests
	 */
	long getReceivedInDataIndicationBytes();

	/**
	 * Returns the number of issued connect indications:
	 * e.g., calls to function passUpConnection for Protocol layers
	 * @return  number of sent connect indications
	 */
	long getSentConnectIndicationCount();

	/**
	 * Returns the number of issued disconnect indications:
	 * e.g., calls to function passUpEndOfConnection for Protocol layers
	 * @return  number of sent disconnect indications
	 */
	long getSentDisconnectIndicationCount();

	/**
	 * Returns the number of issued in data indications:
	 * e.g., calls to function passUpData for Protocol layers
	 * @return  number of sent in data requests
	 */
	long getSentInDataIndicationCount();
	/**
	 * Returns the number of bytes of data part of the issued in data indications:
	 * @return  the number of bytes in issued in data requests
	 */
	long getSentInDataIndicationBytes();

	/**
	 * Returns the number of sessions created in the layer.
	 * @return  number of sessions created in the layer
	 */
	long getSessionCreationCount();

	/**
	 * Returns the number of layer buffers created
	 * @return  number of buffers created in the layer
	 */
	long getBufferAllocationCount();

}//-----------------------  END of Interface LayerCountersStatistic  -----------------------
