package com.lordevik.tt.atf;

import java.util.Properties;

/**
 * 
 * Class implementing the functionality of the ATF component. This class should
 * be used when using Java language.
 * 
 */
public abstract class AtFramework {

	/**
	 * Initialises the ATF application.
	 * <p>
	 * Loads the configuration file and initialises the internal data
	 * structures.
	 * 
	 * @param configurationFileName
	 *            the name of the configuration file (e.g. "atf.res")
	 * 
	 * @param listener
	 *            instance of the listener (may be null)
	 * 
	 * @param logger
	 *            instance of the logger (may be null)
	 * 
	 * @throws AtFrameworkException
	 *             Thrown if the ATF framework
	 *             cannot start successfully.
	 * 
	 * @see #init(Properties, ListenerInterface, LoggerInterface)
	 */
	// throws UnsatisfiedLinkError if the library cannot be loaded
	public static synchronized void init(String configurationFileName,
			ListenerInterface listener, LoggerInterface logger)
			throws AtFrameworkException {

		// The library is loaded before any native call, because calling a native method whose
		// library is not yet loaded throws UnsatisfiedLinkError.
		loadLibrary();
		// A null listener or logger is handed to the native side unchanged; this method does no
		// null check.
		nativeInitFromFile(configurationFileName, listener, logger);
	}

	/**
	 * Initialises the ATF application.
	 * 
	 * Loads the configuration (from the properties object) and
	 * initialises the internal data structures.
	 * <p>
	 * The application has to be normally finalised by complementary call of the
	 * method {@link #end end}.
	 * 
	 * @param properties
	 *            properties created from the framework configuration file
	 * @param listener
	 *            instance of the listener (may be null)
	 * @param logger
	 *            instance of the logger (may be null)
	 * 
	 * @throws AtFrameworkException
	 *             Thrown if the ATF framework
	 *             cannot start successfully.
	 * 
	 * @see #init(String, ListenerInterface, LoggerInterface)
	 */
	// throws UnsatisfiedLinkError if the library cannot be loaded
	public static synchronized void init(Properties properties,
			ListenerInterface listener, LoggerInterface logger)
			throws AtFrameworkException {

		// Same order as the file-based overload: the library must be in place before nativeInit is
		// bound.
		loadLibrary();
		nativeInit(properties, listener, logger);
	}

	/**
	 * Initialises the ATF application without listener and logger.
	 * 
	 * @param configurationFileName
	 *            the name of the configuration file (e.g. "atf.res")
	 * 
	 * @throws AtFrameworkException
	 *             Thrown if the ATF framework
	 *             cannot start successfully.
	 * 
	 * @see #init(String, ListenerInterface, LoggerInterface)
	 */
	public static synchronized void init(String configurationFileName)
			throws AtFrameworkException {

		// Delegates to the full overload, so library loading happens there; holding this class
		// lock twice is allowed because synchronized locks are reentrant.
		init(configurationFileName, null, null);
	}

	/**
	 * Initialises the ATF application without listener and logger.
	 * 
	 * @param properties
	 *            properties created from the framework configuration file
	 * @throws AtFrameworkException
	 *             Thrown if the ATF framework
	 *             cannot start successfully.
	 * 
	 * @see #init(Properties, ListenerInterface, LoggerInterface)
	 */
	public static synchronized void init(Properties properties)
			throws AtFrameworkException {

		// Passes null for both listener and logger, which the full overload documents as
		// permitted.
		init(properties, null, null);
	}

	/**
	 * Loads library needed for communication between Java and C.
	 * 
	 * @throws UnsatisfiedLinkError
	 *             the library cannot be loaded
	 */
	public static synchronized void loadLibrary() {

		// The flag is only read and written under the class lock, so concurrent init calls load
		// the library once; System.loadLibrary is itself a no-op on repeat calls within one class
		// loader.
		if (false == mLibraryLoaded) {
			// If this throws, the flag stays false, so a later call retries the load.
			System.loadLibrary("AtfJavaWrapper");
			mLibraryLoaded = true;
		}
	}

	/**
	 * Executes the automatic modem identification of the connected modem.
	 * 
	 * @param mraIndex
	 *            index of the device to be used
	 * @return properties structure containing the information about the modem.
	 *         Can contain more properties, depending on the modem type.
	 * @throws AtFrameworkException
	 */
	public static Properties identifyModem(int mraIndex)
			throws AtFrameworkException {

		// Unlike init and end, this call is not synchronized, so it may run concurrently with
		// them.
		return nativeIdentifyModem(mraIndex);
	}

	/**
	 * Deallocates memory and performs final terminations of the ATF
	 * application. If the application was initialised by <code>init</code>
	 * method then the "end" method must be called at the end otherwise memory
	 * leaks and errors may occur.
	 */
	public static synchronized void end() {

		// The loaded flag is not reset here, so a later init skips the library load and only
		// re-runs native initialisation.
		nativeEnd();
	}

	/** 
	 * Returns name of a device that is behind the given MRA.
	 *  
	 * If device behind the MRA is not recognized type of the device is returned instead of name of the device.
	 *  
	 * @param mraIndex index of MRA to get name of device for.
	 * @return name of the device, or type of there is no registered device model for the device.
	 */
	public static synchronized String getDeviceName(int mraIndex) {
		
		// Does not load the library itself; calling it before init or loadLibrary fails with
		// UnsatisfiedLinkError.
		return nativeGetDeviceName(mraIndex);
	}

	// native implementation of public methods
	// 

	private native static void nativeInitFromFile(
			String configurationFileName, ListenerInterface listener,
			LoggerInterface logger) throws AtFrameworkException;

	private native static void nativeInit(Properties properties,
			ListenerInterface listener, LoggerInterface logger)
			throws AtFrameworkException;

	// the mraIndex parameter is the index of the MRA object that will send
	// the identification commands
	private native static Properties nativeIdentifyModem(int mraIndex)
			throws AtFrameworkException;

	private native static void nativeEnd();

    private native static String nativeGetDeviceName(int mraIndex);
		
	// static fields
	//

	// flag used to determine whether the ATF library
	// was already loaded or not
	private static boolean mLibraryLoaded = false;
}
