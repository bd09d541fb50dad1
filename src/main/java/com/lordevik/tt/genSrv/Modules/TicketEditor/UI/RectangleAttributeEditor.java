/*
 * Edits a TckRectangle's origin, opposite corner, mask and thickness through fields added to the
 * base editor's form. It also fills the inherited origin fields m_fldOrgX and m_fldOrgY. setObject
 * stores the component and fills the fields. Apply writes the fields back through updateObject,
 * Cancel reloads them, and moveObject refreshes only the coordinate fields.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RectangleAttributeEditor
   extends AbstractAttributeEditor {
   private AbstractTool m_parentTool;
   public JTextField m_fldEndX;
   public JTextField m_fldEndY;
   private BoundedNumericJTextField m_fldThickness;
   private JTextField m_fldMask;
   private FieldComponentPanel m_flds;
   private ITckComponent m_obj;

   public RectangleAttributeEditor(AbstractTool parentTool) {
      super(parentTool);
      m_parentTool = parentTool;
      m_flds = getFieldComponent();
      JPanel panelEnd = new JPanel();
      panelEnd.setLayout(new BoxLayout(panelEnd, BoxLayout.X_AXIS));
      m_fldEndX = new JTextField("100", 3);
      m_fldEndX.addKeyListener(m_keyTypedListener);
      m_fldEndY = new JTextField("200", 3);
      m_fldEndY.addKeyListener(m_keyTypedListener);
      panelEnd.add(new JLabel("X : "));
      panelEnd.add(m_fldEndX);
      panelEnd.add(new JLabel("Y : "));
      panelEnd.add("Before", m_fldEndY);
      m_flds.addField("endFld", panelEnd);
      m_fldMask = new JTextField("FFFF", 4);
      m_fldMask.addKeyListener(m_keyTypedListener);
      m_flds.addField("maskFld", m_fldMask);
      m_fldThickness = new BoundedNumericJTextField("1", 1); //Garantit que l'on ne peut entrer que des caractères numériques
      // Thickness is given a validity range of 1 to 2.
      m_fldThickness.setValidityRange(1, 2);
      m_fldThickness.addKeyListener(m_keyTypedListener);
      m_flds.addField("thicknessFld", m_fldThickness);

   }

   public void applyActionPerformed(ActionEvent evt) {
      updateObject();
   }

   public void cancelActionPerformed(ActionEvent evt) {
      parseObject();
   }

   /**
    * parseObject casts the object to TckRectangle, so it must be one; a null object fails there
    * when its origin is read.
    */
   public void setObject(Object obj) {
      super.setObject(obj);
      m_obj = (ITckComponent)obj;
      parseObject();

   }

   public void parseObject() {
      m_fldOrgX.setText(String.valueOf(m_obj.getOrigin().x));
      m_fldOrgY.setText(String.valueOf(m_obj.getOrigin().y));
      m_fldEndX.setText(String.valueOf( ( (TckRectangle)m_obj).getOrigin2().x));
      m_fldEndY.setText(String.valueOf( ( (TckRectangle)m_obj).getOrigin2().y));
      m_fldMask.setText( ( (TckRectangle)m_obj).getMask());
      m_fldThickness.setText(String.valueOf( ( (TckRectangle)m_obj).getThickness()));
   }

   /**
    * The setters run in order, so a parse error in a later field leaves the earlier ones applied;
    * for example, a bad end X still moves the origin. The mask is cut to at most four characters,
    * so "ABCDEF" becomes "ABCD".
    */
   public void updateObject() {
      try {
         m_obj.setOrigin(Integer.parseInt(m_fldOrgX.getText(), 10),
                         Integer.parseInt(m_fldOrgY.getText(), 10));
         ( (TckRectangle)m_obj).setOrigin2(Integer.parseInt(m_fldEndX.getText(), 10),
                                           Integer.parseInt(m_fldEndY.getText(), 10));
         ( (TckRectangle)m_obj).setThickness(Integer.parseInt(m_fldThickness.getText(), 10));
         ( (TckRectangle)m_obj).setMask(m_fldMask.getText().substring(0, Math.min(4, m_fldMask.getText().length())));
      }
      catch (Exception ex) {
	     ApplicationContext.handleException(ex);
	     m_parentTool.getEditorContext().logEvent(ex);
      }
      ( (Ticket)m_parentTool.getEditorContext().getCurTicket()).parseGraphBlocsForChanges();
      parseObject();
      m_parentTool.getEditorContext().repaintMe();

   }



   public void moveObject() {
      // With no rectangle set, the call is ignored. The mask and thickness fields are never
      // touched here.
      if (m_obj == null) {
         return;
      }
      m_fldOrgX.setText(String.valueOf(m_obj.getOrigin().x));
      m_fldOrgY.setText(String.valueOf(m_obj.getOrigin().y));
      m_fldEndX.setText(String.valueOf( ( (TckRectangle)m_obj).getOrigin2().x));
      m_fldEndY.setText(String.valueOf( ( (TckRectangle)m_obj).getOrigin2().y));
   }
}
