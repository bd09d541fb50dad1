package com.lordevik.tt.atf;

import java.util.Properties;

/**
 * The SingleModemManager class offers the possibility to control your modems.
 *
 * <p> Example of use :
 *
 * <pre>
 * try
 * {
 *   SingleModemManager mgr = new SingleModemManager(port, baudRate);
 *     ...
 * }
 * catch (AtFrameworkException e)
 * {
 *   ...
 * }
 * </pre>
 */
public class SingleModemManager extends ServicesFactory
{
    /**
     * INFINITE waiting period.
     */
    static final int INFINITE = Integer.MAX_VALUE;

    ///////////////////////
    // modem services    //
    ///////////////////////

    public Properties getStatistics(int modemId)
    {
        // All modem calls go through the handle obtained in the constructor.
        return nativeGetStatistics(nativeSingleModemManagerHandle, modemId);
    }

    public Properties getProperties()
    {
        return nativeGetProperties(nativeSingleModemManagerHandle);
    }

    public void closeModem(int modemId)
    {
        nativeCloseModem(nativeSingleModemManagerHandle, modemId);
        return;
    }

    ////////////////////
    // Constructor    //
    ////////////////////
    /**
     * Creates a new instance of SingleModemManager
     * @param port serial port id.
     * @param baudRate modem baud rate
     * In case of error, throws an exception describing the cause.
     * @exception AtFrameworkException
     *                <ul>
     *                <li> modem could not be opened
     *                </ul>
     */
    public SingleModemManager(int port, int baudRate) throws AtFrameworkException
    {
        // If the native open throws, no object is created and no handle is leaked.
        this.nativeSingleModemManagerHandle = SingleModemManager.nativeSingleModemManager(port, baudRate);
    }

    public DataCallService createDataCallService() throws AtFrameworkException
    {
        return new DataCallService(this.nativeSingleModemManagerHandle);
    }

    public ShortMessageService createShortMessageService() throws AtFrameworkException
    {
        // Services get the raw handle, so the manager must outlive them or they keep a released
        // handle.
        return new ShortMessageService(this.nativeSingleModemManagerHandle);
    }

    long getNativeHandle()
    {
        return this.nativeSingleModemManagerHandle;
    }

    // finalization
    protected void finalize() throws Throwable
    {
        // The native handle is released only once and then zeroed.
        if (0 != nativeSingleModemManagerHandle)
        {
            nativeReleaseModem(nativeSingleModemManagerHandle);
            nativeSingleModemManagerHandle = 0;
        }
        super.finalize();
    }

    private static native long nativeSingleModemManager(int port, int baudRate) throws AtFrameworkException;

    private native Properties nativeGetStatistics(long nativeSingleModemManagerHandle, int modemId);

    private native Properties nativeGetProperties(long nativeSingleModemManagerHandle);

    private native void nativeCloseModem(long nativeSingleModemManagerHandle, int modemId);

    private native void nativeReleaseModem(long nativeSingleModemManagerHandle);

    ////////////////////
    // Internal datas //
    ////////////////////
    static
    {
        System.loadLibrary("AtfJavaWrapper");
    }
    /**
     * Zero means no modem is open.
     */
    private long nativeSingleModemManagerHandle = 0;


}
