/*
 * Lets callers set a message string on an implementor and later clear it.
 */
package com.lordevik.tt.genSrv.pkf;

public interface IUserInfo {

	public void setMessage(String message);
	public void clearMessage();
	
}
