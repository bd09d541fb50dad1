/*
 * Shows a modal progress dialog for an automatic run of tour loads and unloads, with a main
 * progress bar, a sub-process bar, counter labels, a stop button and a live log pane. createDialog
 * builds every component, hands the main bar and its note label to the monitor, and registers a
 * log handler on UserLogger.LOGGER. After that, setSubProcess lends the lower bar to a sub-monitor
 * or resets it, and the counter methods rewrite their labels from templates. Counts and the
 * sub-process total set before createDialog are only stored, then shown when it runs.
 * setSubProcess and startWaitingMode use the sub bar without a null check, so they need
 * createDialog to have run first. Hiding the dialog removes the log handler again.
 */
package com.lordevik.tt.cmmtool.gui.dialogs.process;

import com.lordevik.tt.cmmtool.gui.log.LogPane;
import com.lordevik.tt.cmmtool.gui.log.LogPaneHandler;
import com.lordevik.tt.cmmtool.log.LogLevel;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.VirtualPocketPCHandler;
import com.lordevik.tt.cmmtool.process.IProcessPattern;
import com.lordevik.tt.cmmtool.process.ProcessMonitorWithGui;
import com.lordevik.tt.cmmtool.test.FtpClientGui;
import com.lordevik.tt.cmmtool.test.MetaFileDumpGui;
import com.lordevik.tt.cmmtool.utils.Common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

//==========================================================
/**
 * This dialog represents the process monitor for Automatic feature.<p>
 * This dialog consists in two progress bars:
 * On the first one is monitored the process itself.
 * On the second one is monitored the progression of a
 * sub process. (Loading or unloading a tour for example)
 */

@SuppressWarnings("serial")
public class AutomaticProcessDialog extends ProcessDialog
{
    /**
     * Logger handed to the log text pane; it also records the handler level that was chosen.
     */
    private static final Logger _log = Logger.getLogger(AutomaticProcessDialog.class.getName());
    /**
     * The main bar and its note label are passed to the main monitor, which updates them; the sub
     * bar and its label are lent to each sub-monitor in turn.
     */
    private JProgressBar m_procBar;
    private JLabel       m_procNoteLabel;
    private JProgressBar m_subProcBar;
    private JLabel       m_subProcNoteLabel;

    /**
     * These stay null until createDialog runs, which is why updateJLabel checks for null.
     */
    private JLabel m_initInfoLabel;
    private JLabel m_doneInfoLabel;
    private JLabel m_errorLabel;
    
    /**
     * The first pair fills INIT_INFO, the second DONE_INFO and the third ERROR_INFO, each through
     * getInfoMessge.
     */
    private int m_nbTourToLoad   = 0;
    private int m_nbTourToUnLoad = 0;
    private int m_nbLoadedTours   = 0;
    private int m_nbUnLoadedTours = 0;
    private int m_nbLoadErrors    = 0;
    private int m_nbUnLoadErrors  = 0;
    
    /**
     * Created in createDialog before getLogPane is called, so getLogPane can store its handler
     * here and the hide listener can later remove that same handler.
     */
    private HandlerDelegate m_logPaneHandlerD;
    
    /**
     * Each template holds exactly two '?' placeholders, which getInfoMessge fills in order.
     */
    private static final String INIT_INFO  = "Tournées à charger :\t? , Tournées à décharger :\t? ";
    private static final String DONE_INFO  = "Tournées chargées :\t? , Tournées déchargées :\t? ";
    private static final String ERROR_INFO = "Erreurs de chargement :\t? , Erreurs de déchargement:\t? ";

    /**
     * Mutable holder read by the anonymous hide listener through a final reference; both writing
     * and reading the handler synchronize on this instance.
     */
    private class HandlerDelegate
    {
        public Handler getLogPaneHandler()
        {
            return m_logPaneHandler;
        }
        public void setLogPaneHandler(Handler logPaneHandler)
        {
            this.m_logPaneHandler = logPaneHandler;
        }
        private Handler m_logPaneHandler;
    }

   /**
     * Create a <code>Jprogressbar</code> monitor for
     * a long running task.<p>
     */
    public AutomaticProcessDialog(ProcessMonitorWithGui monitor,
                                  Component             parentComp)
    {
        super(monitor, parentComp);
    }
    
    //----------------------------------------------
    // Specific method for Automatic monitoring.
    //----------------------------------------------
    public void setNbOfTourToLoad(int nbTourToLoad)
    {
        // The stored unload count is reused, so the label always shows both current values.
        m_nbTourToLoad = nbTourToLoad;

        updateJLabel(m_initInfoLabel, getInfoMessge(INIT_INFO, nbTourToLoad, m_nbTourToUnLoad));
    }

