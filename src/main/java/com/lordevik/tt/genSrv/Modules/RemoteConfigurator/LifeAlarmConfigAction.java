package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingWarningMess;
import com.lordevik.tt.genSrv.Components.UIUtilities.BackgroundImageLabel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.JSplitPaneI18N;
import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.TimestampSingleValueType;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * LifeAlarmConfigAction is a class in which you can queue life alarm configuration for treeMembers launch it in the menu.
 */

public class LifeAlarmConfigAction extends ActionHandler implements ConfigValidable {

  private static final long serialVersionUID = 7337743315647499683L;

  /** Remote configurator module reference */
  private PkfModuleApplet m_moduleApplet;

  /** Component identifiers */

  private static final String IDI18N_MNU_LABEL = "LifeAlarmConfigAction.mnuLife";
  private static final String IDI18N_MODE = "LifeAlarmConfigAction.mode";
  private static final String IDI18N_FREQUENCY = "LifeAlarmConfigAction.frequency";
  private static final String IDI18N_BEGIN_DATE_AND_TIME = "LifeAlarmConfigAction.begindateAndTime";
  private static final String IDI18N_END_DATE_AND_TIME = "LifeAlarmConfigAction.enddateAndTime";
  private static final String IDI18N_QUEUE_BUTTON = "LifeAlarmConfigAction.buttons.queue";
  private static final String IDI18N_CLEAR_BUTTON = "LifeAlarmConfigAction.buttons.clear";
  private static final String IDI18N_APPLICATION_DATE_TITLE = "LifeAlarmConfigAction.applicationDateTitle";
  private static final String IDI18N_APPLICATION_DATE_LABEL = "LifeAlarmConfigAction.applicationDateLabel";
  private static final String IDI18N_LIFE_ALARM = "LifeAlarmConfigAction.lifealarm";

  private static final String IDI18N_BLUE_BAR = "LifeAlarmConfigAction.panels.bluebar";
  private static final String IDI18N_BLUE_BAR_TITLE = "LifeAlarmConfigAction.panels.download";

  private static final String IDI18N_BEGIN_DATE = "LifeAlarmConfigAction.errors.beginlifeAlarmDateInvalid";
  private static final String IDI18N_END_DATE = "LifeAlarmConfigAction.errors.endlifeAlarmDateInvalid";
  private static final String IDI18N_APPLICATION_DATE = "LifeAlarmConfigAction.errors.applicationDateInvalid";

  /** Remote configurator host context */
  private RemoteConfiguratorHostContext m_host;

  /** Menu container */
  private MenuContainer m_menu;

  private JSplitPaneI18N m_splitPanel;

  // form elements
  /** Sms data mode */
  private JSpinner m_smsDataMode;

  /** frequency */
  private JSpinner m_frequency;

  /** Begin date and time */
  private JDateAndTimeEditor m_beginDateAndTime;
  /** end date and time */
  private JDateAndTimeEditor m_endDateAndTime;
  /** application date field */
  private JDateAndTimeEditor m_applicationDate;

  /** main dialog used by this action */
  private JDialog dialog;

  /** Master tree pane */
  private MasterPane m_masterPane;

  /**
   * One id for the whole life of this action, shared by invoke, pause and resume so they all refer
   * to the same running task.
   */
  private String m_actionId = WaitingActionController.getUniqueActionId();

  public LifeAlarmConfigAction(PkfModuleApplet module, int accessLevel) throws Exception {
    super(module, IDI18N_MNU_LABEL, accessLevel);

    m_moduleApplet = module;
    // The module passed in must also implement RemoteConfiguratorHostContext, or this cast throws.
    m_host = (RemoteConfiguratorHostContext) module;
    initMenu();
    boolean isExpertMode = ((SelririaLoginContext) Main.g_login).isExpertMode();

    JPanel selector = new JPanel();
    selector.setLayout(new BorderLayout());

    // Build master pane
    boolean showLeafInformations = true;
    m_masterPane = new MasterPane(false, showLeafInformations, m_moduleApplet, new TreeStatusRenderer(m_host));
    m_masterPane.addTreePane("park", "PARK", false, isExpertMode);
    m_masterPane.setTreePaneNumber(0);
    selector.add(m_masterPane, BorderLayout.CENTER);

    m_splitPanel = new JSplitPaneI18N();
    m_splitPanel.setLeftComponent(selector);
    // getRightPanel creates the date editors and spinners, so it must run before any handler or
    // LifeAlarmCalculation reads them.
    m_splitPanel.setRightComponent(getRightPanel());
    m_splitPanel.setDividerLocation(200);
    m_masterPane.setBackgroundColor(ColorUtils.IVORY);

  }

