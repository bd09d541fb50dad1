/*
 * Builds the popup menu shown on group nodes of the park tree. Each item re-fires a new
 * ActionEvent whose source is this menu and whose command string names the chosen action to the
 * listener chain inherited from AbstractPopupMenu. The add and delete items always exist. The four
 * migration items exist only when a non-null module passes access check 18. A single I18NPopupMenu
 * instance is reused, so enabled states set by one request remain until another call changes them.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Skeleton.IModule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class AbstractGroupPopupMenu extends AbstractPopupMenu
{
  private static final String ID_BUNDLE_ADD                    = "group.popup.add";
  private static final String ID_BUNDLE_DELETE                 = "group.popup.delete";
  private static final String ID_BUNDLE_MIGRATION_NSQUARE      = "group.popup.migration.nsquare";
  private static final String ID_BUNDLE_MIGRATION_NEOPS        = "group.popup.migration.neops";
  private static final String ID_BUNDLE_MIGRATION_FRIB6        = "group.popup.migration.frib6";
  private static final String ID_BUNDLE_NO_MIGRATION           = "group.popup.no.migration";

  /**
   * One menu instance for the object's whole life, returned by every getter, so callers share it
   * and see each other's enable settings.
   */
  private I18NPopupMenu m_menu                                 = new I18NPopupMenu();
  private IExTreeNode m_node                                   = null;
  private JMenuItemEx m_itemAdd;
  private JMenuItemEx m_itemDelete;
  private JMenuItemEx m_itemMigrationNsquare;
  private JMenuItemEx m_itemMigrationNeops;
  private JMenuItemEx m_itemMigrationFrib6;
  private JMenuItemEx m_itemNoMigration;

  /**
   * The menu is built from the bundle before module is checked, so add and delete exist even with
   * no module.
   */
  @Override
  public void init(TranslatableBundle messagebundle, final IModule module)
  {
    buildItems(messagebundle, module);

    if (module == null)
    {
      return;
    }
  }

  /**
   * Passing null as module means the migration items are never created and their fields stay null.
   */
  public void init(TranslatableBundle messagebundle)
  {
    init(messagebundle, null);
  }

  /**
   * Not guarded against repeat calls: a second call creates new items and appends them to the same
   * menu beside the old ones.
   */
  void buildItems(TranslatableBundle messagebundle, final IModule module)
  {
    // Add to existing group
    m_itemAdd = new JMenuItemEx(messagebundle.getMessage(ID_BUNDLE_ADD));
    m_itemAdd.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (m_actionHandler != null)
        {
          // Listeners tell the actions apart only by the command string, here "add", and they
          // receive the menu rather than the menu item as source.
          m_actionHandler.actionPerformed(new ActionEvent(AbstractGroupPopupMenu.this,
              0, "add"));
        }
      }
    });

    m_menu.add(m_itemAdd);

    // Deletes node
    m_itemDelete = new JMenuItemEx(messagebundle.getMessage(ID_BUNDLE_DELETE));
    m_itemDelete.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (m_actionHandler != null)
        {
          m_actionHandler.actionPerformed(new ActionEvent(AbstractGroupPopupMenu.this,
              0, "delete"));
        }
      }
    });

    m_menu.add(m_itemDelete);

    // Migration items need a module to check the access right
    if (module != null && module.checkAccessFor(18))
    {
      // These four fields are assigned only inside this branch, so code that reads them has to
      // allow for null when the access check fails.
      m_itemMigrationNsquare = new JMenuItemEx(
          messagebundle.getMessage(ID_BUNDLE_MIGRATION_NSQUARE));

      m_itemMigrationNeops = new JMenuItemEx(
          messagebundle.getMessage(ID_BUNDLE_MIGRATION_NEOPS));

      m_itemMigrationFrib6 = new JMenuItemEx(
          messagebundle.getMessage(ID_BUNDLE_MIGRATION_FRIB6));

      m_itemNoMigration = new JMenuItemEx(
          messagebundle.getMessage(ID_BUNDLE_NO_MIGRATION));

      m_itemMigrationNsquare.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if (m_actionHandler != null)
          {
            m_actionHandler.actionPerformed(new ActionEvent(AbstractGroupPopupMenu.this,
                0, "migrationnsquare"));
          }
        }
      });

      m_itemMigrationNeops.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if (m_actionHandler != null)
          {
            m_actionHandler.actionPerformed(new ActionEvent(AbstractGroupPopupMenu.this,
                0, "migrationneops"));
          }
        }
      });

      m_itemMigrationFrib6.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if (m_actionHandler != null)
          {
            m_actionHandler.actionPerformed(new ActionEvent(AbstractGroupPopupMenu.this,
                0, "migrationfrib6"));
          }
        }
      });

      m_itemNoMigration.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if (m_actionHandler != null)
          {
            m_actionHandler.actionPerformed(new ActionEvent(AbstractGroupPopupMenu.this,
                0, "nomigration"));
          }
        }
      });

      // The migration entries are appended after add and delete, so they always appear below them
      // in the menu.
      m_menu.add(m_itemMigrationNsquare);
      m_menu.add(m_itemMigrationNeops);
      m_menu.add(m_itemMigrationFrib6);
      m_menu.add(m_itemNoMigration);
    }
  }

  /** {@inheritDoc} */
  @Override
  public I18NPopupMenu getPopupMenu()
  {
    return m_menu;
  }

  /** {@inheritDoc} */
  @Override
  public I18NPopupMenu getPopupMenuWithValues(boolean bAdd, boolean bDel)
  {
    // Sets the add and delete states for this showing and returns the shared menu; the states stay
    // in force for later getPopupMenu calls.
    enableItemAdd(bAdd);
    enableItemDelete(bDel);
    return m_menu;
  }

  /** {@inheritDoc} */
  @Override
  public I18NPopupMenu getPopupMenuForMigration()
  {
    // Disables both add and delete, leaving only the migration entries usable; a later
    // getPopupMenuWithValues call is needed to enable them again.
    enableItemAdd(false);
    enableItemDelete(false);
    return m_menu;
  }

  /** {@inheritDoc} */
  @Override
  public void setNode(IExTreeNode node)
  {
    // The node is only stored here for listeners to read back through getNode; the menu items do
    // not consult it.
    m_node = node;
  }

  /** {@inheritDoc} */
  @Override
  public IExTreeNode getNode()
  {
    return m_node;
  }

  /** {@inheritDoc} */
  @Override
  public abstract Class<? extends DefaultParkMember> getMemberClass();


  /**
   * The null check covers calls made before buildItems has created the item.
   */
  protected void enableItemAdd(boolean bool)
  {
    if (m_itemAdd != null)
    {
      m_itemAdd.setEnabled(bool);
    }
  }

  protected void enableItemDelete(boolean bool)
  {
    if (m_itemDelete != null)
    {
      m_itemDelete.setEnabled(bool);
    }
  }
}
