package com.lordevik.tt.genSrv.Modules.Financial;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

/**
 * Panel for a specific profile filter which activate or not the computation of
 * global transaction total on overflow
 * 
 */
public class GlobalTransactionTotalFilterPanel extends AbstractFilterPanel<Boolean> {

  private static final long serialVersionUID = 9158201726601328911L;

  private final JCheckBox m_includeGlobalTotalsOnOverflow;

  /**
   * Creates the GUI for the global totals option
   * 
   * @param tariffTranslation
   *          the label to associate with the checkbox
   */
  public GlobalTransactionTotalFilterPanel(String tariffTranslation) {
    // The option starts unchecked, so global totals are off until the profile says otherwise.
    m_includeGlobalTotalsOnOverflow = new JCheckBox(tariffTranslation, false);

    setLayout(new BorderLayout());

    this.add(m_includeGlobalTotalsOnOverflow, BorderLayout.WEST);
  }

  @Override
  public Boolean getUserProfile() {
    return m_includeGlobalTotalsOnOverflow.isSelected();
  }

  @Override
  public void setUserProfile(Boolean userProfile) {
    // A null profile throws a NullPointerException on unboxing.
    m_includeGlobalTotalsOnOverflow.setSelected(userProfile.booleanValue());

  }

}
