package com.lordevik.tt.genSrv.Services.EpsumConnector;

/**
 * The MoneoTool (Epsum) connector holds no data for the terminal.
 */
public class DataEmptyException extends Exception
{
    static final long serialVersionUID = 1L;

    public DataEmptyException(String message)
    {
        super(message);
    }

    public DataEmptyException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
