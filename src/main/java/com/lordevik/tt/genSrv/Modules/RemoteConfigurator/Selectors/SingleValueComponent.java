/*
 * Abstract base for a component that edits one typed single value. Subclasses supply the Swing
 * editor, build the OnTheFlySingleValue and validate the input. getLabel translates the type's
 * value id through the host context.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;

import java.awt.Component;
import java.util.List;

public abstract class SingleValueComponent
{
	protected RemoteConfiguratorHostContext m_host;
	protected SingleValueType	m_type;

	public SingleValueComponent(SingleValueType type, RemoteConfiguratorHostContext host)
	{
		m_type = type;
		m_host = host;
	}

	public String getLabel()
	{
		if (m_host != null)
		{
			return m_host.getTranslatedSingleValue(m_type.getValueId());
		}
		// Without a host no translation is possible, so a placeholder label is returned.
		return "??";
	}
	
	public abstract Component getEditor();
	
	public abstract OnTheFlySingleValue getSingleValue();
	
	public abstract boolean isValid(List<String> errors);
	
}
