package com.lordevik.tt.cmmtool.process;

import com.lordevik.tt.cmmtool.log.UserLogger;

public class BinariseProcessMonitor extends ProcessMonitorWithGui
{
    public BinariseProcessMonitor(IProcessPattern pattern) {
		super(pattern);
	}
    
    /**
     * Informs the user when the process is canceled before it starts
     * @see com.lordevik.tt.cmmtool.process.ProcessMonitor#cancelProcess()
     */
    public void cancelProcess()
    {
        // This is the same rule as in AutomaticProcessMonitor: the info popup appears only before
        // the start and before any earlier cancel.
        if (!isCanceled() && !isStarted())
        {
            // If the process is stopped before it starts
            UserLogger.LOGGER.userPopInfo("Le traitement automatique n'a pas été lancé");
        }
        
        super.cancelProcess();
    }
    
    /**
     * This adds nothing to the parent end and has none of the data reload done by
     * AutomaticProcessMonitor.
     */
    protected void end()
    {
        super.end();
    }
}
