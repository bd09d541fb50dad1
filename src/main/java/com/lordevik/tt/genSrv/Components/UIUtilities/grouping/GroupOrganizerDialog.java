package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

import com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer.JOrganizer;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A dialog allowing users to select source and target elements as well as re-order the state list.
 */
public class GroupOrganizerDialog extends JDialog {
  /** Version unique ID */
  private static final long serialVersionUID = 1L;

  /** I18n key: OK button */
  private static final String IDI18N_BUTTON_OK = "buttonOk";

  /** I18n key: Cancel button */
  private static final String IDI18N_BUTTON_CANCEL = "buttonCancel";

  /**
   * An aggregate object containing three <code>JList</code>s: source, target and button.
   * 
   * @see JOrganizer
   */
  private JOrganizer m_jorganizer;

  /** OK and Cancel buttons of the dialog. */
  private JButton m_bOk, m_bCancel;

  /** A boolean flag indicating if user sets it for ok or not */
  boolean leaveWithOk = false;

  /**
   * Construct a new configuration dialog with specified <code>Frame</code> and
   * <code>JOrganizer</code>
   * 
   * @param parentFrame
   *          A <code>Frame</code> instance.
   * @param organizer
   *          A <code>JOrganizer</code> instance.
   * @param showNullValues
   *          Not used.
   */
  public GroupOrganizerDialog(Frame parentFrame, JOrganizer organizer, int showNullValues) {
    // Modal, so display() blocks in setVisible until OK or Cancel disposes the dialog.
    super(parentFrame, organizer.getTitle(), true);

    m_jorganizer = organizer;
    getContentPane().setLayout(new BorderLayout());
    TranslatableBundle bundle = new TranslatableBundle(this);

    m_bOk = bundle.translate(new JButton(IDI18N_BUTTON_OK));
    m_bCancel = bundle.translate(new JButton(IDI18N_BUTTON_CANCEL));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttons.add(m_bOk);
    buttons.add(m_bCancel);

    m_bOk.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Set before dispose so display() reads true once setVisible returns.
        leaveWithOk = true;
        dispose();
      }
    });

    m_bCancel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Closing leaves leaveWithOk false, which display() reports as a cancel.
        dispose();
      }
    });

    getContentPane().add(m_jorganizer, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setSize(400, 300);
  }

  /**
   * Get list of elements in source list pane.
   * 
   * @return New source element list.
   */
  public List<String> getSourceElements() {
    return m_jorganizer.getSourceElements();
  }

  /**
   * Get list of elements in target list pane.
   * 
   * @return new target element list.
   */
  public List<String> getTargetElements() {
    return m_jorganizer.getTargetElements();
  }

  /**
   * Display the dialog and returns the boolean indicating if user clicks ok or cancel.
   */
  public boolean display() {
    this.setVisible(true);
    return leaveWithOk;
  }
}
