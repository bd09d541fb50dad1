package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Gathers several exception messages.
 * 
 */
public class MultiMessageException extends Exception
{
    /**
     * Stores all exception messages.
     */
    private LinkedList m_messageList;
    /**
     * Stores the first exception.
     */
    private Exception m_exception;

    /**
     * Constructs a new multi message exception.
     * 
     * @param e
     * the first exception
     */
    public MultiMessageException(final Exception e)
    {
        super();

        m_exception = e;
        // Messages are kept in the order added and shown after the wrapped exception's message.
        m_messageList = new LinkedList();
    }

    /**
     * Adds a message to an exception. If the exception is already a multi
     * message exception, the same exception is returned. Otherwise a new multi
     * message exception is created.
     * 
     * @param e
     * the source exception
     * @param messageObject
     * the message to add
     * 
     * @return the multi message exception
     */
    public static MultiMessageException addMessage(final Exception e,
            final Object messageObject)
    {
        MultiMessageException result;

        // An existing instance is reused, so chained calls add to the same list instead of
        // nesting.
        if (e instanceof MultiMessageException)
        {
            result = (MultiMessageException)e;
        }
        else
        {
            result = new MultiMessageException(e);
        }
        result.addMessage(messageObject);

        return result;
    }

    public String getLocalizedMessage()
    {
        // This delegates to the wrapped exception, so the added messages appear only through
        // getMessage and toString.
        return m_exception.getLocalizedMessage();
    }

    public void printStackTrace()
    {
        // The trace printed is the wrapped exception's, not this one's.
        m_exception.printStackTrace();
    }

    public void printStackTrace(PrintStream s)
    {
        m_exception.printStackTrace(s);
    }

    public void printStackTrace(PrintWriter s)
    {
        m_exception.printStackTrace(s);
    }

    /**
     * Adds a new message.
     * 
     * @param messageObject
     * the new message
     */
    public void addMessage(final Object messageObject)
    {
        m_messageList.add(messageObject);
    }

    public String getMessage()
    {
        // String.valueOf turns a null message into "null". e must not be null.
        StringBuffer result = new StringBuffer(String.valueOf(m_exception.getMessage()));

        for (Iterator i = m_messageList.iterator(); i.hasNext();)
        {
            result.append("\n- ");
            // A null message object throws NullPointerException here.
            result.append(i.next().toString());
        }

        return result.toString();
    }

    public String toString()
    {
        return getMessage();
    }

}
