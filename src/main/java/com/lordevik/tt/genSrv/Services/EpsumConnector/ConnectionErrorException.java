package com.lordevik.tt.genSrv.Services.EpsumConnector;

/**
 * The MoneoTool (Epsum) connector could not be reached or was asked for an unknown consign.
 */
public class ConnectionErrorException extends Exception
{
    static final long serialVersionUID = 1L;

    public ConnectionErrorException(String message)
    {
        super(message);
    }

    public ConnectionErrorException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
