package com.lordevik.tt.atf;

/**
 * ShortMessageService offers service for send & receive short message. The number of actually-handled
 * modems depends on the ServicesFactory.
 *
 * @see SingleModemManager SingleModemManager
 */
public class ShortMessageService
{
    /**
     * INFINITE waiting period.
     */
    public static final int INFINITE = Integer.MAX_VALUE;

    /**
     * createService constructor
     */
    public static ShortMessageService createService(ServicesFactory factory) throws AtFrameworkException
    {
        // The concrete factory decides which modem handles the service.
        return factory.createShortMessageService();
    }

    /**
     * supportService
     * @return true if any.
     */
    public static boolean supportService(ServicesFactory factory)
    {
        return nativeSupportService(factory.getNativeHandle());
    }

    /**
     * Constructor Creates a service object dedicated to send and receive Short
     * Messages.
     *
     * @param modemHandle handle of modem session
     */
    ShortMessageService(long modemHandle) throws AtFrameworkException
    {
        // A handle of zero means there is no open modem session.
        if (0 == modemHandle) throw new InvalidModemException();
        nativeShortMessageServiceHandle = nativeShortMessageService(modemHandle);
    }

    /**
     * Send a short message
     *
     * @param msg the Short Message to send
     * @param msTimeout timeout for operation, or INFINITE for no timeout
     *
     * @return the result of the native send operation
     *
     * @exception AtFrameworkException
     *                <ul>
     *                <li> type of outgoing short message not supported
     *                <li> send operation failure
     *                </ul>
     */
    public boolean sendShortMessage(OutgoingShortMessage msg, int msTimeout)
        throws AtFrameworkException
    {
        EncoderOutgoingShortMessage enc = null;

        // The type test picks the encoder. Text is checked after binary; any other subclass is
        // rejected before any native call.
        if (msg instanceof OutgoingBinaryShortMessage)
            enc = new EncoderOutgoingBinaryShortMessage( (OutgoingBinaryShortMessage) msg);
        else if (msg instanceof OutgoingTextShortMessage)
            enc = new EncoderOutgoingTextShortMessage( (OutgoingTextShortMessage) msg);
        else
            throw new ShortMessageException("type of outgoing short message not supported");
        // The result is whatever the native send returns; failures may also come as exceptions.
        return nativeSendShortMessage(nativeShortMessageServiceHandle, enc.getHandle(), msTimeout);
    }

    /**
     * Accept a short message
     *
     * @param msTimeout timeout for operation, or INFINITE for no timeout
     *
     * @return the short message
     *
     * @exception AtFrameworkException
     *                <ul>
     *                <li> accept operation failure
     *                </ul>
     */
    public IncomingShortMessage acceptShortMessage(int msTimeout)
        throws AtFrameworkException
    {
        return new IncomingShortMessage(nativeAcceptShortMessage(nativeShortMessageServiceHandle, msTimeout));
    }

    /**
     * Purge all short messages
     *
     * @param msTimeout timeout for operation, or INFINITE for no timeout
     *
     * @exception AtFrameworkException
     *                <ul>
     *                <li> purge operation failure
     *                </ul>
     */
    public void purgeAllShortMessages(int msTimeout)
        throws AtFrameworkException
    {
        nativePurgeAllShortMessages(nativeShortMessageServiceHandle, msTimeout);
    }

    
    // finalization
    protected void finalize() throws Throwable
    {
        // Zeroing the handle after release keeps it from being released twice.
        if(0 != nativeShortMessageServiceHandle)
        {
            nativeReleaseShortMessageService(nativeShortMessageServiceHandle);
            nativeShortMessageServiceHandle = 0;
        }
        super.finalize();
    }

    ////////////////////
    // Internal datas //
    ////////////////////
    static { System.loadLibrary("AtfJavaWrapper"); }
    /**
     * Zero means no native service is held.
     */
    private long nativeShortMessageServiceHandle = 0;

    ///////////
    // natives
    private native void    nativeReleaseShortMessageService(long nativeShortMessageServiceHandle);
    private native long    nativeShortMessageService(long nativeModemHandle) throws AtFrameworkException;
    private native boolean nativeSendShortMessage(long nativeShortMessageServiceHandle, long nativeOutgoingShortMessage, int msTimeout) throws AtFrameworkException;
    private native long    nativeAcceptShortMessage(long nativeShortMessageServiceHandle, int msTimeout) throws AtFrameworkException;
    private native void    nativePurgeAllShortMessages(long nativeShortMessageServiceHandle, int msTimeout) throws AtFrameworkException;
    private static native boolean nativeSupportService(long nativeModemHandle);
}
