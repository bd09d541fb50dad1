package com.lordevik.tt.genSrv.Services.StackManager;

/** Timer handed out to protocol layers.
*/
public interface IProtocolTimer
{
	void setAction(Runnable action);
	/**
	 * Arming a timer that is already armed restarts its countdown.
	 */
	void arm(long lTimeout); // start/reset the timer for lTimeout ms
	void disarm();
}
