package com.lordevik.tt.genSrv.tools.remoteConfigInjection;

import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalGenericPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalScreenFile;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgParkId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.rmi.NotBoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * The aim of this tools is to be able to update some config files on tpal device from the pkf
 * 
 */
public class TpalConfigInjector implements Serializable
{

  /** For serialization. */
  private static final long       serialVersionUID = 0x01;
  // Retry couter
  private static final int        MAX_RETRY        = 4;

  // GUI elements
  private JFrame                  m_frame;
  private JTextPane               m_textPane;
  private JButton                 m_insertionButton;
  private JButton                 m_exitButton;

  // Last connections
  private IRemoteConfigService    m_remoteConfigServiceConnection;
  private ITreeManager            m_treeManagerServiceConnection;

  /** ************************ Static part */

  /**
   * Main method of the configuration injector
   * 
   * @param args
   *          (none) or (pkfAddress pkfRmiPort pkfName) or (pkfAddress pkfPort pkfName parkCode
   *          pndCode configName srcFilePath destFilePath)
   */
  public static void main(String[] args)
  {
    TpalConfigInjector injector = null;
    String pkfAddress = null;
    String pkfPort = null;
    String pkfName = null;
    String park = null;
    String horo = null;
    String configName = null;
    String srcFilePath = null;
    String destFilePath = null;
    try
    {
      if (args.length == 8)
      {
        pkfAddress = args[0];
        pkfPort = args[1];
        pkfName = args[2];
        park = args[3];
        horo = args[4];
        configName = args[5];
        srcFilePath = args[6];
        destFilePath = args[7];

        logCall(pkfAddress, pkfPort, pkfName, park, horo, configName, srcFilePath, destFilePath);

        // With eight arguments the connection goes to the given address.
        injector = new TpalConfigInjector(pkfAddress, pkfPort, pkfName);
        injector.inject(park, horo, configName, srcFilePath, destFilePath);
      }
      else
      {
        if (args.length == 0 || args.length == 3)
        {
          if (args.length == 0)
          {
            Properties smData = new Properties();
            // With no arguments the port and the name are read from data/sm.ini. A missing key
            // causes a NullPointerException on toString.
            smData.load(new FileInputStream("data/sm.ini"));
            pkfAddress = "localhost";
            pkfPort = smData.get("rmi.registry.port").toString();
            pkfName = smData.get("rmi.name").toString();
          }
          else
          {
            pkfAddress = args[0];
            pkfPort = args[1];
            pkfName = args[2];
          }

          logCall(pkfAddress, pkfPort, pkfName, park, horo, configName, srcFilePath, destFilePath);

          injector = new TpalConfigInjector(pkfAddress, pkfPort, pkfName);

          boolean finished = false;
          // The loop ends when the GUI returns null or an empty list. The GUI method shown always
          // returns an empty list, so this loop runs once.
          while (!finished)
          {
            List<String> guiArgs = injector.getFilesToInjectFromGUI();
            if (guiArgs == null || guiArgs.size() == 0)
            {
              finished = true;
            }
            else
            {
              // The GUI list must hold five entries in inject's parameter order: park, horo,
              // configName, srcFilePath and destFilePath.
              injector.inject(guiArgs.get(0), guiArgs.get(1), guiArgs.get(2), guiArgs.get(3),
                  guiArgs.get(4));
            }
          }
        }
        else
        {
          System.out
              .println("Acceptable parameters : (none) or (pkfAddress pkfRmiPort pkfName) or (pkfAddress pkfPort pkfName parkCode pndCode configName srcFilePath destFilePath)");
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Exit code 1 on any failure, 0 otherwise, so calling scripts can check the result.
      System.exit(1);
    }

    System.exit(0);
  }

  /**
   * @param pkfAddress
   * @param pkfPort
   * @param pkfName
   * @param park
   * @param horo
   * @param configName
   * @param srcFilePath
   * @param destFilePath
   */
  private static void logCall(final String pkfAddress, final String pkfPort, final String pkfName,
                              final String park, final String horo, final String configName,
                              final String srcFilePath, final String destFilePath)
  {
    System.out.println("Call configuration injector with these parameters : \n\tParkfolio: "
        + pkfAddress + ":" + pkfPort + "/" + pkfName + "\n\tDevice: park=" + park + " horo=" + horo
        + "\n\tConfig: name=" + configName + " source=" + srcFilePath + " dest=" + destFilePath
        + "\n");
  }

  /** ************************ Object part */

  /**
   * Simple constructor
   * 
   * @param address
   *          address of the service manager
   * @param port
   *          rmi port of the service manager
   * @param smName
   *          name of the service manager
   * @throws Exception
   */
  protected TpalConfigInjector(final String address, final String port, final String smName)
    throws Exception
  {
    Properties prop = new Properties();
    // This produces an RMI-style URL of the form //address:port/name, e.g. //localhost:1099/sm.
    prop.setProperty("serviceManager", "//" + address + ":" + port + "/" + smName);
    prop.setProperty("debug.class", "com.lordevik.tt.genSrv.Components.Debug.FileDebugSink");

    PropertyReader rdr = new PropertyReader(prop);

    // Try to connect to service manager MAX_RETRY times, with a pause of 4 secondes between each
    int nbRetry = 0;
    boolean connected = false;
    // Only AbortedRequestException triggers a retry. Up to four attempts with 4 s waits between
    // them give about 16 s before the method gives up.
    while (!connected && nbRetry < MAX_RETRY)
    {
      try
      {
        ServiceManagerConnection.init(rdr);
        connected = true;
      }
      catch (AbortedRequestException e)
      {
        Thread.sleep(4000);
        nbRetry++;
      }
    }
    if (!connected)
    {
      // Reported as NotBoundException once every retry has failed.
      throw new NotBoundException(
          "Unable to connect to service manager with these properties : " + prop);
    }

    // Retrieving the proxies link to the different services
    m_remoteConfigServiceConnection = ProxyServiceConnection
        .waitForConnection(IRemoteConfigService.class);
    m_treeManagerServiceConnection = ProxyServiceConnection
        .waitForConnection(ITreeManager.class);

  }

  /**
   * Inject a file to be downloaded by tpal agent
   * 
   * @param park
   *          code of the tpal park to update file
   * @param horo
   *          Agent hostname to update the file on
   * @param configName
   *          name of the file stored in pkf
   * @param srcFilePath
   *          path of the file to put in pkf
   * @param destFilePath
   *          path of the file to be downloaded on tpal arriere
   * @throws Exception
   *           thrown in case of problems
   */
  private void inject(final String park, final String horo, final String configName,
                      final String srcFilePath, final String destFilePath)
    throws Exception
  {
    // Preparing configuration to be injected into pkf for the following notifications
    ParamType paramType = m_remoteConfigServiceConnection.getParamType(90);
    // The parameter type is fetched by the fixed id 90, and destFilePath becomes the download
    // target on the device.
    TpalGenericPreparedConfig config = new TpalGenericPreparedConfig(destFilePath, paramType);
    config.setState(1);
    Member parkMemb = m_treeManagerServiceConnection.getMember("PARK", new PkgParkId(Integer
        .valueOf(park)));
    // park must parse as an integer, otherwise Integer.valueOf throws NumberFormatException.
    config.setElementId(Integer.valueOf(parkMemb.getId()));
    final long now = new Date().getTime() / 1000L;
    // The label gets epoch seconds appended, e.g. "cfg" + 1700000000, so repeated injections get
    // distinct labels.
    config.setLabel(configName + now);

    final File file = new File(srcFilePath);
    if (!file.exists())
    {
      throw new FileNotFoundException("le fichier source n'existe pas : " + file);
    }
    FileCapsule fc = new BasicFileCapsule(null);
    // Spaces are stripped from the name stored in the capsule. TpalScreenFile still gets the
    // original name with spaces.
    final String fileName = file.getName().replace(" ", "");
    fc.addFile(file, fileName);
    final ArrayList<TpalScreenFile> files = new ArrayList<TpalScreenFile>();
    files.add(new TpalScreenFile(null, null, file.getName(), fc));
    config.setFiles(files);

    // Saving configuration
    SimpleConfig configSaved = m_remoteConfigServiceConnection.savePreparedConfig(null, config);

    // Creating and filling subset which will be notified
    final Date appDate = new Date();
    final ConfigSubSet configSubSet = new ConfigSubSet(appDate, appDate);
    configSubSet.addConfig(configSaved);

    // Specifing which tpal has to be notified
    Member horoMemb = m_treeManagerServiceConnection.getMember("PARK", new F7DeviceId(horo, Integer
        .valueOf(park), null));
    List<Member> members = new ArrayList<Member>();
    members.add(horoMemb);

    // And now do the Notification
    DownloadResult downloadResult = m_remoteConfigServiceConnection.saveAndQueueConfigSubSet(
        members, configSubSet, false, null);
    // Queueing failures are reported through the result rather than thrown, so they are turned
    // into an exception here.
    if (downloadResult.getListOfMembersWhoseDownloadFailed().size() != 0)
    {
      throw new Exception("Unable to queue for that device : "
          + downloadResult.getListOfMembersWhoseDownloadFailed() + " ErrorsKeys = "
          + downloadResult.getErrorsList());
    }
  }

  /**
   * Build a gui to inject files into pkf.
   * 
   * @return the list of parameters filled in the GUI, empty if none
   */
  private List<String> getFilesToInjectFromGUI()
  {
    // Declaring the result
    List<String> ret = new ArrayList<String>();

    // Basically building the injection windows
    m_frame = new JFrame("Files injection");
    m_frame.setPreferredSize(new Dimension(400, 250));

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());
    m_textPane = new JTextPane();
    m_textPane.setEditable(false);
    JScrollPane scrollTextPane = new JScrollPane(m_textPane);
    mainPanel.add(scrollTextPane);

    // Buttons
    JPanel buttonsPanel = new JPanel();
    buttonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

    m_insertionButton = new JButton("Inject files");
    m_insertionButton.setEnabled(false);
    m_insertionButton.addActionListener(new ActionListener()
    {

      public void actionPerformed(final ActionEvent e)
      {
        // The listener only wakes up threads waiting on the button monitor; the button itself
        // passes no data.
        synchronized (m_insertionButton)
        {
          m_insertionButton.notifyAll();
        }
      }

    });

    m_exitButton = new JButton("Exit");
    m_exitButton.setEnabled(false);
    m_exitButton.addActionListener(new ActionListener()
    {

      public void actionPerformed(final ActionEvent e)
      {
        // Exit ends the whole JVM, including any injection loop still running in main.
        System.exit(0);
      }

    });

    buttonsPanel.add(m_insertionButton);
    buttonsPanel.add(m_exitButton);
    mainPanel.add(buttonsPanel, BorderLayout.SOUTH);

    // Packing the frame
    m_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    m_frame.setContentPane(mainPanel);
    m_frame.pack();
    m_frame.setLocationRelativeTo(null);

    // The frame is built but never shown, and the buttons stay disabled, so the list returned is
    // always empty.
    return ret;
  }

}
