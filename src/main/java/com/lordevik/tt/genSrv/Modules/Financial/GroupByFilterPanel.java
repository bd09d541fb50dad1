package com.lordevik.tt.genSrv.Modules.Financial;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.border.TitledBorder;

/**
 * Panel for a specific profile filter which group by  
 * 
 */
public class GroupByFilterPanel extends AbstractFilterPanel<Boolean> {

  private static final long serialVersionUID = -1231269666450240007L;

  private final JCheckBox m_collect;

  /**
   * Creates the GUI for the group by option
   * 
   * @param titleTranslation the title of the group by zone
   * @param typeTranslation the name of the group by 
   */

  public GroupByFilterPanel(String titleTranslation, String typeTranslation) {

    // Unlike the global totals option, grouping starts checked.
    m_collect=new JCheckBox(typeTranslation, true);

    setBorder(new TitledBorder(titleTranslation));

    setLayout(new BorderLayout());

    this.add(m_collect, BorderLayout.CENTER);

  }

  public Boolean getUserProfile() {
    return m_collect.isSelected();
  }

  public void setUserProfile(Boolean collect) {
    // A null profile throws a NullPointerException on unboxing.
    m_collect.setSelected(collect.booleanValue());

  }



}
