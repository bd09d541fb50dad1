/*
 * Declares the services a stack hands to each protocol layer: per-session wiring of neighbour
 * layers, routing to the next layer up or down, session, buffer and timer allocation, hook
 * connection, interface publishing, and debug, event and trace logging. A layer such as
 * AbstractProtocolLayer receives one context through setContext and delegates nearly all of its
 * helpers to it; routeUp and routeDown pick the neighbour for every data, command and connection
 * pass.
 */
package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.Components.TraceLogger.Trace;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.rmi.Remote;

public interface ProtocolLayerContext extends HostContext
{

	//============================================================
	// ****************** Building and connecting services *******
	//============================================================

	void setUpperLayer( IProtocolLayer layerProvider, ProtocolSession sess );
	/**
	 * Hook.connectBottom calls this on the remote context to make the hook owner that context's
	 * lower layer for the given session; setUpperLayer is the counterpart used by Hook.connectTop.
	 */
	void setLowerLayer( IProtocolLayer layerProvider, ProtocolSession sess );

	boolean hasUpperLayer();
	boolean hasLowerLayer();

	//============================================================
	// ***************** Miscellaneous services ****************
	//============================================================

	StackManager getManager();
	/**
	 * Hook.setOwner reads this to learn which layer a hook points to.
	 */
	IProtocolLayer getLayer();
	String getName();
	PropertyReader getPropertyReader();

	ProtocolSession createSession();
	void notifyCreatedSessionClosed( ProtocolSession session );
	ProtocolBuffer getBuffer();
	IProtocolTimer getTimer(Runnable timerTask, String strName);

	//============================================================
	// ***************** routing services **************************
	//============================================================

	public IProtocolLayer routeUp(ProtocolSession sess) throws StackTopologyException;

	/**
	 * AbstractProtocolLayer's pass-down methods call this after counting the send and before
	 * counting the receive on the returned layer, so a routing failure leaves only the sender's
	 * counter incremented.
	 */
	public IProtocolLayer routeDown(ProtocolSession sess) throws StackTopologyException;

	//============================================================
	// ****************** SessionData Services **********************
	//============================================================

	// manages session protocol info for the layer
	LayerSessionData getOrCreateSessionData(ProtocolSession sess);

	// ******* session related services ********

	/**
	* Closes the passed session
	* @param sess the session to close
	*/
	void closeSession(ProtocolSession sess);
	void connectBottomToHook(ProtocolSession sess, String strHookName) throws StackTopologyException;
	void connectTopToHook(ProtocolSession sess, String strHookName) throws StackTopologyException;

	void publishInterface(Remote remoteIf);

	//============================================================
	// ************** logging services ****************************
	//============================================================

	void debug(String strLog);
    void setDebug(boolean boolDebug);
	/**
	 * AbstractProtocolLayer.debug(mask, text) checks this before calling debug(String), while its
	 * one-argument debug forwards without a mask check.
	 */
	boolean canDebug(long debugMask);


	void logEvent(LogEvent event);

	/**
	* Logs an exception derived from LoggableException
	* @param exception the exception to log
	*/
	void logEvent( LoggableException exception);

	// ************** trace related services ********************
	boolean canTrace(int severity);
	/**
	 * AbstractProtocolLayer tests canTrace with the same level before building a Trace, so no
	 * Trace object is created for a level that is not traced.
	 */
	void log(Trace trace);

}
