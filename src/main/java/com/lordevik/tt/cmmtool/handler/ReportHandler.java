package com.lordevik.tt.cmmtool.handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Logger;

/**
 * manage report Files
 * in order to check
 * if the report end is ok and if the signature in the file matches the command signature
 */
public class ReportHandler {
	//infos deliverer
    private static final Logger _log = Logger.getLogger("com.lordevik.tt.cmmtool.handler.ReportHandler"); 
	/**
	 * Matched as a substring anywhere in the last line, so any last line containing "END" is
	 * returned as the error line rather than replaced by MISSING_END.
	 */
	public final static String END="END";  
    public final static String END_OK="END : FINISHED_OK"; 	
    public final static String MISSING_END="MISSING REPORT END";
    
    
	private ReportHandler() {}
	
	private static ReportHandler _singleton;
	
	/**
	 * Lazy and unsynchronized: two threads calling this first at the same time can each create an
	 * instance.
	 */
	public static ReportHandler getReportHandler() {
		if (_singleton == null)
			_singleton = new ReportHandler();
		return  _singleton;
	}
	
    /**
     * Test if the end of report is ok 
     * @param reportFile report File
     * @return null if the report end is ok, otherwise the error line
     */
    public String analyse(File reportFile) throws IOException {
		// The whole file is read only to keep its last line; an IOException thrown while reading
		// skips the close below.
		BufferedReader in = new BufferedReader(new FileReader(reportFile));
		String aLine = null, lastLine = null;
        while ((aLine = in.readLine()) != null){
        	lastLine = aLine;
        }
        in.close();
        _log.fine(lastLine);
        // Empty file gives MISSING_END; a last line equal to END_OK after trimming gives null; any
        // other last line containing END is returned as it stands.
        if (lastLine == null)
        	lastLine = MISSING_END ;
        else if (lastLine.trim().equals(END_OK))
        	lastLine = null ;
        else if  (lastLine.indexOf(END) == -1)
        	lastLine = MISSING_END ;
        
        return lastLine;
    }
    
    /**
     * Test if the signature on the first line of the report matches the command signature
     * @param reportFile report File
     * @param commandSign expected signature (16 bytes)
     * @return true if both signatures are equal
     */
    public boolean checkSignature(File reportFile, byte[] commandSign) throws IOException {
		 
		BufferedReader in = new BufferedReader(new FileReader(reportFile));
		String aLine = null, signS = null;
		
        aLine = in.readLine();
        _log.fine(aLine);
        if (aLine == null) {
        	in.close();
        	return false;
        }
        // Takes the text after the first ':' (the whole line if there is none); an empty file
        // gives false.
        signS = aLine.substring(aLine.indexOf(':') + 1).trim();
        byte [] signA = new byte[16];
        // Expects at least 32 hex characters, two per byte: "0A1B..." gives 0x0A, 0x1B, ...; a
        // shorter or non-hex value throws before the reader is closed.
        for (int i = 0; i < signA.length ; i++)
        	signA[i] = (byte) Integer.parseInt(signS.substring(i*2, (i*2)+2),16);       	

        in.close();
        return Arrays.equals(commandSign,signA) ;
    }    
    
    public static void main(String []args) throws IOException
    {  String res = null;
       if (args !=null && args.length > 0 && args[0]!=null) {
    	   File argFile = new File(args[0]);
    	   if (argFile.isFile() && argFile.getName().endsWith(".txt"))
    	   {
			   res = getReportHandler().analyse(argFile);
	           _log.info(argFile+ ": report is " + ((res == null) ? "OK" : res));
    	   }
    	   else if (argFile.isDirectory())
    	   {
    		   File[] reports = argFile.listFiles();
    		   ReportHandler rh = getReportHandler();
    		   int i = reports.length;
    		   // Walks the listing backwards; subdirectories are reported as "not a report" and
    		   // are not entered.
    		   while (i-- > 0) // nb : dont verify sub dir
    		   {
    			   if (reports[i].isFile() && reports[i].getName().endsWith(".txt"))
    			   {
    				   res = rh.analyse(reports[i]);
					   _log.info(reports[i].getAbsolutePath()+ ": report is " + ((res == null) ? "OK" : res));   				   
    			   } 
			       else
		    	      _log.warning(reports[i]+ "is not a report");   				   
    		   }   		   
    	   }
       }
       else 
    	   System.out.println("ReportHandler [report dir | report File]");
       
    }     
}
