/*
 * Places the default logo image on the current ticket with a single click. The motion listener
 * keeps the editor's stored mouse coordinate current. The click handler positions a new TckImage
 * at that stored coordinate rather than at the event point, then repaints and switches back to the
 * select tool.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class LogoTool
    extends AbstractTool {

  /**
   * Initialise l'outil à partir de ses propriétés.
   */
    public void init(PropertyReader rdr, IEditorContext context) {
      // Runs outside the try block, so a failure in the base setup propagates to the caller
      // instead of being logged.
      super.init(rdr, context);
        setMouseListener(new LogoToolMouseAdapter(context));
        setMouseMotionListener(new LogoToolMouseMotionAdapter(context));
        try {
			// The "isInverseAllowed" property, false when absent, is passed on to the image
			// attribute editor.
			setAttributeEditor(new ImageAttributeEditor(this, rdr.getAsBoolean("isInverseAllowed",false)));
		} catch (Exception exc) {
			ApplicationContext.handleException(exc);
			context.logEvent(exc);
		}
    }

  /**
   * Renvoie le concret attaché au TckComponent de cet outil.
   * @return Concret attaché au TckComponent de cet outil.
   */
	public Class getComponentClass() throws ClassNotFoundException {
		return Class.forName("com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckImage");
	}

    class LogoToolMouseAdapter    extends MouseAdapter {

        IEditorContext m_ed;

        LogoToolMouseAdapter(IEditorContext editor) {
            m_ed = editor;
        }

        public void mouseClicked(MouseEvent evt) {
            // Clicks at points the editor rejects are ignored, and the tool stays active.
            if (m_ed.isPointValid(m_ed.getMouseCoord())) {
                AbstractTckComponent logo = new TckImage(m_ed.getDefaultLogoAllowed(), m_ed.getMouseCoord().x, m_ed.getMouseCoord().y);
                ( (Ticket)m_ed.getCurTicket()).addComponent(logo, m_ed.getMouseCoord());
                m_ed.repaintTicketPanel();
                m_ed.selectSelectTool();
            }
        }
    }

    class LogoToolMouseMotionAdapter extends MouseMotionAdapter {
        private IEditorContext m_ed = null;

        public LogoToolMouseMotionAdapter(IEditorContext context) {
            super();
            m_ed = context;
        }
        public void mouseMoved(MouseEvent evt) {
            m_ed.setMouseCoord(evt.getPoint()); // Stocke la coordonnée de la souris
        }
    }


}