    public void setNbOfTourUnToLoad(int nbTourToUnLoad)
    {
        m_nbTourToUnLoad = nbTourToUnLoad;

        updateJLabel(m_initInfoLabel, getInfoMessge(INIT_INFO, m_nbTourToLoad, nbTourToUnLoad));
    }

    public void incrementTourLoaded()
    {
        m_nbLoadedTours++;

        updateJLabel(m_doneInfoLabel, getInfoMessge(DONE_INFO, m_nbLoadedTours, m_nbUnLoadedTours));
    }

    public void incrementTourUnLoaded()
    {
        m_nbUnLoadedTours++;

        updateJLabel(m_doneInfoLabel, getInfoMessge(DONE_INFO, m_nbLoadedTours, m_nbUnLoadedTours));
    }

    /**
     * The error label starts as a single space and shows the template only after the first error
     * of either kind.
     */
    public void incrementLoadErrors()
    {
        m_nbLoadErrors++;

        updateJLabel(m_errorLabel, getInfoMessge(ERROR_INFO, m_nbLoadErrors, m_nbUnLoadErrors));
    }

    public void incrementUnLoadErrors()
    {
        m_nbUnLoadErrors++;

        updateJLabel(m_errorLabel, getInfoMessge(ERROR_INFO, m_nbLoadErrors, m_nbUnLoadErrors));
    }

    private String getInfoMessge(String msg, int val1, int val2)
    {
        // "[?]" is a character class that matches a literal '?', which is needed because a bare ?
        // is a regex quantifier; for example INIT_INFO with 3 and 1 becomes "...charger :\t3 ,
        // ...décharger :\t1 ". Integer text has no '$' or '\', so it is inserted as written.
        return msg.replaceFirst("[?]", String.valueOf(val1)).replaceFirst("[?]", String.valueOf(val2));
    }
        
    private void updateJLabel(JLabel label, String msg)
    {
        if(label != null)
        {
            label.setText(msg);
        }
    }

    /**
     * For a non-null sub-monitor, sets the bar range from the pattern's first to last step value,
     * starting at the current step if the sub-monitor has started; e.g. steps 0..10 with the
     * current step at 4 gives min 0, value 4, max 10. A null argument restores the empty 0..100
     * bar.
     */
    public void setSubProcess(ProcessMonitorWithGui subMonitor)
    {
        if(subMonitor != null)
        {
            m_subProcBar.setIndeterminate(false);
            // Clears any indeterminate state left by startWaitingMode.
            int step = subMonitor.getProcessPattern().getFirstStep().getValue();
            m_subProcBar.setMinimum(step);

            String note = subMonitor.getProcessPattern().getFirstStep().getNote();
            
            // A running sub process continues from its current step
            if (subMonitor.isStarted())
            {
                step = subMonitor.getCurrentStep().getValue();
                note = subMonitor.getCurrentStep().getNote();
            }
            m_subProcBar.setValue(step);
            
            m_subProcNoteLabel.setText(note);

            step = subMonitor.getProcessPattern().getLastStep().getValue();

            m_subProcBar.setMaximum(step);
            // From here on the sub-monitor updates the shared bar and label itself.
            subMonitor.setProgressBar(m_subProcBar);
            subMonitor.setNoteLabel(m_subProcNoteLabel);
        }
        else
        {
            m_subProcBar.setMinimum(0);
            m_subProcBar.setValue(0);
            m_subProcNoteLabel.setText("");
            
            // Back to normal mode
            m_subProcBar.setMaximum(100);
        }
        // Repaints the whole dialog so that range and label changes appear together.
        m_dialog.repaint();
    }

    /**
     * Puts the sub bar into indeterminate animation; it stays that way until setSubProcess is
     * called with a non-null monitor.
     */
    public void startWaitingMode(String message)
    {
        // Set parent bar msg
        m_procNoteLabel.setText(message);

        // Set sub bar msg too
        m_subProcNoteLabel.setText("");
        m_subProcBar.setIndeterminate(true);
    }

    /**
     * Read by createDialog as the main bar's maximum; 1 unless setNumberOfSubProcesses was called
     * earlier.
     */
    private int m_numberOfProcesses = 1;

    public void setNumberOfSubProcesses(int nb)
    {
        m_numberOfProcesses = nb;

        // Before createDialog the bar does not exist yet and only the stored count takes effect.
        if (m_procBar != null)
        {
            m_procBar.setMaximum(nb);
        }
    }

