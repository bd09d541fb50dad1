package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel with OK and CANCEL button.
 * 
 */
public class DialogTaskPanel extends JPanel implements ActionListener {

  /**
   * The generated serialVersionUID.
   */
  private static final long serialVersionUID = -7359160222259716565L;
  
  public static final String I18N_DIALOG_TASK_APPLY = "dialog.task.apply";
  
  public static final String I18N_DIALOG_TASK_CANCEL = "dialog.task.cancel";

  /**
   * An empty margin of 5 pixels on every side, inside a 1 pixel bottom line drawn in the border
   * color.
   */
  private static final int DEFAULT_SPACE = 5;
  
  /**
   * Gives a 10 pixel gap between the two buttons, with a height of 16.
   */
  private static final Dimension DEFAULT_SOME_SPACE = new Dimension(10, 16);

  public static final String ACTION_APPLY = "apply";
  
  public static final String ACTION_CANCEL = "cancel";

  /**
   * The ParentDialog.
   */
  private ISmaDialog m_dialog;

  /**
   * The translatable bundle.
   */
  private TranslatableBundle m_bundle;

  /**
   * The apply button.
   */
  private JButton m_applyButton;

  /**
   * The cancel button.
   */
  private JButton m_cancelButton;

  /**
   * Constructor.
   * 
   * @param dialog
   *          the ParentDialog.
   * @param bundle
   *          the translatable bundle.
   */
  public DialogTaskPanel(ISmaDialog dialog, TranslatableBundle bundle) {
    super();
    // init vars
    m_dialog = dialog;
    m_bundle = bundle;
    // init gui
    initGUI();
  }

  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent e) {
    // Clicks are routed by action command rather than by source button, so any component firing
    // "apply" or "cancel" here reaches the dialog the same way.
    if (ACTION_APPLY.equals(e.getActionCommand())) {
      m_dialog.performApply();
    }    
    if (ACTION_CANCEL.equals(e.getActionCommand()) ) {
      m_dialog.performCancel();
    }    
  }
  

  /**
   * Enables or not the Apply button.
   * 
   * @param enable
   *          enables or not the Apply button.
   */
  public void setApplyEnable(boolean enable) {
    // Only Apply can be disabled, so Cancel always stays available to close the dialog.
    m_applyButton.setEnabled(enable);
  }

  /**
   * Return the dialog that is linked to this edition panel.
   * 
   * @return the dialog that is linked to this edition panel.
   */
  public ISmaDialog getDialog() {
    return m_dialog;
  }

  /**
   * Set the dialog that is linked to this edition panel.
   * 
   * @param dialog
   *          the dialog that is linked to this edition panel.
   */
  public void setDialog(ISmaDialog dialog) {
    // Later clicks go to the new dialog, and a null dialog makes the next click fail.
    this.m_dialog = dialog;
  }

  /**
   * Init our GUI components.
   */
  private void initGUI() {
    // create components
    m_applyButton = new JButton();
    m_applyButton.setText(
        m_bundle.getMessage(I18N_DIALOG_TASK_APPLY));
    m_applyButton.setActionCommand(ACTION_APPLY);
    m_applyButton.addActionListener(this);
    m_cancelButton = new JButton();
    m_cancelButton.setText(
        m_bundle.getMessage(I18N_DIALOG_TASK_CANCEL));
    m_cancelButton.setActionCommand(ACTION_CANCEL);
    m_cancelButton.addActionListener(this);

    // init panel
    setBorder(
        BorderFactory.createCompoundBorder(
        			BorderFactory.createEmptyBorder(
        					DEFAULT_SPACE, DEFAULT_SPACE, DEFAULT_SPACE, DEFAULT_SPACE),
        		    BorderFactory.createMatteBorder(
        		    		0, 0, 1, 0, SubModuleApplet.getBorderColor())));
    setBackground(SubModuleApplet.getBackground());
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

    // init App button panel
    add(Box.createHorizontalGlue());    
    // The glue added just before this pushes both buttons to the right edge, with Apply to the
    // left of Cancel.
    add(m_applyButton);
    add(Box.createRigidArea(DEFAULT_SOME_SPACE));
    add(m_cancelButton);
  }
}
