package com.lordevik.tt.genSrv.Modules.Translation;

import java.awt.Component;
import java.awt.Font;
import java.awt.im.InputContext;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

public class TranslationTableCellEditor extends DefaultCellEditor
{

  /**
   * The font is shared by all editors; if "cyberbit" is not installed, AWT falls back to a default
   * family.
   */
  private static final Font m_cyberbit = new Font("cyberbit", Font.PLAIN, 12);
  protected JTextField m_edit;
  protected int m_nChar;
  private Locale m_locale;

  public TranslationTableCellEditor(JTable container, int nchar)
  {
    // The parent's own text field is unused; getComponent and the editor methods return m_edit
    // instead.
    super(new JTextField());
    m_nChar = nchar;
    m_edit = new JTextField()
    {
      public void addNotify()
      {
        super.addNotify();
        // Applies a locale stored while the field had no input context yet.
        setLanguage(m_locale);
      }
    };
    m_edit.setFont(m_cyberbit);
  }

  public Component getComponent()
  {
    return m_edit;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
      int r, int c)
  {
    String sTmp = (String) value;
    // Values longer than nchar are cut; e.g. nchar 5 turns "Welcome" into "Welco". Text beyond the
    // limit is lost when the edit is committed.
    if (sTmp != null && sTmp.length() > m_nChar)
    {
      sTmp = sTmp.substring(0, m_nChar);
    }
    m_edit.setText(sTmp);
    return m_edit;
  }

  public Object getCellEditorValue()
  {
    return m_edit.getText();
  }

  /**
   * SetLanguage forward. Sets the current input method to the specified locale.
   * If this current text component has no InputContext yet, specified locale
   * will be set on the next once-created InputContext for this component.
   * 
   * @param locale locale of the text in the cell
   * @see InputContext#selectInputMethod
   */
  public void setLanguage(Locale locale)
  {
    InputContext ic = m_edit.getInputContext();
    if (ic == null)
    {
      // Stored until addNotify, when the component gains an input context.
      m_locale = locale;
    }
    else
    {
      if (locale == null)
        locale = Locale.getDefault();
      ic.selectInputMethod(locale);
      // Cleared once applied so a later addNotify does not reselect it.
      m_locale = null;
    }
  }

  /**
   * @return caret position in the cell
   */
  public int getCursorPosition()
  {
    return m_edit.getCaretPosition();
  }

}
