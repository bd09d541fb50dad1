package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin.IFramePanel;
import com.lordevik.tt.genSrv.Modules.Admin.IFramePanelSubModule;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Skeleton.IModule;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Generic panel for dialog or frame management. <br>
 * It contains serveral sub-panels depending on the object to edit. <br>
 * It manage edit in two modes, either to create an object, either to modify an
 * object.
 *
 */
public abstract class FramePanel extends JPanel implements IFramePanel
{
    // i18n keys
    private static final String I18N_TITLE_CREATE  = "titleCreate";       //$NON-NLS-1$
    private static final String I18N_TITLE_CONSULT = "titleConsult";      //$NON-NLS-1$
    private static final String I18N_TITLE_ICON    = "titleIcon";         //$NON-NLS-1$

    /** The JLabel showing the title. */
    private JLabel              m_lblTitle;

    /**
     * The title when passed to the panel, does not take into account upodate
     * via setTitle
     */
    private String              m_strTitle;

    /** The parent module. */
    protected Admin3T           m_parent;

    /**
     * Indicate if something has changed on the current panel : update needed if
     * true.
     */
    private boolean             m_bValuesChange                 = false;

    /** If edit an object, save it in this attribute. */
    private Object              m_selectedObject;

    /**
     * The component which has create the FramePanel, helpful to put cursors.
     */
    protected Component         m_comp                          = null;

    /** Reference to all plugins */
    private List<IModule>       m_plugins                       = null;

    /** Flag to know if there is at least one database plugin */
    private boolean             m_hasDbPluginsInAllPlugins      = false;

    /**
     * Flag to know if there is at least one database plugin in
     * m_parents user plugins;
     */
    private boolean             m_hasDbPluginsInUserPlugins     = false;

    /** The actual style(userCreate or UserConsult) used by this FramePanel */
    private int                 m_iStyle                        = 0;

    /** The tab container. */
    protected JTabbedPane       m_tabs;

    /** The button OK in the panel. */
    private JButton             m_btnOk;

    /** The button Cancel in the panel. */
    private JButton             m_btnCancel;

    /** The collection of submodules */
    private List<IFramePanelSubModule> m_subTabModules;

