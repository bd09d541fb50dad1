package com.lordevik.tt.genSrv.Services.StackManager.layers;

import com.lordevik.tt.genSrv.Components.Utilities.AbstractObjectPoolItem;
import com.lordevik.tt.genSrv.Components.Utilities.BasicObjectPool;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.ObjectPoolInterfaces;
import com.lordevik.tt.genSrv.Components.Utilities.PoolableObjectInitializerAdapter;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.IProtocolTimer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;
import com.lordevik.tt.genSrv.Services.StackManager.agents.Crc16Agent;

import java.util.NoSuchElementException;

public class XmodemLayer extends AbstractProtocolLayer
{
	private static final String IDINI_ACCEPT = "accept";
	private static final String IDINI_PERIOD_RCVPOLL = "periodRcvPoll";
	private static final String IDINI_TOGUARD_SENDSTART = "timeoutSendStart";
	private static final String IDINI_TOGUARD_SENDEND = "timeoutSendEnd";
	private static final String IDINI_TOPACKET_RCVBLOCK = "timeoutRetryRcvBlock";
	private static final String IDINI_TOGUARD_RCVBLOCK = "timeoutRcvBlock";
	private int m_iBlkSize = 128;
	private int m_iRcvRetries = 10;
	private int m_iSendRetries = 10;
	private boolean m_isAcceptEnabled = true;
	private long m_lRcvPollPeriod = 5;
	private long m_lTimeoutGuardSendStart = 40;
	private long m_lTimeoutGuardSendAck = 5;
	private long m_lTimeoutGuardSendEnd = 50;
	private long m_lTimeoutPacketRcvBlock = 5;
	private long m_lTimeoutGuardRcvBlock = 50;
	private ProtocolBuffer.Agent m_crcAgent = new Crc16Agent();
	private BasicObjectPool m_sessionPool;

	private static final int BUF_ERR = -1;
	private static final int BUF_PARTIAL = -2;
	private static final byte SOH = 0x01;
	private static final byte EOT = 0x04;
	private static final byte ACK = 0x06;
	private static final byte NAK = 0x15;
	private static final byte PAD = 0x1a;

	/**
	 * Standard xModem protocol layer
	 */
	public XmodemLayer()
	{
	}

	/**
	 * Send data down to a particular connection
	 * 
	 * @param session
	 *            a session descriptor object
	 * @param data
	 *            outbound data
	 */
	@Override
	public void downData(ProtocolSession session, ProtocolBuffer data) throws ProtocolException
	{
		XmodemSession state = getOrCreateSessionState(session);
		state.processOutData(data);
	}

	/**
	 * Pass up data received for a particular session
	 * 
	 * @param session
	 *            a session descriptor object
	 * @param data
	 *            data received
	 */
	@Override
	public void upData(ProtocolSession session, ProtocolBuffer data)
	{
		XmodemSession state = getOrCreateSessionState(session);
		state.processInData(data);
	}

