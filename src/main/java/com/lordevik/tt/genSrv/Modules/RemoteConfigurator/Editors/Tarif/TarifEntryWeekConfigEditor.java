/*
 * Edits a weekly tariff entry by mapping each day slot of an extended week map to one of the
 * element's day configurations. The slots are edited in a WeekSubConfigEditor. implSetObject loads
 * the config's label, its public and commercial flags and the day configs that can be chosen, then
 * fills the sub-editor. applyChanges writes a type code, a label that carries that code, and the
 * sub-editor's week map back into the config. implInitUI must run first, because it creates the
 * sub-editor that every other method uses.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.WeekSubConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifEntryDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifEntryWeekPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TarifEntryWeekConfigEditor extends ConfigEditor<TarifEntryWeekPreparedConfig> implements ItemListener {
	private boolean m_enabled = true;
	private Map<Integer, SimpleConfig> m_simpleConfigsMap; // id of day config to config
	/**
	 * Day configurations offered to the sub-editor. initConfigs replaces this list on each load,
	 * and implCheckData reports "error.noDay" when it is empty.
	 */
	private List<SimpleConfig> m_configs;
	private WeekSubConfigEditor m_weekSubConfigEditor;
	
	/** 
	 * Transfer data from GUI to configuration and all sub-element configs.
	 */
	public void applyChanges() {
		TarifEntryWeekPreparedConfig config = getObject();
		// type
		int type = 0;
		// The type code is a sum of flags: 8 for the public slot and 16 for the commercial slot.
		// With both selected it is 24, with neither it is 0.
		if (m_weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.PUBLIC)) {
			type += 8;
		}
		if (m_weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.COMMERCIAL)) {
			type += 16;
		}
		
		// label
		config.setLabel("#" + type + "#" + this.getName());
		config.setLabelChanged(isTextModified());
		// type
		config.setType(type);
		
		// weekmap
		ExtendedWeekMap weekMap = m_weekSubConfigEditor.applyChanges();
		config.setWeekMap(weekMap);
	}

	/** 
	 * Check data before applying.<br>
	 * If an error is found, use addError(InputError) for signaling failings.<br>
	 * Note: DO NOT CALL applyChanges() IN THIS METHOD.
	 */
	protected void implCheckData() {
		checkName();
		// The sub-editor is checked only when there are day configs, so an empty list yields the
		// single "no day" error instead.
		boolean validData = !m_configs.isEmpty();
		if (validData) {
			m_weekSubConfigEditor.checkData();
		}
		
		// At least one day is required
		if (!validData) {
			addError(new InputError(getMessage("error.noDay")));
		}
	}

	/** 
	 * Init user interface.
	 */
	protected JComponent implInitUI() {
		JPanel panel = new JPanel();
		JScrollPane scroll = new JScrollPane(panel);

		m_configs = new ArrayList<SimpleConfig>();
		// This editor is passed to the sub-editor, probably as its ItemListener, so that its
		// changes reach itemStateChanged and are reported as input changes.
		m_weekSubConfigEditor = new WeekSubConfigEditor(m_configs, this);

		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(m_weekSubConfigEditor);

		return scroll;
	}
	
	public void itemStateChanged(ItemEvent e) {
		fireInputChanges();
	}
	
	/**
	 * Transfer data from configuration object to GUI.
	 */
	protected void implSetObject(TarifEntryWeekPreparedConfig config) {
		String label = config.getLabel(); 
		setName(label); 
		m_weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.PUBLIC, config.hasPublicDay());
		m_weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.COMMERCIAL, config.hasCommercialDay());

		// This must run before the conversion below, because the conversion looks up day ids in
		// m_simpleConfigsMap, which initConfigs rebuilds.
		initConfigs(config);
		Map<Integer, Integer> idToDayId = config.getWeekMap().getIdsMap();
		// In state 0 the sub-editor is cleared and the converted day assignments are added. In
		// other states they are only selected, and only if the week map holds any ids.
		if (config.getState() == 0) {
			m_weekSubConfigEditor.refresh();
			m_weekSubConfigEditor.addConfig(WeekSubConfigEditor.convertToDayToConfigs(idToDayId, m_simpleConfigsMap));
		}
		else if (idToDayId.size() > 0) {
			m_weekSubConfigEditor.selectConfig(WeekSubConfigEditor.convertToDayToConfigs(idToDayId, m_simpleConfigsMap), config.hasPublicDay(), config.hasCommercialDay());
		}
	}
	
	/**
	 * Set the mode of the editor
	 * @param mask
	 */
	protected void implSetEditorMode(int mask) {
		super.implSetEditorMode(mask);
		// Only mask 1 makes the week editor editable. Every other mask disables it.
		m_enabled = (mask == 1);
		m_weekSubConfigEditor.setEnabled(m_enabled);
	}
	
	private void initConfigs(final TarifEntryWeekPreparedConfig config) {
		// Add available days
		m_configs = new ArrayList<SimpleConfig>();
		m_simpleConfigsMap = new HashMap<Integer, SimpleConfig>();
		List<SimpleConfig> simpleConfigs = ConfigScreen.getSimpleConfigs(config.getElementId(), TarifEntryDayPreparedConfig.class);
		for (SimpleConfig simpleConfig : simpleConfigs) {
			m_simpleConfigsMap.put(simpleConfig.getDbUniqueId(), simpleConfig);
			m_configs.add(simpleConfig);
		}
		// Add used tarif days which may already be hidden
		if (config.getState() == 0) {
			// Checks days 1 to 9 of the week map, so that a hidden day config still in use is
			// offered and stays visible instead of vanishing from the editor.
			for (int i = 0; i < 9; ++i) {
				SimpleConfig simpleConfig = ConfigScreen.getSavedSimpleConfig(config.getWeekMap().get(new AbstractExtendedWeekMap.Day(i + 1)));
				if (simpleConfig != null && simpleConfig.isHidden()) {
					m_simpleConfigsMap.put(simpleConfig.getDbUniqueId(), simpleConfig);
					m_configs.add(simpleConfig);
				}
			}
		}
		updateModels();
	}
	
	private void updateModels() {
		m_weekSubConfigEditor.refresh();
		for (SimpleConfig simpleConfig : m_configs) {
			m_weekSubConfigEditor.addConfig(simpleConfig);
		}
	}
	
}
