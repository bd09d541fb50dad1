package com.lordevik.tt.cmmtool.process;

import com.lordevik.tt.cmmtool.CmmTool;
import com.lordevik.tt.cmmtool.gui.dialogs.process.AutomaticProcessDialog;
import com.lordevik.tt.cmmtool.gui.log.LogPopUpHandler;
import com.lordevik.tt.cmmtool.log.UserLogFileHandler;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver;
import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PPCEvent;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPCManagerImpl;
import com.lordevik.tt.cmmtool.pocketpc.PocketPcState;
import com.lordevik.tt.cmmtool.tour.ITourListener;
import com.lordevik.tt.cmmtool.tour.Istate;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.tour.TourMgr;
import com.lordevik.tt.cmmtool.utils.Common;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The <code>AutomaticProcess</code> class is used to load, unload Tours and
 * binarize Tours.<br>
 * 
 * It use {@link com.lordevik.tt.cmmtool.process.LoadProcess LoadProcess},
 * {@link com.lordevik.tt.cmmtool.process.UnloadProcess UnloadProcess} and
 * {@link com.lordevik.tt.cmmtool.process.BinariseTourProcess BinariseTourProcess} to
 * perform the different actions.<BR>
 * A Dialog is open during automatic process see
 * {@link com.lordevik.tt.cmmtool.gui.dialogs.process.AutomaticProcessDialog AutomaticProcessDialog} <BR>
 * 
 * the UNLOAD_ALL variable (property cmmtool.process.autoprocess.unloadAll) is used to define the behavior of loading :
 * <ul>
 * <li> false : the tours to load are just loaded </li>
 * <li> true  : the loaded tours are also added to the tours to unload </li>
 * </ul>
 */

public class AutomaticProcess extends CMMToolProcess {

    /**
     * Observe process end.
     */
    private ProcessEndObserver m_myProcessObs;

    /**
     * Observe pocket connection changes.
     */
    private PPCEventHandler m_myPPEventHandler;

    /**
     * Observe tour state changes.
     */
    private TourWithEmptyPPCHandler m_myTourEventHandler;

    /** trigger for program auto processes */
    private static AutoProcessTrigger m_trigger;

    /**
     * 
     * Observe the current process and forwards notification to the AutomaticProcess on it.
     * 
     */
     private static class ProcessEndObserver extends ProcessAdapter {
        private AutomaticProcess observer;

        private CMMToolProcess observed;


        private ProcessEndObserver(AutomaticProcess observer) {
            super();
            this.observer = observer;
        }

        /**
         * @param proc
         * @param step
         * @param result
         */
        @Override
        public void processEnded(CMMToolProcess proc, ProcessStep step, Object result) {
            // check if notified on the observed process
            if (proc == this.observed) {
                observer.notifyProcessEnd(proc);
            } else {
                LOG.severe("notification for wrong process : notified=" + proc + ", observed="
                        + this.observed);
            }
        }

        /**
         * @param proc the observed process
         */
        public void setObservedProcess(CMMToolProcess proc) {
            this.observed = proc;
        }

    }

    /**
     * Observe Pocket state to listing EmptyPockets and UploadedPockets.
     * 
     */
    private static class PPCEventHandler implements IPocketPcObserver {

        private AutomaticProcess m_autoProc;

        /**
         * Constructor.
         */
        private PPCEventHandler(AutomaticProcess autoProc) {
            m_autoProc = autoProc;
        }

        /* (non-Javadoc)
         * @see com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver#connectionStateChanged(com.lordevik.tt.cmmtool.pocketpc.PPCEvent)
         */
        public void connectionStateChanged(PPCEvent event) {
            m_autoProc.handlePPCEvent(event);
        }

        /* (non-Javadoc)
         * @see com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver#ppcStateChanged(com.lordevik.tt.cmmtool.pocketpc.PPCEvent)
         */
        public void ppcStateChanged(PPCEvent event) {
            m_autoProc.handlePPCEvent(event);
        }

        /* (non-Javadoc)
         * @see com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver#getObserveredPPcNames()
         */
        public String[] getObserveredPPcNames() {
            return null;
        }
    }

    /**
     * Observe tour state changes.
     * 
     */
    private static class TourWithEmptyPPCHandler implements ITourListener {

        private AutomaticProcess m_autoProc;

        /**
         * Constructor.
         */
        private TourWithEmptyPPCHandler(AutomaticProcess autoProc) {
            m_autoProc = autoProc;
        }

