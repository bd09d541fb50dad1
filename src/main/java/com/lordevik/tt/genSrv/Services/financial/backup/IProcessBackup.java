package com.lordevik.tt.genSrv.Services.financial.backup;

/**
 * A container of tokens that can replay them into an IBackupProcessor.
 */
public interface IProcessBackup {
		
	/**
	 * This function is called to run through all the data to be dumped.
	 * 
	 * @param processor
	 */
	public void process(IBackupProcessor processor );	 
	
	
	/**
	 * This function is used to add a data to the report body.
	 * 
	 * @param data
	 */
	public void addtoken(IToken data);
	

}
