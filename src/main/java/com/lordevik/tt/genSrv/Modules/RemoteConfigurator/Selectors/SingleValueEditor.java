/*
 * Same contract as SingleValueComponent, except that the editor is itself a FieldComponentPanel.
 * Subclasses add their input fields directly to this panel, usually in their constructor, and then
 * expose the result through getSingleValue and isValid.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;

import java.util.List;

public abstract class SingleValueEditor extends FieldComponentPanel
{
	protected RemoteConfiguratorHostContext m_host;
	protected SingleValueType	m_type;

	protected TranslatableBundle m_translatableBundle;

	public SingleValueEditor(SingleValueType type, RemoteConfiguratorHostContext host)
	{
		m_type = type;
		m_host = host;
	}

	/**
	 * The bundle is created from the SingleValueType class on the first call and reused on later
	 * calls on this instance.
	 */
	public TranslatableBundle getTranslatableBundle()
	{
		if (m_translatableBundle == null)
		{
			m_translatableBundle = new TranslatableBundle(SingleValueType.class);
		}

		return m_translatableBundle;
	}

	/**
	 * Subclass constructors call this while building their fields. It works at that point because
	 * the super constructor has already set m_host and m_type.
	 */
	public String getLabel()
	{
		if (m_host != null)
		{
			return m_host.getTranslatedSingleValue(m_type.getValueId());
		}
		return "??";
	}
	
	public abstract OnTheFlySingleValue getSingleValue();
	
	public abstract boolean isValid(List<String> errors);
	
}