        public void onTourEvent(Tour tour) {
            m_autoProc.handleTourEvent(tour);
        }

    }

    /**
     * Classic Logging object
     */
    protected static final Logger LOG = Logger.getLogger(AutomaticProcess.class.getName());

    /**
     * List of Tour to categories
     */
    private List m_tourToLoad = Collections.synchronizedList(new LinkedList());

    /**
     * List of Tour to categories
     */
    private List m_tourToUnLoad = Collections.synchronizedList(new LinkedList());

    /**
     * List of Tour to categories
     */
    private List m_tourToBinarise = Collections.synchronizedList(new LinkedList());

    /**
     * List of empty pocket to categories
     */
    private List m_empyPockets = Collections.synchronizedList(new LinkedList());

    /**
     * List of uploaded pocket to categories
     */
    private List m_uploadedPockets = Collections.synchronizedList(new LinkedList());

    /**
     * current global step value
     */
    private int m_currentStepValue = 0;

    /**
     * the automatic process global monitor
     */
    private ProcessMonitorWithGui m_monitor;

    /**
     * the automatic process global process pattern
     */
    private AutomaticProcessPattern m_pattern;

    /**
     * the dialog
     */
    private AutomaticProcessDialog m_dialog;

    /**
     * wait and notify on this object
     */
    private Object m_subProcLock = new Object();

    /**
     * manages waiting and notifications on Pocket State change
     */
    private Object m_ppccLock = new Object();

    /**
     * parent CmmTool frame
     */
    private CmmTool m_cmmtool;

    /** The list of Tour to binarize at the Automatic Process start */
    private Tour[] m_tourToBinariseAtInit;

    /** the list of Tour to load at the Automatic Process start */
    private Tour[] m_tourToLoadAtInit;

    /** the list of Tour to unload at the Automatic Process start */
    private Tour[] m_tourToUnloadAtInit;

    /** Automatic Process start for report */
    private long m_timeAtInit;

    /** binarization errors number */
    private int m_binKO = 0;

    /** loading errors number */
    private int m_loadKO = 0;

    /** unloading errors number */
    private int m_unloadKO = 0;

    /** Type of launch : programmed or manual */
    private int m_launchMode;

    /** manual launch constant for <code>m_launchMode</code> */
    public static final int MANUAL_LAUNCH = 1;

    /** programmed launch constant for <code>m_launchMode</code> */
    public static final int PROGRAMMED_LAUNCH = 0;

    /** <code>true</code> if we need to unload all pocket once they have been loaded, otherwise just unload Tours "to unload". */
    private boolean UNLOAD_ALL = Common.getAsBoolean("cmmtool.process.autoprocess.unloadAll", false);


    public AutomaticProcess(Component parent, int mode) {
        m_cmmtool = (CmmTool) parent;
        m_launchMode = mode;
        m_pattern = new AutomaticProcessPattern(new ProcessStep(
                "D\u00e9but du Traitement Automatique", 0), new ProcessStep(
                "Fin du Traitement Automatique", 0),
                "Traitement Automatique des Tourn\u00e9es");
        m_monitor = new AutomaticProcessMonitor(m_pattern, m_cmmtool, m_launchMode);
        m_dialog = new AutomaticProcessDialog(m_monitor, parent);
    }

    /**
     * @return process name
     */
    @Override
    public String getName() {
        return "AutomaticProcess";
    }

