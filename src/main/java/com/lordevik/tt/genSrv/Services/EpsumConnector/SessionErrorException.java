/*
 * Checked exception for a failed MoneoTool session; the constructors hand the message, and
 * optionally the cause, to Exception.
 */
package com.lordevik.tt.genSrv.Services.EpsumConnector;

/**
 * A MoneoTool (Epsum) session failed.
 */
public class SessionErrorException extends Exception
{
    static final long serialVersionUID = 1L;

    public SessionErrorException(String message)
    {
        super(message);
    }

    public SessionErrorException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
