package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SimpleHostContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.CachesModule.ICacheListener;
import com.lordevik.tt.genSrv.Modules.ParkEditor.ParkEditor;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimerTask;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Module filter that applies licence expiry: a grace period, periodic warnings, then a forced
 * exit.
 */
public class PkfModuleFilter implements IModuleFilter {

    /** I18n resources key. */
    private static final String IDI18N_FORBIDDEN_CREATION_MESSAGE = "ForbiddenCreationMessage";

    /**
     * Also used as the title of every licence-related dialog in this class.
     */
    private static final String IDI18N_LICENSE_DATE_MESSAGE = "licenseDateReachedMessage";

    private static final String IDI18N_LICENSE_DATE_MESSAGE_TITLE = "licenseDateReachedMessageTiltle";

    private static final String IDI18N_MODULES_NO_LOADABLE = "NoLoadableModules";

    private static final String IDI18N_DISCONNEXION_MESSAGE = "DisconnexionMessage";

    private static final String IDI18N_NO_LICENSE_MESSAGE = "NoLicenseMessage";

    /** Reference to application resources. */
    private PropertyReader m_rdr;

    /** Module i18n. */
    private TranslatableBundle m_bundle;

    /** Object of LicenseInfoProvider . */
    private LicenseInfoProvider m_licenseInfoProvider;

    /**
     * Timer notifying the user about the expiration of the license. The Timer is activated
     * each 4H, its first launch is performed 2min after it is started.
     */
    protected Timer m_notifyTimer;

    /**
     * Timer activated AFTER the allowed delay has passed, closing then the client application. The Timer
     * fires 30min after it is started.
     */
    private Timer m_disconnexionTimer;

    /** Timer scheduling the notification and disconnection steps. */
    private java.util.Timer m_globalTimer;

    /** Threshold date. */
    protected Date m_licenseDateThreshold = null;

    /** Difference in Milliseconds between the current Date and the Date of expiration of license. */
    protected long m_datesDifference;

    /** Allowed delay (in milliseconds) for the utilization of the application after the expiration of the license. */
    protected long m_MoreDaysNumber;

    /** Allowed number of days after the expiration of the license. */
    protected long m_daysNumber;

    /**
     * Initialization ... <p/>
     * @param rdr
     *            Property reader file.
     */
    @Override
    public void init(PropertyReader rdr) {

        // The bundle is created with the default locale and is rebuilt in filter if the locale
        // changes.
        m_rdr = rdr;
        m_bundle = new TranslatableBundle(PkfModuleFilter.class);

        /* get the license infos */
        SimpleHostContext context = new SimpleHostContext();
        context.setDebugDispatcher(Main.g_debug);
        context.setEventHandler(Main.g_eventFactory, ApplicationContext
                .getEventDispatcher());

        // The licence provider needs the host context, which supplies debug and event dispatching.
        m_licenseInfoProvider = LicenseInfoProvider.getInstance(context, m_rdr);

        try {
            // A missing licence ends the application. Any other failure leaves
            // m_licenseDateThreshold null, which turns off date management.
            initLicenseDateThreshold();
        } catch (NoLicenseFoundException ex) {
            JOptionPane.showMessageDialog(null, getMessage(IDI18N_NO_LICENSE_MESSAGE),
                    getMessage(IDI18N_LICENSE_DATE_MESSAGE_TITLE), JOptionPane.ERROR_MESSAGE);
            Main.exit();
        } catch (Exception e) {
            Main.debug(e.getMessage());
            Main
                    .debug("Pb to get the date from license : The application turs without date management");
        }
        if (m_licenseDateThreshold != null) {
            // The delays are computed only when there is a threshold date, because they depend on
            // it.
            initDelays();
        }


    }

