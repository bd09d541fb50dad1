/*
 * Simulated process for exercising the progress monitor and dialog. It walks a given number of
 * steps with a fixed pause and returns a random Boolean.
 */
package com.lordevik.tt.cmmtool.process.test;

import com.lordevik.tt.cmmtool.gui.dialogs.process.ProcessDialog;
import com.lordevik.tt.cmmtool.process.CMMToolProcess;
import com.lordevik.tt.cmmtool.process.IProcessPattern;
import com.lordevik.tt.cmmtool.process.ProcessMonitorWithGui;
import com.lordevik.tt.cmmtool.process.ProcessStep;

import java.awt.Component;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TestProcess extends CMMToolProcess {
	
	private static final Logger LOG = Logger.getLogger(TestProcess.class.getName());
	
	String m_name;
	ProcessMonitorWithGui m_monitor;
	int m_steps;
	long m_stepTime;
	
	public TestProcess(int nbSteps, final String name, long stepTime) {
		super();
		m_name = "TestProcess_" + name;
		m_steps = nbSteps;
		// Anonymous pattern whose range runs from step 0 to step nbSteps, with the given name as
		// its message.
		m_monitor = new ProcessMonitorWithGui(new IProcessPattern() {
			
			ProcessStep f = new ProcessStep("Step 0",0);
			ProcessStep l = new ProcessStep("Step " + nbSteps,nbSteps);
			
			public String getMessage() {
				return name;
			}
			
			public ProcessStep getFirstStep() {
				return f;
			}
			
			public ProcessStep getLastStep() {
				return l;
			}
		});
		m_stepTime = stepTime;
	}
	
	public TestProcess(int nbSteps, String name, long stepTime, Component parent) {
		this(nbSteps, name, stepTime);
		new ProcessDialog(m_monitor, parent);
	}
	
	public ProcessMonitorWithGui getMonitor() {
		return m_monitor;
	}

	public String getName() {
		return m_name;
	}

	public Object performProcess() {
		try {
			// The bound is inclusive, so nbSteps 3 reports steps 0, 1, 2 and 3 and sleeps four
			// times, about 4 × m_stepTime in total.
			for (int i = 0; i <= m_steps; i++) {
				m_monitor.setCurrentStep(new ProcessStep("Step " + i, i));
				Thread.sleep(m_stepTime);
			}
		} catch (InterruptedException e) {
			LOG.log(Level.SEVERE, "TestProcessInterrupted ",e);
		}
		return new Boolean(new Random().nextBoolean());
	}
}
