/*
 * A Swing panel for assigning one configuration to each day of a week and to two extra rows,
 * PUBLIC and COMMERCIAL, with an optional end-day check box on each row. The constructor builds
 * three maps keyed by Day, holding a combo box model, a combo box and a check box for each day,
 * and then lays them out as labelled rows. The PUBLIC and COMMERCIAL rows only count when their
 * option check box is ticked: the private isSelected overloads apply this rule in enabling,
 * validation, loading and export. Callers fill the models with refresh and addConfig, validate
 * with checkData, then read the result with applyChanges and getEndDayWeekMap.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap.Day;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.EndDayWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class WeekSubConfigEditor extends LabeledComponentPanel {

	private static final long serialVersionUID = 6028992036484728740L;

	private static final String IDI18N_WEEK_TITLE = "week.title"; //$NON-NLS-1$
	private static final String IDI18N_DAY_MONDAY = "day.monday"; //$NON-NLS-1$
	private static final String IDI18N_DAY_TUESDAY = "day.tuesday"; //$NON-NLS-1$
	private static final String IDI18N_DAY_WEDNESDAY = "day.wednesday"; //$NON-NLS-1$
	private static final String IDI18N_DAY_THURSDAY = "day.thursday"; //$NON-NLS-1$
	private static final String IDI18N_DAY_FRIDAY = "day.friday"; //$NON-NLS-1$
	private static final String IDI18N_DAY_SATURDAY = "day.saturday"; //$NON-NLS-1$
	private static final String IDI18N_DAY_SUNDAY = "day.sunday"; //$NON-NLS-1$
	private static final String IDI18N_DAY_PUBLIC = "day.public"; //$NON-NLS-1$
	private static final String IDI18N_DAY_COMMERCIAL = "day.commercial"; //$NON-NLS-1$
	private static final String IDI18N_OPTION_PUBLIC = "option.public"; //$NON-NLS-1$
	private static final String IDI18N_OPTION_COMMERCIAL = "option.commercial"; //$NON-NLS-1$
	private static final String IDI18N_OPTION_ENDDAY = "option.endDay"; //$NON-NLS-1$

	private TranslatableBundle m_bundle;
	/**
	 * Kept as the caller's list reference and returned unchanged by getConfigs; each model copies
	 * it only once, in initGui.
	 */
	private List<SimpleConfig> m_configs;
	/**
	 * Shared by every combo box and end-day check box, and also called with a null event when an
	 * option check box is clicked, so it must accept null.
	 */
	private ItemListener m_listener;
	/**
	 * Fixed at construction; it decides whether the end-day check boxes are shown and laid out.
	 */
	private boolean m_endDayDisplayed = false;

	private LabeledComponentPanel m_weekPanel;

	private Map<Day, DefaultComboBoxModel> m_dayToModel;
	private Map<Day, JComboBox> m_dayToComboBox;
	private Map<Day, JCheckBox> m_dayToCheckBox;

	private JCheckBox m_publicCheckBox;
	private JCheckBox m_commercialCheckBox;

	public WeekSubConfigEditor(List<SimpleConfig> configs, ItemListener listener) {
		// Builds the editor with the end-day check boxes hidden.
		this(configs, listener, false);
	}

	public WeekSubConfigEditor(List<SimpleConfig> configs, ItemListener listener, boolean endDayDisplayed) {
		m_bundle = new TranslatableBundle(this);
		m_configs = configs;
		m_listener = listener;
		m_endDayDisplayed = endDayDisplayed;
		// initialize must run last, because initGui reads the bundle, the config list, the
		// listener and the endDayDisplayed flag.
		initialize();
	}

	/**
	 * Converts a map of day id to configuration id into a map of day to configuration.
	 * @param configIdToDayId The map of day ids to configuration ids
	 * @param idToConfigs The map of ids to configurations
	 * @return The map of day to configurations
	 */
	public static Map<Day, SimpleConfig> convertToDayToConfigs(Map<Integer, Integer> configIdToDayId, Map<Integer, SimpleConfig> idToConfigs) {
		// Keys of the first map are used as day ids and its values as configuration ids. For
		// example, {3 -> 42} yields new Day(3) -> idToConfigs.get(42).
		Map<Day, SimpleConfig> dayToConfigs = new HashMap<Day, SimpleConfig>();
		Iterator<Integer> iter = configIdToDayId.keySet().iterator();
		while(iter.hasNext()) {
			Integer dayId = iter.next();
			dayToConfigs.put(new Day(dayId), idToConfigs.get(configIdToDayId.get(dayId)));
		}
		return dayToConfigs;
	}
	
	/**
	 * This only empties every model. Callers refill it with addConfig, so until then checkData
	 * reports every active row as invalid.
	 */
	public void refresh() {
		for(DefaultComboBoxModel model : m_dayToModel.values()) {
			model.removeAllElements();
		}
	}

	/**
	 * Appends the configuration to all nine day models.
	 */
	public void addConfig(SimpleConfig config) {
		for(Day day : m_dayToModel.keySet()) {
			m_dayToModel.get(day).addElement(config);
		}
	}

	/**
	 * Each key must be a day created in initGui, because a day with no model makes get return
	 * null.
	 */
	public void addConfig(Map<Day, SimpleConfig> dayToConfigs) {
		for(Day day : dayToConfigs.keySet()) {
			m_dayToModel.get(day).addElement(dayToConfigs.get(day));
		}
	}

	/**
	 * The PUBLIC and COMMERCIAL rows are set only when the matching flag is true, and the other
	 * days always. The flags come from the caller, not from the option check boxes.
	 */
	public void selectConfig(Map<Day, SimpleConfig> dayToConfigs, boolean publicSelected, boolean commercialSelected) {
		for(Day day : dayToConfigs.keySet()) {
			DefaultComboBoxModel model = m_dayToModel.get(day);
			if(isSelected(model, publicSelected, commercialSelected)) {
				model.setSelectedItem(dayToConfigs.get(day));
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		for(JComboBox comboBox : m_dayToComboBox.values()) {
			// The PUBLIC and COMMERCIAL combos stay disabled while their option is unticked,
			// whatever enabled says.
			comboBox.setEnabled(enabled && isSelected(m_dayToComboBox, comboBox));
		}
		for(JCheckBox checkBox : m_dayToCheckBox.values()) {
			checkBox.setEnabled(enabled && isSelected(m_dayToCheckBox, checkBox));
		}
		m_publicCheckBox.setEnabled(enabled);
		m_commercialCheckBox.setEnabled(enabled);
	}

	/**
	 * Valid when every active combo has a selection; getSelectedIndex is -1 when nothing is
	 * selected.
	 */
	public boolean checkData() {
		boolean validity = true;
		for(JComboBox comboBox : m_dayToComboBox.values()) {
			if(isSelected(m_dayToComboBox, comboBox)) {
				validity &= (comboBox.getSelectedIndex() >= 0);
			}
		}
		return validity;
	}

	/**
	 * Stores the database id of each active row's selection. It expects checkData to have passed,
	 * because a null selection cannot be cast and dereferenced.
	 */
	public ExtendedWeekMap applyChanges() {
		ExtendedWeekMap weekMap = new ExtendedWeekMap(m_publicCheckBox.isSelected(), m_commercialCheckBox.isSelected());
		for(Day day : m_dayToModel.keySet()) {
			DefaultComboBoxModel model = m_dayToModel.get(day);
			if(isSelected(model, m_publicCheckBox.isSelected(), m_commercialCheckBox.isSelected())) {
				weekMap.put(day, ((SimpleConfig) model.getSelectedItem()).getDbUniqueId());
			}
		}
		return weekMap;
	}

	public EndDayWeekMap getEndDayWeekMap() {
		// Rows are filtered the same way as in applyChanges, and the map is built even when the
		// check boxes are hidden.
		EndDayWeekMap weekMap = new EndDayWeekMap(m_publicCheckBox.isSelected(), m_commercialCheckBox.isSelected());
		for(Day day : m_dayToCheckBox.keySet()) {
			JCheckBox checkBox = m_dayToCheckBox.get(day);
			if(isSelected(checkBox, m_publicCheckBox.isSelected(), m_commercialCheckBox.isSelected())) {
				weekMap.put(day, checkBox.isSelected());
			}
		}
		return weekMap;
	}

	/**
	 * Reads the per-day flags from week and skips the PUBLIC and COMMERCIAL rows when the caller's
	 * flags are false.
	 */
	public void setEndDayWeekMap(EndDayWeekMap week, boolean publicSelected, boolean commercialSelected) {
		for(Day day : week.getDayToEndDayIgnored().keySet()) {
			JCheckBox checkBox = m_dayToCheckBox.get(day);
			if(isSelected(checkBox, publicSelected, commercialSelected)) {
				checkBox.setSelected(week.getDayToEndDayIgnored().get(day));
			}
		}
	}

	/**
	 * Only PUBLIC and COMMERCIAL have an option check box, so other days are ignored. A
	 * programmatic setSelected fires no ActionEvent, so the row's enabled state is left unchanged;
	 * call setEnabled afterwards.
	 */
	public void setSelected(Day day, boolean selected) {
		if(day.equals(AbstractExtendedWeekMap.PUBLIC)) {
			m_publicCheckBox.setSelected(selected);
		}
		if(day.equals(AbstractExtendedWeekMap.COMMERCIAL)) {
			m_commercialCheckBox.setSelected(selected);
		}
	}

	public boolean isSelected(Day day) {
		if(day.equals(AbstractExtendedWeekMap.PUBLIC)) {
			return m_publicCheckBox.isSelected();
		}
		if(day.equals(AbstractExtendedWeekMap.COMMERCIAL)) {
			return m_commercialCheckBox.isSelected();
		}
		// Ordinary weekdays are always active.
		return true;
	}

	public void setEndDayIgnored(Day day, boolean ignored) {
		if(m_dayToCheckBox.containsKey(day)) {
			m_dayToCheckBox.get(day).setSelected(ignored);
		}
	}

	public boolean isEndDayIgnored(Day day) {
		if(m_dayToCheckBox.containsKey(day)) {
			return m_dayToCheckBox.get(day).isSelected();
		}
		// An unknown day reports as not ignored.
		return false;
	}
	
	public void setEnabled(Day day, boolean enabled) {
		if(m_dayToComboBox.containsKey(day)) {
			// Enabling an inactive PUBLIC or COMMERCIAL row has no effect while its option is
			// unticked.
			m_dayToComboBox.get(day).setEnabled(enabled && isSelected(day));
		}
		if(m_dayToCheckBox.containsKey(day)) {
			m_dayToCheckBox.get(day).setEnabled(enabled && isSelected(day));
		}
	}
	
	public boolean isEnabled(Day day) {
		if(m_dayToComboBox.containsKey(day)) {
			return m_dayToComboBox.get(day).isEnabled();
		}
		// An unknown day reports as disabled.
		return false;
	}
	
	public List<SimpleConfig> getConfigs() {
		return m_configs;
	}

	public boolean isEndDayDisplayed() {
		return m_endDayDisplayed;
	}
	
	private void initialize() {
		initData();
		initGui();
	}

	/**
	 * Initialize the maps of day to models, combo boxes and check boxes
	 */
	private void initData() {
		// Days are created from ids 1 to 9 and looked up with the AbstractExtendedWeekMap
		// constants, so Day equality must match on the id.
		m_dayToModel = new HashMap<Day, DefaultComboBoxModel>();
		m_dayToComboBox = new HashMap<Day, JComboBox>();
		m_dayToCheckBox = new HashMap<AbstractExtendedWeekMap.Day, JCheckBox>();
	}

	/**
	 * Initialize all graphical objects and listeners. 
	 */
	private void initGui() {
		m_weekPanel = new LabeledComponentPanel(m_bundle, IDI18N_WEEK_TITLE);

		for(int dayId=1 ; dayId<10 ; dayId++) {
			Day day = new Day(dayId);

			// Each day gets its own model, so the rows can hold different selections.
			DefaultComboBoxModel dayModel = new DefaultComboBoxModel(m_configs.toArray());
			JComboBox dayComboBox = new JComboBox(dayModel);
			dayComboBox.addItemListener(m_listener);
			dayComboBox.setPreferredSize(ConfigScreen.getConfigNameSelectorDimension());

			JCheckBox dayCheckBox = new JCheckBox(m_bundle.getMessage(IDI18N_OPTION_ENDDAY), false);
			// Visibility must be set before createDayPanel runs, which decides from it whether to
			// add the check box to the row.
			dayCheckBox.setVisible(m_endDayDisplayed);
			dayCheckBox.addItemListener(m_listener);

			m_dayToModel.put(day, dayModel);
			m_dayToComboBox.put(day, dayComboBox);
			m_dayToCheckBox.put(day, dayCheckBox);
		}

		m_weekPanel.addField(IDI18N_DAY_MONDAY, createDayPanel(AbstractExtendedWeekMap.MONDAY));
		m_weekPanel.addField(IDI18N_DAY_TUESDAY, createDayPanel(AbstractExtendedWeekMap.TUESDAY));
		m_weekPanel.addField(IDI18N_DAY_WEDNESDAY, createDayPanel(AbstractExtendedWeekMap.WEDNESDAY));
		m_weekPanel.addField(IDI18N_DAY_THURSDAY, createDayPanel(AbstractExtendedWeekMap.THURSDAY));
		m_weekPanel.addField(IDI18N_DAY_FRIDAY, createDayPanel(AbstractExtendedWeekMap.FRIDAY));
		m_weekPanel.addField(IDI18N_DAY_SATURDAY, createDayPanel(AbstractExtendedWeekMap.SATURDAY));
		m_weekPanel.addField(IDI18N_DAY_SUNDAY, createDayPanel(AbstractExtendedWeekMap.SUNDAY));

		// The option panel is added after Sunday and before the PUBLIC and COMMERCIAL rows it
		// controls.
		JPanel weekOptionPanel = new JPanel();
		m_publicCheckBox = new JCheckBox(m_bundle.getMessage(IDI18N_OPTION_PUBLIC), false);
		m_commercialCheckBox = new JCheckBox(m_bundle.getMessage(IDI18N_OPTION_COMMERCIAL), false);
		m_publicCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_dayToComboBox.get(AbstractExtendedWeekMap.PUBLIC).setEnabled(m_publicCheckBox.isSelected());
				m_dayToCheckBox.get(AbstractExtendedWeekMap.PUBLIC).setEnabled(m_publicCheckBox.isSelected());
				// Notifies the shared listener with a null event, because enabling a row changes
				// what applyChanges and checkData consider.
				m_listener.itemStateChanged(null);
			}
		});
		m_commercialCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_dayToComboBox.get(AbstractExtendedWeekMap.COMMERCIAL).setEnabled(m_commercialCheckBox.isSelected());
				m_dayToCheckBox.get(AbstractExtendedWeekMap.COMMERCIAL).setEnabled(m_commercialCheckBox.isSelected());
				m_listener.itemStateChanged(null);
			}
		});
		// Both options start unticked, so these two combos start disabled. Their end-day check
		// boxes are not disabled here.
		m_dayToComboBox.get(AbstractExtendedWeekMap.PUBLIC).setEnabled(m_publicCheckBox.isSelected());
		m_dayToComboBox.get(AbstractExtendedWeekMap.COMMERCIAL).setEnabled(m_commercialCheckBox.isSelected());
		weekOptionPanel.add(m_publicCheckBox);
		weekOptionPanel.add(m_commercialCheckBox);
		m_weekPanel.add(weekOptionPanel);
		m_weekPanel.addField(IDI18N_DAY_PUBLIC, createDayPanel(AbstractExtendedWeekMap.PUBLIC));
		m_weekPanel.addField(IDI18N_DAY_COMMERCIAL, createDayPanel(AbstractExtendedWeekMap.COMMERCIAL));

		add(m_weekPanel);
	}

	/**
	 * Objects not in the map, and objects of ordinary weekdays, count as active. It expects both
	 * the PUBLIC and COMMERCIAL keys to be present.
	 */
	private boolean isSelected(Map<Day, ? extends Object> dayToObject, Object object) {
		if(dayToObject.containsValue(object)) {
			if(dayToObject.get(AbstractExtendedWeekMap.PUBLIC).equals(object)) {
				return m_publicCheckBox.isSelected();
			}
			if(dayToObject.get(AbstractExtendedWeekMap.COMMERCIAL).equals(object)) {
				return m_commercialCheckBox.isSelected();
			}
		}
		return true;
	}

	/**
	 * Like the map overload, but it uses the caller's flags instead of the option check boxes.
	 */
	private boolean isSelected(DefaultComboBoxModel model, boolean publicSelected, boolean commercialSelected) {
		if(m_dayToModel.containsValue(model)) {
			if(m_dayToModel.get(AbstractExtendedWeekMap.PUBLIC).equals(model)) {
				return publicSelected;
			}
			if(m_dayToModel.get(AbstractExtendedWeekMap.COMMERCIAL).equals(model)) {
				return commercialSelected;
			}
		}
		return true;
	}

	/**
	 * Check box variant of the same rule, using the caller's flags.
	 */
	private boolean isSelected(JCheckBox checkBox, boolean publicSelected, boolean commercialSelected) {
		if(m_dayToCheckBox.containsValue(checkBox)) {
			if(m_dayToCheckBox.get(AbstractExtendedWeekMap.PUBLIC).equals(checkBox)) {
				return publicSelected;
			}
			if(m_dayToCheckBox.get(AbstractExtendedWeekMap.COMMERCIAL).equals(checkBox)) {
				return commercialSelected;
			}
		}
		return true;
	}

	private JPanel createDayPanel(Day day) {
		JPanel dayPanel = new JPanel();
		dayPanel.setLayout(new BoxLayout(dayPanel, BoxLayout.LINE_AXIS));
		dayPanel.add(m_dayToComboBox.get(day));
		if(m_dayToCheckBox.get(day).isVisible()) {
			// A fixed 20-pixel gap separates the combo box from the end-day check box.
			dayPanel.add(Box.createHorizontalStrut(20));
			dayPanel.add(m_dayToCheckBox.get(day));
		}
		return dayPanel;
	}
}
