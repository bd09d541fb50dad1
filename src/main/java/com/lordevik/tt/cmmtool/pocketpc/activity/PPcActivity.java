package com.lordevik.tt.cmmtool.pocketpc.activity;

/**
 * An activity of the pocket PC
 */
public class PPcActivity 
{ 
    /**
     * Fixed set of activities; the private constructor means they are compared by identity.
     */
    public static final PPcActivity LOADING = new PPcActivity("Loading");
    public static final PPcActivity UNLOADING = new PPcActivity("Unloading");
    public static final PPcActivity PURGING = new PPcActivity("Purging");
    
    private String m_name;
    
    /**
     * Private so that no activity exists beyond the three constants.
     */
    private PPcActivity(String name)
    {
        m_name = name;
    }
    
    /**
     * Pocket PC activity name
     * @return
     */
    public String getName()
    {
        return m_name;
    }
}
