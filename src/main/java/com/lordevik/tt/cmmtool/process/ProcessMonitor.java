/*
 * Tracks the state of one process: its current step, its start, end and cancel flags, and its
 * result and exception. Lifecycle events go to two observer lists, a static one shared by all
 * monitors and one kept per instance. start, setCurrentStep, cancelProcess and end each call
 * notifyObserver. notifyObserver copies each list under its lock, then calls the global observers
 * first and the instance observers second. setProcessThread must run before setCurrentStep,
 * because it sets the first current step.
 */
package com.lordevik.tt.cmmtool.process;

import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProcessMonitor {
    final protected static Logger LOG = Logger.getLogger(ProcessMonitor.class.getName());
    protected IProcessPattern m_pattern;

    /**
     * Used when a monitor has no pattern: steps run from "First" at 0 to "Last" at 100, and the
     * message is the thread's name.
     */
    public static class DefaultProcessPattern implements IProcessPattern {

        private String m_message;

        private ProcessStep m_first = new ProcessStep("First", 0);

        private ProcessStep m_last = new ProcessStep("Last", 100);

        protected DefaultProcessPattern(String message) {
            super();
            m_message = message;
        }

        public String getMessage() {
            return m_message;
        }

        public ProcessStep getFirstStep() {
            return m_first;
        }

        public ProcessStep getLastStep() {
            return m_last;
        }
    }

    protected ProcessStep m_currentStep;

    protected ThreadWithProcessMonitor m_thread;

    private boolean m_isCanceled = false;

    private boolean m_isStarted = false;

    private boolean m_isEnded = false;

    private boolean m_onError = false;

    private Object m_processResult;

    private Exception m_processException;

    private LinkedList m_Observers = new LinkedList();

    private static LinkedList m_AllProcObservers = new LinkedList();

    static {
        // The debug-logging observer is added only if FINE is enabled when the class loads;
        // changing the level later neither adds nor removes it.
        if (LOG.isLoggable(Level.FINE)) {
            addAllProcessObserver(new IProcessObserver() {
                public void processStarted(CMMToolProcess proc, ProcessStep step) {
                    LOG.fine("processStarted " + proc + " " + step);
                }

                public void processEnded(CMMToolProcess proc, ProcessStep step, Object result) {
                    LOG.fine("processEnded " + proc + " " + step + ", result=" + result);
                }

                public void processInterrupted(CMMToolProcess proc, ProcessStep step) {
                    LOG.fine("processInterrupted " + proc + " " + step);
                }

                public void processStep(CMMToolProcess proc, ProcessStep step) {
                    LOG.fine("processStep " + proc + " " + step);
                }

            });
        }
    }

    /**
     * @param pattern - defines the process message and its first and last steps
     */
    public ProcessMonitor(IProcessPattern pattern) {
        m_pattern = pattern;
    }

    /**
     * Resets the current step to the pattern's first step. A pattern or a non-null thread must be
     * present, because the first step is read from m_pattern.
     */
    protected void setProcessThread(ThreadWithProcessMonitor processThread) {
        m_thread = processThread;
        if ((m_pattern == null) && (processThread != null)) {
            m_pattern = new DefaultProcessPattern(processThread.getName());
        }
        m_currentStep = m_pattern.getFirstStep();
    }

    public IProcessPattern getProcessPattern() {
        return m_pattern;
    }

    /**
     * The stored step only moves forward: if the current value is 40, a step of 30 leaves 40 in
     * place, yet observers still receive the step of 30.
     */
    public void setCurrentStep(ProcessStep newStep) {
        if (newStep.getValue() >= m_currentStep.getValue()) {
            m_currentStep = newStep;
        }
        notifyObserver(STEP, newStep);

    }

    public ProcessStep getCurrentStep() {
        return m_currentStep;
    }

    public boolean isThreadAlive() {
        boolean res = false;
        if (m_thread != null) {
            res = m_thread.isAlive();
        }
        return res;
    }

    public boolean isCanceled() {
        return m_isCanceled;
    }

    /**
     * The check and set happen under the monitor lock, so concurrent calls interrupt the thread
     * and notify INTERRUPTED only once. The interrupt and the notification run outside the lock,
     * and the cancelled flag is never cleared.
     */
    public void cancelProcess() {
        boolean to_cancel = true;
        synchronized (this) {
            to_cancel = !m_isCanceled;
            if (to_cancel) {
                m_isCanceled = true;
            }
        }
        if (to_cancel) {
            if (m_thread != null) {
                m_thread.interrupt();
            }
            notifyObserver(INTERRUPTED, m_currentStep);
        }
    }

    public synchronized boolean isStarted() {
        return m_isStarted;
    }

    /**
     * The flag is set under the lock, and observers are then told with the pattern's first step
     * rather than the current step.
     */
    protected void start() {
        synchronized (this) {
            m_isStarted = true;
        }
        notifyObserver(START, m_pattern.getFirstStep());
    }

    public synchronized boolean isEnded() {
        return m_isEnded;
    }

    /**
     * Observers receive the pattern's last step and m_processResult, so any result must be set
     * before this call.
     */
    protected void end() {
        synchronized (this) {
            m_isEnded = true;
        }
        notifyObserver(END, m_pattern.getLastStep());
    }

    /**
     * Null until a thread is set, so observers can receive a null process.
     */
    private CMMToolProcess getProcess() {
        CMMToolProcess p = null;
        if (m_thread != null) {
            p = m_thread.getProcess();
        }
        return p;
    }

    /**
     * Null observers and ones already present by equals are ignored; the static list below follows
     * the same rule.
     */
    public void addObserver(IProcessObserver obs) {
        synchronized (m_Observers) {
            if (obs != null) {
                if (!m_Observers.contains(obs)) {
                    m_Observers.add(obs);
                }
            }
        }
    }

    public void removeObserver(IProcessObserver obs) {
        synchronized (m_Observers) {
            if (obs != null) {
                m_Observers.remove(obs);
            }
        }
    }

    public static void addAllProcessObserver(IProcessObserver obs) {
        synchronized (m_AllProcObservers) {
            if (obs != null) {
                if (!m_AllProcObservers.contains(obs)) {
                    m_AllProcObservers.add(obs);
                }
            }
        }
    }

    public static void removeAllProcessObserver(IProcessObserver obs) {
        synchronized (m_AllProcObservers) {
            if (obs != null) {
                m_AllProcObservers.remove(obs);
            }
        }
    }

    /**
     * Event codes for notifyObserver; any code other than STEP, START or END is delivered as an
     * interruption.
     */
    protected static final int START = 0;
    protected static final int STEP = 1;
    protected static final int END = 2;
    protected static final int INTERRUPTED = 3;

    /**
     * Copying each list to an array keeps the lock off observer code and lets a callback add or
     * remove observers without disturbing the current pass.
     */
    protected void notifyObserver(int type, ProcessStep step) {
        IProcessObserver[] array = (IProcessObserver[]) null;
        synchronized (m_AllProcObservers) {
            if (m_AllProcObservers.size() != 0) {
                array = (IProcessObserver[]) m_AllProcObservers.toArray(new IProcessObserver[m_AllProcObservers.size()]);
            }
        }
        if (array != null) {
            notifyObserver(type, step, array);
        }
        array = (IProcessObserver[]) null;
        synchronized (m_Observers) {
            if (m_Observers.size() != 0) {
                array = (IProcessObserver[]) m_Observers.toArray(new IProcessObserver[m_Observers.size()]);
            }
        }
        if (array != null) {
            notifyObserver(type, step, array);
        }
    }

    /**
     * An exception from one observer is logged and the loop goes on to the next one. Interruptions
     * carry m_currentStep rather than the step argument.
     */
    private void notifyObserver(int type, ProcessStep step, IProcessObserver[] observers) {
        for (int i = 0; i < observers.length; i++) {
            try {
                if (type == STEP) {
                    observers[i].processStep(getProcess(), step);
                }
                else if (type == START) {
                    observers[i].processStarted(getProcess(), step);
                }
                else if (type == END) {
                    observers[i].processEnded(getProcess(), step, m_processResult);
                }
                else {
                    observers[i].processInterrupted(getProcess(), m_currentStep);
                }
            }
            catch (Exception e) {
                Logger.global.log(Level.SEVERE, "Exception While notifying IProcessOberver:" +
                    observers[i], e);
            }
        }
    }

    /**
     * Drops the package, e.g. "com.x.ProcessMonitorWithGui" gives "ProcessMonitorWithGui".
     */
    private String getClassName() {
        String fullName = getClass().getName();
        return fullName.substring(fullName.lastIndexOf('.') + 1);
    }

    /**
     * The flags are read without the lock, so the text is only a snapshot for logging.
     */
    public String toString() {
        StringBuffer sbf = new StringBuffer();
        sbf.append(getClassName()).append(" : ").append(m_pattern.getMessage());
        if (m_isStarted) {
            sbf.append(", started").append(m_isCanceled ? ", canceled" : ", not canceled");
            sbf.append(", step = " + m_currentStep);
            sbf.append(m_isEnded ? ", ended" : ", not ended");
            if (m_thread != null) {
                sbf.append(" thread " + m_thread.getName()).append(
                    m_thread.isAlive() ? " is Alive," : " is Dead");
            }
            else {
                sbf.append(" thread=null,");
            }
        }
        else {
            sbf.append("not started");
        }
        return sbf.toString();
    }

    /**
     * Retrieve the process error if one has occurred while running.
     * @return a non null Exception if an error has occured
     */
    public Exception getProcessException() {
        return m_processException;
    }

    protected void setProcessException(Exception processException) {
        m_processException = processException;
    }

    public Object getProcessResult() {
        return m_processResult;
    }

    public void setProcessResult(Object processResult) {
        m_processResult = processResult;
    }

    public boolean isOnError() {
        return m_onError;
    }

    public void setOnError(boolean onError) {
        m_onError = onError;
    }


}
