package com.lordevik.tt.genSrv.Services.EpsumConnector;

/**
 * The MoneoTool (Epsum) connector rejected or could not read the data.
 */
public class DataErrorException extends Exception
{
    static final long serialVersionUID = 1L;

    public DataErrorException(String message)
    {
        super(message);
    }

    public DataErrorException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
