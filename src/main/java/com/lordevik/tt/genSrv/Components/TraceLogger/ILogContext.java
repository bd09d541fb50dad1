package com.lordevik.tt.genSrv.Components.TraceLogger;

/**
 * Levels here use the same numbers as the level constants in Trace, so a level passed to log()
 * indexes Trace.g_strLevel directly.
 */
public interface ILogContext 
  { 
    // log methods
    public static final int TPROFILING	= 0;  /* profiling messages (potentially useful) */
    public static final int TFATAL      = 1; 	/* fatal errors */
    public static final int TERROR      = 2; 	/* error messages */
    public static final int TWARNING    = 3; 	/* warnings */
    public static final int TINFO       = 4; 	/* standard information */
    public static final int TDEBUG      = 5; 	/* information (potentially not useful) */

    /**
     * Level must be 0 to 5; larger values fall outside the level name table when the trace is
     * formatted.
     */
    public void log(int level, Object caller, String text);
    public void log(int level, Object caller, int msgId);
    public void log(int level, Object caller, int msgId, Object param);
    
    public void log(Trace trace);
    
    // special methods
    public String getIdLocal();
  }
