/*
 * Gives code running on a ThreadWithProcessMonitor access to its monitor. The static methods find
 * a thread's monitor and return null for any other kind of thread. An instance remembers the last
 * monitor looked up, so that later cancel checks, cancels and step updates act on that monitor.
 * With no monitor remembered, these calls do nothing and isProcessCanceled returns false.
 */
package com.lordevik.tt.cmmtool.process;

public class ProcessMonitorHandler {

    private ProcessMonitor m_currentProcessMonitor;

    public ProcessMonitor getProcessMonitorRef() {
        m_currentProcessMonitor = getProcessMonitor();
        return m_currentProcessMonitor;
    }

    public ProcessMonitor getProcessMonitorRef(final Thread thread) {
        m_currentProcessMonitor = getProcessMonitor(thread);
        return m_currentProcessMonitor;
    }

    public ProcessMonitor getLastRequestedMonitor() {
        return m_currentProcessMonitor;
    }

    public void releaseLastProcessMonitor() {
        m_currentProcessMonitor = null;
    }

    public boolean isProcessCanceled() {
        boolean res = false;
        if (m_currentProcessMonitor != null) {
            res = m_currentProcessMonitor.isCanceled();
        }
        return res;
    }

    /**
     * Lets long work stop at a checkpoint: it throws InterruptedException with the given message
     * once the remembered monitor is cancelled, and never throws when no monitor is remembered.
     */
    public void checkProcessCanceled(final String message) throws InterruptedException {
        if (m_currentProcessMonitor != null) {
            if (m_currentProcessMonitor.isCanceled()) {
                throw new InterruptedException(message);
            }
        }
    }

    public void cancelProcess() {
        if (m_currentProcessMonitor != null) {
            m_currentProcessMonitor.cancelProcess();
        }
    }

    public void setCurrentStep(ProcessStep newStep) {
        if (m_currentProcessMonitor != null) {
            m_currentProcessMonitor.setCurrentStep(newStep);
        }
    }

    public static ProcessMonitor getProcessMonitor() {
        return getProcessMonitor(Thread.currentThread());
    }

    public static ThreadWithProcessMonitor castThread() {
        return castThread(Thread.currentThread());
    }

    public static ProcessMonitor getProcessMonitor(Thread thread) {
        ThreadWithProcessMonitor thwm = castThread(thread);
        ProcessMonitor pm = null;
        if (thwm != null) {
            pm = thwm.getMonitor();
        }
        return pm;
    }

    /**
     * A null thread fails the instanceof test and yields null.
     */
    public static ThreadWithProcessMonitor castThread(Thread thread) {
        ThreadWithProcessMonitor thwm = null;
        if (thread instanceof ThreadWithProcessMonitor) {
            thwm = (ThreadWithProcessMonitor) thread;
        }
        return thwm;
    }

}
