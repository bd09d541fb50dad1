/*
 * Tool that places step components. init stores the context, installs a click adapter and a motion
 * adapter, and builds a StepAttributeEditor. The motion adapter keeps the editor's mouse
 * coordinate current. A click at a valid coordinate builds a TckStep at that point from the ticket
 * digit, the default-font setting and "20". It adds the step to the current ticket, copies the
 * ticket type onto it, repaints, and switches back to the select tool, so each pick of this tool
 * places one step.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class StepTool extends AbstractTool
{

   private IEditorContext m_context;

   public void init(PropertyReader rdr, IEditorContext context)
   {
      // Stored before anything else so getEditorContext, which StepAttributeEditor uses when it
      // applies changes, returns this context.
      m_context = context;
      super.init(rdr, context);
      setMouseListener(new StepToolMouseAdapter(context));
      setMouseMotionListener(new StepToolMouseMotionAdapter(context));
      try
      {
         // If the editor cannot be built, the error is reported and logged, and the tool keeps its
         // mouse handling.
         setAttributeEditor(new StepAttributeEditor(this, rdr));
      }
      catch (Exception exc)
      {
         ApplicationContext.handleException(exc);
         context.logEvent(exc);
      }
   }

   public IEditorContext getEditorContext()
   {
      return m_context;
   }

   public Class getComponentClass() throws ClassNotFoundException
   {
      // Loaded by name, so a missing class shows up as ClassNotFoundException.
      return Class.forName("com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckStep");
   }


   class StepToolMouseAdapter extends MouseAdapter
   {
      IEditorContext m_ed;

      StepToolMouseAdapter(IEditorContext editor)
      {
         m_ed = editor;
      }

      public void mouseClicked(MouseEvent evt)
      {
         // Uses the coordinate stored by the last mouseMoved rather than the click event's own
         // point.
         if (m_ed.isPointValid(m_ed.getMouseCoord()))
         {
            try
            {
               TckStep obj = new TckStep(m_ed.getCurTicket().getTicketDigit(), m_ed.getDefaultFontAllowed(),"20", m_ed.getMouseCoord().x,
                     m_ed.getMouseCoord().y);

               ((Ticket) m_ed.getCurTicket()).addComponent(obj, m_ed.getMouseCoord());

               int ticketType = ((Ticket) m_ed.getCurTicket()).getTicketType();
               obj.setTicketType(ticketType);

               m_ed.repaintTicketPanel();
               // Returns to the select tool right after placing, so the new step can be selected
               // and moved at once.
               m_ed.selectSelectTool();
            }
            catch (Exception ex)
            {
               ApplicationContext.handleException(ex);
               m_ed.logEvent(ex);
            }
         }
      }
   }

   class StepToolMouseMotionAdapter extends MouseMotionAdapter
   {
      private IEditorContext m_ed;

      public StepToolMouseMotionAdapter(IEditorContext context)
      {
         m_ed = context;
      }

      public void mouseMoved(MouseEvent evt)
      {
         m_ed.setMouseCoord(evt.getPoint());
      }
   }
}
