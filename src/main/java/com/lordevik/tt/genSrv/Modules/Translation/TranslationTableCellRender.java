package com.lordevik.tt.genSrv.Modules.Translation;

import java.awt.Component;
import java.awt.Font;
import java.awt.im.InputContext;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Render the cells
 * with a specific cyberbit font
 *
 */
public class TranslationTableCellRender extends JTextField implements TableCellRenderer
{
  private static final Font m_cyberbit = new Font("cyberbit", Font.PLAIN, 12);
  private JTextField m_edit;
  private int m_nChar;
  private Locale m_locale;

  public TranslationTableCellRender(int nChar)
  {
    m_nChar = nChar;
    m_edit = new JTextField()
    {
      public void addNotify()
      {
        super.addNotify();
        setLanguage(m_locale);
      }
    };
    m_edit.setFont(m_cyberbit);
    // Null selects the default locale once an input context exists, or defers it until addNotify.
    setLanguage(null);
  }

  public Component getComponent()
  {
    return m_edit;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column)
  {
    if (isSelected)
    {
      // Colours are reset on every call because the one m_edit is reused for all cells.
      m_edit.setForeground(table.getSelectionForeground());
      m_edit.setBackground(table.getSelectionBackground());
    }
    else
    {
      m_edit.setForeground(table.getForeground());
      m_edit.setBackground(table.getBackground());
    }
    if (hasFocus && table.isCellEditable(row, column))
    {
      m_edit.setForeground(UIManager.getColor("Table.focusCellForeground"));
      m_edit.setBackground(UIManager.getColor("Table.focusCellBackground"));
    }
    // With a null value the field is cleared so it shows no text from another cell.
    if (value != null)
    {
      String sTmp = (String) value;
      // Only display is truncated, e.g. m_nChar 3 shows "abcdef" as "abc".
      if (sTmp.length() > m_nChar)
      {
        sTmp = sTmp.substring(0, m_nChar);
      }
      m_edit.setText(sTmp);
    }
    else
    {
      m_edit.setText("");
    }
    return m_edit;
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
      m_locale = locale;
    }
    else
    {
      if (locale == null)
        locale = Locale.getDefault();
      ic.selectInputMethod(locale);
      m_locale = null;
    }
  }
}
