/*
 * Edits a weekly user tariff config by assigning user day tariff configs to week days through a
 * WeekSubConfigEditor, which also holds the public and commercial day selections and an end-day
 * week map. implInitUI creates the sub-editor, and the other methods all use it. implSetObject
 * loads the config's flags and end-day map and rebuilds the list of available day configs. It then
 * either adds or selects the week's day mapping, depending on the config state. applyChanges
 * writes the sub-editor's state back into the same object.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.WeekSubConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifUserDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifUserWeekPreparedConfig;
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

public class TarifUserWeekConfigEditor extends ConfigEditor<TarifUserWeekPreparedConfig> implements ItemListener {

    /**
     * False unless the last editor mode mask was exactly 1.
     */
    private boolean m_enabled = true;
    /**
     * Day configs keyed by database unique id, used to turn the week map's ids back into configs;
     * it keeps one entry per id.
     */
    private Map<Integer, SimpleConfig> m_simpleConfigsMap;
    private List<SimpleConfig> m_configs;
    private WeekSubConfigEditor m_weekSubConfigEditor;

    @Override
    public void applyChanges() {
        // The type is a bit mask: 8 when the public day is selected and 16 for the commercial day.
        // With both selected the type is 24, and the label is "#24#" followed by the editor name.
        TarifUserWeekPreparedConfig config = getObject();
        int type = 0;
        if (m_weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.PUBLIC)) {
            type += 8;
        }
        if (m_weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.COMMERCIAL)) {
            type += 16;
        }

        config.setLabel("#" + type + "#" + getName());
        config.setLabelChanged(isTextModified());
        config.setType(type);
        config.setWeekMap(m_weekSubConfigEditor.applyChanges());
        config.setEndDayWeekMap(m_weekSubConfigEditor.getEndDayWeekMap());
    }

    @Override
    protected void implCheckData() {
        checkName();

        // At least one day config must exist; when none does, the sub-editor's own checks are
        // skipped and only the error.noDay error is added.
        boolean validData = !m_configs.isEmpty();

        if (validData) {
            m_weekSubConfigEditor.checkData();
        }

        if (!validData) {
            addError(new InputError(getMessage("error.noDay")));
        }
    }

    @Override
    protected JComponent implInitUI() {
        // the returned component is a scroll pane wrapping a horizontal BoxLayout panel
        JPanel panel = new JPanel();
        JScrollPane scroll = new JScrollPane(panel);
        m_configs = new ArrayList<SimpleConfig>();
        // The sub-editor is given this list; initConfigs later assigns new lists to m_configs and
        // pushes each entry to the sub-editor through updateModels.
        m_weekSubConfigEditor = new WeekSubConfigEditor(m_configs, this, true);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(m_weekSubConfigEditor);
        return scroll;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        fireInputChanges();
    }

    @Override
    protected void implSetObject(TarifUserWeekPreparedConfig config) {
        setName(config.getLabel());
        // The flags and the end-day map are set before the config lists are rebuilt and before
        // days are added or selected.
        m_weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.PUBLIC, config.hasPublicDay());
        m_weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.COMMERCIAL, config.hasCommercialDay());
        m_weekSubConfigEditor.setEndDayWeekMap(config.getEndDayWeekMap(), config.hasPublicDay(), config.hasCommercialDay());
        initConfigs(config);
        Map<Integer, Integer> idToDayId = config.getWeekMap().getIdsMap();
        // With state 0 the sub-editor is cleared and the converted day mapping is added. Otherwise
        // the mapping is selected among the existing configs, and only when the week map holds at
        // least one id.
        if (config.getState() == 0) {
            m_weekSubConfigEditor.refresh();
            m_weekSubConfigEditor.addConfig(WeekSubConfigEditor.convertToDayToConfigs(idToDayId, m_simpleConfigsMap));
        } else if (idToDayId.size() > 0) {
            m_weekSubConfigEditor.selectConfig(WeekSubConfigEditor.convertToDayToConfigs(idToDayId, m_simpleConfigsMap),
                config.hasPublicDay(), config.hasCommercialDay());
        }

    }

    @Override
    protected void implSetEditorMode(int mask) {
        super.implSetEditorMode(mask);
        // Any mask other than exactly 1 disables the sub-editor, including a value that has bit 1
        // plus other bits.
        m_enabled = mask == 1;
        m_weekSubConfigEditor.setEnabled(m_enabled);
    }

    private void initConfigs(TarifUserWeekPreparedConfig config) {
        m_configs = new ArrayList<SimpleConfig>();
        m_simpleConfigsMap = new HashMap<Integer, SimpleConfig>();
        // Day tariff configs that belong to this config's element.
        List<SimpleConfig> simpleConfigs = ConfigScreen.getSimpleConfigs(config.getElementId(), TarifUserDayPreparedConfig.class);

        // fill config list
        for (SimpleConfig simpleConfig : simpleConfigs) {
            m_simpleConfigsMap.put(simpleConfig.getDbUniqueId(), simpleConfig);
            m_configs.add(simpleConfig);
        }

        if (config.getState() == 0) {
            // For state 0, week map slots Day(1) to Day(9) are checked, and the hidden saved
            // configs they reference are added as well; a repeated id overwrites its map entry.
            for (int i = 0; i < 9; i++) {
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
        // Clears the sub-editor, then re-adds every config in m_configs in list order.
        m_weekSubConfigEditor.refresh();
        for (SimpleConfig simpleConfig : m_configs) {
            m_weekSubConfigEditor.addConfig(simpleConfig);
        }
    }
}
