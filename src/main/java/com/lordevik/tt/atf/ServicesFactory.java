package com.lordevik.tt.atf;

/**
 * ServicesFactory is the base abstract class for all concrete classes that provide a service for one or more modems.
 * @see ShortMessageService ShortMessageService
 * @see SingleModemManager SingleModemManager
 */
public abstract class ServicesFactory
{
    /**
     * Each concrete factory binds the services to its own native modem handle.
     */
    public abstract DataCallService createDataCallService() throws AtFrameworkException;
    public abstract ShortMessageService createShortMessageService() throws AtFrameworkException;
    /**
     * Package-private, so only classes in this package can reach the native handle.
     */
    abstract long getNativeHandle();
}
