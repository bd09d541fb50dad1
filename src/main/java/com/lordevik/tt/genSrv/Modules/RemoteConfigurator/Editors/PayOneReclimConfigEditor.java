package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.PayOneRecLimPreparedConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Editor for Pay ONE reclim configs.<br>
 * This config editor provide a view for payOne config.
 * It is composed by a RAM/ROM radio button group, a list of
 * user definitions (period and amount) and an identifient field.
 * The number of enabled user definitions is set by a spinner.
 */
public class PayOneReclimConfigEditor extends ConfigEditor<PayOneRecLimPreparedConfig> {
  private static String I18N_TYPE = "Type";
  private static String I18N_DEFINITION = "Definition";
  private static String I18N_USER_NUMBER = "UserNumber";
  private static String I18N_AMOUNT = "Amount";
  private static String I18N_PERIOD = "Period";

  private static String I18N_IDENTIFIENT = "Identifient";
  private static String I18N_IDENTIFIENT_TITLE = "IdentifientTilte";

  // Definition panel field keys
  private static String I18N_EMPTY = "Empty";
  private static String I18N_USR1 = "USER1";
  private static String I18N_USR2 = "USER2";
  private static String I18N_USR3 = "USER3";
  private static String I18N_USR4 = "USER4";
  private static String I18N_USR5 = "USER5";
  private static String I18N_AMOUNT_ERROR = "AmountError";

  // Radio button labels
  private static String ROM = "ROM";
  private static String RAM = "RAM";

  /**
   * Radio button group panel.
   * Contains RAM and ROM radio buttons.
   */
  private ButtonGroupPanel m_typeGroupPanel;
  private JRadioButton     m_inROMSelect;
  private JRadioButton     m_inRAMSelect;
  /**
   * Settings group panel.
   * Manage amounts and periods.
   */
  private LabeledComponentPanel   m_settingPanel;
  private JSpinner                m_spinner;
  private PeriodAndAmountComponent m_usr1;
  private PeriodAndAmountComponent m_usr2;
  private PeriodAndAmountComponent m_usr3;
  private PeriodAndAmountComponent m_usr4;
  private PeriodAndAmountComponent m_usr5;

  /**
   * Identifient panel.
   */
  private JPanel m_identifientPanel;
  private JLabel m_identifientLabel;
  private JLabel m_identifient;
  /**
   * Panels enabling indicator.
   */
  private boolean m_enabled = true;

  @Override
  protected JComponent implInitUI() {
    final GridBagLayout gridbag = new GridBagLayout();
    final GridBagConstraints c = new GridBagConstraints();
    final JPanel panel = new JPanel(gridbag);
    final JScrollPane scroll = new JScrollPane(panel);

    // These must run before the layout below, which adds the panels they create.
    initTypePanel();
    initDefinitionPanel();
    initIdentifientPanel();

    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(m_typeGroupPanel, c);
    panel.add(m_typeGroupPanel);

    c.gridy = 1;
    gridbag.setConstraints(m_settingPanel, c);
    panel.add(m_settingPanel);

    c.gridy = 2;
    gridbag.setConstraints(m_identifientPanel, c);
    panel.add(m_identifientPanel);

    // Applies the initial enabled state of the user rows once all panels exist; activatePanels
    // needs the spinner and the user components.
    activatePanels();

    return scroll;
  }

  private void initTypePanel() {
    // ROM/RAM
    m_typeGroupPanel = new ButtonGroupPanel(getMessage(I18N_TYPE));
    m_inROMSelect = new JRadioButton(ROM, false);
    // RAM is selected by default until a config is loaded.
    m_inRAMSelect = new JRadioButton(RAM, true);
    m_typeGroupPanel.add(m_inROMSelect);
    m_typeGroupPanel.add(m_inRAMSelect);
    // Switching between ROM and RAM marks the input as changed.
    m_typeGroupPanel.addActionListener(new RadioListener());
  }

