/*
 * Collects SingleValueEditor panels and merges their results into one OnTheFlyConfig. The config
 * starts from the parameter type's empty config for this element. Editors added through addEditor
 * are shown in this panel and also queried by getConfig and isValid.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class GenericOnTheFlyConfigEditor extends AbstractOnTheFlyEditor {

	private static final long serialVersionUID = 562238995911247260L;
	private List<SingleValueEditor> m_editors = new ArrayList<SingleValueEditor>();

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public void init(RemoteConfiguratorHostContext host, Integer elementId) {
		super.init(host, elementId);
	}

	@Override
	public ISimpleConfig getConfig() {
		// The cast requires the parameter type's empty config to be an OnTheFlyConfig. Values are
		// added in the order the editors were registered.
		OnTheFlyConfig config = (OnTheFlyConfig) getParamType().getEmptyConfig(getElementId());
		for (SingleValueEditor editor : m_editors){
			config.addSingleValue(editor.getSingleValue());
		}
		return config;
	}
	
	/**
	 * Adding a panel both shows it and registers it, so that its value and validation take part in
	 * getConfig and isValid.
	 */
	public void addEditor(SingleValueEditor panel){
		super.add(panel);
		m_editors.add(panel);
	}

	@Override
	public boolean isValid(List<String> errors) {
		boolean result = true;
		for (SingleValueEditor editor : m_editors){
			// The editor is called before the && so that every editor runs and adds its errors,
			// even after an earlier one has failed.
			result = editor.isValid(errors) && result;
		}
		return result;
	}

}
