/*
 * Edits the properties of one text component on a ticket, treating the attached object as a
 * TckString. The constructor reads switches from the PropertyReader, keeps only font resources
 * from the context's allowed resources, and builds the fields, creating the optional ones only
 * when their switch is on. setObject attaches a component, applies the ticket-type restrictions
 * and calls parseObject, which copies the object's values into the widgets. updateObject copies
 * the widgets back into the object, then re-parses and repaints; cancel only re-parses. setObject
 * must run before apply, cancel or the edit button, since all of them use m_obj.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
* This class is the Text attribute editor
*/
public class TextAttributeEditor extends AbstractAttributeEditor {
  // Data members
    private static final String IDINI_INVERSE_ALLOWED = "isInverseAllowed";
    /**
     * Property keys read in the constructor; directionsAllowed is used as a prefix followed by an
     * index, as in directionsAllowed.0, directionsAllowed.1.
     */
    private static final String IDINI_FONT_ORIENTATION_ALLOWED = "isFontOrientationAllowed";
    private static final String IDINI_RIGHT_JUSTIFICATION_ALLOWED = "isRightJustificationAllowed";  
    private static final String IDINI_FONT_DIRECTIONS_ALLOWED = "directionsAllowed";
    private static final String IDINI_FONT_SHADING_ALLOWED = "isFontShadingAllowed";
    private static final String ID_INI_SHADING_DESCRIPTION_FILE = "shadingDescriptionFile";
    private static final String IDINI_INVERSE_TEXT_AND_BUTTON = "inverseTextButton";
    private AbstractTool m_parentTool;
    private TckFontPanel m_fontPanel;
    private JTabbedPane m_tabbedPane;
    private JTextField m_fldTxt;
    private ResourceComboBoxPanel m_comboFontPanel;
    /**
     * Valid ranges are 1 to 4 for MuH (1 to 2 when the ticket type is 1), 1 to 6 for MuV and 0 to
     * 8 for inter.
     */
    private BoundedNumericJTextField m_fldMuH, m_fldMuV, m_fldInter;
    private JCheckBox m_chkInverse, m_chkRightJust;
    private SelectAngleGroup m_objectOrientSelectAngleGroup;
    private SelectAngleGroup m_fontOrientSelectAngleGroup;
    private SelectShadingGroup m_selectShadingGroup;
    private FieldComponentPanel m_flds;
    private TranslatableBundle m_msgBundle;
    private ITckComponent m_obj;
    /**
     * These switches decide which optional widgets the constructor creates; parseObject and
     * updateObject test the same switches before touching those widgets, which stay null when
     * their switch is off.
     */
    private boolean m_bInverseAllowed, m_bRightJustificationAllowed, m_bFontOrientationAllowed, m_bFontShadingAllowed;
    /* variable ref  Vector of objVarRef for text editing dialog box */
    private Vector<TckObjText> m_vectorOfCompForRefVar = new Vector<TckObjText>();
    /**
     * Ticket type 1 puts the editor in a restricted mode; any other value uses the normal ranges
     * and editable fields.
     */
    private int m_ticketType;
    private TextEditDialogBox m_editDlg;
    /**
     * parseObject uses a position in this vector as a position in the font combo's model, so the
     * combo must be built from it in the same order.
     */
    private  Vector<ITckResource> m_fontVector = new Vector<ITckResource>();
    
