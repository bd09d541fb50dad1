/*
 * Swing editor for an FtpContactAddress with two mutually exclusive modes chosen by radio buttons.
 * In WAN mode a remote site is picked from a combo box. In direct mode host, port, user and
 * password are typed in. setAddressImpl copies an address into the widgets, getAddressImpl writes
 * the widgets back into m_contactAddress, and checkDataImpl validates only the fields of the
 * active mode. Radio switches, site selection and text edits all report through fireInputChanges.
 * The WAN part is shown only when the factory host offers at least one WAN manager site name.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.ftp.ui;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.border.RoundedLineBorder;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.Utilities.FixedLengthDocument;
import com.lordevik.tt.genSrv.Components.Utilities.JTextFieldEx;
import com.lordevik.tt.genSrv.Services.messageService.tm.ftp.FtpContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.ui.AbstractContactAddressGUISwing;
import com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressFactoryHost;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class FtpContactAddressSwing extends AbstractContactAddressGUISwing<FtpContactAddress>
{
  /**
   * Holds the WAN-mode widgets (short help label, WAN radio, site row), so the whole section can
   * be hidden at once.
   */
  private JPanel m_jpFtpWanMan = new JPanel();

  /**
   * Root panel handed to the base class through getParametersComponent.
   */
  private JPanel m_ftpPanel = new JPanel();
  private JTextField m_hostField = new JTextFieldEx(200, 30);
  private JTextField m_portField = new JTextFieldEx(5);
  private JTextField m_userField = new JTextFieldEx(50, 30);
  private JPasswordField m_psswdField = new JPasswordField(20);
  private JComboBox m_jcbWanMgrSite = new JComboBox();

  private JRadioButton m_wanCheckBox;
  private JRadioButton m_directCheckBox;
  /**
   * Standard FTP control port; it fills the port field in WAN mode and replaces an empty port
   * field in getAddressImpl.
   */
  private int m_DefaultPort = 21;

  // I18N properties
  private static final String I18N_ERROR_HOST = "msgErrorHost";
  /**
   * Bundle keys that initErrorsImpl resolves into the InputError messages below.
   */
  private static final String I18N_ERROR_LOGIN = "msgErrorLogin";
  private static final String I18N_ERROR_PSSWD = "msgErrorPsswd";
  private static final String I18N_ERROR_HOSTNAME = "msgErrorHostName";
  private static final String I18N_ERROR_PORT = "msgErrorPort";
  private static final String I18N_ERROR_INT = "msgErrorInteger";

  /**
   * Created by initErrorsImpl and added by checkDataImpl when a field fails validation.
   */
  private InputError m_ERROR_PORT;
  private InputError m_ERROR_INT;
  private InputError m_ERROR_HOST;
  private InputError m_ERROR_LOGIN;
  private InputError m_ERROR_PSSWD;
  private InputError m_ERROR_HOSTNAME;

  private JPanel m_hostPanel;

  public FtpContactAddressSwing(IContactAddressFactoryHost host)
  {
    init(host);
  }

  /**
   * Builds the layout: direct fields in a bordered FieldComponentPanel next to a help button, the
   * WAN radio and site row stacked above them, and the direct radio between the two.
   */
  protected void implInit()
  {

    JPanel directFields = new JPanel(new BorderLayout());
    directFields.setOpaque(false);
    Row rowFields = new Row();
    directFields.add(rowFields, BorderLayout.BEFORE_LINE_BEGINS);
    FieldComponentPanel fieldPanel = new FieldComponentPanel(getBundle());
    rowFields.addInsets(20);
    rowFields.add(fieldPanel);
    rowFields.addInsets(10);
    rowFields.add(buildHelpButton("msgHelpFieldsTitle", "msgHelpFields"));

    fieldPanel.setOpaque(false);
    fieldPanel.setBorder(new CompoundBorder(new RoundedLineBorder(), new EmptyBorder(3, 20, 3, 20)));

    fieldPanel.addField("msgFtpHosttLabel", m_hostField);

    fieldPanel.addField("msgFtpPortLabel", m_portField);
    fieldPanel.addField("msgFtpUserLabel", m_userField);
    fieldPanel.addField("msgFtpPsswdLabel", m_psswdField);
    // The password field gets a FixedLengthDocument(20) in place of its default document.
    m_psswdField.setDocument(new FixedLengthDocument(20));

    m_wanCheckBox = getBundle().translate(new JRadioButton("msgFtpBoxText"));
    m_wanCheckBox.setOpaque(false);
    // Fields become editable when the WAN radio is deselected, that is, when direct mode takes
    // over.
    m_wanCheckBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        setComponentsEditable(e.getStateChange() == ItemEvent.DESELECTED);
        fireInputChanges();
      }
    });
    m_directCheckBox = getBundle().translate(new JRadioButton("msgFtpBoxDirect"));

    m_directCheckBox.setOpaque(false);
    // Since the ButtonGroup deselects one radio and selects the other, one switch runs both
    // listeners, each with the same editable value, and fireInputChanges is called twice.
    m_directCheckBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        setComponentsEditable(e.getStateChange() == ItemEvent.SELECTED);
        fireInputChanges();
      }
    });

    ButtonGroup bg = new ButtonGroup();
    bg.add(m_directCheckBox);
    bg.add(m_wanCheckBox);

    m_hostPanel = new JPanel(new BorderLayout());
    m_hostPanel.setOpaque(false);

    Row row = new Row();

    // Reacting only to SELECTED avoids a second notification for the item being deselected.
    m_jcbWanMgrSite.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
          fireInputChanges();
        }
      }
    });
    row.addInsets(20);
    row.add(getBundle().translate(new JLabel("msgFtpHostNameLabel")));
    row.addInsets(10);
    row.add(m_jcbWanMgrSite);

    m_hostPanel.add(row, BorderLayout.CENTER);

    m_jpFtpWanMan.setLayout(new StackLayout());
    m_jpFtpWanMan.add(m_messageBundle.translate(new JLabel("msgFtpShortHelp")));
    m_jpFtpWanMan.add(m_wanCheckBox);
    m_jpFtpWanMan.add(m_hostPanel);

    m_ftpPanel.setLayout(new StackLayout());
    m_ftpPanel.setOpaque(false);

    m_ftpPanel.add(m_jpFtpWanMan);
    m_ftpPanel.add(Box.createRigidArea(new Dimension(1, 8)));
    m_ftpPanel.add(m_directCheckBox);
    m_ftpPanel.add(directFields);

    // The initial state has the direct fields editable and the combo disabled, even though neither
    // radio is selected yet.
    initWanManager();
    setComponentsEditable(true);
  }

  /**
   * Refills the combo from the host's site names on every call, so the list is fresh each time an
   * address is loaded. An empty list hides both radios and the WAN section, leaving only the
   * direct fields.
   */
  private void initWanManager()
  {
    m_jcbWanMgrSite.removeAllItems();
    if (getHost().getWanManHostSiteNames().isEmpty())
    {
      m_wanCheckBox.setVisible(false);
      m_directCheckBox.setVisible(false);
      m_hostPanel.setVisible(false);
      m_jpFtpWanMan.setVisible(false);
    }
    else
    {
      m_jpFtpWanMan.setVisible(true);
      m_wanCheckBox.setVisible(true);
      m_directCheckBox.setVisible(true);
      m_hostPanel.setVisible(true);
      for (Iterator it = getHost().getWanManHostSiteNames().iterator(); it.hasNext();)
      {
        m_jcbWanMgrSite.addItem(it.next());
      }
    }
  }

  /**
   * true means direct mode: text fields are editable and enabled and the site combo is disabled;
   * false inverts all of these.
   */
  private void setComponentsEditable(boolean bool)
  {
    m_hostField.setEditable(bool);
    m_portField.setEditable(bool);
    m_userField.setEditable(bool);
    m_psswdField.setEditable(bool);
    m_jcbWanMgrSite.setEnabled(!bool);

    m_hostField.setEnabled(bool);
    m_portField.setEnabled(bool);
    m_userField.setEnabled(bool);
    m_psswdField.setEnabled(bool);
    m_jcbWanMgrSite.setEnabled(!bool);
  }

  protected JComponent getParametersComponent()
  {
    return m_ftpPanel;
  }

  /**
   * A non-null host site selects WAN mode. If that site is not among the combo's items, a
   * non-editable JComboBox keeps its current selection.
   */
  protected void setAddressImpl(FtpContactAddress address)
  {
    initWanManager();
    if (address.getHostSite() != null)
    {
    	m_wanCheckBox.setSelected(true);
      m_jcbWanMgrSite.setSelectedItem(address.getHostSite());
      m_hostField.setText("");
      // The direct fields are cleared but the port shows 21, so switching to direct mode starts
      // from the default port.
      m_portField.setText(Integer.valueOf(m_DefaultPort).toString());
      m_userField.setText("");
      m_psswdField.setText("");
      setComponentsEditable(false);
    }
    else
    {
    	m_directCheckBox.setSelected(true);
      m_hostField.setText(address.getHost());
      m_portField.setText(Integer.valueOf(address.getPort()).toString());
      m_userField.setText(address.getUser());
      m_psswdField.setText(address.getPasswd());
      setComponentsEditable(true);
    }
  }

  /**
   * WAN mode stores the site and blanks host, user and password, leaving the port as it was.
   * Direct mode clears the site to null, which is how FtpContactAddressGuiContext and
   * TestFtpUtilities recognize direct settings. In direct mode an empty port becomes 21, and
   * non-numeric text throws NumberFormatException from Integer.valueOf.
   */
  protected void getAddressImpl()
  {
    if (m_wanCheckBox.isSelected())
    {
      String site = (String)m_jcbWanMgrSite.getSelectedItem();
      m_contactAddress.setHostSite(site);
      m_contactAddress.setHost("");
      m_contactAddress.setUser("");
      m_contactAddress.setPasswd("");
    }
    else
    {
      m_contactAddress.setHost(m_hostField.getText());
      m_contactAddress.setUser(m_userField.getText());
      m_contactAddress.setPasswd(new String(m_psswdField.getPassword()));
      m_contactAddress.setHostSite(null);
      if (m_portField.getText() == null || m_portField.getText().equals(""))
        m_contactAddress.setPort(m_DefaultPort);
      else
        m_contactAddress.setPort(Integer.valueOf(m_portField.getText()).intValue());
    }
  }

  /**
   * All four direct fields share m_docListener; the site combo reports through its own item
   * listener instead.
   */
  protected void addComponentListenerImpl()
  {
    m_hostField.getDocument().addDocumentListener(m_docListener);
    m_userField.getDocument().addDocumentListener(m_docListener);
    m_psswdField.getDocument().addDocumentListener(m_docListener);
    m_portField.getDocument().addDocumentListener(m_docListener);
  }

  protected void initErrorsImpl()
  {
    m_ERROR_PORT = new InputError(getMessage(I18N_ERROR_PORT));
    m_ERROR_INT = new InputError(getMessage(I18N_ERROR_INT));
    m_ERROR_HOST = new InputError(getMessage(I18N_ERROR_HOST));
    m_ERROR_LOGIN = new InputError(getMessage(I18N_ERROR_LOGIN));
    m_ERROR_PSSWD = new InputError(getMessage(I18N_ERROR_PSSWD));
    m_ERROR_HOSTNAME = new InputError(getMessage(I18N_ERROR_HOSTNAME));
  }

  /**
   * In direct mode "70000" adds the port error, and "abc" or empty text adds the integer error,
   * even though getAddressImpl would map empty text to 21. Host and user must be non-blank after
   * trimming, while the password only has to be non-empty. In WAN mode only the selected site name
   * is checked, and it must be non-blank.
   */
  protected void checkDataImpl()
  {
    if (!m_wanCheckBox.isSelected())
    {

      try
      {
        int port = Integer.parseInt(m_portField.getText());
        if (port > 65535) addError(m_ERROR_PORT);
      }
      catch (NumberFormatException e)
      {
        addError(m_ERROR_INT);
      }
      if (m_hostField.getText() == null || m_hostField.getText().trim().equals("")) addError(m_ERROR_HOST);
      if (m_userField.getText() == null || m_userField.getText().trim().equals("")) addError(m_ERROR_LOGIN);
      if (m_psswdField.getPassword() == null || m_psswdField.getPassword().length == 0) addError(m_ERROR_PSSWD);
    }
    else
    {
      String siteName = (String)m_jcbWanMgrSite.getSelectedItem();
      if (siteName == null || siteName.trim().equals(""))
      {
        addError(m_ERROR_HOSTNAME);
      }
    }
  }

}
