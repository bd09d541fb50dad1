/*
 * Thread that runs one CMMToolProcess under the process name. It tells the optional monitor when
 * the process starts, then passes it the result or exception when the process ends.
 */
package com.lordevik.tt.cmmtool.process;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ThreadWithProcessMonitor extends Thread{

	private ProcessMonitor m_monitor;
	private CMMToolProcess m_process;
	
	protected ThreadWithProcessMonitor(CMMToolProcess process, ProcessMonitor monitor){
		super(process.getName());
		m_process = process;
		m_monitor = monitor;
	}
	 
    public void run(){
    	
    	// Work happens only when run executes on this thread. A direct call to run from another
    	// thread only clears the fields below.
    	if(m_process != null && Thread.currentThread() == this){
    		
    		Object result = null;
    		Exception ex = null;
    		
			if(m_monitor != null){
				m_monitor.setProcessThread(this);
				m_monitor.start();
			}
			
			// Any exception is caught so that the monitor still receives the outcome and its end
			// call.
			try{
				result = m_process.performProcess();
			}catch(Exception e){	
				ex = e;
				Logger.global.log(Level.SEVERE,"Uncaught Exception in ThreadWithProgressMonitor run", e);
			}
			
			if(m_monitor != null){
				m_monitor.setProcessResult(result);
				m_monitor.setProcessException(ex);
				m_monitor.end();
			}
		}
    	m_monitor = null;
    	m_process = null;
    }

	// PublicInterface
	public ProcessMonitor getMonitor(){
		return m_monitor;
	}
	
	public CMMToolProcess getProcess(){
		return m_process;
	}
}
