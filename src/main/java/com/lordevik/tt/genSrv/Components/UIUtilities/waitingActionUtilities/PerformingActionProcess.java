package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is a implementation of the IActionProcess interface. It is use to
 * create synchronous processes that will be perform on a separate thread. This
 * class keeps the reference of the performing action and the translation labels
 * to share with the monitor.
 * 
 */
public class PerformingActionProcess extends AbstractActionProcess {

  private IPerformingAction m_performingAction;

  private static Icon m_icon = null;

  /**
   * Construct a new PerformingActionProcess process with an Id, a performing
   * action listener and a label to identify the process in the UI.
   * 
   * @param id
   *          the Id of the process
   * @param perfAction
   *          the performing action to perform during the process
   * @param waitingComponentLabel
   *          the label of the process
   */
  public PerformingActionProcess(final String id,
      final IPerformingAction perfAction, final String waitingComponentLabel) {

    setId(id);
    m_performingAction = perfAction;
    setTaskLabel(waitingComponentLabel);

  }

  public void perform() {
    m_performingAction.performAction();
  }

  protected JComponent getWaitingUIcomponent(final TranslatableBundle bundle) {
    final JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
    pan.setOpaque(false);
    // The icon is static and loaded once from the first bundle seen, so later bundles never
    // replace it.
    if (m_icon == null) {
      m_icon = bundle.getImage("checkIcon");
    }
    final JLabel label = new JLabel(bundle.getMessage(getTaskLabel()));
    label.setIcon(m_icon);
    // The font name includes a trailing space and is passed as written.
    label.setFont(new Font("Trebuchet ", Font.PLAIN, 11));
    pan.add(label);

    return pan;
  }

}
