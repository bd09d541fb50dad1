package com.lordevik.tt.genSrv.Services.EpsumConnector;

/**
 * The terminal is unknown to the MoneoTool (Epsum) connector or to its caller.
 */
public class TeminalUnknownException extends Exception
{
    static final long serialVersionUID = 1L;

    public TeminalUnknownException(String message)
    {
        super(message);
    }

    public TeminalUnknownException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
