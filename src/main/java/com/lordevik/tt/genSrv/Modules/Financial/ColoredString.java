/*
 * Pairs a string with a display color. Ordering and equality use the string alone, so two values
 * that differ only in color compare equal.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import java.awt.Color;

public class ColoredString implements Comparable<ColoredString> {
	private String m_str = null;
	private Color m_color = Color.WHITE;
	
	public ColoredString(String id, Color color){
		m_str = id;
		m_color = color;
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(ColoredString o) {
		// Throws NullPointerException if either string is null, unlike equals, which accepts null
		// strings.
		return m_str.compareTo(o.m_str);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
    	if(this == obj)
    		return true;
    	if(null == obj)
    		return false;
    	if(!(obj instanceof ColoredString))
    		return false;
    	ColoredString coloredString = (ColoredString)obj;
    	return m_str == null? coloredString.m_str == null: m_str.equals(coloredString.m_str);   	
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString(){
		// Throws NullPointerException when the string is null.
		return m_str.toString();
	}

	// getter and setter
	public Color getColor() {
		return m_color;
	}

	public void setColor(Color color) {
		this.m_color = color;
	}

	public String getString() {
		return m_str;
	}

	/**
	 * Replaces the wrapped string and leaves the color untouched.
	 */
	public void setInteger(String id) {
		m_str = id;
	} 	

}