    /** Apply the filter to all modules loaded dynamically. <br>
     * @param modules
     *            Collection of modules. */
    @Override
    public void filter(Collection modules) {

        // initialiaze the global cache and tree node event listener.
        initGlobalCache();

        // Reload the bundle if the default locale has changed
        if (m_bundle.getLocale() != Locale.getDefault()) {
            // The bundle is reloaded so that dialog texts follow the current default locale.
            m_bundle = new TranslatableBundle(PkfModuleFilter.class, Locale.getDefault());
        }

        // With no threshold date, every module is accepted and no timers are started.
        if (m_licenseDateThreshold == null) {
            Main.debug("No date management : All modules are accepted");
            return;
        }

        // If the license has not expired yet
        if (m_datesDifference <= 0) {
            // Before expiry, m_datesDifference is negative. Its negation is the time left until
            // the licence date, when notification starts.
            long delay = - m_datesDifference;
            // Runs between the licence date and the end of the grace period.
            launchGlobalTimer(delay, new LaunchNotifyTimerTask());

        } else if (m_datesDifference > m_MoreDaysNumber) {

            // Launch a joptionpane with modules which can't be accessed
            boolean isNotAcceptedModules = false;
            StringBuffer buffer = new StringBuffer();

            // Past the grace period, every module except ParkEditor is removed from the collection
            // in place.
            Iterator<Module> iter = modules.iterator();
            while (iter.hasNext()) {
                Module element = iter.next();
                // Only the park editor remains available
                if (!element.getModuleApplet().getClass().equals(ParkEditor.class)) {
                    String moduleLabel = element.getModuleApplet().getLabel();
                    buffer.append(moduleLabel + ", ");
                    isNotAcceptedModules = true;
                    // Remove non accepted modules
                    iter.remove();
                }
            }
            if (isNotAcceptedModules) {
                // Module labels are joined with ", ", including a trailing one.
                Object[] obj = new Object[] { buffer.toString(), };
                String message = messageFormat(IDI18N_MODULES_NO_LOADABLE, obj);
                buffer.append("\n" + getMessage(IDI18N_LICENSE_DATE_MESSAGE));
                JOptionPane.showMessageDialog(Main.g_mainFrame, message, getMessage(IDI18N_LICENSE_DATE_MESSAGE_TITLE),
                        JOptionPane.WARNING_MESSAGE);
            }
        } else {
            // Launch the notification process
            launchNotifyTimer();
            // launch the timer used to close the application once the allowed delay has passed
            long disconnectDelay = (m_MoreDaysNumber - m_datesDifference);
            // Inside the grace period, the disconnection task fires once the remaining grace time
            // is used up, e.g. 10 allowed days with 3 elapsed leaves 7 days.
            launchGlobalTimer(disconnectDelay, new DisconnexionTask());
        }
    }

    /**
     * Launch the Notification timer which each 4H shows an optionpane reminding the user
     * of the license expiration. It is stopped once the allowed delay has passed.
     */
    protected void launchNotifyTimer() {
        // Timer started each 4 hours, its first launch is performed 2min after it is started
        m_notifyTimer = new Timer((4 * 60 * 60 * 1000), new NotifyPassedDelayAction());
        // Repeats every 14,400,000 ms (4 h) after a first run at 120,000 ms (2 min).
        m_notifyTimer.setInitialDelay(2 * 60 * 1000);
        m_notifyTimer.start();
    }

    /**
     * Launch the Disconnexion timer which will exit the application 30 minutes after the allowed
     * delay has passed.
     */
    protected void launchDisconnexionTimer() {
        // The 1 ms repeat delay has no effect here, because DisconnexionAction exits the
        // application on the first firing.
        m_disconnexionTimer = new Timer(1, new DisconnexionAction());
        // First launch after 30 minutes
        m_disconnexionTimer.setInitialDelay(30 * 60 * 1000);
        m_disconnexionTimer.start();
    }

    /**
     * Method used to launch the timer controlling the total delays between license date and the 2 dates
     * after which it is necessary to show the user notification box.
     * @param delay
     *            long representing the delay time to the notification Threads.
     * @param task
     *            TimerTask to launch for this Timer.
     */
    protected void launchGlobalTimer(long delay, TimerTask task) {
        // Only one global step is pending at a time. Scheduling a new one cancels the previous
        // timer and its task.
        if (m_globalTimer != null) {
            m_globalTimer.cancel();
        }
        m_globalTimer = new java.util.Timer();
        // java.util.Timer runs the task on its own thread, not on the Swing event thread.
        m_globalTimer.schedule(task, delay);
    }

    /** Initialize the global cache and add a TreeNodeEventListener. */
    protected void initGlobalCache() {
        try {
            GlobalCache globalCache = GlobalCache.getInstance();
            // Every call to filter registers another listener.
            globalCache.addTreeNodeEventListener(new PKfModuleFilterNodeEventListener());
        } catch (Exception e) {
            Main.debug(" Exception : Unable to instantiate global cache ");
            Main.printStackTrace(e);
            JOptionPane.showMessageDialog(Main.g_mainFrame, "Unable to instantiate global cache",
                    "GlobalCache Error", JOptionPane.ERROR_MESSAGE);
            // Without the global cache, the application is closed.
            Main.exit();
        }
    }