    /**
     * perform the process
     * @see com.lordevik.tt.cmmtool.process.CMMToolProcess#performProcess()
     */
    @Override
    public Object performProcess() {
        // find and remove popup handler if any to avoid several Log popups !
        Handler[] handlers = UserLogger.LOGGER.getHandlers();
        LogPopUpHandler popHandler = null;
        // Scan from the end; only the first LogPopUpHandler found this way is removed and
        // restored.
        for (int i = handlers.length; i-- > 0;) {
            if (handlers[i] instanceof LogPopUpHandler) {
                popHandler = (LogPopUpHandler) handlers[i];
                break;
            }
        }
        if (popHandler != null) {
            UserLogger.LOGGER.removeHandler(popHandler);
        }

        //Switch into new UserLog File
        UserLogFileHandler userLog = UserLogFileHandler.getInstanceInitialized();
        if (userLog != null) {
            userLog.createNewLogFile();
        } else {
            LOG.severe("Cannot get the UserLogFileHandler");
        }

        UserLogger.LOGGER.user("D\u00e9but du Traitement Automatique des Tourn\u00e9es");
        m_myPPEventHandler = new PPCEventHandler(this);
        m_myTourEventHandler = new TourWithEmptyPPCHandler(this);
        LOG.info("AutomaticProcess started");
        try {
            m_currentStepValue = 0;
            // initialize observer of process end
            m_myProcessObs = new ProcessEndObserver(this);
            int maxSteps = dispatchTours();
            // The last step is only ever raised, never lowered below its initial value of 0.
            if (maxSteps > m_pattern.getLastStep().getValue()) {
                m_pattern.setLastStep(new ProcessStep("Fin du Traitement Automatique", maxSteps));
                m_dialog.setNumberOfSubProcesses(maxSteps);
            }
            // liste de tournee a charger/decharger au debut du process auto
            m_tourToLoadAtInit = (Tour[]) m_tourToLoad.toArray(new Tour[m_tourToLoad.size()]);
            m_tourToUnloadAtInit = (Tour[]) m_tourToUnLoad.toArray(new Tour[m_tourToUnLoad.size()]);
            m_tourToBinariseAtInit = (Tour[]) m_tourToBinarise
                    .toArray(new Tour[m_tourToBinarise.size()]);

            // add pocket observers
            PocketPCManagerImpl.getManager().addPPCObserver(m_myPPEventHandler, false);
            // add tour observer
            TourMgr.getInstance().addTourListener(m_myTourEventHandler);

            m_timeAtInit = System.currentTimeMillis();

            //free the tour to binary Vector until it's empty or cancelled
            while (!m_monitor.isCanceled() && !m_tourToBinarise.isEmpty()) {
                binariseTour();
            }

            try {
                // Pause after binarisation before the pocket lists are read, so state events for
                // connected pockets can reach handlePPCEvent first.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                LOG.severe("Exception : Interrupted exception inside automatic process");
            }

            boolean noUploadedPPC;
            boolean noEmtpyPPC;
            boolean tourToLoad;
            boolean tourToUnLoad;
            // perform load/Unload iterations on PocketValet State change
            synchronized (m_ppccLock) {
                noUploadedPPC = m_uploadedPockets.isEmpty();
                noEmtpyPPC = m_empyPockets.isEmpty();
                tourToLoad = !m_tourToLoad.isEmpty();
                tourToUnLoad = !m_tourToUnLoad.isEmpty();
            }
            // Loop only while some work can still progress: there must be a tour to load or
            // unload, an uploaded pocket or a tour to load, an uploaded or empty pocket, and a
            // tour to unload or an empty pocket. With no pocket in a usable state and nothing to
            // load, the process ends instead of polling forever.
            while (!m_monitor.isCanceled() && (tourToLoad || tourToUnLoad)
                    && (!noUploadedPPC || tourToLoad) && (!noUploadedPPC || !noEmtpyPPC)
                    && (tourToUnLoad || !noEmtpyPPC)) {
                // Unloading takes priority over loading, so an uploaded pocket is emptied before a
                // new tour is put on any empty pocket.
                if (!m_uploadedPockets.isEmpty()) {
                    manageTourToUnload();
                } else if (!m_empyPockets.isEmpty() && !m_tourToLoad.isEmpty()) {
                    manageTourToload();
                }
                // wait before going on
                try {
                    m_dialog.startWaitingMode("** Pr\u00e9paration du traitement suivant **");
                    // Fixed five second pause between iterations, giving pocket state events time
                    // to refresh the empty and uploaded lists before the next decision.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // Restore the interrupt flag so the caller can still see it; the loop goes on
                    // and exits through the cancel or list checks.
                    Thread.currentThread().interrupt();
                }
                // Re-read the snapshot after each wait, since pocket and tour events arriving
                // during the sleep may have changed every list.
                synchronized (m_ppccLock) {
                    noUploadedPPC = m_uploadedPockets.isEmpty();
                    noEmtpyPPC = m_empyPockets.isEmpty();
                    tourToLoad = !m_tourToLoad.isEmpty();
                    tourToUnLoad = !m_tourToUnLoad.isEmpty();
                }
            }
        } finally { // clean-up Observers
            // Observers are removed in finally so a failure inside the loop does not leave this
            // process registered with the pocket and tour managers.
            PocketPCManagerImpl.getManager().removePPCObserver(m_myPPEventHandler);
            TourMgr.getInstance().removeTourListener(m_myTourEventHandler);
        }
        LOG.info("AutomaticProcess ended");
        // display ended or canceled message
        if (!m_monitor.isCanceled()) {
            UserLogger.LOGGER.user("Fin du Traitement Automatique des Tourn\u00e9es");
        } else {
            UserLogger.LOGGER.user("Interruption du Traitement Automatique des Tourn\u00e9es");
        }

        // write the process summary 
        logProcessReport();

        // add back popup handler if any
        if (popHandler != null) {
            // Restored only after the report is written, so the report itself does not raise a
            // popup.
            UserLogger.LOGGER.addHandler(popHandler);
        }
        return null;
    }

