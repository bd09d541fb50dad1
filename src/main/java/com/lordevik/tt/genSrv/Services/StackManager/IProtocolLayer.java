package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import java.util.Map;

import javax.management.NotCompliantMBeanException;

/**
 * Contract between stacked layers. Data and commands go down toward the transport and come up
 * toward the application.
 */
public interface IProtocolLayer
{

	/**
	* This method is called when layer above wants to send data down the stack
	*/
	void downData(ProtocolSession sess, ProtocolBuffer buf) throws ProtocolException;

	/**
	* This method is called when layer below wants to send data up the stack
	*/
	void upData(ProtocolSession sess, ProtocolBuffer buf);

	/**
	* This method is called when layer above wants to send a Command down the stack
	*/
	void downCommand(ProtocolSession sess, Command comd) throws ProtocolException;

	/**
	* This method is called when layer below wants to send Command up the stack
	*/
	void upCommand(ProtocolSession sess, Command comd);

	/**
	* This is triggered by connection loss
	*/
	void notifyEndOfConnection(ProtocolSession sess);

	/**
	* This is triggered by connection setup
	* Connection indication is passed up; the parameters reference the REMOTE (!) end
	*/
	void notifyConnection(ProtocolSession sess, ProtocolConnectionInfo requestParams);

	/**
	* This is triggered by connection teardown
	*/
	void terminateConnection(ProtocolSession sess) throws ProtocolException;

	/**
	* This is triggered by connection setup
	* Connection request is passed down including parameters referencing the LOCAL end
	*/
	void requestConnection( ProtocolSession sess, ProtocolConnectionInfo requestParams ) throws ProtocolException;

	/**
	 * Lifecycle order is setContext, then init, start, stop and end.
	 */
	void init() throws Exception;
	void start() throws Exception;
	void stop();
	void end();

	void setContext(ProtocolLayerContext context);
	ProtocolLayerContext getContext();

	GenSrvManageableObject createMBean() throws NotCompliantMBeanException;

	/**
	 * Returns the layer statistic counters.
	 * @return  current {@link ILayerCounters}.
	 */
    public ILayerCounters getStatisticsCounters();

	/**
	 * If the layer maintains active sessions, returns the number of active sessions at the time the call is made. Otherwise, returns -1.<br>
	 * If there is no active session data, implementers should implement method <code>getAllSessionInformation</code> by returning <code>null</code>.
	 * @return  number of active sessions in the current layer.
	 * @remark  Implementation of the method is optional. Default implementation returns -1.
	 * @see #getAllSessionInformation()
	 */
	public int getActiveSessionCount();

	/**
	 * Returns data on active sessions in the current layer.
	 * @return  a synchronized map of {sessionId, sessionInformationMap}, or <code>null</code> if the layer doesn't manage active sessions.<br>
	 *          <code>sessionInformationMap</code> is itself a map of {attributeName, attributeValue}.
	 * @remark  Implementation of the method is optional. Default implementation returns <code>null</code>.
	 * @see #getActiveSessionCount()
	 */
	public Map getAllSessionInformation();

}