    /**
     * Reads the threshold date from the license.
     * @throws Exception
     *             if the license date can't be obtained
     */
    private void initLicenseDateThreshold() throws Exception {
        try {
            // A NoLicenseFoundException passes through unchanged to init.
            m_licenseDateThreshold = m_licenseInfoProvider.getDateThreshold();
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Computes the allowed delay after the expiration of the license and the time elapsed since
     * that expiration.
     */
    private void initDelays() {
        m_daysNumber = m_licenseInfoProvider.getAllowedMoreDaysNumber();
        // Converts days to milliseconds, e.g. 10 days gives 864,000,000 ms. The arithmetic is long
        // because m_daysNumber is long.
        m_MoreDaysNumber = (24 * 60 * 60 * 1000) * m_daysNumber;
        long now = System.currentTimeMillis();
        // Positive once the threshold date has passed.
        m_datesDifference = now - m_licenseDateThreshold.getTime();
    }

    /**
     * Provides access to this module i18n bundle.
     * @param strKey
     *            Key to be used in bundle.
     * @return Associated value.
     */
    protected String getMessage(String strKey) {
        return m_bundle.getMessage(strKey);
    }

    /**
     * Returns a parameterized string from the given bundle based on an array arguments.
     * @param strKey
     * @param objValue
     * @return parameterized string.
     */
    protected String messageFormat(String strKey, Object[] objValue) {
        return m_bundle.messageFormat(strKey, objValue);
    }

    /**
     * Inner class which has for function to deliver the message of attention every 4 hours, showing
     * the number of remaining days.
     */
    protected class NotifyPassedDelayAction extends AbstractAction {

        private static final long serialVersionUID = -7332782953125914001L;

        @Override
        public void actionPerformed(ActionEvent e) {
            m_datesDifference = (System.currentTimeMillis() - m_licenseDateThreshold.getTime());
            long disconnectDelay = (m_MoreDaysNumber - m_datesDifference);
            // Integer division drops the partial day, e.g. 1.9 days left shows as 1.
            Long remainingDays = disconnectDelay / (24 * 60 * 60 * 1000);
            Object[] obj = new Object[] { remainingDays, };
            JOptionPane.showMessageDialog(Main.g_mainFrame, messageFormat(IDI18N_LICENSE_DATE_MESSAGE, obj),
                    getMessage(IDI18N_LICENSE_DATE_MESSAGE_TITLE), JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * Inner class which exits the application.
     */
    protected class DisconnexionAction extends AbstractAction {

        private static final long serialVersionUID = -5600303403208877666L;

        /** Method automatically launched when the timer is finished. */
        @Override
        public void actionPerformed(ActionEvent e) {
            Main.exit();
        }
    }

    /**
     * Runs at the licence date and starts the warning phase plus the full grace period countdown.
     */
    protected class LaunchNotifyTimerTask extends TimerTask {

        /**
         * launch the notifyTimer immediatly when it is the moment.
         */
        @Override
        public void run() {
            launchNotifyTimer();
            launchGlobalTimer(m_MoreDaysNumber, new DisconnexionTask());
        }

    }

    protected class DisconnexionTask extends TimerTask {

        /**
         * Kill the notifyTimer when it is the moment and launch the disconnexionTimer
         */
        @Override
        public void run() {
            // The notify timer is stopped first so no more warnings appear during the 30-minute
            // shutdown delay.
            m_notifyTimer.stop();
            launchDisconnexionTimer();
            Object[] obj = new Object[] { m_daysNumber, };
            String message = messageFormat(IDI18N_DISCONNEXION_MESSAGE, obj);
            JOptionPane.showMessageDialog(Main.g_mainFrame, message, getMessage(IDI18N_LICENSE_DATE_MESSAGE_TITLE),
                    JOptionPane.ERROR_MESSAGE);

        }

    }

    /** TreeNodeEventListener used to intercept the forbidden nodes actions. */
    class PKfModuleFilterNodeEventListener implements ICacheListener {

        /**
         * Opens a JOptionPane attention indicating that a creation of Node is forbidden
         */
        @Override
        public void nodeForbidden(IExTreeNode forbiddenTreeNode, IExTreeNode parentNode) {
            Main.debug("Reception of nodeForbidden");
            String mString = forbiddenTreeNode.getMember().getLabel();
            Object[] memb = new Object[] { mString };
            String message = messageFormat(IDI18N_FORBIDDEN_CREATION_MESSAGE, memb);
            JOptionPane.showMessageDialog(Main.g_mainFrame, message, getMessage(IDI18N_LICENSE_DATE_MESSAGE_TITLE),
                    JOptionPane.WARNING_MESSAGE);
        }

        @Override
        public void remainAuthorizedPDNumber(int pdNumber) {
            // No code
        }

        @Override
        public void nodeGlobal(String treeId) {
            // Nothing to do
        }

        @Override
        public void nodeChanged(IExTreeNode newTreeNode, IExTreeNode oldTreeNode, IExTreeNode parentTreeNode) {
            // Nothing to do
        }

        @Override
        public void nodeAdded(IExTreeNode addedTreeNode, int index, IExTreeNode parentTreeNode) {
            // Nothing to do
        }

        @Override
        public void nodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode,
                IExTreeNode newParentTreeNode, int insertionIndex) {
            // Nothing to do
        }

        @Override
        public void nodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode) {
            // Nothing to do
        }

    }

}
