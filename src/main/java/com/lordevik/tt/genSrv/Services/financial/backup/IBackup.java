package com.lordevik.tt.genSrv.Services.financial.backup;

/**
 * This interface defines an interface used for the backup of database values that will be deleted.
 */
public  interface IBackup
{
	/**
	 *  Backup the data
	 * @throws Exception
	 */
  		public void doBackup() throws Exception; 

}
