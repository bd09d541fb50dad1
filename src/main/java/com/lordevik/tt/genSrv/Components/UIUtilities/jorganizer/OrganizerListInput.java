package com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;

/**
 * Keyboard input of an ordered {@link OrganizableListPane}: Ctrl+Up and Ctrl+Down move the
 * selected element of the list.
 */
public class OrganizerListInput extends KeyAdapter
{
    private OrganizableListPane m_pane;

    public OrganizerListInput()
    {
    }

    void setPane(OrganizableListPane pane)
    {
        m_pane = pane;
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        // Before it is bound to a pane, or without Ctrl, key presses are left to the list's own
        // handling.
        if (m_pane == null || !e.isControlDown())
        {
            return;
        }
        if (e.getKeyCode() == KeyEvent.VK_UP)
        {
            m_pane.moveSelected(-1);
            // Consumed so the list's own Up/Down handling does not also move the selection.
            e.consume();
        }
        else if (e.getKeyCode() == KeyEvent.VK_DOWN)
        {
            m_pane.moveSelected(1);
            e.consume();
        }
    }

    /** @return the list the input works on */
    JList getList()
    {
        return m_pane == null ? null : m_pane.getList();
    }
}
