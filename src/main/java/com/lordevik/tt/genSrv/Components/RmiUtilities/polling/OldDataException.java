package com.lordevik.tt.genSrv.Components.RmiUtilities.polling;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

/**
 * OldDataException indicates that data is not up-to-date.
 * The caller decides what to display to the user.
 */
public class OldDataException extends Exception
{
    private static final long serialVersionUID = 4850430344942162229L;

    /**
     * Creates an OldDataException and does a debug output before thrown
     * 
     * @param strDebugMess
     */
    public OldDataException(String strDebugMess, HostContext host) 
    {
        super(strDebugMess);

        // The message is logged when the exception is constructed, so every instance is logged
        // once even if never caught; a null host fails here with a NullPointerException.
        host.debug(0, strDebugMess);
    }
}
