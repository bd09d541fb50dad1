package com.lordevik.tt.cmmtool.process;

/**
 * observe progress of a specific process defined by an IProcessPattern
 */
public interface IProcessObserver
{
	/**
	 * Method called when the process starts
	 * @param proc CmmToolProcess which has started
	 * @param step first step of the process
	 */
	public void processStarted(CMMToolProcess proc,ProcessStep step);

	/**
	 * Method called when the process ends
	 * @param proc CmmToolProcess which has ended
	 * @param step last step of the process 
	 * @param result An Object which represent the result of the process (if it exists)
	 */
	public void processEnded(CMMToolProcess proc,ProcessStep step,Object result);

	
	/**
	 * Method called when the process has been interrupted by the user
	 * @param proc CmmToolProcess which has been interrupted
	 * @param step  the current step of the process when it has been interrupted
	 */
	public void processInterrupted(CMMToolProcess proc, ProcessStep step);

	
	/**
	 * method that notify the observer that the process has progressed
	 * @param proc CmmToolProcess which has progressed
	 * @param step current process step
	 */
	public void processStep(CMMToolProcess proc,ProcessStep step);
}
