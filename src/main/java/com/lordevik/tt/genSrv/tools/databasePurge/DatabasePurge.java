/*
 * Reads the ini file named by the first argument and the storage instance named by the second,
 * then asks DBAccessor which of the storage, purge and restoration phases are required. For each
 * required phase it has every table manager append its steps to the command output, ends the phase
 * with a REM marker line and, after storage and purge, calls checkErrorsAndCommit. All managers
 * share one DBAccessor and the PartitionSelector singleton, and they are created inside the
 * storage check. After runProcess executes the scripts, and when storage zipping is also required,
 * it polls the process log until a success marker appears, then zips the storage directory.
 */
package com.lordevik.tt.genSrv.tools.databasePurge;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 *
 * This program is able to generate several sqlplus scripts that can be applied
 * on a mcs database to archive, purge and restore several tables.
 * it is in charge of creating the scripts by calling script maker objects
 * corresponding to each table targeted for purge	
 */ 
public class DatabasePurge {

	/**
	 * @param args 1 st arg is the path of the ini file 2nd arg is the storage instance
	 */
	public static void main(String[] args) {
		// These are declared outside the try so that the phase blocks after setup can still use
		// them.
		TransactionManager transactionManager = null;
		CollectManager collectManager = null;
		CCollectManager ccollectManager = null;
		PerCollectManager perCollectManager = null;
		CPerCollectManager cperCollectManager = null;
		ASEventManager asEventManager = null;
		SSEventManager ssEventManager = null;
		CoreTablesManager coreTableManager = null;
		DBAccessor dbAccessor = null;
		PartitionSelector selector = null;
		DebugManager debugger = null ;
		
		try {
			PropertyReader reader = new PropertyReader(args[0]);
			debugger = DebugManager.getManager();
			dbAccessor = new DBAccessor(reader);
			// The log writer is opened in the accessor's command directory, so every writeDebug
			// call must come after this one.
			debugger.setDebugDir(dbAccessor.getCmdDirectory());
			// args[1] is the storage instance, and it is passed on only after the accessor has
			// been built from the ini file.
			dbAccessor.completeInit(args[1]);
			
			debugger.writeDebug("starting java process \n");
			if (dbAccessor.isStorageRequired()) {
				
				// The selector is a singleton and is given the accessor and the ini properties
				// before any manager is constructed.
				selector = PartitionSelector.getSelector();
				selector.setDBAccessor(dbAccessor);
				selector.fillProperties(reader);
				coreTableManager = new CoreTablesManager(reader,dbAccessor);
				transactionManager = new TransactionManager(reader,dbAccessor);
				collectManager = new CollectManager(reader,dbAccessor);
				ccollectManager = new CCollectManager(reader,dbAccessor);
				perCollectManager = new PerCollectManager(reader,dbAccessor);
				cperCollectManager = new CPerCollectManager(reader,dbAccessor);
				asEventManager = new ASEventManager(reader,dbAccessor);
				ssEventManager = new SSEventManager(reader,dbAccessor);
				
			}
		}
		catch (PropertyException e1) {
			// Any setup failure ends the process with exit code 1, before any script content is
			// written.
			e1.printStackTrace();
			debugger.writeDebug("Property error in ini file : " + e1.getMessage());
			System.exit(1);
		}
		catch (Exception e1) {
			e1.printStackTrace();
			debugger.writeDebug( e1.getMessage());
			System.exit(1);
		}
		
		
		
		if (dbAccessor.isStorageRequired()) {
			debugger.writeDebug("preparing storage scripts \n");
			// Storage runs transactions first and core tables second; the core tables manager has
			// no step in the purge phase.
			transactionManager.doStore();
			coreTableManager.doStore();
			collectManager.doStore();
			ccollectManager.doStore();
			perCollectManager.doStore();
			cperCollectManager.doStore();
			asEventManager.doStore();
			ssEventManager.doStore();
			dbAccessor.writeIntoCmd("\nREM **************** END OF ALL STORAGE PROCESSES ********************\n");
			dbAccessor.checkErrorsAndCommit();
		}
		
		
		if (dbAccessor.isPurgeRequired()) {
			debugger.writeDebug("preparing purge scripts \n");
			transactionManager.doPurge();
			collectManager.doPurge();
			ccollectManager.doPurge();
			perCollectManager.doPurge();
			cperCollectManager.doPurge();
			asEventManager.doPurge();
			ssEventManager.doPurge();
			dbAccessor.writeIntoCmd("\nREM **************** END OF ALL PURGE PROCESSES ********************\n");
			dbAccessor.checkErrorsAndCommit();
		}
		
		
		if (dbAccessor.isRestorationRequired()) {
			debugger.writeDebug("preparing restoration scripts \n");
			dbAccessor.doRestoration();
			dbAccessor.writeIntoCmd("\nREM **************** END OF RESTORATION PROCESS ********************\n");
		}
		
		debugger.writeDebug("launching scripts execution \n");
		// runProcess executes the generated scripts, and the zip step below reads the log file
		// that they produce.
		dbAccessor.runProcess();
		
		
		
		
		if (dbAccessor.isStorageRequired()&& dbAccessor.isStorageZipRequired()) {
			
			
			boolean endedOk = false;
			boolean endedKo = false;
			// Each pass sleeps getZipTimeOut() seconds and then rereads the whole log from its
			// start; for example, a value of 30 waits 30000 ms between reads.
			while (endedOk == false ) {
			
				
				
				// timeout
				try {
					Thread.sleep((dbAccessor.getZipTimeOut())*1000);
				} catch (InterruptedException e) {
					debugger.writeDebug("Error during log file parsing timeout, file zipping canceled");
					e.printStackTrace();
					System.exit(1);
				}
				
				
				// parse log file to check end of storage process
	
				debugger.writeDebug("Parse log file until storage process is over \n");
			    BufferedReader input = null;
				 try
			     {
			       input = new BufferedReader( new FileReader (new File (dbAccessor.getCmdDirectory()+ File.separator+DBAccessor.LOG_FILE)) );
			       String line = null;
			       while (( line = input.readLine()) != null){
			    	   // Both flags are overwritten for every line, so only the line currently
			    	   // read counts. A success line stops the scan, while a failure line met
			    	   // before any success line exits with code 1.
			    	   endedOk = line.indexOf(DBAccessor.PROCESS_OK) > -1; 
			    	   endedKo = line.indexOf(DBAccessor.PROCESS_KO) > -1; 
			    	   if (endedOk) 
			    		   break;
			    	   if (endedKo) {
			    		   debugger.writeDebug("Error reported in log file, file zipping canceled");
			    		   System.exit(1);
			    	   }
			    	   
			         }
			       }
				 catch(Exception ex) {
					 debugger.writeDebug("Error during log file parsing, file zipping canceled");
					 ex.printStackTrace();
					 System.exit(1);
				 }
			     // If no success line is found, the outer loop sleeps again and rescans the file.
			     if (endedOk) 
			    	 break;		    
			}
			
			debugger.writeDebug("starting files zip \n");
			dbAccessor.zipFile(dbAccessor.getStorageDirectory());
			debugger.writeDebug("ending files zip \n");
			debugger.writeDebug("ending java process \n");
		}
		
	}

}