     //Inner Class added for enter key Binding
   public class EnterKeyListener implements ActionListener{
        //Invoked when `Enter' key pressed
        public void actionPerformed(ActionEvent evt){
            //Set Focus to the object whose text cursor  is active
            Object m_focustemp = new Object();
            // The source is kept so that focus can return to the field where Enter was pressed
            // once apply has rewritten the fields through parseObject.
            m_focustemp = evt.getSource();
            applyActionPerformed(evt);
            ((JComponent)m_focustemp).requestFocus();
            debug(m_focustemp.toString());
        }
   }
   /**
    * One listener instance is shared by the MuH, MuV and inter fields.
    */
   EnterKeyListener m_EnterKeyListener = new EnterKeyListener();
    private boolean m_bInverseTextAndButtonAsPatch = false;
  // Constructors  
  public TextAttributeEditor(AbstractTool parentTool, PropertyReader rdr) {
    super(parentTool);
    m_parentTool = parentTool;
    m_msgBundle = super.getMessageBundle();
    m_tabbedPane = getTabbedPane();
    m_ticketType = 0;
    
    // If a read throws, the switches not yet read keep their field default of false, and
    // construction continues.
    try {
      m_bInverseAllowed = rdr.getAsBoolean(IDINI_INVERSE_ALLOWED, false);
      m_bRightJustificationAllowed = rdr.getAsBoolean(IDINI_RIGHT_JUSTIFICATION_ALLOWED, false);
      m_bFontOrientationAllowed = rdr.getAsBoolean(IDINI_FONT_ORIENTATION_ALLOWED, false);
      m_bFontShadingAllowed = rdr.getAsBoolean(IDINI_FONT_SHADING_ALLOWED, false);
      m_bInverseTextAndButtonAsPatch = rdr.getAsBoolean(IDINI_INVERSE_TEXT_AND_BUTTON, false);
    }
    catch (Exception  exc) { 
      ApplicationContext.handleException(exc);
      m_parentTool.getEditorContext().logEvent(exc); 
    }
    /* determine the allowed fonts to be displayed in the combo box */
    for (int i = 0; i < m_parentTool.getEditorContext().getResourcesAllowedVector().size(); i++) {
      // The file name and the context's font extension are both lowercased before the suffix test,
      // so the match ignores case.
      if (m_parentTool.getEditorContext().getResourcesAllowedVector().elementAt(i).getFileName().toLowerCase().endsWith(m_parentTool.getEditorContext().getFontExtension().toLowerCase())) { 
        m_fontVector.addElement(m_parentTool.getEditorContext().getResourcesAllowedVector().elementAt(i));
      }
    }
    
    m_fontPanel = new TckFontPanel(); 

    m_flds = getFieldComponent();
    // The field is read-only; its text changes only through setTextField, which is fed by the
    // object or by the edit dialog.
    m_fldTxt = new JTextField("text", 20);
    m_fldTxt.setEditable(false);
    m_fldTxt.setCaretPosition(0);
    // The button label is a bundle key that translate replaces.
    JButton b_varEdit = new JButton("btnTxtEdit");
    m_msgBundle.translate(b_varEdit);
    b_varEdit.setMargin(new Insets(1, 1, 1, 1));

    m_editDlg = new TextEditDialogBox(m_parentTool.getEditorContext(), m_msgBundle);
    b_varEdit.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
          //check if it is a new entry
          getEditDlg().setText(((TckString)m_obj).isModified() ? m_vectorOfCompForRefVar : null);                      
          Set<TckObjText> txtStructure = getEditDlg().show("");
          // A null set or empty translated text leaves the editor unchanged.
          if (txtStructure != null && getEditDlg().getTranslatedMessages().length() > 0) {
            updateData(txtStructure);
          }    
      }
    });
    JPanel p_text = new JPanel(new BorderLayout());
    // A property chooses the layout: the text goes East and the button West, or the text goes
    // Center and the button goes After, which is BorderLayout's after-line-ends position.
    if(m_bInverseTextAndButtonAsPatch == true) {
        /* inverse placement of the text field and the button */
        p_text.add("East", m_fldTxt);
        p_text.add("West", b_varEdit);
    }
    else {
        p_text.add("Center", m_fldTxt);
        p_text.add("After", b_varEdit);
    }
    m_flds.addField("txtFld", p_text);
    /* font combo */
        JLabel lblFont = new JLabel("");
        getPanel().add("Center", lblFont);
        m_comboFontPanel = new ResourceComboBoxPanel(m_fontVector, true, lblFont, m_fontPanel);
        // The font combo's preferred and maximum width are set to the width of the text row so the
        // two fields line up.
        m_comboFontPanel.getResourceCombo().setPreferredSize(new Dimension(p_text.getPreferredSize().width, m_comboFontPanel.getResourceCombo().getPreferredSize().height));
        m_comboFontPanel.getResourceCombo().setMaximumSize(new Dimension(p_text.getPreferredSize().width, m_comboFontPanel.getResourceCombo().getPreferredSize().height));
        m_comboFontPanel.getResourceCombo().addItemListener(m_itemListener);
        m_flds.addField("fontFld", m_comboFontPanel);
    
    /* 3 fields: MuH, MuV, inter */
        m_fldMuH = new BoundedNumericJTextField("muH", 6);
        m_fldMuH.setValidityRange(1,4);
        m_fldMuV = new BoundedNumericJTextField("muV", 6);
        m_fldMuV.setValidityRange(1,6);
        m_flds.addField("muHFld", m_fldMuH);
        m_flds.addField("muVFld", m_fldMuV);
        
 //To implement Enter Key As Return Key 
        m_fldMuH.addActionListener(m_EnterKeyListener);
        m_fldMuH.addKeyListener(m_keyTypedListener);

        m_fldMuV.addActionListener(m_EnterKeyListener);
        m_fldMuV.addKeyListener(m_keyTypedListener);
        
        m_fldInter = new  BoundedNumericJTextField ("inter", 6);
        m_fldInter.setValidityRange(0, 8);    
        m_flds.addField("interFld", m_fldInter);
        
