package com.lordevik.tt.cmmtool.gui.dialogs.process;

import com.lordevik.tt.cmmtool.process.CMMToolProcess;
import com.lordevik.tt.cmmtool.process.IProcessObserver;
import com.lordevik.tt.cmmtool.process.IProcessPattern;
import com.lordevik.tt.cmmtool.process.ProcessMonitorWithGui;
import com.lordevik.tt.cmmtool.process.ProcessStep;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Modal dialog that follows a process: it opens when the monitor's process starts, shows its
 * message, a progress bar with the note of the current step and a stop button, and closes when
 * the process ends or is interrupted.
 */
public class ProcessDialog implements IProcessObserver
{
    /**
     * Title of every process dialog.
     */
    protected static final String TITLE = "CMMTOOL";

    /** the dialog, built when the process starts */
    protected JDialog m_dialog;

    /** the label of the process message, set by createDialog */
    protected JLabel m_dialogMessage;

    private final Component m_parent;

    private final ProcessMonitorWithGui m_monitor;

    public ProcessDialog(ProcessMonitorWithGui monitor, Component parent)
    {
        m_monitor = monitor;
        m_parent = parent;
        // Registers at construction; close removes it when the process ends or is interrupted, so
        // one instance follows one run.
        monitor.addObserver(this);
    }

    /**
     * Builds the dialog of the monitor: message, progress bar of the pattern's steps, note of the
     * current step and a stop button that cancels the process.
     */
    protected JDialog createDialog(Component parentComponent, final ProcessMonitorWithGui monitor)
    {
        IProcessPattern pattern = monitor.getProcessPattern();
        // The bar runs from the value of the pattern's first step to its last; the monitor moves
        // it once given the bar.
        JProgressBar bar = new JProgressBar(pattern.getFirstStep().getValue(),
            pattern.getLastStep().getValue());
        bar.setValue(bar.getMinimum());
        bar.setPreferredSize(new Dimension(400, 15));
        JLabel note = new JLabel(pattern.getFirstStep().getNote(), SwingConstants.CENTER);
        m_dialogMessage = new JLabel(pattern.getMessage(), SwingConstants.CENTER);
        Font f = m_dialogMessage.getFont();
        // The message font is bold and 4 points larger than the default.
        m_dialogMessage.setFont(new Font(f.getName(), Font.BOLD, f.getSize() + 4));
        monitor.setProgressBar(bar);
        monitor.setNoteLabel(note);

        JButton stop = new JButton("Arrêter");
        stop.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        stop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // Only asks the monitor to cancel; the dialog closes once processInterrupted is
                // reported.
                monitor.cancelProcess();
            }
        });

        // GridLayout with 0 rows: one column and as many rows as components added.
        JPanel pane = new JPanel(new GridLayout(0, 1, 5, 5));
        pane.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
        pane.add(m_dialogMessage);
        pane.add(bar);
        pane.add(note);
        JPanel buttons = new JPanel();
        buttons.add(stop);

        Frame frame = JOptionPane.getFrameForComponent(parentComponent);
        // Modal, so setVisible blocks; that is why showing is deferred with invokeLater.
        JDialog dialog = new JDialog(frame, TITLE, true);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(pane, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(parentComponent);
        // The window close button does nothing; the stop button is the way to end the process.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        return dialog;
    }

    /**
     * The dialog is built before the process goes on, so that the process can update it at once;
     * it is shown afterwards, being modal.
     */
    public void processStarted(CMMToolProcess proc, ProcessStep step)
    {
        Runnable create = new Runnable() {
            public void run()
            {
                m_dialog = createDialog(m_parent, m_monitor);
                m_monitor.setTitleLabel(m_dialogMessage);
            }
        };
        try {
            // invokeAndWait throws when called on the event thread, so there the build runs
            // directly.
            if (SwingUtilities.isEventDispatchThread()) {
                create.run();
            } else {
                SwingUtilities.invokeAndWait(create);
            }
        } catch (Exception e) {
            // A failed build is rethrown so the process does not go on without its dialog.
            throw new IllegalStateException("cannot build the dialog of " + proc, e);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // Skipped when the process has already ended by the time this runs.
                if (!m_monitor.isEnded()) {
                    m_dialog.setVisible(true);
                }
            }
        });
    }

    public void processEnded(CMMToolProcess proc, ProcessStep step, Object result)
    {
        close();
    }

    public void processInterrupted(CMMToolProcess proc, ProcessStep step)
    {
        close();
    }

    public void processStep(CMMToolProcess proc, ProcessStep step)
    {
    }

    private void close()
    {
        // Removed at once so later runs of the same monitor do not reach this dialog.
        m_monitor.removeObserver(this);
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // Null when the process ended before the dialog was built.
                if (m_dialog != null) {
                    m_dialog.dispose();
                }
            }
        });
    }
}
