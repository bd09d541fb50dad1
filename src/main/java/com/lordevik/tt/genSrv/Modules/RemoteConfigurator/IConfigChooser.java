/*
 * Contract for a config editor: exposes a Swing panel and the resulting config, validates by
 * adding messages to a list, and accepts a param type and element id.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;

import java.util.List;

import javax.swing.JPanel;

public interface IConfigChooser
{
	JPanel getPanel();
	
	ISimpleConfig getConfig();
	
	boolean isValid(List<String> errors);

	void setParamType(ParamType paramType);
	
	void setElementId(Integer elementId);

}
