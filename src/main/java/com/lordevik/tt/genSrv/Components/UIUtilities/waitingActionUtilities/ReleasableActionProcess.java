package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * This class is a implementation of the IActionProcess interface. It is use to
 * create asynchronous processes that will be perform on a separate thread. This
 * class keeps the reference of the performing action and the translation labels
 * to share with the monitor.
 * 
 */
public class ReleasableActionProcess extends AbstractActionProcess implements
    IProgressionListener, ActionListener {

  private IReleasableAction m_performingAction;

  private static Icon m_icon = null;

  private static Icon m_cancelIcon = null;

  private JLabel m_label = null;

  private MessageFormat m_translatedLabelFormatter;

  private long m_numberOfStepsProcessed;

  /**
   * Construct a new ReleasableActionProcess process with an Id, a releasable
   * action listener and a label to identify the process in the UI.
   * 
   * @param id
   *          the Id of the process
   * @param perfAction
   *          the performing action to perform during the process
   * @param waitingComponentLabel
   *          the label of the process
   */
  public ReleasableActionProcess(final String id,
      final IReleasableAction perfAction, final String waitingComponentLabel) {

    setId(id);
    m_performingAction = perfAction;
    setTaskLabel(waitingComponentLabel);
    
  }

  public void perform() {
    m_performingAction.performAction(this);
  }

  /**
   * The total is ignored; the label only ever shows the processed count.
   */
  public void setTotalNumberOfSteps(final long size) {

  }

  /**
   * Repeated equal counts are skipped to avoid needless relabelling. This needs
   * getWaitingUIcomponent to have run first, or the formatter and label are null.
   */
  public void setNumberOfStepsProceed(final long receivedSize) {
    if (receivedSize == m_numberOfStepsProcessed) {
      return;
    }
    m_numberOfStepsProcessed = receivedSize;
    refreshLabel();
  }

  protected long getNumberOfStepsProceed() {
    return m_numberOfStepsProcessed;
  }

  private void refreshLabel() {
    final Object[] arg = new Object[] { getNumberOfStepsProceed() };
    final String text = m_translatedLabelFormatter.format(arg);
    m_label.setText(text.toString());
  }

  protected JComponent getWaitingUIcomponent(final TranslatableBundle bundle) {
    final JPanel pan = new JPanel();
    final BoxLayout layout = new BoxLayout(pan, BoxLayout.X_AXIS);
    pan.setLayout(layout);
    pan.setOpaque(false);
    if (m_icon == null) {
      m_icon = bundle.getImage("checkIcon");
    }
    if (m_cancelIcon == null) {
      m_cancelIcon = bundle.getImage("cancelIcon");
    }

    String translatedLabelTxt = bundle.getMessage(getTaskLabel());
    // Labels over 34 characters are cut to at most 27 plus "...", e.g. a 40-char label becomes
    // 30 chars; a placeholder the cut would split is dropped whole.
    // This happens before the placeholder check, so a "{0}" past position 27 is lost and then
    // re-added as a prefix.
    if (translatedLabelTxt.length() > 34) {
      String cutLabelTxt = translatedLabelTxt.substring(0, 27);
      if (cutLabelTxt.lastIndexOf('{') > cutLabelTxt.lastIndexOf('}')) {
        cutLabelTxt = cutLabelTxt.substring(0, cutLabelTxt.lastIndexOf('{'));
      }
      translatedLabelTxt = cutLabelTxt + "...";
    }
    if (translatedLabelTxt.indexOf("{0}") == -1) {
      // Guarantees a "{0}" slot so the count is always displayed, e.g. "Loading" becomes
      // "({0})Loading" and shows "(0)Loading".
      translatedLabelTxt = "({0})" + translatedLabelTxt;
    }
    m_translatedLabelFormatter = new MessageFormat(translatedLabelTxt, Locale
        .getDefault());
    final Object[] arg = new Object[] { 0 };
    final String text = m_translatedLabelFormatter.format(arg);
    m_label = new JLabel(text.toString());
    m_label.setIcon(m_icon);
    m_label.setFont(new Font("Trebuchet ", Font.PLAIN, 11));
    pan.add(m_label);

    final JButton cancel = new DoubleBorderedButton(m_cancelIcon);
    cancel.addActionListener(this);
    cancel.setPreferredSize(new Dimension(14, 14));
    cancel.setOpaque(false);
    pan.add(Box.createHorizontalGlue());
    pan.add(cancel);

    pan.setBorder(BorderFactory.createEmptyBorder());

    return pan;
  }

  /** ActionListener implementation (cancel button handler) */
  public void actionPerformed(final ActionEvent e) {
    // The button is disabled after release, so the action is released at most once per click
    // through this button.
    m_performingAction.releaseAction();
    ((Component) e.getSource()).setEnabled(false);
  }

  private class DoubleBorderedButton extends JButton {
    private static final long serialVersionUID = -7762169219974181223L;

    /**
     * Constructor DoubleBorderedButton.
     * 
     * @param icon
     *          the icon to display on standard mode.
     */
    public DoubleBorderedButton(final Icon icon) {
      this(icon, BorderFactory.createEmptyBorder(), BorderFactory
          .createRaisedBevelBorder());
    }

    private DoubleBorderedButton(final Icon icon, final Border normal,
        final Border selected) {
      super(icon);
      super.setBorder(normal);
      addMouseListener(new MouseAdapter() {
        /** Sets the raised border while the button is enabled */
        @Override
        public void mouseEntered(final MouseEvent e) {
          if (isEnabled()) {
            // Only enabled buttons get the raised border, so the disabled cancel button no longer
            // reacts to hover.
            DoubleBorderedButton.this.setBorder(selected);
          }
        }

        /** Resets border to default (no border) pattern */
        @Override
        public void mouseExited(final MouseEvent e) {
          DoubleBorderedButton.this.setBorder(normal);
        }
      });
    }
  }
}
