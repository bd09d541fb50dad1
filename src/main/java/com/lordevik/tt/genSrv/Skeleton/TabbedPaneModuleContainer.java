/*
 * Shows module applets as tabs of a JTabbedPane placed at the bottom of a panel, keeping two views
 * of the tabs in step: m_lIndex lists module IDs in tab order, and the map gives each module ID
 * its tab position. Selecting a tab reports the module ID under it through fireSelectedModule.
 * Tabs can be reordered by dragging, and an optional popup lets the user close a tab or pick a
 * module. Adding, removing and moving a tab each update the list, the pane and the map together,
 * and removeAll saves the tab order to the user profile before clearing everything.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main Container Class using a JTabbedPane to show the module applets.
 */
public class TabbedPaneModuleContainer extends AbstractModuleContainer {

	private JPanel m_content;
	private JTabbedPane m_tabPanel;
	/**
	 * Module ID to current tab position; rebuilt from m_lIndex after each removal or move, because
	 * those shift the positions of later tabs.
	 */
	private Map<Integer, Integer> m_mapModuleAppletIndexToTabIndex;
	/**
	 * Entry i holds the module ID of tab i, so it must match the pane's tabs in count and order;
	 * the change listener and the close action both index it by tab index.
	 */
	private ArrayList<Integer> m_lIndex = new ArrayList<Integer>(10); // indices of modules according to tab
																					// sheet sequence

