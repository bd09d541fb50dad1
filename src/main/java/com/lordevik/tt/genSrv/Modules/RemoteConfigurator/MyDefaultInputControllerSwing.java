/*
 * Input controller whose background is a horizontal white-to-light-gray gradient, painted under
 * the inherited content.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.DefaultInputControllerSwing;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

public class MyDefaultInputControllerSwing extends DefaultInputControllerSwing {

	private static final long serialVersionUID = 1L;

	public void paint(Graphics g) {
		// Turning opacity off stops the inherited painting from filling over the gradient drawn
		// below.
		setOpaque(false);
		Graphics2D g2 = (Graphics2D) g;
		g2.setPaint(new GradientPaint(new Point(0, 0),Color.WHITE,new Point(getWidth(), 0),Color.LIGHT_GRAY,true));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setPaint(null);
		super.paint(g);
	}

}
