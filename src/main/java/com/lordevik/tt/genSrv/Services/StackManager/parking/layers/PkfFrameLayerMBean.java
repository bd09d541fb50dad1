package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.Services.StackManager.LayerMBean;

/**
 * Management interface exposing device call counters and timing probes. Each timing getter
 * performs a real action and throws if it fails or times out.
 */
public interface PkfFrameLayerMBean extends LayerMBean {

	/** Gets the number of device always in communication */
	int getNbDeviceCurrentlyInCommunication();

	/** Gets the number of device which should called before getting the messages */
	int getNbDeviceCall();
	/** Gets the cumulated number of device which should called before getting the messages */
	int getCumulatedNbDeviceCall();

	/** Gets the number of device which have called, and are not in communication */
	int getNbDeviceHaveCalled();
	/** Gets the cumulated number of device which have called, and are not in communication */
	int getCumulatedNbDeviceHaveCalled();

	/** Gets the time to create a failureStatus */
	long getTimeToProcessCreateFailureStatus() throws Exception;
	/** Gets the time to cancel a failureStatus */
	long getTimeToProcessCancelFailureStatus() throws Exception;
	/** Gets the time to create indicators */
	long getTimeToProcessIndicators() throws Exception;
	/** Gets the time to insert transactions */
	long getTimeToProcessTransactions() throws Exception;

	/** Reset counters */
	void resetCounters();
	
}