  private void initDefinitionPanel() {
    // Definition
    m_settingPanel = new LabeledComponentPanel(getTranslatableBundle(), I18N_DEFINITION);
    // The user count is limited to 1 to 5, one for each PeriodAndAmountComponent below.
    m_spinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
    m_spinner.addChangeListener(new ChangeListener() {
      // Changing the count re-enables the user rows and marks the input as modified.
      public void stateChanged(ChangeEvent e) {
        activatePanels();
        fireInputChanges();
      }
    });
    // Starts disabled; activatePanels enables it according to the edit mode.
    m_spinner.setEnabled(false);
    m_settingPanel.addField(I18N_USER_NUMBER, m_spinner);

    final JPanel labelsPanel = new JPanel();
    final JLabel periodLabel = new JLabel(getMessage(I18N_PERIOD));
    periodLabel.setPreferredSize(new Dimension(110, 20));
    periodLabel.setForeground(Color.blue);
    final JLabel amountLabel = new JLabel(getMessage(I18N_AMOUNT));
    amountLabel.setPreferredSize(new Dimension(110, 20));
    amountLabel.setForeground(Color.blue);
    labelsPanel.add(periodLabel);
    labelsPanel.add(amountLabel);
    m_settingPanel.addField(I18N_EMPTY, labelsPanel);

    m_usr1 = new PeriodAndAmountComponent();
    // The 1st one is enabled by default
    m_usr1.setEnabled(true);
    m_settingPanel.addField(I18N_USR1, m_usr1);

    m_usr2 = new PeriodAndAmountComponent();
    m_usr2.setEnabled(false);
    m_settingPanel.addField(I18N_USR2, m_usr2);

    m_usr3 = new PeriodAndAmountComponent();
    m_usr3.setEnabled(false);
    m_settingPanel.addField(I18N_USR3, m_usr3);

    m_usr4 = new PeriodAndAmountComponent();
    m_usr4.setEnabled(false);
    m_settingPanel.addField(I18N_USR4, m_usr4);

    m_usr5 = new PeriodAndAmountComponent();
    m_usr5.setEnabled(false);
    m_settingPanel.addField(I18N_USR5, m_usr5);

  }

  /**
   * Enables the PeriodAndAmountComponents up to the selected user number
   * and disables the others.
   */
  public void activatePanels() {
    // The spinner is enabled only in edit mode, which overrides the disabled state set at
    // construction.
    m_spinner.setEnabled(m_enabled);
    final int userNumber = ((Number) m_spinner.getModel().getValue()).intValue();
    // User i is enabled only when the user number is at least i and the editor is editable; for
    // example, a value of 3 enables users 1 to 3 and disables users 4 and 5.
    m_settingPanel.setEnabled(userNumber >= 1 && m_enabled, m_usr1);
    m_settingPanel.setEnabled(userNumber >= 2 && m_enabled, m_usr2);
    m_settingPanel.setEnabled(userNumber >= 3 && m_enabled, m_usr3);
    m_settingPanel.setEnabled(userNumber >= 4 && m_enabled, m_usr4);
    m_settingPanel.setEnabled(userNumber >= 5 && m_enabled, m_usr5);
    // Revalidate and repaint so the enabled-state changes show at once.
    getContentPane().revalidate();
    getContentPane().repaint();
  }

  private void initIdentifientPanel() {
    m_identifientPanel = new JPanel(new BorderLayout());

    m_identifientPanel.setBorder(new TitledBorder(getMessage(I18N_IDENTIFIENT_TITLE)));
    m_identifientLabel = new JLabel(getMessage(I18N_IDENTIFIENT));
    m_identifient = new JLabel("");
    m_identifient.setForeground(Color.BLUE);
    m_identifientPanel.add(m_identifientLabel, BorderLayout.BEFORE_LINE_BEGINS);
    m_identifientPanel.add(m_identifient, BorderLayout.AFTER_LINE_ENDS);
  }

