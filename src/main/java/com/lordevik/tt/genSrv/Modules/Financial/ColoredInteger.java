package com.lordevik.tt.genSrv.Modules.Financial;

import java.awt.Color;

/**
 * Displays integer object
 * constructor takes also a RGB color for display
 * comparison made on the integer values 
 */
public class ColoredInteger implements Comparable<ColoredInteger> {
	private Integer m_integer = null;
	private Color m_color = Color.WHITE;
	
	public ColoredInteger(Integer id, Color color){
		m_integer = id;
		m_color = color;
	}

	public Color getColor() {
		return m_color;
	}
	public void setColor(Color color) {
		m_color = color;
	}
	public Integer getInteger() {
		return m_integer;
	}
	public void setInteger(Integer id) {
		m_integer = id;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if( obj instanceof ColoredInteger){
			ColoredInteger dbId = (ColoredInteger)obj;
			// Throws if this value is null. hashCode is not overridden, so equal objects may hash
			// differently.
			return m_integer.equals(dbId.m_integer);
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString(){
		return m_integer.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(ColoredInteger o) {
		return m_integer.compareTo(o.m_integer);
	} 
}
