/*
 * Contract for a collect holding channels, each looked up by alphanumeric identifier, group id and
 * unique device id, and added with a currency.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Collection;

public interface ICollectWithChanel
{
	Collection<Channel> getChannels();

	Channel getChannel(String alphanumIdentifier, Integer groupId, Integer uniqueDeviceId);

	void addChannel(String alphanumIdentifier, Integer groupId, Integer uniqueDeviceId, PKFCurrency currency);
}
