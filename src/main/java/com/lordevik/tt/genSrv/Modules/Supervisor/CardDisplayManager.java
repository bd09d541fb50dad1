/*
 * Shows one supervision screen at a time. Each screen sits in its own card, named by the label of
 * its current table data. Selecting a screen flips the card layout to that label, records the
 * screen's class name and notifies the single registered listener. The selected index is not a
 * card position: it comes from a fixed static table keyed by class name. That table maps the
 * status screens to 0, the alarm screens to 1 and the indicator screen to 2.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//--------------------------------------------------------------------------------------------------

public class CardDisplayManager implements IDisplayManager {

	private JPanel m_cardPanel = null;
	private CardLayout m_cardLayout = null;
	/**
	 * Screens in the map's value iteration order, copied once in the constructor.
	 */
	private ArrayList<SupervisionScreen<?>> m_comp = null;
	private ChangeListener m_listener = null;
	/**
	 * Shared by all instances and filled on the first getSelectedIndex call.
	 */
	private static HashMap<String, Integer> g_screenMap = null;
	/**
	 * Fully qualified class name of the last selected screen. getSelectedIndex uses it as its
	 * lookup key.
	 */
	private String m_currentScreen;

	//--------------------------------------------------------------------------------------------------

	public CardDisplayManager(Map<String, SupervisionScreen<?>> screens) {

		m_cardLayout = new CardLayout();
		m_cardPanel = new JPanel(m_cardLayout);
		// Copied before setSupervisorScreens runs, because that method iterates this list rather
		// than its own argument.
		m_comp = new ArrayList(screens.values());
		m_cardPanel.setOpaque(false);
		setSupervisorScreens(screens);

	}

	//--------------------------------------------------------------------------------------------------

	private void setSupervisorScreens(Map<String, SupervisionScreen<?>> screens) {

		JPanel panel;
		for (SupervisionScreen<?> currentScreen : m_comp) {
			// Each screen is wrapped in a BorderLayout panel at the centre, so it fills the whole
			// card.
			panel = new JPanel(new BorderLayout());
			panel.add(currentScreen, BorderLayout.CENTER);
			// The card name is the screen's table-data label. selectComponent shows cards by this
			// same label.
			m_cardPanel.add(panel, currentScreen.getCurrentTableData().getLabel());

		}

	}

	public JComponent getComponent() {
		return m_cardPanel;
	}

	//--------------------------------------------------------------------------------------------------

	public String getDescription() {
		return "Card Panel";
	}

	//--------------------------------------------------------------------------------------------------

	public void selectComponent(SupervisionScreen<?> screen) {
		m_currentScreen = screen.getClass().getName();
		m_cardLayout.show(m_cardPanel, screen.getCurrentTableData().getLabel());
		// Only the one listener stored by addChangeListener is notified. It must be set before the
		// first selection.
		m_listener.stateChanged(new ChangeEvent(this));

	}

	//--------------------------------------------------------------------------------------------------

	public void fireSelected(boolean isSelected) {

	}

	//--------------------------------------------------------------------------------------------------

	public void addChangeListener(ChangeListener l) {
		// Replaces any earlier listener instead of adding to a list.
		this.m_listener = l;

	}

	//--------------------------------------------------------------------------------------------------

	public int getSelectedIndex() {
		// Maps the last selected class name to its group number. For example,
		// HistoricAlarmSupervisorScreen gives 1.
		return getScreenMap().get(m_currentScreen);
	}

	//--------------------------------------------------------------------------------------------------

	private HashMap<String, Integer> getScreenMap() {
		// Built only once. Current and historic screens of the same kind share an index, so both
		// status screens give 0.
		if (g_screenMap == null) {
			g_screenMap = new HashMap<String, Integer>();
			g_screenMap.put("com.lordevik.tt.genSrv.Modules.Supervisor.status.CurrentStatusSupervisorScreen", 0);
			g_screenMap.put("com.lordevik.tt.genSrv.Modules.Supervisor.status.HistoricStatusSupervisorScreen", 0);
			g_screenMap.put("com.lordevik.tt.genSrv.Modules.Supervisor.alarm.CurrentAlarmSupervisorScreen", 1);
			g_screenMap.put("com.lordevik.tt.genSrv.Modules.Supervisor.alarm.HistoricAlarmSupervisorScreen", 1);
			g_screenMap.put("com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorSupervisionScreen", 2);
		}

		return g_screenMap;
	}

	//--------------------------------------------------------------------------------------------------

}