    /**
     * Binarise the first tour found in the list of "to binarize".
     */
    private void binariseTour() {
        // Caller guarantees the list is not empty; remove(0) would throw IndexOutOfBoundsException
        // on an empty list.
        Tour tour = (Tour) this.m_tourToBinarise.remove(0);
        LOG.info("autoBinarising Tour : " + tour);
        BinariseTourProcess btp = new BinariseTourProcess(tour);
        executeSubProcess(btp);

        // Only a tour that reached state 3 without error moves on to the load list; any other
        // outcome counts as a binarisation error.
        if (tour.getState() == Istate.TS_BINARYSED && !tour.isTourOnError()) {
            // add to the list of "to load"
            m_tourToLoad.add(tour);
            LOG.info("Tour autoBinarised OK : " + tour);
        } else {
            m_binKO++;
            // Binarisation failures also increase the dialog's load error counter, since a failed
            // binarisation means the tour cannot be loaded.
            m_dialog.incrementLoadErrors();
            LOG.info("error autoBinarising Tour : " + tour);
            updateDialogCounters();
        }
    }

    /**
     * Unload the first available Tour.<br>
     * It's the first Uploaded pocket in the list of uploaded Pocket.<br>
     * If this uploaded pocket is associated to a tour which is in the list of
     * "to Unload" we unload it.
     */
    private void manageTourToUnload() {
        if (LOG.isLoggable(Level.FINE)) {
            LOG.fine("start manageTourToUnload");
        }
        PocketPC ppc = null;
        Tour tour = null;
        // Held on the list object, which is the same monitor the synchronized list wrapper uses,
        // so the emptiness check and remove(0) happen as one step.
        synchronized (m_uploadedPockets) {
            if (!m_uploadedPockets.isEmpty()) {
                // pick the first available Uploaded Pocket
                ppc = (PocketPC) m_uploadedPockets.remove(0);
            }
        }
        if (ppc != null) {
                // check that the associated tour is in the list of "to unloads"
                tour = TourMgr.getInstance().getTourAssociatedToAPocket(ppc.getName());
                // A pocket is listed only when its tour was in the unload list, but the tour may
                // have left that list since, for example through handleTourEvent.
                if (tour != null && m_tourToUnLoad.contains(tour)) {
                    boolean unloadOK = true;
                    try {
                        // before unloading the tour, check the pocket
                        // corrupted pocket will never be unloaded
                        if (ppc.getState() == PocketPcState.CORRUPTED) {
                            UserLogger.LOGGER
                                    .userError("Le portable "
                                            + ppc.getName()
                                            + " de la tourn\u00e9e "
                                            + tour.getName()
                                            + " est corrompu, tourn\u00e9e non d\u00e9charg\u00e9e");
                            unloadOK = false;
                        } else if (!tour.getName().equals(ppc.getContentOverview().getTourName())) {
                            UserLogger.LOGGER
                                    .userError("Incoh\u00e9rence entre la tourn\u00e9e "
                                            + tour.getName() + " et le portable "
                                            + ppc.getName() + ", tourn\u00e9e non d\u00e9charg\u00e9e.");
                            unloadOK = false;
                        }
                        // unload only if the pocket is OK..., don't unload if process is canceled
                        if (unloadOK && !m_monitor.isCanceled()) {
                            UnloadProcess unloadProc = new UnloadProcess(tour);
                            executeSubProcess(unloadProc);
                            unloadOK = !tour.isTourOnError();
                        }
                        // increment unloaded tour or unload KO
                        if (unloadOK) {
                            m_dialog.incrementTourUnLoaded();
                        } else {
                            m_unloadKO++;
                            m_dialog.incrementUnLoadErrors();
                        }
                        // remove tour from list
                        m_tourToUnLoad.remove(tour);
                        updateDialogCounters();
                    } catch (InvalidPocketPC inv) {
                        LOG.info("No uploaded pocket available now, disconnected");
                    }
                } else {
                    LOG.severe("Strange !!! uploaded pocket listed but tour not listed. ");
                }
        } else {
            LOG.info("No uploaded pocket available now");
        }
        if (LOG.isLoggable(Level.FINE)) {
            LOG.fine("end manageTourToUnload");
        }
    }

