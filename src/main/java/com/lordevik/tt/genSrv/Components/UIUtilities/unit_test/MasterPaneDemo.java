/*
 * Manual demo that opens a 600 by 600 window showing a MasterPane with one park tree pane. The
 * no-argument constructor builds the panel through initdeviceTree. That method first fills a
 * Properties object with connection and debug settings, registers it as the default property
 * reader, and initialises the service manager connection. It then builds the MasterPane and prints
 * how long that took. Any failure during setup ends the process.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.unit_test;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.TreeStateListener;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.performance.Stopwatch;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class MasterPaneDemo extends JFrame implements WindowListener {

    /**
     * serial id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @throws HeadlessException
     */
    public MasterPaneDemo() throws HeadlessException {
        // A one by one GridLayout makes the single tree panel fill the whole content pane.
        JPanel p = new JPanel(new GridLayout(1, 1));
        JPanel deviceTree = initdeviceTree();
        p.add(deviceTree);
        getContentPane().add(p);
    }

    /*
     * (non-Javadoc)
     * @see java.awt.Frame#Frame(java.awt.GraphicsConfiguration)
     */
    public MasterPaneDemo(GraphicsConfiguration gc) {
        // This constructor and the two below only pass their arguments to JFrame and add no tree
        // panel, so such frames open empty.
        super(gc);
    }

    /*
     * (non-Javadoc)
     * @see java.awt.Frame#Frame(java.lang.String)
     */
    public MasterPaneDemo(String title) throws HeadlessException {
        super(title);
    }

    /*
     * (non-Javadoc)
     * @see java.awt.Frame#Frame(java.lang.String, java.awt.GraphicsConfiguration)
     */
    public MasterPaneDemo(String title, GraphicsConfiguration gc) {
        super(title, gc);
    }

    public static void main(String[] args) {
        try {
            // If this look and feel class cannot be loaded, the error is printed and Swing keeps
            // its current look and feel.
            UIManager.setLookAndFeel("com.jgoodies.plaf.plastic.Plastic3DLookAndFeel");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        MasterPaneDemo t = new MasterPaneDemo();
        t.setSize(new Dimension(600, 600));
        // Passing null centres the window on the screen.
        t.setLocationRelativeTo(null);
        t.setVisible(true);
    }

    // clientside tree :
    private JPanel initdeviceTree() {
        // UI for devices
        Stopwatch dur = new Stopwatch();
        PkfModuleApplet ma = new PkfModuleApplet();
        MasterPane m_treePanel = null;
        Properties g_properties = new Properties();
        // All settings are stored as strings, and PropertyReader reads them from this Properties
        // object.
        g_properties.put("serviceManager", "//localhost:53000/MasterServiceManager");

        g_properties.put("pingTimer.ok", "60");
        g_properties.put("pingTimer.ko", "20");
        g_properties.put("debug.file.name", "logs/debugClient/servConn.dbg");
        g_properties.put("debug.defaults", "debug.std");
        g_properties.put("debug.mask", "3");
        g_properties.put("debug.class", "com.lordevik.tt.genSrv.Components.Debug.FileDebugSink");

        PropertyReader pr = new PropertyReader(g_properties);
        // The reader is registered as the application default before the connection is initialised
        // below.
        ApplicationContext.setDefaultPropertyReader(pr);
        try {
            ServiceManagerConnection.init(pr);
            // Timing starts after the connection is set up, so the printed duration covers
            // MasterPane construction, adding the tree pane, the listener and the background, up
            // to perfEnd.
            dur.perfStart();
        m_treePanel = new MasterPane(true,
                                           10,
                                           false,
                                           true,
                                           ma);
        m_treePanel.addTreePane("park", "PARK", false, true);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Exiting here ensures m_treePanel is non-null for every call after the catch block.
            System.exit(1);
        }

        // The listener body is empty, so tree state changes have no effect in this demo.
        m_treePanel.addTreeStateListener(new TreeStateListener() {
            public void treeStateChanged() {
            }
        });
        m_treePanel.setBackgroundColor(ColorUtils.IVORY);
        dur.perfEnd();
        System.out.println(dur.getStringDuration());
        // The MasterPane is returned as the JPanel that the constructor adds to the frame.
        return m_treePanel;
    }
    
    @Override
    public void windowActivated(WindowEvent e) {

    }

    @Override
    public void windowClosed(WindowEvent e) {

    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Ends the JVM with status 1 whenever this listener receives a window closing event.
        System.exit(1);
    }

    @Override
    public void windowDeactivated(WindowEvent e) {

    }

    @Override
    public void windowDeiconified(WindowEvent e) {

    }

    @Override
    public void windowIconified(WindowEvent e) {

    }

    @Override
    public void windowOpened(WindowEvent e) {

    }

}
