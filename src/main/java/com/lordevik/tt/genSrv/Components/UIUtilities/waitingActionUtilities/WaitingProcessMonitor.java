package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * WaitingProcessMonitor This class monitors waiting actions Each action will
 * received his waiting UI components The class displays these components as
 * they were added
 * 
 * 
 */
public class WaitingProcessMonitor implements IWaitingAnimationController {

    /**
     * Default delay to show the "kill GUI"
     */
    private static final int DEFAULT_CLOSING_BUTTON_DELAY = 20000;

    /**
     * Default delay to show the busy Cursor
     */
    private static final int DEFAULT_CURSOR_DELAY = 500;

    /**
     * Default delay to show the progress bar
     */
    private static final int DEFAULT_PROGRESS_BAR_DELAY = 2000;

    /**
     * Busy Cursor
     */
    private static final Cursor busyCursor = new Cursor(Cursor.WAIT_CURSOR);

    /**
     * Default Cursor
     */
    private static final Cursor defaultCursor = new Cursor(
            Cursor.DEFAULT_CURSOR);

    /**
     * Key to access to the configuration (skeleton.ini)
     */
    private static final String CURSOR_DELAY = "WaitingAction.cursorDelay";

    /**
     * Key to access to the configuration (skeleton.ini)
     */
    private static final String PROGRESSBAR_DELAY = "WaitingAction.progressBarDelay";

    /**
     * Key to access to the configuration (skeleton.ini)
     */
    private static final String CLOSINGBUTTON_DELAY = "WaitingAction.closingButtonDelay";

    /**
     * Dialog information witdh
     */
    private static final int WIDTH = 250;

    /**
     * Dialog information height
     */
    private static final int HEIGHT = 130;

    private static final String I18N_KILL_GUI_MSG = "killGui.msg";

    private static final String I18N_KILL_GUI_TITLE = "killGui.title";

    /**
     * The monitor, Singleton
     */
    private static WaitingProcessMonitor m_monitor;

    /**
     * Map of all launched actions
     */
    private Map<String, AbstractActionProcess> m_actionProcessIdMap;

    /**
     * Map of all UI components displayed
     */
    private Map<AbstractActionProcess, JComponent> m_actionProcessUIComponentMap;

    /**
     * Busy cursor timer
     */
    private ITimer m_busyCursorTimer;

    /**
     * progress bar timer
     */
    private ITimer m_progressBarTimer;

    /**
     * closing timer
     */
    private ITimer m_closingButtonTimer;

    /**
     * delay to show kill GUI
     */
    private int m_closingButtonDelay = DEFAULT_CLOSING_BUTTON_DELAY;

    /**
     * delay to show the progress bar
     */
    private int m_progressBarDelay = DEFAULT_PROGRESS_BAR_DELAY;

    /**
     * delay to show the cursor
     */
    private int m_cursorDelay = DEFAULT_CURSOR_DELAY;

    /**
     * Number of UI component displayed
     */
    private int m_nbUIComponentDisplayed;

    /**
     * dialog to show information
     */
    private JDialog m_waitingDialog;

    /**
     * Box containing UI components
     */
    private Box m_boxUIComponent;

    /**
     * TraslatableBundle, The bundle to localize messages in dialog
     */
    private TranslatableBundle m_bundle;

    /**
     * Flag to toggle the close button validation
     */
    private Boolean m_closingButtonTimerStarted = Boolean.FALSE;

    /**
     * Progress bar to check the device connection
     */
    private DeviceProgressPanel m_deviceProgressGlassPane;

    /**
     * Main Glass Pane
     */
    MainFrameGlassPane m_mainGlassPane;

