package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * Superclass for exceptions that cause other exceptions to be thrown.
 * 
 */
public class NestedException extends Exception
{
    private Exception m_original;

    /**
     * Constructor.
     * @param original exception that caused this exception to be thrown
     */
    public NestedException(Exception original)
    {
        // original is not passed as the cause, so getCause() stays null. Use getOriginalException.
        super();
        m_original = original;
    }

    /**
     * Get the exception that caused this exception to be thrown.
     * @return The original exception.
     */
    public Exception getOriginalException()
    {
        return m_original;
    }

	/**
     * Returns the root exception in nesting exceptions.
     */
    public Exception getRootException()
    {
        Exception ex = getOriginalException();
        // Recursion follows only NestedException links. A cycle in the chain would overflow the
        // stack, and a null original is returned as-is.
        if(ex instanceof NestedException)
            return ((NestedException)ex).getRootException();           
        else           
            return ex;
    }
}
