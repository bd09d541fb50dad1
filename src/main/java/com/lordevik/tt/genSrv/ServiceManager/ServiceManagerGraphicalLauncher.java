/*
 * Shows a Swing window that follows a set of remote services as they come up, with two progress
 * bars (initialized and started), a collapsible per-service detail list and buttons that run
 * external commands. The constructor resolves labels and sizes from a translations property
 * reader, keeps defaults for anything it cannot read, then builds the window in jbInit. Services
 * are registered through addService before their serviceInitialized and serviceStarted callbacks,
 * which look up the per-service state by id. The counters drive the bars and the buttons: Stop is
 * enabled once every service is initialized, and once every service has started the progress panel
 * is hidden and the GUI button is enabled.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.IColors;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ServiceManagerGraphicalLauncher implements IServiceManagerGraphicalLauncher, IColors {

  //******************************
  // Constants
  //******************************
  public static final int FRAME_WIDTH = 380;
  /**
   * Pixel sizes kept when the reader has no frameHeight, detailPanelHeight or buttonHeight entry;
   * the frame itself is always set 5 pixels wider than FRAME_WIDTH.
   */
  public static final int DEFAULT_FRAME_HEIGHT = 460;
  public static final int DEFAULT_DETAIL_PANEL_HEIGHT = 170;
  public static final int DEFAULT_BUTTON_HEIGHT = 40;

  /**
   * Keys looked up with getAsLong in the same translations reader as the labels, and the results
   * are narrowed to int.
   */
  public static final String IDINI_FRAME_HEIGHT = "frameHeight";
  public static final String IDINI_DETAIL_PANEL_HEIGHT = "detailPanelHeight";
  public static final String IDINI_BUTTON_HEIGHT = "buttonHeight";

  /**
   * These paths go to ImageIcon(String), which loads them as file paths relative to the process
   * working directory.
   */
  public static final String MAIN_IMAGE_LOCATION = "Images/main.gif";
  public static final String DETAIL_IMAGE_LOCATION = "Images/icon_detail1.gif";
  /**
   * Keys for the captions above the two progress bars, read in jbInit.
   */
  public static final String INITIALIZED = "services.initialized";
  public static final String STARTED = "services.started";
  public static final String GUI_IMAGE_LOCATION = "Images/GUI.gif";
  public static final String STOP_IMAGE_LOCATION = "Images/off.gif";
  public static final String FRAME_IMAGE_LOCATION = "Images/titleIcon.gif";
  public static final String STARTED_IMAGE_LOCATION = "Images/Finish.gif";

  //******************************
  // Graphical components
  //******************************
  private JPanel jRootPanel;
  private JPanel _jProgressPanel;
  private JPanel _jTitlePanel;
  private JPanel jDetailPanel;
  private JPanel jMainDetailPanel;
  private JPanel jInfoPanel;
  private JFrame _rootFrame;
  private JProgressBar _jProgressBarInitStatus;
  private JProgressBar _jProgressBarStartedStatus;
  private JLabel _labelInitialized;
  private JLabel _labelStarted;
  private JLabel _jBackground;
  private JScrollPane jScrollPane1;
  private JLabel jLabel3;
  private JLabel jLabel2;
  private JLabel jLabel1;
  private JLabel jLabel4;
  private JPanel jToolBar;
  private JToggleButton jDetail;
  private JButton jbLaunchGui;
  private JButton jbStop;
  private JLabel jlblInfos;

  //******************************
  // Traductions
  //******************************
  private String _serviceLabel;
  private String _serviceNameLabel;
  private String _initializedLabel;
  private String _startedLabel;
  private String _majInitializedLabel;
  private String _majStartedLabel;
  private String _frameTitle;
  private String _buttonDetailLabel;
  private String _buttonInterfaceLabel;
  private String _buttonStopLabel;
  private String _errorTitle;

  /**
   * When its paired PROPERTY_ key cannot be read, each DEFAULT_ value is kept; the frame title
   * instead comes from the constructor argument, with DEFAULT_FRAME_TITLE when that argument is
   * null.
   */
  public static final String DEFAULT_SERVICE_LABEL = "Service";
  public static final String PROPERTY_SERVICE_LABEL = "label.service";
  public static final String DEFAULT_SERVICE_NAME_LABEL = "Service name";
  public static final String PROPERTY_SERVICE_NAME_LABEL = "label.servicename";
  public static final String DEFAULT_INITIALIZED_LABEL = "initialized";
  public static final String PROPERTY_INITIALIZED_LABEL = "label.initialized";
  public static final String DEFAULT_MAJ_INITIALIZED_LABEL = "Initialized";
  public static final String PROPERTY_MAJ_INITIALIZED_LABEL = "label.initialized.2";
  public static final String DEFAULT_STARTED_LABEL = "started";
  public static final String PROPERTY_STARTED_LABEL = "label.started";
  public static final String DEFAULT_MAJ_STARTED_LABEL = "Started";
  public static final String PROPERTY_MAJ_STARTED_LABEL = "label.started.2";
  public static final String DEFAULT_BUTTON_DETAIL_LABEL = "More";
  public static final String PROPERTY_BUTTON_DETAIL_LABEL = "label.button.detail";
  public static final String DEFAULT_BUTTON_INTERFACE_LABEL = "GUI";
  public static final String PROPERTY_BUTTON_INTERFACE_LABEL = "label.button.interface";
  public static final String DEFAULT_BUTTON_STOP_LABEL = "Stop";
  public static final String PROPERTY_BUTTON_STOP_LABEL = "label.button.stop";
  public static final String DEFAULT_FRAME_TITLE = "Graphical Server Launcher";
  public static final String PROPERTY_FRAME_TITLE = "title.frame";
  public static final String DEFAULT_ERROR_TITLE = "Error message";
  public static final String PROPERTY_ERROR_TITLE = "title.error";

  //******************************
  // Fields
  //******************************
  private int _numberOfServices = 0;
  private int _numberOfInitializedServices = 0;
  private int _numberOfStartedServices = 0;
  /**
   * Each service is worth _extent units on a bar, so a bar's maximum is _extent times the total;
   * with 4 services the maximum is 400, and 2 started services give a value of 200, half full.
   */
  private int _extent = 100; // steps for the progress bars

  /**
   * Holds a ServiceState for each registered service, keyed by its name; filled by addService and
   * read by the initialized and started callbacks.
   */
  protected Hashtable _servicesStates;

  private PropertyReader _traductionsPropertyReader; // contains internationalization info
  private String _guiCommand; // command string to launch the graphical interface
  private String _stopCommand;
  /**
   * Only increaseFrameHeight and increaseFrameWidth use this width and height; the height starts
   * 300 above _initFrameHeight.
   */
  private int _frameHeight;
  private int _frameWidth;
  private int _initFrameHeight;
  private int _detailPanelHeight;
  private int _buttonHeight;
  /**
   * True while the detail panel is shown; displayDetailPanel flips it and allowSystemStart reads
   * it to size the frame.
   */
  boolean detailed = false;

  protected IDebug _debug;

  //******************************
  // Constructor
  //******************************

  public ServiceManagerGraphicalLauncher(int number_of_services, String gui_command, String stop_command, String frameTitle,PropertyReader traductions_reader, IDebug debug) {
      // Set first because every catch block below logs through getDebug().
      setDebug(debug);
    // initiate parameters
    _guiCommand = gui_command;
    _stopCommand = stop_command;
    _traductionsPropertyReader = traductions_reader;
    _numberOfServices = number_of_services;

    _servicesStates = new Hashtable(number_of_services);

    // try to read the labels into the traductions property reader, and put
    // default values if that is not possible.

    _serviceLabel = DEFAULT_SERVICE_LABEL;
    // Each label follows the same pattern: assign the default, then overwrite it from the reader;
    // any exception, such as a missing key, is logged as a warning and leaves the default in
    // place.
    try {
      _serviceLabel = _traductionsPropertyReader.getAsString(PROPERTY_SERVICE_LABEL);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }

    _serviceNameLabel = DEFAULT_SERVICE_NAME_LABEL;
    try {
      _serviceNameLabel = _traductionsPropertyReader.getAsString(PROPERTY_SERVICE_NAME_LABEL);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }

    _initializedLabel = DEFAULT_INITIALIZED_LABEL;
    try {
      _initializedLabel = _traductionsPropertyReader.getAsString(PROPERTY_INITIALIZED_LABEL);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }

    _majInitializedLabel = DEFAULT_MAJ_INITIALIZED_LABEL;
    try {
      _majInitializedLabel = _traductionsPropertyReader.getAsString(PROPERTY_MAJ_INITIALIZED_LABEL);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }

    _startedLabel = DEFAULT_STARTED_LABEL;
    try {
      _startedLabel = _traductionsPropertyReader.getAsString(PROPERTY_STARTED_LABEL);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }

    _majStartedLabel = DEFAULT_MAJ_STARTED_LABEL;
    try {
      _majStartedLabel = _traductionsPropertyReader.getAsString(PROPERTY_MAJ_STARTED_LABEL);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }

    _buttonDetailLabel = DEFAULT_BUTTON_DETAIL_LABEL;
    try {
      _buttonDetailLabel = _traductionsPropertyReader.getAsString(PROPERTY_BUTTON_DETAIL_LABEL);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }

    _buttonInterfaceLabel = DEFAULT_BUTTON_INTERFACE_LABEL;
    try {
      _buttonInterfaceLabel = _traductionsPropertyReader.getAsString(PROPERTY_BUTTON_INTERFACE_LABEL);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }

    _buttonStopLabel = DEFAULT_BUTTON_STOP_LABEL;
    try {
      _buttonStopLabel = _traductionsPropertyReader.getAsString(PROPERTY_BUTTON_STOP_LABEL);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }

    if (frameTitle != null) {
      _frameTitle = frameTitle;
    }
    else {
      _frameTitle = DEFAULT_FRAME_TITLE;

    }

    _errorTitle = DEFAULT_ERROR_TITLE;
    try {
      _errorTitle = _traductionsPropertyReader.getAsString(PROPERTY_ERROR_TITLE);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }

    // Look for frame dimensions
    _initFrameHeight = DEFAULT_FRAME_HEIGHT;
    try {
      // A missing or unreadable value leaves the default height; the long result is cast to int.
      _initFrameHeight = (int) _traductionsPropertyReader.getAsLong(IDINI_FRAME_HEIGHT);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }

    _detailPanelHeight = DEFAULT_DETAIL_PANEL_HEIGHT;
    try {
      _detailPanelHeight = (int) _traductionsPropertyReader.getAsLong(IDINI_DETAIL_PANEL_HEIGHT);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }
    _buttonHeight = DEFAULT_BUTTON_HEIGHT;
    try {
      _buttonHeight = (int) _traductionsPropertyReader.getAsLong(IDINI_BUTTON_HEIGHT);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }

    // initialize the graphical components
    try {
      // Failures while building the window are logged, not rethrown, so the constructor always
      // returns.
      this.jbInit();
    }
    catch (Exception e) {
      getDebug().debug(e,Log.EXCEPTION,this);
    }
  }

  //******************************
  // Public methods
  //******************************

  @Override
  public void addService(AdvancedRemoteService service) {
    // Empty string when no log file can be found for this service.
    String logFile = findLogfileWithService(service);

    // The state object receives the service id, its log path, the detail panel and this launcher.
    ServiceState service_state = new ServiceState(service.getId(), logFile, this.
        jDetailPanel, this);
    _servicesStates.put(service_state.getName(), service_state);
  }

  /**
   * Scans the keys of the service's default property reader for one whose value equals the
   * service's class name, then reads key + ".debug.file.name". Example: if "svc.a" maps to
   * "com.x.MyService" and the service is of that class, the path is read from
   * "svc.a.debug.file.name". Returns "" when the reader cannot be obtained or no key matches.
   */
  private String findLogfileWithService(AdvancedRemoteService service) {
    String className = service.getClass().getName();
    String logFilePath = "";
    Iterator it;

    PropertyReader pr = null;
    try {
      pr = service.getPropertyReader().getDefaultReader();
    }
    catch (IOException ex) {
      getDebug().debug(ex,Log.EXCEPTION,this);
    }
    // Also reached when getDefaultReader threw, since pr then stays null.
    if (pr == null) {
      return logFilePath;
    }

    Set set = pr.getKeys();
    it = set.iterator();
    while(it.hasNext()) {
      String key = (String) it.next();
      // If reading a key or its log key fails, the exception is logged and the scan moves on to
      // the next key, because break is reached only after both reads succeed.
      try {
        String value = pr.getAsString(key);
        if (value.equals(className)) {
          String logKey = key + ".debug.file.name";
          logFilePath = pr.getAsString(logKey);
          break;
        }
      }
      catch (MissingPropertyException mex) {
        getDebug().debug(mex,Log.EXCEPTION,this);
      }
    }
    return logFilePath;
  }

  @Override
  public void serviceInitialized(AdvancedRemoteService service) {
    // if all started services were already initialized, increase the number
    // of services to keep ratio between initialized and started services
    if (_numberOfInitializedServices == _numberOfServices) {
      // Example: with 3 services all initialized, a fourth initialization first raises the total
      // to 4 and both maxima to 400, then moves the count to 4, so the bar reads "4 / 4".
      incrementNumberOfServices();
    }

    // increase the progress bar of 1
    incrementNumberOfInitializedServices();
    // With the default labels the status line reads "Service <id> initialized".
    jlblInfos.setText(_serviceLabel + " " + service.getId() + " " + _initializedLabel);

    // change service label and set initialized state
    try {
      ( (ServiceState) _servicesStates.get(service.getId())).
          setInitialized(true);
    }
    catch (Exception ex) {
      // Also reached when the service was never passed to addService, since the lookup then
      // returns null; the counter has already advanced by this point.
      getDebug().debug(ex,Log.EXCEPTION,this);
    }

    // Stop becomes usable only when the initialized count equals the total.
    if (_numberOfInitializedServices == _numberOfServices) {
      jbStop.setEnabled(true);
    }
  }

  @Override
  public void serviceStarted(AdvancedRemoteService service) {
    // The total is not adjusted here, and allowSystemStart runs only when the started count equals
    // the total exactly.
    incrementNumberOfStartedServices();
    jlblInfos.setText(_serviceLabel + " " + service.getId() + " " + _startedLabel);
    try {
      ServiceState ss = (ServiceState)_servicesStates.get(service.getId());
      ss.setStarted(true);
    }
    catch (Exception ex) {
      getDebug().debug(ex,Log.EXCEPTION,this);
    }


    if (_numberOfStartedServices == _numberOfServices) {
      allowSystemStart();
    }
  }

  /**
   * Puts the window in its finished state: enables the GUI button, hides the info line and
   * progress panel, and resizes. With the default 460 height the frame becomes 385 by 415, plus
   * the detail panel's current height when the detail panel is shown.
   */
  public void allowSystemStart() {
    jbLaunchGui.setEnabled(true);
    jlblInfos.setVisible(false);

    _jProgressPanel.getHeight();
    _jProgressPanel.setVisible(false);

    _rootFrame.setSize(FRAME_WIDTH + 5, _initFrameHeight - 45 + ( (detailed)?jMainDetailPanel.getHeight():0));

    _rootFrame.validate();
  }

  public void incrementNumberOfInitializedServices() {
    _numberOfInitializedServices++;
       // Each initialized service adds 100 units; the text reads like "2 / 5".
       _jProgressBarInitStatus.setValue(_numberOfInitializedServices * 100);
       _jProgressBarInitStatus.setString(_numberOfInitializedServices + " / " + _numberOfServices);
  }

  public void incrementNumberOfStartedServices() {
    _numberOfStartedServices++;
    _jProgressBarStartedStatus.setValue(_numberOfStartedServices * _extent);
    _jProgressBarStartedStatus.setString(_numberOfStartedServices + " / " +_numberOfServices);
  }

  public void incrementNumberOfServices() {
    _numberOfServices++;
    // Both maxima follow the new total, so counts already reached keep their place on the scale.
    _jProgressBarInitStatus.setMaximum(_extent * _numberOfServices);
    _jProgressBarStartedStatus.setMaximum(_extent * _numberOfServices);
  }

  public IDebug getDebug() {
    return _debug;
  }

  public void setDebug(IDebug debug) {
    _debug = debug;
  }

  //******************************
  // Private methods
  //******************************
  private void jbInit() throws Exception {

    try {
      // Tries the Windows look and feel by class name; where that class is unavailable the
      // exception is logged as a warning and the current look stays.
      UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }

    _rootFrame = new JFrame(_frameTitle);

    // Base for increaseFrameHeight; the visible frame size is set separately by displayDetailPanel
    // and allowSystemStart.
    _frameHeight = _initFrameHeight + 300;
    _frameWidth = FRAME_WIDTH;

    jRootPanel = new JPanel();
    _jProgressPanel = new JPanel();
    _jTitlePanel = new JPanel();
    jDetailPanel = new JPanel();
    jMainDetailPanel = new JPanel();
    jInfoPanel = new JPanel();

    _jBackground = new JLabel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();

    jLabel4 = new JLabel();
    jLabel4.setOpaque(false);
    jToolBar = new JPanel();
    jDetail = new JToggleButton();
    jbLaunchGui = new JButton();
    jbStop = new JButton();

    jlblInfos = new JLabel();
    // No layout manager, so every child of the root panel is placed by the setBounds calls below.
    jRootPanel.setLayout(null);

    // Both bars run from 0 to _extent times the service count and show painted text instead of a
    // percentage, starting at "0/N".
    _jProgressBarInitStatus = new JProgressBar(0, _extent * _numberOfServices);

    // set borders
    _jProgressBarInitStatus.setBorder(BorderFactory.createLoweredBevelBorder());
    _jProgressBarInitStatus.setString("0/" + _numberOfServices);
    _jProgressBarInitStatus.setStringPainted(true);

    _jProgressBarStartedStatus = new JProgressBar(0, _extent * _numberOfServices);

    _jProgressBarStartedStatus.setBorder(BorderFactory.createLoweredBevelBorder());
    _jProgressBarStartedStatus.setString("0/" + _numberOfServices);
    _jProgressBarStartedStatus.setStringPainted(true);

    _jProgressPanel.setLayout(new BoxLayout(_jProgressPanel, BoxLayout.Y_AXIS));

    _jBackground.setIcon(new ImageIcon(MAIN_IMAGE_LOCATION));
    jlblInfos.setHorizontalAlignment(SwingConstants.CENTER);
    jlblInfos.setHorizontalTextPosition(SwingConstants.CENTER);
    jlblInfos.setText(" ");
    jlblInfos.setFont(jlblInfos.getFont().deriveFont(Font.BOLD));
    jInfoPanel.setLayout(new FlowLayout());

    _jTitlePanel.setLayout(new BoxLayout(_jTitlePanel, BoxLayout.X_AXIS));
    _jTitlePanel.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel1.setBackground(Color.gray);

    jLabel1.setText(" " +_serviceNameLabel);
    jLabel2.setBackground(Color.gray);
    jLabel2.setText(_majStartedLabel);
    jLabel3.setBackground(Color.gray);
    jLabel3.setText(_majInitializedLabel);

    jLabel1.setFont(jLabel1.getFont().deriveFont(Font.BOLD));
    // The other two headings derive their bold face from jLabel1's font, so all three match.
    jLabel2.setFont(jLabel1.getFont().deriveFont(Font.BOLD));
    jLabel3.setFont(jLabel1.getFont().deriveFont(Font.BOLD));

    jDetailPanel.setLayout(new BoxLayout(jDetailPanel, BoxLayout.Y_AXIS));
    jDetailPanel.setOpaque(false);

    jMainDetailPanel.setLayout(new BorderLayout());
    jMainDetailPanel.setOpaque(false);
    jToolBar.setLayout(new FlowLayout());
    jToolBar.setPreferredSize(new Dimension(FRAME_WIDTH, 50));

    jDetail.setText(_buttonDetailLabel);
    jDetail.setFont(jDetail.getFont().deriveFont(Font.BOLD));

    jDetail.addActionListener(new Launcher_jDetail_actionAdapter(this));
    jDetail.setIcon(new ImageIcon(DETAIL_IMAGE_LOCATION));

    jbLaunchGui.addActionListener(new Launcher_jbLaunchGui_actionAdapter(this));
    jbLaunchGui.setText(_buttonInterfaceLabel);
    jbLaunchGui.setFont(jbLaunchGui.getFont().deriveFont(Font.BOLD));
    jbLaunchGui.setIcon(new ImageIcon(GUI_IMAGE_LOCATION));
    // Both buttons start disabled; serviceInitialized enables Stop and allowSystemStart enables
    // the GUI button.
    jbLaunchGui.setEnabled(false);
    jbStop.addActionListener(new Launcher_jbStop_actionAdapter(this));
    jbStop.setText(_buttonStopLabel);
    jbStop.setEnabled(false);
    jbStop.setFont(jbStop.getFont().deriveFont(Font.BOLD));
    jbStop.setIcon(new ImageIcon(STOP_IMAGE_LOCATION));

    // These two keys fall back to the capitalised initialized and started labels when missing.
    String initializedText = _majInitializedLabel;
    try {
      initializedText = _traductionsPropertyReader.getAsString(INITIALIZED);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }
    String startedText = _majStartedLabel;
    try {
      startedText = _traductionsPropertyReader.getAsString(STARTED);
    }
    catch (Exception ex) {
      getDebug().debug(ex, Log.WARNING, this);
    }
    // The bar captions end with " :".
    _labelInitialized = new JLabel(initializedText + " :");
    _labelStarted = new JLabel(startedText + " :");

    _rootFrame.getContentPane().add(jRootPanel);

    // Fixed vertical bands on the root panel: progress panel at y 222, info line at 307, toolbar
    // at 330, detail area at 387, each FRAME_WIDTH wide except the 300-wide progress panel at x
    // 40.
    jMainDetailPanel.setBounds(0, 387, FRAME_WIDTH, 150);
    jMainDetailPanel.setOpaque(false);

    jLabel1.setOpaque(false);
    jLabel2.setOpaque(false);
    jLabel3.setOpaque(false);

    jRootPanel.add(jMainDetailPanel);

    jToolBar.setBounds(0, 330, FRAME_WIDTH, 45);
    jToolBar.setOpaque(false);
    jDetail.setOpaque(false);
    jbLaunchGui.setOpaque(false);
    jbStop.setOpaque(false);
    jRootPanel.add(jToolBar);

    jInfoPanel.setBounds(0, 307, FRAME_WIDTH, 22);
    jInfoPanel.setOpaque(false);
    jRootPanel.add(jInfoPanel);

    _jProgressPanel.setBounds(40, 222, 300, 100);
    _jProgressPanel.setOpaque(false);
    _jProgressBarInitStatus.setOpaque(false);
    _jProgressBarStartedStatus.setOpaque(false);
    _labelInitialized.setOpaque(false);
    _labelStarted.setOpaque(false);
    jRootPanel.add(_jProgressPanel);

    // Added last so that, under Swing's z-order where earlier children paint on top, the
    // background lies beneath every other panel; those panels are non-opaque so the image shows
    // through.
    _jBackground.setBounds(0, 0, FRAME_WIDTH, 700);
    jRootPanel.add(_jBackground);

    // Each caption sits in a panel capped at 20 pixels high so the vertical BoxLayout does not
    // stretch it, and the matching bar is added right after it.
    JPanel p1 = new JPanel(new BorderLayout());
    p1.add(_labelInitialized, BorderLayout.BEFORE_LINE_BEGINS);
    p1.setOpaque(false);
    p1.setMaximumSize(new Dimension(500, 20));

    _jProgressPanel.add(p1);
    _jProgressPanel.add(_jProgressBarInitStatus);

    JPanel p2 = new JPanel(new BorderLayout());
    p2.add(_labelStarted, BorderLayout.BEFORE_LINE_BEGINS);
    p2.setOpaque(false);
    p2.setMaximumSize(new Dimension(500, 20));
    _jProgressPanel.add(p2);

    _jProgressPanel.add(_jProgressBarStartedStatus);

    // Struts pad the status label on both sides.
    jInfoPanel.add(Box.createHorizontalStrut(50));
    jInfoPanel.add(jlblInfos);
    jInfoPanel.add(Box.createHorizontalStrut(50));

    jToolBar.add(jDetail);
    jToolBar.add(Box.createHorizontalGlue());
    jToolBar.add(jbLaunchGui);
    jToolBar.add(Box.createHorizontalGlue());
    jToolBar.add(jbStop);

    jDetailPanel.setOpaque(false);
    // The rows in jDetailPanel scroll vertically only.
    jScrollPane1 = new JScrollPane(jDetailPanel);
    jScrollPane1.setOpaque(false);
    jScrollPane1.getViewport().setOpaque(false);
    jScrollPane1.getVerticalScrollBar().setOpaque(false);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setPreferredSize(new Dimension(FRAME_WIDTH, 120));

    jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());

    jMainDetailPanel.setOpaque(false);
    // The heading row sits above the scrolling list.
    jMainDetailPanel.add(_jTitlePanel, BorderLayout.NORTH);
    jMainDetailPanel.add(jScrollPane1, BorderLayout.CENTER);
    _jTitlePanel.setOpaque(false);

    // Column widths: name 150, initialized and started 80 each; equal preferred, minimum and
    // maximum sizes keep BoxLayout from resizing them.
    Dimension d1 = new Dimension(150, 17);
    Dimension d23 = new Dimension(80, 17);

    jLabel1.setPreferredSize(d1);
    jLabel2.setPreferredSize(d23);
    jLabel3.setPreferredSize(d23);

    jLabel1.setMaximumSize(d1);
    jLabel2.setMaximumSize(d23);
    jLabel3.setMaximumSize(d23);

    jLabel1.setMinimumSize(d1);
    jLabel2.setMinimumSize(d23);
    jLabel3.setMinimumSize(d23);

    // Column order is name, initialized (jLabel3), started (jLabel2), then the empty jLabel4.
    _jTitlePanel.add(jLabel1);
    _jTitlePanel.add(jLabel3);
    _jTitlePanel.add(jLabel2);
    _jTitlePanel.add(jLabel4);

    // The packed size is replaced right away by the size set in displayDetailPanel.
    _rootFrame.pack();

    // Detect screen position
    int screen_width = (int) Toolkit.getDefaultToolkit().getScreenSize().
        getWidth();
    int screen_height = (int) Toolkit.getDefaultToolkit().getScreenSize().
        getHeight();

    // Centres the window, lifting it by half the detail panel height as well; on a 1920 by 1080
    // screen with defaults, x = 960 - 190 = 770 and y = 540 - 230 - 85 = 225.
    int frame_position_width = (screen_width / 2) - (FRAME_WIDTH / 2);
    int frame_position_height = (screen_height / 2) - (_initFrameHeight / 2) - (_detailPanelHeight / 2);

    // Set to true so the toggle below turns it false: the window opens with the detail panel
    // hidden, 385 by 410 with the default height.
    detailed = true;
    this.displayDetailPanel();

    // Set the frame postion on the center of the screen
    _rootFrame.setLocation(frame_position_width, frame_position_height);
    _rootFrame.setVisible(true);
    _rootFrame.setResizable(false);
    // The title bar's close button does nothing; no window listener is added here.
    _rootFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    try {
      // An icon that fails to load is logged as a warning and does not stop start-up.
      _rootFrame.setIconImage(new ImageIcon(FRAME_IMAGE_LOCATION).getImage());
    }
    catch (Exception ex) {
      getDebug().debug(ex,Log.WARNING,this);
    }
  }

  /**
   * Flips the detail panel: collapsed height is _initFrameHeight - 50 (410 by default), expanded
   * is _initFrameHeight + 112 (572), width FRAME_WIDTH + 5 in both.
   */
  public void displayDetailPanel() {
    jMainDetailPanel.setVisible(!detailed);
    detailed = !detailed;
    _rootFrame.setSize(FRAME_WIDTH + 5, ( (!detailed) ? _initFrameHeight - 50 : _initFrameHeight + 112));
    _rootFrame.validate();
  }

  public void launchGUI() {
    try {
      // Passing a null environment makes the child process inherit this one's, and the command
      // string is split on whitespace. After a successful start the window is iconified; on
      // failure the exception text is shown in an error dialog titled _errorTitle.
      Runtime.getRuntime().exec(_guiCommand, null);
      getDebug().debug("Executing command : " + _guiCommand,Log.DEBUG,this);
      _rootFrame.setState(Frame.ICONIFIED);
    }
    catch (Exception ex) {
      getDebug().debug(ex,Log.EXCEPTION,this);
      JOptionPane.showMessageDialog(_rootFrame.getOwner(), ex.toString(),
                                    _errorTitle, JOptionPane.ERROR_MESSAGE);
    }
  }

  public void launchStopInterface() {
    try {
      // Same flow as launchGUI, using the stop command.
      Runtime.getRuntime().exec(_stopCommand, null);
      getDebug().debug("Executing command : " + _stopCommand,Log.DEBUG,this);
      _rootFrame.setState(Frame.ICONIFIED);
    }
    catch (Exception ex) {
      getDebug().debug(ex,Log.EXCEPTION,this);
      JOptionPane.showMessageDialog(_rootFrame.getOwner(), ex.toString(),
                                    _errorTitle, JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Adds to the stored height; the frame is resized only while jDetailPanel is visible, otherwise
   * only the stored value changes.
   */
  public void increaseFrameHeight(int value) {
    _frameHeight += value;
    if (jDetailPanel.isVisible()) {
      _rootFrame.setSize(_frameWidth, _frameHeight);

    }
  }

  /**
   * Same as increaseFrameHeight, for the stored width.
   */
  public void increaseFrameWidth(int value) {
    _frameWidth += value;
    if (jDetailPanel.isVisible()) {
      _rootFrame.setSize(_frameWidth, _frameHeight);

    }
  }

  /**
   * Called for the jDetail toggle, whose listener is built in jbInit with this instance.
   */
  void jDetail_actionPerformed(ActionEvent e) {
    this.displayDetailPanel();
  }

  /**
   * Called for the GUI button, whose listener is built in jbInit with this instance.
   */
  void jbLaunchGui_actionPerformed(ActionEvent e) {
    this.launchGUI();
  }

  /**
   * Called for the Stop button, whose listener is built in jbInit with this instance.
   */
  void jbStop_actionPerformed(ActionEvent e) {
    this.launchStopInterface();

  }
}
