/*
 * Filter factory for event reports that declares MemberFDP as its edited type and creates a new
 * MemberFDPComponent for each request.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

public class MemberFDPFactory extends AbstractFdpFactoryForEventReport {

	public Class<MemberFDP> getObjectEditionClass(){
		return MemberFDP.class;
	}
	
	@Override
	public InputComponent<MemberFDP> buildInputComponent() {		
		return new MemberFDPComponent();
		
	}
	
	@Override
	protected String getShortDescriptionForEventReport(IFdp fdp){
		return fdp.getDisplayName();
	}
	
	private static final long serialVersionUID = -6219056306622970183L;

}