    /**
     * Load the first "to load" Tour with the first empty Pocket.
     */
    private void manageTourToload() {
        if (LOG.isLoggable(Level.FINE)) {
            LOG.fine("start manageTourToload");
        }
        PocketPC ppc = null;
        // Caller checks the load list is non-empty; the tour is read but not removed until the
        // load has run.
        Tour tour = (Tour) m_tourToLoad.get(0);
        synchronized (m_empyPockets) {
            if (!m_empyPockets.isEmpty()) {
                // The pocket stays in the empty list; once loaded its state changes and the next
                // pocket event rebuilds the list without it.
                ppc = (PocketPC) m_empyPockets.get(0);
                //don't remove : if one is available again, will remove by state change ...
            } else {
                LOG.info("emtpy ppc is no more available");
            }
        }
        if (ppc != null) {
            // When canceled, neither tour nor pocket is removed and no counter changes.
            if (!m_monitor.isCanceled()) {
                LoadProcess loadProc = new LoadProcess(tour, ppc);
                executeSubProcess(loadProc);
                // Removed after the run whatever the outcome, so a failed load is not retried.
                m_tourToLoad.remove(tour);
                if (tour.isTourOnError()) {
                    // load process went wrong
                    // remove tour from list but not add to report
                    m_loadKO++;
                    m_dialog.incrementLoadErrors();
                } else {
                    // increment count
                    m_dialog.incrementTourLoaded();
                    // With UNLOAD_ALL, a newly loaded tour joins the unload list, which keeps the
                    // main loop running until the same pocket comes back uploaded.
                    if (UNLOAD_ALL) {
                        // add tour to unload list
                        m_tourToUnLoad.add(tour);
                    }
                }
                updateDialogCounters();
            }
        } else {
            LOG.info("No empty pocket available now");
        }
        if (LOG.isLoggable(Level.FINE)) {
            LOG.fine("end manageTourToload");
        }
    }

    /**
     * Execute a subprocess synchronously (ie: <code>start()</code> <b>then</b>
     * <code>waitForSubProcessEnd()</code>).
     * @param proc the subprocess to start
     */
    private void executeSubProcess(CMMToolProcess proc) {
        // register to process events
        m_myProcessObs.setObservedProcess(proc);
        proc.getMonitor().addObserver(m_myProcessObs);
        // update automatic process progressBar
        m_monitor.setCurrentStep(getNextStep(proc));
        // update dialog progressBar
        m_dialog.setSubProcess(proc.getMonitor());

        LOG.info("starting process : " + proc);
        // start the process
        ThreadWithProcessMonitor th = ProcessManager.getInstance().executeSubProcess(proc, this);
        // If no thread was started, there is no process end to wait for.
        if (th == null) {
            LOG.severe("Alert !!!! an other subProcess is running");
        } else {
            // will switch when process ends (cancel included
            waitForSubProcessEnd(proc);
        }
        // clean-up observers
        proc.getMonitor().removeObserver(m_myProcessObs);
        m_dialog.setSubProcess(null);

        LOG.info("ended process : " + proc);
    }

    /**
     * @param proc
     * @return a new ProcessStep for the current process
     */
    private ProcessStep getNextStep(CMMToolProcess proc) {
        String msg = proc.getMonitor().getProcessPattern().getMessage();
        // Pre-increment: the first sub process is step 1, matching the count from dispatchTours.
        return new ProcessStep(msg, ++m_currentStepValue);
    }

    /**
     * Wait for the given process to end (ie: notify when a notification is
     * caught)
     * @param proc
     */
    private void waitForSubProcessEnd(CMMToolProcess proc) {
        synchronized (m_subProcLock) {
            // The loop rechecks isEnded after every wakeup, so a notify sent before the wait
            // began, or a spurious wakeup, does not leave it blocked.
            while (!proc.getMonitor().isEnded()) {
                try {
                    LOG.info("waiting for process end : " + proc);
                    m_subProcLock.wait();
                    LOG.info("end waiting for process end : " + proc);
                } catch (InterruptedException e) {
                    // The interrupt is logged and swallowed, and waiting resumes until the process
                    // ends.
                    LOG.severe("interrupted while waiting for subProcess end : " + proc);
                }
            }
        }
    }

