package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JCheckBox;

/**
 * CheckBoxInputField is a convenient way of declaring a field as a checkbox linked to an integer
 * field in the database.
 * 
 * @see IInputField An interface that defines an InputField
 */
public class CheckBoxInputField extends AbstractInputField {

  /**
   * The checkbox.
   */
  private JCheckBox m_check;

  /**
   * The value last loaded, against which hasChanged compares the checkbox.
   */
  private Integer m_initialValue;

  private static final Integer iZero = 0;

  private static final Integer iOne = 1;

  /**
   * Constructor with a variant that takes a DbField.
   * <P>
   * The constructor binds the field and message bundles to the dialog and host respectively.
   * @param host the entity that will receive updates of the field
   * @param p the component panel for allocating display components
   * @param strUIid the displayable name for the field
   * @param dbField the definition of the field from the database (the UI name is not used)
   */
  public CheckBoxInputField(InputHost host, FieldComponentPanel p, String strUIid, DbField dbField) {
    this(host, p, strUIid, dbField.getField());
  }

  /**
   * Constructor with string arguments.
   * <P>
   * The constructor binds the field and message bundles to the dialog and host respectively.
   * @param host the entity that will receive updates of the field
   * @param p the component panel for allocating display components
   * @param strUIid the displayable name for the field
   * @param strDBid the field in the database
   */
  public CheckBoxInputField(InputHost host, FieldComponentPanel p, String strUIid, String strDBid) {
    super(host, strUIid, strDBid);

    if (!isIgnored()) {
      m_check = new JCheckBox();
      m_check.setEnabled(false);
  
      p.addField(strUIid, m_check);
    }
  }

  /**
   * Add an action listener to the checkbox.
   * @param l the listener
   */
  public void addActionListener(ActionListener l) {
    m_check.addActionListener(l);
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#interpretValue(java.sql.ResultSet)
   */
  public Object interpretValue(ResultSet res) throws SQLException {
    return res.getInt(m_strDBid);
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#setValue(java.lang.Object)
   */
  public void setValue(Object obj) {
    // Null and 0 both mean unchecked, and the baseline becomes 0.
    if (obj == null || obj.equals(iZero)) {
      m_initialValue = iZero;
      m_check.setSelected(false);
    }
    else {
      // Any non-zero value checks the box, but the baseline keeps that value. A stored 2 therefore
      // reports a change while the box still shows checked, because getValue returns 1.
      m_initialValue = (Integer)obj;
      m_check.setSelected(true);
    }
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#setDefaultValue()
   */
  public void setDefaultValue() {
    setValue(iZero);
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#getValue()
   */
  public Object getValue() {
    Integer integ;
    if (m_check.isSelected()) {
      integ = iOne;
    }
    else {
      integ = iZero;
    }

    return integ;
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#setEditable(boolean)
   */
  public void setEditable(boolean flg) {
    m_check.setEnabled(flg);
  }

  /**
   * Tests whether the field is blank. This method is only present for interface compatibility.
   * @return false systematically
   */
  public boolean isBlank() {
    return false;
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#isValid()
   */
  public boolean isValid() {
    return true;
  }

  /**
   * Does nothing; only present for interface compatibility.
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#resetChanged()
   */
  public void resetChanged() {
    // Do nothing (only present for compatibility)
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#hasChanged()
   */
  public boolean hasChanged() {
    Integer iTest;
    if (m_check.isSelected()) {
      iTest = iOne;
    }
    else {
      iTest = iZero;
    }

    // Compares against the loaded baseline, so toggling the box and toggling it back reports no
    // change.
    return !iTest.equals(m_initialValue);
  }
}
