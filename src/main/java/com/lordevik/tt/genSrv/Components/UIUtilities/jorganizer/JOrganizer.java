/*
 * Builds a panel of three columns on one row: the source list pane, a column of two buttons, and
 * the target list pane. Pressing ">" takes the elements selected in the source pane out of it and
 * appends them to the target pane, and "<" does the same in the other direction. The getters read
 * each pane's current contents as strings, and the title is only stored here for callers such as
 * the dialog that shows the organizer.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Two lists side by side, the available elements and the chosen ones, with buttons moving the
 * selected elements from one to the other.
 */
public class JOrganizer extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final String m_title;

    private final OrganizableListPane m_source;

    private final OrganizableListPane m_target;

    public JOrganizer(String title, OrganizableListPane source, OrganizableListPane target)
    {
        super(new GridBagLayout());
        m_title = title;
        m_source = source;
        m_target = target;

        JButton add = new JButton(">");
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // removeSelected hands back the selected elements in list order and addElements
                // appends them at the end, so moved elements keep their relative order; with
                // nothing selected the list is empty and nothing moves.
                m_target.addElements(m_source.removeSelected());
            }
        });
        JButton remove = new JButton("<");
        remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                m_source.addElements(m_target.removeSelected());
            }
        });
        JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 5));
        buttons.setOpaque(false);
        buttons.add(add);
        buttons.add(remove);

        // One constraints object is reused for all three adds; its gridx stays RELATIVE, so each
        // add goes into the next column of the same row.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        add(source, c);
        // The button column gets no extra width and stays at its preferred size, while both panes
        // have weightx 1 and share the spare width equally.
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        add(buttons, c);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        add(target, c);
    }

    public String getTitle()
    {
        return m_title;
    }

    /** @return the elements left available */
    public List<String> getSourceElements()
    {
        return m_source.getElements();
    }

    /** @return the chosen elements, in their order */
    public List<String> getTargetElements()
    {
        return m_target.getElements();
    }
}