    /**
     * Construct a new panel with the parent module.
     * 
     * @param comp : The component which initiate the constructor
     * @param moduleAdmin : The parent Admin3T module
     * @param iStyle : Indicate if a User or a UserGroup must be edit.
     */
    FramePanel(Component comp, Admin3T moduleAdmin, int iStyle)
    {
        // The style decides the button set, the title and how OK and Cancel behave; 1 is consult,
        // 2 and 3 are create, and any other value throws from this constructor before the panel is
        // usable.
        super(new BorderLayout());
        final TranslatableBundle bundle = new TranslatableBundle(this);

        setBackground(ColorUtils.IVORY);

        m_parent = moduleAdmin;
        m_iStyle = iStyle;
        m_comp = comp;

        // ------
        // build the tabs panel
        // ------
        m_tabs = new JTabbedPane();
        add(m_tabs, BorderLayout.CENTER);

        // ------
        // build the user edit panel
        // ------
        /** This panel build only on the general panel
         *  when validate|cancel action is needed
         */
        final JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.setOpaque(false);
        final JPanel m_editBtnPanel = new JPanel(); // edit button panel
        m_editBtnPanel.setOpaque(false);
        m_editBtnPanel.setLayout(new FlowLayout());

        // Style 1 applies changes in place, styles 2 and 3 create a new object; there is no other
        // valid value, so this check fails fast before any listener or plugin work is done.
        switch (m_iStyle) {

        case 1:
            m_btnOk = m_parent.translate(new JButton("optApply")); //$NON-NLS-1$
            break;

        case 2:
        case 3:
            m_btnOk = m_parent.translate(new JButton("btnCreate")); //$NON-NLS-1$
            break;

        default:
            m_parent.debug("Bad argument to init the component"); //$NON-NLS-1$
            throw new IllegalArgumentException(
                    "iStyle must be consult or create"); //$NON-NLS-1$
        }
        m_btnCancel = m_parent.translate(new JButton("optCancel")); //$NON-NLS-1$

        // Both handlers read m_iStyle at click time, so the style must not change after
        // construction.
        m_btnOk.addActionListener(new EditValidHandler());
        m_btnCancel.addActionListener(new EditCancelHandler());

        m_editBtnPanel.add(m_btnOk);
        m_editBtnPanel.add(m_btnCancel);

        southPanel.add(m_editBtnPanel, BorderLayout.EAST);
        add(southPanel, BorderLayout.SOUTH);

        // Determine if there is at least one module wich use Database.
        final Collection allPlugins = getPlugins();
        // The scan stops at the first database plugin; with an empty collection the flag stays
        // false and the begin and end methods do nothing.
        Iterator it = allPlugins.iterator();
        Object tempPlugin;
        while (it.hasNext()) {
            tempPlugin = it.next();
            if (isDatabasePlugin(tempPlugin)) {
                m_hasDbPluginsInAllPlugins = true;
                break;
            }
        }

        // This second flag covers only the modules of the parent module, which may be fewer than
        // all plugins, so the two flags can differ.
        final Collection userPlugins = m_parent.getModules();
        it = userPlugins.iterator();
        while (it.hasNext()) {
            tempPlugin = it.next();
            if (isDatabasePlugin(tempPlugin)) {
                m_hasDbPluginsInUserPlugins = true;
                break;
            }
        }

        // --
        // manage the sub modules.
        // --
        initSubModules();

        // In consult style the title is passed through MessageFormat with no arguments, so quotes
        // and braces in the bundle text are handled by format rules; the create title is shown as
        // is.
        if (iStyle == 1) {
            m_strTitle = bundle.getMessage(I18N_TITLE_CONSULT);
            m_lblTitle = new JLabel(MessageFormat.format(m_strTitle,
                                                         new Object[0]));
        } else {
            m_strTitle = bundle.getMessage(I18N_TITLE_CREATE);
            m_lblTitle = new JLabel(m_strTitle);
        }

        // Create the title panel
        final Icon icon = bundle.getImage(I18N_TITLE_ICON);
        final HeaderComponentPanel header = new HeaderComponentPanel(icon);
        header.setOpaque(false);
        header.add(m_lblTitle);
        Font f = m_lblTitle.getFont();
        final AffineTransform af = new AffineTransform();
        // Scales the label font to 1.5 times its size, for example 12 points become 18.
        af.scale(1.5, 1.5);
        f = f.deriveFont(af);
        m_lblTitle.setFont(f);
        m_lblTitle.setForeground(getTitleColor());
        // Sets the same text again so that subclasses overriding setTitle see the initial title.
        setTitle(m_strTitle);
        addTitlePanel(header);

        setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * Add the title panel to the north of the panel.
     * 
     * @param titlePanel : the title panel of the FramePanel
     */
    protected void addTitlePanel(JPanel titlePanel)
    {
        if (titlePanel != null) {
            add(titlePanel, BorderLayout.NORTH);
        }
    }

    /**
     * Get the title color.
     * 
     * @return the color of the title
     */
    protected Color getTitleColor()
    {
        return Color.BLUE.darker();
    }

    /**
     * Get the original title given to the panel without any modifications.
     * 
     * @return the title passed to the panel
     */
    protected String getOriginalTitle()
    {
        return m_strTitle;
    }

    /**
     * Change the title of the panel.
     * 
     * @param newTitle : the new Title for the panel
     */
    protected void setTitle(String newTitle)
    {
        m_lblTitle.setText(newTitle);
    }

    /**
     * Manage the sub modules. Find the sub modules in the module list, and
     * construct them. When all have been constructed, init them.
     */
    private void initSubModules()
    {
        // Only sub modules accepted by isAcceptedPlugin are kept; with the default false none are
        // kept. Each kept module must implement IFramePanelSubModule or the cast throws.
        final LinkedList list = m_parent.createSubModules();
        m_subTabModules = new LinkedList();

        for (Iterator iIt = list.iterator(); iIt.hasNext();) {
            final IModule module = (IModule) iIt.next();
            if (isAcceptedPlugin(module)) {
                m_subTabModules.add((IFramePanelSubModule) module);
            }
        }

        // Init runs only after the whole accepted list is built, so a module's init can already
        // see its siblings through getSubModules.
        for (Iterator iIt = m_subTabModules.iterator(); iIt.hasNext();) {
            final IFramePanelSubModule module = (IFramePanelSubModule) iIt.next();

            module.init(m_parent, this, m_iStyle);

            m_parent.pushLAF(module.getComponent());
        }
    }

    /**
     * Returns the list of sub models.
     * 
     * @return the Sub Modules
     */
    protected Collection getSubModules()
    {
        return m_subTabModules;
    }

    /**
     * Tests if a plugin must be initPlugin() ed. <br>
     * By default, return false. Overwrite this method in inherited class to
     * accept specific plugins <br>
     * <i>Do not call super.isAcceptedPlugin() from those methods </i>
     * 
     * @param obj the object being analysed
     * @return true if the plugin used for this tab, false otherwise
     */
    protected boolean isAcceptedPlugin(final Object obj)
    {
        return false;
    }

    /**
     * Tests if a plugin needs packages begin/commit/rollback
     * 
     * @param obj the object being analysed
     * @return true if the plugin needs packages begin/commit/rollback, false
     *         otherwise
     */
    protected boolean isDatabasePlugin(final Object obj)
    {
        return false;
    }

    /**
     * called when loading Frame Plugins in List getPlugins(). You must always
     * check if the plugin is accepted before any call to initPlugin().
     * 
     * @param o the plugin to initPlugin()
     * @see FramePanel#isAcceptedPlugin(Object)
     */
    protected void initPlugin(final Object o)
    {
    }

    /**
     * Answers to: "Are there db Plugins within all plugins?".
     * 
     * @return true, if there are.
     */
    protected boolean hasDbPluginInAllPlugins()
    {
        return m_hasDbPluginsInAllPlugins;
    }

    /**
     * Answers to: "Are there db Plugins within user plugins ?".
     * 
     * @return true, if there are.
     */
    protected boolean hasDbPluginInUserPlugins()
    {
        return m_hasDbPluginsInUserPlugins;
    }

    /**
     * Begins the transactions for all plugins. Database plugins must overwrite
     * this AND invoke super.beginForAllPlugins()
     */
    protected void beginForAllPlugins()
    {
        // Nothing is opened when no plugin uses the database; failures are passed to the
        // application handler and not thrown, so callers continue without a transaction.
        if (!m_hasDbPluginsInAllPlugins) {
            return;
        }
        try {
            m_parent.getDb().initTransaction();
        } catch (Exception sqlError) {
            ApplicationContext.handleException(sqlError);
        }
    }

    /**
     * Begins the transactions for user plugins. Database plugins must overwrite
     * this AND invoke super.beginForUserPlugins()
     */
    protected void beginForUserPlugins()
    {
        if (!m_hasDbPluginsInUserPlugins) {
            return;
        }
        try {
            m_parent.getDb().initTransaction();
        } catch (Exception sqlError) {
            ApplicationContext.handleException(sqlError);
        }
    }

    /**
     * Ends the transaction for all plugins. Database plugins must overwrite
     * this AND invoke super.endForAllPlugins()
     * 
     * @param mustCommit true to commit the transactions, otherwise roll them
     *            back.
     * @throws SQLException propagates any errors.
     */
    protected void endForAllPlugins(final boolean mustCommit)
            throws SQLException
    {
        if (!m_hasDbPluginsInAllPlugins) {
            return;
        }

        // A failed commit is rolled back and its exception is then passed on to the caller.
        if (mustCommit) {
            try {
                m_parent.getDb().commit();
            } catch (SQLException commitError) {
                m_parent.getDb().rollback();
                throw commitError;
            }
        } else {
            m_parent.getDb().rollback();
        }
    }

    /**
     * Ends the transaction for userplugins. Database plugins must overwrite
     * this AND invoke super.endForUserPlugins()
     * 
     * @param mustCommit true to commit the transactions, otherwise roll them
     *            back.
     * @throws Exception propagates any errors.
     */
    protected void endForUserPlugins(final boolean mustCommit) throws Exception
    {
        if (!m_hasDbPluginsInUserPlugins) {
            return;
        }

        // Same as the all-plugins variant, but any exception on commit, not only SQLException,
        // triggers the rollback.
        if (mustCommit) {
            try {
                m_parent.getDb().commit();
            } catch (Exception commitError) {
                m_parent.getDb().rollback();
                throw commitError;
            }
        } else {
            m_parent.getDb().rollback();
        }
    }

    /**
     * Get the style used by this FramePanel to know what kind of frame panel it
     * is.
     * 
     * @return The style (USR_CRT or USR_CSLT)
     */
    protected int getStyle()
    {
        return m_iStyle;
    }

    /**
     * Set the object which must be edit.
     * 
     * @param selected : the object to edit
     */
    protected void setSelectedObject(Object selected)
    {
        m_selectedObject = selected;
    }

    /**
     * getter for the selected object.
     * 
     * @return The selected object
     */
    protected Object getSelectedObject()
    {
        return m_selectedObject;
    }

    /**
     * Remove all panels from the tab panel. *
     */
    protected void removeAllPanels()
    {
        m_tabs.removeAll();
    }

    /**
     * @param label
     * @param comp
     * @see javax.swing.JTabbedPane#addTab(String, Component)
     */
    protected void addToPanel(final String label, final JComponent comp)
    {
        addToPanel(label, comp, null);
    }

    /**
     * Add a component to the tab panel.
     * 
     * @param label : lael
     * @param comp : the component to add
     * @param helpText The help text for the tab.
     * @see javax.swing.JTabbedPane#addTab(String, Component)
     */
    protected void addToPanel(final String label,
                              final JComponent comp,
                              final String helpText)
    {
        m_tabs.addTab(label, null, comp, helpText);
    }

    /**
     * Initialize the panel for user edit.
     * 
     * @param strSelectedName : The id of the user.
     * @param strSelectedObject : the user name.
     */
    public void initFrameUser(String strSelectedName, String strSelectedObject)
    {
    }

    /**
     * Initialize the panel for user group edit.
     * 
     * @param strSelectedName : The id of the user group.
     * @param strSelectedObject : the user group name.
     */
    public void initFrameUserGroup(String strSelectedName, String strSelectedObject)
    {
    }

    /**
     * Initialize the panel for user edit.
     * 
     * @param selectedObject : the User to edit
     */
    public void initFrame(IUser selectedObject)
    {
        m_selectedObject = selectedObject;
    }

    /**
     * Initialize the panel for user group edit.
     * 
     * @param selectedObject : the UserGroup to edit
     */
    public void initFrame(IUserGroup selectedObject)
    {
        m_selectedObject = selectedObject;
    }

    /**
     * Enable the button Ok and Cancel depending on the bValue. If activated,
     * the rights of the connected user are checked.
     * 
     * @param bValue : The value to assign to the button
     */
    public void enableBtnApplyCancel(boolean bValue)
    {
        // Disabling always disables OK; Cancel stays enabled in create styles so the frame can
        // still be closed.
        if (!bValue) {
            if (m_btnOk != null) {
                m_btnOk.setEnabled(bValue);
            }
            if (m_btnCancel != null) {
                switch (m_iStyle) {
                case 1:
                    m_btnCancel.setEnabled(bValue);
                    break;
                case 2:
                case 3:
                    m_btnCancel.setEnabled(true);
                    break;
                default:
                    m_parent.debug("Bad argument to enable buttons"); //$NON-NLS-1$
                }
            }
        }

        else // true
        {
            // When neither right 2 nor right 6 is held, the buttons follow rights 2, 3, 4 and 5
            // instead of bValue, so a user without these rights cannot enable them by editing.
            if (!m_parent.checkAccessFor(2)
                    && !(m_parent.checkAccessFor(6))) {
                final boolean bEnable = m_parent.checkAccessFor(2)
                        || m_parent.checkAccessFor(4)
                        || m_parent.checkAccessFor(3)
                        || m_parent.checkAccessFor(5);

                if (m_btnOk != null) {
                    m_btnOk.setEnabled(bEnable);
                }
                if (m_btnCancel != null) {
                    m_btnCancel.setEnabled(bEnable);
                }
            } else {
                if (m_btnOk != null) {
                    m_btnOk.setEnabled(bValue);
                }
                if (m_btnCancel != null) {
                    m_btnCancel.setEnabled(bValue);
                }
            }
        }
    }

    /**
     * init the current state to non-modified.
     */
    public void initState()
    {
        // Resets the change flag after disabling the buttons, so the next setValuesChange enables
        // them again.
        enableBtnApplyCancel(false);
        m_bValuesChange = false;
        m_parent.setHasPendingChanges(false);
    }

    /**
     * Tests if the values in the panel have changed
     * 
     * @return true, if the values have changed, false otherwise.
     */
    public boolean isValuesChange()
    {
        return m_bValuesChange;
    }

    /**
     * Signals changes for optimization reasons.
     */
    public void setValuesChange()
    {
        // Runs only on the first change after initState; later calls do nothing until the state is
        // reset.
        if (!isValuesChange()) {
            m_bValuesChange = true;
            enableBtnApplyCancel(true);

            // Only consult style reports pending changes to the parent; create styles keep edits
            // local to the frame.
            if (getStyle() == 1) {
                // A modification has been made on panel
                m_parent.setHasPendingChanges(true);
            }
        }
    }

    // ----------------------------------------------------------------------
    //
    // U T I L I T I E S
    //
    // ----------------------------------------------------------------------

    /**
     * Create internal collection of all user plugins. It is created only once,
     * at the first attempt to access it, and then cached.
     * 
     * @return plugin collection. Never null.
     */
    protected Collection<IModule> getPlugins()
    {
        // Built once and cached; if reading the modules fails, the partial list is kept and
        // cached, and later calls do not retry.
        if (m_plugins == null) {
            m_plugins = new LinkedList<IModule>();
            final IUserAdministrator admin = m_parent.getUserAdmin();

            try {
                final Collection<IModuleDescriptor> allModules = admin.getModules();
                IModuleDescriptor tempParent;
                IModule plugin;

                final Iterator<IModuleDescriptor> iterator = allModules.iterator();
                while (iterator.hasNext()) {
                    final IModuleDescriptor descriptor = iterator.next();

                    tempParent = descriptor.getParent();
                    // Only modules whose parent descriptor is an Admin3T instance are taken; the
                    // parent is set before isAcceptedPlugin so the check can use it.
                    if ((tempParent != null)
                            && (tempParent.getInstance() instanceof Admin3T)) {
                        plugin = descriptor.getInstance();

                        plugin.setParent(m_parent);
                        if (isAcceptedPlugin(plugin)) {
                            initPlugin(plugin);
                        }
                        // Every child plugin is added to the list, whether or not it was accepted
                        // and initialised.
                        m_plugins.add(plugin);
                    }
                }
            } catch (Exception moduleException) {
                m_parent.debug("Error while getting plugins : "
                        + moduleException.getMessage());
            }
        }
        return m_plugins;
    }

    /**
     * Update the current user. Does nothing by default.
     * 
     * @return false by default.
     */
    public boolean tabUserUpdate()
    {
        return false;
    }

    public boolean filterUpdate()
    {
        return false;
    }

    /**
     * Update the current user group. Does nothing by default.
     * 
     * @return false by default.
     */
    public boolean tabUserGroupUpdate()
    {
        return false;
    }

    /**
     * Update the tabs. Does nothing by default.
     * 
     * @return false by default.
     */
    public boolean tabUpdate()
    {
        return false;
    }

    /**
     * Performs the deletion of an user. Does nothing by default.
     * 
     * @param strName The login of the user to delete.
     * @return true by default.
     */
    public boolean deleteUser(final String strName)
    {
        return true;
    }

    /**
     * Similar to deleteUser
     * 
     * @param strName The name of the group to delete.
     * @return true by default.
     */
    public boolean deleteUserGroup(final String strName)
    {
        return true;
    }

    /**
     * @param filterName The name of the filter to delete.
     * @return false by default.
     */
    public boolean deleteFilterDataProvider(String filterName)
    {
        return false;
    }

    public boolean delete(IUserGroup selectedObject)
    {
        return false;
    }

    public boolean delete(IUser selectedObject)
    {
        return false;
    }

    public boolean delete(GenericFilterDataProvider selectedObject)
    {
        return false;
    }

    // ----------------------------------------------------------------------
    //
    // T O O L S
    //
    // ----------------------------------------------------------------------
    /**
     * Dispose the frame. Called when OK button is hit and creation is OK or
     * when cancel is hit.
     */
    protected abstract void dispose();

    /**
     * Called when cancel button is hit.
     */
    protected abstract void cancel();

    /**
     * Call the creation method, or update method.
     * 
     * @return true if success, false otherwise
     */
    public abstract boolean update();

    // ----------------------------------------------------------------------
    //
    // I N N E R C L A S S E S
    //
    // ----------------------------------------------------------------------
    /**
     * Handler for the OK Button in the panel. Call update() method. <br>
     * If update() succeeds in a creation style, the frame is disposed.
     */
    class EditValidHandler implements ActionListener
    {
        /**
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(final ActionEvent e)
        {
            m_parent.debug("User Validate"); //$NON-NLS-1$

            m_parent.setWaitCursor(); // set cursor WAIT
            // m_comp is used without a null check, so the panel must be built with a non-null
            // component.
            m_comp.setCursor(ModuleApplet.WAIT_CURSOR);

            // A failed update leaves the frame open in every style; a successful one closes it
            // only in create styles.
            if (update()) {
                switch (m_iStyle) {
                case 2:
                case 3:
                    dispose();
                    break;
                default:
                }
            }

            // This reset is not in a finally block, so an exception from update leaves the wait
            // cursor in place.
            m_comp.setCursor(ModuleApplet.DEFAULT_CURSOR);
            m_parent.setDefaultCursor(); // set default cursor
        }
    }

    /**
     * Handler for the Cancel button in the FramePanel. If USR_CRT called dispose() else call cancel().
     */
    class EditCancelHandler implements ActionListener
    {
        /**
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(final ActionEvent e)
        {
            switch (m_iStyle) {
            case 1:
                cancel();
                break;
            case 2:
            case 3:
                dispose();
                break;
            // An unknown style falls back to closing the frame.
            default:
                m_parent.debug("Bad argument to cancel");
                dispose();
            }
        }
    }
}
