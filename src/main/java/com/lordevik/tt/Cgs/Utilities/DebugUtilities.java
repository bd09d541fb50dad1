package com.lordevik.tt.Cgs.Utilities;

import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;

/**
 * This class defines facilities providers to build a debug log.
 */
public class DebugUtilities {
    /**
     * Shared by all callers and null until setDebugDispatcher is called; until then every log call
     * writes only a notice to standard error.
     */
    private static DebugDispatcher DEBUG_DISPATCHER = null;

    /**
     * Default private constructor (by-pass the generation of the
     * default constructor)
     */
    private DebugUtilities() {
        //By-pass the generation of the default constructor
    }

    /**
     * Set the debug dispatcher to be used by this Utility
     * @param debugDispatcher a DebugDispatcher
     */
    public static void setDebugDispatcher( DebugDispatcher debugDispatcher )
    {
        // Passing null switches logging back to the standard error notice.
        DEBUG_DISPATCHER = debugDispatcher;
    }
    /**
     * Log a message to the dispatcher.
     * The written message integrates the formatting:<word>:<word>() <message>
     * The log process is keept cross-platform oriented in order to support in future
     * a large set of implementation
     * @param lLevel long - debug level <Debug.DEBUG>
     * @param className String - class reference used like 'SessionAdapter' in the example
     * @param functionName String - function reference used like 'write' in the example
     * @param message String - message to log
     */
    public static void log(long lLevel, String className, String functionName, String message )
    {
        // The message itself is dropped when no dispatcher is set; only a fixed notice is printed.
        if( DEBUG_DISPATCHER != null )
        {
            StringBuilder s = new StringBuilder();
            // The result has the form "Class:method() Level: message", for example
            // "SessionAdapter:write() Debug: sent". The long level is narrowed to int only to
            // choose the label.
            s.append( className ).append( ":" ).append( functionName ).append( "() " ).append( levelToString( (int)lLevel ) ).append( message ); 
            // The original long level is passed on unchanged, so the dispatcher can filter on it.
            DEBUG_DISPATCHER.println( lLevel, s.toString() );
        }
        else
        {
            System.err.println( "DebugUtility class not yet created" );
        }
    }

    /**
     * Print the stack trace if the error occurs
     * The stack trace is logged to dispatcher.
     * The log process is keept cross-platform oriented in order to support in future
     * a large set of implementation
     * @param lLevel long - debug level <Debug.DEBUG>
     * @param className String - class reference used like 'SessionAdapter' in the example
     * @param functionName String - function reference used like 'write' in the example
     * @param t Throwable - throwable object
     */
    public static void printStackTrace(long lLevel, String className, String functionName, Throwable t )
    {
        if( DEBUG_DISPATCHER != null )
        {
            // The header line goes out before the trace, so the trace follows its class and method
            // in the log.
            log( lLevel, className, functionName, "EXCEPTION :"  );
            DEBUG_DISPATCHER.printStackTrace( lLevel, t );
        }
        else
        {
            System.err.println( "DebugUtility class not yet created" );
        }
    }

    /**
     * Maps exactly one level bit to its label. A combined mask such as DEBUG|INFO, or an unknown
     * value, gets the bare ": " label.
     */
    private static String levelToString( int level )
    {
        String debugLevelString;

        switch( level )
        {
           case DebugKeys.DEBUG:
              debugLevelString = "Debug: ";
              break;
           case DebugKeys.BEHAVIOR:
              debugLevelString = "Behavior: ";
              break;
           case DebugKeys.INFO:
              debugLevelString = "Info: ";
              break;
           case DebugKeys.TRACE:
              debugLevelString = "Trace: ";
              break;
           case DebugKeys.WARNING:
              debugLevelString = "Warning: ";
              break;
           case DebugKeys.ERROR:
              debugLevelString = "ERROR: ";
              break;
           case DebugKeys.FAILURE:
              debugLevelString = "FAILURE: ";
              break;
           case DebugKeys.PERFORMANCE:
              debugLevelString = "Performance: ";
              break;
           case DebugKeys.STATISTICS:
              debugLevelString = "Statistics: ";
              break;
           default:
              debugLevelString = ": ";
        }

       return debugLevelString;
    }
}