	/** Pass up notification of new connections */
	@Override
	public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo info)
	{
		debug("notifyConnection " + session + ":" + info);
		try
		{
			getOrCreateSessionState(session);
			passUpConnection(session, info);
		}
		catch (StackTopologyException ex)
		{
			handleException(ex);
		}
	}

	/** Pass up notification of ended connections */
	@Override
	public void notifyEndOfConnection(ProtocolSession session)
	{
		debug("notifyEnd of connection " + session);
		try
		{
			XmodemSession state = getOrCreateSessionState(session);
			state.terminate();
			state.returnToPool();
			setLayerSessionData(session, null);
			passUpEndOfConnection(session);
		}
		catch (StackTopologyException ex)
		{
			handleException(ex);
		}
	}

	/** Tear down the session */
	@Override
	public void terminateConnection(ProtocolSession session) throws ProtocolException
	{
		debug("terminateConnection: " + session);
		try
		{
			XmodemSession state = getOrCreateSessionState(session);
			state.terminate();
			state.returnToPool();
			setLayerSessionData(session, null);
			passDownTerminateRequest(session);
		}
		catch (StackTopologyException ex)
		{
			handleException(ex);
		}
	}

	/**
	 * Send a request down the stack to initiate a connection.
	 */
	@Override
	public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo)
			throws ProtocolException
	{
		debug("requestConnection " + session + ":" + connectionInfo);
		try
		{
			passDownConnectionRequest(session, connectionInfo);
			getOrCreateSessionState(session);
			/*
			 * Now we can't actually send anything without more data from above,
			 * but we need a state handler in place to process the ack!
			 */
		}
		catch (StackTopologyException ex)
		{
			handleException(ex);
		}
	}

	/** Process an exception, generally by logging it */
	private void handleException(Exception ex)
	{
		debug("*** Exception " + ex);
		logEvent(ex);
	}


	/** Initialise this protocol module */
	@Override
	public void init() throws PropertyException, ModuleLoadException
	{
		PropertyReader rdr = getPropertyReader();
		// Configured periods are in seconds and stored in milliseconds, so the default poll period
		// of 5 becomes 5000.
		m_lRcvPollPeriod = rdr.getAsLong(IDINI_PERIOD_RCVPOLL, m_lRcvPollPeriod) * 1000;
		m_lTimeoutGuardSendStart = rdr.getAsLong(IDINI_TOGUARD_SENDSTART, m_lTimeoutGuardSendStart) * 1000;
		m_lTimeoutGuardSendAck = rdr.getAsLong(IDINI_TOGUARD_SENDSTART, m_lTimeoutGuardSendAck) * 1000;
		m_lTimeoutGuardSendEnd = rdr.getAsLong(IDINI_TOGUARD_SENDEND, m_lTimeoutGuardSendEnd) * 1000;
		m_lTimeoutPacketRcvBlock = rdr.getAsLong(IDINI_TOPACKET_RCVBLOCK, m_lTimeoutPacketRcvBlock) * 1000;
		m_lTimeoutGuardRcvBlock = rdr.getAsLong(IDINI_TOGUARD_RCVBLOCK, m_lTimeoutGuardRcvBlock) * 1000;
		m_isAcceptEnabled = rdr.getAsBoolean(IDINI_ACCEPT, m_isAcceptEnabled);
		// The initializer runs only when the pool creates a new session object, so each pooled
		// session is bound to this layer and gets its timers once, not on every allocation.
		m_sessionPool = new BasicObjectPool(XmodemSession.class, 1, new PoolableObjectInitializerAdapter() {
			@Override
			public void create(ObjectPoolInterfaces.Poolable item)
			{
				debug("*** create");
				XmodemSession session = (XmodemSession) item;
				session.setLayer(XmodemLayer.this);
			}
		});
	}

	private XmodemSession getOrCreateSessionState(ProtocolSession sess)
	{
		XmodemSession s = (XmodemSession) getLayerSessionData(sess);
		if (s == null)
		{
			// Session state is created on the first event seen for a session in either direction,
			// and stored so that later events reuse it.
			s = (XmodemSession) m_sessionPool.getFromPool();
			s.setSession(sess);
			setLayerSessionData(sess, s);
		}
		return s;
	}

	public static class XmodemSession extends AbstractObjectPoolItem
	{
		private XmodemLayer m_layer;
		private ProtocolSession m_session;
		private final State m_stIdle;
		private final State m_stWaitSend;
		private final State m_stWaitAck;
		private final State m_stWaitBlock;
		private final State m_stWaitEnd;
		private State m_curState;
		
		// these pointers relate to buffers which must be returned to the pool on session reset
		private ProtocolBuffer m_inBuf;
		private ProtocolBuffer m_upBuf;
		private ProtocolBuffer m_downBuf;
		private ProtocolException m_sendException;
		private Object m_sendLock;
		private boolean m_sendDone;
		private int m_iExpBlk;
		private int m_iBlkCnt;
		private boolean m_moreToSend;
		private int m_iRetriesLeft;
		private byte m_startChar;
		private IProtocolTimer m_packetTimer;
		private IProtocolTimer m_guardTimer;
		private IProtocolTimer m_rcvPollTimer;

		private void initTimers()
		{
			/*
			 * Now initialise any timers we require.
			 */
			m_packetTimer = m_layer.getTimer(new Runnable() {
				@Override
				public void run()
				{
					synchronized (XmodemSession.this)
					{
						m_curState.packetTimerExpired();
					}
				}

			}, "packet");
			m_guardTimer = m_layer.getTimer(new Runnable() {
				@Override
				public void run()
				{
					synchronized (XmodemSession.this)
					{
						m_curState.guardTimerExpired();
					}
				}

			}, "guard");
			if (m_layer.m_isAcceptEnabled)
			{
				m_rcvPollTimer = m_layer.getTimer(new Runnable() {
					@Override
					public void run()
					{
						synchronized (XmodemSession.this)
						{
							m_curState.pollTimerExpired();
						}
					}

				}, "poll");
			}
		}

		/** Constructor */
		{
			m_stIdle = new StateIdle();
			m_stWaitSend = new StateWaitSend();
			m_stWaitAck = new StateWaitAck();
			m_stWaitBlock = new StateWaitBlock();
			m_stWaitEnd = new StateWaitEnd();

			m_curState = m_stIdle;
			m_inBuf = null;
			m_upBuf = null;
			m_downBuf = null;
			m_sendException = null;
			m_sendLock = new Object();
			m_sendDone = true;
			m_iExpBlk = 1;
			m_iBlkCnt = 0;
			// 'C' is the receiver's start request for the CRC-16 variant of xModem; it is sent
			// when polling and expected before sending.
			m_startChar = 'C';
		}

		@Override
		public void notifyAllocatedFromPool()
		{
			m_curState = m_stIdle;
		}

		void setLayer(XmodemLayer layer)
		{
			m_layer = layer;
			initTimers();
		}

		void setSession(ProtocolSession session)
		{
			m_session = session;
			if (m_rcvPollTimer != null)
			{
				m_rcvPollTimer.arm(m_layer.m_lRcvPollPeriod);
			}
		}

		void terminate()
		{
			if (m_packetTimer != null)
			{
				m_packetTimer.disarm();
			}
			if (m_guardTimer != null)
			{
				m_guardTimer.disarm();
			}
			if (m_rcvPollTimer != null)
			{
				m_rcvPollTimer.disarm();
			}
			synchronized (this)
			{
				if (m_inBuf != null)
				{
					m_inBuf.returnToPool();
					m_inBuf = null;
				}
				if (m_upBuf != null)
				{
					m_upBuf.returnToPool();
					m_upBuf = null;
				}
			}
			synchronized (m_sendLock)
			{
				if (!m_sendDone)
				{
					m_sendException = new ProtocolException(m_layer, m_session, "connection terminated");
					m_sendDone = true;
					m_sendLock.notify();
				}
			}
			m_session = null;
		}

		void processOutData(ProtocolBuffer buffer) throws ProtocolException
		{
			synchronized (this)
			{
				// Only one outbound transfer per session may be in progress at a time.
				if (m_downBuf != null)
				{
					throw new IllegalStateException("send in progress");
				}
				// there may be an incoming transaction in process
				while (m_curState != m_stIdle)
				{
					try
					{
						wait();
					}
					catch (InterruptedException ex)
					{
						// ok
					}
				}
				// The guard timer, state and buffer are all set while holding the session monitor,
				// so neither incoming data nor a timer callback can see a half-set send.
				synchronized (m_sendLock)
				{
					m_sendDone = false;
				}
				m_guardTimer.arm(m_layer.m_lTimeoutGuardSendStart);
				m_curState = m_stWaitSend;
				m_downBuf = buffer;
			}
			// The caller blocks here until sendDoneOk or sendDoneKo notifies m_sendLock. The
			// session monitor has already been released so that incoming ACKs can be processed
			// meanwhile.
			synchronized (m_sendLock)
			{
				boolean interrupted = false;
				while (!m_sendDone)
				{
					try
					{
						debug("waiting for send completion");
						// Only a recorded completion ends the wait, and any recorded failure is
						// still rethrown below.
						m_sendLock.wait();
					}
					catch (InterruptedException ex)
					{
						interrupted = true;
					}
				}
				if (interrupted)
				{
					Thread.currentThread().interrupt();
				}
			}
			m_downBuf = null;
			if (m_sendException != null)
			{
				throw m_sendException;
			}
		}

		void processInData(ProtocolBuffer buffer)
		{
			/*
			 * Until we have a complete block we'll have to keep appending to
			 * our inbuf...
			 */
			if (m_inBuf != null)
			{
				// Fragments are appended until checkBuffer sees a complete block. The appended
				// fragment's buffer then goes back to the pool.
				m_inBuf.writeTrailerFromBuffer(buffer, BUF_ERR, false);
				buffer.returnToPool();
			}
			else
			{
				m_inBuf = buffer;
			}
			// Incoming data and all three timer callbacks synchronize on the session, so state
			// transitions never run concurrently.
			synchronized (this)
			{
				debug("inbound data, state=" + m_curState);
				m_curState.processInData();
			}
		}

		abstract class State
		{
			/**
			 * Every state except idle disarms the receive poll, because the start character is
			 * only sent while idle.
			 */
			void enter()
			{
				// we're only expecting incoming data - disable the poll timer
				if (m_rcvPollTimer != null)
				{
					m_rcvPollTimer.disarm();
				}
			}

			abstract void processInData();

			void guardTimerExpired()
			{
				debugState("Ignored guard timeout ");
			}

			void packetTimerExpired()
			{
				debugState("Ignored packet timeout ");
			}

			void pollTimerExpired()
			{
				debugState("Ignored poll timeout ");
			}

			private void debugState(String s)
			{
				m_layer.debug(toString() + ":" + s);
			}

			void decrementRcvRetry()
			{
				// When the count reaches zero, the partially received upload is discarded and the
				// session returns to idle.
				if (--m_iRetriesLeft == 0)
				{
					// return to idle state.
					debugState("max rcv retries ");
					m_upBuf.returnToPool();
					m_upBuf = null;
					setState(m_stIdle);
				}
			}
		}

		/**
		 * Initial state, where we're waiting for a start or block
		 */
		class StateIdle extends State
		{
			@Override
			public String toString()
			{
				return "IDLE";
			}

			@Override
			void processInData()
			{
				// if it's an EOT then they haven't received anything anyway! Ignore it
				if (peekByte(m_inBuf) == EOT)
				{
					m_inBuf.returnToPool();
					m_inBuf = null;
				}
				else
				{
					// Every inbound transfer starts at block number 1.
					m_iExpBlk = 1;
					if (getAndAckData())
					{
						setState(m_stWaitBlock);
						// Retries are reset only once a first block has been accepted.
						m_iRetriesLeft = m_layer.m_iRcvRetries;
						m_guardTimer.arm(m_layer.m_lTimeoutGuardRcvBlock);
					}
				}
			}

			@Override
			void pollTimerExpired()
			{
				// While idle, the start character is resent each poll period to invite the peer to
				// begin sending, and the timer is re-armed.
				sendCtrl(m_startChar);
				m_rcvPollTimer.arm(m_layer.m_lRcvPollPeriod);
			}

			@Override
			void enter()
			{
				debug("idle: poll=" + m_rcvPollTimer);
				if (m_rcvPollTimer != null)
				{
					m_rcvPollTimer.arm(m_layer.m_lRcvPollPeriod);
					debug("armed");
				}
				m_guardTimer.disarm();
				m_packetTimer.disarm();
				// This wakes a sender waiting in processOutData for the session to become idle.
				XmodemSession.this.notify();
			}
		}

		/**
		 * State where we're waiting for receipt of a full block
		 */
		class StateWaitBlock extends State
		{
			@Override
			public String toString()
			{
				return "WAIT_BLOCK";
			}

			@Override
			void processInData()
			{
				// Each chunk of data restarts both timers. The packet timer fires if the block
				// does not complete in time, and the guard timer limits the whole transfer.
				m_packetTimer.arm(m_layer.m_lTimeoutPacketRcvBlock);
				m_guardTimer.arm(m_layer.m_lTimeoutGuardRcvBlock);
				// if we've received the EOT then accept the lot!
				if (peekByte(m_inBuf) == EOT)
				{
					try
					{
						sendCtrl(ACK);
						m_layer.passUpData(m_session, m_upBuf);
						m_upBuf = null;
						setState(m_stIdle);
					}
					catch (StackTopologyException ex)
					{
						m_layer.handleException(ex);
					}
				}
				if (!getAndAckData())
				{
					decrementRcvRetry();
				}
				else
				{
					// if second block ok then we should reset our retries
					m_iRetriesLeft = m_layer.m_iRcvRetries;
				}
			}

			@Override
			void guardTimerExpired()
			{
				// not supposed to happen - return to idle
				debug("TO rcv packet");
				m_upBuf.returnToPool();
				m_upBuf = null;
				setState(m_stIdle);
			}

			@Override
			void packetTimerExpired()
			{
				// if we havn't received data for a period then NAK and try again
				sendCtrl(NAK);
				decrementRcvRetry();
			}
		}

		/**
		 * Initial state, after user has indicated they want to send data, where
		 * we're waiting for an indication from the other side that they'd like
		 * xmodem data.
		 */
		class StateWaitSend extends State
		{
			@Override
			public String toString()
			{
				return "WAIT_SEND";
			}

			@Override
			void processInData()
			{
				if (m_inBuf.readByte() == m_startChar)
				{
					// Block counting restarts at zero, which is sent on the wire as block number
					// 1.
					m_iBlkCnt = 0;
					m_moreToSend = true;
					if (sendBlock())
					{
						m_iRetriesLeft = m_layer.m_iSendRetries;
						m_guardTimer.arm(m_layer.m_lTimeoutGuardSendAck);
						setState(m_stWaitAck);
					}
				}
				else if (--m_iRetriesLeft == 0)
				{
					sendDoneKo("max wait for send retries");
				}
			}

			@Override
			void guardTimerExpired()
			{
				sendDoneKo("timeout waiting for rcv start handshake");
			}
		}

		/**
		 * State where we've sent out a block and are waiting for an ack, or
		 * retries.
		 */
		class StateWaitAck extends State
		{
			@Override
			public String toString()
			{
				return "WAIT_ACK";
			}

			@Override
			void processInData()
			{
				byte bRcv = m_inBuf.readByte();
				if (bRcv == ACK)
				{
					if (m_moreToSend)
					{
						m_iBlkCnt++;
						if (sendBlock())
						{
							m_guardTimer.arm(m_layer.m_lTimeoutGuardSendAck);
						}
					}
					else
					{
						sendCtrl(EOT);
						m_guardTimer.arm(m_layer.m_lTimeoutGuardSendEnd);
						setState(m_stWaitEnd);
					}
					// The retry budget is per block, so it is reset after every ACK.
					m_iRetriesLeft = m_layer.m_iSendRetries;
				}
				else if ((bRcv == NAK) || ((bRcv == m_startChar) && (m_iBlkCnt == 0)))
				{
					if (--m_iRetriesLeft == 0)
					{
						sendDoneKo("max send retries");
					}
					else
					{
						sendBlock();
					}
				}
			}

			@Override
			void guardTimerExpired()
			{
				sendDoneKo("TO waiting for block ack");
			}
		}

		/**
		 * State where we've sent an EOT, and are waiting for confirmation that
		 * the block got there
		 */
		class StateWaitEnd extends State
		{
			@Override
			public String toString()
			{
				return "WAIT_END";
			}

			@Override
			void processInData()
			{
				byte bRcv = m_inBuf.readByte();
				switch (bRcv)
				{
				case NAK:
					if (--m_iRetriesLeft == 0)
					{
						sendDoneKo("max wait for end retries");
					}
					sendCtrl(EOT);
					break;
				case ACK:
					sendDoneOk();
					break;
				}
			}

			@Override
			void guardTimerExpired()
			{
				sendDoneKo("TO waiting for rcv end handshake");
			}
		}

		private void setState(State state)
		{
			debug("state change " + m_curState + "=>" + state);
			m_curState = state;
			m_curState.enter();
		}

		private void sendDoneOk()
		{
			debug("sendDone OK");
			m_sendException = null;
			synchronized (m_sendLock)
			{
				m_sendDone = true;
				m_sendLock.notify();
			}
			m_curState = m_stIdle;
			m_curState.enter();
		}

		private void sendDoneKo(ProtocolException ex)
		{
			debug("sendDone KO" + ex);
			m_sendException = ex;
			synchronized (m_sendLock)
			{
				m_sendDone = true;
				m_sendLock.notify();
			}
			m_curState = m_stIdle;
			m_curState.enter();
		}

		private void sendDoneKo(String failReason)
		{
			ProtocolException ex = new ProtocolException(m_layer, m_session, failReason);
			sendDoneKo(ex);
		}

		private byte peekByte(ProtocolBuffer buf)
		{
			// Peek reads one byte and steps back, leaving the buffer position unchanged for the
			// full block parse.
			byte b = buf.readByte();
			buf.movePos(-1);
			return b;
		}

		/**
		 * Get a complete block of incoming data, and ack it. If the data is not
		 * in the right format, or if the repetition is wrong then NAK. Return
		 * true if the data was successfully acked, false if there was some
		 * problem.
		 */
		private boolean getAndAckData()
		{
			int iBlk = checkBuffer(m_inBuf);
			switch (iBlk)
			{
			case BUF_PARTIAL:
				return false;
			case BUF_ERR:
				// treat buffers that don't start with SOH as incorrect streams
				// that we can disregard
				m_inBuf.returnToPool();
				m_inBuf = null;
				return false;
			default:
				debug("Got blk " + iBlk + " expected " + m_iExpBlk);
				if (iBlk == m_iExpBlk)
				{
					if (m_upBuf == null)
					{
						m_upBuf = m_inBuf;
						m_inBuf = null;
					}
					else
					{
						m_upBuf.writeTrailerFromBuffer(m_inBuf, BUF_ERR, false);
						m_inBuf.initUp(null);
					}					
					// Block numbers wrap modulo 256, so after block 255 the next expected block is
					// 0.
					m_iExpBlk = (m_iExpBlk + 1) & 0xff;
					sendCtrl(ACK);
				}
				else if (iBlk == ((m_iExpBlk - 1) & 0xff))
				{
					m_inBuf.returnToPool();
					m_inBuf = null;
					sendCtrl(ACK);
				}
				else
				{
					sendCtrl(NAK);
					return false;
				}
			}
			return true;
		}

		/** Send a data block */
		private boolean sendBlock()
		{
			// find data for a block
			m_downBuf.setPos(m_iBlkCnt * m_layer.m_iBlkSize);
			// get a fresh buffer for this block
			ProtocolBuffer outBuf = m_layer.getBuffer();
			outBuf.initDown(null);
			// get what data we can for this block
			int iNb = outBuf.writeTrailerFromBuffer(m_downBuf, m_layer.m_iBlkSize, false);
			/*
			 * now add padding and crc
			 */
			byte bBlk = (byte) ((m_iBlkCnt + 1) & 0xff);
			// The complement is the one's complement, so block 1 is followed by 0xFE.
			byte bBlkCompl = (byte) (bBlk ^ 0xff);
			debug("Block " + m_iBlkCnt + " nb=" + bBlk + " compl=" + bBlkCompl + " dataLen=" + iNb);
			// A short block marks the end of the data. If the data length is an exact multiple of
			// the block size, the last full block leaves m_moreToSend set. The next call then
			// finds 0 bytes and sends a block made entirely of padding.
			if (iNb < m_layer.m_iBlkSize)
			{
				m_moreToSend = false;
			}
			while (iNb < m_layer.m_iBlkSize)
			{
				outBuf.writeTrailerByte(PAD);
				iNb++;
			}
			// add header
			outBuf.writeHeaderByte(bBlkCompl);
			outBuf.writeHeaderByte(bBlk);
			outBuf.writeHeaderByte(SOH);
			// that's all the headers we need - now calc the crc
			outBuf.setPos(3);
			try
			{
				Integer crcCalc = (Integer) outBuf.invokeAgent(m_layer.m_crcAgent, m_layer.m_iBlkSize);
				// A cleared byte-order flag appends the CRC high byte first, matching how checkBuffer
				// reads it.
				outBuf.setBigEndian(false);
				outBuf.writeTrailerUInt16(crcCalc);
			}
			catch (Exception ex)
			{
				handleException(ex);
			}

			// and finally send it
			try
			{
				m_layer.passDownData(m_session, outBuf);
			}
			catch (StackTopologyException ex)
			{
				m_layer.handleException(ex);
			}
			catch (ProtocolException ex)
			{
				// A failure passing down ends the send attempt and wakes the blocked sender with
				// this exception.
				sendDoneKo(ex);
				return false;
			}
			return true;
		}

		private void sendCtrl(byte bCtrl)
		{
			ProtocolBuffer buf = m_layer.getBuffer();
			buf.initDown(null);
			buf.writeTrailerByte(bCtrl);
			debug("sendCtrl " + bCtrl);
			try
			{
				m_layer.passDownData(m_session, buf);
			}
			catch (Exception ex)
			{
				m_layer.handleException(ex);
			}
		}

		/**
		 * Look at the buffer to see if there is a full block. If there is, and
		 * it all makes sense then return the block id. If there's not a full
		 * block but it looks likely that it will come, then return BUF_PARTIAL.
		 * In all other cases return BUF_ERR.
		 */
		private int checkBuffer(ProtocolBuffer buffer)
		{
			// This start position is restored whenever the block is incomplete, so the next append
			// reparses from the SOH.
			int iPos = buffer.getPos();
			try
			{
				byte bStart = buffer.readByte();
				if (bStart != SOH)
				{
					debug("expected SOH");
					return BUF_ERR;
				}
				byte bBlk = buffer.readByte();
				byte bBlkCompl = buffer.readByte();

				// The block number must equal the bitwise inverse of its complement byte, for
				// example 0x01 with 0xFE.
				if (bBlk != (byte) (bBlkCompl ^ 0xff))
				{
					debug("complement mismatch " + bBlk + "," + bBlkCompl);
					return BUF_ERR;
				}
				// Only the data length is checked here. The two CRC bytes are read afterwards.
				if (buffer.countRemaining() < m_layer.m_iBlkSize)
				{
					buffer.setPos(iPos);
					debug("incomplete buffer");
					return BUF_PARTIAL;
				}
				// by now we should have reached the data
				buffer.setDataStart();
				try
				{
					Integer crcCalc = (Integer) buffer.invokeAgent(m_layer.m_crcAgent, m_layer.m_iBlkSize);
					buffer.setBigEndian(false);
					buffer.setDataEnd();
					int crcExp = buffer.readUInt16();
					if (crcCalc.intValue() != crcExp)
					{
						debug("CRC mismatch");
						return BUF_ERR;
					}
					/*
					 * We can pass this up to the next layer, as it has been processed locally
					 */
					buffer.passUp();
					// The block number is returned as an unsigned value from 0 to 255, so it never
					// collides with the negative BUF_ERR or BUF_PARTIAL codes.
					return bBlk & 0xff;
				}
				catch (Exception ex)
				{
				}
			}
			catch (NoSuchElementException ex)
			{
				// Running out of bytes mid-header means more data may still arrive, so the
				// position is rewound and PARTIAL is reported rather than ERR.
				buffer.setPos(iPos);
				return BUF_PARTIAL;
			}
			return BUF_ERR;
		}

		/** debug method */
		private void debug(String s)
		{
			m_layer.debug(s);
		}

		/** log event */
		private void handleException(Exception ex)
		{
			m_layer.handleException(ex);
		}
	}
}