    /**
     * retrive the automatic process global Monitor
     * @return the automatic process global monitor
     */
    @Override
    public ProcessMonitorWithGui getMonitor() {
        return m_monitor;
    }

    /**
     * Retrieve the list of Tour to Binarize, to load and to unload.
     *  @return the number of steps the process will execute
     */
    private int dispatchTours() {
        LOG.info("dispatching Tours to process");
        // Only automated, coherent tours of types 1, 2 and 4 are sorted into lists; all others are
        // ignored by this process.
        Tour[] tours = TourMgr.getInstance().getToursList();
        // clean-up lists before categorizing tour
        m_tourToBinarise.clear();
        m_tourToLoad.clear();
        m_tourToUnLoad.clear();
        for (int i = 0; i < tours.length; i++) {
            // process only automated tours of types 1, 4 and 2
            if (tours[i].isAutomated()
                    && (tours[i].getType() == Tour.TT_NORMAL
                            || tours[i].getType() == Tour.TT_GENERIC || tours[i].getType() == Tour.TT_REPAIR)) {
                if (!tours[i].isIncoherent()) {

                    // dispatch the tour according to its state
                    if (tours[i].getState() == Istate.TS_CREATED) {
                        m_tourToBinarise.add(tours[i]);
                    } else if (tours[i].getState() == Istate.TS_BINARYSED) {
                        m_tourToLoad.add(tours[i]);
                    } else if (tours[i].getState() == Istate.TS_LOADED) {
                        // take corrupted pocket into account
                        PocketPC pocket = PocketPCManagerImpl.getManager().getPocketPC(
                                tours[i].getPocketName());
                        try {
                            // A tour is kept for unload when its pocket is unknown or not
                            // corrupted; only a known corrupted pocket drops it.
                            if (pocket == null || pocket.getState() != PocketPcState.CORRUPTED) {
                                m_tourToUnLoad.add(tours[i]);
                            } else {
                                // pocket is CORRUPTED
                                LOG
                                        .log(
                                                Level.INFO,
                                                "Remove following tour from automatic process since pocket is corrupted : "
                                                        + tours[i]);
                            }
                        } catch (InvalidPocketPC ipp) {
                            // add the tour anyway : at least a warning will appear and the unload will fail if pocket corrupted
                            // but the connect may just have disconnected...
                            LOG
                                    .log(Level.INFO,
                                            "Pocket just disconnected, add tour anyway to automatic process");
                            // On a disconnect the tour is added anyway; the unload step later
                            // checks the pocket again.
                            m_tourToUnLoad.add(tours[i]);
                        }
                    }
                } // end if (not incoherent)
            } // end if (automated) 
        } // end for
        if (LOG.isLoggable(Level.FINE)) {
            logTourList("Tours to Binarise", m_tourToBinarise, Level.FINE);
            logTourList("Tours to Load", m_tourToLoad, Level.FINE);
            logTourList("Tours to UnLoad", m_tourToUnLoad, Level.FINE);
        }
        // update display counters        
        updateDialogCounters();
        //Compute number of steps 
        int nbOfSteps = 0;
        int tobin = m_tourToBinarise.size();
        int toload = m_tourToLoad.size();
        int tounload = m_tourToUnLoad.size();
        if (UNLOAD_ALL) {
            // Steps per tour: binarise, load, and unload when UNLOAD_ALL is set. Example with 2 to
            // binarise, 3 to load and 1 to unload: 2*3+3*2+1 = 13, or 2*2+3+1 = 8 without
            // UNLOAD_ALL.
            nbOfSteps = tobin * 3 + toload * 2 + tounload;
        } else {
            nbOfSteps = tobin * 2 + toload + tounload;
        }
        return nbOfSteps;
    }

    /**
     * Update the dialog counters. 
     * This method is called when intializing the tour dispatching & when finishing an automatic process step
     */
    private void updateDialogCounters() {
        // update display counters        
        if (m_dialog != null) {
            // Tours still waiting for binarisation are counted as still to load, since each one is
            // loaded once binarised.
            int tobin = m_tourToBinarise.size();
            int toload = m_tourToLoad.size();
            int tounload = m_tourToUnLoad.size();
            if (UNLOAD_ALL) {
                m_dialog.setNbOfTourToLoad(tobin + toload);
                // With UNLOAD_ALL every tour still to load will later be unloaded too.
                m_dialog.setNbOfTourUnToLoad(tobin + toload + tounload);
            } else {
                m_dialog.setNbOfTourToLoad(tobin + toload);
                m_dialog.setNbOfTourUnToLoad(tounload);
            }
        }
    }

