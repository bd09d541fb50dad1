package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

import com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer.JOrganizer;
import com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer.JOrganizerDialog;
import com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer.OrganizableListPane;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

/**
 * This action class handles doing anything necessary for editing the column set and order for the
 * grouping table.
 * 
 * 
 * <p>
 * Title: Column Config Action
 * </p>
 * <p>
 * Description: Action for configuring columns for the grouping table
 * </p>
 */
public class ColumnConfigAction extends ActionHandler {
  /** Version UID */
  private static final long serialVersionUID = -3079654847654774089L;

  private GroupingViewer<?> m_grouping;
  private PkfModuleApplet m_module;
  private TranslatableBundle m_bundle;

  /**
   * Creates a new instance of the ColumnConfigAction.
   * 
   * @param grouping
   *          this is the grouping viewer associated with this action
   * @param module
   *          this is the applet associated with the viewer
   * @param name
   *          this is the text to be used for the action's name
   * @param userRight
   *          this is the user right being associated with this action
   */
  public ColumnConfigAction(GroupingViewer<?> grouping, PkfModuleApplet module, String name, int userRight) {
    super(module, name, userRight);

    m_grouping = grouping;
    m_module = module;
    m_bundle = m_grouping.getBundle();
  }

  /**
   * Implements <code>ActionListener.actionPerformed(ActionEvent)</code>. Shows the column
   * organizer dialog and, if confirmed, applies the selected columns and their order to the
   * grouping viewer. The tree column (index 0) is always kept first.
   * 
   * @param e
   *          ActionEvent object providing the source of the event.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // The final true argument is passed to the dialog constructor. display() is expected to block
    // and to return true only when the user confirms.
    JOrganizerDialog dialog =
        new JOrganizerDialog(m_module.getApplicationFrame(), this.getColumnConfigPanel(), true);
    if (dialog.display()) {
      List<String> allColumns = m_grouping.getAllColumnNames();
      List<String> targetString = dialog.getTargetElements();
      List<Integer> targetInt = new ArrayList<Integer>();
      // Index 0 is the tree column. It is always placed first whatever the user picked, because
      // the organizer lists never contain it.
      targetInt.add(0);
      for (String target : targetString) {
        // Starts at 1 so the tree column is never added twice. A name matching several columns
        // adds each of their indices.
        for (int index = 1; index < allColumns.size(); index++) {
          if (allColumns.get(index).equals(target)) {
            targetInt.add(index);
          }
        }
      }

      // An empty target selection leaves only the tree column.
      m_grouping.setColumnsAndOrder(targetInt);
    }
  }

  /**
   * Return organizer panel for column configuration
   * 
   * @return JOrganizer
   */
  private JOrganizer getColumnConfigPanel() {
    List<String> sourceList = m_grouping.getAllColumnNames();
    List<String> targetList = m_grouping.getCurrentColumnNames();
    // remove selected column
    sourceList.removeAll(targetList);
    // Removes the tree column so the user cannot move or drop it; actionPerformed adds it back as
    // index 0.
    targetList.remove(0);

    OrganizableListPane source =
        new OrganizableListPane(m_bundle.getMessage("filter.grouping.available"), new JList<String>(
            sourceList.toArray(new String[0])), null, 0);
    OrganizableListPane target =
        new OrganizableListPane(m_bundle.getMessage("filter.grouping.selected"), new JList<String>(
            targetList.toArray(new String[0])), null, 1);
    return new JOrganizer(m_bundle.getMessage("setting.grouping.label"), source, target);
  }
}
