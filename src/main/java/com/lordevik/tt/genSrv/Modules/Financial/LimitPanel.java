package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class LimitPanel extends JPanel implements Serializable
{
  
  private static final long serialVersionUID = 2693024209544550824L;
  private JCheckBox m_limit;
  /**
   * The field is created with the panel, before initGui, but its range and default are set only in
   * initGui.
   */
  BoundedNumericJTextField limitField = new BoundedNumericJTextField("", 8);

  private static final String IDI18N_FILTER_TITLE = "filter.limit.title";
  private static final String IDI18N_FILTER_ACTIVE = "filter.limit.active";
  private static final String IDI18N_FILTER_VALUE = "filter.limit.value";

  /**
   * Builds the limit checkbox and its related value field.
   * @param bundle
   */
  public void initGui(TranslatableBundle bundle)
  {
    setBorder(new TitledBorder(bundle.getMessage(IDI18N_FILTER_TITLE)));

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    // count limit checkbox: this is a workaround in order to have correct display
    // in RTL: the checkbox must be added after using
    // the translation (which also sets the orientation)
    m_limit = bundle.translate(new JCheckBox(IDI18N_FILTER_ACTIVE));
    m_limit.setSelected(true);
    // Only user clicks or doClick reach this listener; setLimitOption changes the box without
    // updating the field's enabled state.
    m_limit.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        limitField.setEnabled(m_limit.isSelected());
      }
    });
    add(m_limit);

    // limit value
    FieldComponentPanel limitPanel = new FieldComponentPanel();
    // The range allows at most eight digits, matching the field width of eight.
    limitField.setValidityRange(0, 99999999);
    limitField.setText("200");
    limitField.setEnabled(m_limit.isSelected());
    limitPanel.addField(bundle.getMessage(IDI18N_FILTER_VALUE), limitField);
    add(limitPanel);

    // Switching to BorderLayout re-adds both children with orientation-aware positions, so the
    // earlier BoxLayout arrangement is replaced.
    setLayout(new BorderLayout());
    add(m_limit, BorderLayout.BEFORE_LINE_BEGINS);
    add(limitPanel, BorderLayout.AFTER_LINE_ENDS);
  }
  
  /**
   * set the state of the checkbox
   * @param state
   */
  public void setLimitOption(boolean state)
  {
    // This bypasses the action listener, so the value field can stay enabled while the limit is
    // off, or the reverse.
    m_limit.setSelected(state);
  }
  
  /**
   * get the limit settings
   */
  public boolean isNbOfElementsLimited()
  {
    return m_limit.isSelected();
  }
  
  /**
   * Set the number of transactions to display.
   * 
   * @param val
   */
  public void setLimitValue(String val)
  {
    limitField.setText(val);
  }
  
  /**
   *  Get the number of transactions to display.
   * 
   * @return The number of transactions to display.
   */
  public String getLimitValue()
  {
    // The raw text is returned; callers must parse it.
    return limitField.getText();
  }

  /**
   * Activate limit filter
   * @param active
   */
  public void setLimitActive(boolean active)
  {
    // doClick is used instead of setSelected so the listener also enables or disables the value
    // field.
    if (m_limit.isSelected() != active)
      m_limit.doClick();
  }
}
