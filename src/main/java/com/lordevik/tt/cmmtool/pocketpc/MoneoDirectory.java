package com.lordevik.tt.cmmtool.pocketpc;

import java.io.File;

/**
 * MoneoDirectory: directory in Moneo directory with its Terminal ID
 */
public class MoneoDirectory extends File 
{
    /**
     * terminal ID, taken from the directory name
     */
    private String m_terminalID   = null;
    
    /**
     *  flag isValidMoneoDir
     */
    private boolean m_isValidMoneoDir = false;
    
    /**
     * constructor
     * @param pathname
     */
    public MoneoDirectory(String pathname) 
    {
        super(pathname);
        parseName();
    }
    
    /**
     * check name
     */
    private void parseName()
    	throws IllegalArgumentException
    {
        // The terminal ID is kept whether or not the check below passes.
        m_terminalID = this.getName();
        if(m_terminalID.length() == 8)
        {
            try 
            {
                // Valid means exactly 8 characters that Long.parseLong accepts. A leading sign is
                // allowed, so "-1234567" also counts. Otherwise the flag stays false.
                Long.parseLong(m_terminalID);
                m_isValidMoneoDir = true;
            } 
            catch (NumberFormatException e)
            {
            }
        }
    }
    
    //----------------------------------------------------------
    // PUBLIC GET
    //---------------------------------------------------------
    
    /**
     * Returns the terminal ID of the directory.
     */
    public String getTerminalID() {
        return m_terminalID;
    }  
    
    /**
     * return if valid moneo directory
     * @return
     */
    public boolean isValidMoneoDir()
    {
        return m_isValidMoneoDir;
    }
    
}