//To implement Enter Key As Return Key        
        m_fldInter.addActionListener(m_EnterKeyListener);
        m_fldInter.addKeyListener(m_keyTypedListener);       
   
    /* select OBJECT orientation panel */
        m_objectOrientSelectAngleGroup = new SelectAngleGroup(4, m_parentTool, "btnOrient");
        m_objectOrientSelectAngleGroup.addActionListener(m_actionListener);
        m_flds.addField("orientFld", m_objectOrientSelectAngleGroup.getPanel());
    
    /* select FONT orientation panel */
    if (m_bFontOrientationAllowed) {
      debug("m_bFontOrientationAllowed = true");
      // read the angle values until a property is missing
      String[] dir = new String[4];
      int i = 0;
      try {
        // The loop ends only when a MissingPropertyException is thrown, so the font orientation
        // group is built and added in the catch block once the first absent index is reached.
        for (;;) {
            String dirAll = rdr.getAsString(IDINI_FONT_DIRECTIONS_ALLOWED + "." + i);
            debug("directionsallowed = " + dirAll);
            dir[i] = dirAll;
            i++;
        }
      }
      catch (MissingPropertyException e) {
        m_fontOrientSelectAngleGroup = new SelectAngleGroup(4, m_parentTool, "btnFontOrient", m_objectOrientSelectAngleGroup, dir);
        debug("m_fontOrientSelectAngleGroup done");
        m_flds.addField("fontOrientFld", m_fontOrientSelectAngleGroup.getPanel());
      }
    }
    
    /* check box 'inverse' */
    if (m_bInverseAllowed) {
        m_chkInverse = new JCheckBox();
        m_chkInverse.addActionListener(m_actionListener);
        m_flds.addField("invFld", m_chkInverse);
    }

    /* check box 'right justified' */
    if (m_bRightJustificationAllowed) {
        m_chkRightJust = new JCheckBox();
        m_chkRightJust.addActionListener(m_actionListener);
        m_flds.addField("rightJustFld", m_chkRightJust);
    }

    /* SHADING gadgets */
    if (m_bFontShadingAllowed) {
      // If the property is missing, the empty string is passed on and the shading group is still
      // built.
      String m_fileTmp = new String();
      try {
        m_fileTmp = rdr.getAsString(ID_INI_SHADING_DESCRIPTION_FILE);  
      }
      catch (MissingPropertyException e) {
          debug("ERROR : SHADING DESCRIPTION FILE IS MISSING.");
      }
      m_selectShadingGroup = new SelectShadingGroup(3, m_parentTool, "btnShading", m_fileTmp);
      m_flds.addField("shadingFld", m_selectShadingGroup.getPanel());
      // The same field key is used twice, so the shading panel and its combo are added as two
      // entries under one label.
      m_flds.addField("shadingFld", m_selectShadingGroup.m_shadeComboBox);
      // Starts with the first shading pattern selected until parseObject loads an object's value.
      m_selectShadingGroup.getComboBox().setSelectedIndex(0);
    }
       
    // Combo entries are Hashtables whose "resource" key holds the ITckResource; the preview starts
    // with whichever entry the combo has selected.
    m_fontPanel.setCurFont((ITckResource)((Hashtable)m_comboFontPanel.getResourceCombo().getSelectedItem()).get("resource"));
    // The preview panel goes on its own scrollable tab.
    m_tabbedPane.addTab(m_msgBundle.getMessage("msgFont"), null, new JScrollPane(m_fontPanel));
  }
  
  // Methods

  /**
   * This method is called to handle apply changes
   */
  public void applyActionPerformed(ActionEvent evt) {
    // Writes the fields into the object first; if the dialog reports that variable-reference
    // associations are managed, the object returned by manageInsertionOfRefVars is attached
    // through setObject, which parses it again.
    updateObject();  
      if(TextAttributeEditor.this.getEditDlg().isAssociationsWithRefVarManaged()){
           //Manage the insertion of the new variable refs
          this.setObject(
                  m_parentTool.getEditorContext().manageInsertionOfRefVars((TckString)m_obj));
      }
  }
  
  /** 
   * This method is called to handle cancel changes
   */
  public void cancelActionPerformed(ActionEvent evt) {
      // Discards unsaved edits by reloading every field from the attached object.
      parseObject();
  }

 /**
   * This method returns the edit dialog
   *
   */
  public TextEditDialogBox getEditDlg() { return m_editDlg; }

  /**
   * This method manage changes relative to the ticket type
   */
  public void setChangesForTicketType(int nTicketType) {
    m_ticketType = nTicketType;
    // For type 1, origin, MuV, inter, the font and both orientation groups are locked, and MuH is
    // narrowed to 1 to 2; updateObject then derives inter from MuH.
    if (m_ticketType == 1) {
        m_fldOrgX.setEditable(false);
        m_fldOrgY.setEditable(false);
        m_fldMuH.setValidityRange(1,2);
        m_fldMuV.setEditable(false);
        m_fldInter.setEditable(false);
        m_comboFontPanel.getResourceCombo().setEnabled(false);
        
        if (m_objectOrientSelectAngleGroup != null) {
          m_objectOrientSelectAngleGroup.setEnable(false);
        }
        if (m_fontOrientSelectAngleGroup != null) {
          m_fontOrientSelectAngleGroup.setEnable(false);
        }
      }
      else {
        m_fldOrgX.setEditable(true);
        m_fldOrgY.setEditable(true);
        m_fldMuH.setValidityRange(1,4);
        m_fldMuV.setEditable(true);
        m_fldInter.setEditable(true);
        m_comboFontPanel.getResourceCombo().setEnabled(true);
        
        if (m_objectOrientSelectAngleGroup != null) {
          m_objectOrientSelectAngleGroup.setEnable(true);
        }
        if (m_fontOrientSelectAngleGroup != null) {
          m_fontOrientSelectAngleGroup.setEnable(true);
        }
      }
  }

  /** 
   * This method is to attach the current object to be moved and modified
   */
    public void setObject(Object obj) {
    super.setObject(obj);
    // Ticket-type restrictions are applied before parseObject fills the fields.
    setChangesForTicketType(((AbstractTckComponent)obj).getTicketType());
      m_obj = (ITckComponent)obj;
      parseObject();
      // Clears the dialog's association flag so a state left by the previous object does not
      // trigger the insertion step in applyActionPerformed.
      getEditDlg().resetAssociationsWithRefVarManaged();
  }
  
  /**
   * This method is to parse the current object 
   */
  public void parseObject() {
      m_fldOrgX.setText(String.valueOf(m_obj.getOrigin().x));
      m_fldOrgY.setText(String.valueOf(m_obj.getOrigin().y));

      // Takes the object's own vector, not a copy, as the working set of components.
      m_vectorOfCompForRefVar  = ((TckString)m_obj).getVectorOfCompForVarRef();
      setTextField(((TckString)m_obj).toFullTranslation(m_parentTool.getEditorContext()));
      // select the object's font in the combo
      m_comboFontPanel.getResourceCombo().setSelectedItem(m_comboFontPanel.getResourceCombo().getModel().getElementAt(m_fontVector.indexOf(((TckString)m_obj).getResFont())));
      // Keeps the preview tab in step with the selected font.
      m_fontPanel.setCurFont((ITckResource)((Hashtable)m_comboFontPanel.getResourceCombo().getSelectedItem()).get("resource"));
      m_fldMuH.setText(String.valueOf(((TckString)m_obj).getMultiH()));
      m_fldMuV.setText(String.valueOf(((TckString)m_obj).getMultiV()));
      m_fldInter.setText(String.valueOf(((TckString)m_obj).getInter()));

      m_objectOrientSelectAngleGroup.setValue(((TckString)m_obj).getOrientation());

      // The font orientation widget exists only when this switch is on.
      if (m_bFontOrientationAllowed) {
        m_fontOrientSelectAngleGroup.setValue(((TckString)m_obj).getFontOrientation());
      }
      if (m_bInverseAllowed) {
        m_chkInverse.setSelected(((TckString)m_obj).isInverse());
      }

      if (m_bRightJustificationAllowed) {
        m_chkRightJust.setSelected(((TckString)m_obj).isRightJustified());
      }
      if (m_bFontShadingAllowed) {
          m_selectShadingGroup.setValue(((TckString)m_obj).getShadingType());
          m_selectShadingGroup.getComboBox().setSelectedIndex(((TckString)m_obj).getShadingPattern());
          // The pattern combo is enabled only for a shading type above 0; type 0 disables it.
          if ((m_selectShadingGroup.getValue()) > 0) {
            m_selectShadingGroup.getComboBox().setEnabled(true);
          }
          else if ((m_selectShadingGroup.getValue()) < 1) {
            m_selectShadingGroup.getComboBox().setEnabled(false);
          }
      }
      // The fields now match the object, so nothing is pending.
      setPendingChanges(false);
  }
  
  /**
   * This method is to set the field text
   */
  private void setTextField (String textToCheckAndReverse) {
    // Text passes through the left-to-right check and reorder before display; the tooltip shows
    // the same full text, since the field may be too narrow.
    String txt = TckObjText.checkTextContainsLeftToRightCharactersAndReOrder(textToCheckAndReverse);
    m_fldTxt.setText(txt);
    m_fldTxt.setToolTipText( txt );
    m_fldTxt.setCaretPosition(0);

  }

  /**
   * This method is to update the current object from the field values
   */
  public void updateObject() { 
    // A non-numeric field throws here, stops the remaining setters after those already applied,
    // and is reported; parseObject below then reloads the fields from the object, so the bad entry
    // is discarded.
    try {
        /* put the screen values into the object */
        m_obj.setOrigin(Integer.parseInt(m_fldOrgX.getText(), 10), Integer.parseInt(m_fldOrgY.getText(), 10));
        /* variable ref */
        ((TckString)m_obj).setVectorOfCompForVarRef(m_vectorOfCompForRefVar);
        /* put the font info in */
        Hashtable<String, ITckResource> ht = (Hashtable<String, ITckResource>)m_comboFontPanel.getResourceCombo().getSelectedItem();
        ((TckString)m_obj).setFont(ht.get("resource"));
        /* multipliers */
        ((TckString)m_obj).setMultiH(Integer.parseInt(m_fldMuH.getText(), 10)); 
        ((TckString)m_obj).setMultiV(Integer.parseInt(m_fldMuV.getText(), 10)); 
        // For ticket type 1, inter is twice MuH and the inter field is ignored; MuH 2 gives inter
        // 4.
        if (m_ticketType ==  1) {
          ((TckString)m_obj).setInter(2 * Integer.parseInt(m_fldMuH.getText(), 10));}
        else {
          ((TckString)m_obj).setInter(Integer.parseInt(m_fldInter.getText(), 10));
        }
        /* object and font orientation */
        ((TckString)m_obj).setOrientation(m_objectOrientSelectAngleGroup.getValue());
        // Without the font orientation widget, the font orientation follows the object orientation
        // just set.
        if (m_bFontOrientationAllowed) {
          ((TckString)m_obj).setFontOrientation(m_fontOrientSelectAngleGroup.getValue());
        }
        else {
          ((TckString)m_obj).setFontOrientation(((TckString)m_obj).getOrientation()); 
        }
        /* inverse and right justification */
        if (m_bInverseAllowed) {
          ((TckString)m_obj).setInverse(m_chkInverse.isSelected());
        }

        // Right justification is written only when its check box exists; otherwise the object
        // keeps its value.
        if (m_bRightJustificationAllowed) { 
          ((TckString)m_obj).setRightJustified(m_chkRightJust.isSelected());
        }
        // Shading type and pattern are written back, and the pattern combo's enabled state is set
        // again from the type, with the same rule as parseObject.
        if (m_bFontShadingAllowed) {
          ((TckString)m_obj).setShadingType(m_selectShadingGroup.getValue());
          ((TckString)m_obj).setShadingPattern(m_selectShadingGroup.getComboBox().getSelectedIndex());
          if ((m_selectShadingGroup.getValue()) > 0) {
            m_selectShadingGroup.getComboBox().setEnabled(true);
          }
          else if ((m_selectShadingGroup.getValue()) < 1) {
            m_selectShadingGroup.getComboBox().setEnabled(false);
          }
        }
    }
    catch (Exception ex) {
      ApplicationContext.handleException(ex);
      m_parentTool.getEditorContext().logEvent(ex);
    }
     // Runs whether or not the update failed, so the fields always show what the object actually
     // holds.
     parseObject();
    m_parentTool.getEditorContext().repaintMe();
  }

  /**
   * This method is to update the current object location fields from the object location
   */
  public void moveObject() { 
    // Moves can be reported before any object is attached, so nothing is done while m_obj is null.
    if (m_obj == null) {
        return;
    }
    m_fldOrgX.setText(String.valueOf(m_obj.getOrigin().x));
    m_fldOrgY.setText(String.valueOf(m_obj.getOrigin().y));
  }

    /**
     * This method is to use the variable dialog tool
     */
    public void updateData(Set<TckObjText> txtStructure) {
        // The displayed text comes from the dialog's translated messages; the returned set is
        // copied into a new Vector in the set's iteration order.
        setTextField(getEditDlg().getTranslatedMessages());
        m_vectorOfCompForRefVar = new Vector<TckObjText>(txtStructure);
        // Marking the object modified makes the next edit-button press pass these components back
        // to the dialog instead of null.
        setPendingChanges(true);
        ((TckString)m_obj).setModified(true);
    }
}
