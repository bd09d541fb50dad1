package com.lordevik.tt.genSrv.Components.UIUtilities.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * Rounded-rectangle colour swatch. Instances are cached per colour and enabled state.
 */
public class SquareIcon implements Icon
{
	/**
	 * A static cache with no locking and no eviction: it gains one entry for each distinct colour
	 * requested, and concurrent first use of a colour can build its icons twice.
	 */
	private	static Map<Color, Icons> g_mapColorToIcon = new HashMap<Color, Icons>();
	private static class Icons
	{
		private SquareIcon	icEnabled;
		private SquareIcon	icDisabled;
	}

	private static int	_HEIGHT	= 10;
	private static int	_WIDTH	= 18;
	private Color		_color;
	private Color		_lineColor;
	
	public static SquareIcon getIconForColor(Color c, boolean enabled)
	{
		Icons icons = g_mapColorToIcon.get(c);
		if (icons==null)
		{
			icons = new Icons();
			icons.icEnabled = new SquareIcon(c, true);
			icons.icDisabled = new SquareIcon(c, false);
			g_mapColorToIcon.put(c, icons);
		}
		// Repeated calls with the same colour and state return the same instance.
		return enabled ? icons.icEnabled : icons.icDisabled;
	}
	
	private SquareIcon(Color c, boolean enabled)
	{
		if (enabled)
		{
			_color=c;
			_lineColor = Color.GRAY;
		}
		else
		{
			// The disabled look is a lightened grey worked out from the colour, with its alpha
			// kept.
			_color=new Color(filterRGB(c.getRGB()));
			_lineColor = new Color(filterRGB(Color.GRAY.getRGB()));
		}
	}
	/**
	 * Convert the given RGB color to a gray value defined by RGB-heterogeneous sensibility
	 * @param rgb	RGB color value with alpha (0xAARRGGBB)
	 * @return RGB color value obtained from a gray filter of the given rgb color.
	 */
	private int filterRGB(int rgb) {
		// The weighted sum is divided again by 3, so the result stays at or below 85. Pure white
		// gives 255/3 = 85, and lightening by 50% then gives 170.
		int gray = (int)(( 0.3*((rgb >> 16) & 0xFF)
							+ 0.59*((rgb >> 8) & 0xFF)
							+ 0.11*((rgb >> 0) & 0xFF))
							/3.0);
		// Filter (lighten) : 0% means no filter (original color)
		gray = 255 - (255-gray)*50/100;
		// The clamps cannot trigger for inputs in 0..255, but they keep the packed channels within
		// one byte each.
		if (gray<0) gray = 0;
		if (gray>255) gray = 255;
		return  (rgb&0xFF000000) | (gray<<16) | (gray<<8) | (gray<<0);
	}
	
	@Override
	public int getIconHeight()
	{
		// The extra 2 pixels leave room for the outline drawn at x + _WIDTH and y + _HEIGHT.
		return _HEIGHT + 2;
	}
	
	@Override
	public int getIconWidth()
	{
		return _WIDTH + 2;
	}
	
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		Graphics2D g2 = (Graphics2D)g;
		// RoundRectangle
		g2.setPaint(new GradientPaint(new Point(0,0), _color, new Point(_WIDTH*2, (int)(_HEIGHT*1.5)), new Color(240,250,250,0), true));
		g2.fillRoundRect(x, y, _WIDTH, _HEIGHT, 2, 2);
		// The paint is cleared before the outline is drawn.
		g2.setPaint(null);
		
		g2.setColor(_lineColor);
		g2.drawRoundRect(x,y,_WIDTH, _HEIGHT, 2, 2);
	}
}
