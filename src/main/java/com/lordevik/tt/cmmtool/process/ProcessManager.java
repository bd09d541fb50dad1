/*
 * Runs at most one top-level process and one subprocess at a time, each on its own
 * ThreadWithProcessMonitor, and holds later requests in a FIFO queue. The singleton registers an
 * observer with every process monitor, so each end notification comes back to processEnded.
 * processEnded clears the matching slot and then starts the next queued process that is not
 * cancelled. Every read or change of the two slots and the queue happens while holding the lock on
 * m_queue.
 */
package com.lordevik.tt.cmmtool.process;

import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProcessManager {
    final private static Logger LOG = Logger.getLogger(ProcessManager.class.getName());

    private static ProcessManager m_instance;

    private ProcessManager(){
    }

    /**
     * The observer is registered only on the first call, when the singleton is created, so end
     * notifications reach this manager exactly once.
     */
    public static synchronized ProcessManager getInstance() {
        if (m_instance == null) {
            m_instance = new ProcessManager();
            ProcessMonitor.addAllProcessObserver(new ProcessObs(m_instance));
        }
        return m_instance;
    }

    private CMMToolProcess m_currentProcess;

    private CMMToolProcess m_currentSubProcess;

    private static class ProcessObs extends ProcessAdapter {

        ProcessManager m_manager;

        ProcessObs(ProcessManager manager) {
            super();
            m_manager = manager;
        }

        public void processEnded(CMMToolProcess proc, ProcessStep step, Object result) {
            m_manager.processEnded(proc, step);
        }
    }

    /**
     * Waiting processes in FIFO order; this list is also the lock that guards m_currentProcess and
     * m_currentSubProcess.
     */
    private LinkedList m_queue = new LinkedList();

    /**
     * Starts the process only when no top-level process is running; otherwise nothing is queued
     * and null is returned. The queue and the subprocess slot are not consulted.
     */
    public ThreadWithProcessMonitor execute(CMMToolProcess process) {
        ThreadWithProcessMonitor th = null;
        synchronized (m_queue) {
            if (m_currentProcess == null) {
                m_currentProcess = process;
                th = new ThreadWithProcessMonitor(process, process.getMonitor());
                th.start();
            }
        }
        return th;
    }

    /**
     * The parent must be the running top-level process, compared by identity, and the subprocess
     * slot must be free; otherwise the reason is logged and null is returned.
     */
    public ThreadWithProcessMonitor executeSubProcess(CMMToolProcess subProcess,
        CMMToolProcess parentProcess) {
        ThreadWithProcessMonitor th = null;
        synchronized (m_queue) {
            if ((m_currentSubProcess == null) && (m_currentProcess != null)
                && (m_currentProcess == parentProcess)) {
                m_currentSubProcess = subProcess;
                th = new ThreadWithProcessMonitor(subProcess, subProcess.getMonitor());
                th.start();
                LOG.info("SubProcess started => " + subProcess.getName());
            }
            else {
                if (LOG.isLoggable(Level.INFO)) {
                    String msg = subProcess.getName() + "supProcess not started";
                    if (m_currentSubProcess != null) {
                        msg += " current running subProcess = " + m_currentSubProcess;
                    }
                    else {
                        msg += " current parent Process = " + parentProcess;
                    }
                    LOG.info(msg);
                }
            }
        }
        return th;
    }

    /**
     * Returns true when the process was queued because something is running or waiting, and false
     * when it was started at once. With first set, it goes ahead of waiting entries, e.g. [A, B]
     * becomes [P, A, B].
     */
    public boolean queue(CMMToolProcess process, boolean first) {
        boolean res = false;
        synchronized (m_queue) {
            if ((!m_queue.isEmpty()) || (m_currentSubProcess != null) || (m_currentProcess != null)) {
                if (first) {
                    m_queue.addFirst(process);
                }
                else {
                    m_queue.add(process);
                }
                res = true;
            }
            else {
                m_currentProcess = process;
                final ThreadWithProcessMonitor th = new ThreadWithProcessMonitor(process, process
                    .getMonitor());
                th.start();
            }
        }
        return res;
    }

    /**
     * Ending a subprocess frees only the subprocess slot. Ending the parent frees the parent slot
     * and cancels any subprocess still running, whose interruption observers run while m_queue is
     * held.
     */
    protected void processEnded(CMMToolProcess proc, ProcessStep step) {
        boolean procNotFound = true;
        synchronized (m_queue) {
            if ((m_currentSubProcess == proc)) {
                procNotFound = false;
                m_currentSubProcess = null;
                if (m_currentProcess == null) {
                    LOG.severe("subProcess " + proc.getName() + " ended at step " + step.getNote() + " after parentProcess");
                }
            }
            else if (m_currentProcess == proc) {
                procNotFound = false;
                m_currentProcess = null;
                if (m_currentSubProcess != null) {
                    LOG.severe("parent process " + proc.getName() + " ended and subProcess " + m_currentSubProcess.getName() +
                        "  still running at step " + m_currentSubProcess.getMonitor().getCurrentStep().getNote());
                    m_currentSubProcess.getMonitor().cancelProcess();
                }
            }
            if (procNotFound) {
                LOG.warning("End of not managed Process : " + proc.getName());
            }
            // Queued work starts only once both slots are empty, so a cancelled subprocess still
            // blocks the queue until its own end clears its slot. Starting one process fills the
            // parent slot and stops the loop.
            while ((m_currentSubProcess == null) && (m_currentProcess == null) && (!m_queue.isEmpty())) {
                m_currentProcess = (CMMToolProcess) m_queue.removeFirst();
                // A process cancelled while waiting is dropped without running, and the next queued
                // entry is taken in its place.
                if (m_currentProcess.getMonitor().isCanceled()) {
                    m_currentProcess = null;
                }
                else {
                    final ThreadWithProcessMonitor th = new ThreadWithProcessMonitor(m_currentProcess,
                        m_currentProcess.getMonitor());
                    th.start();
                }
            }
        }
    }
}
