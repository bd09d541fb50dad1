/*
 * Unloads one tour from its pocket PC as a monitored process, with a title and thread name built
 * from the tour and pocket names.
 */
package com.lordevik.tt.cmmtool.process;

import com.lordevik.tt.cmmtool.gui.dialogs.process.ProcessDialog;
import com.lordevik.tt.cmmtool.tour.Tour;

import java.awt.Component;

public class UnloadProcess extends CMMToolProcess {

	private Tour m_tourToUnload;
	private String m_name;
	private ProcessMonitorWithGui m_monitor;
	
	public UnloadProcess(Tour tour){
		m_tourToUnload = tour;
		m_monitor = new ProcessMonitorWithGui(new UnloadPattern("Déchargement de la Tournée " + tour.getName() + " à partir du portable " + tour.getPocketName()));
		m_name = "UnLoading_" + tour.getName() + "_from_" + tour.getPocketName();
	}
	
	/**
	 * The monitor must exist before the dialog is built, hence the call to this(tour) first.
	 */
	public UnloadProcess(Tour tour, Component parent){
		this(tour);
		new ProcessDialog(m_monitor, parent);
	}
	
	public String getName() {
		return m_name;
	}

	/**
	 * Reports only the first and last steps around unloadPocket and always returns null as the
	 * process result.
	 */
	public Object performProcess() {
		ProcessMonitorHandler pmh = new ProcessMonitorHandler();
		pmh.getProcessMonitorRef();
		pmh.setCurrentStep(UnloadPattern.UNLOAD0_START);
		
		m_tourToUnload.unloadPocket();
		
		pmh.setCurrentStep(UnloadPattern.UNLOAD13_END);
		return null;
	}

	public ProcessMonitorWithGui getMonitor() {
		return m_monitor;
	}
}
