package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * This class is the text tool
 */
public class TextTool extends AbstractTool {
	// Data members
	private IEditorContext m_context;

	// Methods

	/**
	 * This method is to init the object
	 */
	public void init(PropertyReader rdr, IEditorContext context) {
		// Kept before super.init, which may ask for the editor context.
		m_context = context;
		super.init(rdr, context);
		setMouseListener(new TextToolMouseAdapter(context));
		setMouseMotionListener(new TextToolMouseMotionAdapter(context));
		try {
			// A failure while building the editor is reported and leaves the tool without an
			// attribute editor.
			setAttributeEditor(new TextAttributeEditor(this, rdr));
		} catch (Exception exc) {
			ApplicationContext.handleException(exc);
			context.logEvent(exc);
		}
	}
        /**
         * This method is to getEditorContext.
         */
         public IEditorContext getEditorContext() {
             return m_context;
         } 
	/**
	 * This method returns the class of the components created by this tool
	 */
	public Class getComponentClass() throws ClassNotFoundException {
		// Loaded by name, so renaming or moving TckString breaks this only at run time.
		return Class.forName("com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckString");
	}

	class TextToolMouseAdapter extends MouseAdapter {
		// Data Members
		IEditorContext m_ed;

		// Constructors

		TextToolMouseAdapter(IEditorContext editor) {
			m_ed = editor;
		}

		public void mouseClicked(MouseEvent evt) {
                                                         
			// Clicks outside valid ticket points create nothing.
			if (m_ed.isPointValid(m_ed.getMouseCoord())) {
				try {
					TckString str = new TckString( m_ed.getCurTicket().getTicketDigit(),
							m_ed.getDefaultFontAllowed(), "String", m_ed.getMouseCoord().x, m_ed
									.getMouseCoord().y);
					// A freshly placed string counts as unmodified, so the edit dialog opens empty
					// rather than with the default text's parts.
					str.setModified(false);
					((Ticket) m_ed.getCurTicket()).addComponent(str, m_ed.getMouseCoord());
                               		// The ticket type is copied after the string is added, so the
                               		// attribute editor can apply the ticket-type limits to it.
                               		int ticketType = ((Ticket)m_ed.getCurTicket()).getTicketType();
                               		str.setTicketType(ticketType);
					m_ed.repaintTicketPanel();
					// After one string is placed, control goes back to the select tool.
					m_ed.selectSelectTool();
				} catch (Exception ex) {
					ApplicationContext.handleException(ex);
					m_ed.logEvent(ex);
				}
			}
		}
	}

	/**
	 * This class is to track the mouse coord
	 */
	class TextToolMouseMotionAdapter extends MouseMotionAdapter {
		// Data members
		private IEditorContext m_ed;

		// Constructors

		public TextToolMouseMotionAdapter(IEditorContext context) {
			m_ed = context;
		}

		// Methods

		/**
		 * This method is to track the mouse coord
		 */
		public void mouseMoved(MouseEvent evt) {
			// Each move stores the pointer position, which mouseClicked then uses as the place to
			// insert.
			m_ed.setMouseCoord(evt.getPoint());
			super.mouseMoved(evt);
		}
	}
}
