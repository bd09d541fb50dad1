/*
 * Builds a two-level tabbed display of supervision screens. A main tab pane holds one sub pane per
 * group, and each sub pane holds vertically labelled screen tabs, grouped as status (current,
 * historic), alarm (current, historic) and indicator. Screens are looked up in the given map by
 * their class name, and a group with no screen found is left out, so main tab indexes shift with
 * what the map holds. Selection changes on the main pane are re-sent to the single registered
 * listener with this manager as the source, and selectComponent brings a given screen to the front
 * at both levels.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.UIUtilities.CompositeIcon;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NTabbedPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.VTextIcon;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.CurrentAlarmSupervisorScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.HistoricAlarmSupervisorScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorSupervisionScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.CurrentStatusSupervisorScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.HistoricStatusSupervisorScreen;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabDisplayManager implements IDisplayManager {
    /**
     * Image keys passed to the host's getImage for the tab icon and also handed to the screen
     * through setTabbedPane; the indicator tab reuses the current key.
     */
    private static final String IDI18N_TAB_ICON_CURRENT = "image.tab.current";
    private static final String IDI18N_TAB_ICON_HIDTORIC = "image.tab.historic";


    /* Main tab panel */
    private I18NTabbedPane m_mainTabPanel = null;

    /* Status main tab */
    private I18NTabbedPane m_statusSubTabPane;

    /* Indicator main tab */
    private I18NTabbedPane m_indicSubTabPane;

    /* Alarm main tab */
    private I18NTabbedPane m_alarmSubTabPane;

    /**
     * Only one listener is kept: a later addChangeListener replaces the earlier one, and the
     * forwarder in the constructor calls it without a null check, so it must be set before the
     * main tab selection can change.
     */
    private ChangeListener m_listener;



    @Override
    public int getSelectedIndex() {
      // The index is within the main pane, which holds only the non-empty groups in status, alarm,
      // indicator order; with no status screens the alarm group is at 0.
      return m_mainTabPanel.getSelectedIndex();
    }

    /**
     * Constructor
     */
    public TabDisplayManager(Map<String, SupervisionScreen<?>> screens, TranslatableBundle bundle) {
      // The tabs are built before the forwarder is attached, so selection changes caused by adding
      // the first main tab are not forwarded.
      setSupervisorScreens(bundle, screens);
      m_mainTabPanel.addChangeListener(new ChangeListener() {
	@Override
	public void stateChanged(ChangeEvent e) {
	 m_listener.stateChanged(new ChangeEvent(TabDisplayManager.this));
	}
      });
    }

    @Override
	public JComponent getComponent() {
    	return m_mainTabPanel;
    }

    @Override
	public void addChangeListener(ChangeListener l) {
      m_listener = l;
    }

    /**
     * Initialize the Supervisor
     */
    private void setSupervisorScreens(TranslatableBundle bundle, Map<String, SupervisionScreen<?>> screens) {
        // The main pane must exist before any createVerticalTab call, since the historic alarm
        // screen is given it there.
        m_mainTabPanel = new I18NTabbedPane();

        m_statusSubTabPane = new I18NTabbedPane(10);
        createVerticalTab(m_statusSubTabPane
        		        , screens.get(CurrentStatusSupervisorScreen.class.getName())
        		        , IDI18N_TAB_ICON_CURRENT);
        createVerticalTab(m_statusSubTabPane
        		        , screens.get(HistoricStatusSupervisorScreen.class.getName())
        		        , IDI18N_TAB_ICON_HIDTORIC);
        // Status is added first, so when present it takes main index 0; each group's label and
        // icon key is taken from IDI18N_MNU_LABEL by group position.
        addSubTabPaneToMainTabPane(
        		m_statusSubTabPane,
        		bundle,IDI18N_MNU_LABEL[0]);

        m_alarmSubTabPane = new I18NTabbedPane(10);
        createVerticalTab(m_alarmSubTabPane
        		        , screens.get(CurrentAlarmSupervisorScreen.class.getName())
        		        , IDI18N_TAB_ICON_CURRENT);
        createVerticalTab(m_alarmSubTabPane
        		        , screens.get(HistoricAlarmSupervisorScreen.class.getName())
        		        , IDI18N_TAB_ICON_HIDTORIC);
        addSubTabPaneToMainTabPane(
        		m_alarmSubTabPane,
        		bundle,IDI18N_MNU_LABEL[1]);
        
        m_indicSubTabPane = new I18NTabbedPane(10);
        createVerticalTab(m_indicSubTabPane
        		        , screens.get(IndicatorSupervisionScreen.class.getName())
        		        , IDI18N_TAB_ICON_CURRENT);
        addSubTabPaneToMainTabPane(
        		m_indicSubTabPane,
        		bundle,IDI18N_MNU_LABEL[2]);
    }

	/**
	 * Adds the sub tab pane to the main tab pane if it holds at least one tab.
	 */
	private void addSubTabPaneToMainTabPane(JTabbedPane subTabPane, TranslatableBundle bundle, String IDI18N_MNU_LABEL_INDEX) {
		// Empty groups are skipped so no main tab shows a blank sub pane, which also means any sub
		// pane holding a screen is a tab of the main pane.
		if (subTabPane.getTabCount() > 0) {
		    m_mainTabPanel.addTab
		    (bundle.getMessage(IDI18N_MNU_LABEL_INDEX)
		    , bundle.getIcon(IDI18N_MNU_LABEL_INDEX)
		    , subTabPane);
		}
	}

	/**
	 * Adds the screen, if any, as a tab with a vertical label to the sub tab pane.
	 */
	private void createVerticalTab(I18NTabbedPane subTabbedPane, SupervisionScreen<?> screen, String icon) {
		// A screen absent from the map is skipped, leaving its group with fewer tabs.
		if (screen != null) {
		    VTextIcon textIcon = new VTextIcon(
		    		subTabbedPane, screen.getCurrentTableData().getLabel(), 2);
		    // The tab title is null, so the text shows only through this composite icon, which
		    // pairs the host image for the key with the screen's table label drawn vertically.
		    CompositeIcon compIcon = new CompositeIcon(
		    		screen.getHost().getImage(icon), textIcon);
		    //Create a root pane to hold the supervisor screen and its glass pane
		    JRootPane rootPane = new JRootPane();
		    // The root pane, not the screen, becomes the tab component, and selectComponent relies
		    // on finding it as the screen's ancestor.
		    rootPane.setContentPane(screen);
		    rootPane.setGlassPane(new SupervisionScreenGlassPane());
		    subTabbedPane.addTab(null, compIcon, rootPane);
		    // The index is read back after addTab so the screen knows its own tab position, for
		    // example 1 for the historic tab when a current tab was added first.
		    screen.setTabbedPane(subTabbedPane, icon,
					 subTabbedPane.indexOfComponent(rootPane));
		    // Only the historic alarm screen also registers listeners on the main pane.
		    if (screen instanceof HistoricAlarmSupervisorScreen) {
		    	((HistoricAlarmSupervisorScreen)screen).addSpecificChangeListeners(m_mainTabPanel);
		    }
		}
	}

    @Override
	public String getDescription() {
	return "Tab Panel";
    }

	@Override
	public void fireSelected(boolean isSelected) {
	}

	@Override
	public void selectComponent(SupervisionScreen<?> screen ) {
		// Walks up from the screen to the root pane built in createVerticalTab; if there is none,
		// or its parent is not a tabbed pane, nothing is selected.
		JRootPane rootPane = (JRootPane) SwingUtilities.getAncestorOfClass(JRootPane.class, screen);
		if (rootPane != null && rootPane.getParent() instanceof JTabbedPane) {
		    JTabbedPane subTabPane = (JTabbedPane) rootPane.getParent();
		    subTabPane.setSelectedComponent(rootPane);
		    // The sub tab is selected first, then the main tab, so the group comes into view with
		    // the screen already in front.
		    m_mainTabPanel.setSelectedComponent(subTabPane);
		}
	}

}
