package com.lordevik.tt.genSrv.Components.UIUtilities.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * LED-style icon: a rounded rectangle with one light and one dark vertical line on it.
 */
public class TicTacIcon implements Icon {
    //-- Attributes - Constants --------------------------------------

    private final static int WIDTH = 9;
    /**
     * The icon measures 9x16 while the LED is 5x9, drawn at offset (2,4), which leaves margins
     * around it.
     */
    private final static int HEIGHT = 16;

    /** width of shown leds */
    private final static int wImg = 5;
    /** height of shown leds */
    private final static int hImg = 9;
    
    /**
     * May be set to null through setColor; painting is then skipped.
     */
    private Color color;
    private Color colorWhite;
    
    //-- Constructors ------------------------------------------------

    /** Constructor */
    public TicTacIcon(Color c) {
    	this(c, true);
    }

    /** Constructor */
    public TicTacIcon(Color c, boolean enabled) {
    	if (enabled) {
			color = c;
			colorWhite = Color.WHITE;
		} else {
			// Same grey filter as the square swatch. A disabled icon keeps this grey even if
			// setColor is called later.
			color = new Color(filterRGB(c.getRGB()));
			colorWhite = new Color(filterRGB(Color.WHITE.getRGB()));
		}
    }
    
    //-- Accessors ---------------------------------------------------

	public void setColor(Color c) {
		this.color = c;
	}

    //-- Public methods ----------------------------------------------

	/**
	 * Paint icon 
	 */
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) 
	{
		if (color == null) {
			// A null colour draws nothing and does not throw.
			return;
		}
		
		/* Paint the LED */
		final int _x = x + 2;
		final int _y = y + 4;
		{

			// Paint the Led
			g.setColor(color);
			g.fillRoundRect(_x, _y, wImg, hImg, 3, 3);

			// Paint the two lines ('tic')
			
			final int lineLength = 6;
			// Both lines sit inside the LED: x+1 and x+3 out of a width of 5, six pixels long
			// within a height of 9.
			int xLine = _x + 1;
			int yLine = _y + 1;
			
			// ... the white one ;)
			g.setColor(colorWhite);
			g.drawLine(xLine, yLine, xLine, yLine + lineLength);

			xLine += 2;

			// ... and the darker one.
			g.setColor(color.darker());
			// darker() is called on each paint, so the dark line follows any colour set later.
			g.drawLine(xLine, yLine, xLine, yLine + lineLength);
		}
	}

	@Override
	public int getIconHeight() {
		return HEIGHT;
	}

	@Override
	public int getIconWidth() {
		return WIDTH;
	}

    /**
     * The division by 3 caps the luminance at 85 before the 50% lightening, so results fall
     * between 128 and 170.
     */
    private int filterRGB(int rgb) {
        // Compute luminance
        int gray = (int)(( 0.3*((rgb >> 16) & 0xFF)
                            + 0.59*((rgb >> 8) & 0xFF)
                            + 0.11*((rgb >> 0) & 0xFF))
                            /3.0);
        // Filter (lighten) : 0% means no filter (original color)
        gray = 255 - (255-gray)*50/100;
        // These clamps guard the packing below; inputs in 0..255 never reach them.
        if (gray<0) {
            gray = 0;
        }
        if (gray>255) {
            gray = 255;
        }
        // Rebuild gray color
        return  (rgb&0xFF000000) | (gray<<16) | (gray<<8) | (gray<<0);
    }
}
