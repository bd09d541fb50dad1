package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.filter.StatusTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.ui.AbstractFdpFactory;

/**
 * Factory that will create {@link StatusTypeFDP} objects Editors into
 * the User Interface.
 * <br>
 * <br>
 * 
 * 
 */
public class StatusTypeFDPFactory extends AbstractFdpFactory
{
		

	private static final long serialVersionUID = 5199906082408913985L;

	/**
	 * StatusTypeFDPFactory constructor. <br>
	 * 
	 */
	public StatusTypeFDPFactory()
	{
		super();
	}


	@Override
	public Class<StatusTypeFDP> getObjectEditionClass() {
		return StatusTypeFDP.class;
	}

	@Override
	public InputComponent<StatusTypeFDP> buildInputComponent() {
		// A new component is built on each call; the status type tree it uses is fetched only once
		// and shared.
		return new StatusTypeFDPComponent();
	}

}
