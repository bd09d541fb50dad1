package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.ServiceManager.AdvancedRemoteService;

import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is used as an adapter to provide a simple interface so derived
 * classes don't have to depend directly from com.lordevik packages It handles the
 * debugging (forwards to the application), get and set of the user profile
 *
 *
 */
public class PkfModuleApplet extends ModuleApplet implements IDebug,
        ChangeListener {
    /** Serial version UID. */
    private static final long serialVersionUID = 4535525010481080463L;

    /**
     * Tabbed pane found as an ancestor in addNotify; stays null when the applet is not inside any
     * JTabbedPane.
     */
    private JTabbedPane m_tabPane;

    /**
     * Direct child of m_tabPane on the path up to this applet, i.e. the tab that holds this
     * applet.
     */
    private Container m_tabPaneChild;

    /**
     * Is the applet activated ?
     *
     * @param opt
     *            the option
     *
     * @return true if the option is in the licence.
     */
    public boolean isOptionActivatedInLicence(LicenseInfoProvider.Option opt) {
        // The licence lookup is keyed on this applet instance.
        LicenseInfoProvider licenceInfo = LicenseInfoProvider.getInstance(this);
        return licenceInfo.isOptionActived(opt);
    }

    /**
     * Debug method. Forwards the log to the application
     *
     * @param message
     *            the message.
     */
    @Override
    public void debug(String message) {
        // Forwarded at DEBUG level with this applet as caller.
        debug(message, Log.DEBUG, this);
    }

    /**
     * Debug method. Forwards the log to the application
     *
     * @param lLevel
     *            the message output mask (ignored).
     * @param message
     *            the message.
     */
    @Override
    public void debug(long lLevel, String message) {
        // The level argument is dropped, so every message goes out at DEBUG level.
        debug(message, Log.DEBUG, this);
    }

    /**
     * Debug method. Forwards the log to the application
     *
     * @param message
     *            the message.
     * @param gravity
     *            the message level.
     * @param caller
     *            the source of the event
     */
    @Override
    public void debug(String message, LogLevel gravity, Object caller) {
        // The level's mask is passed to the parent as the output mask, and the message is
        // formatted with level and caller first.
        super.debug(gravity.getMask(), Log.format(message, gravity, caller));
    }

    /**
     * Debug method. Forwards the log to the application
     *
     * @param message
     *            the message.
     * @param gravity
     *            the message level.
     * @param caller
     *            the string of the source class
     */
    public void debug(String message, LogLevel gravity, String caller) {
        // Same as the Object-caller overload, but the caller is given by name.
        super.debug(gravity.getMask(), Log.format(message, gravity, caller));
    }

    /**
     * Forwards an exception to debug().
     *
     * @param e
     *            exception to trace
     * @param gravity
     *            the message level.
     * @param caller
     *            the source of the event
     */
    @Override
    public void debug(Exception e,
            LogLevel gravity,
            Object caller) {
        // The whole stack trace is logged as one message at the requested level.
        debug(
                AdvancedRemoteService.getStringStackTrace(e),
                gravity,
                caller);
    }

    /**
     * Notification that something happened in the tree (add/remove/moved ...
     * node). Don't do anything
     */
    public void notifyTreeModified() {
    }

    /** Overridden method to handle the case of a tabbedpane */
    @Override
    public void addNotify() {
        // The parent chain is only complete once the component is added, so the search runs after
        // super.addNotify().
        super.addNotify();

        // Perform the search for the tabbed pane
        Container container = getParent();
        // Tracks the last container visited, so that when the loop stops, oldContainer is the tab
        // page directly under the pane.
        Container oldContainer = this;
        boolean found = false;
        while (container != null && !found) {
            if (container instanceof JTabbedPane) {
                found = true;
            } else {
                oldContainer = container;
                container = container.getParent();
            }
        }

        // A non-null container here can only be a JTabbedPane, because the loop exits early only
        // on a match.
        if (container != null) {
            m_tabPaneChild = oldContainer;
            m_tabPane = (JTabbedPane) container;
            // Each addNotify adds another listener, so adding the same applet again registers
            // stateChanged more than once.
            m_tabPane.addChangeListener(this);
        }
    }

    /** Implementation of the ChangeListener interface */
    @Override
    public void stateChanged(ChangeEvent e) {
        // Any tab switch re-evaluates whether this applet's menu should be enabled.
        refreshMenu();
    }

    /** Returns the menu associated to this applet, if any. */
    public JMenu getAccessMenu() {
        // Subclasses override this to return their menu; with null, refreshMenu does nothing.
        return null;
    }

    /** Enable or disable the menu associated to this applet depending on the active tab... */
    public void refreshMenu() {
        JMenu m = getAccessMenu();
        if (m != null) {
            // The menu is enabled only while this applet's own tab is selected, and disabled when
            // there is no pane or no selection.
            if (m_tabPane != null && m_tabPane.getSelectedComponent() != null) {
                m.setEnabled(m_tabPane.getSelectedComponent().equals(
                        m_tabPaneChild));
            } else {
                m.setEnabled(false);
            }
        }
    }
}
