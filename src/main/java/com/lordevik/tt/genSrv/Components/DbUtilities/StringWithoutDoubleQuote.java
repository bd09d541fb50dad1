/*
 * Wraps a string whose toString returns the stored value exactly as given.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

public class StringWithoutDoubleQuote {
	
	String m_strValue;

	public StringWithoutDoubleQuote(String value) {
		m_strValue = value;
	}

    @Override
    public String toString() {
        return m_strValue;
    }

}
