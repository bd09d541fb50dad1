package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import javax.swing.JComponent;

/**
 * A unit of work run by perform(). It carries an id, a task label shown while it runs, and its own
 * waiting component.
 */
public abstract class AbstractActionProcess
{
    private String m_taskLabel;
    private String m_id;

    /**
     * Run the process
     */
    public abstract void perform();

    public void setId(String id)
    {
        m_id = id;
    }

    public String getId()
    {
        return m_id;
    }

    /**
     * Get the text to be displayed during the process
     * @return the label
     */
    public String getTaskLabel()
    {
        return m_taskLabel;
    }

    /**
     * Only subclasses set the label; getTaskLabel reads it back.
     */
    protected void setTaskLabel(String label)
    {
        m_taskLabel = label;
    }

    /**
     * JComponent to display when the process is running
     * @param bundle to find the different representations
     * @return the component to display
    */
    protected abstract JComponent getWaitingUIcomponent(TranslatableBundle bundle);

}
