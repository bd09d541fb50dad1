package com.lordevik.tt.cmmtool.process;

import java.awt.Component;
import java.text.ParseException;

/**
 * Defines a ProcessTrigger that will start an  AutomaticProcess if the period programmer 
 * by the use contains the actual time
 * @see com.lordevik.tt.cmmtool.process.ProcessTrigger
 */
public class AutoProcessTrigger extends ProcessTrigger
{
    /** the component that will be used to be parent of dialogs */
    private Component m_parentForDialog;
    
    /**
     * construction with autoProcess parameter
     * @param startTime for the automatic process
     * @param endTime  for the automatic process 
     * @param parentForDialog parent component of the dialogs
     * @throws ParseException if the start or end time cannot be parsed
     */
    public AutoProcessTrigger(String startTime, String endTime, Component parentForDialog) throws ParseException{
		super(startTime, endTime);
		m_parentForDialog = parentForDialog;
	}
    
    /**
	 * get a new instance of AutomaticProcess
	 * @return A new instance of AutomaticProcesss 
	 */
	public CMMToolProcess getNewProcessInstance(){
		// The second argument is always 0 here; AutomaticProcessMonitor shows popups only when its
		// launch mode is 1.
		return new AutomaticProcess(m_parentForDialog, 0);
	}
	/**
	 * AutomaticProcess is the predefined process that will be fired by this Trigger.
	 * @return the name of the AutomaticProcess class 
	 */
	public String getProcessName(){
	    // Returns the fully qualified class name, so callers can match triggers to processes by
	    // class without creating one.
	    return AutomaticProcess.class.getName();
	}
}
