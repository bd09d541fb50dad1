package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Base class for all sub module applet dialog.
 *
 */
public abstract class AbstractSmaDialog extends JDialog  implements ISmaDialog {

  /**
   * Parent. 
   */
  protected PkfModuleApplet m_parent;

  public static final String I18N_DIALOG_TITLE = "dialog.title";

  /**
   * Bundle.
   */
  private TranslatableBundle m_bundle; 

  /**
   * Content panel.
   */
  protected JPanel m_contentPanel;  

  /**
   * Task panel: OK - CANCEL.
   */
  private DialogTaskPanel m_taskPanel; 

  /**
   * Constructor.
   *
   * @param parent parent module applet (owner)
   * @param bundle translatable bundle 
   * @param title dialog title
   */
  public AbstractSmaDialog(PkfModuleApplet parent,
      TranslatableBundle bundle,
      String title) {
    // The owner is the application frame and the dialog is modal, so showing it blocks the caller
    // until it is hidden.
    super(parent.getApplicationFrame(), title, true);
    this.m_parent = parent;
    this.m_bundle = bundle;

    // This runs inside the base constructor, before subclass fields are set, so subclasses must
    // add their widgets to m_contentPanel after super() returns.
    initGUI();
  }


  /**
   * {@inheritDoc}
   */
  public void performApply() {
    // default behavior
    setVisible(false);
  }


  /**
   * {@inheritDoc}
   */
  public void performCancel() {
    // default behavior
    setVisible(false);
  }

  /**
   * {@inheritDoc}
   */
  public void setApplyEnable(boolean enable) {
    // This is valid any time after construction, because initGUI always creates the task panel.
    m_taskPanel.setApplyEnable(enable);
  }

  /**
   * Gets the bundle.
   *
   * @return TranslatableBundle
   */
  public TranslatableBundle getBundle() {
    return m_bundle;
  }  
  /**
   * Init GUI
   */
  private void initGUI() {
    // content panel
    m_contentPanel = new JPanel();
    // Content added by subclasses is laid out left to right.
    m_contentPanel.setLayout(new BoxLayout(m_contentPanel, BoxLayout.X_AXIS));
    m_contentPanel.setBorder(SubModuleApplet.getBorder());
    // task panel
    m_taskPanel = new DialogTaskPanel(this, m_bundle);
    // dialog
    this.setLayout(new BorderLayout());
    this.setModal(true);
    this.setAlwaysOnTop(true);
    this.setResizable(false);
    this.setUndecorated(false);
    this.setBackground(SubModuleApplet.getBackground());
    // The window close button disposes the dialog, while Apply and Cancel by default only hide it
    // so that it can be shown again.
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.setLocation(0,0);
    this.setVisible(false);
    this.toBack();
    // dialog panel
    JPanel dialogPanel = new JPanel();
    dialogPanel.setLayout(new BorderLayout());
    dialogPanel.setBorder(null);
    dialogPanel.add(m_contentPanel,BorderLayout.CENTER);
    dialogPanel.add(m_taskPanel,BorderLayout.SOUTH );
    this.setContentPane(dialogPanel);
    // Lays out the new content pane once it has replaced the default one.
    validate();
  }
}