  /**
   * Initialize panel with config.
   * @param payOneConfig Configuration with values to show.
   */
  protected void implSetObject(final PayOneRecLimPreparedConfig payOneConfig) {
    setName(payOneConfig.getLabel());
    // Both buttons are set explicitly so exactly one of ROM and RAM ends up selected; true means
    // RAM.
    m_inROMSelect.setSelected(!payOneConfig.isPayOneInRamOrRom());
    m_inRAMSelect.setSelected(payOneConfig.isPayOneInRamOrRom());
    // Setting the spinner fires its change listener, which calls activatePanels and
    // fireInputChanges before the user values below are loaded.
    m_spinner.setValue(payOneConfig.getM_numberOfUser());
    m_usr1.setValues(payOneConfig.getUser1PeriodValue(), payOneConfig.getUser1AmountValue());
    m_usr2.setValues(payOneConfig.getUser2PeriodValue(), payOneConfig.getUser2AmountValue());
    m_usr3.setValues(payOneConfig.getUser3PeriodValue(), payOneConfig.getUser3AmountValue());
    m_usr4.setValues(payOneConfig.getUser4PeriodValue(), payOneConfig.getUser4AmountValue());
    m_usr5.setValues(payOneConfig.getUser5PeriodValue(), payOneConfig.getUser5AmountValue());

    final int id = payOneConfig.getPayOneId();
    // An id of -1 is shown as an empty label.
    m_identifient.setText(id == -1 ? "" : Integer.toString(id));

    // Applied again after all values are loaded so the enabled users match the restored user
    // number.
    activatePanels();
  }

  /**
   * Changes panel to the given editor mode.
   * @param mask editor mode; the panels are enabled only for mode 1
   */
  protected void implSetEditorMode(final int mask) {
    super.implSetEditorMode(mask);
    // Only mode 1 allows editing; every other mask makes the whole editor read-only.
    m_enabled = (mask == 1);
    m_typeGroupPanel.setEnabled(m_enabled);
    m_settingPanel.setEnabled(m_enabled);
    m_spinner.setEnabled(m_enabled);
    m_identifientPanel.setEnabled(m_enabled);
    // Runs last so the per-user panels follow both the edit mode and the current user number;
    // enabling the setting panel above would otherwise leave unused users enabled.
    activatePanels();
  }

  protected void implCheckData() {
    checkName();
    // Every user is checked, including disabled ones; one invalid amount adds a single shared
    // error.
    if (!m_usr1.isAmountValid() || !m_usr2.isAmountValid() || !m_usr3.isAmountValid() || !m_usr4.isAmountValid() || !m_usr5.isAmountValid()) {
      addError(new InputError(getMessage(I18N_AMOUNT_ERROR)));
    }
  }

  /**
   * Applies the edited values to the config.
   */
  public void applyChanges() {
    final PayOneRecLimPreparedConfig payOneConfig = getObject();
    payOneConfig.setLabel(getName());
    payOneConfig.setLabelChanged(isTextModified());
    payOneConfig.setPayOneInRamOrRom(m_inRAMSelect.isSelected());
    // The spinner model was built from int values, so its value is an Integer; it is always
    // between 1 and 5.
    payOneConfig.setM_numberOfUser(((Integer) m_spinner.getValue()).intValue());
    // All five users are written back, including those disabled by the spinner, so hidden
    // definitions keep their last values.
    payOneConfig.setUser1PeriodValue(m_usr1.getPeriodValue());
    payOneConfig.setUser1AmountValue(m_usr1.getAmountValue());
    payOneConfig.setUser2PeriodValue(m_usr2.getPeriodValue());
    payOneConfig.setUser2AmountValue(m_usr2.getAmountValue());
    payOneConfig.setUser3PeriodValue(m_usr3.getPeriodValue());
    payOneConfig.setUser3AmountValue(m_usr3.getAmountValue());
    payOneConfig.setUser4PeriodValue(m_usr4.getPeriodValue());
    payOneConfig.setUser4AmountValue(m_usr4.getAmountValue());
    payOneConfig.setUser5PeriodValue(m_usr5.getPeriodValue());
    payOneConfig.setUser5AmountValue(m_usr5.getAmountValue());
    activatePanels();
  }

  /**
   * Composite component to show Periods, Amounts for one user.
   */
  class PeriodAndAmountComponent extends JPanel {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = -5918296169977688331L;
    /**
     * Period values component.
     * This component provides a JComboBox.
     */
    private JComboBox m_period;
    /**
     * Amount values component.
     * This component provides a JSpinner.
     */
    private JSpinner  m_amount;

