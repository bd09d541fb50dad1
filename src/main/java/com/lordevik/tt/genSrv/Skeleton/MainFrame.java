/*
 * Main application window for the skeleton: it builds the menu bar, the status bar with clock and
 * database icon, and the central module container, then drives connect, disconnect, exit,
 * look-and-feel and splash-screen flows. Settings come from two places: sizes and the chosen look
 * and feel are read and written through Main's UP calls, while feature switches come from
 * ApplicationContext's default PropertyReader via getBooleanProperty and getStringProperty. Menus
 * are built in two steps, makeFirstMenus then makeLastMenus, with modules adding their own menus
 * in between through accessMenu. One frame instance is shared through the static
 * m_mainFrameInstance, and the static g_ fields are shared with the rest of the package.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.ComponentPanel.StatusBar;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.JCheckBoxMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.JRadioButtonMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JWindow;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class MainFrame extends JFrame
{
    private static final long serialVersionUID = 3689915089050547511L;

    /* Parameter user profile */
    static final String ID_UP_HEIGHT = "Skeleton.MainFrame.Height";
    static final String ID_UP_WIDTH = "Skeleton.MainFrame.Width";
    static final String ID_UP_LAF_CLASS = "Skeleton.LAF.class";
    // Ini file ID
    static final String IDINI_SHOWMENU_FILE_CONNECT = "skeleton.showMenu.file.connect";
    static final String IDINI_SHOWMENU_FILE_DISCONNECT = "skeleton.showMenu.file.disconnect";
    static final String IDINI_SHOWMENU_HELP = "skeleton.showMenu.help";
    static final String IDINI_SHOWMENU_ABOUT = "skeleton.showMenu.about";
    static final String IDINI_LAF_SHOWMENU = "skeleton.LAF.showMenu";
    static final String IDINI_LAF_DEFAULTCLASS = "skeleton.LAF.defaultClass";
    static final String IDINI_LAF_CLASS = "skeleton.LAF.class";
    static final String IDINI_FRAME_ICON = "skeleton.frameIcon";
    static final String IDINI_SPLASH = "splash";
    static final String IDINI_SPLASH_FILE = "splash.file";
    static final String IDINI_SPLASH_TIME = "splash.minimumTime";
    static final String IDINI_SPLASH_LABEL = "splash.displayLabel";
    static final String IDINI_MODULE_TITLE = "moduleTitle";
    static final String IDINI_SHOW_DATABASE_ICON = "skeleton.showDatabaseIcon";
    static final String IDINI_SHOW_CLOCK = "skeleton.showClock";
    static final String IDINI_SHOW_TIMEZONE = "skeleton.showTimezone";
    static final String IDINI_MODULE_CONTAINER = "skeleton.module.container";
    static final String DEFAULT_MODULE_CONTAINER = "com.lordevik.tt.genSrv.Skeleton.TabbedPaneModuleContainer";

    /**
     * Set by the first addNotify so that the inset adjustment is applied only once per frame.
     */
    boolean fComponentsAdjusted = false;
    URL m_hsURL = null;
    protected StatusBar m_statusBar = null;
    protected Timer m_timer = null;
    protected Icon m_icoDBconnect = null;
    protected Icon m_icoDBdisconnect = null;
    /**
     * Shared by every JMenu created here; it switches each popup between lightweight and
     * heavyweight before the popup opens.
     */
    static MainFrame.MenuHandler g_menuHandler;


    protected JMenu m_mnuFile;
    protected JMenu m_mnuHelp;
    /**
     * Bold label in the status bar that also receives the help text of JMenuItemEx,
     * JRadioButtonMenuItemEx and JCheckBoxMenuItemEx items.
     */
    protected JLabel m_lblStretchLabel = new JLabel(" ");
    protected JLabel m_lblTimer = new JLabel("00:00:00");
    protected JLabel m_lblConnexion = new JLabel(" ");

    /**
     * Never displayed; it holds components that are outside the frame's tree so that changeLAF can
     * restyle them along with the frame.
     */
    private JPanel m_lafContainer = new JPanel();


    static JTabbedPane g_tabPanel;
    static JMenuBar g_menuBar;
    private JMenuBar m_menuBar;
    /**
     * Guards the lookup-or-create sequence in accessMenu so that two callers cannot create the
     * same top-level menu twice.
     */
    private Object m_menuLock = new Object();
    /**
     * Number of top-level menus appended with atEnd set; other menus are inserted in front of this
     * many trailing menus.
     */
    private int m_menuInsertIdx;
    private static String g_LAFDefaultClass;
    private static String[] g_LAFAvailable;
    private static IModuleContainer g_moduleContainer;
    private JMenuItem m_miDiscon = new JMenuItem();
    private JMenuItem m_miChgPasswd = new JMenuItem();
    /**
     * Minimum display time of the splash in milliseconds; createSplashScreen may replace it with
     * the splash.minimumTime property.
     */
    private int m_minimumTimeSplash = 2000;
    private long m_splashStart;
    private JWindow m_splashScreen;
    private JLabel m_splashLabel;
    private boolean m_bModuleTitle;
    private boolean m_bIsExit = false;
    private AdminMessageDialog m_adminDlg;
    static MainFrame m_mainFrameInstance = null;


    /**
     * Lazily creates the frame through the deprecated no-arg constructor. Because the constructors
     * also assign m_mainFrameInstance, a frame created directly becomes the instance this method
     * returns.
     */
    public static MainFrame getMainFrame()
    {
        if (m_mainFrameInstance == null)
        {
            m_mainFrameInstance = new MainFrame();
        }
        return m_mainFrameInstance;
    }

    
    @Deprecated
    public MainFrame()
    {
        // Runs before the Main.g_messageBundle and Main.getMessage calls further down in this
        // constructor.
        Main.initMessages();
        getContentPane().setLayout(new BorderLayout(0, 0));
        // Initial size comes from the saved UP width and height, falling back to 640 by 480.
        setSize(Main.getUPAsInt(ID_UP_WIDTH, 640), Main.getUPAsInt(ID_UP_HEIGHT, 480));

        g_menuBar = m_menuBar = new JMenuBar();
        // No menu has been appended at the end yet, so accessMenu inserts new menus at the last
        // position.
        m_menuInsertIdx = 0;
        setJMenuBar(m_menuBar);
        g_menuHandler = new MenuHandler();

        addWindowListener(new SymWindow());

        // Closing is left to SymWindow, which routes the close through requestExit and its
        // confirmation prompt.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        m_statusBar = new StatusBar();
        Font ft = m_lblStretchLabel.getFont();
        Font ftBold = new Font(ft.getName(), Font.BOLD, ft.getSize());
        m_lblStretchLabel.setFont(ftBold);
        m_statusBar.add(m_lblStretchLabel, 4);

        JMenuItemEx.setHelpStatusLabel(m_lblStretchLabel);
        JRadioButtonMenuItemEx.setHelpStatusLabel(m_lblStretchLabel);
        JCheckBoxMenuItemEx.setHelpStatusLabel(m_lblStretchLabel);

        // The clock is shown unless skeleton.showClock is false; without it m_timer stays null and
        // no label is added.
        if (getBooleanProperty(IDINI_SHOW_CLOCK, true))
        {
            m_lblTimer.setFont(ftBold);
            m_statusBar.add(m_lblTimer);

            boolean showTimeZone = getBooleanProperty(IDINI_SHOW_TIMEZONE, false);

            /* create a timer */
            m_timer = new Timer(500, new OnTimer(showTimeZone));
            m_timer.setRepeats(true);
            m_timer.start();
        }

        m_icoDBconnect = Main.g_messageBundle.getImage("imgDBconnect");
        m_icoDBdisconnect = Main.g_messageBundle.getImage("imgDBdisconnect");
        // The frame starts in the disconnected state; connect and disconnect update the icon later
        // through setDataBaseConnexion.
        m_lblConnexion.setIcon(m_icoDBdisconnect);
        if (getBooleanProperty(IDINI_SHOW_DATABASE_ICON, true))
        {
            // The icon is always loaded, but the label is only placed in the status bar when
            // skeleton.showDatabaseIcon is true, which is the default.
            m_statusBar.add(m_lblConnexion, 2);
        }

        getContentPane().add("South", m_statusBar);

        // Sets the container of the modules
        setDefaultModuleContainer();

        m_mainFrameInstance = this;
        ImageIcon icon = getFrameIcon();
        if (icon != null)
        {
            setIconImage(icon.getImage());
        }

        // Read the configuration to determine if the module title must be displayed
        m_bModuleTitle = getBooleanProperty(IDINI_MODULE_TITLE, true);

        // Create the dialog to show admin message
        m_adminDlg = new AdminMessageDialog(this, Main.g_messageBundle);

        // put the main component in the middle
        setLocationRelativeTo(null);
    }


    /**
     * Sets the title through super.setTitle because this class's own setTitle override ignores its
     * argument.
     */
    @Deprecated
    public MainFrame(final String sTitle)
    {
        this();
        super.setTitle(sTitle);
        m_mainFrameInstance = this;
    }


    /**
     * Reads the icon name from skeleton.frameIcon with logo_32_32.png as the default, and loads it
     * through the message bundle.
     */
    public static ImageIcon getFrameIcon()
    {
        String frameIcon = getStringProperty(IDINI_FRAME_ICON, "logo_32_32.png");
        if (frameIcon != null)
        {
            return Main.g_messageBundle.loadIcon(frameIcon);
        }
        return null;
    }


    /**
     * Applies the post-login state: the user name goes into the msgTitle pattern through
     * MessageFormat, and a null name becomes an empty string.
     */
    void connect(final String strUserName)
    {
        String strUserNotNull;
        if (strUserName == null)
        {
            strUserNotNull = new String();
        }
        else
        {
            strUserNotNull = strUserName;
        }

        Object objUsr[] =
        { strUserNotNull };
        String strTitle = MessageFormat.format(Main.getMessage("msgTitle"), objUsr);
        super.setTitle(strTitle);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Clamps the saved size to the screen; for example, a saved width of 2000 on a 1920-pixel
        // screen gives 1920. The height default here is 640.
        int width = Math.min(Main.getUPAsInt(ID_UP_WIDTH, 640), screenSize.width);
        int height = Math.min(Main.getUPAsInt(ID_UP_HEIGHT, 640), screenSize.height);

        setSize(width, height);
        setLocation(0, 0);
        setVisible(true);

        // Set the user Look and Feel
        String laf = (String) Main.getUP(ID_UP_LAF_CLASS, null);
        if (laf != null)
        {
            ApplicationContext.debug(1L, "Loading user L&F: " + laf);
            changeLAF(laf);
        }
        // The icon shows connected only when a user name was given.
        setDataBaseConnexion(strUserName != null);
        m_miDiscon.setEnabled(true);
        m_miChgPasswd.setEnabled(true);
        // Execute the Orientation configuration
        I18NUtils.applyOrientationToComponent(this, Main.g_messageBundle.getLocale());
    }


    /**
     * Clears the modules and then saves the window state. The current look-and-feel class is read
     * before selectDefaultLAF, because after that call the default would be saved instead of the
     * user's choice.
     */
    void disconnect()
    {
        g_moduleContainer.removeAll();
        Main.debug("Save User Profile Data ..");
        Dimension dScreen = getSize();
        Main.putUPAsInt(ID_UP_WIDTH, dScreen.width);
        Main.putUPAsInt(ID_UP_HEIGHT, dScreen.height);
        Main.putUP(ID_UP_LAF_CLASS, UIManager.getLookAndFeel().getClass().getName());
        selectDefaultLAF();
        setDataBaseConnexion(false);
        m_miDiscon.setEnabled(false);
        m_miChgPasswd.setEnabled(false);
    }


    public static IModuleContainer getModuleContainer()
    {
        return g_moduleContainer;
    }


    /**
     * Swaps the centre component only when the requested class name differs from the current
     * container's class. The new container is created by reflection through its no-arg
     * constructor. On failure the exception goes to ApplicationContext.handleException and
     * g_moduleContainer keeps its previous value.
     */
    public void setModuleContainer(String moduleContainerName)
    {
        // Verify if the container selected is the same that is in the Main frame
        // If not then change it
        if ((g_moduleContainer == null) || !g_moduleContainer.getClass().getName().equals(moduleContainerName))
        {
            if (g_moduleContainer != null)
            {
                // Remove the current container
                getContentPane().remove(g_moduleContainer.getComponent());
                // The old container is detached from the content pane and emptied before the new
                // one is built.
                g_moduleContainer.removeAll();
            }

            // Creates new module container
            try
            {
                Class moduleContainerClass = Class.forName(moduleContainerName);

                g_moduleContainer = (IModuleContainer) moduleContainerClass.newInstance();
                g_moduleContainer.enableCloseModules();
                getContentPane().add("Center",
                    g_moduleContainer.getComponent());
            }
            catch (Exception e)
            {
                ApplicationContext.handleException(e, 0);
            }
        }
    }


    public void setDefaultModuleContainer()
    {
        setModuleContainer(getStringProperty(IDINI_MODULE_CONTAINER, DEFAULT_MODULE_CONTAINER));
    }


    /**
     * Grows the frame by its insets once its peer exists, so the client area keeps the size
     * requested earlier. Each content component is shifted by the left and top insets. The size is
     * read before super.addNotify because insets are only known afterwards.
     */
    public void addNotify()
    {
        Dimension d = getSize();
        super.addNotify();

        if (fComponentsAdjusted)
        {
            return;
        }

        setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);

        Component[] components = getContentPane().getComponents();

        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();

            p.translate(getInsets().left, getInsets().top);

            components[i].setLocation(p);
        }

        fComponentsAdjusted = true;
    }


    /**
     * Resolves a dot-separated path of menu names, for example mnuFile.mnuSub: the first token
     * must match a top-level menu, and getSubMenu walks the rest. It returns null when no part
     * matches. An empty path throws NoSuchElementException from the tokenizer.
     */
    public JMenu getMenu(String strNamePath)
    {
        JMenu m = null;
        StringTokenizer st = new StringTokenizer(strNamePath, ".");
        String path = st.nextToken();
        for (int i = 0; i < m_menuBar.getMenuCount(); i++)
        {
            m = m_menuBar.getMenu(i);
            if (path.compareTo(m.getName()) == 0)
            {
                return getSubMenu(m, st);
            }
            m = null;
        }
        return m;
    }


    /**
     * Consumes one token per level and only follows items that are themselves JMenu. It returns
     * root when no tokens are left and null when a level has no match.
     */
    private JMenu getSubMenu(final JMenu root, final StringTokenizer path)
    {
        if (path.hasMoreTokens())
        {
            String pth = path.nextToken();
            for (Component mnu : root.getMenuComponents())
            {
                if (mnu instanceof JMenu)
                {
                    if (pth.compareTo(((JMenu) mnu).getName()) == 0)
                    {
                        return getSubMenu((JMenu) mnu, path);
                    }
                }
            }
            return null;
        }
        return root;
    }


    // Add a menu to the menu bar :
    // strNamePath is the menu item separated by '.' e.g. "mnuEdit.mnuCut"
    private JMenu accessMenu(final String strNamePath, final TranslatableBundle bundle, final boolean atEnd)
    {

        synchronized (m_menuLock)
        {

            StringTokenizer stName = new StringTokenizer(strNamePath, ".");
            String strName = stName.nextToken();
            JMenu m = null;
            boolean flgFound = false;
            int i;
            for (i = 0; i < m_menuBar.getMenuCount(); i++)
            {
                m = m_menuBar.getMenu(i);
                if (strName.compareTo(m.getName()) == 0)
                {
                    flgFound = true;
                    break;
                }
            }
            if (flgFound)
            { // Find the good menu or Submenu
                while (stName.hasMoreTokens())
                {
                    strName = stName.nextToken();
                    flgFound = false;
                    for (i = 0; i < m.getItemCount(); i++)
                    {
                        JMenuItem mi = m.getItem(i);
                        if ((strName.compareTo(mi.getName()) == 0) && (mi instanceof JMenu))
                        {
                            m = (JMenu) mi;
                            flgFound = true;
                            break;
                        }
                    }
                    // The first missing submenu is created and translated here. The loop then
                    // breaks so that the loop below creates any tokens that are still left.
                    if (!flgFound)
                    {
                        JMenuItem mi = new JMenu(strName);
                        bundle.translateMenuItem(mi);
                        m.add(mi);
                        m = (JMenu) mi;
                        m.addMenuListener(g_menuHandler);
                        break;
                    }
                }
            }
            else
            {
                m = new JMenu(strName);
                m.addMenuListener(g_menuHandler);
                bundle.translateMenu(m);
                // Example: with File already present and LAF and Help appended at the end,
                // m_menuInsertIdx is 2 and the menu count is 3. A new menu is then added at index
                // 3 minus 2, which is 1, between File and LAF.
                if (atEnd)
                {
                    m_menuBar.add(m);
                    ++m_menuInsertIdx;
                }
                else
                {
                    m_menuBar.add(m, Math.max(0, m_menuBar.getMenuCount() - m_menuInsertIdx));
                }
            }
            // Make non existing sub menu from point found out
            JMenu m1 = null;
            // Only the first menu created in this loop is translated; deeper ones keep their raw
            // token as text.
            while (stName.hasMoreTokens())
            {
                JMenu nm = new JMenu(stName.nextToken());
                nm.addMenuListener(g_menuHandler);
                if (m1 == null)
                {
                    m1 = nm;
                }
                m.add(nm);
                m = nm;
            }
            if (m1 != null)
            {
                bundle.translateMenu(m1);
            }
            return m;
        }
    }


    /**
     * Creates or finds the menu, always inserting before the trailing menus, and then applies the
     * visibility rule.
     */
    public JMenu accessMenu(final String strNamePath, final TranslatableBundle bundle)
    {
        JMenu m = accessMenu(strNamePath, bundle, false);
        // Every menu except mnuHelp is hidden unless there is no login context or the login is in
        // expert mode. This assumes Main.g_login is a SelririaLoginContext; anything else fails the
        // cast.
        m.setVisible(strNamePath.equals("mnuHelp") || Main.g_login == null
            || ((SelririaLoginContext) Main.g_login).isExpertMode());
        return m;
    }


    //
    // Removes a menu item of the menu bar
    //
    public void removeMenu(String path)
    {
        // A null path is ignored, and a path that resolves to nothing removes nothing; otherwise
        // the menu is removed from its parent container.
        if (path == null)
        {
            return;
        }
        JMenu mnu = getMenu(path);
        if (mnu != null)
        {
            mnu.getParent().remove(mnu);
        }
    }


    /**
     * Starts a fresh menu bar. This must run before makeLastMenus, which adds its items to the
     * m_mnuFile created here.
     */
    public void makeFirstMenus()
    {
        if (m_menuBar != null)
        {
            m_menuBar.removeAll();
        }
        m_menuInsertIdx = 0;
        m_mnuFile = accessMenu("mnuFile", Main.g_messageBundle, false);
        m_mnuFile.addMenuListener(g_menuHandler);
    }


    /**
     * Appends the standard items after the modules' menus. The change-password, disconnect and
     * connect items are built only when Main.g_login exists, and both start disabled if the login
     * is not connected. Exit is always added. The look-and-feel and help menus are appended at the
     * end, so the help menu comes last.
     */
    public void makeLastMenus()
    {
        if (Main.g_login != null)
        {
            // Menu Change password
            m_miChgPasswd = new JMenuItemEx("mnuChangePassword");
            if (!Main.g_login.isConnected())
            {
                m_miChgPasswd.setEnabled(false);
            }
            // The change-password item is added whenever a login exists; no property switch hides
            // it.
            m_mnuFile.add(m_miChgPasswd);
            m_miChgPasswd.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent e)
                {
                    requestChangePassword();
                }
            });
            m_mnuFile.addSeparator();

            // Menu Disconnect
            m_miDiscon = new JMenuItemEx("mnuDisconnect");
            if (!Main.g_login.isConnected())
            {
                m_miDiscon.setEnabled(false);
            }

            if (getBooleanProperty(IDINI_SHOWMENU_FILE_DISCONNECT, true))
            {
                m_mnuFile.add(m_miDiscon);
            }

            m_miDiscon.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent e)
                {
                    // Both items follow the outcome: they are disabled after a completed
                    // disconnect and re-enabled when it was refused or failed.
                    if (requestDisconnect())
                    {
                        m_miDiscon.setEnabled(false);
                        m_miChgPasswd.setEnabled(false);
                    }
                    else
                    {
                        m_miDiscon.setEnabled(true);
                        m_miChgPasswd.setEnabled(true);
                    }
                }
            });

            // Menu Connect
            JMenuItemEx miCon = new JMenuItemEx("mnuConnect");

            // The connect item always gets its listener, but it is only placed in the menu when
            // skeleton.showMenu.file.connect is true.
            if (getBooleanProperty(IDINI_SHOWMENU_FILE_CONNECT, true))
            {
                m_mnuFile.add(miCon);
            }

            miCon.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent e)
                {
                    requestConnect();
                }
            });

            // The separator is added when either the disconnect or the connect switch is on, so it
            // also appears when only one of the two items is shown.
            if (getBooleanProperty(IDINI_SHOWMENU_FILE_DISCONNECT, true)
                || getBooleanProperty(IDINI_SHOWMENU_FILE_CONNECT, true))
            {
                m_mnuFile.addSeparator();
            }
        }
        // Menu Exit
        JMenuItemEx miExit = new JMenuItemEx("mnuExit");
        m_mnuFile.add(miExit);
        miExit.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                requestExit();
            }
        });

        if (getBooleanProperty(IDINI_LAF_SHOWMENU, true))
        {
            // Look and Feel
            installAvailableLAF();
            // When no property reader exists, installAvailableLAF leaves an empty list and the
            // look-and-feel menu is skipped.
            if (g_LAFAvailable.length > 0)
            {
                JMenu mnuLAF = accessMenu("mnuLAF", Main.g_messageBundle, true);
                mnuLAF.addMenuListener(g_menuHandler);
                makeLAFMenu(mnuLAF);
            }
        }

        JMenuItemEx miAbout = null;
        JMenuItemEx miHelp = null;
        boolean bAddMenuHelp = false;
        if (getBooleanProperty(IDINI_SHOWMENU_ABOUT, true))
        {
            bAddMenuHelp = true;
            // Menu About
            miAbout = new JMenuItemEx("mnuAbout");
            miAbout.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent e)
                {
                    new AboutDialog(MainFrame.this).setVisible(true);
                }
            });
        }

        if (getBooleanProperty(IDINI_SHOWMENU_HELP, true))
        {
            bAddMenuHelp = true;
            // Menu Help
            miHelp = new JMenuItemEx("mnuHelpHtml");
            miHelp.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent e)
                {
                    final String strTitle = Main.getMessage("msgHelp");
                    new HelpDialog(MainFrame.this, strTitle).setVisible(true);
                }
            });
        }
        // The help menu is created only if at least one of About or Help is enabled, so it never
        // appears empty.
        if (bAddMenuHelp)
        {
            JMenu m_mnuHelp = accessMenu("mnuHelp", Main.g_messageBundle, true);
            m_mnuHelp.addMenuListener(g_menuHandler);
            if (miAbout != null)
            {
                m_mnuHelp.add(miAbout);
            }
            if (miHelp != null)
            {
                m_mnuHelp.add(miHelp);
            }
        }

        // A final pass over the whole bar translates the items created above from their resource
        // keys.
        Main.g_messageBundle.translateMenuBar(m_menuBar);
    }

    // Classe de gestion des menus dans le but d'améliorer leurs comportement
    public class MenuHandler implements MenuListener
    {
        public void menuCanceled(final MenuEvent e)
        {
        }


        public void menuDeselected(final MenuEvent e)
        {
        }


        /**
         * Swing draws lightweight popups inside the window; a heavyweight popup is needed to stay
         * visible above heavyweight components. The choice is made on each opening, so it follows
         * whichever module is selected at that moment.
         */
        public void menuSelected(final MenuEvent e)
        {
            // Récupère lourd ou pas men fonction du JMA courant
            boolean bLightWeight = checkForLightWeight();
            JMenu menuSeleceted = (JMenu) e.getSource();
            menuSeleceted.getPopupMenu().setLightWeightPopupEnabled(bLightWeight);
        }
    }


    // retourne vrai si le JMA sélectionné (ou aucun) affiche des menus légers
    boolean checkForLightWeight()
    {
        ModuleApplet ma = g_moduleContainer.getSelectedMA();
        if (ma == null)
        {
            return true;
        }
        return ma.isLightWeight();
    }


    public void setHelpStatusText(String txt)
    {
        m_lblStretchLabel.setText(txt);
    }


    public void setDataBaseConnexion(boolean bState)
    {
        if (bState)
            m_lblConnexion.setIcon(m_icoDBconnect);
        else
            m_lblConnexion.setIcon(m_icoDBdisconnect);
    }


    public StatusBar getStatusBar()
    {
        return m_statusBar;
    }

    protected class OnTimer implements ActionListener
    {
        private boolean m_showTimeZone;


        public OnTimer(final boolean showTimeZone)
        {
            m_showTimeZone = showTimeZone;
        }


        /**
         * Builds text such as the time zone display name, then " : ", then the time in the default
         * locale format. The tooltip carries the long form of the date.
         */
        public void actionPerformed(final ActionEvent e)
        {
            StringBuilder text = new StringBuilder();

            if (m_showTimeZone)
            {
                text.append(DateFormat.getTimeInstance().getTimeZone().getDisplayName());
                text.append(" : ");
            }

            text.append(DateFormat.getTimeInstance().format(new Date()));

            m_lblTimer.setText(text.toString());
            // Sets the current date
            m_lblTimer.setToolTipText(DateFormat.getDateInstance(DateFormat.LONG).format(new Date()));
        }
    }

    class SymWindow extends java.awt.event.WindowAdapter
    {
        public void windowClosing(final java.awt.event.WindowEvent event)
        {
            Object object = event.getSource();
            if (object == MainFrame.this)
            {
                requestExit();
            }
        }
    }

    /**
     * Adds one radio item per configured class that can be instantiated. Classes that fail to load
     * are logged and skipped. Each item's name holds the class name, which LAFChangeHandler passes
     * to changeLAF. The item whose display name matches the current look and feel starts selected,
     * and the ButtonGroup keeps the selection exclusive.
     */
    protected void makeLAFMenu(final JMenu mnu)
    {
        LAFChangeHandler lafChangeHandler = new LAFChangeHandler();
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < g_LAFAvailable.length; i++)
        {
            LookAndFeel laf = null;
            try
            {
                laf = (LookAndFeel) (Class.forName(g_LAFAvailable[i])).newInstance();
            }
            catch (Exception e)
            {
                ApplicationContext.debug(1L, "WARNING: Can not load look And feel: " +
                    g_LAFAvailable[i]);
                continue;
            }
            ApplicationContext.debug(1L, "Adding look And feel: " + g_LAFAvailable[i]);
            JRadioButtonMenuItem mi = new JRadioButtonMenuItem(laf.getName());
            mi.setName(g_LAFAvailable[i]);
            mi.addActionListener(lafChangeHandler);
            if (UIManager.getLookAndFeel().getName().equals(laf.getName()))
            {
                mi.setSelected(true);
            }
            group.add(mi);
            mnu.add(mi);
        }
    }


    protected class LAFChangeHandler implements ActionListener
    {
        public void actionPerformed(final ActionEvent e)
        {
            String strClass = ((JMenuItem) e.getSource()).getName();
            changeLAF(strClass);
        }
    }

    /**
     * Sets the look and feel on the calling thread, then queues the tree refresh on the event
     * thread. The refresh runs even if setLookAndFeel failed, and the wait cursor is cleared only
     * inside the queued task.
     */
    void changeLAF(final String classLAF)
    {
        SetCursor(Cursor.WAIT_CURSOR);
        try
        {
            UIManager.setLookAndFeel(classLAF);
        }
        catch (Exception ex)
        {
            ApplicationContext.printStackTrace(1L, ex);
            ApplicationContext.debug(1L, "Can not change the LookAndFeel to: " + classLAF);
        }

        final Runnable runner = new Runnable()
        {
            public void run()
            {
                // The before and after notifications bracket the restyling of both the frame and
                // m_lafContainer, so listeners see the whole change.
                Main.fireBeforeChangeLAF();
                SwingUtilities.updateComponentTreeUI(MainFrame.this);
                SwingUtilities.updateComponentTreeUI(m_lafContainer);

                Main.fireAfterChangeLAF();
                SetCursor(Cursor.DEFAULT_CURSOR);
            }
        };

        try
        {
            // Passer par l'event dispatcher ??? !
            SwingUtilities.invokeLater(runner);
        }
        catch (Exception ex)
        {
            ApplicationContext.printStackTrace(1L, ex);
            ApplicationContext.debug(1L, "Can not change the LookAndFeel to: " + classLAF);
        }
    }


    /**
     * Adds a component to m_lafContainer so that the next changeLAF restyles it even though it is
     * not in the frame. The component is returned so the call can be chained.
     */
    protected Component pushLAF(final Component comp)
    {
        m_lafContainer.add(comp);
        return comp;
    }


    protected Component[] pushLAF(final Component[] Tabcomp)
    {
        for (int n = 0; n < Tabcomp.length; n++)
        {
            pushLAF(Tabcomp[n]);
        }
        return Tabcomp;
    }


    /**
     * Registers only the container's direct children, not the container itself.
     */
    protected Container pushLAFComponents(final Container container)
    {
        pushLAF(container.getComponents());
        return container;
    }


    protected Component popLAF(final Component comp)
    {
        m_lafContainer.remove(comp);
        return comp;
    }


    protected Component[] popLAF(final Component[] Tabcomp)
    {
        for (int n = 0; n < Tabcomp.length; n++)
        {
            popLAF(Tabcomp[n]);
        }
        return Tabcomp;
    }


    /**
     * Unlike pushLAFComponents, this also removes the container itself; removing something that
     * was never added has no effect.
     */
    protected Container popLAFComponents(final Container container)
    {
        popLAF(container.getComponents());
        popLAF(container);
        return container;
    }


    protected void purgeLAF()
    {
        m_lafContainer.removeAll();
    }


    /**
     * Fills g_LAFAvailable with the master value of each property group under skeleton.LAF.class,
     * or with an empty array when no property reader exists.
     */
    private void installAvailableLAF()
    {
        PropertyReader rdr = ApplicationContext.getDefaultPropertyReader();
        if (rdr != null)
        {
            PropertyReader.PropertyGroup[] grp = rdr.getAsGroups(IDINI_LAF_CLASS);
            g_LAFAvailable = new String[grp.length];
            for (int i = 0; i < grp.length; i++)
            {
                g_LAFAvailable[i] = grp[i].getMasterValue();
            }
        }
        else
            g_LAFAvailable = new String[0];

    }


    /**
     * The default class is read from skeleton.LAF.defaultClass once and cached in
     * g_LAFDefaultClass. A null value, an empty string or a failed load falls back to the platform
     * look and feel from UIManager.getSystemLookAndFeelClassName.
     */
    static void selectDefaultLAF()
    {
        if (g_LAFDefaultClass == null)
        {
            g_LAFDefaultClass = getStringProperty(IDINI_LAF_DEFAULTCLASS, null);
        }

        if (g_LAFDefaultClass != null && !"".equals(g_LAFDefaultClass))
        {
            try
            {
                ApplicationContext.debug(1L, "Default Look And Feel: " + g_LAFDefaultClass);
                UIManager.setLookAndFeel(g_LAFDefaultClass);
                return;
            }
            catch (Exception ex)
            {
                ApplicationContext.debug(1L, "WARNING: can not load default Look And Feel: " +
                    g_LAFDefaultClass);
            }
        }
        try
        {
            ApplicationContext.debug(1L, "Loading System Look And Feel: " +
                UIManager.getSystemLookAndFeelClassName());
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception ex)
        {
            ApplicationContext.handleException(ex);
        }
    }


    protected Cursor GetCursor()
    {
        Component root = this; // Assumes the common parent is the MainFrame
        return root.getCursor();
    }


    protected void SetCursor(final Cursor nCursor)
    {
        Component root = this;
        root.setCursor(nCursor);
    }


    protected void SetCursor(final int nCursor)
    {
        Component root = this;
        root.setCursor(Cursor.getPredefinedCursor(nCursor));
    }


    public boolean isExit()
    {
        return m_bIsExit;
    }


    /**
     * Exits only after two confirmations: the prompt and then Main.askForExit. Listing the owned
     * windows is debug output only; an Error there is caught so the exit can continue. m_bIsExit
     * is set after dispose and before Main.exit, so isExit reports true from then on.
     */
    protected void requestExit()
    {
        PromptDialog promptDlg = new PromptDialog(getTitle(), Main.getMessage("prmptExit"),
            3);
        try
        {
            Window[] windows = getOwnedWindows();
            Main.debug("Owned windows:");
            for (int i = 0; i < windows.length; i++)
            {
                Window w = windows[i];
                Main.debug("   Window: " + w.getClass().getName());
            }
        }
        catch (Error e)
        {
            Main.debug("Window list not available in JDK1.1");
        }

        if (promptDlg.show())
        {
            if (Main.askForExit())
            {
                setVisible(false);
                dispose();
                m_bIsExit = true;
                Main.exit();
            }
        }
    }


    /**
     * Acts only when Main.g_connected is true. It first disconnects, then checks the license, then
     * asks Main.g_login to identify the user. If identification is refused or any step throws, the
     * license is released again.
     */
    protected void requestConnect()
    {
        if (Main.g_connected)
        {
            if (requestDisconnect())
            {
                try
                {
                    if (Main.checkLicenseLogin())
                    {
                        if (Main.g_login.identify(this, Main.g_messageBundle))
                        {
                            Main.doConnect();
                        }
                        else
                        {
                            Main.releaseLicenseLogin();
                        }
                    }
                }
                catch (Exception e)
                {
                    ApplicationContext.handleException(e, "Unable to connect Data Base " );
                    Main.releaseLicenseLogin();
                }
            }
        }
    }


    /**
     * Returns true only when the prompt is confirmed, Main.askForExit agrees and Main.disconnect
     * completes without throwing; a thrown exception is reported and gives false.
     */
    protected boolean requestDisconnect()
    {
        PromptDialog promptDlg = new PromptDialog(getTitle(), Main.getMessage("prmptDisc"),
            100);
        if (promptDlg.show())
        {
            try
            {
                if (Main.askForExit())
                {
                    Main.disconnect();
                    return true;
                }
            }
            catch (Exception e)
            {
                ApplicationContext.handleException(e, this.getClass().getName());
            }
        }
        return false;
    }


    protected void requestChangePassword()
    {
        Main.g_login.changePassword(Main.g_mainFrame, Main.g_messageBundle);
    }


    /**
     * Ignores every call, so other code cannot change the title this way; the frame's own code
     * sets it through setFrameTitle or super.setTitle.
     */
    @Override
    public void setTitle(final String s)
    {
    }


    public void setFrameTitle(final String s)
    {
        super.setTitle(s);
    }


    /**
     * Returns the default when no reader exists. A value the reader cannot parse as a boolean is
     * reported through ApplicationContext.handleException and also yields the default.
     */
    private static boolean getBooleanProperty(String key, boolean defaultValue)
    {
        PropertyReader rdr = ApplicationContext.getDefaultPropertyReader();
        if (rdr != null)
        {
            try
            {
                return rdr.getAsBoolean(key, defaultValue);
            }
            catch (InvalidPropertyException ex)
            {
                ApplicationContext.handleException(ex);
                return defaultValue;
            }
        }
        else
        {
            return defaultValue;
        }
    }


    private static String getStringProperty(String key, String defaultValue)
    {
        PropertyReader rdr = ApplicationContext.getDefaultPropertyReader();
        if (rdr != null)
        {
            return rdr.getAsString(key, defaultValue);
        }
        else
        {
            return defaultValue;
        }
    }


    boolean isModuleTitleDisplayed()
    {
        return m_bModuleTitle;
    }


    private static ImageIcon getSplashImage()
    {
        String frameIcon = getStringProperty(IDINI_SPLASH_FILE, "genserv.gif");
        return Main.g_messageBundle.loadIcon(frameIcon);
    }


    /**
     * Builds the splash window without showing it. If splash.displayLabel is true, a bottom strip
     * with the wait message, an indeterminate progress bar and an exit button is added. pack must
     * come before the centring below because the centring uses the packed size.
     */
    private void createSplashScreen()
    {
        m_splashLabel = new JLabel(getSplashImage());

        m_splashScreen = new JWindow();

        
        m_splashScreen.getContentPane().add(m_splashLabel, BorderLayout.CENTER);

        try
        {
            if (ApplicationContext.getDefaultPropertyReader() != null)
            {
                // Keeps the current value, 2000 unless already changed, when the property is
                // absent; an invalid value is reported and the value is left unchanged.
                m_minimumTimeSplash = ApplicationContext.getDefaultPropertyReader().getAsInteger(IDINI_SPLASH_TIME,
                    m_minimumTimeSplash);
            }
        }
        catch (InvalidPropertyException e)
        {
            ApplicationContext.handleException(e);
        }

        if (getBooleanProperty(IDINI_SPLASH_LABEL, true))
        {
            JPanel waitPanel = new JPanel(new BorderLayout());
            waitPanel.setOpaque(false);

            JLabel lbl = new JLabel(Main.getMessage("pleaseWait"));
            lbl.setOpaque(false);
            lbl.setHorizontalAlignment(JLabel.CENTER);
            lbl.setFont(lbl.getFont().deriveFont(Font.BOLD));
            waitPanel.add(lbl, BorderLayout.CENTER);

            JProgressBar prog = new JProgressBar(0, 1000);
            prog.setOpaque(false);
            prog.setIndeterminate(true);
            prog.setBorderPainted(false);
            prog.setPreferredSize(new Dimension(10, 5));
            waitPanel.add(prog, BorderLayout.SOUTH);

            JPanel extWait = new JPanel(new BorderLayout());
            extWait.add(waitPanel, BorderLayout.CENTER);

            JButton button = Main.g_messageBundle.translate(new JButton("mnuExit"));
            button.setOpaque(false);
            button.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent e)
                {
                    // The exit button logs a normal termination and ends the JVM with status -1
                    // immediately, without going through requestExit.
                    Main.logEvent(Main.IDEVENT_NORMAL_TERMINATION, 3);
                    // Dans tous les cas on arrete la pile
                    System.exit(-1);
                }
            });
            extWait.add(button, BorderLayout.LINE_END);

            extWait.setBackground(ColorUtils.IVORY);

            m_splashScreen.getContentPane().add(extWait, BorderLayout.SOUTH);
        }

        m_splashScreen.pack();

        Rectangle screenRect = getMainFrame().getGraphicsConfiguration().getBounds();

        // Centres the splash on the screen of the main frame; for example, a 400 by 300 splash on
        // a 1920 by 1080 screen at the origin is placed at 760, 390.
        m_splashScreen.setLocation(screenRect.x + screenRect.width / 2 - m_splashScreen.getSize().width / 2,
            screenRect.y + screenRect.height / 2 - m_splashScreen.getSize().height / 2);
    }


    public void showSplashScreen()
    {
        // Creation happens on the calling thread. Showing the window and recording the start time
        // are queued on the event thread, so m_splashStart is only set once that task has run.
        if (getBooleanProperty(IDINI_SPLASH, true))
        {
            createSplashScreen();
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    m_splashScreen.setVisible(true);
                    m_splashStart = System.currentTimeMillis();
                }
            });
        }
    }


    /**
     * Blocks the calling thread in 500 ms sleeps until the splash has been up for
     * m_minimumTimeSplash. For example, with 2000 ms and a splash shown 700 ms ago, it sleeps
     * three times, for up to 1500 ms. The fields are then cleared, so a second call does nothing.
     */
    public void hideSplashScreen()
    {

        if (m_splashScreen != null)
        {
            // Ensure that the splash screen is drawn for at least the specified time
            while (System.currentTimeMillis() - m_splashStart < m_minimumTimeSplash)
            {
                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            m_splashScreen.setVisible(false);
            m_splashScreen = null;
            m_splashLabel = null;
        }
    }


    public AdminMessageDialog getMessageDialog()
    {
        return m_adminDlg;
    }

}
