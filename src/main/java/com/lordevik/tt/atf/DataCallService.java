package com.lordevik.tt.atf;

/**
 * Controls the general circuit and packet data calls.
 * <p>
 * This API is used for controlling the general circuit and packet data calls
 * such as dialing an outgoing call and waiting for an incoming one. After
 * <code>{@link #createService}</code> method an instance of the
 * <code>DataCallService</code> is created and accepts actions prescribed for this object.
 * 
 */
public class DataCallService {

	/**
	 * Infinite time-out used by methods requiring timeout to wait for call to
	 * finish (e.g. send data).
	 */
	public static final int INFINITE = Integer.MAX_VALUE;

	// static methods
	//

	/**
	 * Creates object implementing {@link DataCallService} for the specified
	 * modem.
	 * 
	 * @param factory
	 *            services factory allocated for the actual modem.
	 * @return DataCallService object implementing data/fax call services for the
	 *         specified HW/SW layer.
	 * @throws AtFrameworkException
	 */
	public static DataCallService createService(ServicesFactory factory)
			throws AtFrameworkException {

		// Construction goes through the factory, which holds the native handle; a null factory
		// throws NullPointerException.
		return factory.createDataCallService();
	}

	/**
	 * Check possibility of use data call service on given <code>ServiceFactory</code> (modem).
	 * 
	 * @param factory
	 *            services factory allocated for the actual modem.
	 * @return The <code>true</code> value is returned when data call service can be used,
	 * the <code>false</code> is returned otherwise.
	 */
	public static boolean supportService(ServicesFactory factory) {
		
		// Static native call with the raw factory handle; the handle is not checked for zero here,
		// unlike in the constructor.
		return nativeSupportService(factory.getNativeHandle());
	}

	// constructor
	//

	DataCallService(long nativeServicesFactoryHandle)
			throws AtFrameworkException {

		// A zero factory handle is rejected before any native call, as InvalidModemException.
		if (0 == nativeServicesFactoryHandle)
			throw new InvalidModemException();

		// If the native call throws, the field stays zero, so finalize releases nothing.
		nativeDataCallServiceHandle = nativeDataCallService(nativeServicesFactoryHandle);
	}

	// methods
	//

	/**
	 * Attempt to establish an outgoing data call to <code>destination</code> party.
	 * 
	 * @param phoneNumber
	 *            the phone number of the destination to call.
	 * @param type
	 *            the type of the call (i.e. the call class and the way to
	 *            identify (voice, data).
	 * @return the {@link Call} object which provides status of the call and may
	 *         be used even during the call established.
	 * @throws AtFrameworkException
	 *             definitive problem occurred during the call establishing
	 *             process.
	 * @see Call
	 */
	public Call createCall(String phoneNumber, int type)
			throws AtFrameworkException {

		// The returned Call takes ownership of the native call handle and releases it when
		// finalized.
		return new Call(nativeCreateCall(nativeDataCallServiceHandle,
				phoneNumber, type));
	}

	/**
	 * Attempt to establish an outgoing data call to <code>destination</code> party.
	 * 
	 * @param phoneNumber
	 *            the phone number of the destination to call.
	 * @param type
	 *            the type of the call (i.e. the call class and the way to
	 *            identify (voice, data).
	 * @param options
	 *            the requests (options on calling) applied to the kind of the
	 *            call.
	 * @return the {@link Call} object which provides status of the call and may
	 *         be used even during the call established.
	 * @throws AtFrameworkException
	 *             definitive problem occurred during the call establishing
	 *             process.
	 * @see Call
	 * @see #acceptCall(int)
	 */
	public Call createCall(String phoneNumber, int type, int options)
			throws AtFrameworkException {

		// Same ownership rule as the three-argument overload.
		return new Call(nativeCreateCall(nativeDataCallServiceHandle,
				phoneNumber, type, options));
	}

	/**
	 * Set-up incoming data call on connected modem.
	 * 
	 * @param callNotificationHandle
	 * 			  call notification handle obtained from ringing event
	 * @return the {@link Call} object which provides status of incoming call.
	 * @throws AtFrameworkException
	 *             in case of the call cannot be accepted.
	 * @see Call
	 */
	public Call acceptCall(int callNotificationHandle)
			throws AtFrameworkException {

		// The notification handle is passed as given; its validity is checked only by the native
		// side.
		return new Call(nativeAcceptCall(nativeDataCallServiceHandle,
				callNotificationHandle));
	}

	/**
	 * Set-up incoming data call on connected modem.
	 * 
	 * @param callNotificationHandle
	 * 			  call notification handle obtained from ringing event
	 * @param options
	 *            the set of options regulating the call type of the incoming
	 *            call (e.g. voice call, data call) and the highest speed.
	 * 
	 * @return the {@link Call} object which provides status of incoming call.
	 * @throws AtFrameworkException
	 *             in case of the call cannot be accepted.
	 * @see Call
	 */
	public Call acceptCall(int callNotificationHandle, int options)
			throws AtFrameworkException {

		// The returned Call owns the accepted native call handle.
		return new Call(nativeAcceptCall(nativeDataCallServiceHandle,
				callNotificationHandle, options));
	}

	protected void finalize() throws Throwable {

		// Zero means no native service was created or it was already released.
		if (0 != nativeDataCallServiceHandle) {
			nativeReleaseDataCallService(nativeDataCallServiceHandle);
			nativeDataCallServiceHandle = 0;
		}
		// Always runs, whether or not a handle was released.
		super.finalize();
	}

	// native methods
	//

	private native void nativeReleaseDataCallService(
			long nativeDataCallServiceHandle);

	private native long nativeDataCallService(long nativeServicesFactoryHandle)
			throws AtFrameworkException;

	private native long nativeCreateCall(long nativeDataCallServiceHandle,
			String phoneNumber, int type) throws AtFrameworkException;

	private native long nativeCreateCall(long nativeDataCallServiceHandle,
			String phoneNumber, int type, int options)
			throws AtFrameworkException;

	private native long nativeAcceptCall(long nativeDataCallServiceHandle,
			int callNotificationHandle) throws AtFrameworkException;

	private native long nativeAcceptCall(long nativeDataCallServiceHandle,
			int callNotificationHandle, int options) throws AtFrameworkException;

	private static native boolean nativeSupportService(
			long nativeServicesFactoryHandle);

	// internal data
	//

	private long nativeDataCallServiceHandle = 0;

	// load ATF library
	static {
		// Loaded here as well, so the natives bind however the class is first reached.
		System.loadLibrary("AtfJavaWrapper");
	}
}