    /**
     * Composite component for one user.
     * This component aggregates two following components:
     * a period JComboBox and an amount JSpinner.
     */
    public PeriodAndAmountComponent() {
      // The selectable periods are the integers 1 to 12; a period outside this list passed to
      // setPeriodValue leaves the selection unchanged.
      final Integer[] periods = new Integer[]{
          Integer.valueOf(1),
          Integer.valueOf(2),
          Integer.valueOf(3),
          Integer.valueOf(4),
          Integer.valueOf(5),
          Integer.valueOf(6),
          Integer.valueOf(7),
          Integer.valueOf(8),
          Integer.valueOf(9),
          Integer.valueOf(10),
          Integer.valueOf(11),
          Integer.valueOf(12)};
      m_period = new JComboBox(periods);
      m_period.setPreferredSize(new Dimension(110, 20));
      // Amounts range from 0 to 999.99 in units, stepping by 1.
      m_amount = new JSpinner(new SpinnerNumberModel(0d, 0d, 999.99d, 1d));
      // Always shows two decimals, matching the hundredths precision of the stored value.
      m_amount.setEditor(new JSpinner.NumberEditor(m_amount, "0.00"));
      m_amount.setPreferredSize(new Dimension(110, 20));
      // Any amount edit marks the editor input as changed.
      m_amount.addChangeListener(new MyChangeListener());
      add(m_period);
      add(m_amount);
    }

    /**
     * Overrides "this.setEnabled()" to call also
     * "setEnabled()" for all components within aggregate.
     * @param isEnabled A flag to enable components within this container.
     */
    public void setEnabled(final boolean isEnabled) {
      // A JPanel does not pass its enabled state to its children, so the combo box and spinner are
      // switched explicitly.
      super.setEnabled(isEnabled);
      m_period.setEnabled(isEnabled);
      m_amount.setEnabled(isEnabled);
    }

    /**
     * Sets one period value.
     * Selects the given value in the period combo box.
     * @param period Period value.
     */
    public void setPeriodValue(final Integer period) {
      m_period.setSelectedItem(period);
    }

    /**
     * Provides the selected period.
     * @return The selected period value.
     */
    public Integer getPeriodValue() {
      return (Integer) m_period.getSelectedItem();
    }

    /**
     * Sets one amount value.
     * @param amount Amount value in hundredths.
     */
    public void setAmountValue(final Integer amount) {
      // The config stores amounts in hundredths while the spinner shows units, so 1234 is
      // displayed as 12.34; a null amount would throw here.
      m_amount.setValue(amount.intValue() / 100d);
    }

    /**
     * Provides the amount.
     * @return The amount value in hundredths.
     */
    public Integer getAmountValue() {
      // The spinner model was built from double bounds, so its value is a Double and this cast
      // holds.
      final Double d = (Double) m_amount.getValue();
      // Converts the spinner's units back to hundredths, so 12.34 becomes 1234; the spinner caps
      // values at 999.99, so the result never exceeds 99999 and the int cast cannot overflow.
      return (int) RoundedConversion.doubleX100(d);
    }

    /**
     * Combined method for period and amount set values.
     * @param period Period value.
     * @param amount Amount value.
     */
    public void setValues(final Integer period, final Integer amount) {
      setPeriodValue(period);
      setAmountValue(amount);
    }

    /**
     * Checks if amount is valid.
     * @return true if the amount is not negative, else false.
     */
    public boolean isAmountValid() {
      final Double d = (Double) m_amount.getValue();
      // The spinner minimum is 0, so this can fail only if a negative value reaches the model
      // another way.
      if (d.doubleValue() >= 0) {
        return true;
      }
      return false;
    }
  } //end of class Period, Amount

  /**
   * Listener for ROM-RAM radio buttons.
   */
  class RadioListener implements ActionListener {
  public void actionPerformed(final ActionEvent e) {
    fireInputChanges();
  }
  }

  /**
   * Listener for amount value changes.
   */
  class MyChangeListener implements ChangeListener {
  public void stateChanged(final ChangeEvent e) {
    fireInputChanges();
  }
  }

}
