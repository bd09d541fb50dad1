package com.lordevik.tt.atf;

/**
 * An abstraction of an active call.
 * <p>
 * This API is the used for controlling an active
 * data/fax call on a modem. Normally {@link Call} is created by
 * {@link DataCallService#createCall createCall} or 
 * {@link DataCallService#acceptCall acceptCall}
 * methods and the data transfer is performed by
 * {@link #send(byte b[],int timeout) send} and {@link #rcv(byte b[], int offset,
 * int length) rcv} methods and the call is terminated by
 * {@link #hangUp(int) hangUp} method. The {@link #send(byte b[],int timeout) send}
 * and {@link #rcv(byte b[], int offset,
 * int length) rcv} methods act similar to <code> write</code> and
 * <code> read</code> methods on streams.
 * 
 * 
 */
public class Call {

	// methods
	//

	/**
	 * Send data to the remote party. Attempts to send up to the
	 * <code>buffer.length</code> bytes worth of data to the call on which
	 * &lt;this&gt; call was opened and it will wait for up to a <code>timeout</code>
	 * milliseconds attempting to send all data specified. If necessary this
	 * method can be interrupted by {@link #hangUp(int) hangUp} method.
	 * 
	 * @param buffer
	 *            the data.
	 * @param timeout
	 *            the time-out in milliseconds to wait for all data
	 *            accepted to be sent. The IMMEDIATLY value can be used to check
	 *            status of the call service activity (immediate return); the
	 *            INFINITE value can be used for waiting until expected number
	 *            of data have been recognized by the modem (infinite timing).
	 * @return number of accepted bytes
	 * @throws AtFrameworkException
	 *             if the data cannot be sent (the call breaks, etc).
	 * @see #rcv
	 * @see DataCallService
	 */
	public int send(byte[] buffer, int timeout) throws AtFrameworkException {

		// The array length is passed in the native "timeout" slot and the timeout in the last
		// slot; the native side defines what these positions mean. A null buffer throws
		// NullPointerException here.
		return nativeSend(nativeCallHandle, buffer, buffer.length, timeout);
	}

	/**
	 * Receives up to <code>length</code> bytes of data from
	 * this call. If necessary this method can be interrupted
	 * by {@link #hangUp(int) hangUp} method.
	 * 
	 * @param buffer
	 *            the buffer into which the data is read.
	 * @param offset
	 *            the start offset of data.
	 * @param length
	 *            the maximum number of bytes to read.
	 * @return the total number of bytes read into the buffer, 
	 *         or the IMMEDIATLY constant if there is no data currently
	 *         available.
	 * @throws AtFrameworkException
	 * @see #send
	 * @see DataCallService
	 */
	public int rcv(byte[] buffer, int offset, int length)
			throws AtFrameworkException {

		// Offset and length are not checked against the buffer in Java.
		return nativeRcv(nativeCallHandle, buffer, offset, length);
	}

	/**
	 * Sends data to the remote party. Attempts to send up to the
	 * <tt>count</tt> bytes worth of data to the call on which
	 * &lt;this&gt; call was opened.
	 * 
	 * @param buffer
	 *            data to be sent to the remote party
	 * @param offset
	 *            the start offset of data to send.
	 * @param count
	 *            the number of bytes to send.
	 * 
	 * @return number of accepted bytes or zero if sending is currently blocked.
	 * @throws AtFrameworkException
	 *             if technical problems occur during sending.
	 * @see #rcv
	 * @see DataCallService
	 */
	public int send(byte[] buffer, int offset, int count)
			throws AtFrameworkException {

		// The requested range is copied out and sent like the two-argument send, returning at
		// once when sending is blocked.
		byte[] data = new byte[count];
		System.arraycopy(buffer, offset, data, 0, count);
		return nativeSend(nativeCallHandle, data, count, IMMEDIATLY);
	}

	/**
	 * Ends the call.
	 * <p>
	 * {@link #hangUp(int) hangUp} can be called from any thread. It
	 * leads to return of waiting {@link #rcv(byte b[], int offset, int length)
	 * rcv} and {@link #send(byte b[], int timeout) send} calls.
	 * 
	 * @param cause
	 *            cause for hanging up (e.g. NO ANSWER, BUSY, etc).
	 * @see #rcv
	 * @see #send
	 * @see DataCallService
	 */
	public void hangUp(int cause) {

		// No Java-side lock is taken, so this can run while another thread is blocked in send or
		// rcv on the same handle.
		nativeHangUp(nativeCallHandle, cause);
	}

	// constructor (used by DataCallService)
	//

	Call(long callHandle) {

		// The handle is owned by this object from here on and is released only in finalize.
		nativeCallHandle = callHandle;
	}

	// protected
	//

	protected void finalize() throws Throwable {

		// A zero handle means nothing to release; resetting it to zero stops a second release of
		// the same native object.
		if (0 != nativeCallHandle) {
			nativeReleaseCall(nativeCallHandle);
			nativeCallHandle = 0;
		}
		// Called even when no handle was held, so the superclass finalizer always runs.
		super.finalize();
	}

	// native methods
	//

	private native int nativeSend(long nativeCallHandle, byte[] buffer,
			int timeout, int waitAllSentTimeout) throws AtFrameworkException;

	private native int nativeRcv(long nativeCallHandle, byte[] buffer,
			int offset, int length) throws AtFrameworkException;

	private native void nativeHangUp(long nativeCallHandle, int cause);

	private native void nativeReleaseCall(long nativeCallHandle);

	// internal data
	//

	private long nativeCallHandle = 0;

	// special values used with the send and rcv methods
	public static final int INFINITE = Integer.MAX_VALUE;
	/**
	 * Zero doubles as "no data yet" for rcv and "return at once" for send timeouts.
	 */
	public static final int IMMEDIATLY = 0;
	/**
	 * Negative, so it cannot clash with a byte count or with IMMEDIATLY.
	 */
	public static final int CALL_INACTIVE = -1;

	// load ATF library
	static {
		// Each class loads the library in its own static block, so a Call can be used without
		// AtFramework.loadLibrary having run first.
		System.loadLibrary("AtfJavaWrapper");
	}
}
