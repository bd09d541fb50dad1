/*
 * Shows a small Swing window that lets an operator shut down a local service manager and, on a
 * slave, its master as well, over RMI. main reads settings and translated texts from property
 * files and builds a Stop for the local target. If global stop is allowed it also builds a Stop
 * for the master, then passes everything to the constructor. The constructor builds the frame and
 * centres it. jbInit first pings each target through testConnection, then lays out three buttons
 * wired to performStop and close. performStop asks for a password and calls stopService only when
 * the answer equals the configured code; a successful stop or the cancel button ends the JVM
 * through close.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.UIUtilities.CustomOptionPane;
import com.lordevik.tt.genSrv.ServiceManager.IServiceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.Naming;
import java.rmi.registry.Registry;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class GraphicalStopLauncher  {
    /**
     * Key in the main property file whose value names a second property file holding the
     * translated labels, titles and messages.
     */
    public static final String PROPERTY_TRADUCTION_FILE = "traductions.file";

    public static final String FLEXIO_IMAGE = "Images/flexio.gif";

    public static final String FLEXIO_ICON_STOP = "Images/off.gif";

    public static final String FLEXIO_ICON_CANCEL = "Images/notconnected.gif";

    /**
     * Read from the main property file, like stop.local.allow, stop.global.allow, slave and
     * master.serviceManager; the label, title and message keys are read from the translation file
     * instead.
     */
    public static final String PROPERTY_STOP_CODE           = "stop.code";

    public static final String PROPERTY_STOP_GLOBAL_ALLOW   = "stop.global.allow";

    public static final String PROPERTY_STOP_LOCAL_ALLOW    = "stop.local.allow";

    public static final String PROPERTY_STOP_GLOBAL_NAME    = "stop.global.label";

    public static final String PROPERTY_STOP_LOCAL_NAME     = "stop.local.label";

    public static final String PROPERTY_CLOSE_NAME          = "stop.close.label";

    public static final String PROPERTY_TITLE               = "stop.title";

    public static final String PROPERTY_CODE_MESSAGE        = "stop.code.message";

    public static final String PROPERTY_CODE_TITLE          = "stop.code.title";

    public static final String PROPERTY_INCORRECT_CODE_MESSAGE = "stop.code.incorrect.message";

    public static final String PROPERTY_ERROR_TITLE         = "stop.error.title";

    public static final String PROPERTY_STANDARD_ERROR_MESSAGE = "stop.error.message";

    public static final String PROPERTY_NOT_ALIVE_ERROR_MESSAGE = "stop.error.not_alive";

    public static final String PROPERTY_GLOBAL_SM_NAME     = "master.serviceManager";

    public static final String PROPERTY_SLAVE     = "slave";

    /**
     * Fallback values main keeps when a key cannot be read; the code title and error title are
     * followed by the target address when shown, as in "CONFIRM shutdown of " plus the address.
     */
    public static final String DEFAULT_CODE = "flexio";

    public static final String DEFAULT_CODE_MESSAGE = "Please enter password to confirm shutdown :";

    public static final String DEFAULT_CLOSE_LABEL = "Cancel";

    public static final String DEFAULT_TITLE = "Stop Flexio Server";

    public static final String DEFAULT_CODE_TITLE = "CONFIRM shutdown of ";

    public static final String DEFAULT_INCORRECT_CODE_MESSAGE = "Incorrect Password";

    public static final String DEFAULT_ERROR_TITLE  = "ERROR, cannot shutdown service";

    public static final String DEFAULT_STANDARD_ERROR_MESSAGE = "Communication error :";

    public static final String DEFAULT_NO_ALIVE_ERROR_MESSAGE = "Server Manager not started : ";

    /**
     * Password compared by exact, case-sensitive equality in performStop; the constructor always
     * replaces this initial value.
     */
    private String _stopCode = DEFAULT_CODE;

    /**
     * Targets passed to performStop; main leaves _stopLocal null when local stop is not allowed
     * and _stopGlobal null when global stop is not allowed.
     */
    private Stop _stopLocal;
    private Stop _stopGlobal;

    /**
     * Button texts; when this manager is not a slave, the first button shows the global label
     * instead of the local one.
     */
    private String _stopLocalLabel = "";
    private String _stopGlobalLabel = "";

    /**
     * Initial values only, since the constructor assigns both from its arguments.
     */
    private boolean _allowStopLocal = true;
    private boolean _allowStopGlobal = false;

    private JPanel _pnl_Main = new JPanel();

    private JButton _btn_Stop_Local   = new JButton();
    private JButton _btn_Stop_Global   = new JButton();
    private JButton _btn_Close   = new JButton();

    private GridBagLayout _layout_Main   = new GridBagLayout();
    /**
     * Created inside jbInit after the connection checks, so error dialogs raised by those checks
     * are shown without a parent window.
     */
    private JFrame root_frame;

    /**
     * Translated texts for buttons and dialogs, filled from the constructor arguments.
     */
    private String _closeLabel;
    private String _title;
    private String _codeMessage;
    private String _codeTitle;
    private String _incorrectCodeMessage;
    private String _errorTitle;
    private String _standardErrorMessage;
    private String _notAliveErrorMessage;

    /**
     * Decides whether the second stop button is shown and which label the first button carries.
     */
    private boolean _slave = true;


    /**
     * Stores every setting, then builds the window in jbInit, shows it and centres it; an
     * exception during set-up is only printed, and the window may then not appear.
     */
    public GraphicalStopLauncher(Stop stopLocal,
                                Stop stopGlobal,
                                String code,
                                String code_message,
                                String code_title,
                                String incorrect_code_message,
                                String error_title,
                                String standard_error_message,
                                String not_alive_error_message,
                                String local_label,
                                String global_label,
                                String close_label,
                                String title,
                                boolean allow_local,
                                boolean allow_global,
                                boolean slave) {

        _stopLocal = stopLocal;
        _stopGlobal = stopGlobal;

        _stopCode = code;
        _closeLabel = close_label;
        _title = title;

        _stopGlobalLabel = global_label;
        _stopLocalLabel = local_label;

        _allowStopGlobal = allow_global;
        _allowStopLocal = allow_local;

        _codeMessage = code_message;
        _codeTitle = code_title;

        _incorrectCodeMessage = incorrect_code_message;
        _errorTitle = error_title;
        _standardErrorMessage = standard_error_message;
        _notAliveErrorMessage = not_alive_error_message;

        _slave = slave;

        try {
            jbInit();
            Dimension screenSize = root_frame.getToolkit().getScreenSize();
            root_frame.setVisible(true);
            root_frame.pack();
            // Centres after pack so the packed size is used: on a 1920x1080 screen a 200x150 frame
            // goes to (860, 465).
            root_frame.setLocation((new Point((screenSize.width - root_frame.getSize().width) / 2,
                                              (screenSize.height - root_frame.getSize().height) / 2)));
        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }

    public JPanel getRootPanel()      {
        return _pnl_Main;
    }

    /**
     * Pings the targets before building the frame and reports a failed ping through
     * performLocalNotAlive or performMasterNotAlive. It then places the three buttons in one
     * column and attaches the listeners.
     */
    private void jbInit() throws Exception {

        // A null local Stop counts as alive, so no dialog is raised for a target that is not used;
        // otherwise its address is pinged over RMI.
        boolean local_alive = _stopLocal == null || testConnection(_stopLocal.getTarget());

        // A master is pinged only on a slave, and only when a global Stop was given; main creates
        // one only when the global stop is allowed.
        boolean master_alive = _slave ? (_stopGlobal == null || testConnection(_stopGlobal.getTarget())) : false;

        if (! local_alive) {
            performLocalNotAlive();
        }

        root_frame = new JFrame(_title) ;
        root_frame.setResizable(false);
        root_frame.setIconImage((new ImageIcon(FLEXIO_IMAGE)).getImage());

        _pnl_Main.setLayout(_layout_Main);
        // On a master the second button is hidden, so the single visible stop button acts on the
        // local manager but carries the global label.
        _btn_Stop_Local.setText(_slave ? _stopLocalLabel : _stopGlobalLabel);
        _btn_Stop_Local.setIcon(new ImageIcon(FLEXIO_ICON_STOP));

        _btn_Stop_Local.setEnabled(_allowStopLocal);

        _btn_Stop_Global.setText(_stopGlobalLabel);
        _btn_Stop_Global.setIcon(new ImageIcon(FLEXIO_ICON_STOP));

        // Shown only on a slave; on a master only the local and cancel buttons are offered.
        _btn_Stop_Global.setVisible(_slave);

        if (_slave) {

            if (! master_alive) {
                performMasterNotAlive();
            }

            _btn_Stop_Global.setEnabled(_allowStopGlobal);
        }

        _btn_Close.setText(_closeLabel);
        _btn_Close.setIcon(new ImageIcon(FLEXIO_ICON_CANCEL));

        root_frame.getContentPane().add(getRootPanel(), BorderLayout.CENTER);

        // Rows 0, 1 and 2 hold the first stop button, the global stop button and cancel; each
        // fills its cell horizontally with 10-pixel side margins.
        _pnl_Main.add(_btn_Stop_Local,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10), 0, 0));
        _pnl_Main.add(_btn_Stop_Global,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 10, 10), 0, 0));
        _pnl_Main.add(_btn_Close,          new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 10, 10), 0, 0));

        // The first button always acts on the local Stop, whatever label it shows.
        _btn_Stop_Local.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    performStop(_stopLocal);
                }
            });

        _btn_Stop_Global.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    performStop(_stopGlobal);
                }
            });

        _btn_Close.addActionListener(new java.awt.event.ActionListener() {


                @Override
                public void actionPerformed(ActionEvent e) {
                    close();
                }
            });

        // Closing the window from its title bar ends the application just like the cancel button.
        root_frame.addWindowListener(new WindowAdapter() {


                @Override
                public void windowClosing(WindowEvent e) {
                    close();
                }
            });

    }

    /**
     * Called by jbInit only when _stopLocal is non-null and its ping failed; the message and the
     * title both end with the target address.
     */
    public void performLocalNotAlive() {
        JOptionPane.showMessageDialog(root_frame, _notAliveErrorMessage + _stopLocal.getTarget(), _errorTitle + _stopLocal.getTarget(), JOptionPane.ERROR_MESSAGE, new ImageIcon(FLEXIO_IMAGE));
        _btn_Stop_Local.setEnabled(false);
    }

    /**
     * Called by jbInit only on a slave whose master ping failed, which requires a non-null
     * _stopGlobal.
     */
    public void performMasterNotAlive() {
        JOptionPane.showMessageDialog(root_frame, _notAliveErrorMessage + _stopGlobal.getTarget() , _errorTitle + _stopGlobal.getTarget(), JOptionPane.ERROR_MESSAGE, new ImageIcon(FLEXIO_IMAGE));
        _btn_Stop_Global.setEnabled(false);
    }


    /**
     * Asks for the password through CustomOptionPane, and a null answer does nothing. A matching
     * answer calls stopService and then exits the JVM. A wrong password or a failing stop shows an
     * error dialog and leaves the window open for another attempt.
     */
    public void performStop(Stop stop) {
        String str = CustomOptionPane.showPasswordDialog(root_frame, _codeMessage, _codeTitle + stop.getTarget() ,JOptionPane.QUESTION_MESSAGE);

        if (str != null) {
            if (str.equals(_stopCode)) {
                try {
                    // stopService must return without exception before the window is closed; any
                    // exception keeps the window open and shows the communication error message.
                    stop.stopService();
                    root_frame.dispose();
                    close();
                }
                catch (Exception ex) {
                    JOptionPane.showMessageDialog(root_frame, _standardErrorMessage, _errorTitle + stop.getTarget(), JOptionPane.ERROR_MESSAGE, new ImageIcon(FLEXIO_IMAGE));
                    ex.printStackTrace();
                }

            }
            else {
                JOptionPane.showMessageDialog(root_frame, _incorrectCodeMessage, _errorTitle + stop.getTarget(), JOptionPane.ERROR_MESSAGE, new ImageIcon(FLEXIO_IMAGE));
            }
        }
    }

    /**
     * Ends the whole JVM with status 0, so no code after a call to close runs.
     */
    public void close() {
        root_frame.dispose();
        System.exit(0);
    }


    /**
     * Looks up Address in the RMI registry with Naming.lookup, casts the result to IServiceManager
     * and calls ping. Any failure is printed and gives false, including an unreachable registry,
     * an unknown name or a remote object of another type.
     */
    public static boolean testConnection(String Address) {
        boolean result = false ;
        IServiceManager connect = null;
        System.out.println("Testing " + Address);
        try {
            connect = (IServiceManager) Naming.lookup(Address);
            connect.ping();
            result = true ;
        }
        catch (Exception ex) {
            ex.printStackTrace() ;
        }
        return result;
    }


    /**
     * Reads settings from the property file named by the first argument, then builds the Stop
     * objects and opens the window. Each key is read in its own try, so a missing entry keeps only
     * that value at its default and the remaining keys are still read.
     */
    public static void main(String[] args) {

        Stop stopLocal = null;
        Stop stopGlobal = null;

        long registry_port = 0;

        String name = "";

        String code = DEFAULT_CODE;

        String code_message = DEFAULT_CODE_MESSAGE;
        String code_title   = DEFAULT_CODE_TITLE;

        String incorrect_code_message = DEFAULT_INCORRECT_CODE_MESSAGE;

        String standard_error_message = DEFAULT_STANDARD_ERROR_MESSAGE;
        String not_alive_error_message = DEFAULT_NO_ALIVE_ERROR_MESSAGE;

        String error_title  = DEFAULT_ERROR_TITLE;

        String distant_address = "";

        String close_label = DEFAULT_CLOSE_LABEL;
        String title_label = DEFAULT_TITLE;

        String local_label = "";
        String global_label = "";

        boolean allow_local_stop = true;
        boolean allow_global_stop = true;

        boolean slave = false;

        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // With no argument or an unreadable file, the outer catch prints the error and every
            // value keeps its default.
            PropertyReader prop = new PropertyReader(args[0]);

            // Texts are read from the main file when the translation file cannot be loaded.
            PropertyReader prop_traductions = prop;

            try {
                prop_traductions = new PropertyReader(prop.getAsFileName(PROPERTY_TRADUCTION_FILE));
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }

            try {
                code = prop.getAsString(PROPERTY_STOP_CODE);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }

            try {
                code_message = prop_traductions.getAsString(PROPERTY_CODE_MESSAGE);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }

            try {
                incorrect_code_message = prop_traductions.getAsString(PROPERTY_INCORRECT_CODE_MESSAGE);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }


            // A failure leaves registry_port at 0, which later selects the two-argument Stop.
            try {
                registry_port = ServiceManagerRMIConnection.getServiceManagerRegistryPort(prop);
                System.out.println("Registry port = " + registry_port);
            }
            catch(Exception ex) {
                System.out.println("Normal port");
            }


            try {
                error_title = prop_traductions.getAsString(PROPERTY_ERROR_TITLE);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }


            try {
                standard_error_message = prop_traductions.getAsString(PROPERTY_STANDARD_ERROR_MESSAGE);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }

            try {
                not_alive_error_message = prop_traductions.getAsString(PROPERTY_NOT_ALIVE_ERROR_MESSAGE);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }


            try {
                code_title  = prop_traductions.getAsString(PROPERTY_CODE_TITLE);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }


            try {
                name = ServiceManagerRMIConnection.getServiceManagerRegistryName(prop);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }


            try {
                local_label = prop_traductions.getAsString(PROPERTY_STOP_LOCAL_NAME);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }

            try {
                close_label = prop_traductions.getAsString(PROPERTY_CLOSE_NAME);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }

            try {
                title_label = prop_traductions.getAsString(PROPERTY_TITLE);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }


            try {
                allow_local_stop = prop.getAsBoolean(PROPERTY_STOP_LOCAL_ALLOW);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }


            try {

                // The global label is read even on a master, because the master's single stop
                // button shows it.
                try {
                    global_label = prop_traductions.getAsString(PROPERTY_STOP_GLOBAL_NAME);
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }

                // A missing or unreadable slave key jumps to the catch below, which treats this
                // manager as a master and disallows global stop.
                slave = prop.getAsBoolean(PROPERTY_SLAVE);

                if (slave) {

                    try {
                        allow_global_stop  = prop.getAsBoolean(PROPERTY_STOP_GLOBAL_ALLOW);
                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        distant_address = prop.getAsString(PROPERTY_GLOBAL_SM_NAME);
                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                    }

                }
                else {
                    allow_global_stop = false;
                }

            }
            catch (Exception ex) {
                allow_global_stop = false;
                System.out.println("Service Manager not defined as slave, so it is a master Service Manager");
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        if (allow_local_stop) {
            // Port 0 or the standard RMI registry port 1099 uses the two-argument Stop; any other
            // port, for example 2000, gives new Stop("localhost", name, 2000).
            if ((registry_port== 0) || (registry_port == Registry.REGISTRY_PORT)) {
                stopLocal = new Stop("localhost", name);
            }
            else {
                stopLocal = new Stop("localhost", name, registry_port);
            }
        }

        // stopGlobal stays null unless global stop is allowed; jbInit then skips the master ping
        // and leaves the global button disabled.
        if (allow_global_stop) {
            // The master address comes from master.serviceManager and stays empty if that key
            // could not be read.
            stopGlobal = new Stop(distant_address);
        }

        new GraphicalStopLauncher(stopLocal, stopGlobal, code, code_message, code_title, incorrect_code_message, error_title, standard_error_message, not_alive_error_message, local_label, global_label, close_label, title_label, allow_local_stop, allow_global_stop, slave);
    }
}
