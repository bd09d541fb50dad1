package com.lordevik.tt.cmmtool.process;

/**
 * default implementation of IProcessobserver to simplify extension of interface
 */
public abstract class ProcessAdapter implements IProcessObserver
{
	/**
	 * Method called when the process starts -> do nothing by default
	 * @param proc CmmToolProcess which has started
	 * @param step first step of the process
	 */
	public void processStarted(CMMToolProcess proc,ProcessStep step){}

	/**
	 * Method called when the process ends -> do nothing by default
	 * @param proc CmmToolProcess which has ended
	 * @param step last step of the process 
	 * @param result An Object which represent the result of the process (if it exists)
	 */
	public void processEnded(CMMToolProcess proc,ProcessStep step,Object result){}

	/**
	 * Method called when the process has been interrupted by the user -> do nothing by default
	 * @param proc CmmToolProcess which has been interrupted
	 * @param step  the current step of the process when it has been interrupted
	 */
	public void processInterrupted(CMMToolProcess proc, ProcessStep step){}
	
	/**
	 * method that notify the observer that the process has progressed -> do nothing by default
	 * @param proc CmmToolProcess which has progressed
	 * @param step current process step
	 */
	public void processStep(CMMToolProcess proc,ProcessStep step){}
}
