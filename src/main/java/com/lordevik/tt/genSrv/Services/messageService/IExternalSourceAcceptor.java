package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.Serializable;

/**
 * One rule inside an external source. Returning null lets the next acceptor try.
 */
public interface IExternalSourceAcceptor extends Serializable {

	public void init (PropertyReader reader, ITransportMode transportMode) throws Exception;

	/**
	 * accept
	 *
	 * @param message Object
	 * @return String: a codec alias that could understand this message, or null
	 */
	public String accept (Object message);
}
