/*
 * Filter factory that declares MemberFDPConfiguration as the type it edits and builds a new
 * MemberFDPConfigurationComponent on every buildInputComponent call, so no editor state is shared
 * between callers.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.filters.ui.AbstractFdpFactory;
import com.lordevik.tt.genSrv.Modules.Admin3T.MemberFDPConfiguration;

public class MemberFDPConfigurationFactory extends AbstractFdpFactory {
	
	@Override
	public Class<MemberFDPConfiguration> getObjectEditionClass(){
		return MemberFDPConfiguration.class;
	}

	@Override
	public InputComponent<MemberFDPConfiguration> buildInputComponent() {
		return new MemberFDPConfigurationComponent();
	}

	private static final long serialVersionUID = 2771751877784565120L;

}
