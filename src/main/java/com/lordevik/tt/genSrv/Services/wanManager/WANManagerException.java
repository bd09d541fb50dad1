/*
 * Checked exception carrying only a message; its package-private constructor limits creation to
 * this package.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import java.io.Serializable;

public class WANManagerException extends Exception implements Serializable
{
	static final long serialVersionUID = 5266050657779414080L;

	WANManagerException(String msg)
	{
		super(msg);
	}
}
