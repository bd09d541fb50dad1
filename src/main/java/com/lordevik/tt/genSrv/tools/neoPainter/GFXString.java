package com.lordevik.tt.genSrv.tools.neoPainter;

/**
 * Represents one line of a graphics string.
 */
public class GFXString {
		
	/**
	 * Text of one row; null or empty text is drawn as a single space.
	 */
	private String m_text;
	/**
	 * When true, the row is drawn with its foreground and background colours swapped.
	 */
	private boolean m_highlight;
		
	public GFXString (final String p_text, boolean p_highlight) {
		m_text = p_text;
		m_highlight = p_highlight;
	}

	/**
	 * Returns the text to render.
	 * @return the text to render.
	 */
	public String getText () {
		return m_text;
	}

	/**
	 * Sets the text to render.
	 * @param p_text
	 */
	public void setText (String p_text) {
		m_text = p_text;
	}

	/**
	 * @return true if the text has to be rendered inverse.
	 */
	public boolean isHighlight () {
		return m_highlight;
	}

	/**
	 * Sets if the text has to be rendered inverse.
	 * @param p_highlight
	 */
	public void setHighlight (boolean p_highlight) {
		m_highlight = p_highlight;
	}
}
