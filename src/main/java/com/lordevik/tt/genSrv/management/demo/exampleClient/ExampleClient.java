/*
 * Swing management client that finds a JMX server through the service manager and builds a tree of
 * MBeans. Starting at the service manager's MBean, it follows each MBean's "Children" attribute
 * recursively. Selecting a tree node shows that MBean in a detail panel: its attributes, plus
 * start/stop/restart buttons that are enabled only when the MBean exposes an operation with that
 * name. A query panel runs queryNames and shows the first match in the same panel. Notifications
 * from the service manager MBean are appended to a log area. exit() unregisters the listener that
 * connectJmx added.
 */
package com.lordevik.tt.genSrv.management.demo.exampleClient;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerRef;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.management.MBeanServerConnectionFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanServerConnection;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * Demo applet that shows how to make a management client for a gsModule.
 */
public class ExampleClient extends ModuleApplet implements NotificationListener {

    /**
     * Holds the whole log as one string; appendLog rebuilds it on each entry.
     */
    private JTextArea           m_eventLog;
    private MBeanViewPanel      m_infoPanel;
    /**
     * Set only by connectJmx. It stays null if the connection fails, in which case the detail
     * panel receives null and exit skips its clean-up.
     */
    private MBeanServerConnection     m_jmxServer;
    /**
     * Root of the MBean tree and source of the logged notifications. exit uses it again to
     * unregister the listener.
     */
    private ObjectName          m_smMBean;

    
    public static void main( String[] args ) {
        ExampleClient me=new ExampleClient();
        try {
            // Setup is done by the inherited initStandalone; any failure is only printed.
            me.initStandalone( args );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    
    /** 
     * In standalone mode, use the service manager's property reader, if available
     */
    public void initStandalone2() {
        initServiceManager();
    }

    
    private void initServiceManager() { 
        try {
            // With no property reader, or on any exception, control falls through to the "not
            // available" message. Only success returns early.
            PropertyReader rdr=getPropertyReader();
            if ( rdr!=null ) {
                // ServiceManagerConnection is initialised from a reader derived from the applet's
                // one with the key "services".
                rdr=new PropertyReader( rdr, "services" );
                ServiceManagerConnection.init( rdr );
                debug("Service manager available");
                return;
            }
        } catch ( Exception ex ) {
            debug("Error connecting to service manager " + ex);
        }
        debug("Service manager not available ");
    }
    
    
    public void init() {
        setLayout( new BorderLayout() );

        TreeModel model=null;
        try {
            debug("connecting to JMX server");
            // connectJmx must run first because it sets m_jmxServer, which both the tree building
            // and the MBeanViewPanel below depend on.
            m_smMBean= connectJmx();
            model=makeMBeanTreeModel( m_smMBean );
        } catch (Exception ex) {
            // On failure the model stays null and the JTree is shown empty.
            logEvent( ex );
        }

        JTree selector=new JTree( model ) {
            public String convertValueToText(Object value, boolean selected,
                    boolean expanded, boolean leaf, int row, boolean hasFocus) {
                // Every node's user object is an ObjectName, as makeMBeanTreeModel and addChildren
                // ensure. getKeyProperty returns null for a missing key, so such a node reads as
                // "null:null".
                ObjectName mb=(ObjectName)((DefaultMutableTreeNode)value).getUserObject();
                return mb.getKeyProperty( "-gsType" ) + ":" + mb.getKeyProperty( "-name" );
            }
        };
        add(  new JScrollPane( selector ), BorderLayout.WEST );

        m_infoPanel =new MBeanViewPanel(m_jmxServer);
        JPanel panTop=new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        panTop.add( m_infoPanel );

        JPanel panBottom=new JPanel( new BorderLayout() );
        m_eventLog=new JTextArea();
        panBottom.add( new JScrollPane( m_eventLog ), BorderLayout.CENTER );
        JButton btnClear=new JButton("Clear Log");
        panBottom.add( btnClear, BorderLayout.SOUTH );
        
        btnClear.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearLog();
            }            
        });

        
        add( panTop, BorderLayout.CENTER );
        add( panBottom, BorderLayout.SOUTH );
        appendLog( "Starting" );
        selector.getSelectionModel().addTreeSelectionListener( new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                DefaultMutableTreeNode node=(DefaultMutableTreeNode)evt.getPath().getLastPathComponent();
                ObjectName mb=(ObjectName)node.getUserObject();
                // The last component of the selected path is the clicked node, and its ObjectName
                // is loaded into the detail panel.
                m_infoPanel.setMBean( mb );
            }
        });
        
        // ///////////////////////////////////////////////////////////////
        // add a panel to query
        // ///////////////////////////////////////////////////////////////
        JPanel jpQuery = new JPanel(new BorderLayout());
        jpQuery.setBorder(BorderFactory.createTitledBorder("perform a query..."));
        
        FieldComponentPanel qpanel=new FieldComponentPanel( this );
        final JTextField jtfQueryName = new JTextField(50);
        jtfQueryName.setMinimumSize(new Dimension(150, 20));
        qpanel.addDirectField("object name:", jtfQueryName);

        final JTextField jtfQueryExp = new JTextField(50);
        qpanel.addDirectField("query exp (exemple *:-name=ProfileManager,*):", jtfQueryExp);
        
        final JTextField jtfResult = new JTextField(50);
        qpanel.addDirectField("RESULT:", jtfResult);
        
        jpQuery.add(qpanel, BorderLayout.CENTER);
        final JButton jbQuery = new JButton("query");
        jbQuery.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    String txt = jtfQueryName.getText();
                    ObjectName name = null;
                    // An empty field becomes null, which queryNames treats as no restriction. For
                    // example, leaving the name empty with the query "*:-name=ProfileManager,*"
                    // returns every MBean whose -name key is ProfileManager.
                    if ( txt == null || txt.length()==0 )
                         name = null;
                    else name = new ObjectName(txt);
                    
                    txt = jtfQueryExp.getText();
                    ObjectName query = null;
                    if ( txt == null || txt.length()==0 )
                         query = null;
                    else query = new ObjectName(txt);
                    
                    
                    Set set = m_jmxServer.queryNames(name, query);
                    
                    jtfResult.setText("number of beans; " + set.size());
                    
                    // Only the first name in the returned set's iteration order is shown; the
                    // others are just counted.
                    if (set.size() > 0)
                        m_infoPanel.setMBean((ObjectName)set.iterator().next());
                } catch (Exception e1){
                    e1.printStackTrace();
                    // Parse errors and server errors are shown in the result field instead of a
                    // dialog.
                    jtfResult.setText(e1.toString());
                }
            }
        });        
        jpQuery.add(jbQuery, BorderLayout.SOUTH);        
        add(jpQuery, BorderLayout.NORTH);
    }

    
    /**
     * Opens the connection through the service manager's factory and stores it in m_jmxServer. It
     * then subscribes this object to the service manager MBean's notifications, with no filter and
     * no handback.
     */
    private ObjectName connectJmx() throws Exception {
        ServiceManagerRef smInfo=ServiceManagerConnection.getServiceManagerInfo();
        MBeanServerConnectionFactory factory=smInfo.getMBeanServerConnectionFactory();
        ObjectName smMBean=smInfo.getMBeanName();
        debug("Connection factory is "+factory);
        debug("ServiceManager MBean is "+smMBean);
        m_jmxServer=factory.getConnection();
        m_jmxServer.addNotificationListener( smMBean, this, null, null);
        return smMBean;
    }


    /**
     * Plain tree node whose user object is the MBean's ObjectName.
     */
    private class BeanNode extends DefaultMutableTreeNode {

        public BeanNode(ObjectName name) {
            super( name );
        }    
    }
    
    
    private TreeModel makeMBeanTreeModel(ObjectName name) throws Exception {
        BeanNode root=new BeanNode(name);
        addChildren( root, name );
        return new DefaultTreeModel( root );        
    }

    
    /**
     * Builds the tree depth first. For example, a root with Children [A, B], where A has Children
     * [C], becomes root → A → C, then root → B. A missing "Children" attribute, or a null value,
     * makes the node a leaf. Any other exception propagates to init and leaves the whole tree
     * empty.
     */
    private void addChildren(BeanNode node, ObjectName mbean) throws Exception {
        ObjectName[] children=null;
        try {
            debug("Looking for childre of "+mbean);
            children=(ObjectName[])m_jmxServer.getAttribute( mbean, "Children" );
        } catch ( AttributeNotFoundException  ex ) {
            debug("   => Attribute not found");
        }
        if ( children!=null ) {
            for (int i=0; i<children.length; i++) {
                ObjectName childMBean = children[i];
                BeanNode childNode=new BeanNode(childMBean);
                node.add( childNode );
                addChildren( childNode, childMBean );
            }
        }
    }

    
    public void handleNotification(final Notification notif, final Object handback) {
        // JMX may deliver notifications on a thread other than the Swing one, so the text-area
        // update is handed to the event dispatch thread.
        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                appendLog( "Notification : "+notif );
            }
        });
    }

    
    /**
     * Standalone clean-up
     */
    public void exit() {
        // Unregisters only if connectJmx got as far as setting the connection.
        if ( m_jmxServer!=null ) {
            try {
                debug("Unregistering JMX listener :"+m_jmxServer.getClass() );
                m_jmxServer.removeNotificationListener( m_smMBean, this );
            } catch ( Exception e ) {
                logEvent( e );
            }
        }
    }
    
    
    
    private void appendLog(String strText) {
        // Each entry is preceded by a newline, so the log's first line is blank and "Starting"
        // shows on the second.
        m_eventLog.setText( m_eventLog.getText() + "\n" + strText );
    }

    
    private void clearLog(){
        m_eventLog.setText("");
    }
        
    
    
    /**
     * Detail view for one MBean, with the button actions invoked on that same MBean.
     */
    private class MBeanViewPanel extends FieldComponentPanel implements ActionListener {

        private MBeanServerConnection _server;
        private JLabel _name = new JLabel();
        private JLabel _version = new JLabel();
        private JLabel _state = new JLabel();
        private JButton[] _buttons;
        private ObjectName _mbean;
        private JTextArea _jta;

        
        MBeanViewPanel(MBeanServerConnection server) {
            setBorder( new LineBorder (Color.GREEN, 3) ); 
            _server = server;            
            addField("Name", _name);
            addField("Version", _version);
            addField("State", _state);
            JPanel actionPanel=new JPanel( new FlowLayout( FlowLayout.LEFT ) );
            String[] actions=new String[] {"start", "stop", "restart" };
            // Each button's action command equals its label and is used as the JMX operation name.
            // All start disabled until setMBean finds matching operations.
            _buttons=new JButton[actions.length];
            for (int i=0; i<actions.length; i++) {
                String action=actions[i];
                JButton btn=new JButton(action);
                btn.setActionCommand( action );
                actionPanel.add( btn );
                btn.addActionListener( this );
                _buttons[i] = btn;
                btn.setEnabled( false );
            }
            addField("Actions", actionPanel);
            _jta=new JTextArea(10,50);
            JScrollPane sc=new JScrollPane(_jta);
            addDirectField("Attributes", sc);
        }


        void setMBean(ObjectName mb) {
            _mbean=mb;
            _name.setText( mb.toString() );
            _version.setText( getStringAttr(mb, "Version") );
            _state.setText( getStringAttr(mb, "StateName") );

            try {
                MBeanInfo info = _server.getMBeanInfo(mb);
                MBeanOperationInfo[] ops=info.getOperations();
                HashSet opNames=new HashSet();
                // Only names are collected, so overloaded operations count once. A button is
                // enabled whenever any operation shares its name.
                for (int i=0; i<ops.length; i++) opNames.add( ops[i].getName() );
                for (int i=0; i< _buttons.length; i++) {
                    JButton btn=_buttons[i];
                    btn.setEnabled( opNames.contains( btn.getActionCommand() ) );
                }
            
                MBeanAttributeInfo[] attrs=info.getAttributes();
                // If getMBeanInfo fails, the previous MBean's attributes stay visible. If an
                // attribute read fails later, the area stays empty because the text is set only
                // after the loop.
                _jta.setText("");
                StringBuffer sb = new StringBuffer();
                for (int i=0; i<attrs.length; i++) {
                    sb.append( attrs[i].getName() );
                    sb.append( '\n' );
                    sb.append( attrs[i].getDescription() );
                    sb.append( '\n' );
                    // Reads through the outer m_jmxServer, the same connection that was passed to
                    // this panel's constructor.
                    Object obj=m_jmxServer.getAttribute(mb,attrs[i].getName()  );
                    sb.append( obj );
                    sb.append( '\n' );
                    sb.append( '\n' );
                }
                _jta.setText( sb.toString() );
            } catch (Exception ex) { 
                ApplicationContext.handleException( ex );
            }
        }

        
        /**
         * Always returns a string for a label: "null" for a null value, "N/A" when the attribute
         * does not exist, and otherwise the exception text.
         */
        private String getStringAttr(ObjectName mb, String attr) {
            String val;
            try {
                Object obj=_server.getAttribute(mb, attr);
                val = obj==null ? "null" : obj.toString();
            } catch (AttributeNotFoundException e) {
                val="N/A"; 
            } catch (Exception e) {
                val=e.toString();
            }
            return val;
        }

        
        public void actionPerformed(ActionEvent e) {
            JButton btn=(JButton)e.getSource();
            String action=btn.getActionCommand();
            try {
                // Invokes the operation named by the button on the last MBean set, with no
                // arguments, since the params and signature are null. The buttons are only enabled
                // after setMBean, so _mbean is set by then.
                _server.invoke( _mbean, action, null, null );
            } catch (Exception ex) {
                ExampleClient.this.logEvent( ex );
            }
        }
    }
}