    /**
     * Private constructor
     * 
     */
    private WaitingProcessMonitor() {
        // The bundle must exist before createWaitingDialog, which reads the dialog title from it.
        m_bundle = new TranslatableBundle(this);

        // Make the map of processes synchronized
        m_actionProcessIdMap = Collections.synchronizedMap(new HashMap<String, AbstractActionProcess>());
        // Make the map of UI Components synchronized
        m_actionProcessUIComponentMap = Collections.synchronizedMap(new HashMap<AbstractActionProcess, JComponent>());
        m_nbUIComponentDisplayed = 0;
        // The dialog is built with the default delays still in place; delays read below affect
        // only later timers.
        m_waitingDialog = createWaitingDialog();

        // Get the different times from the configuration
        PropertyReader pr = ApplicationContext.getDefaultPropertyReader();
        // If reading any key throws, the remaining delays keep their defaults, and keys read
        // before the failure keep their configured values.
        try {
            m_cursorDelay = pr.getAsInteger(CURSOR_DELAY, DEFAULT_CURSOR_DELAY);
            m_progressBarDelay = pr.getAsInteger(PROGRESSBAR_DELAY, DEFAULT_PROGRESS_BAR_DELAY);
            m_closingButtonDelay = pr.getAsInteger(CLOSINGBUTTON_DELAY, DEFAULT_CLOSING_BUTTON_DELAY);
        } catch (PropertyException e) {
            ApplicationContext.debug(1L,
                    "WaitingProcessMonitor() : cannot get delay from skeleton.ini");
        }

        // get and initialize the main frame glass pane
        m_mainGlassPane = new MainFrameGlassPane();
        // The frame's glass pane is replaced once, at first use of the monitor, and kept visible
        // from then on.
        Main.g_mainFrame.getRootPane().setGlassPane(m_mainGlassPane);
        Main.g_mainFrame.getRootPane().getGlassPane().setVisible(true);
    }

    /**
     * Returns the WaitingProcess singleton
     * 
     * @return WaitingProcess singleton
     */
    public static WaitingProcessMonitor getInstance() {
        // Lazy and unsynchronized; the first call is expected to come from a single thread,
        // typically the event thread, as the constructor builds Swing components.
        if (m_monitor == null) {
            m_monitor = new WaitingProcessMonitor();
        }
        return m_monitor;
    }

