package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JComboBox;

/**
 * BooleanInputField is a convenient way of declaring blank / true / false INT fields in the
 * database.
 * 
 * @see IInputField An interface that defines an InputField
 */
public class BooleanInputField extends AbstractInputField {
  private static final String MSGID_YES = "msgBooleanField.yes"; //$NON-NLS-1$
  private static final String MSGID_NO = "msgBooleanField.no"; //$NON-NLS-1$
  private static final String MSGID_UNDEF = "msgBooleanField.undef"; //$NON-NLS-1$
  /**
   * The combo box items are ordered yes, no, then an optional undefined item, which is added only
   * when needed.
   */
  private static final int IDX_TRUE = 0;
  private static final int IDX_FALSE = 1;
  private static final int IDX_UNDEF = 2;

  private static final Integer g_true = 1;
  private static final Integer g_false = 0;

  /**
   * The content is either 'true', 'false', or undefined.
   */
  private JComboBox m_fld;

  /**
   * Value 1 or 0.
   */
  private int m_val = 0;
  
  /**
   * Value at the last reset.
   */
  private int m_initialVal = 0;

  /**
   * Represents the string for undefined status.
   */
  private String m_strUndef;

  /**
   * True if the default value was set.
   */
  private boolean m_isDefault;

  /**
   * Constructor with a variant that takes a DbField.
   * <P>
   * The constructor binds the field and message bundles to the dialog and host respectively.
   * @param host the entity that will receive updates of the field
   * @param p the component panel for allocating display components
   * @param strUIid the displayable name for the field
   * @param dbField the definition of the field from the database (the UI name is not used)
   */
  public BooleanInputField(InputHost host, FieldComponentPanel p, String strUIid, DbField dbField) {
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
  public BooleanInputField(InputHost host, FieldComponentPanel p, String strUIid, String strDBid) {
    super(host, strUIid, strDBid);

    // When the field is ignored no combo box is created, and every method that uses m_fld would
    // then throw NullPointerException.
    if (!isIgnored()) {
      String[] states = { getMessage(MSGID_YES), getMessage(MSGID_NO) };
      m_strUndef = getMessage(MSGID_UNDEF);
  
      m_fld = new JComboBox(states);
  
      m_fld.setEditable(false);
      m_fld.setEnabled(false);
  
      p.addField(strUIid, m_fld);
    }
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#interpretValue(java.sql.ResultSet)
   */
  public Object interpretValue(ResultSet res) throws SQLException {
    int iVal = res.getInt(m_strDBid);
    // The int is autoboxed to Integer, which setValue casts back; a SQL NULL arrives as 0, not as
    // null.
    return iVal;
  }

  /**
   * Tests the provided value (normally a reflection of its source value type) and sets value
   * accordingly.
   * @param obj the input Object
   * @param isDefault true if we have to set the default value
   */
  private void setValue(Object obj, boolean isDefault) {
    m_isDefault = isDefault;
    
    if (obj == null) {
      // Adds the undefined entry only once, even if null is set several times.
      if (m_fld.getItemCount() < 3) {
        m_fld.addItem(m_strUndef);
      }
      m_fld.setSelectedIndex(IDX_UNDEF);
    }
    else {
      // Removes the undefined entry when a real value arrives, so the user cannot choose it.
      if (m_fld.getItemCount() > 2) {
        m_fld.removeItemAt(IDX_UNDEF);
      }
      m_val = ((Integer)obj).intValue();
      // Only 1 counts as true; any other integer, for example 2, shows as no.
      m_fld.setSelectedIndex(m_val == 1 ? IDX_TRUE : IDX_FALSE);
    }
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#setValue(Object)
   */
  public void setValue(Object obj) {
    setValue(obj, false);
  }  
  
  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#setDefaultValue()
   */
  public void setDefaultValue() {
    setValue(null, true);
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#getValue()
   */
  public Object getValue() {
    // Returns 0 even when undefined is selected; callers check isBlank to tell the two apart.
    return m_val == 1 ? g_true : g_false;
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#setEditable(boolean)
   */
  public void setEditable(boolean flg) {
    m_fld.setEnabled(flg);
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#isBlank()
   */
  public boolean isBlank() {
    return m_fld.getSelectedIndex() == IDX_UNDEF;
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#isValid()
   */
  public boolean isValid() {
    // Reading the selection into m_val happens here, so getValue reflects user edits only after
    // isValid has been called.
    m_val =  m_fld.getSelectedIndex() == IDX_TRUE ? 1 : 0;
    return true;
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#resetChanged()
   */
  public void resetChanged() {
    m_initialVal = m_val;
  }
    
  /**
   * Tests whether the boolean has changed.
   * @return true if changed, false otherwise
   */
  public boolean hasChanged() {
    // A default value always counts as changed, so it is written even if it equals the stored
    // value.
    return m_val != m_initialVal || m_isDefault;
  }
}
