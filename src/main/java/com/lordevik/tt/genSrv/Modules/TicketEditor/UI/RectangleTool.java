/*
 * Implements a two-click rectangle tool for the ticket editor. The first valid click fixes the
 * origin and adds a small placeholder rectangle to the current ticket. Mouse moves record the
 * destination and stretch the placeholder. A later valid click adds the final rectangle, removes
 * the placeholder, clears both points and switches to the select tool.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class RectangleTool extends AbstractTool {

	private Point m_originPoint;
	private Point m_destPoint;
	private TckRectangle m_tmpRect = new TckRectangle(0,0,0,0);


	public void init(PropertyReader rdr, IEditorContext context) {
		super.init(rdr, context);
		setMouseListener(new RectangleToolMouseAdapter(context));
		setMouseMotionListener(new RectangleToolMouseMotionAdapter(context));
		// If building the attribute editor fails, the error is reported and logged, but the
		// listeners installed above stay in place.
		try {
			super.setAttributeEditor(new RectangleAttributeEditor(this));
		}
		catch(Exception exc) {
			ApplicationContext.handleException(exc);
			context.logEvent(exc);
		}
	}


	class RectangleToolMouseAdapter extends MouseAdapter {
		IEditorContext m_ed;

		RectangleToolMouseAdapter(IEditorContext editor)
		{
			m_ed = editor;
		}

		public void mouseClicked(MouseEvent evt) {
			// A new rectangle starts only when none is in progress. Finishing needs m_destPoint,
			// so at least one mouseMoved must happen between the two clicks, or the second click
			// does nothing.
			if (m_originPoint == null &&
				m_ed.isPointValid(m_ed.getMouseCoord())) {
                //set origin of the rectangle.
                m_originPoint = new Point(m_ed.getMouseCoord());
                // The placeholder starts 2 units square: a click at (10,20) gives corners (10,20)
                // and (12,22).
                m_tmpRect    =  new TckRectangle(m_originPoint.x, m_originPoint.y, m_originPoint.x + 2, m_originPoint.y + 2);
                ( (Ticket)m_ed.getCurTicket()).addComponent(m_tmpRect, m_ed.getMouseCoord());
			}
			else if (m_destPoint != null &&
				m_ed.isPointValid(m_ed.getMouseCoord())) {
                //set end of the rectangle
                AbstractTckComponentStraight rectangle = new TckRectangle(m_originPoint.x, m_originPoint.y, m_destPoint.x, m_destPoint.y);
                ( (Ticket)m_ed.getCurTicket()).addAbstractTckComponentStraight(rectangle, m_originPoint.x < m_ed.getMouseCoord().x ? m_originPoint: m_ed.getMouseCoord());
                // Clearing both points lets the next click begin a fresh rectangle.
                m_originPoint = null;
                m_destPoint = null;
                m_ed.getCurTicket().removeComponent(m_tmpRect);
                m_ed.repaintTicketPanel();
                m_ed.selectSelectTool();
			}
		}
	}

	class RectangleToolMouseMotionAdapter extends MouseMotionAdapter {

		private IEditorContext m_ed;

		public RectangleToolMouseMotionAdapter(IEditorContext context) {
			m_ed = context;
		}

        public void mouseMoved(MouseEvent evt) {
            m_ed.setMouseCoord(evt.getPoint());
            if (m_originPoint != null) {
                m_destPoint = m_ed.getMouseCoord();
                // The new x corner is shifted by the placeholder's origin x minus m_originPoint.x.
                // That shift is zero while the two match.
                m_tmpRect.setOrigin2(m_destPoint.x + m_tmpRect.getOrigin().x - m_originPoint.x, m_destPoint.y);
                m_ed.repaintTicketPanel();
            }
        }
	}

	public Class getComponentClass() throws ClassNotFoundException {
		return Class.forName("com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckRectangle");
	}

}
