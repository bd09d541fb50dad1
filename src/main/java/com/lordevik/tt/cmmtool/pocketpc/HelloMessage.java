package com.lordevik.tt.cmmtool.pocketpc;

/**
 *class <code>HelloMessage</code> represent a message exchanged by CmmClient and
 * CMMTOOL when a connection is initiated
 *
 */
 public class HelloMessage
{   
    /**
     * PPc version 
     */
    public String ppcVersion;

    /**
     * PPc name
     */
    public String ppcName;

    /**
     * Tour name of the Ppc
     */
    public String tourName;
    
    /**
     * Prc archive file 
     */
    public String archiveFile;
    
    /**
     * Pcc directories
     */
    public Dir[] directories;
    
    /**
     * sub class Dir 
     */
    public static class Dir
    {        
        /**
		 * directory name
		 */
		public String dirName;
        public String[] files;
    }    
        
    /**
     * @return HelloMessage instance information
     */
    public String toString()
    {
        // 80 is only the starting capacity; the buffer grows as the text is appended.
        StringBuffer sbf = new StringBuffer(80);
        
        sbf.append("HelloMessage : \n")
        .append(" - ppcVersion=").append(ppcVersion).append("\n")
        .append(" -  ppcName=").append(ppcName).append("\n")
        .append(" - tourName=").append(tourName).append("\n")
        .append(" - archiveFile=").append(archiveFile);
        // Directories and their file lists may be null or empty, and either is skipped. Null
        // string fields print as "null".
        if((directories != null) && (directories.length > 0))
        {
           for (int i = 0; i < directories.length; i++)
           {
        		// Directory
        		sbf.append("\n - Dir name=").append(directories[i].dirName);

				// Files
           		if((directories[i].files != null) && (directories[i].files.length != 0))
           		{
			        // The files header is written only when the directory lists at least one file.
			        sbf.append("\n       files:");
					for (int j = 0; j < directories[i].files.length; j++) 
					{
						sbf.append("\n        - ").append(directories[i].files[j]);
					}
           		}
           }
        }
            
        return sbf.toString();
    } 
}
