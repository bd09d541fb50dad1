/*
 * Implements the selection tool of the ticket editor. init installs a mouse adapter, a motion
 * adapter and a key adapter, and all three share the outer fields. A press finds the component
 * under the pointer, selects it and records whether it may move. A drag moves the selected
 * components and marks that a drag happened. A release chooses the attribute editor shown in the
 * attribute panel, or clears the panel. The key adapter tracks the Shift key, which makes clicks
 * add to the selection instead of replacing it. While the current attribute editor has unsaved
 * changes, a press is ignored and a release only shows a prompt.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JLabel;

public class SelectTool extends AbstractTool
{

   /**
    * Set on each handled press to whether the pressed component is movable. It decides whether a
    * drag moves anything and whether release must check the drop point.
    */
   private boolean m_dragMoveOK = false;
   /**
    * Set by every allowed drag event and cleared at the end of every release, so a release can
    * tell a drag from a plain click.
    */
   private boolean m_dragDone = false;
   /**
    * True between a Shift key press and its release; the key adapter keeps it up to date.
    */
   private boolean m_ShiftKeyPressed = false;

   private IEditorContext m_ed;
   private Rectangle m_selectRect;
   private Point m_firstClick;

   public void init(PropertyReader rdr, IEditorContext context)
   {
      super.init(rdr, context);
      // The inner adapters read the editor context through this field, so it has to be assigned
      // before the listeners are installed.
      m_ed = context;
      setMouseListener(new SelectToolMouseAdapter());
      setMouseMotionListener(new SelectToolMouseMotionAdapter());
      setKeyListener(new SelectToolKeyAdapter());
   }

   class SelectToolMouseMotionAdapter extends MouseMotionAdapter
   {
      public void mouseMoved(MouseEvent evt)
      {

         if (m_ed.isMouseAllowed())
            m_ed.setMouseCoord(evt.getPoint());
      }

      public void mouseDragged(MouseEvent evt)
      {
         if (m_ed.isMouseAllowed())
         {
            m_ed.setMouseCoord(evt.getPoint());

            // Only components that were movable when pressed get moved, and they go to the current
            // pointer coordinate.
            if (m_dragMoveOK)
               m_ed.getCurTicket().moveComponents(m_ed.getMouseCoord());

            m_ed.repaintTicketPanel();
            // Set even when nothing moved, so a drag that starts on empty space still takes the
            // drag branch on release.
            m_dragDone = true;
         }
      }
   }

   class SelectToolMouseAdapter extends MouseAdapter
   {
      /**
       * Component found at the last handled press, or null for empty space. Release reads it to
       * choose its branch.
       */
      private ITckComponent m_cmpUnderMouse;

      public void mouseClicked(MouseEvent evt)
      {

      }

      public void mousePressed(MouseEvent evt)
      {
         // If the attribute editor has unsaved changes, the press does nothing, and the previous
         // press's component and move flag stay in place.
         if (m_ed.isMouseAllowed() && noPendingChangesInAttributeEditor())
         {
            m_ed.setMouseCoord(evt.getPoint());

            m_firstClick = m_ed.getMouseCoord();
            m_cmpUnderMouse = m_ed.getCurTicket().searchComponentAtPoint(m_firstClick);

            if (m_cmpUnderMouse != null)
            {
               // Without Shift, the old selection is cleared so that only the pressed component
               // stays selected.
               if (!m_ShiftKeyPressed)
                  m_ed.getCurTicket().unselectAllSelectedComponents();

               m_ed.getCurTicket().selectComponent(m_ed.getMouseCoord());
               m_dragMoveOK = m_cmpUnderMouse.isMovable();

            }
            else
            {

               // A press on empty space turns off moving for the drag that follows.
               m_dragMoveOK = false;
            }
         }
      }

      public void mouseReleased(MouseEvent evt)
      {

         if (m_ed.isMouseAllowed())
         {
            if (noPendingChangesInAttributeEditor())
            {
               // Passes when the press was not on a movable component, or when the release point
               // is valid. A movable drag dropped on an invalid point goes to the else branch,
               // which clears the selection and the panel.
               if ((m_dragMoveOK && m_ed.isPointValid(m_ed.getMouseCoord())) || !m_dragMoveOK)
               {
                  IAttributeEditor ae = null;

                  // After a drag, the panel shows the editor for whatever selectComponent returns
                  // for m_selectRect, and is emptied if that is null.
                  if (m_dragDone)
                  {
                     if (m_cmpUnderMouse != null)
                     {
                        ITckComponent cmp;

                        if ((cmp = m_ed.getCurTicket().selectComponent(m_selectRect)) != null)
                        {
                           ITool tool = m_ed.getCurTicket().getComponentTool(cmp);
                           ae = tool.getAttributeEditor();

                           ae.setObject(cmp);
                           m_ed.setAttributePanel(ae);

                        }
                        else
                           m_ed.setAttributePanel(null);
                     }

                  }
                  else
                  {
                     // A click without a drag selects again at the release coordinate, so the
                     // panel shows the editor belonging to the clicked component's tool.
                     if (m_cmpUnderMouse != null)
                     {
                        ITckComponent cmp;

                        if (!m_ShiftKeyPressed)
                           m_ed.getCurTicket().unselectAllSelectedComponents();

                        if ((cmp = m_ed.getCurTicket().selectComponent(m_ed.getMouseCoord())) != null)
                        {
                           ITool tool = m_ed.getCurTicket().getComponentTool(cmp);
                           ae = tool.getAttributeEditor();

                           ae.setObject(cmp);
                           m_ed.setAttributePanel(ae);
                        }
                        else
                           m_ed.setAttributePanel(null);

                     }
                     else
                     {
                        // A click on empty space without Shift deselects everything. With Shift,
                        // the selection and the panel stay as they are.
                        if (!m_ShiftKeyPressed)
                        {
                           m_ed.getCurTicket().unselectAllSelectedComponents();
                           m_ed.setAttributePanel(null);
                        }
                     }

                  }
                  // Stores the chosen editor, or null, so the next
                  // noPendingChangesInAttributeEditor call checks the editor that is now shown.
                  setAttributeEditor(ae);
               }
               else
               {
                  m_ed.getCurTicket().unselectAllSelectedComponents();
                  m_ed.setAttributePanel(null);
               }
            }
            else
            {
                // Shows a one-button prompt instead of changing the selection, so the pending
                // edits are not lost.
                PromptDialog p = new PromptDialog(getMessageBundle().getMessage("attrEditorHasPendingChanges"),
                     new JLabel(getMessageBundle().getMessage("msgAttrEditorHasPendingChanges")), 1);
                p.show();
            }
         }

         // These resets run even when mouse input is not allowed, so the next gesture always
         // starts clean.
         m_selectRect = null;
         m_dragDone = false;
         m_ed.repaintMe();
      }

      /**
       * True when no editor is set, or when the current editor reports no pending changes.
       */
      private boolean noPendingChangesInAttributeEditor()
      {
         return (getAttributeEditor() == null) || !getAttributeEditor().hasPendingChanges();
      }
   }

   class SelectToolKeyAdapter extends KeyAdapter
   {
      public void keyPressed(KeyEvent evt)
      {

         if (evt.getKeyCode() == KeyEvent.VK_SHIFT)
            m_ShiftKeyPressed = true;
         // Every key code, Shift included, is also forwarded to the editor's keyAction.
         m_ed.keyAction(evt.getKeyCode());
      }

      public void keyReleased(KeyEvent evt)
      {
         if (evt.getKeyCode() == KeyEvent.VK_SHIFT)
            m_ShiftKeyPressed = false;
      }

   }

}
