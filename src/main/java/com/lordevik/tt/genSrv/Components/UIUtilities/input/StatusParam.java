/*
 * Holds translation keys for a status label and icon and resolves them through a
 * TranslatableBundle on every getter call. A key changed through a setter therefore takes effect
 * at the next lookup. The bundle is created for the runtime class of this object.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.input;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import javax.swing.Icon;

public class StatusParam {

	private String 					m_i18nLabel;
	private String 					m_i18nIcon;
	private TranslatableBundle 		m_translatableBundle;
	
	
	public StatusParam(String i18nLabel, String i18nIcon) {
		m_i18nLabel = i18nLabel;
		m_i18nIcon = i18nIcon;
		m_translatableBundle = new TranslatableBundle(this.getClass());
	}

	public Icon getIcon() {
		return m_translatableBundle.getImage(m_i18nIcon);
	}

	public void setI18nIcon(String icon) {
		m_i18nIcon = icon;
	}

	public String getLabel() {
		return m_translatableBundle.getMessage(m_i18nLabel);
	}

	public void setI18nLabel(String label) {
		m_i18nLabel = label;
	}
}
