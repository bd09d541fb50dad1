package com.lordevik.tt.genSrv.tools.neoPainter;

/**
 * A class which describes the characteristics of an image: width, height
 * and color depth.
 */
public class ImageConfiguration {

	/**
	 * Values are stored exactly as passed, with no range check.
	 */
	private int m_width;
	private int m_height;
	private int m_depth;

	/**
	 * Creates an image configuration.
	 * @param p_width the pixel width of the image.
	 * @param p_height the pixel height of the image.
	 * @param p_depth the number of bits per pixel.
	 */
	public ImageConfiguration (final int p_width, final int p_height, final int p_depth) {
		m_width = p_width;
		m_height = p_height;
		m_depth = p_depth;
	}

	/**
	 * Returns the number of bits per pixel.
	 */
	public int getDepth () {
		return m_depth;
	}

	/**
	 * Returns the pixel height of the image.
	 */
	public int getHeight () {
		return m_height;
	}

	/**
	 * Returns the pixel width of the image.
	 */
	public int getWidth () {
		return m_width;
	}

	/**
	 * Returns "WIDTHxHEIGHTxDEPTH"
	 */
	@Override
	public String toString () {
		// For example, a width of 160, height of 40 and depth of 1 gives "160x40x1".
		return String.valueOf (m_width) + "x" + m_height + "x" + m_depth;
	}
}
