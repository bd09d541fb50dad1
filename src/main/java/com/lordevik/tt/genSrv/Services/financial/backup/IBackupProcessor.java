package com.lordevik.tt.genSrv.Services.financial.backup;

/**
 * Callers call startProcessToken once, then processToken per token, then endProcessToken once.
 */
public interface IBackupProcessor 
{
	/**
	 * This function is called to inform that the dump will start.
	 */
	public void startProcessToken();	

	/**
	 * This function is called to process one token.
	 * 
	 * @param data
	 */
	public void  processToken(IToken data );	 
	
	
	/**
	 * This function is called to inform that the data dump has ended.
	 */
	public void endProcessToken ();

}
