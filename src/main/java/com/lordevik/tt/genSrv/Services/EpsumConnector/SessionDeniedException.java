package com.lordevik.tt.genSrv.Services.EpsumConnector;

/**
 * The MoneoTool (Epsum) connector refused to open or use a session.
 */
public class SessionDeniedException extends Exception
{
    static final long serialVersionUID = 1L;

    public SessionDeniedException(String message)
    {
        super(message);
    }

    public SessionDeniedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
