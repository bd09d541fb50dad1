package com.lordevik.tt.genSrv.Services.StackManager;

/**
 * To be thrown when a session is closed and so layer order no longer goes up or
 * down, and so the only allowed call is notifySessionClosed. Note: this should
 * only be thrown for session open events; upwards or downwards event should be
 * thrown as FailedRequest exceptions if they reach the top (or bottom) of the
 * stack.
 */
public class SessionClosedException extends ProtocolException {

	/**
	 * Meant only for session open events; events moving up or down the stack report failure as
	 * FailedRequest instead.
	 */
	public SessionClosedException(IProtocolLayer source, ProtocolSession session, String msg) {
		super(source, session, msg);
	}

	public SessionClosedException(IProtocolLayer source, ProtocolSession session, Exception cause) {
		super(source, session, cause);
	}
}
