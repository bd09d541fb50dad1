/*
 * Provides a Swing editor for a modem type and ten telephone-number entries. It loads them from a
 * TelephoneNumbersPreparedConfig, validates them and writes them back. implInitUI builds a group
 * of modem-type radios and ten rows, each with a text field, a help button and optional value-type
 * radios, kept in three row-aligned lists (m_entries, m_label, m_type). implSetObject fills the
 * fields and then calls set_modemType, which relabels every row and sets each field's allowed
 * characters, width and editability for the chosen type, inferring GSM value types from the text
 * already present. Radio clicks reconfigure rows before fireInputChanges, implCheckData validates
 * texts with the static check_ methods, and applyChanges asks for confirmation before copying
 * type, label and all ten texts into the config.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.Title;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TelephoneNumbersPreparedConfig;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

/**
 * Editor for TelephoneNumbersPreparedConfig; implInitUI must run before implSetObject,
 * implCheckData, implSetEditorMode or applyChanges, since all of them use the four modem radios it
 * creates and index the row lists it fills.
 */
public class TelephoneNumbersConfigEditor extends ConfigEditor<TelephoneNumbersPreparedConfig> {

  /**
   * Height in pixels of the vertical strut added after each of the two section panels.
   */
  private static final int VERTICAL_INSET = 10;
  /**
   * Inset passed to Row.addInsets for both the modem-type row and the values row.
   */
  private static final int BORDER_INSET = 20;

  /**
   * Maximum string length for a GSM telephone number
   */
  public final static int MAX_LENGTH = 16;

  /**
   * Maximum IP port length for a GSM telephone number
   */
  public final static int UDP_LENGTH = 5;

  /**
   * Number of telephone number in config
   */
  public final static int NUMBER_TELEPHONES = 10;

  /**
   * Maximum string length for an IP in TextField format
   */
  public final static int MAX_LENGTH_FOR_IP = 21;

  /**
   * Maximum string length for GSM modem EMULATION-card
   */
  public final static int MAX_LENGTH_FOR_EMUL = 2;

  /**
   * Maximum string length for Mobitex MAN
   */
  public final static int MAX_LENGTH_FOR_MAN = 8;

  /**
   * Max position (1-based) for GSM parkfolio number in the config_entries
   */
  public static final int GSM_PARKFOLIO_MAXROW = 5;

  /**
   * Position (1-based) for GSM SMS-Center
   */
  public static final int GSM_SMSCENTER_ROW = 6;

  /**
   * Position (1-based) for GSM SMS-Number
   */
  public static final int GSM_SMSNUMBER_ROW = 7;

  /**
   * Position (1-based) for Not used
   */
  public static final int GSM_NOTUSED_ROW = 8;

  /**
   * Min position (1-based) for epsum in the config_entries
   */
  public static final int GSM_EPSUM_MINROW = 9;

  /**
   * GSM GPRS with international phone format
   */
  public static final int GSM_GPRS = 0;

  /**
   * PSTN with national phone format
   */
  public static final int PSTN = 1;

  /**
   * MOBITEX
   */
  public static final int MOBITEX = 2;

  /**
   * Unknown type
   */
  public static final int UNKNOWN = 3;

  /**
   * value type for IP format
   */
  public final static int IP_ADDRESS = 0;

  /**
   * value type for international phone number format
   */
  public final static int INTER_PHONE = 1;

  /**
   * value type for national phone number format
   */
  public final static int NAT_PHONE = 2;

  /**
   * value type for EMULATION format
   */
  public final static int EMUL_BOARD = 3;

  /**
   * value type for MAN format
   */
  public final static int MAN = 4;

  /**
   * boolean to know if editor enabled or shadow
   */
  private boolean m_enabled;

  /**
   * all GSM modem entries are saved in a list of m_entries
   */
  private List<TextFieldAndHelpButton> m_entries;

  /**
   * all GSM modem labels are saved in a list of m_label
   */
  private List<JLabel> m_label;

  /**
   * radio button types are saved in list of m_type
   */
  private List<List<JRadioButton>> m_type;

  /**
   * Resolved once in implInitUI; every label, radio caption, tooltip and error message text in
   * this editor is looked up through it.
   */
  private TranslatableBundle m_bundle;

  /**
   * Stacked content panel holding the modem section, the values section and a strut after each;
   * wrapped by m_jspMain.
   */
  private JPanel m_jpMainPanel;
  /**
   * Scroll pane returned by implInitUI as the editor's component; it is non-opaque while the inner
   * panel is opaque with the same background colour.
   */
  private JScrollPane m_jspMain;
  /**
   * Holds the ten label and row-panel pairs; repainted at the end of implSetObject after labels,
   * fonts and radio visibility change.
   */
  private LabeledComponentPanel m_textfieldPanel;

  /**
   * The four modem-type radios share one ButtonGroup, so at most one is selected; applyChanges and
   * implCheckData decide the mode from which one is.
   */
  private JRadioButton m_gsm;
  private JRadioButton m_pstn;
  private JRadioButton m_mobitex;
  private JRadioButton m_unknown;


