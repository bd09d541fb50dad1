/*
 * Bundles a table view with its label and its action handlers, and applies the locale's component
 * orientation to the view once, when the object is built.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.util.Collection;

public class UserTableData {
  private String m_strLabel;
  private JTableView m_TableView;
  private Collection<ActionHandler> m_userActions;

  public UserTableData(String label, JTableView tableView, Collection<ActionHandler> userActions) {
    setLabel(label);
    setTableView(tableView);
    setUserAction(userActions);

    // Runs after setTableView so that m_TableView is already set. A view passed to a later
    // setTableView call is stored without this orientation step.
    I18NUtils.applyOrientationToComponent(m_TableView);
  }

  public JTableView getTableView() {
    return m_TableView;
  }

  public void setTableView(JTableView view) {
    m_TableView = view;
  }

  public String getLabel() {
    return m_strLabel;
  }

  public void setLabel(String str) {
    this.m_strLabel = str;
  }

  public Collection<ActionHandler> getUserAction() {
    return m_userActions;
  }

  public void setUserAction(Collection<ActionHandler> userActions) {
    this.m_userActions = userActions;
  }
}
