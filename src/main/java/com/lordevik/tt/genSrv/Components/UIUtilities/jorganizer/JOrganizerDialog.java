/*
 * Wraps a JOrganizer in a dialog with OK and Cancel buttons labelled by the look and feel's option
 * pane texts. The display method clears the OK flag, shows the dialog and, when it is modal, waits
 * until a button disposes it, then reports whether OK was pressed. The caller then reads the
 * result through getTargetElements. Cancel only closes the dialog and leaves the lists as the user
 * rearranged them.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Dialog showing a {@link JOrganizer}, closed by OK or Cancel.
 */
public class JOrganizerDialog extends JDialog
{
    private static final long serialVersionUID = 1L;

    private final JOrganizer m_organizer;

    /**
     * Only the OK button sets this; Cancel and closing the window leave it false.
     */
    private boolean m_ok = false;

    public JOrganizerDialog(Frame parent, JOrganizer organizer, boolean modal)
    {
        this(parent, organizer, modal, organizer.getTitle());
    }

    public JOrganizerDialog(Frame parent, JOrganizer organizer, boolean modal, String title)
    {
        super(parent, title, modal);
        m_organizer = organizer;
        JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                m_ok = true;
                dispose();
            }
        });
        JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(organizer, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.PAGE_END);
        // pack sizes the dialog to the preferred sizes first, so that centring on the parent uses
        // the final size.
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * Shows the dialog.
     *
     * @return true when the user closed it with OK
     */
    public boolean display()
    {
        // Cleared on every showing, so an OK from an earlier showing is not reported again.
        m_ok = false;
        // For a modal dialog this call blocks until dispose; a non-modal one returns at once, so
        // the result is then read before the user has acted.
        setVisible(true);
        return m_ok;
    }

    public List<String> getTargetElements()
    {
        return m_organizer.getTargetElements();
    }
}
