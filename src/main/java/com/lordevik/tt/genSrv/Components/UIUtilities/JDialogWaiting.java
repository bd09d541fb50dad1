/*
 * Non-resizable waiting dialog: a fixed message label above an indeterminate progress bar, centred
 * over the main frame by its parent class. Closing it from the window decoration disposes it,
 * whereas Escape, handled by the parent class, only hides it.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

public class JDialogWaiting extends JDialogCentered
{
	private static final long serialVersionUID = 3256718481365153330L;

	private JPanel m_containsAll = new JPanel();
  private JLabel m_title = new JLabel("Veuillez patienter...");
  private JProgressBar m_progress = new JProgressBar();
  
  public JDialogWaiting()
  {
    m_progress.setMinimum(0);
    m_progress.setMaximum(100);
    m_progress.setIndeterminate(true);
    m_containsAll.setLayout(new BorderLayout());
    m_containsAll.add(m_title,BorderLayout.CENTER);
    m_containsAll.add(m_progress,BorderLayout.SOUTH);
    setResizable(false);
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    getContentPane().add(m_containsAll);
    pack();
  }
}