	public TabbedPaneModuleContainer() {
		m_content = new JPanel(new BorderLayout());
		m_tabPanel = new JTabbedPane();
		m_tabPanel.setTabPlacement(JTabbedPane.BOTTOM);
		m_tabPanel.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// The selected index is -1 when no tab is left, and m_lIndex.get(-1) would throw,
				// hence the check below.
				final int idx = m_tabPanel.getSelectedIndex();
				// idx = -1 means that all tab sheets are removed
				if (idx != -1) {
					fireSelectedModule(m_lIndex.get(idx).intValue());
				}
			}
		});
		m_content.add(m_tabPanel, BorderLayout.CENTER);
		m_content.setBackground(ColorUtils.IVORY);
		m_mapModuleAppletIndexToTabIndex = new HashMap<Integer, Integer>();

		final ChangeTabOrderListener tabOrderListener = new ChangeTabOrderListener();
		m_tabPanel.addMouseMotionListener(tabOrderListener);
		m_tabPanel.addMouseListener(tabOrderListener);
	}

	/**
	 * Lets the user reorder the tabs by dragging them.
	 */
	private class ChangeTabOrderListener implements MouseMotionListener, MouseListener {
		private boolean _indrag = false;
		private int _newIndex;
		private int _tabToMove;

		public void mouseMoved(MouseEvent e) {
		}

		public void mouseDragged(MouseEvent e) {
			if (!_indrag) {
				// A drag that starts outside every tab gives -1 and leaves _indrag false, so later
				// drag events try again to pick a tab.
				_tabToMove = m_tabPanel.indexAtLocation(e.getPoint().x, e.getPoint().y);
				if (_tabToMove >= 0) {
					_indrag = true;
					_newIndex = _tabToMove;
					m_tabPanel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
				}
			} else {
				int indexUnderMouse = m_tabPanel.indexAtLocation(e.getPoint().x, e.getPoint().y);

				if (indexUnderMouse != _newIndex) {
					// Becomes -1 while the pointer is off the tabs; that value is checked on
					// release.
					_newIndex = indexUnderMouse;
				}
			}
		}

		public void mouseClicked(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
			// Clears any earlier drag so that a new press starts a fresh gesture.
			_indrag = false;
		}

		public void mouseReleased(MouseEvent e) {
			if (_indrag) {
				_indrag = false;
				// Releasing over no tab or over the grabbed tab leaves the order unchanged.
				if (_newIndex >= 0 && _tabToMove != _newIndex) {
					moveTab(_tabToMove, _newIndex);
				}
			}
			m_tabPanel.setCursor(Cursor.getDefaultCursor());
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}
	}

	/**
	 * implements a popup menu for removing module applet sheets.
	 */
	public void enableCloseModules() {
		m_tabPanel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popup(e);
				}
			}

			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popup(e);
				}
			}

			private void popup(MouseEvent e) {
				final int tab = m_tabPanel.indexAtLocation(e.getPoint().x, e.getPoint().y);
				if (tab < 0) {
					// No tab under the mouse: offer the list of modules
					I18NPopupMenu mnu = new I18NPopupMenu();

					// Lists every module with a display zone, whether or not it has a tab.
					for (final Iterator<Module> it = Main.g_modules.iterator(); it.hasNext();) {
						Module module = it.next();
						if (module.hasDisplayZone()) {
							JMenuItemEx mi1 = new JMenuItemEx("tabLabel");
							module.getModuleApplet().getMessageBundle().translateMenuItem(mi1);
							mnu.add(mi1);
							final int idx = module.getId();
							// Modules without an open tab get a marker in front of their label.
							if (getTabIndexForModuleID(idx) < 0) {
								mi1.setText(" \u00A4 " + mi1.getText());
							}
							mi1.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									MainFrame.getModuleContainer().selectModuleApplet(idx);
								}
							});
						}
					}
					mnu.show(m_tabPanel, e.getX(), e.getY());
				} else if (m_tabPanel.getTabCount() > 1) {
					I18NPopupMenu mnu = new I18NPopupMenu();
					JMenuItem mi = new JMenuItem("btn.closeModule");
					Main.g_messageBundle.translate(mi);
					mi.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							removeModuleApplet(m_lIndex.get(tab).intValue());
						}
					});
					mnu.add(mi);
					mnu.show(m_tabPanel, e.getX(), e.getY());
				}
			}
		});
	}

	private void moveTab(int tabIndex, int newTabIndex) {
		final int moduleID = m_lIndex.get(tabIndex).intValue();
		final String title = m_tabPanel.getTitleAt(tabIndex);
		final Icon icon = m_tabPanel.getIconAt(tabIndex);
		final Component component = m_tabPanel.getComponentAt(tabIndex);
		final String tip = m_tabPanel.getToolTipTextAt(tabIndex);

		// The target index applies after removal: for tabs [A,B,C], moving 0 to 2 removes A to
		// give [B,C], then inserts at 2 to give [B,C,A].
		implRemoveModuleApplet(moduleID);

		m_lIndex.add(newTabIndex, moduleID);
		m_tabPanel.insertTab(title, icon, component, tip, newTabIndex);
		m_mapModuleAppletIndexToTabIndex.put(moduleID, newTabIndex);
		// renumber
		renumberIndices();
		// Reselects the moved tab, since removing and reinserting it can change the pane's
		// selection.
		implSelectModuleApplet(moduleID);
	}

	protected void implAddModuleApplet(ModuleApplet ma, Component c0) {
		Component c1 = null;
		// When module titles are shown, the content is wrapped in a panel with the title bar at
		// the top.
		if (MainFrame.getMainFrame().isModuleTitleDisplayed()) {
			JPanel jp = new JPanel(new BorderLayout());
			JComponent title = ma.getTitleBar();
			if (title != null) {
				jp.add(title, BorderLayout.NORTH);
			}
			jp.add(c0, BorderLayout.CENTER);
			c1 = jp;
		} else {
			c1 = c0;
		}

		// The tab is appended last, so after addTab its position is getTabCount() - 1.
		m_lIndex.add(ma.getId()); // module ID
		m_tabPanel.addTab(ma.getLabel(), ma.getMessageBundle().getIcon("tabLabel"), c1,
				ma.getMessageBundle().getToolTipText("tabLabel")); // by convention any ModuleApplet has
																					// the resource String
																					// (tabLabel)
		m_mapModuleAppletIndexToTabIndex.put(ma.getId(), m_tabPanel.getTabCount() - 1);
	}

	/**
	 * @return true if the module's tab was selected, false if the module is not
	 *         in the panel
	 */
	protected boolean implSelectModuleApplet(int index) {
		try {
			// The argument is a module ID, not a tab index; -1 means the module has no tab.
			int tabIdx = getTabIndexForModuleID(index);
			if (tabIdx < 0) {
				return false;
			}
			m_tabPanel.setSelectedIndex(tabIdx);
			return true;
		} catch (IndexOutOfBoundsException e) {
		}
		return false;
	}

	protected void implRemoveModuleApplet(int index) {
		int tabIdx = getTabIndexForModuleID(index);
		if (tabIdx < 0) {
			return;
		}
		// The list entry and the tab are removed at the same position, keeping them aligned; tabs
		// after it move down by one.
		Integer moduleID = m_lIndex.remove(tabIdx);
		m_tabPanel.remove(tabIdx);
		m_mapModuleAppletIndexToTabIndex.remove(moduleID);
		// renumber
		renumberIndices();
	}

	private void renumberIndices() {
		// renumber the indices
		for (int i = 0; i < m_lIndex.size(); i++) {
			Integer modId = m_lIndex.get(i);
			m_mapModuleAppletIndexToTabIndex.put(modId, i);
		}
	}

	private int getTabIndexForModuleID(int moduleID) {
		Integer ii = m_mapModuleAppletIndexToTabIndex.get(moduleID);
		if (ii == null) {
			return -1;
		} else {
			return ii.intValue();
		}
	}

	public Component getComponent() {
		return m_content;
	}


	public void removeAll() {
		super.removeAll();
		// Persist order of open module tabs
		if (Main.g_userProfile != null) {
			// Stores the module IDs in current tab order before the list is cleared below.
			Main.g_userProfile.putProfileValue("LIST_OF_ORDERED_OPEN_MODULES", m_lIndex);
		}

		m_tabPanel.removeAll();
		m_mapModuleAppletIndexToTabIndex.clear();
		m_lIndex.clear();
	}

	public JTabbedPane getTabbedPane() {
		return m_tabPanel;
	}

	public void setBackground(Color color) {
		m_content.setBackground(color);
	}
}
