package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * This class is very like 'StringBuffer', excepting one thing: Only when the methods {@link #append(String)} . are called subsequently and the
 * StringBuffer is not empty, a separator String is appended before the passed string.
 * 
 * 
 */
public class SeparatorStringBuffer {
	private final StringBuffer m_sb;
	private final String m_separator;

	/**
	 * The constructor.
	 *
	 * @param separator the String which is used to separate the single parts.
	 */
	public SeparatorStringBuffer(String separator) {
		m_separator=separator;
		m_sb=new StringBuffer();
	}

	/**
	 * Appends a String to the SeparatorStringBuffer. The first appended String will not be preceded by a separator, every subsequent string however
	 * will.
	 *
	 * @param string the string to be appended
	 */
	public SeparatorStringBuffer append(String string) {
		// The separator depends on the buffer length: with ", ", appending "a" then "b" gives "a,
		// b", but appending "" then "x" gives just "x".
		if (m_sb.length()>0) {
			m_sb.append(m_separator);
		}
		m_sb.append(string);
		return this;
	}

	/**
	 * @return returns the String which is constructed as described in {@link #append(String)} .
	 */
	public String toString() {
		return m_sb.toString();
	}
}
