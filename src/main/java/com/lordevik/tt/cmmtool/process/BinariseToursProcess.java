package com.lordevik.tt.cmmtool.process;

import com.lordevik.tt.cmmtool.gui.dialogs.process.BinariseToursProcessDialog;
import com.lordevik.tt.cmmtool.gui.log.LogPopUpHandler;
import com.lordevik.tt.cmmtool.log.UserLogFileHandler;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.tour.Istate;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.tour.TourMgr;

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
 * Processus de binarisation automatique des tournées. Cette binarisation est traitée de la manière suivante :
 * 		* filtrage des tournées qui doivent être automatiquement binarisées
 * 		* tant qu'il reste des tournées à binariser : binariser une tournée et enlever la tournée de la liste à binariser
 */
public class BinariseToursProcess extends CMMToolProcess
{
    /**
     * Forwards the end event only for the subprocess currently registered. An event from any other
     * process is logged and ignored, so it cannot wake the waiting loop.
     */
    private static class ProcessEndObserver extends ProcessAdapter {
        private BinariseToursProcess observer;
        private CMMToolProcess observed;
        
        private ProcessEndObserver(BinariseToursProcess obs){
            this.observer = obs;
        }
        
        public void setObservedProcess(CMMToolProcess proc) {
            observed = proc;
        }
        
        public void processEnded(CMMToolProcess proc, ProcessStep step, Object result) {
            if (proc == observed) {
                observer.notifyProcessEnd(proc);
            }else{
                LOG.severe("notification for wrong process : notified="+proc+", observed="+observed);
            }
        }
    }

	/** logger */
	protected final static Logger LOG = Logger.getLogger(BinariseToursProcess.class.getName());
	/** Liste des tournées à binariser */
	private List 	m_tourToBin = Collections.synchronizedList(new LinkedList());
	/** current step of the process */
	private int m_currentStepValue = 0;
	/** the monitor of the process with integrated Gui */
	private ProcessMonitorWithGui m_monitor;
	/**
	 * Both steps start at value 0; the last one is replaced once filterTours reports how many
	 * tours there are.
	 */
	private AutomaticProcessPattern m_pattern;
	/** dialog to show progress */
	private BinariseToursProcessDialog m_dialog;
	private ProcessEndObserver m_myProcessObs;
	/**
	 * This is the monitor that waitForSubProcessEnd waits on and notifyProcessEnd wakes.
	 */
	private Object m_subProcLock = new Object();
	/** tours to binarise at process init : for the report */
	private Tour[] m_tourToBinariseAtInit;
	private long m_timeAtInit;
	
	/** Nombre de tournées qui n'ont pas été binarisées */
	private int m_nbBinFailed = 0;

	/**
	 * construction with parent
	 */
	public BinariseToursProcess(Component parent) {
		
		// create the pattern
		m_pattern = new AutomaticProcessPattern(
		        				new ProcessStep("Début de la binarisation automatique des tournées",0),
		        				new ProcessStep("Fin de la binarisation automatique des tournées",0),
		        				"Binarisation  Automatique des Tournées");
		// create the monitor
		m_monitor = new BinariseProcessMonitor(m_pattern);
		// create the dialog to show
		m_dialog = new BinariseToursProcessDialog(m_monitor, parent);
	}
	
	/**
	 * @return the name of the process
	 */
	public String getName() {
		return "BinariseToursProcess";
	}

