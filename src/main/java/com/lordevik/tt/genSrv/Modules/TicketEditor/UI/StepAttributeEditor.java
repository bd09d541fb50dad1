/*
 * Attribute editor for step components. It adds a step-count field limited to 1..200 next to the
 * inherited origin X and Y fields. setObject binds a component, locks or unlocks the origin fields
 * by ticket type, and loads the fields through parseObject. updateObject writes the fields back,
 * then runs parseObject so the fields show what the component actually kept. Apply and Enter call
 * updateObject, and cancel calls parseObject.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class StepAttributeEditor extends AbstractAttributeEditor
{

   private TranslatableBundle m_msgBundle;
   private AbstractTool m_parentTool;
   private JTabbedPane m_tabbedPane;
   private BoundedNumericJTextField m_fldTxt;
   private FieldComponentPanel m_flds;
   private ITckComponent m_obj;

   /**
    * Enter in a field applies all fields, then gives focus back to the field that fired the event.
    */
   public class EnterKeyListener implements ActionListener
   {
      public void actionPerformed(ActionEvent evt)
      {
         Object m_focustemp = new Object();
         m_focustemp = evt.getSource();
         applyActionPerformed(evt);
         ((JComponent) m_focustemp).requestFocus();
         debug(m_focustemp.toString());
      }
   }

   EnterKeyListener m_EnterKeyListener = new EnterKeyListener();

   public StepAttributeEditor(AbstractTool parentTool, PropertyReader rdr)
   {
      super(parentTool);
      m_parentTool = parentTool;
      m_msgBundle = super.getMessageBundle();
      m_tabbedPane = getTabbedPane();
      m_flds = getFieldComponent();
      m_fldTxt = new BoundedNumericJTextField("", 6);
      // Values outside 1..200 are limited by the bounded field itself.
      m_fldTxt.setValidityRange(1, 200);
      m_fldTxt.setCaretPosition(0);
      m_fldTxt.addActionListener(m_EnterKeyListener);
      // Also registered with the key listener held by the base class.
      m_fldTxt.addKeyListener(m_keyTypedListener);
      m_flds.addField("txtFld", m_fldTxt);

   }

   public void applyActionPerformed(ActionEvent evt)
   {
      updateObject();
   }

   public void cancelActionPerformed(ActionEvent evt)
   {
      parseObject();
   }

   public void setChangesForTicketType(int type)
   {
      // Ticket type 1 makes the origin read-only, and every other type makes it editable.
      if (type == 1)
      {
         m_fldOrgX.setEditable(false);
         m_fldOrgY.setEditable(false);
      }
      else
      {
         m_fldOrgX.setEditable(true);
         m_fldOrgY.setEditable(true);
      }
   }

   public void setObject(Object obj)
   {
      super.setObject(obj);
      // Runs before m_obj is assigned and casts obj itself. An object that is not an
      // AbstractTckComponent throws ClassCastException here.
      setChangesForTicketType(((AbstractTckComponent) obj).getTicketType());
      m_obj = (ITckComponent) obj;
      parseObject();
   }

   public void parseObject()
   {
      m_fldOrgX.setText("" + m_obj.getOrigin().x);
      m_fldOrgY.setText("" + m_obj.getOrigin().y);
      // Needs at least one element in the step component's reference vector, and reads the step
      // count only from the first one.
      int steps = ((TckStep) m_obj).getVectorOfCompForVarRef().get(0).getSteps();
      m_fldTxt.setText(String.valueOf(steps));
      setPendingChanges(false);
   }

   public void updateObject()
   {

      try
      {
         // Non-numeric origin text throws before the step count is written. The error is reported
         // and logged, and the origin stays unchanged.
         m_obj.setOrigin(Integer.parseInt(m_fldOrgX.getText(), 10), Integer.parseInt(
               m_fldOrgY.getText(), 10));

         try
         {
            ((TckStep) m_obj).getVectorOfCompForVarRef().get(0).setSteps(m_fldTxt.getText());
         }
         catch (Exception e)
         {
         }
      }
      catch (Exception ex)
      {
         ApplicationContext.handleException(ex);
         m_parentTool.getEditorContext().logEvent(ex);
      }
      // Runs after failures too, so the fields go back to the component's real values and the
      // pending flag is cleared.
      parseObject();
      m_parentTool.getEditorContext().repaintMe();
   }

   /**
    * Refreshes only the origin fields, for example after a move. The step field and the pending
    * flag are left alone, and it does nothing before the first setObject.
    */
   public void moveObject()
   {
      if (m_obj == null)
         return;
      else
      {
         m_fldOrgX.setText("" + m_obj.getOrigin().x);
         m_fldOrgY.setText("" + m_obj.getOrigin().y);
         return;
      }
   }
   
}