    /**
     * Build a modal dialog.
     * 
     * @param parentComponent determines the <code>Frame</code> in which the dialog is displayed; if <code>null</code>, or if the <code>parentComponent</code> has no <code>Frame</code>, the default <code>Frame</code> is used
     * @param monitor the <code>ProcessMonitorWithGui</code> (<code>ProcessMonitor</code> with user interface) which fires the process
     */
    @Override
    protected JDialog createDialog(Component             parentComponent,
                                   final ProcessMonitorWithGui monitor)
    {
        // Must come before getLogPane is called below, since getLogPane registers the handler only
        // when this delegate exists.
        m_logPaneHandlerD = new HandlerDelegate();
        
        final IProcessPattern pattern = monitor.getProcessPattern();
        
        // The main bar runs from the pattern's first step value up to the number of sub-processes.
        m_procBar = new JProgressBar(pattern.getFirstStep().getValue(), m_numberOfProcesses);
        
        m_procBar.setValue(m_procBar.getMinimum());

        // The same 400x15 size is used for both bars and both note labels, so the rows line up.
        Dimension barDim = new Dimension(400, 15);
        m_procBar.setPreferredSize(barDim);
        m_procBar.setMinimumSize(barDim);

        m_procNoteLabel = new JLabel(pattern.getFirstStep().getNote(), SwingConstants.CENTER);
        m_procNoteLabel.setPreferredSize(barDim);
        Font f = m_procNoteLabel.getFont();
        m_procNoteLabel.setFont(new Font(f.getName(), Font.BOLD, f.getSize() + 3));

        // The default close operation is set to do nothing, so closing the window does not stop
        // the run; this button asks the monitor to cancel.
        final JButton bt = new JButton("Arrêter");
        
        bt.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {               
                monitor.cancelProcess();
            }
        });

        // In debug mode, each key typed while the button has focus is added to the static
        // TYPED_KEYS buffer. The buffer is trimmed to its last 10 characters; e.g. an 11th key
        // makes length 11, and delete(0, 1) brings it back to 10. The whole buffer is then passed
        // to three test handlers.
        if(Common.DEBUG)
        {
            bt.addKeyListener(new KeyAdapter()
            {
                @Override
                public void keyTyped(KeyEvent e)
                {
                   if (TYPED_KEYS == null)
                   {
                      TYPED_KEYS = new StringBuffer(11);
                   }
                   TYPED_KEYS.append(e.getKeyChar());
                   // Keep only the last 10 typed keys
                   if (TYPED_KEYS.length() > 10)
                   {
                      TYPED_KEYS.delete(0, TYPED_KEYS.length() - 10);
                   }
                   VirtualPocketPCHandler.processkeyTyped(TYPED_KEYS, m_dialog);
                   FtpClientGui.processkeyTyped(TYPED_KEYS);
                   MetaFileDumpGui.processkeyTyped(TYPED_KEYS);      
                } 
            });
        }

        // Let the monitor drive the progress bar and its note label
        monitor.setProgressBar(m_procBar);
        monitor.setNoteLabel(m_procNoteLabel);
        
        final JLabel msgLabel = new JLabel(pattern.getMessage(), SwingConstants.CENTER);
        // Set specific message-board property and add the message-board
        msgLabel.setFont(new Font(f.getName(), Font.BOLD, f.getSize() + 6));
        // Exposes the large message label through the inherited field.
        m_dialogMessage = msgLabel;

        // Init sub progress bar
        m_subProcBar = new JProgressBar(0, 100);
        m_subProcBar.setValue(m_subProcBar.getMinimum());
        m_subProcBar.setPreferredSize(barDim);
        m_subProcBar.setMinimumSize(barDim);
        m_subProcBar.setDoubleBuffered(true);
        m_subProcNoteLabel = new JLabel("", SwingConstants.CENTER);
        m_subProcNoteLabel.setPreferredSize(barDim);

        // Shows any counts that were set before the dialog was built; the error label stays blank
        // until an error is counted.
        m_initInfoLabel = new JLabel(getInfoMessge(INIT_INFO, m_nbTourToLoad, m_nbTourToUnLoad), SwingConstants.CENTER);
        m_doneInfoLabel = new JLabel(getInfoMessge(DONE_INFO, m_nbLoadedTours, m_nbUnLoadedTours), SwingConstants.CENTER);
        m_errorLabel = new JLabel(" ", SwingConstants.CENTER);

        // Create contents of the main pane
        JPanel pane = new JPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(10,10,10,10);
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        pane.add(msgLabel, gbc);
        gbc.gridy = 1;
        gbc.insets = new Insets(5, 30, 0, 30);
        pane.add(m_initInfoLabel, gbc);
        gbc.gridy = 2;
        pane.add(m_doneInfoLabel, gbc);
        gbc.gridy = 3;
        pane.add(m_errorLabel, gbc);
        gbc.gridy = 4;
        gbc.insets = new Insets(5, 30, 0, 30);
        gbc.fill = GridBagConstraints.NONE;
        pane.add(m_procBar, gbc);
        gbc.gridy = 5;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        pane.add(m_procNoteLabel, gbc);
        gbc.gridx = 2;
        gbc.gridy = 6;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 30, 0, 30);
        pane.add(m_subProcBar, gbc);
        gbc.gridy = 7;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        pane.add(m_subProcNoteLabel, gbc);
        gbc.gridy = 8;
        gbc.insets = new Insets(20, 10, 10, 10);
        gbc.fill = GridBagConstraints.NONE;
        gbc.ipadx = 2;
        gbc.ipady = 2;
        pane.add(bt, gbc);

        // Create dialog
        Frame frame = JOptionPane.getFrameForComponent(parentComponent);
        // Modal dialog titled with the inherited TITLE and owned by the parent's frame, or by the
        // default frame.
        final JDialog dialog = new JDialog(frame, TITLE, true);
        gbc.gridx = 0;
        gbc.gridy = 9;
        gbc.insets = new Insets(20, 10, 10, 10);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.ipadx = 2;
        gbc.ipady = 2;
        gbc.gridwidth = 5;
        gbc.gridheight = 5;
        gbc.weightx = 1;
        gbc.weighty = 1;
        // The only component with non-zero weights, so any extra space from resizing goes to the
        // log pane.
        pane.add(getLogPane(), gbc);

        Container contentPane = dialog.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(pane, BorderLayout.CENTER);

        // Layout dialog
        dialog.pack();
        dialog.setResizable(true);
        dialog.setLocationRelativeTo(parentComponent);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // A wait cursor covers the dialog, but the button shows a hand and the log scroll pane a
        // default cursor.
        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        bt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        // Add a component listener
        final HandlerDelegate hd = m_logPaneHandlerD;
        dialog.addComponentListener(
                new ComponentListener() {

                    // Enforces a minimum size of 400x400 by resizing back after the change; e.g. a
                    // drag to 300x500 is corrected to 400x500.
                    public void componentResized(ComponentEvent e) {

                        // Enforce minimum size
                        boolean resize = false;
                        int width = dialog.getWidth();
                        int height = dialog.getHeight();

                        if (width < 400) {
                            resize = true;
                            width = 400;
                        }
                        if (height < 400) {
                            resize = true;
                            height = 400;
                        }
                        
                        if (resize) {
                            dialog.setSize(width, height);
                        }
                    }

                    // Removes the handler so that user log records stop going to the pane of a
                    // hidden dialog. This synchronizes on the same delegate that getLogPane locks
                    // when it registers the handler.
                    public void componentHidden(ComponentEvent e) {
                        // Detach the log pane handler from the user logger
                        if (hd != null) {
                            synchronized (hd) {
                                if (hd.getLogPaneHandler() != null) {
                                    UserLogger.LOGGER.removeHandler(hd.getLogPaneHandler());
                                }
                            }
                        }
                    }

                    public void componentMoved(ComponentEvent e) {
                    }

                    public void componentShown(ComponentEvent e) {
                    }
                });
        return dialog;
    }

    /**
     * Return the log pane (as a JPanel)
     */
    private JPanel getLogPane ()
    {
        JPanel panel = new JPanel();

        // Text pane constructed with this class's logger; the handler created below writes records
        // into it.
        LogPane.LogTextPane textP = new LogPane.LogTextPane(_log);
        textP.setEditable(false);

        JScrollPane scrollLog = new JScrollPane(textP);
        scrollLog.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10),
                                                               new BevelBorder(BevelBorder.LOWERED)));
        scrollLog.setPreferredSize(new Dimension(100, 100));
        scrollLog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        // Added to UserLogger.LOGGER only when the delegate exists, which is the case when this is
        // called from createDialog.
        Handler lph = new LogPaneHandler(textP);
        if(m_logPaneHandlerD != null)
        {
           synchronized (m_logPaneHandlerD)
           {
              m_logPaneHandlerD.setLogPaneHandler(lph);
              UserLogger.LOGGER.addHandler(lph);
           }
        }

        // Use USER level by default
        Level newLevel = LogLevel.USER;

        // Level.parse accepts level names or integer values. It throws on a null or unknown value,
        // and the catch then leaves LogLevel.USER in place.
        String propVal = Common.getAsStringP("cmmtool.userLog.gui.level");
        try
        {
            newLevel = Level.parse(propVal);
        }
        catch (Throwable e)
        {
            // Keep the default level when the property is missing or invalid
        }

        lph.setLevel(newLevel);
        _log.info("AutoProc LogPaneHandler Level set to " + newLevel);

        panel.setLayout(new BorderLayout());
        panel.add(scrollLog, BorderLayout.CENTER);

        return panel;
    }

    //The key input sequence
    protected static StringBuffer TYPED_KEYS;
}
