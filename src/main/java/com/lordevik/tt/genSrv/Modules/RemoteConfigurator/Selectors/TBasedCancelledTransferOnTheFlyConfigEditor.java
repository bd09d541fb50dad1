/*
 * Presents a yes/no radio choice and encodes it as a string single value under the
 * cancelled-transactions value id. init reads the localized "no" text and builds a button group
 * with "no" preselected. getConfig maps the selected button's text back to "0" for no and "1" for
 * anything else. It writes that digit twice, as "x:x", into an OnTheFlyConfig with the current
 * param type and element. init must run first, because getConfig reads m_transfer and m_compareNo.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.StringSingleValueType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class TBasedCancelledTransferOnTheFlyConfigEditor extends AbstractOnTheFlyEditor
{
	private static final long serialVersionUID = 1L;

	private static final String I18N_TRANSFER = "transfer";
	private static final String I18N_YES = "yes";
	private static final String I18N_NO = "no";

	private ButtonGroupPanel m_transfer;
	private String m_compareNo;

	public void init(RemoteConfiguratorHostContext host, Integer elementId)
	{
		super.init(host, elementId);

		// This text is kept so that getConfig can recognise the no button by comparing button text
		// rather than holding a reference to the button.
		m_compareNo = getMessageBundle().getMessage(I18N_NO);

		FieldComponentPanel panel = new FieldComponentPanel(getMessageBundle());
		m_transfer = getButtonGroup(getMessageBundle().getMessage(I18N_YES), m_compareNo);
		panel.addField(I18N_TRANSFER, m_transfer);
		add(panel);
	}

	public ISimpleConfig getConfig()
	{
		OnTheFlySingleValue tbCancelledValues = new OnTheFlySingleValue();
		StringSingleValueType valueType = new StringSingleValueType();
		valueType.setValueId(MiscConfigObject.TB_CANCELLED_TRANSACTIONS);
		tbCancelledValues.setType(valueType);
		StringBuffer buf = new StringBuffer(3);
		String str;
		// While the group is disabled the selection is ignored and "0" is sent. Otherwise the
		// first selected button decides the digit.
		if (m_transfer.isEnabled())
			str = m_transfer.getSelected().get(0).getText().equals(
			        m_compareNo) ? "0" : "1";
		else
			str = "0";
		// The same digit goes on both sides of the colon: "1:1" for yes, "0:0" for no or a
		// disabled group.
		buf.append(str);
		buf.append(":");
		buf.append(str);
		tbCancelledValues.setValue(buf.toString());
		OnTheFlyConfig config = new OnTheFlyConfig();
		config.addSingleValue(tbCancelledValues);
		config.setParamType(getParamType());
		config.setElementId(getElementId());
		return config;
	}

	public boolean isValid(List<String> errors)
	{
		// TODO: validate input
		return true;
	}

	private ButtonGroupPanel getButtonGroup(String yes, String no)
	{
		JRadioButton yesButton = new JRadioButton(yes, false);
		// Because no is selected by default, an untouched editor produces "0:0".
		JRadioButton noButton = new JRadioButton(no, true);

		ButtonGroupPanel group = new ButtonGroupPanel();
		group.add(yesButton);
		group.add(noButton);

		return group;
	}

	@Override
	public JPanel getPanel()
	{
		return this;
	}
}
