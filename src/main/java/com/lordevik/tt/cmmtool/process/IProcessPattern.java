package com.lordevik.tt.cmmtool.process;

/**
 * Describe an IProcessPattern. Provides methods to handle process and step patterns.
 *
 */
public interface IProcessPattern {
	/**
	 * @return Message to display when process begin
	 */
	public String getMessage();
	/**
	 * @return Get the first step of the process
	 */
	public ProcessStep getFirstStep();
	/**
	 * Get the last step of the process
	 * @return lastStep
	 */
	public ProcessStep getLastStep();
}