  /**
   * Creates the three row lists before building the sections, because makeDataUI appends to them.
   * idx numbers the section titles 1 and 2 in the order the sections are stacked.
   */
  @Override
  protected JComponent implInitUI() {
    m_entries = new ArrayList<TextFieldAndHelpButton>();
    m_label = new ArrayList<JLabel>();
    m_type = new ArrayList<List<JRadioButton>>();
    m_bundle = getTranslatableBundle();
    int idx = 1;

    /* Build main panel */
    m_jpMainPanel = new JPanel(new StackLayout());
    m_jpMainPanel.setOpaque(true);

    m_jspMain = new JScrollPane(m_jpMainPanel);
    m_jspMain.setOpaque(false);
    m_jspMain.setBackground(ColorUtils.getColor("FFFFF0"));
    m_jpMainPanel.setBackground(ColorUtils.getColor("FFFFF0"));

    makeModemUI(idx++);
    makeDataUI(idx++);

    return m_jspMain;
  }


  /**
   * Builds the titled section with the four modem-type radios in a leading-aligned flow row. Each
   * radio's listener first reconfigures every row through set_modemType, via the matching
   * ActionPerformed helper, and only then calls fireInputChanges, so the change notice follows the
   * rows' new state.
   */
  private void makeModemUI(int idx) {
    JPanel modemPanel = new JPanel(new StackLayout());
    modemPanel.setOpaque(false);
    Title title = new Title(m_bundle, "title.modem", idx);
    modemPanel.add(title);

    JPanel checkPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    checkPanel.setOpaque(false);

    // Radio Button
    m_gsm = new JRadioButton(m_bundle.getMessage("modemType.gsm"));
    m_gsm.setOpaque(false);

    m_pstn = new JRadioButton(m_bundle.getMessage("modemType.pstn"));
    m_pstn.setOpaque(false);

    m_mobitex = new JRadioButton(m_bundle.getMessage("modemType.mobitex"));
    m_mobitex.setOpaque(false);

    m_unknown = new JRadioButton(m_bundle.getMessage("modemType.unknown"));
    m_unknown.setOpaque(false);

    // Building button group
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(m_gsm);
    buttonGroup.add(m_pstn);
    buttonGroup.add(m_mobitex);
    buttonGroup.add(m_unknown);

    // add to panel
    checkPanel.add(m_gsm, 0);
    m_gsm.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        gsmActionPerformed(evt);
        fireInputChanges();
      }
    });

    checkPanel.add(m_pstn, 1);
    m_pstn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        pstnActionPerformed(evt);
        fireInputChanges();
      }
    });

    checkPanel.add(m_mobitex, 2);
    m_mobitex.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        mobitexActionPerformed(evt);
        fireInputChanges();
      }
    });

    checkPanel.add(m_unknown, 3);
    m_unknown.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        unknownActionPerformed(evt);
        fireInputChanges();
      }
    });

    Row rowField = new Row();
    rowField.addInsets(BORDER_INSET);
    rowField.addRight(checkPanel);
    modemPanel.add(rowField);
    m_jpMainPanel.add(modemPanel);
    m_jpMainPanel.add(Box.createVerticalStrut(VERTICAL_INSET));
  }


  /**
   * Builds the ten value rows. Each row gets a label whose text set_modemType fills later, and a
   * field that starts with NUMERIC_VALUES_POINT and MAX_LENGTH_FOR_IP. The field sits next to a
   * help button. Radios depend on the row: rows 0 to 4 offer phone, IP and emulation, rows 8 and 9
   * offer IP and emulation, and rows 5 to 7 get none, recorded as a null entry in m_type.
   */
  private void makeDataUI(int idx) {
    JPanel dataPanel = new JPanel(new StackLayout());
    dataPanel.setOpaque(false);
    Title title = new Title(m_bundle, "title.values", idx);
    dataPanel.add(title);

    m_textfieldPanel = new LabeledComponentPanel();
    m_textfieldPanel.setOpaque(false);

    // data matrix initialisation with NUMBER_TELEPHONES telephone numbers
    ButtonGroup group = null;
    SizeAndCharLimitedTextField field = null;

    // row is 0-based here while the GSM_* constants are 1-based positions, so row <
    // GSM_PARKFOLIO_MAXROW covers positions 1 to 5 and row >= GSM_NOTUSED_ROW covers positions 9
    // and 10.
    for (int row = 0; row < NUMBER_TELEPHONES; row++) {
      JLabel label = new JLabel();
      // m_label, m_entries and m_type each receive exactly one element per row, in row order, so
      // the same index addresses the same row in all three lists.
      m_label.add(row, label);
      JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
      panel.setOpaque(false);

      field = new SizeAndCharLimitedTextField(MAX_LENGTH_FOR_IP, SizeAndCharLimitedTextField.NUMERIC_VALUES_POINT, true);
      field.setOpaque(true);
      field.setEditable(true);
      // The editor itself is the document listener, so edits in any of the ten fields reach its
      // DocumentListener methods.
      field.getDocument().addDocumentListener(this);
      // Add in entry
      HelpButton helpButton = buildHelpButton("tooltip.formatHelpTitle", "tooltip.noHelp");
      TextFieldAndHelpButton textFieldAndHelpButton = new TextFieldAndHelpButton(field, helpButton);

      m_entries.add(row, textFieldAndHelpButton);
      // The field and help-button pair sits at index 0 of the row panel; radios are inserted after
      // it at their radio position plus one.
      panel.add(textFieldAndHelpButton, 0);

      // create button group
      group = new ButtonGroup();
      JRadioButton button1;
      JRadioButton button2;
      JRadioButton button3;
      if (row < GSM_PARKFOLIO_MAXROW) { // first five rows in config_entries
        // build radio button
        button1 = new JRadioButton(m_bundle.getMessage("valueType.phone"), true);
        button1.setOpaque(false);

        button2 = new JRadioButton(m_bundle.getMessage("valueType.ip"));
        button2.setOpaque(false);

        button3 = new JRadioButton(m_bundle.getMessage("valueType.emul"));
        button3.setOpaque(false);

        button1.setFont(new Font(button1.getFont().getName(), Font.ITALIC, button1.getFont().getSize()));
        button2.setFont(new Font(button2.getFont().getName(), Font.ITALIC, button2.getFont().getSize()));
        button3.setFont(new Font(button3.getFont().getName(), Font.ITALIC, button3.getFont().getSize()));
        button2.setToolTipText(m_bundle.getMessage("tooltip.typeIp"));
        button3.setToolTipText(m_bundle.getMessage("tooltip.typeEmul"));

        group.add(button1);
        group.add(button2);
        group.add(button3);

        button1.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
            phoneRadioActionPerformed(evt);
            fireInputChanges();
          }
        });

        button2.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
            ipRadioActionPerformed(evt);
            fireInputChanges();
          }
        });

        button3.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
            emulRadioActionPerformed(evt);
            fireInputChanges();
          }
        });

        // Each element is inserted at its get_radioPosition index. This works with List.add(index,
        // element) only because the indexes come out as 0, 1, 2 in call order (phone 0, IP 1,
        // emulation 2). Reordering these calls would ask for an index past the end and throw
        // IndexOutOfBoundsException.
        List<JRadioButton> buttonList = new ArrayList<JRadioButton>();
        buttonList.add(get_radioPosition(INTER_PHONE, row), button1);
        buttonList.add(get_radioPosition(IP_ADDRESS, row), button2);
        buttonList.add(get_radioPosition(EMUL_BOARD, row), button3);
        m_type.add(row, buttonList);
        // Panel index position plus one gives the field at 0, then phone at 1, IP at 2 and
        // emulation at 3.
        panel.add(button1, get_radioPosition(INTER_PHONE, row) + 1);
        panel.add(button2, get_radioPosition(IP_ADDRESS, row) + 1);
        panel.add(button3, get_radioPosition(EMUL_BOARD, row) + 1);
      } else if (row >= GSM_NOTUSED_ROW) { // last two rows in
                                           // config_entries
        // build radio button
        button1 = new JRadioButton(m_bundle.getMessage("valueType.ip"), true);
        button1.setOpaque(false);

        button2 = new JRadioButton(m_bundle.getMessage("valueType.emul"));
        button2.setOpaque(false);

        button1.setFont(new Font(button1.getFont().getName(), Font.ITALIC, button1.getFont().getSize()));
        button2.setFont(new Font(button2.getFont().getName(), Font.ITALIC, button2.getFont().getSize()));
        button1.setToolTipText(m_bundle.getMessage("tooltip.typeIp"));
        button2.setToolTipText(m_bundle.getMessage("tooltip.typeEmul"));

        group.add(button1);
        group.add(button2);
        button1.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
            ipRadioActionPerformed(evt);
            fireInputChanges();
          }
        });

        button2.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
            emulRadioActionPerformed(evt);
            fireInputChanges();
          }
        });

        List<JRadioButton> buttonList = new ArrayList<JRadioButton>();
        buttonList.add(get_radioPosition(IP_ADDRESS, row), button1);
        buttonList.add(get_radioPosition(EMUL_BOARD, row), button2);
        m_type.add(row, buttonList);
        panel.add(button1, get_radioPosition(IP_ADDRESS, row) + 1);
        panel.add(button2, get_radioPosition(EMUL_BOARD, row) + 1);
      } else { // rows 5, 6 and 7
        // The null marks a row without value-type radios; loops that can reach rows 5 to 7 test
        // for it before using the list.
        m_type.add(null);
      }

      // add labels and textfields
      m_textfieldPanel.addLabeledField(m_label.get(row), panel);
    }

    // Wraps the labeled panel in a leading flow panel and an inset Row, the same way as the modem
    // section.
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    panel.setOpaque(false);
    panel.add(m_textfieldPanel);

    Row rowField = new Row();
    rowField.addInsets(BORDER_INSET);
    rowField.addRight(panel);
    dataPanel.add(rowField);
    m_jpMainPanel.add(dataPanel);
    m_jpMainPanel.add(Box.createVerticalStrut(VERTICAL_INSET));
  }


  /**
   * With a telephone collection, each row is cleared, reset to the default allowed characters and
   * width, and given the current edit mode for its field and radios. The numbers are then written,
   * and set_modemType is called last because it reads the field texts to choose GSM value types.
   * With a null collection every control is enabled whatever the edit mode, and the editor starts
   * in UNKNOWN mode with empty fields.
   */
  @Override
  protected void implSetObject(TelephoneNumbersPreparedConfig config) {
    setName(config.getLabel());
    Collection<String> tels = config.getTelephones();
    if (tels != null) {
      m_mobitex.setEnabled(m_enabled);
      m_gsm.setEnabled(m_enabled);
      m_pstn.setEnabled(m_enabled);
      m_unknown.setEnabled(m_enabled);

      for (int row = 0; row < NUMBER_TELEPHONES; row++) {
        SizeAndCharLimitedTextField field = m_entries.get(row).getField();
        field.setText("");
        field.setEnabled(m_enabled);
        field.setAllowedChars(SizeAndCharLimitedTextField.NUMERIC_VALUES_POINT);
        field.setMaxColumns(MAX_LENGTH_FOR_IP);
        List<JRadioButton> buttonList = m_type.get(row);
        if (buttonList != null) {
          for (int bpos = 0; bpos < buttonList.size(); bpos++) {
            JRadioButton button = buttonList.get(bpos);
            button.setEnabled(m_enabled);
          }
        }
      }

      // Numbers fill rows from 0 in the collection's iteration order; with fewer than ten, the
      // remaining rows stay empty from the clearing above.
      int row = 0;
      for (String number : tels) {
        SizeAndCharLimitedTextField field = m_entries.get(row).getField();
        field.setText(number);
        row++;
      }
      set_modemType(config.getType());
    } else {
      m_mobitex.setEnabled(true);
      m_gsm.setEnabled(true);
      m_pstn.setEnabled(true);
      m_unknown.setEnabled(true);

      for (int row = 0; row < NUMBER_TELEPHONES; row++) {
        SizeAndCharLimitedTextField field = m_entries.get(row).getField();
        field.setText("");
        field.setEditable(true);
        field.setEnabled(true);
        List<JRadioButton> buttonList = m_type.get(row);
        if (buttonList != null) {
          for (int bpos = 0; bpos < buttonList.size(); bpos++) {
            JRadioButton button = buttonList.get(bpos);
            button.setEnabled(true);
          }
        }
      }
      set_modemType(UNKNOWN);
    }
    m_textfieldPanel.repaint();
  }


  /**
   * Validates the name, then the field texts according to the selected modem type, with checkData
   * adding an InputError for each invalid non-empty field. Under GSM, rows 0 to 4 and 8 to 9 are
   * checked in the format of their selected radio, rows 5 and 6 must be international numbers, and
   * row 7 is not checked. Mobitex checks all ten as MAN values and PSTN as national numbers. With
   * Unknown selected no field is checked.
   */
  @Override
  protected void implCheckData() {
    checkName();
    if (m_gsm.isSelected()) {
      // check which position field of the parkfolio, SMS-Center,
      // SMS-Number and epsum boxes are selected
      // check which value for it is available
      for (int row = 0; row < GSM_PARKFOLIO_MAXROW; row++) {
        // m_type holds a list for every row 0 to 4, so its elements are used without a null test.
        List<JRadioButton> buttons = m_type.get(row);
        if (buttons.get(get_radioPosition(INTER_PHONE, row)).isSelected()) {
          checkData(m_entries.get(row).getField().getText(), INTER_PHONE);
        } else if (buttons.get(get_radioPosition(IP_ADDRESS, row)).isSelected()) {
          checkData(m_entries.get(row).getField().getText(), IP_ADDRESS);
        } else if (buttons.get(get_radioPosition(EMUL_BOARD, row)).isSelected()) {
          checkData(m_entries.get(row).getField().getText(), EMUL_BOARD);
        }
      }

      // SMS-Center and SMS-Number (row constants are 1-based positions)
      checkData(m_entries.get(GSM_SMSCENTER_ROW - 1).getField().getText(), INTER_PHONE);
      checkData(m_entries.get(GSM_SMSNUMBER_ROW - 1).getField().getText(), INTER_PHONE);

      // Starts at index 8, the 0-based form of GSM_EPSUM_MINROW; rows in this range have only IP
      // and emulation radios, so no phone branch is needed.
      for (int row = GSM_EPSUM_MINROW - 1; row < NUMBER_TELEPHONES; row++) {
        List<JRadioButton> buttons = m_type.get(row);
        if (buttons.get(get_radioPosition(IP_ADDRESS, row)).isSelected()) {
          checkData(m_entries.get(row).getField().getText(), IP_ADDRESS);
        } else if (buttons.get(get_radioPosition(EMUL_BOARD, row)).isSelected()) {
          checkData(m_entries.get(row).getField().getText(), EMUL_BOARD);
        }
      }
    } else if (m_mobitex.isSelected()) {
      for (int row = 0; row < NUMBER_TELEPHONES; row++) {
        checkData(m_entries.get(row).getField().getText(), MAN);
      }
    } else if (m_pstn.isSelected()) {
      for (int row = 0; row < NUMBER_TELEPHONES; row++) {
        checkData(m_entries.get(row).getField().getText(), NAT_PHONE);
      }
    }
  }


  /**
   * Only mask value 1 makes the editor editable; any other mask disables the modem radios, all ten
   * fields and every value-type radio. m_enabled also keeps the result for implSetObject, which
   * reapplies it when a new object with telephones is loaded.
   */
  @Override
  protected void implSetEditorMode(int mask) {
    super.implSetEditorMode(mask);
    m_enabled = (mask == 1);
    m_mobitex.setEnabled(m_enabled);
    m_gsm.setEnabled(m_enabled);
    m_pstn.setEnabled(m_enabled);
    m_unknown.setEnabled(m_enabled);

    for (int row = 0; row < m_entries.size(); row++) {
      JTextField tf = m_entries.get(row).getField();
      tf.setEnabled(m_enabled);

      List<JRadioButton> buttonList = m_type.get(row);
      if (buttonList != null) {
        for (int bpos = 0; bpos < buttonList.size(); bpos++) {
          JRadioButton button = buttonList.get(bpos);
          button.setEnabled(m_enabled);
        }
      }
    }
  }


  /**
   * Does nothing unless the user answers Yes in the confirmation dialog. On Yes it derives the
   * modem type from the radios and encodes it into the label as #type#name. It also records
   * whether the name text was modified, and replaces the config's telephones with the text of all
   * ten fields in row order, empty fields included.
   */
  @Override
  public void applyChanges() {
    String msg = m_bundle.getMessage("confirmDialogMsg");
    String title = m_bundle.getMessage("confirmDialogTitle");
    int result = JOptionPane.showConfirmDialog(getContentPane(), msg, title, JOptionPane.YES_NO_OPTION);
    if (result == JOptionPane.YES_OPTION) {
      TelephoneNumbersPreparedConfig config = getObject();
      // The radios are tested in the order Mobitex, PSTN, GSM; with none of them selected the type
      // is UNKNOWN (3). Example: PSTN selected and name Depot give modem type 1 and label
      // #1#Depot.
      int modemType = m_mobitex.isSelected() ? MOBITEX : m_pstn.isSelected() ? PSTN : m_gsm.isSelected() ? GSM_GPRS : UNKNOWN;
      config.setLabel("#" + modemType + "#" + getName());
      config.setLabelChanged(isTextModified());
      config.setType(modemType);
      for (int i = m_entries.size(); i > 0; i--) {
        JTextField field = m_entries.get(i - 1).getField();
        if (field.getDocument().getLength() > 0) {
          break;
        }
      }
      List<String> numbers = new ArrayList<String>();
      int i = 0;
      for (TextFieldAndHelpButton txtField : m_entries) {
        try {
          // Reads each field's whole document text; numbers ends with one string per row, so a
          // string's list position matches the row that implSetObject writes it back to.
          numbers.add(i++, txtField.getField().getDocument().getText(0, txtField.getField().getDocument().getLength()));
        } catch (BadLocationException e) {
          e.printStackTrace();
        }
      }
      config.setTelephones(numbers);
    }
  }


  private int get_gsmGprsValueType(String value, int position) {
    int type;

    if (position <= GSM_PARKFOLIO_MAXROW) { // parkfolio
      if (value.equals("99")) {
        type = EMUL_BOARD;
      } else if (value.indexOf('.') > -1) {
        type = IP_ADDRESS;
      } else {
        type = INTER_PHONE;
      }
    } else if (position >= GSM_EPSUM_MINROW) { // epsum
      if (value.equals("99")) {
        type = EMUL_BOARD;
      } else {
        type = IP_ADDRESS;
      }
    } else {
      // sms-Center, sms-Number or not used
      type = -1;

    }
    return type;
  }


  /**
   * Applies a value type to one row: the field's allowed character set, its maximum width, its
   * editability and the help text key of its help button. Emulation leaves the field read-only
   * with width MAX_LENGTH_FOR_EMUL, since checkData accepts only 99 for it. Any unlisted type,
   * such as -1, gets the broad NUMERIC_VALUES_POINT set with MAX_LENGTH_FOR_IP.
   */
  private void set_valueType(SizeAndCharLimitedTextField field, HelpButton helpButton, List<JRadioButton> radio, int valueType) {
    switch (valueType) {
    case IP_ADDRESS:
      field.setAllowedChars(SizeAndCharLimitedTextField.IP_VALUES);
      field.setMaxColumns(MAX_LENGTH_FOR_IP);
      field.setEditable(true);
      helpButton.modifyHelpText("tooltip.ip");
      break;
    case INTER_PHONE:
      field.setAllowedChars(SizeAndCharLimitedTextField.PHONE_VALUES);
      field.setMaxColumns(MAX_LENGTH + 1); // +1 for + at the beginning
                                           // of the number
      field.setEditable(true);
      helpButton.modifyHelpText("tooltip.internationalPhone");
      break;
    case NAT_PHONE:
      field.setAllowedChars(SizeAndCharLimitedTextField.NUMERIC_VALUES);
      field.setMaxColumns(MAX_LENGTH);
      field.setEditable(true);
      helpButton.modifyHelpText("tooltip.nationalPhone");
      break;
    case EMUL_BOARD: // GSM modem emulation card
      field.setAllowedChars(SizeAndCharLimitedTextField.NUMERIC_VALUES);
      field.setMaxColumns(MAX_LENGTH_FOR_EMUL);
      field.setEditable(false);
      helpButton.modifyHelpText("tooltip.noHelp");
      break;
    case MAN:
      field.setAllowedChars(SizeAndCharLimitedTextField.NUMERIC_VALUES);
      field.setMaxColumns(MAX_LENGTH_FOR_MAN);
      field.setEditable(true);
      helpButton.modifyHelpText("tooltip.man");
      break;
    default: // accept all
      field.setAllowedChars(SizeAndCharLimitedTextField.NUMERIC_VALUES_POINT);
      field.setMaxColumns(MAX_LENGTH_FOR_IP);
      field.setEditable(true);
      helpButton.modifyHelpText("tooltip.noHelp");
      break;
    }
  }


  /**
   * Selects the given modem radio and reconfigures all ten rows for it: label text and font, value
   * type through set_valueType, focusability, and visibility of the value-type radios. Texts are
   * kept, so switching type does not clear entered numbers. Under GSM, the value types of rows 0
   * to 4 and 8 to 9 are inferred again from those texts and the matching radio is selected. Any
   * other modemType value matches no case and changes nothing.
   */
  private void set_modemType(int modemType) {
    switch (modemType) {
    case GSM_GPRS:
      m_gsm.setSelected(true);
      // Check value type and field enables on base of value
      for (int row = 0; row < GSM_PARKFOLIO_MAXROW; row++) {
        SizeAndCharLimitedTextField field = m_entries.get(row).getField();
        HelpButton helpButton = m_entries.get(row).getHelpButton();
        field.setEditable(true);
        int valueType = get_gsmGprsValueType(field.getText(), row + 1); // +1
                                                                        // because
                                                                        // value
                                                                        // 0
                                                                        // is
                                                                        // at
                                                                        // the
                                                                        // first
                                                                        // row
                                                                        // of
                                                                        // config_entries
        set_valueType(field, helpButton, m_type.get(row), valueType);
        JLabel label = m_label.get(row);
        label.setText(m_bundle.getMessage("field.gsm.parkfolio"));
        label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize()));
        List<JRadioButton> buttonList = m_type.get(row);
        for (int bpos = 0; bpos < buttonList.size(); bpos++) {
          JRadioButton button = buttonList.get(bpos);
          button.setVisible(true);
        }
        // For rows 0 to 4, get_gsmGprsValueType returns a phone, IP or emulation type, and each of
        // these has a radio position, so this lookup never receives -1.
        buttonList.get(get_radioPosition(valueType, row)).setSelected(true);
      }

      // SMS-Center (row constants are 1-based positions)
      SizeAndCharLimitedTextField field = m_entries.get(GSM_SMSCENTER_ROW - 1).getField();
      field.setEditable(true);
      HelpButton helpButton = m_entries.get(GSM_SMSCENTER_ROW - 1).getHelpButton();
      set_valueType(field, helpButton, m_type.get(GSM_SMSCENTER_ROW - 1), INTER_PHONE);
      JLabel label = m_label.get(GSM_SMSCENTER_ROW - 1);
      label.setText(m_bundle.getMessage("field.gsm.smsCenter"));
      label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize()));

      // SMS-Number
      field = m_entries.get(GSM_SMSNUMBER_ROW - 1).getField();
      helpButton = m_entries.get(GSM_SMSNUMBER_ROW - 1).getHelpButton();
      field.setEditable(true);
      set_valueType(field, helpButton, m_type.get(GSM_SMSNUMBER_ROW - 1), INTER_PHONE);
      label = m_label.get(GSM_SMSNUMBER_ROW - 1);
      label.setText(m_bundle.getMessage("field.gsm.smsNumber"));
      label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize()));

      // Disable Not used
      field = m_entries.get(GSM_NOTUSED_ROW - 1).getField();
      helpButton = m_entries.get(GSM_NOTUSED_ROW - 1).getHelpButton();
      field.setEditable(false);
      field.setFocusable(false);
      set_valueType(field, helpButton, m_type.get(GSM_NOTUSED_ROW - 1), -1);
      label = m_label.get(GSM_NOTUSED_ROW - 1);
      label.setFont(new Font(label.getFont().getName(), Font.ITALIC, label.getFont().getSize()));
      label.setText(m_bundle.getMessage("field.gsm.notUsed"));

      for (int row = GSM_EPSUM_MINROW - 1; row < NUMBER_TELEPHONES; row++) {
        field = m_entries.get(row).getField();
        helpButton = m_entries.get(row).getHelpButton();
        field.setEditable(true);

        int valueType = get_gsmGprsValueType(field.getText(), row + 1); // +1
                                                                        // because
                                                                        // value
                                                                        // 0
                                                                        // is
                                                                        // at
                                                                        // the
                                                                        // first
                                                                        // row
                                                                        // of
                                                                        // config_entries
        set_valueType(field, helpButton, m_type.get(row), valueType);
        label = m_label.get(row);
        label.setText(m_bundle.getMessage("field.gsm.epsum"));
        label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize()));
        List<JRadioButton> buttonList = m_type.get(row);
        for (int bpos = 0; bpos < buttonList.size(); bpos++) {
          JRadioButton button = buttonList.get(bpos);
          button.setVisible(true);
        }
        buttonList.get(get_radioPosition(valueType, row)).setSelected(true);
      }
      break;
    case PSTN:
      m_pstn.setSelected(true);
      // hide value type radio
      for (int row = 0; row < NUMBER_TELEPHONES; row++) {
        field = m_entries.get(row).getField();
        helpButton = m_entries.get(row).getHelpButton();
        field.setEditable(true);
        field.setFocusable(true);
        set_valueType(field, helpButton, m_type.get(row), NAT_PHONE);
        label = m_label.get(row);
        label.setText(m_bundle.getMessage("field.pstn.phone"));
        label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize()));
        List<JRadioButton> buttonList = m_type.get(row);
        if (buttonList != null) {
          for (int bpos = 0; bpos < buttonList.size(); bpos++) {
            JRadioButton button = buttonList.get(bpos);
            button.setVisible(false);
          }
        }
      }
      break;
    case MOBITEX:
      m_mobitex.setSelected(true);
      // hide value type radio
      for (int row = 0; row < NUMBER_TELEPHONES; row++) {
        field = m_entries.get(row).getField();
        helpButton = m_entries.get(row).getHelpButton();
        field.setEditable(true); // enable the fields !
        field.setFocusable(true);
        set_valueType(field, helpButton, m_type.get(row), MAN);
        label = m_label.get(row);
        label.setText(m_bundle.getMessage("field.mobitex.man"));
        label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize()));
        List<JRadioButton> buttonList = m_type.get(row);
        if (buttonList != null) {
          for (int bpos = 0; bpos < buttonList.size(); bpos++) {
            JRadioButton button = buttonList.get(bpos);
            button.setVisible(false);
          }
        }
      }
      break;
    case UNKNOWN:
      m_unknown.setSelected(true);
      // Unknown mode gives every row the default value type; implCheckData does not validate field
      // contents in this mode.
      for (int row = 0; row < NUMBER_TELEPHONES; row++) {
        field = m_entries.get(row).getField();
        helpButton = m_entries.get(row).getHelpButton();
        field.setEditable(true); // enable the fields !
        field.setFocusable(true);
        set_valueType(field, helpButton, m_type.get(row), -1);
        label = m_label.get(row);
        label.setText(m_bundle.getMessage("field.unknown.data"));
        label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize()));
        List<JRadioButton> buttonList = m_type.get(row);
        if (buttonList != null) {
          for (int bpos = 0; bpos < buttonList.size(); bpos++) {
            JRadioButton button = buttonList.get(bpos);
            button.setVisible(false);
          }
        }
      }
      break;
    }
  }


  /**
   * Returns the row whose m_type list contains source, scanning rows in order and skipping rows
   * without radios; gives -1 when no list contains it. The outer break ends the scan once the
   * inner loop has found the row.
   */
  private int get_radioRow(JRadioButton source) {
    int row = -1;

    for (int rpos = 0; rpos < m_type.size(); rpos++) {
      List<JRadioButton> list = m_type.get(rpos);
      if (list != null) {
        for (int bpos = 0; bpos < list.size(); bpos++) {
          JRadioButton button = list.get(bpos);
          if (button.equals(source)) {
            row = rpos;
            break;
          }
        }
      }
      if (row != -1) {
        break;
      }
    }
    return row;
  }


  /**
   * Maps a value type to its index in a row's radio list, which is also its panel slot minus one.
   * Rows 0 to 4 use phone 0, IP 1 and emulation 2, and rows 8 and 9 use IP 0 and emulation 1.
   * Every other pair, including rows 5 to 7 and the NAT_PHONE or MAN types, gives -1. Example:
   * IP_ADDRESS in row 9 gives 0.
   */
  private int get_radioPosition(int type, int row) {
    int pos = -1;
    if (row >= 0 && row < GSM_PARKFOLIO_MAXROW) {
      switch (type) {
      case IP_ADDRESS:
        pos = 1;
        break;
      case INTER_PHONE:
        pos = 0;
        break;
      case EMUL_BOARD:
        pos = 2;
        break;
      default:
        break;
      }
    }
    if (row >= GSM_NOTUSED_ROW && row < NUMBER_TELEPHONES) {
      switch (type) {
      case IP_ADDRESS:
        pos = 0;
        break;
      case EMUL_BOARD:
        pos = 1;
        break;
      default:
        break;
      }
    }
    return pos;
  }


  /**
   * test if string data correspond to an IP format: xxx.xxx.xxx.xxx
   * where xxx can take value from 000 to 255, optionally followed by
   * ":" and a port of at most UDP_LENGTH digits
   * 
   * @param data
   *          string to be evaluated
   * @return true if string correspond to IP format
   */
  public static boolean check_IPData(String data) {
    String ip = null;
    String port = null;

    // is the separator present?
    String[] tab = data.split(":");
    if ((tab.length == 2) && (data.lastIndexOf(":") != data.length() - 1)) {
      // format [addr + ":" + port][ad1.ad2.ad3.ad4:por1]
      ip = tab[0];
      port = tab[1];
    } else if ((tab.length == 1) && (data.indexOf(":") == -1)) {
      // format [addr][ad1.ad2.ad3.ad4]
      ip = data;
    } else {
      return false;
    }

    // String.split takes a regular expression, in which a plain dot matches any character, so dots
    // are turned into # first. A trailing dot such as 1.2.3.4. still splits into four parts, which
    // is why the last-dot test is needed. Empty or non-numeric octets fail parseLong, and each
    // value must lie in 0 to 255.
    tab = ip.replace('.', '#').split("#");
    if ((tab.length == 4) && ip.lastIndexOf(".") != ip.length() - 1) {
      for (int pos = 0; pos < 4; pos++) {
        long v;
        try {
          v = Long.parseLong(tab[pos]);
        } catch (NumberFormatException ex) {
          return false;
        }
        if (v < 0 || v > 255) {
          return false;
        }
      }

      if (port != null) {
        // The port may have at most UDP_LENGTH (5) characters and must parse as a non-negative
        // number; 8080 passes, 123456 fails on length and -1 fails on sign.
        if (port.length() > UDP_LENGTH) {
          return false;
        }

        // check validity of port: xxxxx
        try {
          long v = Long.parseLong(port);
          return (v >= 0) && true;
        } catch (NumberFormatException ex) {
          return false;
        }
      }
      return true;
    } else {
      return false;
    }
  }


  /**
   * test if string data correspond to an international telephone
   * number format: +xxxxxxxxxxxxxxxx where x can take value from 0 to
   * 9 and + can be at the most at the first position
   * 
   * @param data
   *          string to be evaluated
   * @return true if string correspond to international telephone
   *         number format
   */
  public static boolean check_InterPhoneData(String data) {
    // Strips one leading plus, then requires at most MAX_LENGTH characters that parse as a
    // non-negative long. Example: +1234567890 leaves 10 digits and passes, while a 17-digit number
    // fails on length. Empty text leaves an empty string, which parseLong rejects.
    String phone = "";
    if (data.length() > 0) {
      if (data.substring(0, 1).equals("+")) {
        phone = data.substring(1);
      } else {
        phone = data;
      }
    }
    if (phone.length() > MAX_LENGTH) {
      return false;
    }
    try {
      long v = Long.parseLong(phone);
      return (v >= 0) && true;
    } catch (NumberFormatException ex) {
      return false;
    }
  }


  /**
   * test if string data correspond to a national telephone number
   * format: xxxxxxxxxxxxxxxx where x can take value from 0 to 9
   * 
   * @param data
   *          string to be evaluated
   * @return true if string correspond to a national telephone number
   *         format
   */
  public static boolean check_NatPhoneData(String data) {
    // At most MAX_LENGTH (16) characters that parse as a non-negative long; 16 digits always fit
    // in a long, so parseLong cannot overflow on accepted lengths. Example: 0123 passes, -12 fails
    // on sign.
    if (data.length() > MAX_LENGTH) {
      return false;
    }
    try {
      long v = Long.parseLong(data);
      return (v >= 0) && true;
    } catch (NumberFormatException ex) {
      return false;
    }
  }


  /**
   * test if string data correspond to a MAN number format: xxxxxxxx
   * where x can take value from 0 to 9
   * 
   * @param data
   *          string to be evaluated
   * @return true if string is a MAN,right format
   */
  public boolean check_ManData(String data) {
    // Non-numeric or empty text fails parseLong; the number must also lie in 0 to 16777215, so
    // 16777216 fails. No separate length test is made here.
    try {
      long v = Long.parseLong(data);
      return (v >= 0) && (v <= 16777215) && true; // 16777215 = FFFFFF
                                                  // in HEX. Maximum MAN
                                                  // range
    } catch (NumberFormatException ex) {
      return false;
    }
  }


  /**
   * Dispatches to the format check for type and adds one InputError with the matching message when
   * that check fails. Empty text is accepted for every type, emulation accepts only the exact text
   * 99, and any type not listed is checked as a MAN value.
   */
  private void checkData(String data, int type) {
    // do not check empty lines, they are allowed!
    if (!data.equals("")) {
      switch (type) {
      case IP_ADDRESS:
        if (!check_IPData(data)) {
          addError(new InputError(m_bundle.getMessage("error.invalidIp")));
        }
        break;
      case INTER_PHONE:
        if (!check_InterPhoneData(data)) {
          addError(new InputError(m_bundle.getMessage("error.invalidPhone")));
        }
        break;
      case NAT_PHONE:
        if (!check_NatPhoneData(data)) {
          addError(new InputError(m_bundle.getMessage("error.invalidPhone")));
        }
        break;
      case EMUL_BOARD:
        if (!data.equals("99")) {
          addError(new InputError(m_bundle.getMessage("error.invalidEmul")));
        }
        break;
      case MAN:
        if (!check_ManData(data)) {
          addError(new InputError(m_bundle.getMessage("error.invalidMan")));
        }
        break;
      default:
        if (!this.check_ManData(data)) {
          addError(new InputError(m_bundle.getMessage("error.invalidMan")));
        }
        break;
      }
    }
  }


  /**
   * The four modem handlers ignore the event and reconfigure every row for their modem type.
   */
  private void gsmActionPerformed(ActionEvent evt) {
    set_modemType(GSM_GPRS);
  }


  private void pstnActionPerformed(ActionEvent evt) {
    set_modemType(PSTN);
  }


  private void mobitexActionPerformed(ActionEvent evt) {
    set_modemType(MOBITEX);
  }


  private void unknownActionPerformed(ActionEvent evt) {
    set_modemType(UNKNOWN);
  }


  /**
   * Switches the clicked radio's row to international phone format and clears its text, so no
   * value from the previous format remains; a radio found in no row changes nothing.
   */
  private void phoneRadioActionPerformed(ActionEvent evt) {
    JRadioButton source = (JRadioButton) evt.getSource();
    int row = get_radioRow(source);
    if (row != -1) {
      SizeAndCharLimitedTextField field = m_entries.get(row).getField();
      HelpButton helpButton = m_entries.get(row).getHelpButton();
      set_valueType(field, helpButton, m_type.get(row), INTER_PHONE);
      field.setText("");
      field.setEditable(true);
    }
  }


  /**
   * Switches the clicked radio's row to IP format and clears its text; a radio found in no row
   * changes nothing.
   */
  private void ipRadioActionPerformed(ActionEvent evt) {
    JRadioButton source = (JRadioButton) evt.getSource();
    int row = get_radioRow(source);
    if (row != -1) {
      SizeAndCharLimitedTextField field = m_entries.get(row).getField();
      HelpButton helpButton = m_entries.get(row).getHelpButton();
      set_valueType(field, helpButton, m_type.get(row), IP_ADDRESS);
      field.setText("");
      field.setEditable(true);
    }
  }


  /**
   * Emulation rows hold the fixed text 99, the only value checkData accepts for EMUL_BOARD. The
   * text is written after set_valueType, and the field is then made read-only again.
   */
  private void emulRadioActionPerformed(ActionEvent evt) {
    JRadioButton source = (JRadioButton) evt.getSource();
    int row = get_radioRow(source);
    if (row != -1) {
      SizeAndCharLimitedTextField field = m_entries.get(row).getField();
      HelpButton helpButton = m_entries.get(row).getHelpButton();
      set_valueType(field, helpButton, m_type.get(row), EMUL_BOARD);
      field.setText("99");
      field.setEditable(false);
    }
  }



  /**
   * Combine the text field and the help button on one panel.
   */
  private class TextFieldAndHelpButton extends JPanel {
    private static final long serialVersionUID = 1L;

    private SizeAndCharLimitedTextField m_field;
    private HelpButton m_helpButton;


    /**
     * Keeps references to both parts and adds them to this panel, field first and button second;
     * the panel is non-opaque so the row panel behind it shows through.
     */
    public TextFieldAndHelpButton(SizeAndCharLimitedTextField field, HelpButton helpButton) {
      m_field = field;
      m_helpButton = helpButton;

      add(field);
      add(helpButton);
      setOpaque(false);
    }


    public SizeAndCharLimitedTextField getField() {
      return m_field;
    }


    public HelpButton getHelpButton() {
      return m_helpButton;
    }
  }
}
