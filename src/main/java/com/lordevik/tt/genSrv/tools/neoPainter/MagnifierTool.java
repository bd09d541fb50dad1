/*
 * Zooms the selected panel on a mouse click: button one doubles its scale factor, button three
 * halves it, and other buttons leave it unchanged.
 */
package com.lordevik.tt.genSrv.tools.neoPainter;

import java.awt.event.MouseEvent;

public class MagnifierTool extends PaintTool {

	public MagnifierTool (final NeoPainter p_context) {
		super (p_context);
	}

	@Override
	public void mouseClicked (final MouseEvent p_event) {
		p_event.getPoint ();
		GFXPanel selecteGFXPanel = m_context.getSelectedGFXPanel ();
		if (p_event.getButton () == MouseEvent.BUTTON1) {
			// Zoom steps multiply the current scale, so two left clicks from 1.0 give 4.0.
			selecteGFXPanel.zoomIn ();
		} else if (p_event.getButton () == MouseEvent.BUTTON3) {
			selecteGFXPanel.zoomOut ();
		}
	}
}
