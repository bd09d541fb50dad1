package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Skeleton.IModule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Base popup menu for device nodes. Subclasses choose which migration items appear by overriding
 * the migration hooks, which all return false here, so a plain device menu holds at most the
 * delete item.
 */
public abstract class DevicePopupMenu extends AbstractPopupMenu {

	// Id of elements on bundle
	private static final String ID_BUNDLE_DELETE = "device.popup.delete";

	private static final String ID_BUNDLE_MIGRATION_NSQUARE = "group.popup.migration.nsquare";
	private static final String ID_BUNDLE_MIGRATION_NEOPS = "group.popup.migration.neops";
	private static final String iD_BUNDLE_MIGRATION_FRIB6 = "group.popup.migration.frib6";
	private static final String ID_BUNDLE_NO_MIGRATION = "group.popup.no.migration";

	/**
	 * Contextual popupmenu.
	 */
	private I18NPopupMenu m_menu;

	/**
	 * MenuItem delete.
	 */
	private JMenuItemEx m_itemDel;

	/**
	 * MenuItem for migration to Nsquare
	 */
	private JMenuItemEx m_itemMigrationNsquare;

	/**
	 * MenuItem for migration to Neops
	 */
	private JMenuItemEx m_itemMigrationNeops;

	/**
	 * MenuItem for migration to Frib
	 */
	private JMenuItemEx m_itemMigrationFrib6;

	/**
	 * MenuItem for no migration
	 */
	private JMenuItemEx m_itemNoMigration;

	/**
	 * Current observed node in context.
	 */
	private IExTreeNode m_node = null;

	public DevicePopupMenu() {
		m_menu = new I18NPopupMenu();
	}
	
	/**
	 * Initialises the menu.
	 * 
	 * @param messagebundle
	 *            holds internationalized strings
	 * @param module
	 *            hosting this component for getting access status
	 */
	@Override
	public void init(TranslatableBundle messagebundle, IModule module) {

		if (module != null) {
			// Without access right 8 or 18 the menu is dropped, and getPopupMenu then returns
			// null, so callers must handle a null menu for such users.
			if (!module.checkAccessFor(8) && (!module.checkAccessFor(18))) {
				m_menu = null;
			}

			// Delete is offered only with access right 8; access right 18 gates every migration
			// item below.
			if (module.checkAccessFor(8)) {
				m_itemDel = new JMenuItemEx(messagebundle.getMessage(ID_BUNDLE_DELETE));
				m_itemDel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (m_actionHandler != null) {
							// Each item forwards its command string to the registered handler with
							// this menu as the source; nothing is sent while no handler is set.
							m_actionHandler.actionPerformed(new ActionEvent(DevicePopupMenu.this, 0, DELETE));
						}
					}
				});
				m_menu.add(m_itemDel);
			}
			if (module.checkAccessFor(18)) {
				
				// The hooks are called during init, so a subclass override must not rely on state
				// set after init.
				if (migrationToNsquareAvailable()) {

					m_itemMigrationNsquare = new JMenuItemEx(messagebundle.getMessage(ID_BUNDLE_MIGRATION_NSQUARE));
					m_itemMigrationNsquare.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if (m_actionHandler != null) {
								m_actionHandler.actionPerformed(new ActionEvent(DevicePopupMenu.this, 0, MIGRATION_NSQUARE));
							}
						}
					});
					m_menu.add(m_itemMigrationNsquare);
				}

				if (migrationToNeopsAvailable()) {

					m_itemMigrationNeops = new JMenuItemEx(messagebundle.getMessage(ID_BUNDLE_MIGRATION_NEOPS));
					m_itemMigrationNeops.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if (m_actionHandler != null) {
								m_actionHandler.actionPerformed(new ActionEvent(DevicePopupMenu.this, 0, MIGRATION_NEOPS));
							}
						}
					});
					m_menu.add(m_itemMigrationNeops);
				}

				if (migrationToFribAvailable()) {

					m_itemMigrationFrib6 = new JMenuItemEx(messagebundle.getMessage(iD_BUNDLE_MIGRATION_FRIB6));
					m_itemMigrationFrib6.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if (m_actionHandler != null) {
								m_actionHandler.actionPerformed(new ActionEvent(DevicePopupMenu.this, 0, MIGRATION_FRIB6));
							}
						}
					});
					m_menu.add(m_itemMigrationFrib6);
				}

				// The "no migration" item is added last, after the target items, and is controlled
				// by its own hook.
				if (migrationAvailable()) {

					m_itemNoMigration = new JMenuItemEx(messagebundle.getMessage(ID_BUNDLE_NO_MIGRATION));
					m_itemNoMigration.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if (m_actionHandler != null) {
								m_actionHandler.actionPerformed(new ActionEvent(DevicePopupMenu.this, 0, NO_MIGRATION));
							}
						}
					});
					m_menu.add(m_itemNoMigration);
				}
			}
		}
	}

	/**
	 * Allow migration.
	 * 
	 * @return flag to allow/forbid migration.
	 */
	protected boolean migrationAvailable() {
		// Default hooks return false; a subclass enables a target only by overriding the matching
		// hook.
		return false;
	}

	/**
	 * Allow migration to Frib.
	 * 
	 * @return flag to allow/forbid migration to Frib.
	 */
	protected boolean migrationToFribAvailable() {
		return false;
	}

	/**
	 * Allow migration to Neops.
	 * 
	 * @return flag to allow/forbid migration to Neops.
	 */
	protected boolean migrationToNeopsAvailable() {
		return false;
	}

	/**
	 * Allow migration to Nsquare.
	 * 
	 * @return flag to allow/forbid migration to Nsquare.
	 */
	protected boolean migrationToNsquareAvailable() {
		return false;
	}

	/**
	 * Sets the node concerned by menu.
	 * 
	 * @param node
	 *            the node
	 */
	public void setNode(IExTreeNode node) {
		m_node = node;
	}

	/**
	 * Gets the node concerned by menu of node concerned.
	 * 
	 * @return the node
	 */
	public IExTreeNode getNode() {
		return m_node;
	}

	/**
	 * Returns swing popup menu.
	 * 
	 * @return swing menu.
	 */
	public I18NPopupMenu getPopupMenu() {

		// Delete is re-enabled here because getPopupMenuForMigration may have disabled it on the
		// shared menu instance.
		if (m_itemDel != null) {
			m_itemDel.setEnabled(true);
		}
		return m_menu;
	}

	/**
	 * Returns swing popup menu for migration.
	 * 
	 * @return swing menu.
	 */
	public I18NPopupMenu getPopupMenuForMigration() {

		// The same menu instance is returned with delete disabled; the state stays until another
		// getter re-enables it.
		if (m_itemDel != null) {
			m_itemDel.setEnabled(false);
		}

		return m_menu;
	}

	/**
	 * Allows to enable or disable button 'delete'.
	 */
	public I18NPopupMenu getPopupMenuWithValues(boolean add, boolean del) {
		// The add flag is ignored because this menu has no add item.
		if (m_itemDel != null) {
			m_itemDel.setEnabled(del);
		}
		return m_menu;
	}

	/**
	 * Returns null class.
	 */
	public Class<? extends Device> getChildrenMemberClass() {
		// Device nodes have no child member class, so this always returns null.
		return null;
	}

}
