/*
 * Parses software version strings built from an application prefix, three digits, V or v, three
 * more digits and a letter. It compares the two numbers or the prefixes of two such strings. For
 * example, "ABC012V003a" gives the prefix "ABC", 12 and 3.
 */
package com.lordevik.tt.genSrv.tools.softwareVersion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SoftwareVersion {
	
	private String m_version;
	private Integer m_leftVersion;
	private Integer m_rightVersion;
	private String m_appli;
	
	/**
	 * Pattern of software versions
	 */
    private static final String VERSIONS_PATTERN = "(.*)([0-9]{3})[V,v]([0-9]{3})[a-zA-Z].*";
    
    public SoftwareVersion(String version) throws Exception {
    	
    	m_version=version;
    	
    	// Initialize version content
        Pattern versionPatter = Pattern.compile(VERSIONS_PATTERN);
        Matcher matcher = versionPatter.matcher(m_version);
        // Group 1 is greedy, so when the text holds two digit-V-digit runs, the last run that is
        // followed by a letter is used.
        if (matcher.find()) {
        	m_leftVersion = new Integer(matcher.group(2));
        	m_rightVersion = new Integer(matcher.group(3));
        	m_appli = matcher.group(1);
        }
        
        // Check version
        if ((m_leftVersion==null)||(m_rightVersion==null)||(m_appli==null))  throw new Exception ("Unable to analyse that software version : "+version);
        
    }
	
	public boolean isHigherOrEqualTo (String version) throws Exception {
    	
    	boolean ret = false;
    	
    	// Initialize version content
    	Integer leftVersion = null;
    	Integer rightVersion = null;
        Pattern versionPatter = Pattern.compile(VERSIONS_PATTERN);
        Matcher matcher = versionPatter.matcher(version);
        if (matcher.find()) {
        	leftVersion = new Integer(matcher.group(2));
        	rightVersion = new Integer(matcher.group(3));
        }
        
        // Check version
        if ((leftVersion==null)||(rightVersion==null))  throw new Exception ("Unable to analyse that software version : "+version);
        
        // Only the numbers are compared; the prefix is ignored, so call isSameAppliAs first when
        // applications may differ. For 012V003 against 012V010, 3 >= 10 is false.
        if ( (m_leftVersion>leftVersion) || ( (m_leftVersion.equals(leftVersion))&&(m_rightVersion>=rightVersion) ) ) {
        	ret = true;
        }
        
        return ret;
	}
	
	public String getVersion () {
		return m_version;
	}

	/**
	 * Prefixes are compared after trimming and ignoring case, so "ABC " and "abc" match. An
	 * unparsable argument throws.
	 */
	public boolean isSameAppliAs(String vers) throws Exception {
		SoftwareVersion svers = new SoftwareVersion(vers);
		return m_appli.trim().equalsIgnoreCase(svers.m_appli.trim());
	}

	/**
	 * The exact negation of isHigherOrEqualTo, so an unparsable argument throws here too.
	 */
	public boolean isLessThan(String version) throws Exception {
		return !isHigherOrEqualTo(version);
	}

}
