/*
 * Plugs the park filter editor into the filter UI: it names ParkFdp as the edited class and builds
 * a new ParkFdpComponent on each call. Event reports describe a filter only by its display name.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.filter.ParkFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

/**
 * Factory that will create {@link ParkFdp} objects into the User
 * Interface.
 * <br>
 * <br>
 * 
 *
 */
public class ParkFdpFactory extends AbstractFdpFactoryForEventReport
{
	private static final long serialVersionUID = 642373958628652227L;
	
	public ParkFdpFactory() {
		super();
	}

	@Override
	public InputComponent<ParkFdp> buildInputComponent()
	{
		// Each call builds a fresh component, which reads the park tree from a new provider.
		return new ParkFdpComponent();
	}

	@Override
	public Class<ParkFdp> getObjectEditionClass()
	{
		return ParkFdp.class;
	}

	@Override
	protected String getShortDescriptionForEventReport(IFdp fdp)
	{
		return fdp.getDisplayName();
	}	
}
