package com.lordevik.tt.cmmtool.process;

import com.lordevik.tt.cmmtool.gui.dialogs.process.ProcessDialog;
import com.lordevik.tt.cmmtool.tour.Tour;

import java.awt.Component;

 /**
 * This process allows to Binaryse a tour subprocess.
 *
 */

public class BinariseTourProcess extends CMMToolProcess
{
    
    /** name of the process */
    private String m_name;
    /** the tour to binarise */
    private Tour m_tour;
    /** the monitor of the process with embedded GUI */
    private ProcessMonitorWithGui m_monitor;
    
    /**
     * construction with tour and parent
     * @param tour The tour to binarise 
     * @param parent parent component of the process dialog
     */
    public BinariseTourProcess(Tour tour, Component parent) {
        this(tour);
        // The dialog is created only for its side effect of binding to the monitor, so its
        // reference is not kept.
        new ProcessDialog(m_monitor, parent);
    }
    
    /**
     * construction with tour parameter
     * @param tour The tour to binarise
     */
    public BinariseTourProcess(Tour tour){
        m_tour = tour;
        // tour.getName() is called here, so a null tour fails in this constructor, even though
        // performProcess checks for null.
        m_monitor = new ProcessMonitorWithGui(new BinarisePattern("Binarisation de la tournée "+tour.getName()));
        m_name = "Binarising_Tour_"+tour.getName();
    }

	/**
	 * @return the name of the process
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * binarise the tour, wait a little and set the end step
	 */
	public Object performProcess() {
		ProcessMonitorHandler pmh = new ProcessMonitorHandler();
		// create a reference to the process monitor
	    pmh.getProcessMonitorRef(); 
	    // start step
	    pmh.setCurrentStep(BinarisePattern.BIN_START);
	    
	    if (m_tour != null){
	        m_tour.binaryseTour();
	    }
	    
	    // The pause keeps the start step visible for at least half a second before the end step is
	    // set.
	    try {
            Thread.sleep(500);
        }catch (InterruptedException e) {
           // The interrupt flag is restored so that the caller can still see the interruption.
           Thread.currentThread().interrupt();
        }
        
        pmh.setCurrentStep(BinarisePattern.BIN_END);
	    
	    return null;
	}
	
	/**
	 * @return the Monitor of the process
	 */
	public ProcessMonitorWithGui getMonitor(){
	    return m_monitor;
	}
}
