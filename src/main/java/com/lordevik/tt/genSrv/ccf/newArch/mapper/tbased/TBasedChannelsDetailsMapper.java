/*
 * Converts a payment's channel list to an array of IDL Channels_Details entries and back, with one
 * entry per channel in each direction. toIdlEntities narrows each channel's numbers to the IDL
 * field widths. toObjects widens them back, stamps every rebuilt channel with the validity flag
 * given at construction, and wraps the list in a single ChannelPayment.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelPayment;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Channels_Details;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Channels_DetailsHelper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.AbstractFinanceMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TBasedChannelsDetailsMapper extends AbstractFinanceMapper {

	/**
	 * Passed unchanged to every Channel built by toObjects; toIdlEntities does not read it.
	 */
	private boolean m_valid = true;
	/**
	 * constructor
	 * 
	 * @param valid the valid
	 */
	public TBasedChannelsDetailsMapper(boolean valid) {
		m_valid = valid;
	}

	@Override
	public String getHelperName() {
		return Channels_DetailsHelper.class.getName();
	}

	@Override
	public Class<? extends PkgObject> getPkgObjectClass() {
		return ChannelPayment.class;
	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		ChannelPayment channelPayment = (ChannelPayment) obj;
		List<Channels_Details> channelDetails = new ArrayList<Channels_Details>();
		for (Channel channel : channelPayment.getChannels()) {
			// Quantity and description are cut to a byte, so only the low 8 bits survive: a
			// quantity of 300 is sent as 44. A description that is not a decimal integer makes
			// Integer.valueOf throw NumberFormatException.
			channelDetails.add(new Channels_Details(channel.getChannelUnitValue().intValue(), (short) channel.getCurrency().getIsoNumber().intValue(), channel.getQtyInserted().byteValue(),
					Integer.valueOf(channel.getChannelDesc()).byteValue()));
		}
		return channelDetails.toArray(new Channels_Details[channelDetails.size()]);
	}

	@SuppressWarnings("boxing")
	@Override
	public Collection<? extends PkgObject> toObjects(Object idlEntities, IDeviceId deviceId) {
		List<Channel> channelsObj = new ArrayList<Channel>();
		Channels_Details[] channels = (Channels_Details[]) idlEntities;
		for (Channels_Details channel : channels) {
			// Quantity and channel number are read as unsigned bytes, so a wire byte of -1 becomes
			// 255. The number is turned back into its decimal string, and the currency is looked
			// up from the numeric Channel_Devise code.
			channelsObj.add(new Channel(TypeConversion.ubyteToShort(channel.Channel_Quantity), channel.Channel_Value, PKFCurrency.getPKFCurrency(Integer.valueOf(channel.Channel_Devise)), null, ""
					+ TypeConversion.ubyteToShort(channel.Channel_Number), m_valid));
		}
		// Even an empty detail array yields one payment, holding no channels.
		return Collections.singleton(new ChannelPayment(channelsObj));
	}

}
