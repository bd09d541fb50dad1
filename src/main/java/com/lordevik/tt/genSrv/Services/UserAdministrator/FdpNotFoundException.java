package com.lordevik.tt.genSrv.Services.UserAdministrator;

/**
 * Thrown when filter data provider cannot be found.
 *
 */
public class FdpNotFoundException extends Exception
    {
    /**
     * Construct a new exception.
     */
    public FdpNotFoundException()
        {
        // Each constructor only passes its arguments to Exception. The class adds no state of its
        // own.
        super();
        }

    /**
     * Construct a new exception with message.
     * @param message the message.
     */
    public FdpNotFoundException(String message)
        {
        super(message);
        }

    /**
     * Construct a new exception with message and cause.
     * @param message the message.
     * @param cause the cause.
     */
    public FdpNotFoundException(String message,
                                Throwable cause)
        {
        super(message, cause);
        }

    /**
     * Construct a new exception with cause.
     * @param cause the cause.
     */
    public FdpNotFoundException(Throwable cause)
        {
        super(cause);
        }
    }