	/**
	 * method that binarises the tours automatically 
	 */
	public Object performProcess() {
	    // log the user
		Handler[] handlers = UserLogger.LOGGER.getHandlers();
		LogPopUpHandler popHandler = null ;
		// The scan runs from the end of the array and removes only the last popup handler found.
		for(int i=handlers.length;i-->0;)
			if(handlers[i] instanceof LogPopUpHandler ){
			    popHandler = (LogPopUpHandler)handlers[i];
				break ;
			}
		// Remove the LogPopUp Handler during the process.
		if (popHandler != null)
		    UserLogger.LOGGER.removeHandler(popHandler);
		// A new user log file is started for each run, so the report below goes to its own file.
		UserLogFileHandler uh = UserLogFileHandler.getInstanceInitialized();
		if(uh != null )
		    uh.createNewLogFile();
		else
		    LOG.severe("Cannot get the UserLogFileHandler");
		
	    UserLogger.LOGGER.user("Début de la binarisation automatique des tournées");
		
		LOG.info("BinariseTours Process started");
		m_currentStepValue = 0;
		m_myProcessObs = new ProcessEndObserver(this);
		// get the max number of tours
		int maxSteps = filterTours();
		// if the number of steps changed , dispatch it in dialog
		if (maxSteps > m_pattern.getLastStep().getValue()){
			// With 0 tours the last step keeps value 0 and the dialog's count is left unchanged.
			m_pattern.setLastStep(new ProcessStep("Fin de la binarisation automatique des tournées",maxSteps));
			m_dialog.setNumberOfSubProcesses(maxSteps);
		}
		// Save the tours which are to be binarised
		m_tourToBinariseAtInit = (Tour[]) m_tourToBin.toArray(new Tour[m_tourToBin.size()]);
		m_timeAtInit = System.currentTimeMillis();
		m_nbBinFailed = 0;
		
		// Cancellation is checked only between tours, so a tour that has already started always
		// runs to its end.
		while (!m_monitor.isCanceled() && !m_tourToBin.isEmpty()){
			binariseNextTour();
		}
		// end of thread, log it
		LOG.info("BinariseToursProcess ended");
		
		if (!m_monitor.isCanceled())
		    UserLogger.LOGGER.user("Fin de la binarisation automatique des tournées");
		else
		    UserLogger.LOGGER.user("Interruption de la binarisation automatique des tournées");
		
		// The report is written even after a cancel; tours never attempted count as not binarised.
		logProcessReport();
		// Put back the log popup handler.
		if (popHandler != null)
            UserLogger.LOGGER.addHandler(popHandler);
		
		return null;
	}
	
	
	/** do binarize next tour of toBinarise queue and increment dialog counters*/
	private void binariseNextTour()
	{
	    if (LOG.isLoggable(Level.FINE) ) LOG.fine("start binariseNextTour");
		
	    // pops the next tour to binarize
		Tour tour = (Tour) m_tourToBin.remove(0);
		BinariseTourProcess btp = new BinariseTourProcess(tour);
		// execute the subprocess
		executeSubProcess(btp);
	
		// A tour counts as binarised only if its state is 3 after the run; filterTours selected it
		// only when its state was 2.
		if(tour.getState() == Istate.TS_BINARYSED){
			// if the process run succesfully the state of the tour will have changed
			if(m_dialog != null) {
				m_dialog.incrementTourBinarised() ;
			}
		}
		else {
		    // the tour has not been binarised
			m_nbBinFailed++;

			if(m_dialog != null) {
			    m_dialog.incrementBinariseErrors() ;
			}
		}
		
		updateDialogCounters();
		
		
		if (LOG.isLoggable(Level.FINE) ) LOG.fine("end binariseNextTour");
	}
	
	/** execute the process and switch gui to this process */
	private void executeSubProcess(CMMToolProcess proc) {
		
	    // prepare a new observer for the process end
	    m_myProcessObs.setObservedProcess(proc);
	    // The observer is registered before the subprocess starts, so an early end event is still
	    // delivered.
	    proc.getMonitor().addObserver(m_myProcessObs);
	    
		// set the main step
		m_monitor.setCurrentStep(getNextStep(proc));
		// switch the dialog GUI
		m_dialog.setSubProcess(proc.getMonitor());
		// start the subprocess
		LOG.info("starting process : "+proc);
		
		ThreadWithProcessMonitor th = ProcessManager.getInstance().executeSubProcess(proc, this);
		if (th == null) {
		    // If no thread was started, there is no process end to wait for.
		    LOG.severe("Alert !!!! an other subProcess is running");
		} else {
		    // whait for process end
		    waitForSubProcessEnd(proc);
		}
		
		// The observer is removed so that it does not keep receiving events from a finished
		// subprocess.
		proc.getMonitor().removeObserver(m_myProcessObs);
		m_dialog.setSubProcess(null);
		LOG.info("ended process : "+proc);
	}
	