  /** Builds the top panel (the blue bar with 'download' message)
   * @return the built panel */
  private JLabel getTopPanel() {
    Icon icon = m_host.getImage(IDI18N_BLUE_BAR);
    JLabel topLabel = new BackgroundImageLabel(m_host.getMessage(IDI18N_BLUE_BAR_TITLE), icon);
    topLabel.setFont(new Font(topLabel.getFont().getFontName(), Font.BOLD, 12));

    return topLabel;
  }

  /** Builds the right panel (used only by this class)
   * @return The right panel */
  private JComponent getRightPanel() {

    JPanel rightPanel = new JPanel(new BorderLayout());

    rightPanel.add(getDateApplicationPanel(), BorderLayout.NORTH);
    rightPanel.add(getConfigPanel(), BorderLayout.CENTER);
    rightPanel.add(getButtonPanel(), BorderLayout.SOUTH);

    rightPanel.setBorder(BorderFactory.createEtchedBorder());

    JPanel m_globalPanel = new JPanel(new BorderLayout());
    m_globalPanel.add(getTopPanel(), BorderLayout.NORTH);
    m_globalPanel.add(rightPanel, BorderLayout.CENTER);

    return m_globalPanel;
  }

  private FieldComponentPanel getConfigPanel() {
    FieldComponentPanel configPanel = new FieldComponentPanel(m_host.getMessageBundle());
    configPanel.add(getfrequencyPanel());

    configPanel.add(getDateAndTimePanel());
    configPanel.add(getSmsDataModePanel());
    return configPanel;
  }

  private Component getDateApplicationPanel() {
    // necessary to translate the property
    LabeledComponentPanel m_dateApplicationPanel = new LabeledComponentPanel(m_host
        .getMessage(IDI18N_APPLICATION_DATE_TITLE));
    m_applicationDate = new JDateAndTimeEditor(0);

    m_dateApplicationPanel.addField(m_host.getMessage(IDI18N_APPLICATION_DATE_LABEL), m_applicationDate);

    return m_dateApplicationPanel;
  }

