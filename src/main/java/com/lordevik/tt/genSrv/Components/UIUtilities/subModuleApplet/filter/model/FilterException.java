package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model;

import java.text.MessageFormat;

/**
 * Filter exception like for model, view and client programming.
 */
public class FilterException extends Exception
{
    private static final long serialVersionUID = -7865244819447043516L;
    /** format message exception {0}-->name, {1}-->message */
    private static final String g_FormatException = "<<{0}>> -> {1}";
    private String m_name;

    /**
     * Create an exception for filter with a plain message.
     */
    public FilterException(String message)
    {
        // This constructor leaves the name null.
        super(message);
    }

    /**
     * Create an exception for filter, the message is formatted with the name.
     * 
     * @param name
     *            the name about the cause of the this exception
     */
    public FilterException(String message, String name)
    {
        super(formatMessage(name, message));
        m_name = name;
    }

    /**
     * Create an exception for filter with a cause, the message is formatted with the name.
     */
    public FilterException(String message, String name, Throwable cause)
    {
        super(formatMessage(name, message), cause);
        m_name = name;
    }

    /** GETTER/SETTER **/

    public String getName()
    {
        return m_name;
    }

    /**
     * Changing the name afterwards does not change the already formatted message.
     */
    public void setName(String name)
    {
        this.m_name = name;
    }

    /** INTERNAL **/

    /**
     * Return the good format for filter exception for better prints.
     * 
     * @param name
     *            the name about the cause of the exception
     * @param message
     *            the exception message
     * @return the formated message exception
     */
    private static String formatMessage(String name, String message)
    {
        String format = g_FormatException;
        Object[] args = {name, message};
        // MessageFormat treats single quotes as quoting, so a quote in name or message can alter
        // the output.
        return MessageFormat.format(format, args);
    }
}