	/**
	 * get next step for process monitor
	 * @param proc the subprocess whose message is used for the step
	 * @return the next step of the main process
	 */
	private ProcessStep getNextStep(CMMToolProcess proc) {
		String msg = proc.getMonitor().getProcessPattern().getMessage();
		// Each subprocess moves the main step by one: for 3 tours the steps are 1, 2 and 3, which
		// matches the last step value set earlier.
		return new ProcessStep(msg, ++m_currentStepValue);
	}

	
	private void waitForSubProcessEnd(CMMToolProcess proc) {
	    synchronized (m_subProcLock) {
	        // isEnded is checked again inside the lock, so a notify that arrives before wait() is
	        // not lost.
	        while (!(proc.getMonitor().isEnded()))
	        {
	            try {
	                LOG.info("waiting for process end : " + proc);
	                m_subProcLock.wait();
	                LOG.info("end waiting for process end : " + proc);
	            } catch (InterruptedException e) {
	                LOG.severe("interrupted while waiting for subProcess end : " + proc);
	            }
	        }
	    }
	}
	
	/**
	 * implements the abstract method to provide the monitor
	 */
	public ProcessMonitorWithGui getMonitor()
	{
		return m_monitor;
	}
	
	/** sets content of toBinarise list with the list of tours to be binarised */
	private int filterTours() {
		
		LOG.info("dispatching Tours to process");
		
		// vide les listes
		// pour un rechargement sinon il y a duplication de la liste
		Tour[] tours = TourMgr.getInstance().getToursList() ;
		// The list is cleared first so that a second run does not add the same tours twice.
		m_tourToBin.clear() ;
		for (int i = 0; i < tours.length; i++) {
			// seules les tournées automatiques de type 1, 4 ou 2 et dans l'état 2 sont à binariser
			if (	tours[i].isAutomated() && 
					(tours[i].getType() == Tour.TT_NORMAL || tours[i].getType() == Tour.TT_GENERIC || tours[i].getType() == Tour.TT_REPAIR) &&
					tours[i].getState() == Istate.TS_CREATED )
				m_tourToBin.add(tours[i]);
		}
		
		// logging of tours to binarise
		if (LOG.isLoggable(Level.FINE) ) logTourList("Tours to binarise",m_tourToBin, Level.FINE);
		
		if(m_dialog != null)
			m_dialog.setNbOfTourToBinarise(m_tourToBin.size()) ;
		
		return m_tourToBin.size();
	}
	
	/** update dialog counters */
	private void updateDialogCounters() {
		if(m_dialog != null ){
			m_dialog.setNbOfTourToBinarise(m_tourToBin.size());
		}	
	}
	
	private void logTourList(String title, List tours, Level level) {
		StringBuffer sbf = new StringBuffer(title);
		sbf.append("=[");
		int len=sbf.length();
		for (Iterator it = tours.iterator(); it.hasNext();) {
			Tour tour = (Tour) it.next();
			sbf.append(tour.getName()).append(", ");
		}
		// enlève la dernière virgule
		if (sbf.length() > len) sbf.setLength(sbf.length()-2);
		sbf.append("]");
		
		LOG.log(level, sbf.toString());
	}

	/**
	 * notify this process that an other process has just finished
	 * @param proc ended process
	 */
	protected void notifyProcessEnd(CMMToolProcess proc) {
	    LOG.fine("notifyProcessEnd : "+proc);
	    synchronized (m_subProcLock) {
	        // A single waiter is assumed; notify wakes only one thread waiting on the lock.
	        m_subProcLock.notify();
	    }
	}
	
	/** Log l'état d'avancement de la binarisation des tournées */
	private void logProcessReport() {
		long end = System.currentTimeMillis();
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss") ;
		
		String msg = "Binarisation automaitque des tournées :\n" +
						"\tDébut : "+df.format(new Date(m_timeAtInit)) +"\n"+
						"\tNombre de tournées qui étaient à  binariser = "+m_tourToBinariseAtInit.length +"\n"+
						"\tFin   : "+df.format(new Date(end)) +"\n" ;
		int nbBin0K=0;
		for (int i=0; i<m_tourToBinariseAtInit.length; i++){
			Tour tour = m_tourToBinariseAtInit[i];
			// Regarde si la tournée a été binarisée
			if (tour.getState() == Istate.TS_BINARYSED) {
				nbBin0K++;
			}
		}
		// This counts every tour from the initial snapshot that is not in state 3, including tours
		// skipped by a cancel.
		int nbBinKO = m_tourToBinariseAtInit.length - nbBin0K;
		msg += "\tNombre de tournées passées de l'état 'Créée' à l'état 'Binarisée' = "+nbBin0K;
		
		if (nbBinKO != 0)
			msg += "\n\tNombre de tournées non binarisées = "+nbBinKO;
		UserLogger.LOGGER.user(msg);
		
	}
}
