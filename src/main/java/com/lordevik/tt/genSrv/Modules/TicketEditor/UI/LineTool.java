/*
 * Draws a straight line on the current ticket with two clicks. The first valid click fixes the
 * origin and adds a small temporary TckLine to the ticket as a preview. Mouse movement then
 * updates the shared destination point, optionally snapped to horizontal or vertical, and
 * stretches the preview to follow it. The second valid click adds the final line, removes the
 * preview and hands control back to the select tool. The origin point doubles as the drawing
 * state: null means no line is in progress.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class LineTool extends AbstractTool {
   /**
    * Point d'origine de la ligne.
    */
   private Point m_originPoint = null;

   /**
    * Point de destination de la ligne.
    */
   private Point m_destPoint = new Point();

   /**
    * TckLine à afficher à l'écran.
    */
   private TckLine m_tmpLine = new TckLine(0, 0, 0, 0);
   private boolean bHVOnly = false; //Accept only horizontal or vertical line paths.


   /**
    * Initialise l'outil à partir de ses propriétés.
    */
   public void init(PropertyReader rdr, IEditorContext context) {
      try {
         super.init(rdr, context);
         // Read from the "isHVOnly" property, false when absent; the same flag is passed to the
         // attribute editor created below.
         bHVOnly = rdr.getAsBoolean("isHVOnly", false);
         debug("bHVOnly = " + bHVOnly);
         setMouseListener(new LineToolMouseAdapter(context));
         setMouseMotionListener(new LineToolMouseMotionAdapter(context));
         //Gestion des attributs du TckComponent
         setAttributeEditor(new LineAttributeEditor(this, bHVOnly));
      }
      catch (Exception exc) {
         // A failure during setup is reported and logged rather than thrown, so the tool may be
         // left without some of its listeners or its editor.
         ApplicationContext.handleException(exc);
         context.logEvent(exc);
      }
   }

   /**
    * Renvoie le concret attaché au TckComponent de cet outil.
    * @return Concret attaché au TckComponent de cet outil.
    */
   public Class getComponentClass() throws ClassNotFoundException {
      return Class.forName("com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckLine");
   }

   class LineToolMouseAdapter extends MouseAdapter {
      IEditorContext m_ed;

      LineToolMouseAdapter(IEditorContext editor) {
         m_ed = editor;
      }

      public void mouseClicked(MouseEvent evt) {
         // A first click outside the valid area does nothing, and so does an invalid second click,
         // which leaves the line in progress. The preview starts as a 2 by 2 pixel diagonal until
         // the mouse moves.
         if (m_originPoint == null && m_ed.isPointValid(m_ed.getMouseCoord())) {
            m_originPoint = new Point(m_ed.getMouseCoord());
            m_tmpLine = new TckLine(m_originPoint.x, m_originPoint.y,
                                    m_originPoint.x + 2, m_originPoint.y + 2);
            ( (Ticket)m_ed.getCurTicket()).addComponent(m_tmpLine, m_ed.getMouseCoord());
         }
         else if (m_destPoint != null && m_ed.isPointValid(m_ed.getMouseCoord())) {
            // The line is anchored at whichever end has the smaller x, and at the destination when
            // both x values are equal; for example, origin (30,5) and destination (30,40) anchor
            // at (30,40).
            AbstractTckComponentStraight line = new TckLine(m_originPoint.x, m_originPoint.y,
                                                  m_destPoint.x, m_destPoint.y);
            ( (Ticket)m_ed.getCurTicket()).addAbstractTckComponentStraight(line,
                  (m_originPoint.x < m_destPoint.x) ? m_originPoint : m_destPoint);
            // Clearing the origin ends the drawing, so the next click starts a new line.
            m_originPoint = null;
            m_ed.getCurTicket().removeComponent(m_tmpLine);
            m_ed.repaintTicketPanel();
            m_ed.selectSelectTool();
         }
      }
   }


   class LineToolMouseMotionAdapter extends MouseMotionAdapter {
      private IEditorContext m_ed = null;

      public LineToolMouseMotionAdapter(IEditorContext context) {
         super();
         m_ed = context;
      }

      public void mouseMoved(MouseEvent evt) {
         evt.consume();
         // The destination is first taken from the coordinate stored by the previous event, before
         // the new mouse position is stored on the next line.
         m_destPoint.setLocation(m_ed.getMouseCoord());
         m_ed.setMouseCoord(evt.getPoint()); // Stocke la coordonnée de la souris
         // Recalcule les coordonnées de laligne si en cours de traçage.
         if (m_originPoint != null) {
            if (bHVOnly) {
               // Snapping keeps the axis with the larger movement. From origin (10,10) to mouse
               // (40,15) the x gap of 30 beats the y gap of 5, giving destination (40,10); on a
               // tie the line turns vertical.
               if (Math.abs(m_destPoint.x - m_originPoint.x) > Math.abs(m_destPoint.y - m_originPoint.y))
                  m_destPoint.setLocation(m_ed.getMouseCoord().x, m_originPoint.y);
               else
                  m_destPoint.setLocation(m_originPoint.x, m_ed.getMouseCoord().y);
            } else {
               m_destPoint = m_ed.getMouseCoord();
            }
            // The end x is shifted by however far the preview's stored origin x differs from the
            // click origin. With click origin x 10, preview origin x 12 and destination x 50, the
            // end x becomes 52; y is used unchanged.
            m_tmpLine.setOrigin2(m_destPoint.x + m_tmpLine.getOrigin().x - m_originPoint.x, m_destPoint.y);
            m_ed.repaintTicketPanel();
         }
      }

   }
}
