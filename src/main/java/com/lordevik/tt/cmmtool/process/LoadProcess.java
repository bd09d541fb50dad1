package com.lordevik.tt.cmmtool.process;

import com.lordevik.tt.cmmtool.gui.dialogs.process.ProcessDialog;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.tour.Tour;

import java.awt.Component;

/**
 * This process allows to load a tour subprocess on a PPC
 *
 */

public class LoadProcess extends CMMToolProcess
{
    
    /** name of the process */
    private String m_name;
    /** the tour to load */
    private Tour m_tour;
    /** the PPC on which the loading will be done */
    private PocketPC m_pocketPC;
    /** the monitor of the process with embedded GUI */
    private ProcessMonitorWithGui m_monitor;
    
    /**
     * construction with tour, PPC and parent
     * @param tour The tour to load 
     * @param ppc The PPC to use to load
     * @param parent parent component of the process dialog
     */
    public LoadProcess(Tour tour, PocketPC ppc, Component parent) {
        this(tour,ppc);
        // As in BinariseTourProcess, the dialog is created only for its side effect of binding to
        // the monitor.
        new ProcessDialog(m_monitor, parent);
    }
    
    /**
     * contruction with tour and PPC 
     * @param tour The tour to load
     * @param ppc The PPC to use to load
     */
    public LoadProcess(Tour tour, PocketPC ppc){
        m_tour = tour;
        m_pocketPC = ppc;
        // Both tour and ppc are dereferenced here, so neither may be null.
        m_monitor = new ProcessMonitorWithGui(new LoadPattern("Chargement de la Tournée "+tour.getName()+" sur le Portable "+ppc.getName()));
        m_name = "Loading_"+tour.getName()+"_on_"+ppc.getName();
    }

	/**
	 * @return the name of the process
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * load the tour on the PPC
	 */
	public Object performProcess() {
	    
	    // load tour
	    m_tour.loadPocket(m_pocketPC);
	    
	    return null;
	}
	
	/**
	 * @return the Monitor of the process
	 */
	public ProcessMonitorWithGui getMonitor(){
	    return m_monitor;
	}
}
