/*
 * Holds one shared instance that maps each preparable ParamType to its ConfigFactory. The map is
 * built from the list passed to the first getInstance call, and later calls return that same
 * instance and ignore their argument.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigFactoryProvider {

	private Map<ParamType, ConfigFactory> m_preparableFactories;
	private static ConfigFactoryProvider m_configFactoryProvider = null;

	public static ConfigFactoryProvider getInstance(List<ParamType> paramTypes) {
		if (m_configFactoryProvider == null)
			m_configFactoryProvider = new ConfigFactoryProvider(paramTypes);
		return m_configFactoryProvider;
	}

	private ConfigFactoryProvider(List<ParamType> paramTypes) {
		m_preparableFactories = new HashMap<ParamType, ConfigFactory>();

		for (ParamType pType : paramTypes) {
			ConfigFactory factory = new ConfigFactory(pType);
			// A factory is built for every type but kept only when the type is preparable. Equal
			// types map to one key, so the last factory put for that key stays.
			if (pType.isPreparable())
				m_preparableFactories.put(factory.getParamType(), factory);
		}
	}

	public Collection<ConfigFactory> getPreparableFactories() {
		// A view of the HashMap's values, so the iteration order is unspecified.
		return m_preparableFactories.values();
	}
}
