/*
 * Provides timestamped progress logging through a lazily created singleton. setDebugDir opens
 * mainProcess.log in the given directory, replacing its contents, and each writeDebug call prints
 * the message to standard output, writes it to that file and flushes at once.
 */
package com.lordevik.tt.genSrv.tools.databasePurge;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugManager {
	
	private static FileWriter m_logWriter;
	private static String LOG_FILE="mainProcess.log";
	
	private static DebugManager m_manager;
	
	private DebugManager () {
		
		
	}
	 
	public static DebugManager getManager() {
		if (m_manager==null) {
		  m_manager = new DebugManager();
		}
		
		return m_manager;
	}
	
	public void setDebugDir(String dir) {
		

		File debugFile = new File(dir+File.separator+LOG_FILE);
		try	{
			m_logWriter=new FileWriter(debugFile);
			System.out.println("\n");
		}
		catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
	
	
	public void writeDebug(String s) {
		String msg;
		
		try {
		    // Adds a yyyy.MM.dd HH:mm:ss prefix but no newline, so callers end their own text with
		    // \n.
		    msg = (new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()) + " : " + s);
		    System.out.println(msg);
			m_logWriter.write(msg);
			m_logWriter.flush();
		}
		catch (IOException e) {
			// Write failures are printed only, and the caller carries on.
			e.printStackTrace();
		}
	}
}
