package com.lordevik.tt.cmmtool.process;

/**
 * ProcessPattern dedicated to automatic background process
 *
 */
public class AutomaticProcessPattern implements IProcessPattern
{

    private String m_message;
	private ProcessStep m_firstStep = null;
	private ProcessStep m_lastStep = null;
	
	/**
	 * construction with message 
	 * @param firstStep of the pattern
	 * @param lastStep of the pattern
	 * @param message for automatic process
	 */
	public AutomaticProcessPattern(ProcessStep firstStep, ProcessStep lastStep, String message)
	{
		// Both steps are stored as given, with no null check, and the last step can be replaced
		// later through setLastStep.
		m_firstStep = firstStep;
		m_lastStep = lastStep;
		m_message = message;
	}
	
	/**
	 * @return Message to display when process begin
	 */
	public String getMessage(){
	    return m_message;
	}
	
	/**
	 * @return Get the first step of the process
	 */
	public ProcessStep getFirstStep(){
	    return m_firstStep;
	}
	
	/**
	 * Get the last step of the process
	 * @return lastStep
	 */
	public ProcessStep getLastStep(){
	    return m_lastStep;
	}
	
	/**
	 * modify the Last step
	 * @param lastStep last step of th eprocess
	 */
	protected void setLastStep(ProcessStep lastStep){
	    // BinariseToursProcess uses this to widen the range once the number of tours is known.
	    m_lastStep = lastStep;
	}
}
