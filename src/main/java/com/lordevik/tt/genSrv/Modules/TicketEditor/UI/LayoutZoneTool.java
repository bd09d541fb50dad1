package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Tool to create a TckLayoutZone with the mouse on the screen
 */
public class LayoutZoneTool extends AbstractTool {

	// Original point where first mouse was clicked
	private Point m_originPoint;  
	// Last valid position of mouse while moving
	private Point m_destPoint;

	// Temporary rectangle shadow cursor for mouse move
	private TckLayoutZone m_tmpRect = new TckLayoutZone(0,0,0,0);

	/**
	 * Initialise the tool 
	 * @param rdr            PropertyReader resfile for entity-specific properties
	 * @param context        IEditorContext JPanel to display tool on
	 */
	public void init(PropertyReader rdr, IEditorContext context) {
		super.init(rdr, context);
		setMouseListener(new LayoutZoneToolMouseAdapter(context));
		setMouseMotionListener(new LayoutZoneToolMouseMotionAdapter(context));
		try {
			setAttributeEditor(new LayoutZoneAttributeEditor(this));
		} catch (Exception exc) {
			ApplicationContext.handleException(exc);
			context.logEvent(exc);
		}
	}

	/**
	 * Get the component class linked to this tool
	 * @return   Class this tool depends on 
	 */
	public Class getComponentClass() throws ClassNotFoundException { 
		// Looked up by name, so renaming or moving TckLayoutZone breaks this at run time with
		// ClassNotFoundException.
		return Class.forName("com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckLayoutZone"); 
	}

	/**
	 * Creates a LayoutZone based on mouse clicks
	 */
	class LayoutZoneToolMouseAdapter extends MouseAdapter {
		IEditorContext m_ed;
		LayoutZoneToolMouseAdapter(IEditorContext editor) {
			m_ed = editor;
		}

		public void mouseClicked(MouseEvent evt) { 
			// The first click only opens a zone when no zone is in progress and the point is
			// valid.
			if (m_originPoint==null && m_ed.isPointValid(m_ed.getMouseCoord())) {  // First mouse click

				m_originPoint = new Point(m_ed.getMouseCoord());

				// The temporary zone starts 2 units wide and high so it has a non-empty area for
				// the overlap test.
				m_tmpRect = new TckLayoutZone(m_originPoint.x, m_originPoint.y, m_originPoint.x+2, m_originPoint.y+2);
				// Don't allow layout zone on another layout zone
				((Ticket)m_ed.getCurTicket()).addComponent(m_tmpRect, m_ed.getMouseCoord()); 

				// An overlapping start point is refused by removing the temporary zone and
				// clearing m_originPoint, so the tool waits for a new first click.
				if (((Ticket)m_ed.getCurTicket()).intersectsOtherLayoutZone(m_tmpRect)) {
					m_ed.getCurTicket().removeComponent(m_tmpRect);
					m_originPoint = null;
				}
			} else if (m_destPoint!=null && m_ed.isPointValid(m_ed.getMouseCoord())) { // Second mouse click

				// Now add the layout zone real object exactly like the temporary one
				AbstractTckComponentStraight layoutZone = 
					new TckLayoutZone(m_originPoint.x, m_originPoint.y, 
							m_destPoint.x, m_destPoint.y);				

				// Insert in structure
				((Ticket)m_ed.getCurTicket()).addAbstractTckComponentStraight(layoutZone,
						(m_originPoint.x < m_ed.getMouseCoord().x)?m_originPoint:m_ed.getMouseCoord()); //Including containing

				// Clearing the origin lets the next click start a new zone; m_destPoint is cleared
				// too.
				m_originPoint=null; //Restart by mouse click
				m_destPoint=null;

				// Get rid of temporary rectangle
				m_ed.getCurTicket().removeComponent(m_tmpRect);

				// Refresh and switch to object SelectTool
				m_ed.repaintTicketPanel();
				m_ed.selectSelectTool();
			}
		}
	} // LayoutZoneToolMouseAdapter

	/**
	 * Updates move with rubber band effect
	 */
	class LayoutZoneToolMouseMotionAdapter extends MouseMotionAdapter {
		private IEditorContext m_ed;
		private Point m_savedDestPoint;

		// Constructor.
		public LayoutZoneToolMouseMotionAdapter (IEditorContext context) {
			super();
			m_ed = context;
		}

		public void mouseMoved (MouseEvent evt) {
			m_ed.setMouseCoord(evt.getPoint());

			if (m_originPoint!=null) { 		

				// The previous end point is kept so an illegal move can be undone.
				m_savedDestPoint = m_destPoint;
				m_destPoint = m_ed.getMouseCoord(); // store dest of zone

				// X is shifted by the temporary zone's offset from the origin point
				m_tmpRect.setOrigin2(m_destPoint.x+m_tmpRect.getOrigin().x-m_originPoint.x, m_destPoint.y);

				// Not a legal position for a layout zone: restore the last valid one
				if (((Ticket)m_ed.getCurTicket()).intersectsOtherLayoutZone(m_tmpRect) || 
						m_tmpRect.getAsRectangle2D().getMinX() < 0) { 
					// If no earlier move was valid, the saved point is null and the initial size is
					// restored.
					m_destPoint = m_savedDestPoint;
					if (m_destPoint == null) {
						m_tmpRect.setOrigin2(m_tmpRect.getOrigin().x+2, m_originPoint.y+2);
					} else {
						m_tmpRect.setOrigin2(m_destPoint.x+m_tmpRect.getOrigin().x-m_originPoint.x, m_destPoint.y);
					}
				}

				m_ed.repaintTicketPanel();
			}
		}		
	}  // LayoutZoneToolMouseMotionAdapter

} // LayoutZoneTool