  private JPanel getSmsDataModePanel() {
    // Values from 1 to 255, starting at 1.
    SpinnerNumberModel smsDataModeModel = new SpinnerNumberModel(1, 1, 255, 1);
    m_smsDataMode = new JSpinner(smsDataModeModel);
 // sms data field disabled by default
    m_smsDataMode.setEnabled(false);
    FieldComponentPanel modeSmsDataPanel = new FieldComponentPanel(m_host.getMessageBundle());
    modeSmsDataPanel.addField(IDI18N_MODE, m_smsDataMode);
    JCheckBox checkBox = new JCheckBox();
    checkBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        smsDataModeCheck();
      }
    });

    JPanel smsPanel = new JPanel();
    smsPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
    smsPanel.add(checkBox);
    smsPanel.add(modeSmsDataPanel);
    return smsPanel;
  }

  /** Toggle the sms data mode field
   */
  private void smsDataModeCheck() {
    m_smsDataMode.setEnabled(!m_smsDataMode.isEnabled());
  }

  /** Get the datetime panel
   * @return The panel built
   */
  private JPanel getDateAndTimePanel() {
    // Begin date and time
    m_beginDateAndTime = new JDateAndTimeEditor(1);

    // End date and time
    m_endDateAndTime = new JDateAndTimeEditor(1);

    // Disabled along with the frequency; frequencyCheck enables all three together.
    m_beginDateAndTime.setEnabled(false);
    m_endDateAndTime.setEnabled(false);

    FieldComponentPanel lifeAlarmPanel = new FieldComponentPanel(m_host.getMessageBundle());
    lifeAlarmPanel.addField(IDI18N_BEGIN_DATE_AND_TIME, m_beginDateAndTime);
    lifeAlarmPanel.addField(IDI18N_END_DATE_AND_TIME, m_endDateAndTime);
    JLabel lifeAlarmLabel = m_host.getMessageBundle().translate(new JLabel(IDI18N_LIFE_ALARM));
    JPanel lifePanel = new JPanel();
    lifePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
    lifePanel.add(Box.createRigidArea(new Dimension(20, 0)));
    lifePanel.add(lifeAlarmLabel);

    JPanel lifesAlarmsPanel = new JPanel();
    lifesAlarmsPanel.setLayout(new BoxLayout(lifesAlarmsPanel, BoxLayout.Y_AXIS));
    lifesAlarmsPanel.setAlignmentX(I18NUtils.returnComponentLeadingAlignment(lifePanel));
    lifesAlarmsPanel.add(lifePanel);
    JPanel descLifeAlarm = new JPanel();
    descLifeAlarm.setLayout(new FlowLayout(FlowLayout.LEADING));
    descLifeAlarm.add(Box.createRigidArea(new Dimension(40, 0)));
    descLifeAlarm.add(lifeAlarmPanel);
    lifesAlarmsPanel.add(descLifeAlarm);

    return lifesAlarmsPanel;
  }

  /** get the spinner panel
   * @return The panel
   */

  private JPanel getfrequencyPanel() {
    // spinner
    SpinnerNumberModel frequencyModel = new SpinnerNumberModel(24, 0, 240, 24);
    m_frequency = new JSpinner(frequencyModel);
    m_frequency.setEnabled(false);
    FieldComponentPanel frequencyPanel = new FieldComponentPanel(m_host.getMessageBundle());
    frequencyPanel.addField(IDI18N_FREQUENCY, m_frequency);
    JCheckBox frequencyCheckBox = new JCheckBox();

    frequencyCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frequencyCheck();
      }

    });

    JPanel frequencyLifePanel = new JPanel();
    frequencyLifePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
    frequencyLifePanel.add(frequencyCheckBox);
    frequencyLifePanel.add(frequencyPanel);
    return frequencyLifePanel;
  }

  /**
   * Each click flips all three fields, so they only stay in step if none is enabled or disabled
   * elsewhere.
   */
  protected void frequencyCheck() {
    m_frequency.setEnabled(!m_frequency.isEnabled());
    m_beginDateAndTime.setEnabled(!m_beginDateAndTime.isEnabled());
    m_endDateAndTime.setEnabled(!m_endDateAndTime.isEnabled());
  }

  private JPanel getButtonPanel() {

    JPanel buttonPanel = new JPanel();
    // build the buttons
    JButton m_queueButton = new JButton(IDI18N_QUEUE_BUTTON);
    m_host.getMessageBundle().translate(m_queueButton);
    JButton m_clearButton = new JButton(IDI18N_CLEAR_BUTTON);
    m_host.getMessageBundle().translate(m_clearButton);

    buttonPanel.add(m_queueButton);
    buttonPanel.add(m_clearButton);

    m_queueButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        queueButtonPressed();
      }
    });

    m_clearButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clearButtonPressed();
      }
    });

    return buttonPanel;
  }

  private void clearButtonPressed() {
    // Only hides the dialog; the form values stay as they are for the next opening.
    dialog.setEnabled(false);
    dialog.setVisible(false);

  }

  private void queueButtonPressed() {

    WaitingActionController.invoke(m_actionId, new IPerformingAction() {
      public void performAction() {

        m_host.setMessage("message.updatemodel");

        // The dialog is hidden before the work starts, so the form cannot be edited while configs
        // are queued.
        dialog.setEnabled(false);
        dialog.setVisible(false);

        // get the trees
        List<Member> members = m_masterPane.getCheckedElements(Device.class);
        // Pause the action (if the user insert wrong data)
        WaitingActionController.pause(m_actionId);
        // check all validation process
        if (ConfigSubSetValidation.isValidParameters(members, m_host, LifeAlarmConfigAction.this) == false) {
          m_host.clearMessage();
          return;
        }
        // resume the action
        WaitingActionController.resume(m_actionId);
        // prepare the lifeAlarm configuration
        LifeAlarmCalculation lifeAlarmCalculation = new LifeAlarmCalculation();
        // One-based position of the device in the checked list, used by LifeAlarmCalculation to
        // give each device its own start slot.
        int range = 1;

        for (Iterator<Member> iter = members.iterator(); iter.hasNext();) {
          m_host.setMessage("message.saveandqueueconfig");
          Device element = (Device) iter.next();
          Park park = null;
          // retrieve park
          try {

            GlobalCache cache = GlobalCache.getInstance();

            park = cache.getParkForMember(element);
          } catch (TreeHandlerException e1) {
            debug(e1.getMessage(), Log.EXCEPTION, LifeAlarmConfigAction.this);
          } catch (AbortedRequestException e1) {
            debug(e1.getMessage(), Log.EXCEPTION, LifeAlarmConfigAction.this);
          } catch (Exception e1) {
            debug(e1.getMessage(), Log.EXCEPTION, LifeAlarmConfigAction.this);
          }
          List<Member> deviceMenbers = new ArrayList<Member>();
          deviceMenbers.add(element);

          try {

            // Devices whose park could not be found are skipped, but range still advances below,
            // so the other devices keep their slots.
            if (null != park) {
              m_host.saveAndQueueConfigSubSet(m_actionId, deviceMenbers, getConfigSubSet(lifeAlarmCalculation, range,
                  Integer.valueOf(park.getId())), !iter.hasNext() || members.size() == 1);
            }
          } catch (OldDataException oldDataEx) {
            // pause the action
            WaitingActionController.pause(m_actionId);
            // show dialog box
            PollingWarningMess.getInstance().showMessageDialog(m_moduleApplet);
          } catch (Exception e) {
            debug(e.getMessage(), Log.EXCEPTION, LifeAlarmConfigAction.this);
          }

          // Incremented for every device, queued or not.
          range++;
        }
        m_host.clearMessage();
      }
    }, "WAC_queueLifeAlarm");
  }

  /** Get the configuration of lifealarm
   * @param lifeAlarmCalculation
   * @param range
   * @param elementId
   * @return ConfigSubSet
   * @throws Exception
   */
  private ConfigSubSet getConfigSubSet(LifeAlarmCalculation lifeAlarmCalculation, int range, Integer elementId)

  throws Exception {
    Date applicationDate = m_applicationDate.getDate();
    // The application date is shifted to server constant time using the park id, so devices in
    // different parks may get different server timestamps.
    ConfigSubSet configsubSet = new ConfigSubSet(applicationDate, new Timestamp(TimeShiftContext.toServerConstantTime(
        applicationDate.getTime(), elementId)), Main.g_login.getUserName());

    // sms data mode
    ISimpleConfig smsDataModeConfig = getSMSDataModeConfig(elementId);

    if (smsDataModeConfig != null) {
      configsubSet.addConfig(smsDataModeConfig);
    }

    // life alarm
    if (m_beginDateAndTime.isEnabled() && m_endDateAndTime.isEnabled() && m_frequency.isEnabled()) {
      // The slot is computed only when the frequency and both dates are enabled; frequencyCheck
      // toggles all three together, so they are on or off as a set.
      long heure = lifeAlarmCalculation.calculate(range);
      ISimpleConfig lifeAlarmConfig = getLifeAlarmConfig(heure, elementId);
      if (lifeAlarmConfig != null) {
        configsubSet.addConfig(lifeAlarmConfig);
      }
    }

    // convert to server time
    configsubSet.toServerTime();
    return configsubSet;

  }

  /** Initialize the menu for the host application
   */
  private void initMenu() {
    m_menu = new MenuContainer(IDI18N_MNU_LABEL);
    m_menu.addAction(this);
  }

  /**
   * @return a list of actions to add to a menu.
   */
  public Collection<Action> getActionForMenu() {
    // Built lazily in case the menu is requested before the constructor has set it.
    if (m_menu == null) {
      initMenu();
    }
    return m_menu.getActionCollection();
  }

  public void actionPerformed(ActionEvent evt) {

    debug("Life alarm configuration ", Log.DEBUG_METHOD, this);
    // Instantiate dialog box
    dialog = new JDialog(getApplicationFrame(), getMessage(IDI18N_MNU_LABEL));
    // A new dialog is created on each call and the same split panel is added to it; a component
    // has only one parent, so it is taken from any previous dialog.
    dialog.getContentPane().add(m_splitPanel);

    Dimension iFrameSize = dialog.getPreferredSize();
    Dimension rootSize = m_moduleApplet.getSize();
    Dimension parentSize = m_moduleApplet.getParent().getSize();

    // Center the dialog in the applet.
    dialog.setBounds((rootSize.width - iFrameSize.width) / 2, (rootSize.height - iFrameSize.height) / 2,
        iFrameSize.width, iFrameSize.height);

    // Center the dialog over the applet within the applet frame.
    Point iFrameCoord = SwingUtilities.convertPoint(m_moduleApplet, 0, 0, m_moduleApplet.getParent());
    int x = (parentSize.width - iFrameSize.width) / 2 + iFrameCoord.x;
    int y = (parentSize.height - iFrameSize.height) / 2 + iFrameCoord.y;

    // Verify dialog fits within the applet.
    int ovrx = x + iFrameSize.width - rootSize.width;
    int ovry = y + iFrameSize.height - rootSize.height;
    // Pulls the dialog back by its overflow past the right or bottom edge and never lets it go
    // negative; a 400-wide dialog at x = 700 in an 1000-wide applet moves back by 100 to x = 600.
    x = Math.max((ovrx > 0) ? x - ovrx : x, 0);
    y = Math.max((ovry > 0) ? y - ovry : y, 0);

    // Update the location of the dialog box.
    dialog.setBounds(x, y, iFrameSize.width, iFrameSize.height);

    // pack runs after setBounds, so the final size is the preferred size while the computed
    // position is kept.
    dialog.pack();
    dialog.setVisible(true);

  }

  private String getMessage(String i18nkey) {
    return m_host.getMessage(i18nkey);
  }

  /** Retrieve the current content of applet as a 'Frame'.
   * 
   * @return [Frame] The content of the applet */
  private Frame getApplicationFrame() {
    return m_moduleApplet.getApplicationFrame();
  }

  /** Send debug information to the application launcher.
   * 
   * @param s : Debug message
   * @param level : Debug message level
   * @param caller : the object that calls this method. */
  public void debug(String s, LogLevel level, Object caller) {
    m_host.debug(s, level, caller);
  }

  public ISimpleConfig getLifeAlarmConfig(long lifealarm, Integer elementId) {

    OnTheFlyConfig config = new OnTheFlyConfig();
    OnTheFlySingleValue valueFrequency = new OnTheFlySingleValue();
    IntegerSingleValueType integerSingleValueType = new IntegerSingleValueType();
    integerSingleValueType.setValueId(21);
    valueFrequency.setType(integerSingleValueType);
    // The spinner model holds Integer values, so the cast and unboxing hold.
    int iFreq = (Integer) m_frequency.getValue();
    valueFrequency.setValue(iFreq);
    config.addSingleValue(valueFrequency);

    OnTheFlySingleValue valueHour = new OnTheFlySingleValue();
    TimestampSingleValueType timestampSingleValueType = new TimestampSingleValueType();
    timestampSingleValueType.setValueId(22);
    valueHour.setType(timestampSingleValueType);
    // lifealarm is the epoch millisecond value returned by LifeAlarmCalculation.calculate.
    valueHour.setValue(new Timestamp(lifealarm));
    config.addSingleValue(valueHour);
    config.setParamType(m_host.getParamType(6));
    config.setElementId(elementId);
    return config;
  }

  public ISimpleConfig getSMSDataModeConfig(Integer elementId) {
    OnTheFlyConfig config = null;
    // The enabled state of the spinner, toggled by its checkbox, is the only flag that decides
    // whether this config is sent.
    if (m_smsDataMode.isEnabled()) {
      config = new OnTheFlyConfig();
      OnTheFlySingleValue valueSmsDataMode = new OnTheFlySingleValue();
      IntegerSingleValueType integerSingleValueType2 = new IntegerSingleValueType();
      integerSingleValueType2.setValueId(9);
      valueSmsDataMode.setType(integerSingleValueType2);
      valueSmsDataMode.setValue(m_smsDataMode.getValue());
      config.addSingleValue(valueSmsDataMode);
      config.setParamType(m_host.getParamType(7));
      config.setElementId(elementId);
    }

    return config;
  }

  /** Renderer specific to horo tree */
  class HoroTreeRenderer extends CheckRenderer {
    private static final long serialVersionUID = -5647592992608168722L;
    /** Horo node icon */
    Icon horo = m_host.getImage("image.horo");
    Icon horoDownloadWaiting = m_host.getImage("image.horo.download.waiting");
    Icon horoDownloadError = m_host.getImage("image.horo.download.error");
    /** Group open icon */
    Icon groupOpen = m_host.getImage("image.group.open");
    /** Group closed icon */
    Icon groupClosed = m_host.getImage("image.group.closed");

    private GlobalCache m_globalCache;

    public HoroTreeRenderer() {
      setOpenIcon(groupOpen);
      setClosedIcon(groupClosed);
      try {
        // If getInstance throws, m_globalCache stays null and only a debug line is written.
        m_globalCache = GlobalCache.getInstance();

      } catch (Exception e) {
        debug("Error while initializing the global cache ", Log.DEBUG_METHOD, this);
      }
    }

    /* (non-Javadoc)
     * @see
     * com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer#getDisplayText(javax.swing.JTree,
     * java.lang.Object, boolean, boolean, boolean, int, boolean) */
    @Override
    protected String getDisplayText(JTree tree, Object value, boolean isSelected, boolean _expanded, boolean _leaf,
        int _row, boolean _hasFocus) {
      // Each tree node's user object must be a DefaultParkMember, or this cast throws.
      DefaultParkMember member = (DefaultParkMember) ((DefaultMutableTreeNode) value).getUserObject();

      return m_globalCache.getLabel(member);
    }

    /* (non-Javadoc)
     * @see
     * javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
     * java.lang.Object, boolean, boolean, boolean, int, boolean) */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
        boolean leaf, int row, boolean _hasFocus) {
      return super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, _hasFocus);
    }
  }

  /** Implementation of the life alarm calculation */
  class LifeAlarmCalculation {
    private long m_beginDate;

    private long m_endDate;

    private List<Member> m_nbPd;
    private boolean m_order = false;

    private long m_endBeginDate;

    private boolean m_bNbPd = false;

    /** Builds lifealarm according to business algo */
    public LifeAlarmCalculation() {

      try {

        // On an invalid date both values stay 0 and the error is only logged; isValid is expected
        // to have rejected such dates earlier.
        m_beginDate = getSecondsOfDate(m_beginDateAndTime.getDate());

        m_endDate = getSecondsOfDate(m_endDateAndTime.getDate());
        m_endBeginDate = 86400;

      } catch (InvalidDateException e) {
        debug(e.getMessage(), Log.EXCEPTION, this);
      }

      // get the members of the destination pd to calculate the starting
      // hour for the
      // configuration

      m_nbPd = m_masterPane.getCheckedElements(Device.class);

      // Decided from the checked devices at construction time; calculate spreads over this count,
      // so it must match the list iterated in queueButtonPressed.
      if (m_nbPd.size() == 1) {
        m_bNbPd = true;
      }

      // Equal begin and end also take the wrap branch, which spreads the devices over a full 86400
      // s day.
      if (m_beginDate >= m_endDate) {
        m_order = true;
      }

    }

    /** Compute local time in seconds on that date
     * 
     * @param date
     * @return local time on that date rounded to nearest integer. Note : Local
     *         time is ranging from 00:00:00 to 23:59:59
     */
    private long getSecondsOfDate(Date date) {

      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      // get local hour values
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      int second = calendar.get(Calendar.SECOND);
      // Seconds since local midnight, from 0 to 86399; 13:45:30 gives 13 * 3600 + 45 * 60 + 30 =
      // 49530. Milliseconds are dropped.
      return hour * 3600 + minute * 60 + second;
    }

    /** Returns the time in milliseconds that should be used in
     * lifealarm configuration for start hour (in milliseconds)
     * of the day.
     * 
     * @param range : The number of the current PD
     * @return The lifealarm configuration hour in UTC time
     */
    public long calculate(int range) {

      try {

        long heure;
        // Worked example with several devices: begin 08:00 (28800 s), end 20:00 (72000 s) and 4
        // checked devices give a quotient of 43200 / 4 = 10800 s, so device range 3 starts 2 *
        // 10800 s = 6 hours after the begin date, at 14:00.
        if (m_bNbPd == false) {
          long quotient;
          if (m_order == false) {
            quotient = (m_endDate - m_beginDate) / m_nbPd.size();
          } else {
            // in this case, the end date is before the beginning date
            // hence, we need to
            // work with the number of hour until midnight and the
            // number of hour in the
            // morning

            quotient = (m_endBeginDate - m_beginDate + m_endDate) / m_nbPd.size();
          }

          // range is 1-based, so the first device always gets the begin date itself and later ones
          // are spaced by whole quotients.
          long plage = quotient * (range - 1);

          long seconds = plage;
          // The offset is added to the full begin timestamp, not to its time of day, so a slot
          // after midnight lands on the following calendar day.
          heure = seconds * 1000 + m_beginDateAndTime.getDate().getTime();
        } else {
          // With a single checked device the begin date is used as is, with no spreading.
          heure = m_beginDateAndTime.getDate().getTime();
        }

        // round up to the next 5 minutes index (heure is in milliseconds)
        long reste = (heure % 300000L);
        if (reste != 0) {
          heure += 300000L - reste;
        }

        return heure;
      } catch (InvalidDateException e) {
        debug(e.getMessage(), Log.EXCEPTION, this);
      }

      // Reached only when a date cannot be read; the caller then gets 0 as the timestamp.
      return 0;
    }
  }

  /** Tell if the life alarm dates and the application date are valid.
   * 
   * @param errors : A list that will contain String errors
   *          message if the object is invalid.
   * @return true if the object is valid.
   */
  public boolean isValid(List<String> errors, List<Member> members) {
    // Every date is checked so all errors are reported together, not just the first.
    try {
      m_beginDateAndTime.getDate();
    } catch (InvalidDateException e) {
      errors.add(getMessage(IDI18N_BEGIN_DATE));
    }
    try {
      m_endDateAndTime.getDate();
    } catch (InvalidDateException e) {
      errors.add(getMessage(IDI18N_END_DATE));
    }
    try {
      m_applicationDate.getDate();
    } catch (InvalidDateException e) {
      errors.add(getMessage(IDI18N_APPLICATION_DATE));
    }

    // Errors already present in the list on entry also make the result false.
    if (!errors.isEmpty()) {
      return false;
    }
    return true;
  }

  /** set the initial dividerposition
   * @param divider
   */
  public void setDividerLocation(int divider) {
    m_splitPanel.setDividerLocation(divider);
  }

  /** @return the divider location */
  public int getDividerLocation() {
    return m_splitPanel.getDividerLocation();
  }
}