    /**
     * Debug log the given listTour.
     * @param title the list Title
     * @param tours the list to log
     * @param level the level for logging
     */
    private void logTourList(String title, List tours, Level level) {
        StringBuffer sbf = new StringBuffer(title);
        sbf.append("=[");
        int len = sbf.length();
        for (Iterator it = tours.iterator(); it.hasNext();) {
            sbf.append(((Tour) it.next()).getName()).append(", ");
        }
        // Trim the final ", " only when at least one name was added, so an empty list prints as
        // "title=[]".
        if (sbf.length() > len) {
            sbf.setLength(sbf.length() - 2);
        }
        sbf.append("]");
        LOG.log(level, sbf.toString());
    }

    /**
     * Debug log the given pocketPC list.
     * @param title the list Title
     * @param pockets the list to log
     * @param level the level for logging
     */
    private void logPocketList(String title, List pockets, Level level) {
        StringBuffer sbf = new StringBuffer(title);
        sbf.append("=[");
        int len = sbf.length();
        for (Iterator it = pockets.iterator(); it.hasNext();) {
            sbf.append(((PocketPC) it.next()).getName()).append(", ");
        }
        // Same trimming rule as logTourList, so an empty list prints as "title=[]".
        if (sbf.length() > len) {
            sbf.setLength(sbf.length() - 2);
        }
        sbf.append("]");
        LOG.log(level, sbf.toString());
    }

    /**
     * Used to identify categories of Pockets.<br>
     * We build 2 lists of pocket : <br>
     * - List 1 : Empty pockets <br>
     * - List 2 : Uploaded pockets<br>
     * Synchronized on: m_ppccLock<br>
     * @param event the connect, disconnect or state change event received
     */
    protected void handlePPCEvent(PPCEvent event) {
        LOG.info("updating pocket lists on PPCEvent : " + event);
        synchronized (m_ppccLock) {
            // Both pocket lists are rebuilt from scratch on every event rather than updated, so
            // they always match the pockets connected right now.
            m_uploadedPockets.clear();
            m_empyPockets.clear();
            PocketPC ppcs[] = PocketPCManagerImpl.getManager().getConnectedPPCs();
            // With no connected pockets the lists stay empty and no notify is sent.
            if (ppcs != null && ppcs.length != 0) {
                for (int i = ppcs.length; i-- > 0;) {
                    try {
                        if (ppcs[i].getState() == PocketPcState.EMPTY) {
                            // pocket is empty and ready to be load
                            m_empyPockets.add(ppcs[i]);
                        } else if (ppcs[i].getState() == PocketPcState.UPLOADED
                                || ppcs[i].getState() == PocketPcState.CORRUPTED) {
                            // associated Tour is in toUnload list
                            Tour tour = TourMgr.getInstance().getTourAssociatedToAPocket(
                                    ppcs[i].getName());
                            LOG.info("TourAssociatedToAPocket " + ppcs[i].getName() + " = " + tour);
                            // Only pockets whose tour is still waiting to be unloaded are listed,
                            // so the main loop never waits on pockets it will not handle.
                            if (tour != null && m_tourToUnLoad.contains(tour)) {
                                m_uploadedPockets.add(ppcs[i]);
                            }
                        }
                    } catch (InvalidPocketPC invalidPocketPC) {
                        LOG.log(Level.INFO, "PocketPC disconnected : " + ppcs[i], invalidPocketPC);
                    }
                }
                // notify 1 PC is ready
                m_ppccLock.notify();
            }
        }
        if (LOG.isLoggable(Level.FINE)) {
            logPocketList("EmptyPockets to Load", m_empyPockets, Level.FINE);
            logPocketList("UploadedPockets to UnLoad", m_uploadedPockets, Level.FINE);
        }
    }

    /**
     * Remove the given Tour from the list of tour to unload when it is back
     * in state 3.<br>
     * Synchronized on: m_tourToUnLoad
     * @param tour the tour the state of which just changed
     */
    protected void handleTourEvent(Tour tour) {
        // Locking the list keeps the state check and removal atomic with respect to
        // manageTourToUnload, which holds a different lock.
        synchronized (m_tourToUnLoad) {
            // remove tour from the m_tourToUnLoad
            if (tour.getState() == Istate.TS_BINARYSED
                    && m_tourToUnLoad.remove(tour)) {
                LOG.info("Removed from m_tourToUnLoad : " + tour);
            }
        }
    }

