/*
 * Wraps an existing Swing dialog as a process. performProcess shows the dialog and returns TRUE,
 * or returns FALSE when no dialog was given. The monitor built in the constructor gets a fixed
 * pattern that runs from step value 0 to 100, with a message naming the process.
 */
package com.lordevik.tt.cmmtool.process;

import javax.swing.JDialog;

/**
 * This class build a small process that is a dialog window to show
 *
 */
public class DialogShowProcess extends CMMToolProcess
{
    private JDialog m_dialogToShow;
    private String m_name;
    private ProcessMonitorWithGui m_monitor;
    
    /**
     * name is final because the anonymous pattern captures it and reads it later in getMessage.
     */
    public DialogShowProcess(final String name, JDialog dialog){
        m_dialogToShow = dialog;
        m_name = name;
        m_monitor = new ProcessMonitorWithGui(new IProcessPattern()
        {
            public String getMessage(){
                return "dialog for "+name;
            }
            
            public ProcessStep getFirstStep(){
                return new ProcessStep("setp 0", 0);
            }
            
            public ProcessStep getLastStep(){
                return new ProcessStep("setp 100", 100);
            }
        });
    }
    
    /**
     * @see com.lordevik.tt.cmmtool.process.CMMToolProcess#getName()
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Show the dialog reference
     * @see com.lordevik.tt.cmmtool.process.CMMToolProcess#performProcess()
     */
    public Object performProcess()
    {
        boolean res = false;
        if (m_dialogToShow != null){
            m_dialogToShow.show();
            res = true;
        }
        // performProcess returns Object, so the flag is boxed; callers receive a Boolean and never
        // null.
        return new Boolean(res);
    }

    /**
     * @see com.lordevik.tt.cmmtool.process.CMMToolProcess#getMonitor()
     */
    public ProcessMonitorWithGui getMonitor()
    {
        return m_monitor;
    }
    

}
