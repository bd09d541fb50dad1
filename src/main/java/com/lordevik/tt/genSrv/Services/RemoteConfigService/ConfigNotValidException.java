/*
 * A checked SQLException subtype that carries only a message, so handlers for SQLException also
 * catch it.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import java.sql.SQLException;

public class ConfigNotValidException extends SQLException {

	private static final long serialVersionUID = 1L;

	public ConfigNotValidException(String msg)
	{
		super(msg);
	}
}