    /**
     * Method called by the ProcessEndObserver on <code>proc</code> end.<br>
     * Synchronized on: m_subProcLock
     * @param proc
     */
    protected void notifyProcessEnd(CMMToolProcess proc) {
        LOG.fine("notifyProcessEnd : " + proc);
        synchronized (m_subProcLock) {
            // Wakes waitForSubProcessEnd, which then checks isEnded itself; one waiter at a time
            // is expected, so notify rather than notifyAll.
            m_subProcLock.notify();
        }
    }

    /**  
     * Write the report at the end of the process
     */
    private void logProcessReport() {
        long end = System.currentTimeMillis();

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
        // Tours to binarise are counted as to load as well, since each is loaded once binarised.
        int nbToLoad = m_tourToLoadAtInit.length + m_tourToBinariseAtInit.length;
        int nbToUnlaod = m_tourToUnloadAtInit.length;
        if (UNLOAD_ALL) {
            nbToUnlaod = m_tourToLoadAtInit.length + m_tourToUnloadAtInit.length
                    + m_tourToBinariseAtInit.length;
        }
        String msg = "Mode Automatique :" + "\n\tD\u00e9but : "
                + df.format(new Date(m_timeAtInit)) + "\n"
                + "\tNombre de tourn\u00e9es qui \u00e9taient \u00e0  charger  = "
                + nbToLoad + "\n"
                + "\tNombre de tourn\u00e9es qui \u00e9taient \u00e0 d\u00e9charger = "
                + nbToUnlaod + "\n" + "\tFin   : " + df.format(new Date(end)) + "\n";

        //Loaded tour(s) in mode auto  
        int nbLOK = 0;
        int nbUOK = 0;

        // successful loading of tours is determined from their current state !!!      
        for (int i = 0; i < m_tourToLoadAtInit.length; i++) {
            Tour tour = m_tourToLoadAtInit[i];
            if (tour.getState() == Istate.TS_LOADED) {
                nbLOK++;
            }
        }
        for (int i = 0; i < m_tourToBinariseAtInit.length; i++) {
            Tour tour = m_tourToBinariseAtInit[i];
            if (tour.getState() == Istate.TS_LOADED) {
                nbLOK++;
            }
        }
        // successul unloading too !
        if (UNLOAD_ALL) {
            for (int i = 0; i < m_tourToLoadAtInit.length; i++) {
                Tour tour = m_tourToLoadAtInit[i];
                // With UNLOAD_ALL, a tour that went all the way to state 512 was both loaded and
                // unloaded, so it counts in both totals.
                if (tour.getState() == Istate.TS_UNLOADED) {
                    nbLOK++;
                    nbUOK++;
                }
            }
            for (int i = 0; i < m_tourToBinariseAtInit.length; i++) {
                Tour tour = m_tourToBinariseAtInit[i];
                if (tour.getState() == Istate.TS_UNLOADED) {
                    nbLOK++;
                    nbUOK++;
                }
            }
        }
        // unloading : check always recalled status ...
        for (int i = 0; i < m_tourToUnloadAtInit.length; i++) {
            Tour tour = m_tourToUnloadAtInit[i];
            if (tour.getState() == Istate.TS_UNLOADED) {
                nbUOK++;
            }
        }

        msg += "\tNombre de tourn\u00e9es  Charg\u00e9es = " + nbLOK + "\n";
        msg += "\tNombre de tourn\u00e9es D\u00e9charg\u00e9s = " + nbUOK;

        if (m_binKO != 0) {
            msg += "\n\tNombre de tourn\u00e9es avec erreur de binarisation = " + m_binKO;
        }
        if (m_loadKO != 0) {
            msg += "\n\tNombre de tourn\u00e9es avec erreur de  chargement  = " + m_loadKO;
        }
        if (m_unloadKO != 0) {
            msg += "\n\tNombre de tourn\u00e9es avec erreur de d\u00e9chargement = " + m_unloadKO;
        }

        UserLogger.LOGGER.user(msg);
    }

    /**
     * @return the AutoProcessTrigger for the scheduler
     */
    public static AutoProcessTrigger getTrigger() {
        return m_trigger;
    }

    /**
     * @param trigger The trigger to set.
     */
    public static void setTrigger(AutoProcessTrigger trigger) {
        AutomaticProcess.m_trigger = trigger;
    }

}
