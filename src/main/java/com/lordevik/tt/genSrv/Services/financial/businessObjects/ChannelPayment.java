/*
 * Keeps the channels of one payment and returns them sorted by currency ISO code, then unit value,
 * then description.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelPayment extends PkgObject {

	private static final long serialVersionUID = 4449574148243579202L;

	private List<Channel> m_channels = new ArrayList<Channel>();
	
	/**
	 * Create a payment made of the given channels
	 */
	public ChannelPayment(List<Channel> channels) {
		// The given list itself is kept, so a null list makes getChannels return null.
		m_channels = channels;
    }

	public ChannelPayment()
	{

	}

	public String getDescription() {
		return "A payment using channels, either coins or notes";
	}

	public List<Channel> getChannels() {
		if (m_channels != null && !m_channels.isEmpty()) {
			// Sorts in place, reordering the list that was passed to the constructor.
			Collections.sort(m_channels);
		}
		return m_channels;
	}

}
