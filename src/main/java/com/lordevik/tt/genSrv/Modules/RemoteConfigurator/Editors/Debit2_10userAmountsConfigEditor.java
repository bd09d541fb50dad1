/*
 * Edits a prepared config that holds up to ten per-user debit amounts and one amende amount, each
 * stored as an integer in hundredths and shown as a two-decimal spinner. implInitUI builds both
 * panels and must run before implSetObject, because implSetObject fills components that only exist
 * afterwards. implSetObject treats −1 as an unused slot and sets the count spinner to the highest
 * used slot. applyChanges writes the first count slots back as x100 integers and −1 for the rest.
 * activatePanels enables a slot only when the count reaches it and m_enabled, set from the editor
 * mode, is true.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Debit2_10userAmountsPreparedConfig;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Debit2_10userAmountsConfigEditor
    extends ConfigEditor<Debit2_10userAmountsPreparedConfig>
{
  /**
   * True only while the editor mode mask is 1. It starts true so slots follow the count before any
   * mode is set.
   */
  private boolean            m_enabled = true;

  private ButtonGroupPanel   m_debit2AmountsGroupPanel;
  private JLabel             m_userNumberLabel;
  /**
   * Count of active user slots, from 1 to 10. Slot k is enabled and written as a real amount only
   * when this value is at least k.
   */
  private JSpinner           m_debit2AmountsSettingSpinner;

  private SelectValueComponent  m_user1Component;
  private SelectValueComponent  m_user2Component;
  private SelectValueComponent  m_user3Component;
  private SelectValueComponent  m_user4Component;
  private SelectValueComponent  m_user5Component;
  private SelectValueComponent  m_user6Component;
  private SelectValueComponent  m_user7Component;
  private SelectValueComponent  m_user8Component;
  private SelectValueComponent  m_user9Component;
  private SelectValueComponent  m_user10Component;

  /**
   * Titled panel holding the single amende field, placed in the row below the user amounts.
   */
  private JPanel             m_debit2AmendeGroupPanel;
  private SelectValueComponent  m_amendeComponent;

  // ---------------------------------------------------------------
  // Overloading of ConfigEditor
  // ---------------------------------------------------------------
  @Override
  protected JComponent implInitUI()
  {
    // Both init methods must run before the layout steps below, because they create the two panels
    // added here. GridBag rows 0 and 1 stack the amounts above the amende, and HORIZONTAL fill
    // gives them the same width.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    JPanel panel = new JPanel(gridbag);
    JScrollPane scroll = new JScrollPane(panel);

    // Debit2 amount settings
    initDebit2AmountsValuesPanel();
    // Amende
    initAmendePanel();

    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(m_debit2AmountsGroupPanel, c);
    panel.add(m_debit2AmountsGroupPanel);

    c.gridy = 1;
    gridbag.setConstraints(m_debit2AmendeGroupPanel, c);
    panel.add(m_debit2AmendeGroupPanel);


    // Applies the spinner's initial value of 1, so only user 1 is enabled, and only if m_enabled
    // is true.
    activatePanels();
    return scroll;
  }

  // ---------------------------------------------------------------
  // Implementation of ConfigEditor
  // ---------------------------------------------------------------

  @Override
  protected void implSetObject(Debit2_10userAmountsPreparedConfig config)
  {
    setName(config.getLabel());
    // −1 marks an unused slot. A used slot is shown divided by 100, for example 1250 → 12.50, and
    // an unused slot is shown as 0.
    boolean u1 = config.getUser1Debit2Amount().intValue() != -1;
    boolean u2 = config.getUser2Debit2Amount().intValue() != -1;
    boolean u3 = config.getUser3Debit2Amount().intValue() != -1;
    boolean u4 = config.getUser4Debit2Amount().intValue() != -1;
    boolean u5 = config.getUser5Debit2Amount().intValue() != -1;
    boolean u6 = config.getUser6Debit2Amount().intValue() != -1;
    boolean u7 = config.getUser7Debit2Amount().intValue() != -1;
    boolean u8 = config.getUser8Debit2Amount().intValue() != -1;
    boolean u9 = config.getUser9Debit2Amount().intValue() != -1;
    boolean u10= config.getUser10Debit2Amount().intValue() != -1;
    m_user1Component.setValue(u1 ? (double)config.getUser1Debit2Amount().intValue()/(double)100 : 0);
    m_user2Component.setValue(u2 ? (double)config.getUser2Debit2Amount().intValue()/(double)100 : 0);
    m_user3Component.setValue(u3 ? (double)config.getUser3Debit2Amount().intValue()/(double)100 : 0);
    m_user4Component.setValue(u4 ? (double)config.getUser4Debit2Amount().intValue()/(double)100 : 0);
    m_user5Component.setValue(u5 ? (double)config.getUser5Debit2Amount().intValue()/(double)100 : 0);
    m_user6Component.setValue(u6 ? (double)config.getUser6Debit2Amount().intValue()/(double)100 : 0);
    m_user7Component.setValue(u7 ? (double)config.getUser7Debit2Amount().intValue()/(double)100 : 0);
    m_user8Component.setValue(u8 ? (double)config.getUser8Debit2Amount().intValue()/(double)100 : 0);
    m_user9Component.setValue(u9 ? (double)config.getUser9Debit2Amount().intValue()/(double)100 : 0);
    m_user10Component.setValue(u10? (double)config.getUser10Debit2Amount().intValue()/(double)100 : 0);

    // Takes the highest used slot; applyChanges writes the first userNumber slots, so every
    // used slot stays within the count and an unused slot in between shows 0.
    int userNumber = 0;
    if (u1) userNumber = 1;
    if (u2) userNumber = 2;
    if (u3) userNumber = 3;
    if (u4) userNumber = 4;
    if (u5) userNumber = 5;
    if (u6) userNumber = 6;
    if (u7) userNumber = 7;
    if (u8) userNumber = 8;
    if (u9) userNumber = 9;
    if (u10) userNumber = 10;

    // The spinner's minimum is 1, so a config with no used slot still shows a count of 1. Applying
    // it unchanged then writes user 1 as 0 instead of −1.
    m_debit2AmountsSettingSpinner.setValue(userNumber == 0 ? 1 : userNumber);

    // Amende
    m_amendeComponent.setValue(config.getDebit2Amende().intValue()/(double)100);

    // Setting the spinner to its current value fires no change event, so enabling is reapplied
    // explicitly here.
    activatePanels();
  }

  @Override
  protected void implCheckData()
  {
    // Only the name is validated. Amounts are already limited by their spinner models.
    checkName();
  }

  @Override
  public void applyChanges()
  {
    Debit2_10userAmountsPreparedConfig config = getObject();

    config.setLabel(getName());
    config.setLabelChanged(isTextModified());
    // The count model holds integers, so the value is read through Number.
    int userNumber = ((Number) m_debit2AmountsSettingSpinner.getModel().getValue()).intValue();

    // Slots above the count are written as −1 whatever they display. With a count of 3 and 12.50
    // in user 1, user 1 becomes 1250 after doubleX100 and the int cast, and users 4 to 10 become
    // −1.
    config.setUser1Debit2Amount(userNumber >= 1 ? (int)(RoundedConversion.doubleX100(m_user1Component.getValue())) : -1);
    config.setUser2Debit2Amount(userNumber >= 2 ? (int)(RoundedConversion.doubleX100(m_user2Component.getValue())) : -1);
    config.setUser3Debit2Amount(userNumber >= 3 ? (int)(RoundedConversion.doubleX100(m_user3Component.getValue())) : -1);
    config.setUser4Debit2Amount(userNumber >= 4 ? (int)(RoundedConversion.doubleX100(m_user4Component.getValue())) : -1);
    config.setUser5Debit2Amount(userNumber >= 5 ? (int)(RoundedConversion.doubleX100(m_user5Component.getValue())) : -1);
    config.setUser6Debit2Amount(userNumber >= 6 ? (int)(RoundedConversion.doubleX100(m_user6Component.getValue())) : -1);
    config.setUser7Debit2Amount(userNumber >= 7 ? (int)(RoundedConversion.doubleX100(m_user7Component.getValue())) : -1);
    config.setUser8Debit2Amount(userNumber >= 8 ? (int)(RoundedConversion.doubleX100(m_user8Component.getValue())) : -1);
    config.setUser9Debit2Amount(userNumber >= 9 ? (int)(RoundedConversion.doubleX100(m_user9Component.getValue())) : -1);
    config.setUser10Debit2Amount(userNumber >= 10 ? (int)(RoundedConversion.doubleX100(m_user10Component.getValue())) : -1);

    // The amende is always written, regardless of the count or the editor mode.
    config.setDebit2Amende((int)(RoundedConversion.doubleX100(m_amendeComponent.getValue())));
  }

  // ---------------------------------------------------------------
  // Local implementation
  // ---------------------------------------------------------------

  private void activatePanels()
  {
    // Each slot is enabled when its index is at most the count and the editor is editable. With a
    // count of 3 in edit mode, slots 1 to 3 are on and 4 to 10 are off.
    int userNumber = ((Number) m_debit2AmountsSettingSpinner.getModel().getValue()).intValue();

    m_user1Component.setEnabled(userNumber >= 1 && m_enabled);
    m_user2Component.setEnabled(userNumber >= 2 && m_enabled);
    m_user3Component.setEnabled(userNumber >= 3 && m_enabled);
    m_user4Component.setEnabled(userNumber >= 4 && m_enabled);
    m_user5Component.setEnabled(userNumber >= 5 && m_enabled);
    m_user6Component.setEnabled(userNumber >= 6 && m_enabled);
    m_user7Component.setEnabled(userNumber >= 7 && m_enabled);
    m_user8Component.setEnabled(userNumber >= 8 && m_enabled);
    m_user9Component.setEnabled(userNumber >= 9 && m_enabled);
    m_user10Component.setEnabled(userNumber >= 10 && m_enabled);

    // The amende depends only on the editor mode, not on the count.
    m_amendeComponent.setEnabled(m_enabled);
  }

  private void initDebit2AmountsValuesPanel()
  {
    // Eleven rows: one for the count line, then one for each of the ten slots.
    GridLayout gridLayout = new GridLayout(11, 1);
    m_debit2AmountsGroupPanel= new ButtonGroupPanel(
        getMessage("debit2AmountsDef"), gridLayout);

    // First line "User Number"
    JPanel userNumber = new JPanel();
    m_userNumberLabel = new JLabel(getMessage("debit2AmountsDef.userNumber"));
    m_debit2AmountsSettingSpinner = new JSpinner(new SpinnerNumberModel(1, 1,
        10, 1));
    // Changing the count re-enables the matching slots and reports an input change to the editor.
    m_debit2AmountsSettingSpinner.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        activatePanels();
        fireInputChanges();
      }
    });
    userNumber.add(m_userNumberLabel);
    userNumber.add(m_debit2AmountsSettingSpinner);
    m_debit2AmountsGroupPanel.add(userNumber);
    m_userNumberLabel.setEnabled(true);

    m_user1Component = new SelectValueComponent (getMessage("debit2AmountsDef.user1"),0);
    m_user2Component = new SelectValueComponent (getMessage("debit2AmountsDef.user2"),0);
    m_user3Component = new SelectValueComponent (getMessage("debit2AmountsDef.user3"),0);
    m_user4Component = new SelectValueComponent (getMessage("debit2AmountsDef.user4"),0);
    m_user5Component = new SelectValueComponent (getMessage("debit2AmountsDef.user5"),0);
    m_user6Component = new SelectValueComponent (getMessage("debit2AmountsDef.user6"),0);
    m_user7Component = new SelectValueComponent (getMessage("debit2AmountsDef.user7"),0);
    m_user8Component = new SelectValueComponent (getMessage("debit2AmountsDef.user8"),0);
    m_user9Component = new SelectValueComponent (getMessage("debit2AmountsDef.user9"),0);
    m_user10Component= new SelectValueComponent (getMessage("debit2AmountsDef.user10"),0);

    // All slots start disabled. activatePanels later enables them from the count.
    m_user1Component.setEnabled(false);
    m_user2Component.setEnabled(false);
    m_user3Component.setEnabled(false);
    m_user4Component.setEnabled(false);
    m_user5Component.setEnabled(false);
    m_user6Component.setEnabled(false);
    m_user7Component.setEnabled(false);
    m_user8Component.setEnabled(false);
    m_user9Component.setEnabled(false);
    m_user10Component.setEnabled(false);

    m_debit2AmountsGroupPanel.add(m_user1Component);
    m_debit2AmountsGroupPanel.add(m_user2Component);
    m_debit2AmountsGroupPanel.add(m_user3Component);
    m_debit2AmountsGroupPanel.add(m_user4Component);
    m_debit2AmountsGroupPanel.add(m_user5Component);
    m_debit2AmountsGroupPanel.add(m_user6Component);
    m_debit2AmountsGroupPanel.add(m_user7Component);
    m_debit2AmountsGroupPanel.add(m_user8Component);
    m_debit2AmountsGroupPanel.add(m_user9Component);
    m_debit2AmountsGroupPanel.add(m_user10Component);
    m_debit2AmountsGroupPanel.setEnabled(false);
  }

  private void initAmendePanel()
  {
    m_debit2AmendeGroupPanel = new JPanel();

    m_debit2AmendeGroupPanel.setBorder(new TitledBorder(getMessage("debit2AmendeDef")));
    m_debit2AmendeGroupPanel.setLayout(new GridLayout(2,1));
    
    // Amende 
    JPanel m_startGroupPanel = new JPanel();
    m_startGroupPanel.setLayout(new GridLayout());
    m_amendeComponent = new SelectValueComponent ( getMessage("debit2AmendeDef"),0 );
    m_startGroupPanel.add(m_amendeComponent);
    m_debit2AmendeGroupPanel.add(m_startGroupPanel);
  }

  /**
   * Labelled spinner for one money amount, ranging from 0 up to Integer.MAX_VALUE/100 in steps of
   * 1. Every value change is forwarded to the editor's fireInputChanges.
   */
  private class SelectValueComponent extends JPanel
  {
    private static final long serialVersionUID = 1L;
    private JLabel            m_label = new JLabel();
    private JSpinner          m_value;

    public SelectValueComponent(String desc, double value)
    {
      super();
      m_label.setText(desc);

      // upper bound keeps the value x100 within int range
      m_value = new JSpinner(new SpinnerNumberModel(0D, 0D, Integer.MAX_VALUE / 100D,
          1D));
      // Shows the amount with exactly two decimals, matching the hundredths it is stored in.
      m_value.setEditor(new JSpinner.NumberEditor(m_value, "0.00"));
      m_value.addChangeListener(new MyChangeListener());

      setLayout(new FlowLayout());
      this.add(m_label);
      this.add(m_value);
    }

    @Override
    public void setEnabled(boolean b)
    {
      // JPanel.setEnabled does not cascade to children, so the label and spinner are switched
      // explicitly.
      super.setEnabled(b);
      m_value.setEnabled(b);
      m_label.setEnabled(b);
    }

    public void setValue(double value)
    {
      m_value.setValue(value);
    }

    public double getValue()
    {
      // The model is built from double values, so its value is a Double here.
      return ((Double) m_value.getValue()).doubleValue();
    }

  }

  @Override
  protected void implSetEditorMode(int mask)
  {
    super.implSetEditorMode(mask);
    // Only mask 1 counts as editable. Any other mask disables the count spinner and, through
    // activatePanels, every amount field.
    m_enabled = mask == 1;
    m_debit2AmountsGroupPanel.setEnabled(m_enabled);
    m_debit2AmountsSettingSpinner.setEnabled(m_enabled);

    m_debit2AmendeGroupPanel.setEnabled(m_enabled);

    activatePanels();
  }

  /**
   * Forwards a date change to the editor as an input change.
   */
  public class MyDateListener implements DateListener
  {
    public void dateChanged()
    {
      Debit2_10userAmountsConfigEditor.this.fireInputChanges();
    }
  }

  /**
   * Attached to every value spinner so that each edit marks the editor's input as changed.
   */
  public class MyChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      Debit2_10userAmountsConfigEditor.this.fireInputChanges();
    }
  }
}
