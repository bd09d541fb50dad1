package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Action;

/**
 * Groups actions under one menu label ID, in the order they were added.
 */
public class MenuContainer {
  String m_strLabelId;
  Collection<Action> m_cActions = new ArrayList<Action>(5);

  /**
   * Creates a {@link MenuContainer} associated to a menu string ID.
   *
   * @param labelId the menu string ID
   */
  public MenuContainer(String labelId) {
    m_strLabelId = labelId;
  }

  /**
   * Add an action to this container.
   *
   * @param action the action
   */
  public void addAction(Action action) {
    m_cActions.add(action);
  }

  /**
   * get the whole actions of this container.
   *
   * @return the action collection
   */
  public Collection<Action> getActionCollection() {
    // Returns the live list, not a copy, so callers' changes show here.
    return m_cActions;
  }

  /**
   * Returns the string ID message of this MenuContainer.
   *
   * @return the menu string ID
   */
  public String getMainMenuLabelId() {
    return m_strLabelId;
  }
}
