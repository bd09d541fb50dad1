/*
 * Callback contract for handling an Exception, optionally with a message and a handler type taken
 * from EXIT, EXIT_OR_CONTINUE or CONTINUE.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

public interface IExceptionHandler 
{
    final public static int EXIT = 0 ;
    final public static int EXIT_OR_CONTINUE = 1 ;
    final public static int CONTINUE = 2 ;

    public void handleException(Exception ex);
    public void handleException(Exception ex, int nHandlerType);
    public void handleException(Exception ex, String strMessage);
    public void handleException(Exception ex, String strMessage, int nHandlerType);
}
