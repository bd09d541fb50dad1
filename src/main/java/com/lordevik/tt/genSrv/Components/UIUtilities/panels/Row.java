/*
 * Row lays components out left to right on a transparent panel, switching to a horizontal
 * BoxLayout on the first add; addInsets adds a fixed-width strut and fillSpace adds glue that
 * absorbs spare width.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.panels;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A horizontal arrangement of components with optional space either side.
 */
public class Row extends JPanel
{
	public Row()
	{
		super(new BorderLayout());
        setOpaque(false);
		// With the layout cleared here, the first addImpl call sees null and installs the
		// BoxLayout.
		setLayout(null);
		
        setOpaque(false);
	}
	
	
	public void addInsets(int width)
	{
		this.add(Box.createHorizontalStrut(width));
	}
	
	
	public void addRight(Component comp)
	{
		this.add(comp);
	}
	
	
	
	public void fillSpace()
	{
		this.add(Box.createHorizontalGlue());
	}
	
	
	
	protected void addImpl(Component comp, Object constraints, int index)
	{
		if (getLayout() == null)
		{
			this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		}
		
		// Constraints and index are dropped, so every component is appended at the end of the row.
		super.addImpl(comp, null, -1);
	}
}
