/*
 * Hosts a tabbed editor for device parameters, with one tab per ParameterModule class named in the
 * PRM_CLASSES table and loaded by reflection. Picking a group in the ParamSelector makes
 * setActiveTabs query PRM_ASSIGN, enable only the tabs whose parameter is assigned to every
 * selected device, and pass the selection to the modules and to the ParamPlugin sub-modules. Edit
 * mode switches to the future view and locks the selector and the view toggles. OK validates and
 * then saves the enabled modules in one transaction; Cancel reverts them. The edit loops take
 * module i in m_vParam as belonging to tab i of m_tabs.
 */
package com.lordevik.tt.genSrv.Modules.Parameters;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbCollection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.GroupSelector.GroupSelector;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class Parameters extends ModuleApplet
{
	private static final int MAX_ACCESS_RIGHT = 2;

	private JTabbedPane m_tabs;
	private ParamSelector m_sel;
	private JToggleButton m_btnFuture;
	private JToggleButton m_btnCurrent;
	private JButton m_btnEdit;
	private JButton m_btnOk;
	private JButton m_btnCancel;
	private EditHandler m_editHandler;
	private QueryBuilder m_qBuild = new QueryBuilder(this);
	private Collection m_selectedDevices = null;
	private String m_selectedName = null;
	private boolean m_isFuture = false;
	private Vector m_vParam;

	private JPanel m_selPanel = new JPanel(new BorderLayout());

	public void initAddModule()
	{
		addModuleImpl(m_selPanel, false);
	}

	/**
	 * The order matters: m_editHandler must exist before initPopUp and initFrame attach it, and
	 * initSelector must build m_sel before initPopUp installs the popups on it.
	 */
	public void init() throws SQLException
	{
		setLayout(new BorderLayout());
		m_editHandler = new EditHandler();
		initMenu();
		initSelector();
		initPopUp();
		initFrame();
	}

	public int getMaximunAccessRight()
	{
		return MAX_ACCESS_RIGHT;
	}

	/**
	 * m_vParam is only created by initFrame, so this needs init to have run first.
	 */
	public void addParamSubModule(ParameterModule module)
	{
		debug(module.getClass().getName() + " added ");
		m_vParam.add(module);
	}

	protected void refresh()
	{
		m_sel.refresh();
	}

	private void initFrame()
	{
		m_vParam = new Vector();
		m_tabs = new JTabbedPane();

		ParameterModule.initCurrentFutureLabel(getMessage("msgCurrent"), getMessage("msgFuture"));

		String strQuery = null;
		try
		{
			strQuery = m_qBuild.createEquals("*", "PRM_CLASSES");

			getDb().executeQuery(
				strQuery,
				null,
				new ResultIterator()
					{
						public boolean process(int iIndex, ResultSet result, Object obj)
							throws Exception
						{
							// A row with no class name is skipped, and every path returns true so
							// the loop goes on to the next row.
							String strId = ParamRepository.Classes.PARAM_ID.getAsString(result);
							String strClassName = ParamRepository.Classes.CLASSNAME.getAsString(result);

							if (strClassName == null)
							{
								return true;
							}

							ParameterModule m = loadParameterModule(strId, strClassName);
							if (m != null)
							{
								m_tabs.addTab(m.getLabel(), m);
								m_vParam.add(m);
							}
							return true;
						}
					}
				);
		}
		catch (Exception e)
		{
			// If the query fails, the error is reported and the frame is still built with whatever
			// tabs were loaded before the failure.
			ApplicationContext.handleException(e, strQuery);
		}
		add("Center", m_tabs);

		JToolBar toolBar = initToolBar();

		m_btnOk = translate(new JButton("btnOk"));
		m_btnCancel = translate(new JButton("btnCancel"));

		JPanel p1 = new JPanel(new BorderLayout());
		JPanel p2 = new JPanel();

		p2.add(m_btnOk);
		p2.add(m_btnCancel);

		p1.add("West", toolBar);
		p1.add("East", p2);

		add("South", p1);

		// OK and Cancel stay disabled until beginEdit, and Edit stays disabled until a group
		// selection reaches setActiveTabs.
		m_btnOk.setEnabled(false);
		m_btnCancel.setEnabled(false);
		m_btnOk.addActionListener(new EditValidHandler());
		m_btnCancel.addActionListener(new EditCancelHandler());

		CurrentFutureHandler cfh = new CurrentFutureHandler();
		m_btnCurrent.addActionListener(cfh);
		m_btnFuture.addActionListener(cfh);

		m_btnEdit.setEnabled(false);
		m_btnEdit.addActionListener(m_editHandler);
	}

	private JToolBar initToolBar()
	{
		JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
		toolBar.setFloatable(false);

		ButtonGroup bg = new ButtonGroup();
		m_btnCurrent = (JToggleButton) translate(new JToggleButton("btnCurrent"));
		m_btnFuture = (JToggleButton) translate(new JToggleButton("btnFuture"));

		// The ButtonGroup keeps Current and Future exclusive; Current starts selected, which
		// matches m_isFuture starting false.
		bg.add(m_btnCurrent);
		m_btnCurrent.setSelected(true);
		bg.add(m_btnFuture);
		m_btnEdit = translate(new JButton("btnEdit"));

		toolBar.add(m_btnCurrent);
		toolBar.add(m_btnFuture);
		toolBar.add(m_btnEdit);

		// Each sub-module is cast to ParamPlugin. If its init or getButton throws, the error is
		// reported, that plugin gets no button, and the loop goes on with the rest.
		Collection plugins = getSubModules();
		for (Iterator it = plugins.iterator(); it.hasNext();)
		{
			ParamPlugin plugin = (ParamPlugin) it.next();
			try
			{
				plugin.init();
				toolBar.add(plugin.getButton());
			}
			catch (Exception e)
			{
				ApplicationContext.handleException(e, plugin.getClass().getName());
			}
		}
		return toolBar;
	}

	private void initPopUp()
	{
		JMenuItemEx mi1 = new JMenuItemEx("popEditGroup");
		// Both popup items are gated by the module's access level and reuse the same handler, so
		// they start edit mode just like the Edit button.
		enableWithAccess(mi1, MAX_ACCESS_RIGHT);
		JPopupMenu groupPopup = new JPopupMenu();
		groupPopup.add(mi1);
		mi1.addActionListener(m_editHandler);
		m_sel.setGroupPopup(translate(groupPopup));

		JMenuItemEx mi2 = new JMenuItemEx("popEditTvm");
		enableWithAccess(mi2, MAX_ACCESS_RIGHT);
		JPopupMenu itemPopup = new JPopupMenu();
		itemPopup.add(mi2);
		mi2.addActionListener(m_editHandler);
		m_sel.setTvmPopup(translate(itemPopup));
	}

	private void initMenu()
	{
	}

	private void initSelector()
	{
		try
		{
			m_sel = new ParamSelector(this, getDbConnection(), "DEVICEGROUPSEX");
			m_selPanel.add(m_sel);
			GroupSelectionHandler gsh = new GroupSelectionHandler();
			m_sel.addGlobalSelectionListener(gsh);
		}
		catch (Exception e)
		{
			ApplicationContext.handleException(e, getClass().getName());
		}
	}

	/**
	 * The tab's component name is set to the PARAM_ID so that setActiveTabs can match the tab
	 * against assignment rows. Any failure is reported and null is returned, so that class gets no
	 * tab.
	 */
	private ParameterModule loadParameterModule(String strId, String strClassName)
	{
		try
		{
			Class cls = Class.forName(strClassName);
			ParameterModule m = (ParameterModule) cls.newInstance();
			debug(strClassName + " loaded");
			m.setName(strId);
			m.init(this);
			debug(strClassName + " init done");
			return m;
		}
		catch (Exception e)
		{
			ApplicationContext.handleException(e, " loading " + strClassName);
		}
		return null;
	}

	public void exit()
	{
		Collection plugins = getSubModules();
		for (Iterator it = plugins.iterator(); it.hasNext();)
		{
			ParamPlugin plugin = (ParamPlugin) it.next();
			plugin.end();
		}
	}

	/**
	 * Stays null until the first group selection succeeds.
	 */
	public Collection getSelectedDevices()
	{
		return m_selectedDevices;
	}

	public String getSelectedName()
	{
		return m_selectedName;
	}

	public boolean isFuture()
	{
		return m_isFuture;
	}

	private void enableEdit()
	{
		enableWithAccess(m_btnEdit, MAX_ACCESS_RIGHT);
	}

	private void beginEdit()
	{
		debug("beginEdit");
		// doClick fires CurrentFutureHandler, so every module moves to the future view before
		// editing begins.
		if (!m_btnFuture.isSelected())
		{
			m_btnFuture.doClick(0);
		}
		m_btnCurrent.setEnabled(false);
		m_btnFuture.setEnabled(false);
		m_btnOk.setEnabled(true);
		m_btnCancel.setEnabled(true);
		m_btnEdit.setEnabled(false);
		m_sel.setEnabled(false);

		int iNbMods = m_vParam.size();
		Vector nonEditable = new Vector();
		int iNbEnabled = 0;
		// Only enabled tabs are asked to enter edit; any module whose editEntered returns false
		// has its label collected.
		for (int i = 0; i < iNbMods; ++i)
		{
			if (m_tabs.isEnabledAt(i))
			{
				++iNbEnabled;
				ParameterModule m = (ParameterModule) m_vParam.elementAt(i);
				if (!m.editEntered())
				{
					nonEditable.add(m.getLabel());
				}
			}
		}

		debug("Nb non editable = " + nonEditable.size() + " / " + iNbMods);
		// Equality also holds when no tab is enabled (0 == 0): the user is told that nothing is
		// editable and edit mode is left at once. For example, 3 enabled tabs with 1 refusal show
		// that one label, and if the dialog returns false, edit mode is cancelled.
		if (nonEditable.size() == iNbEnabled)
		{
			Object[] objs =
				new Object[] {
					getMessage("msgNoneEditable"),
					getMessage("msgNotEditable")
			};

			PromptDialog dlg = new PromptDialog(getLabel(), objs, 1);
			dlg.show();
			cancelEdit();
		}
		else
			if (!nonEditable.isEmpty())
			{
				JList list = new JList(nonEditable);
				list.setEnabled(false);

				Object[] objs =
					new Object[] {
						getMessage("msgSomeEditable"),
						list,
						getMessage("msgNotEditable")
				};

				PromptDialog dlg =
					new PromptDialog(getLabel(), objs, 2);

				if (!dlg.show())
				{
					cancelEdit();
				}
			}
	}

	/**
	 * Puts the controls back as they were before beginEdit; Edit comes back only through the
	 * access check.
	 */
	private void endEdit()
	{
		debug("endEdit");
		m_btnCurrent.setEnabled(true);
		m_btnFuture.setEnabled(true);
		m_btnOk.setEnabled(false);
		m_btnCancel.setEnabled(false);
		enableEdit();
		m_sel.setEnabled(true);
	}

	/**
	 * Only enabled tabs get editCanceled, which mirrors the tabs that beginEdit asked to enter
	 * edit.
	 */
	private void cancelEdit()
	{
		for (int i = 0; i < m_vParam.size(); ++i)
		{
			if (m_tabs.isEnabledAt(i))
			{
				ParameterModule m = (ParameterModule) m_vParam.elementAt(i);
				m.editCanceled();
			}
		}
		endEdit();
	}

	/**
	 * The query yields one PARAM_ID per matching assignment row for the given device ids. The
	 * first time an id is seen its Counter is created at 1; each later sighting increments it.
	 */
	private void setActiveTabs(Collection deviceIds, String strGroup) throws Exception
	{
		int iNbDevices = deviceIds.size();
		debug("Set active tabs " + iNbDevices + " devices");
		String strQuery =
			m_qBuild.createEquals(
				ParamRepository.Assign.PARAM_ID,
				"PRM_ASSIGN",
				ParamRepository.Assign.DEVICE_ID,
				deviceIds,
				false,
				ParamRepository.Assign.PARAM_ID);

		Hashtable ht = new Hashtable();
		DbCollection c = new DbCollection(getDb(), strQuery);
		c.update();
		for (Iterator it = c.iterator(); it.hasNext();)
		{
			String strId = (String) it.next();
			Counter cnt = (Counter) ht.get(strId);
			if (cnt == null)
			{
				ht.put(strId, new Counter());
			}
			else
			{
				cnt.inc();
			}
		}

		for (int i = 0; i < m_tabs.getTabCount(); ++i)
		{
			String strId = m_tabs.getComponentAt(i).getName();
			Counter cnt = (Counter) ht.get(strId);
			debug(strId + " : " + cnt);

			// A tab is enabled only if its count equals the number of devices. For 3 devices and
			// rows P1, P1, P1, P2, tab P1 (3) is enabled, P2 (1) is disabled, and a tab with no
			// rows (null) is disabled. An empty device collection therefore disables every tab
			// that has no rows.
			m_tabs.setEnabledAt(i, (cnt != null) && (cnt.getVal() == iNbDevices));
		}
		// Test si l'onglet affiché est activé
		int i = m_tabs.getSelectedIndex();
		// A JTabbedPane still shows the selected tab's content after that tab is disabled, so the
		// content is hidden here.
		m_tabs.getSelectedComponent().setVisible(m_tabs.isEnabledAt(i));

		// Every module is told about the selection, including those whose tab was just disabled.
		for (i = 0; i < m_vParam.size(); ++ i)
		{
			ParameterModule m = (ParameterModule) m_vParam.elementAt(i);
			debug(m.toString());
			m.deviceSelected(deviceIds, strGroup);
		}
		enableEdit();
	}

	/**
	 * Starts at 1 because it is only created when an id is first seen.
	 */
	class Counter
	{
		int m_iCnt = 1;
		public void inc()
		{
			++m_iCnt;
		}

		public int getVal()
		{
			return m_iCnt;
		}

		public String toString()
		{
			return Integer.toString(m_iCnt);
		}
	}

	class GroupSelectionHandler implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			Hashtable htSel = new Hashtable();
			try
			{
				// The selector fills htSel and returns a query; a null query leaves the current
				// selection and tabs unchanged.
				String strQuery = m_sel.getSelectedLeafAsDbCollection(htSel);
				if (strQuery != null)
				{
					String strDesc = GroupSelector.getDescriptionForSelection(htSel, 120);
					notifyChange(new DbCollection(getDb(), strQuery), strDesc);
				}
			}
			catch (Exception ex)
			{
				ApplicationContext.handleException(ex, getClass().getName());
			}
		}

		/**
		 * The selection fields are only updated and plugins notified (type 1) if setActiveTabs
		 * completed without throwing.
		 */
		private void notifyChange(Collection deviceIds, String strGroup) throws Exception
		{
			setActiveTabs(deviceIds, strGroup);
			m_selectedDevices = deviceIds;
			m_selectedName = strGroup;
			notifyPlugins(1);
		}
	}

	class EditHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			beginEdit();
		}
	}

	/**
	 * The first pass aborts on the first enabled module that fails editValidated, leaving the user
	 * in edit mode with nothing saved. Otherwise all enabled modules save in one transaction; any
	 * exception rolls it back and reports both errors. editFinished and endEdit then run even when
	 * saving failed.
	 */
	class EditValidHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			int i;
			for (i = 0; i < m_vParam.size(); ++i)
			{
				ParameterModule m = (ParameterModule) m_vParam.elementAt(i);
				if (m_tabs.isEnabledAt(i) && (!m.editValidated()))
				{
					return;
				}
			}

			try
			{
				getDb().initTransaction();
				for (i = 0; i < m_vParam.size(); ++i)
				{
					if (m_tabs.isEnabledAt(i))
					{
						ParameterModule m = (ParameterModule) m_vParam.elementAt(i);
						m.save();
					}
				}
				getDb().commit();
			}
			catch (Exception ex)
			{
				try
				{
					getDb().rollback();
				}
				catch (Exception ex2)
				{
					ApplicationContext.handleException(ex2);
				}
				ApplicationContext.handleException(ex);
			}

			for (i = 0; i < m_vParam.size(); ++i)
			{
				if (m_tabs.isEnabledAt(i))
				{
					ParameterModule m = (ParameterModule) m_vParam.elementAt(i);
					m.editFinished();
				}
			}
			endEdit();
		}
	}

	class EditCancelHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			cancelEdit();
		}
	}

	/**
	 * Pushes the toggle state to every module, enabled or not, then notifies plugins with type 2.
	 */
	class CurrentFutureHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			m_isFuture = m_btnFuture.isSelected();
			for (int i = 0; i < m_vParam.size(); ++i)
			{
				ParameterModule m = (ParameterModule) m_vParam.elementAt(i);
				m.setFuture(m_isFuture);
			}
			m_isFuture = m_btnFuture.isSelected();
			notifyPlugins(2);
		}
	}

	/**
	 * Type 1 is sent on a group selection change and type 2 on a current/future switch.
	 */
	private void notifyPlugins(int iType)
	{
		Collection plugins = getSubModules();
		for (Iterator it = plugins.iterator(); it.hasNext();)
		{
			ParamPlugin plugin = (ParamPlugin) it.next();
			plugin.notifyChange(iType);
		}
	}
}
