/*
 * Parses IDL version strings of the form "IDL:<anything>:<major>.<minor>" and compares them
 * numerically. The constructor keeps the original text and both numbers. isHigherOrEqualTo parses
 * its argument with the same pattern. For example, "IDL:A/B:1.2" gives 1 and 2.
 */
package com.lordevik.tt.genSrv.tools.softwareVersion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdlVersion {
	
	private String m_version;
	private Integer m_leftRevision;
	private Integer m_rightRevision;
	
	/**
	 * Pattern of idl versions
	 */
    private static final String VERSIONS_PATTERN = "^IDL:.*:([0-9]+)[.]([0-9]+$)";
    
    public IdlVersion(String version) throws Exception {
    	
    	m_version=version;
    	
    	// Initialize version content
        Pattern versionPatter = Pattern.compile(VERSIONS_PATTERN);
        Matcher matcher = versionPatter.matcher(m_version);
        // The greedy ".*:" makes the numbers come from after the last colon. The "$" requires the
        // minor number to end the string, so "IDL:A:1.2b" is rejected.
        if (matcher.find()) {
        	m_leftRevision = new Integer(matcher.group(1));
        	m_rightRevision = new Integer(matcher.group(2));
        }
        
        // Check version
        if ((m_leftRevision==null)||(m_rightRevision==null))  throw new Exception ("Unable to analyse that idl version : "+version);
        
    }
	
	public boolean isHigherOrEqualTo (String version) throws Exception {
    	
    	boolean ret = false;
    	
    	// Initialize version content
    	Integer leftVersion = null;
    	Integer rightVersion = null;
        Pattern versionPatter = Pattern.compile(VERSIONS_PATTERN);
        Matcher matcher = versionPatter.matcher(version);
        if (matcher.find()) {
        	leftVersion = new Integer(matcher.group(1));
        	rightVersion = new Integer(matcher.group(2));
        }
        
        // Check version
        if ((leftVersion==null)||(rightVersion==null))  throw new Exception ("Unable to analyse that idl version : "+version);
        
        // The comparison is numeric, not textual: 1.10 against 1.9 gives true because 10 >= 9.
        // Equal versions also give true.
        if ( (m_leftRevision>leftVersion) || ( (m_leftRevision.equals(leftVersion))&&(m_rightRevision>=rightVersion) ) ) {
        	ret = true;
        }
        
        return ret;
	}
	
	public String getVersion () {
		return m_version;
	}
	
	public String toString () {
		return m_version;
	}

}
