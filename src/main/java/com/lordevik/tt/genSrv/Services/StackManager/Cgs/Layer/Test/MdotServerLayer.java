package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.Test;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.MdotLayerCounters;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.MdotLayerMgt;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.UnsupportedVersionException;
import com.lordevik.tt.genSrv.Services.StackManager.ILayerCounters;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import java.util.Date;

import javax.management.NotCompliantMBeanException;

/**
 * MDOT framing layer. It keeps at most one lower session at a time, held by the MdotContext
 * thread, which runs the connection state machine and its timers.
 */
public class MdotServerLayer extends CgsAbstractProtocolLayer {

	/**
	 * Handles a MDOT server connection
	 */
	MdotContext mContext = null;

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#init()
	 */
	@Override
	public void init() throws Exception {
		String functionName = "init";

		enterFunction(functionName);
		
		try {
			// The context reads its timers, version and role from the layer properties here. The
			// thread itself is started later, in start().
			mContext = new MdotContext();
		} catch (Exception except) {
			logEvent(except); 
			log(32, functionName, except);
			throw except;
		} finally {
			exitFunction(functionName);
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#start()
	 */
	@Override
	public void start() throws Exception {
		String functionName = "start";

		enterFunction(functionName);
		
		try {
			mContext.start();
		} catch (Exception except) {
			logEvent(except);
			log(8, functionName, except);
			throw except;
		} finally {
			exitFunction(functionName);
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#stop()
	 */
	@Override
	public void stop() {
		String functionName = "stop";

		enterFunction(functionName);
		
		try {
			// stop() may run before init() has succeeded, or after the thread has ended, so both
			// cases are skipped.
			if ((null != mContext) && (mContext.isAlive())) {
				// Sets the terminate flag and shortens the pending wait, so the thread leaves its
				// loop and closes the MDOT connection.
				mContext.notifyStop();
				synchronized (mContext.mLock) {
					mContext.mLock.notifyAll();
				}
				Thread.yield();
				// Waits at most 10 seconds for the handler thread. stop() returns even if the
				// thread is still blocked.
				mContext.join(10000);
			}
		} catch (Exception except) {
			log(8, functionName, except);
		} finally {
			exitFunction(functionName);
		}
		
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#notifyConnection(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession, com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo)
	 */
	public void notifyConnection(ProtocolSession session,
			ProtocolConnectionInfo connectionInfo) {
		String functionName = "notifyConnection";

		enterFunction(functionName, session);
		
		try {
			// Only a server-configured layer accepts incoming TCP connections. In client mode the
			// layer opens its own connection, so an unexpected one is terminated.
			if (mContext.isServer()) {
				mContext.notifyTcpConnection(session);
			} else {
				log(32, functionName, session, "Unsupported operation");
				// Terminate this session
				passDownTerminateRequest(session);
			}
		} catch (StackTopologyException except) {
			logEvent(except);
			log(16, functionName, session, except);
		} catch (ProtocolException except) {
			log(8, functionName, session, except);
		} finally {
			exitFunction(functionName, session);
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#notifyEndOfConnection(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession)
	 */
	public void notifyEndOfConnection(ProtocolSession session) {
		String functionName = "notifyEndOfConnection";

		enterFunction(functionName, session);
		
		try {
			// Sessions other than the current one are ignored by the context. They are still
			// passed up as ended.
			mContext.notifyTcpDisconnection(session);
		} finally {
			exitFunction(functionName, session);
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#terminateConnection(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession)
	 */
	public void terminateConnection(ProtocolSession session)
			throws ProtocolException {
		String functionName = "terminateConnection";

		enterFunction(functionName, session);
		
		try {
			// Unsupported operation
			ProtocolException except;
			except = new ProtocolException(this,
					session, 
					functionName + ": unsupported operation");
			logEvent(except);
			log(32, functionName, session, except);
			throw except;
		} finally {
			exitFunction(functionName, session);
		}
		
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#requestConnection(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession, com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo)
	 */
	public void requestConnection(ProtocolSession session,
			ProtocolConnectionInfo connectionInfo) throws ProtocolException {
		String functionName = "requestConnection";

		enterFunction(functionName, session);
		
		try {
			// Unsupported operation
			ProtocolException except;
			except = new ProtocolException(this,
					session, 
					functionName + ": unsupported operation");
			logEvent(except);
			log(32, functionName, session, except);
			throw except;
		} finally {
			exitFunction(functionName, session);
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#downData(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession, com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer)
	 */
	public void downData(ProtocolSession session, ProtocolBuffer buffer)
			throws ProtocolException {
		String functionName = "downData";

		enterFunction(functionName, session);
		
		try {
			int length = buffer.countRemaining();
			
			log(2, functionName, session, length + " bytes to encapsulate in an MDOT frame");
			
			// Same 8..560 byte range that append() enforces on incoming data frames, so both peers
			// agree on valid sizes.
			if ((length < 8) || (length > 560)) {
				log(32, functionName, session, "invalid length: " + length);
				throwProtocolException(session, "invalid length : " + length);
			}
			
			// The MDOT length field is high byte first (the flag off). Reading the header back yields length,
			// data-frame flag 0 and the configured version.
			buffer.setBigEndian(false);
			buffer.writeHeaderUInt16(length);
			buffer.writeHeaderByte((byte)0); // Data frame 
			buffer.writeHeaderByte((byte)mContext.getMdotVersion());
			buffer.setDataStart();
			buffer.passDown();
			debugData(2, functionName, session, buffer); 
			
			passDownData(session, buffer);
			
		} catch (StackTopologyException except) {
			logEvent(except);
			log(16, functionName, session, except);
			throwProtocolException(session, except);
		} finally {
			exitFunction(functionName, session);
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#upData(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession, com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer)
	 */
	public void upData(ProtocolSession session, ProtocolBuffer buffer) {
		String functionName = "upData";

		enterFunction(functionName, session);
		
		try {
			debugData(2, functionName, session, buffer);
			mContext.handleIncomingData(session, buffer);
		} finally {
			exitFunction(functionName, session);
		}
	}
	
	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#createMBean()
	 */
	public GenSrvManageableObject createMBean() throws NotCompliantMBeanException {
		return new MdotLayerMgt(getContext());
	}	
	
	/**
	 * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#createStatisticsCounters()
	 */
	protected ILayerCounters createStatisticsCounters() {
		return new MdotLayerCounters();
	}
	
	/**
	 * The layer holds at most one session, so the count is 0 or 1.
	 */
	public int getActiveSessionCount() {
		if (mContext.getSession() != null) {
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * Runs the MDOT connection state machine (TCP disconnected, MDOT connected,
	 * MDOT probing) and handles the keepalive and close control frames
	 * exchanged between MDOT layer peers.
	 */
	class MdotContext extends Thread {

		// Configuration property names
		private static final String MDOT_T1					= "timer1";
		private static final String MDOT_T2					= "timer2";
		private static final String RECONNECTION_DELAY	    = "delayBeforeReconnection";
		private static final String MDOT_VERSION			= "mdotVersion";
		private static final String MDOT_ISSERVER			= "isServer";

		/**
		 * Default values
		 */
		private static final long DEFAULT_MDOT_T1				=  30 * 60 * 1000;
		private static final long DEFAULT_MDOT_T2				=  10 * 1000;
		private static final long DEFAULT_RECONNECTION_DELAY	=  10 * 1000;
		private static final short DEFAULT_MDOT_VERSION			= 3;			 
		private static final boolean DEFAULT_MDOT_ISSERVER		= false;
		
		/**
		 * Connection states: no TCP link, link verified by a received frame, and waiting for a
		 * keepalive reply.
		 */
		private static final int TCP_DISCONNECTED	= 0;
		private static final int MDOT_CONNECTED		= 1;
		private static final int MDOT_PROBING		= 2;
		
		/**
		 * Information field values of control frames. append() rejects any other value.
		 */
		private static final short KEEP_ALIVE_REQUEST = 1; 
		private static final short KEEP_ALIVE_ANSWER  = 2; 
		private static final short CLOSE_CONNECTION   = 3; 
		
		private final long mTimer1;
		private final long mTimer2;
		private final long mReconnectionDelay;
		private final short mMdotVersion;
		private final boolean mIsServer;
		
		// MDOT layer connection statemachine state 
		private int  mState;
		private ProtocolSession mSession;
		
		private Date mT1Date;
		private Date mT2Date;
		
		// Timer manager
		private WaitDate mDate;
		
		private boolean mTerminate;
		
		private IncomingMdotFrame mIncomingFrame;
		
		/**
		 * Guards mState, mSession and the timer dates. run() holds it while handling a state.
		 */
		private final Object mLock = new Object();
		
		/**
		 * Creates an session context
		 * @throws PropertyException 
		 */
		public MdotContext() throws PropertyException {
			PropertyReader rdr = getPropertyReader();
			
			mTimer1					= rdr.getAsLong(MDOT_T1, DEFAULT_MDOT_T1);
			mTimer2					= rdr.getAsLong(MDOT_T2, DEFAULT_MDOT_T2);
			mReconnectionDelay		= rdr.getAsLong(RECONNECTION_DELAY, DEFAULT_RECONNECTION_DELAY);
			
			mMdotVersion			= rdr.getAsShort(MDOT_VERSION, (short)2, (short)3, DEFAULT_MDOT_VERSION);
			mIsServer				= rdr.getAsBoolean(MDOT_ISSERVER, DEFAULT_MDOT_ISSERVER);

			mTerminate				= false;
			mState					= TCP_DISCONNECTED;

			mDate					= null;
			mT1Date					= null;
			
		}
		
		public short getMdotVersion() {
			return mMdotVersion;
		}
		
		public boolean isServer() {
			return mIsServer;
		}
		
		private void handleTcpDisconnectedState() {
		
			String functionName = "ConnectionHandler.handleTcpDisconnectState";

			enterFunction(functionName);
			ProtocolSession session = null;
			
			try {
				// Server side. run() holds mLock here, so wait() releases it until
				// notifyTcpConnection() or stop() calls notifyAll().
				if (isServer()) {

					try {
						// Wait for an incoming connection
						if (false == mTerminate) {
							mLock.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				} else {
					// Connect
					boolean isSessionEstablished = false;
					
					session = new ProtocolSession();
					
					try {
						// Client side. A new session is created on each attempt. It is stored in
						// mSession only once the lower connection request has succeeded.
						passDownConnectionRequest(session,
								// Useless here
								new ProtocolConnectionInfo(null));
						
						isSessionEstablished = true;

						switch (mMdotVersion) {
							case 2:
								// Wait for connection 
								mDate.waitUntil(Long.MAX_VALUE);
								mT1Date = new Date(new Date().getTime() + mTimer1);
								mState = MDOT_CONNECTED;
								log(8, functionName, session, "MDOT connected");
								break;
								
							case 3:
								// Try the keepalive request
								sendKeepaliveRequest(session);
								break;

							default:
								log(32, functionName, "unsupported version");
								break;
						}
						
						mIncomingFrame = null;
						mSession = session;
						
						passUpConnection(
								session, 
								// Useless here 
								new ProtocolConnectionInfo(null)
						);
						
					} catch (ProtocolException except) {
						log(8, 
								functionName,
								session, 
								new StringBuilder().append("Can't connect to the MDOT server (")
								.append(except)
								.append(")")
								.toString()
						);

						// Session established, but remote process do not support MDOT 
						if (true == isSessionEstablished) {
							try {
								passDownTerminateRequest(session);
							} catch (Exception ex) {
								log(8, functionName, session, ex);
							}
						}
						// Retries after about 5 seconds, unless an earlier deadline is already
						// pending.
						mDate.waitUntil(5000L);
					}
					
				}
				
			} catch (StackTopologyException except) {
				logEvent(except);
				log(16, functionName, session, except);
				// A topology failure waits the configured reconnection delay instead of the 5
				// second retry.
				mDate.waitUntil(mReconnectionDelay);
			} finally {
				exitFunction(functionName);
			}
		}
		
		/**
		 * 
		 * @param lowerSession
		 */
		private void handleMdotConnectedState(ProtocolSession lowerSession) {
			String functionName = "ConnectionHandler.handleMdotConnectedState";
			enterFunction(functionName, lowerSession);
			
			try {
				Date currentDate = new java.util.Date();
				// Any completed incoming frame pushes mT1Date forward. A keepalive is sent only
				// after T1 with no traffic. For example, if the last frame was 10 minutes ago and
				// T1 is 30 minutes, the thread waits the remaining 20 minutes.
				if (! currentDate.after(mT1Date)) {
					// Wait until T1 expires
					mDate.waitUntil(mT1Date.getTime() - currentDate.getTime());
				} else {
					sendKeepaliveRequest(lowerSession);
				}
			} catch (ProtocolException except) {
				log(8, functionName, lowerSession, "Can' send a keepalive request");
			} finally {
				exitFunction(functionName, lowerSession);
			}
		}
		
		/**
		 * 
		 * @param lowerSession
		 */
		private void handleMdotProbingState(ProtocolSession lowerSession) {
			String functionName = "ConnectionHandler.handleMdotProbingState";
			enterFunction(functionName, lowerSession);

			try {
	            Date currentDate  = new Date();
	            // While the T2 deadline lies ahead, the thread just sleeps until then. A completed
	            // frame moves the state back to MDOT_CONNECTED before expiry.
	            if(mT2Date.after(currentDate)) {
		            mDate.waitUntil(mT2Date.getTime() - currentDate.getTime());	            	
	            } else {
	            	// No frame arrived within T2. The connection is closed, and the next round
	            	// re-runs from TCP_DISCONNECTED.
	            	closeMdotConnection(lowerSession);
	            	// Wait 1 second
	            	mDate.waitUntil(1000);
	            }
			} finally {
				exitFunction(functionName, lowerSession);
			}
		}
		
		/**
		 * Start the connection handler
		 */
		public void run() {
			String functionName = "ConnectionHandler.run";

			enterFunction(functionName);
			
			try {
				// Created on this thread, so other threads calling mDate before start() has run
				// this line would find it null.
				mDate = new WaitDate();
				while (false == mTerminate) { 
					// State handling is done under mLock. The sleep below runs outside it, so
					// notifyTcpConnection and handleIncomingData can update state meanwhile.
					synchronized (mLock) {
						// Check interesting events :-)
						switch (mState) {
							case TCP_DISCONNECTED:
								handleTcpDisconnectedState();
								break;
								
							case MDOT_CONNECTED:
								handleMdotConnectedState(mSession);
								break;
								
							case MDOT_PROBING:
								handleMdotProbingState(mSession);
								break;
						}
					}//synchronized mLock
					
					// Delay before the next round
					synchronized (this) {
						// The remaining time to the earliest registered deadline. reset() then
						// re-arms the default one-hour wait for the next round.
						long timeout = mDate.getTime() -
							(new java.util.Date()).getTime();
						mDate.reset();
						
						try {
							// Negative timeout here means that waitUntil has been called.
							if (timeout > 0L) {
								wait(timeout);
							}
						} catch (InterruptedException except) {
							// Do nothing
						}
					}
				}
				
				// On terminate, the current session, if any, is closed, including a
				// CLOSE_CONNECTION frame for version 3.
				closeMdotConnection(getSession());
			} finally {
				exitFunction(functionName);
			}
		}
		
		/**
		 * Stop this connection handler
		 */
		synchronized public void notifyStop() {
			// Idempotent. A second call neither re-arms the timer nor notifies again.
			if (false == mTerminate) {
				mTerminate = true;
				// A 1 ms deadline makes the run loop's next computed timeout almost zero.
				// notifyAll wakes a wait already in progress.
				mDate.waitUntil(1l);
				notifyAll();
			}
		}

		/**
		 * Called when the lower layer reports a new TCP connection: the
		 * connection is probed and the upper layer is notified.
		 * 
		 * @param session TCP/IP socket associated session
		 */
		public void notifyTcpConnection(ProtocolSession session) {
			String functionName = "ConnectionHandler.notifyTcpConnection";
			enterFunction(functionName, session);
			
			try {

				// Initialize state of this connection handler
				mIncomingFrame = null;
				
				// Update variables
				synchronized (mLock) {
					mSession = session;
					
		            // An accepted connection starts in probing. The peer must send a valid frame
		            // within T2 or it is closed.
		            mT2Date = new Date(new Date().getTime() + mTimer2);
		            mDate.waitUntil(mTimer2);
					mState = MDOT_PROBING;
					log(8, functionName, session, "Probing connection");
				}
				
				// We are up, then execute upper job
				try {
					passUpConnection(
							session, 
							// Useless here 
							new ProtocolConnectionInfo(null)
					);

					synchronized (mLock) {
						// Wakes the server thread blocked in mLock.wait() in
						// handleTcpDisconnectedState.
						mLock.notifyAll();
					}
					
					
				} catch (StackTopologyException except) {

					logEvent(except);
					log(16, functionName, session, except);
				}
				
			} finally {
				exitFunction(functionName, session);
			}
			
		}
		
	    /**
	     *
	     * @param session Session describing the disconnected connection
	     */
	    public void notifyTcpDisconnection(ProtocolSession session) {
	    	String functionName = "ConnectionHandler.notifyTcpDisconnection";
				
			enterFunction(functionName, session);	
			
			boolean notifyFlag = false;

			synchronized (mLock) {
				// Only the current session resets the state. Disconnection of a stale session is
				// still passed up, but leaves the state alone.
				if (session == mSession) {
					
					mSession = null;
					mState = TCP_DISCONNECTED;
					
					notifyFlag = true;
					log(8, functionName, session, "disconnected from the server");
				} else {
					//
					// Some unknown session to me. Ignore it.
					// 
					log(8, functionName, session, "unknown session");
				}
			}
	
			// Close the session
			try {
				passUpEndOfConnection(session);
			} catch (StackTopologyException except) {
				logEvent(except);
				log(32, functionName, session, except);
			}
			
			// Animate the thread
			if (true == notifyFlag) {
				try {
					if (false == mTerminate) {
						// The reconnection delay is spent on the caller's thread before the
						// handler thread is woken to reconnect.
						Thread.sleep(mReconnectionDelay);
						mDate.waitUntil(1l);
					}
				} catch (InterruptedException except) {
					// Let me work my own.
				}

				// Now notifyAll and drop the lock.
				synchronized (this) {
					notifyAll();
				}
			}
			exitFunction(functionName, session);	
	    }
	    
		/**
		 * 
		 * @param session
		 * @throws ProtocolException
		 */
		private void sendKeepaliveRequest(ProtocolSession session) 
		throws ProtocolException {
			String functionName = "ConnectionHandler.sendKeepaliveRequest";
			
			enterFunction(functionName, session);

			try {
				// Keepalives exist only in version 3. For version 2 nothing is sent and the state
				// is unchanged.
				if ((mMdotVersion == 3) && (null != session)) {
					
					synchronized (mLock) {
						// Re-entering probing would restart T2, so the first deadline is kept
						// while already probing.
						if (MDOT_PROBING != mState) {
							mT2Date = new Date(new Date().getTime() + mTimer2);
							mDate.waitUntil(mTimer2);
							mState = MDOT_PROBING;
							log(8, functionName, session, "Probing connection");
						}
					}
					
					// Five-byte control frame: version, control flag 1, a zero byte and 1 together
					// forming the length 1, high byte first, then the information field.
					byte[] frame = new byte[] {
							(byte)mMdotVersion, 
							(byte)1,	// Control frame
							(byte)0,	// Protocol data unit 
							(byte)1,	// Length Data unit
							KEEP_ALIVE_REQUEST,
					};
					
					ProtocolBuffer buffer = getBuffer();
				
					buffer.initDown(frame);
					buffer.passDown();
					
					debugData(2, functionName, session, buffer); 
					
					passDownData(session, buffer);
				}
				
			} catch (StackTopologyException except) {
				
				logEvent(except);
				log(16, functionName, session, except);
				
			} finally {
				exitFunction(functionName, session);
			}			
		}
		
		/**
		 * 
		 * @param session
		 */
		private void sendKeepaliveAnswer(ProtocolSession session) {
			String functionName = "ConnectionHandler.sendKeepaliveAnswer";

			enterFunction(functionName, session);
			
			try {
				if (null != session) {
					byte[] frame = new byte[] {
							(byte)mMdotVersion, 
							(byte)1,	// Control frame
							(byte)0,	// Protocol data unit 
							(byte)1,	// Length Data unit
							KEEP_ALIVE_ANSWER,
					};
					
					ProtocolBuffer buffer = getBuffer();
				
					buffer.initDown(frame);
					buffer.passDown();
					
					debugData(2, functionName, session, buffer); 
					
					passDownData(session, buffer);
				}
				
			} catch (StackTopologyException except) {
				
				logEvent(except);
				log(16, functionName, session, except);
				
			} catch (ProtocolException except) {
				log(8, functionName, session, except);			
			} finally {
				exitFunction(functionName, session);
			}
		}
		
		/**
		 * 
		 * @param session
		 */
		private void closeMdotConnection(ProtocolSession session) {
			String functionName = "ConnectionHandler.closeMdotConnection";

			enterFunction(functionName, session);
			
			try {
				if (null == session) {
					log(8, functionName, "no session to close");
				} else {
					// Version 3 of the protocol supports a control frame to close
					// a MDOT connection.
					if (3 == mMdotVersion) {
						try {
							byte[] frame = new byte[] {
									(byte)mMdotVersion, 
									(byte)1,	// Control frame
									(byte)0,	// Protocol data unit 
									(byte)1,	// Length Data unit
									CLOSE_CONNECTION,
							};
							ProtocolBuffer buffer = getBuffer();
						
							buffer.initDown(frame);
							buffer.passDown();
							
							debugData(2, functionName, session, buffer); 
							
							passDownData(session, buffer);
						} catch (Exception except) {
							log(8, functionName, session, except);
						}
					}
					
					// The TCP side is always closed, whether or not the control frame could be
					// sent.
					closeTcpConnection(session);
				}
			} finally {
				exitFunction(functionName, session);
			}			
		}

		/**
		 * 
		 * @param session
		 */
		private void closeTcpConnection(ProtocolSession session) {
			String functionName = "ConnectionHandler.closeMdotConnection";

			enterFunction(functionName, session);
			
			try {
				try {
					// Terminate this session
					passDownTerminateRequest(session);
				} catch (Exception except) {
					logEvent(except);
					log(8, functionName, session, except);
				} finally {
					// Runs even if the terminate request failed, so the state always returns to
					// TCP_DISCONNECTED for the current session.
					notifyTcpDisconnection(session);
				}
			} finally {
				exitFunction(functionName, session);
			}			
		}

		private final Object mIncomingDataLock = new Object(); 
		
		/**
		 * 
		 * @param session 			Information about the session 
		 * @param buffer
		 */
		public void handleIncomingData(ProtocolSession session, ProtocolBuffer buffer) {
			
			// Serialises frame reassembly. mIncomingFrame carries a partial frame across calls.
			synchronized (mIncomingDataLock) {

				String functionName = "ConnectionHandler.handleIncomingData";
	
				enterFunction(functionName, session);
				
				try {
					while (buffer.countRemaining() > 0) {
	
						// A frame left incomplete by the previous buffer is continued here.
						// Otherwise a new one is started.
						IncomingMdotFrame frame = mIncomingFrame;
						try {
							// First frame
							if (null == frame) {
								frame = new IncomingMdotFrame(session);
								mIncomingFrame = frame;
							}
							
							frame.append(buffer);
							
						} catch (ProtocolException except) {
							// A wrong version byte means the peer does not speak this MDOT
							// version. Only the TCP connection is closed, without sending an MDOT
							// close frame.
							if (except instanceof UnsupportedVersionException) {
								log(16, functionName, except.toString());
								closeTcpConnection(session);
							} else { 
								log(8, functionName, except);
								closeMdotConnection(session);
							}
							// The rest of the buffer is dropped. append() has already reset the
							// frame.
							break;
						}
						
						// Go straight to the next frame or get out
						// Not enough data received to continue.
						if (frame.isFrameCompleted()) {
							log(8, functionName, session, "processing frame");
							mIncomingFrame = null;
							
							// Update timers
							synchronized (mLock) {
								// Every completed frame, control or data, counts as liveness. It
								// restarts T1 and ends probing.
								mT1Date			= new Date(new Date().getTime() + mTimer1);
								mDate.waitUntil(mTimer1);
							
								if (mState != MDOT_CONNECTED) {
									mState = MDOT_CONNECTED;
									log(8, functionName, session, "MDOT connected");
								}
							}
							
							// Take the control information first
							ProtocolBuffer data = frame.getData();
							if (frame.isControlFrame()) {
								
								// No exception thrown here because of the way the
								// housmade frame decoding works.
								short informationField = data.readUByte();
								switch (informationField) {
									case KEEP_ALIVE_REQUEST:
										sendKeepaliveAnswer(session);
										// The request is answered directly. The T1 timer was
										// already refreshed above.
										break;
										
									case KEEP_ALIVE_ANSWER:
										break;
										
									case CLOSE_CONNECTION:
										try {
											// Terminate this session
											passDownTerminateRequest(session);
										} catch (ProtocolException except) {
											log(8, functionName, session, except);
										} finally {
											notifyTcpDisconnection(session);
										}
										break;
										
									default:
										closeMdotConnection(session);
										break;
								}
								
								// No more data
								continue;
							}

							// Nothing to pass up
							if (0 == data.countRemaining()) {
								log(4, functionName, session, "no data");
								continue;
							}

							// Processing was OK, go for the next step.
							log(2, functionName, session, 
									new StringBuilder()
									.append("pass up ")
									.append(data.countRemaining())
									.append(" bytes")
									.toString()
							);

							// Send data to the upper layer
							passUpData(session, data);
						}
						
					}
				} catch (StackTopologyException except) {
					logEvent(except);
					log(16, functionName, session, except);
				} finally {
					exitFunction(functionName, session);
				}
			}
		}

		/**
		 * Get the current session 
		 * @return current session or null when there is no connection.
		 */
		public ProtocolSession getSession() {
			synchronized (mLock) {
				return mSession; 
			}
		}
	}

	/**
	 * Handles an incoming MDOT frame
	 */
	class IncomingMdotFrame {
		
		// Frame attributes
		private ProtocolBuffer	mBuffer;
		private int				mReceivedDataBytesNumber;		// Data
		
		// Incoming frame positions 
		private int				mDataFieldLength;				// Length of data field
		private int				mHeaderLength;					// Length of header decoded so far 
		
		private boolean			mIsControlFrame;
		// Immutables
		private final ProtocolSession mSession;

		/**
		 * 
		 * @param session
		 */
		public IncomingMdotFrame(ProtocolSession session) {
			mSession = session;
			reset();
		}

		/**
		 * Use this method to determine if this instance contains a complete
		 * MDOT frame. Before using this method, please be sure to append 
		 * as many ProtocolBuffer as possible to this object.
		 *    
		 * @return true when the whole data field has been received
		 */
		synchronized public boolean isFrameCompleted() {
			
			return (mDataFieldLength == mReceivedDataBytesNumber);
		}
		
		/**
		 * 
		 * @return true if the current MDOT frame is a control frame.
		 * Data frame otherwise.
		 */
		synchronized public boolean isControlFrame() {
			
			return mIsControlFrame;
		}

		/**
		 * Use this method to extract data without additional decoding.
		 * The returned value is null as long as the frame is not complete.
		 *    
		 * @return Returned buffer usage rules are similar to 
		 * those defined by the "upData" function; read on.
		 * @see ProtocolBuffer
		 */
		synchronized public ProtocolBuffer getData() {
			return (isFrameCompleted() ? mBuffer : null);
		}

		/**
		 * Incremental incoming data parsing. 
		 * Returns once the frame is complete or the incoming data is exhausted.
		 * On invalid data the frame is reset before the exception is thrown.
		 * 
		 * @param buffer 		Incoming data
		 * @throws ProtocolException when data are invalid.
		 * @see #getData()
		 * @see #reset()
		 * @see #isFrameCompleted()
		 */
		synchronized public void append(ProtocolBuffer buffer) throws ProtocolException {
			String functionName = "IncomingMdotFrame.append";
			
			while (buffer.countRemaining() > 0) {
				// Header decoding step. The values are 0 for the version byte, 1 for the control
				// flag, 2 for the two length bytes, and 4 once the header is complete. There is no
				// state 3 because readUInt16 consumes both length bytes.
				switch (mHeaderLength) {
					case 0:
					{
						// 1st byte of the frame has to be the MDOT version
						short data = buffer.readUByte();
						if (data != mContext.getMdotVersion()) {
							reset();
							log(8, 
									functionName, 
									mSession, 
									"unsupported version " + data
							);
							throw new UnsupportedVersionException(
									MdotServerLayer.this,
									mSession, 
									"unsupported version " + data
							);
						}
						// Advance to second step
						++ mHeaderLength;
					}
					break;
					
					case 1:
					{
						// Control frame indication
						short data = buffer.readUByte();
						switch (data) {
							case 0:
								mIsControlFrame = false;
								break;
								
							case 1:
								// Control frames exist only in version 3. For version 2 a flag of
								// 1 falls through to the rejection below.
								if (3 == mContext.getMdotVersion()) {
									mIsControlFrame = true;
									break;
								} // Fall through
								
							default:
								reset();
								log(8, 
										functionName, 
										mSession, 
										"invalid control flag " + data
								);
								throwProtocolException(mSession, 
										"invalid control flag " + data
								);
						}
						// Advance to second step
						++ mHeaderLength;
					}
					break;
					
					case 2:
						// Data length
						// Please note that the "readUInt16" function reads
						// 2 bytes at a time. 
						mDataFieldLength = buffer.readUInt16();

						// See MDOT specification to check that.					
						if (  (false == mIsControlFrame)
						&& ((8 > /* 6+2 */ mDataFieldLength)
								|| (560 < mDataFieldLength)
							)
						||	  (true == mIsControlFrame)						
						&& (1 != mDataFieldLength) 
						) {
							reset();
							String message = new StringBuilder()
							.append("invalid data length ")
							.append(mDataFieldLength)
							.append(mIsControlFrame ? " for a control frame" : " for a data frame")
							.toString();
							log(8, 
									functionName, 
									mSession, 
									message
							);
							throwProtocolException(mSession, message);
						}

						// Advance to the data step
						mHeaderLength += 2;
						break;
						
					case 4:
					{
						//
						// Header complete.
						// Fill the buffer if needed
						//
						int bytesNb = Math.min(
								buffer.countRemaining(),
								mDataFieldLength - mReceivedDataBytesNumber
						);
						byte data[] = buffer.readBytes(
								bytesNb,
								-1,
								true );
						
						if ((true == mIsControlFrame) 
						&& (data[0] < 1 || data[0] > 3)) {
							reset();
							
							String message = new StringBuilder()
							.append("invalid information field ")
							.append(data[0])
							.append(" in a control frame")
							.toString();
							
							log(8, 
									functionName, 
									mSession, 
									message
							);
							
							throwProtocolException(mSession, message);
						}
						// Automatically set the buffer direction.
						if (0 == mReceivedDataBytesNumber) {
							mBuffer.initUp(data);
						} else {
							mBuffer.writeTrailerBytes(data);
						}
						mReceivedDataBytesNumber += bytesNb;
						
						// This frame is now a valid MDOT frame.
						if (mReceivedDataBytesNumber == mDataFieldLength) {
							// Update MDOT layer statistics
							MdotLayerCounters counter = 
								(MdotLayerCounters)getStatisticsCounters();
							counter.setLastActivityTimeStamp(
									System.currentTimeMillis()
							);
							counter.incReceivedMdotFramesCount();
							
							mBuffer.passUp();
							
							// Returns as soon as the frame is complete, even if bytes remain. The
							// caller's loop then starts a new frame.
							return;
						}
						// Frame incomplete, wait for more data
					}
				}
			}
		}
		
		private void reset() {
			mBuffer	= getBuffer();

			mHeaderLength = 0;
			
			// -1 can never equal the received count, which starts at 0, so isFrameCompleted()
			// stays false until the length field has been read.
			mDataFieldLength = -1;
			mReceivedDataBytesNumber = 0;
		}
	}
	
	/**
	 * Holds the earliest wake-up date requested since the last reset. Several timers can share one
	 * sleep this way.
	 */
	class WaitDate {
		
		private Date mWaitDate;
		
		public WaitDate() {
			reset();
		}
		
		/**
		 * Brings the wake-up date forward to now + timeout if that is earlier
		 * @param timeout time out in millisecond
		 */
		synchronized public void waitUntil(long timeout) {
			if (timeout < 0) {
				log(32, "waitUntil", "negative timeout, timeout set to null");
				timeout = 0;
			}
				
			Date date = new Date(new Date().getTime() + timeout);
			// Only an earlier date replaces the stored one. For example, with now+3600000 pending,
			// waitUntil(10000) stores now+10000, and a later waitUntil(60000) is ignored.
			if ((null == mWaitDate) || (date.before(mWaitDate))) {
				mWaitDate = date;
			}
		}
		
		synchronized public void reset() {
			// Cleared first so the one-hour default replaces any earlier date, rather than being
			// compared against it.
			mWaitDate = null;
			// Default wait of one hour
			waitUntil(3600000L);
		}

		/**
		 * 
		 * @return wake-up date in milliseconds
		 */
		synchronized public long getTime() {
			
			return mWaitDate.getTime();
		}

	}

}
