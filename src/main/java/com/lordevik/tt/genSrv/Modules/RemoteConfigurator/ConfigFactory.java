/*
 * Adapts one ParamType to the input-component factory interface. buildInputComponent creates a
 * fresh editor by reflection from the type's config editor class, and getObjectEditionClass
 * reports the config class the type declares.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponentFactory;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;

public class ConfigFactory<T> implements InputComponentFactory<T> {

	private ParamType m_paramType;

	public ConfigFactory(ParamType paramType) {
		m_paramType = paramType;
	}

	@SuppressWarnings("unchecked")
	@Override
	public InputComponent<T> buildInputComponent() {
		try {
			// newInstance needs an accessible no-argument constructor. On InstantiationException
			// or IllegalAccessException, the exception is passed to
			// ApplicationContext.handleException and null is returned.
			return (InputComponent<T>) m_paramType.getConfigEditorClass().newInstance();
		} catch (InstantiationException e) {
			ApplicationContext.handleException(e);
		} catch (IllegalAccessException e) {
			ApplicationContext.handleException(e);
		}

		return null;
	}

	@Override
	public Class<? extends ISimpleConfig> getObjectEditionClass() {
		return m_paramType.getConfigClass();
	}

	public ParamType getParamType() {
		return m_paramType;
	}
}
