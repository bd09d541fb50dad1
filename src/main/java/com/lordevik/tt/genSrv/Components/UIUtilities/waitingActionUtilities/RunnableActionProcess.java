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
 * create asynchronous processes that will be perform on a separate thread. This
 * class keeps the reference of the performing action and the translation labels
 * to share with the monitor.
 * 
 */
public class RunnableActionProcess extends AbstractActionProcess {

  private Runnable m_runnable;

  private static Icon m_icon = null;

  /**
   * Construct a new RunnableActionProcess process with an Id, a runnable and a
   * label to identify the process in the UI.
   * 
   * @param id
   *          the Id of the process
   * @param runnable
   *          the runnable to perform during the process
   * @param waitingComponentLabel
   *          the label of the process
   */
  public RunnableActionProcess(final String id, final Runnable runnable,
      final String waitingComponentLabel) {

    setId(id);
    m_runnable = runnable;
    setTaskLabel(waitingComponentLabel);

  }

  public void perform() {
    // This runs on whatever thread the monitor calls perform on; exceptions from the runnable
    // propagate unchanged.
    m_runnable.run();
  }

  protected JComponent getWaitingUIcomponent(final TranslatableBundle bundle) {
    final JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
    pan.setOpaque(false);
    // The icon is cached statically per class from the first bundle passed in.
    if (m_icon == null) {
      m_icon = bundle.getImage("checkIcon");
    }
    final JLabel label = new JLabel(bundle.getMessage(getTaskLabel()));
    label.setIcon(m_icon);
    label.setFont(new Font("Trebuchet ", Font.PLAIN, 11));
    pan.add(label);

    return pan;
  }

}
