package com.lordevik.tt.genSrv.Components.Dialogs;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Non-modal dialog showing a progress bar with a comment above it and texts on each side.
 */
public class ProgressBarDialog extends JDialog {
  
  /** The string of the label */
  private JLabel m_labelComment;
  
  /** Comment in the left of the progress bar */
  private JLabel m_leftText;
 
  /** Comment in the right of the progress bar */
  private JLabel m_rightText;

  /** The progress bar */
  private JProgressBar m_progressBar;
  
  /**
   * Constructor of the progress bar.
   * @param title (<CODE>String</CODE>) title of the dialog.
   */  
  public ProgressBarDialog(Frame owner, String title) {
    this(owner, title, "", "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }
  
  /**
   * Builds the dialog
   * @param title the title
   * @param comment the comment on top of the bar
   * @param leftText comment at the left of the bar
   * @param rightText comment at the right of the bar
   */
  public ProgressBarDialog(Frame owner, String title, String comment, String leftText, String rightText) {
    // false makes the dialog non-modal, so the caller keeps running and updates the bar while it
    // is shown.
    super(owner, title, false);

    JPanel jpGlobal = new JPanel(new BorderLayout());
    getContentPane().add(jpGlobal);

    m_progressBar = new JProgressBar();
    m_labelComment = new JLabel(comment);
    m_leftText = new JLabel(leftText);
    m_rightText = new JLabel(rightText);

    m_labelComment.setHorizontalTextPosition(JLabel.CENTER);
    m_labelComment.setHorizontalAlignment(JLabel.CENTER);
    
    m_leftText.setHorizontalTextPosition(JLabel.CENTER);
    m_leftText.setHorizontalAlignment(JLabel.CENTER);

    m_rightText.setHorizontalTextPosition(JLabel.CENTER);
    m_rightText.setHorizontalAlignment(JLabel.CENTER);
    
    // Left, center (comment on top of the bar) and right columns
    JPanel jp1 = new JPanel(new GridLayout(2,1));
    JPanel jp2 = new JPanel(new GridLayout(2,1));
    JPanel jp3 = new JPanel(new GridLayout(2,1));
    
    jp1.add(new JLabel());
    jp1.add(m_leftText);
    
    jp2.add(m_labelComment);
    jp2.add(m_progressBar);
    
    jp3.add(new JLabel());
    jp3.add(m_rightText);
    
    jpGlobal.add(jp1, BorderLayout.WEST);
    jpGlobal.add(jp2, BorderLayout.CENTER);
    jpGlobal.add(jp3, BorderLayout.EAST);
    
    // Blank labels above and below act as vertical padding.
    jpGlobal.add(new JLabel("   "), BorderLayout.NORTH); //$NON-NLS-1$
    jpGlobal.add(new JLabel("   "), BorderLayout.SOUTH); //$NON-NLS-1$    
    
    // The size is fixed at 500 by 100; long texts are not accommodated by resizing.
    setSize(500, 100);
    // A null argument centres the dialog on the screen, not on its owner.
    setLocationRelativeTo(null);
  }
  
  
  /**
   * Set the comment on top of the progress bar.
   * @param strMsg the text
   */
  public void setComment(String strMsg) {
    m_labelComment.setText(strMsg);
  }
  
  /**
   * Set the text message on the left of the progress bar.
   * @param strMsg the text
   */
  public void setLeftText(String strMsg) {
    // Three spaces on each side keep the text from touching the bar.
    m_leftText.setText("   " + strMsg + "   "); //$NON-NLS-1$ //$NON-NLS-2$
  } 

  /**
   * Set the text message on the right of the progress bar.
   * @param strMsg the text
   */
  public void setRightText(String strMsg) {
    m_rightText.setText("   " + strMsg + "   "); //$NON-NLS-1$ //$NON-NLS-2$
  }
  
  /**
   * Set the minimum of the progress bar.
   * @param value the minimum
   */
  public void setMinimum(int value) {
    m_progressBar.setMinimum(value);
  }
  
  /**
   * Set the maximum of the progress bar.
   * @param value the maximum
   */
  public void setMaximum(int value) {
    m_progressBar.setMaximum(value);
  }
  
  /**
   * Set the current value of the progress bar.
   * @param value the value
   */
  public void setCurrentValue(int value) {
    m_progressBar.setValue(value);
  }
}
