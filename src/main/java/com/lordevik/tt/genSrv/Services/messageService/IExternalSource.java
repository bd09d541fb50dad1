package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.Serializable;

/**
 * One configured inbound source for a transport mode. It picks the codec for messages arriving
 * from outside.
 */
public interface IExternalSource extends Serializable {

	public void init (PropertyReader reader, ITransportMode transportMode) throws Exception;

	/**
	 * accept
	 *
	 * @param message Object
	 * @return String: a codec alias that could understand this message, or null
	 */
	public String accept (Object message);

	/**
	 * Alias chosen by the last accept call, or null.
	 */
	public String getCodecAliasAccepted ();

	public String getSourceName ();
}
