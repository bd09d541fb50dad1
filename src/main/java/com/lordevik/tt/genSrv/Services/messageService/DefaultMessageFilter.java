/*
 * Pass-through message filter: accept returns true for every message, and all instances are equal
 * and share one constant hash code, which keeps equals and hashCode consistent.
 */
package com.lordevik.tt.genSrv.Services.messageService;

public class DefaultMessageFilter implements com.lordevik.tt.genSrv.Services.messageService.IMessageFilter{
	static final long serialVersionUID = 7632838474778294457L;
	private static final int HASHCODE = 479856273;
	public DefaultMessageFilter(){};
	public boolean accept( MSMessage msg ){return true ;}
	public boolean equals(Object filter ){return filter instanceof DefaultMessageFilter;}
	/**
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode(){
		return HASHCODE;
	}
}
