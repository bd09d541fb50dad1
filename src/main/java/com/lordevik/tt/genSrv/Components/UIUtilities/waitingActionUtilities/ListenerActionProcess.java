/*
 * Turns an ActionListener and a prepared ActionEvent into an AbstractActionProcess. The
 * constructor stores the id and the task label, and perform replays the stored event on the
 * listener. getWaitingUIcomponent builds a small transparent panel that shows the translated task
 * label next to a check icon.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ListenerActionProcess extends AbstractActionProcess
{

    private ActionListener m_listener;
    private ActionEvent m_event;
    /**
     * Static, so the icon is loaded from the first bundle passed in and then shared by every
     * instance, whatever bundle later calls pass.
     */
    private static Icon m_icon = null;

    public ListenerActionProcess(String actionId, ActionListener listener, ActionEvent event, String taskLabel)
    {
        super();
        setId(actionId);
        m_listener = listener;
        m_event = event;
        setTaskLabel(taskLabel);
    }

    /**
     * {@inheritDoc}
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.AbstractActionProcess#perform()
     */
    @Override
    public void perform()
    {
        // Runs on whichever thread calls perform, and hands the listener the same event object
        // that was stored at construction.
        m_listener.actionPerformed(m_event);
    }

    /**
     * {@inheritDoc}
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.AbstractActionProcess#getWaitingUIcomponent(com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle)
     */
    @Override
    protected JComponent getWaitingUIcomponent(TranslatableBundle bundle)
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
        panel.setOpaque(false);
        if (m_icon == null)
        {
            m_icon = bundle.getImage("checkIcon");
        }
        // The task label is treated as a message key and looked up in the bundle; it is not shown
        // as written.
        JLabel label = new JLabel(bundle.getMessage(getTaskLabel()));
        label.setIcon(m_icon);
        label.setFont(new Font("Trebuchet ", Font.PLAIN, 11));
        panel.add(label);
        return panel;
    }

}
