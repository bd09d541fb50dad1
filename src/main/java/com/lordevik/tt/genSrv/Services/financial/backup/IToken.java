/*
 * A name-value pair handed one at a time to backup processors.
 */
package com.lordevik.tt.genSrv.Services.financial.backup;

public interface IToken
{
	public String getTokenName ();
	public Object getTokenValue ();
}