    /**
     * Launch the callback perform() of the action in a Thread Recall :
     * perform() contains the business part of the process
     * 
     * @param actionProcess
     *            Any kind of business process
     * @param showWaitingPanel
     *            Show the progress bar panel
     * 
     */
    void performAndWaitAction(final AbstractActionProcess actionProcess, final boolean showWaitingPanel) {

        // add process in map
        m_actionProcessIdMap.put(actionProcess.getId(), actionProcess);

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Exceptions from the action are already logged inside processWaiting, so this
                    // catch only guards against errors in the cleanup itself.
                    processWaiting(actionProcess, showWaitingPanel);
                } catch (Throwable throwable) {
                    // ignored, the thread ends anyway
                } finally {
                    try {
                        // Called on the anonymous Runnable, not on the action; any failure is
                        // swallowed.
                        this.finalize();
                    } catch (Throwable throwable) {
                        // ignored
                    }
                }
            }
        }).start();
    }

    /**
     * waiting perform the business process
     * 
     * @param actionProcess
     *            Any kind of business process
     * @param showWaitingPanel
     *            Show the progress bar panel
     */
    public void processWaiting(AbstractActionProcess actionProcess, boolean showWaitingPanel) {
        try {
            startWaitingComponent(actionProcess.getId(), showWaitingPanel);

            // perform the attached business process
            actionProcess.perform();

        } catch (final Throwable t) {
            ApplicationContext.printStackTrace(Log.EXCEPTION.getMask(), t);
        } finally {
            // Clean GUI and data
            stopWaitingComponent(actionProcess.getId());
            // Removed after stopWaitingComponent because removeUIComponent looks the action up by
            // id; removing first would skip the component removal.
            m_actionProcessIdMap.remove(actionProcess.getId());
        }
    }

    /**
     * Start the UI component for an action Handle the timer and progress bar
     * Display
     * 
     * @param processId
     *            The action ID to be stopped
     * @param showWaitingPanel
     *            Show the progress bar panel
     */
    void startWaitingComponent(String processId, boolean showWaitingPanel) {
        // Adds the UI component
        addUIComponent(getActionProcess(processId));
        // Starts all timers and progress call back
        startTimers(showWaitingPanel);
    }

    /**
     * Stop the UI component for an action Handle the timer and progress bar
     * Display
     * 
     * @param processId
     *            The action ID to be stopped
     */
    void stopWaitingComponent(String processId) {
        // remove the UI components
        removeUIComponent(getActionProcess(processId));
        // Stops the timer and progress call back
        stopTimers();
    }

    /**
     * Start the UI component for all actions Handle the timer and progress bar
     * Display
     */
    void startWaitingComponentAllActions() {
        // Iterating values of a synchronized map requires holding its lock; the same lock also
        // keeps actions from being added or removed mid-loop.
        synchronized (m_actionProcessIdMap) {
            Collection<AbstractActionProcess> processes = m_actionProcessIdMap.values();
            // adds the UI component for all actions
            for (AbstractActionProcess process : processes) {
                addUIComponent(process);
            }
            // the progress bar is always shown
            startTimers(true);
        }
    }

    /**
     * Stop the UI component for all actions. Handle the timer and progress bar
     * Display
     */
    void stopWaitingComponentAllActions() {
        // Same lock as when starting, for the same iteration reason.
        synchronized (m_actionProcessIdMap) {
            Collection<AbstractActionProcess> processes = m_actionProcessIdMap.values();
            // remove the UI component for all action
            for (AbstractActionProcess process : processes) {
                removeUIComponent(process);
            }
            // Cancel all timers
            stopTimers();
        }
    }

    /**
     * Starts all timers
     * 
     * @param showProgressBar
     *            Show the progress bar panel
     */
    private void startTimers(final boolean showProgressBar) {

        // Start the time, if first displayed UI components only
        if (1 == m_nbUIComponentDisplayed) {

            // Create a new busy cursor timer
            m_busyCursorTimer = TimerFactory.getNewTimer();
            // Display busy cursor after a delay
            TimerTask busyCursorTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Checked again when the delay expires: if every action already finished, the
                    // default cursor is set instead of the busy one.
                    Main.SetCursor(m_nbUIComponentDisplayed > 0 ? busyCursor : defaultCursor);
                }
            };

            m_progressBarTimer = TimerFactory.getNewTimer();
            TimerTask progressBarTimerTask = new TimerTask() {
                @Override
                public void run() {
                    javax.swing.SwingUtilities.invokeLater(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The count is read when the progress delay expires; actions shorter
                            // than the delay (2000 ms by default) never show the dialog.
                            if (m_nbUIComponentDisplayed > 0) {
                                //allows the glass pane to receive the mouse events
                                Main.g_mainFrame.getRootPane().getGlassPane().setVisible(true);

                                //Set the glassPane to activate mode
                                m_mainGlassPane.activate();
                                m_mainGlassPane.setDarkColorEffect();

                                m_waitingDialog.repaint();
                                //visislbe when the application at top and has focus
                                m_waitingDialog.setVisible(showProgressBar
                                        && MainFrame.getMainFrame().isActive()
                                        && MainFrame.getMainFrame().isShowing());
                            } else {
                                m_waitingDialog.setVisible(false);
                            }
                        }
                    },"showDialog"));

                }

            };

            // Display Kill button after a delay
            m_closingButtonTimer = TimerFactory.getNewTimer();
            TimerTask closingButtonTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Only arms the flag; closing the dialog is allowed to prompt for kill only
                    // after this delay (20000 ms by default).
                    m_closingButtonTimerStarted = Boolean.TRUE;
                }
            };

            // Launch all TimerTask
            m_busyCursorTimer.schedule(busyCursorTimerTask, m_cursorDelay);
            m_progressBarTimer.schedule(progressBarTimerTask, m_progressBarDelay);
            m_closingButtonTimer.schedule(closingButtonTimerTask, m_closingButtonDelay);
        }
    }

    /**
     * Stops all timers
     */
    private void stopTimers() {
        // stop all timers if no UI components managed
        if (0 == m_nbUIComponentDisplayed) {
            // Hiding runs on a fresh Timer and then the event thread, so the caller (often the
            // worker thread finishing perform()) never touches Swing components directly.
            TimerTask hideDialogTimerTask = new TimerTask() {
                @Override
                public void run() {
                    javax.swing.SwingUtilities.invokeLater(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Re-checked on the event thread because a new action may have been
                            // added between scheduling and running; in that case the dialog,
                            // cursor and timers are left running.
                            if (0 == m_nbUIComponentDisplayed) {
                                //restore the CursorId in  the main frame
                                Main.SetCursor(defaultCursor);
                                m_waitingDialog.setVisible(false);
                                // The size is reset because added components may have changed it
                                // while the dialog was shown.
                                m_waitingDialog.setSize(WIDTH, HEIGHT);

                                //cancel all the timer
                                if (m_progressBarTimer != null) {
                                    m_progressBarTimer.cancel();
                                }
                                if (m_closingButtonTimer != null) {
                                    m_closingButtonTimer.cancel();
                                }
                                if (m_busyCursorTimer != null) {
                                    m_busyCursorTimer.cancel();
                                }

                                //put the flag to false
                                m_closingButtonTimerStarted = Boolean.FALSE;

                                //free the Glass pane active mode
                                m_mainGlassPane.desactivate();
                            }
                        }
                    }, "hideDialogTimer"));
                }
            };

            // A separate Timer per stop; the zero delay only moves the work off the calling
            // thread.
            Timer hideDialogTimer = new Timer();
            hideDialogTimer.schedule(hideDialogTimerTask, 0L);

        }
    }

    /**
     * Adds UI component for an action If a component was previously added for
     * this action, do nothing
     * 
     * @param actionProcess
     *            a AbstractActionProcess
     */
    private void addUIComponent(AbstractActionProcess actionProcess) {

        // No waiting GUI component if action does not exist
        if ((null == actionProcess) || (false == isActionProcessPerforming(actionProcess))) {
            ApplicationContext.debug(1L, "WaitingProcessMonitor.addUIComponent() : process not exist");
            return;
        }

        synchronized (m_actionProcessUIComponentMap) {
            // check if the action id is already in the map
            JComponent compoment = m_actionProcessUIComponentMap.get(actionProcess);
            // A second start for the same action is ignored, keeping one component and one count
            // per action.
            if (null == compoment) {
                // increment the number of displayed UI components
                m_nbUIComponentDisplayed++;
                // Create the UI to display
                JComponent component = actionProcess.getWaitingUIcomponent(m_bundle);
                // The map key is the action object itself, so lookups depend on its equals and
                // hashCode.
                m_actionProcessUIComponentMap.put(actionProcess, component);
                // add the UI component
                m_boxUIComponent.add(component);
            } else {
                ApplicationContext.debug(1L,
                        "WaitingProcessMonitor.addUIComponent() : UI Jcomponent is already displayed");
            }
        }
    }

    /**
     * remove action UI component from the UI component's box Do nothing if no
     * component was registered for the action
     * 
     * @param actionProcess
     *            a AbstractActionProcess
     */
    private void removeUIComponent(AbstractActionProcess actionProcess) {
        // No waiting GUI component if action does not exist
        if ((null == actionProcess) || (false == isActionProcessPerforming(actionProcess))) {
            ApplicationContext.debug(1L,
                    "WaitingProcessMonitor.removeUIComponent() : process not exist");
            // Decremented even when the process is unknown or no longer in the id map, so the
            // count can drop without a matching component removal; callers that remove from the id
            // map first (none here, processWaiting removes after stopWaitingComponent) would skew
            // it.
            m_nbUIComponentDisplayed--;
            return;
        }

        synchronized (m_actionProcessUIComponentMap) {
            // check if the action id is already in the map
            JComponent compoment = m_actionProcessUIComponentMap.get(actionProcess);
            // Only a registered component decrements the counter, so stopping the same action
            // twice leaves the count unchanged.
            if (null != compoment) {
                // decrement the number of displayed UI components
                m_nbUIComponentDisplayed--;
                // remove the UI component
                m_boxUIComponent.remove(compoment);
                m_actionProcessUIComponentMap.remove(actionProcess);
                // refresh the UI
                m_waitingDialog.repaint();
            } else {
                ApplicationContext.debug(1L,
                        "WaitingProcessMonitor.removeUIComponent() : no UI Jcomponent displayed");
            }
        }
    }

    /**
     * Return true if the process id exists in the map
     * 
     * @param actionProcess
     *            a AbstractActionProcess
     * @return true if the process id exists in the map
     */
    boolean isActionProcessPerforming(final AbstractActionProcess actionProcess) {
        // Matches by id only, so a different action object registered under the same id counts as
        // performing.
        return m_actionProcessIdMap.get(actionProcess.getId()) != null;
    }

    /**
     * Return the action process thanks to his id A facility to not be exposed
     * to the map
     * 
     * @param strId
     *            the AbstractActionProcess ID
     * @return a AbstractActionProcess associated to the process name
     */
    AbstractActionProcess getActionProcess(String strId) {
        return m_actionProcessIdMap.get(strId);
    }

    /**
     * createWaitingDialog
     * 
     * @return JDialog
     */
    private JDialog createWaitingDialog() {

        // Create a modal dialog.
        JDialog progressBarDlg = new JDialog(MainFrame.getMainFrame());
        progressBarDlg.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        progressBarDlg.addWindowListener(new WaitingWindowAdapter());
        progressBarDlg.setTitle(m_bundle.getMessage("progressBarTitle"));
        progressBarDlg.setResizable(false);
        // Application modal, so while visible the user can only interact with this dialog, which
        // is why the kill prompt exists.
        progressBarDlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        progressBarDlg.setCursor(busyCursor);
        progressBarDlg.setSize(WIDTH, HEIGHT);
        progressBarDlg.setLocationRelativeTo(MainFrame.getMainFrame());

        // Create the top part of the content pane which will
        // contain progress bar
        // And components (specific to action - waiting UI component)
        m_boxUIComponent = new Box(BoxLayout.Y_AXIS);
        // Replaces the box created on the previous line; only this vertical box is used.
        m_boxUIComponent = Box.createVerticalBox();
        m_boxUIComponent.setOpaque(false);

        // The device progress panel is started once here and keeps running for the life of the
        // dialog.
        m_deviceProgressGlassPane = new DeviceProgressPanel(progressBarDlg, 1, null);
        m_deviceProgressGlassPane.start();

        progressBarDlg.getGlassPane().setVisible(true);
        // centered the boxUIComponent on the progressBar
        Box centerBox = new Box(BoxLayout.Y_AXIS);
        centerBox.add(Box.createVerticalGlue());
        centerBox.add(m_boxUIComponent);
        centerBox.add(Box.createVerticalGlue());
        // Vertical glue on both sides centres the action components over the progress panel in the
        // content pane.
        progressBarDlg.setGlassPane(centerBox);

        progressBarDlg.getContentPane().setLayout(new BorderLayout());
        progressBarDlg.getContentPane().add(m_deviceProgressGlassPane, BorderLayout.CENTER);

        return progressBarDlg;
    }

    private class WaitingWindowAdapter extends WindowAdapter {
        @Override
        public void windowClosing(WindowEvent e) {
            ApplicationContext.debug(1L,
                    "WaitingProcessMonitor.windowClosing() : User tries to close WaitingPanel...");
            // Before the closing delay has elapsed, the close request is ignored because the
            // dialog does nothing on close.
            if (m_closingButtonTimerStarted) {
                try {
                    ApplicationContext.debug(
                            1L,
                            "WaitingProcessMonitor.windowClosing() : Since delay is passed, GUI can be killed: confirmation is requested from user.");

                    // Stop all UI componenent
                    stopWaitingComponentAllActions();

                    // Propose to the user if he wants to kill the GUI
                    PromptDialog dialog = new PromptDialog(m_bundle.getMessage(I18N_KILL_GUI_TITLE),
                            m_bundle.getMessage(I18N_KILL_GUI_MSG),
                            3);

                    if (dialog.show()) {
                        ApplicationContext.debug(1L,
                                "WaitingProcessMonitor.windowClosing() : The user confirms he wants to kill the GUI !!");
                        // Ends the whole JVM, including any running action threads.
                        System.exit(0);
                    }

                } finally {
                    ApplicationContext.debug(1L,
                            "WaitingProcessMonitor.windowClosing() : The user prefers to wait more...");
                    // Restart all UI componenent
                    startWaitingComponentAllActions();
                }
            }
        }
    }

    /**
     * Pause a running process
     * 
     * @param actionId
     *            the Action Process ID
     */
    @Override
    public void pause(String actionId) {
        stopWaitingComponent(actionId);
    }

    /**
     * Resume a running process
     * 
     * @param actionId
     *            the Action Process ID
     */
    @Override
    public void resume(String actionId) {
        // Resuming always requests the progress bar, whatever the original start asked for.
        startWaitingComponent(actionId, true);
    }

    /**
     * True if this action is a new one
     * 
     * @param currentActionId
     *            the Action Process ID
     */
    @Override
    public boolean discoverANew(String currentActionId) {
        // An id not in the map, including one already finished and removed, counts as new.
        return getActionProcess(currentActionId) == null;
    }

    @Override
    public void start(AbstractActionProcess runnableProcess, boolean invokeLater) {

        // The second argument is passed on as the flag that decides whether the progress dialog is
        // shown.
        performAndWaitAction(runnableProcess, invokeLater);

    }
}
