/*
 * Runs one purge job: either purging a given pocket PC, or removing a tour and optionally
 * unassigning its pocket PC. Each constructor sets one of m_ppcToPurge or m_tourToDelete and
 * builds a monitor over PurgePattern and a name. performProcess picks its branch from which of
 * those fields is set and reports the start and end steps. It checks that the pocket PC ended up
 * empty and returns a Boolean success flag.
 */
package com.lordevik.tt.cmmtool.process;

import com.lordevik.tt.cmmtool.gui.dialogs.process.ProcessDialog;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPCManagerImpl;
import com.lordevik.tt.cmmtool.pocketpc.PocketPcState;
import com.lordevik.tt.cmmtool.tour.Tour;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PurgeProcess extends CMMToolProcess {
	private static final Logger LOG = Logger.getLogger(PurgeProcess.class.getName());
	private PocketPC m_ppcToPurge;
	private Tour m_tourToDelete;
	private boolean m_unAssignePPC;
	private String m_name;
	private ProcessMonitorWithGui m_monitor;
	
	public PurgeProcess(PocketPC ppc){
		m_ppcToPurge = ppc;
		m_monitor = new ProcessMonitorWithGui(new PurgePattern("Portable " + ppc.getName() + " en cours de purge"));
		m_name = "Purging_" + ppc.getName();
	}
	
	/**
	 * Leaves m_ppcToPurge null, which sends performProcess to the tour branch.
	 */
	public PurgeProcess(Tour tour, boolean unassignePPC){
		m_unAssignePPC = unassignePPC;
		m_tourToDelete = tour;
		String procTilte;
		if(unassignePPC){
			procTilte = "Portable " + m_tourToDelete.getPocketName() + " en cours de purge";
		}else{
			procTilte = "Tournée " + tour.getName() + " en cours de supression";
		}
		m_monitor = new ProcessMonitorWithGui(new PurgePattern(procTilte));
		m_name = "Deleting_" + tour.getName() + "_from_" + tour.getPocketName();
	}
	
	/**
	 * The delegated constructor must run first, because it creates the monitor that the dialog is
	 * given.
	 */
	public PurgeProcess(PocketPC ppc, Component parent){
		this(ppc);
		new ProcessDialog(m_monitor, parent);
	}
	
	public PurgeProcess(Tour tour, boolean unassignePPC, Component parent){
		this(tour, unassignePPC);
		new ProcessDialog(m_monitor, parent);
	}
	
	public ProcessMonitorWithGui getMonitor() {
		return m_monitor;
	}

	public String getName() {
		return m_name;
	}

	public Object performProcess() {
		ProcessMonitorHandler pmh = new ProcessMonitorHandler();
		pmh.getProcessMonitorRef();
		pmh.setCurrentStep(PurgePattern.PURGE0_START);

		boolean isOk = false;
		
		PocketPC ppc = null;
		
		if(m_tourToDelete != null){ // tournee ou ppc a virer
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				// Restores the interrupt flag rather than dropping it; the wait is then cut short
				// and the job carries on.
				Thread.currentThread().interrupt();
			}
			
			if(m_unAssignePPC){
				
				// Fetched before unassigning so the emptiness check below has a pocket PC to
				// inspect. The delete-only branch leaves ppc null and skips that check.
				ppc = PocketPCManagerImpl.getManager().getPocketPC(m_tourToDelete.getPocketName());
				isOk = m_tourToDelete.unAssignPocket();
				
			}else{
				isOk = m_tourToDelete.deleteTour();
			}
		}else{
			// PPC
			try{
				ppc = m_ppcToPurge;
				m_ppcToPurge.purge();
				isOk = true;
			}catch(Exception e){
				LOG.log(Level.SEVERE, "Exception when purging : ",e);
				isOk =false;
			}
		}
		
		try{
			// A job that reported success still fails if the pocket PC is not EMPTY. A pocket PC
			// that throws InvalidPocketPC here also counts as a failure.
			if(isOk && ppc != null && ppc.getState() != PocketPcState.EMPTY)isOk = false;
		}catch(InvalidPocketPC e){
			LOG.log(Level.WARNING, "disconnected PPC after unassigned", e);
			isOk = false;
		}
		if (!isOk) {
			UserLogger.LOGGER.userPopError("La purge a échouée");
		}
		// Reached on success and failure alike, so the monitor always gets its last step.
		pmh.setCurrentStep(PurgePattern.PURGE8_END);
		return new Boolean(isOk);
	}
}
