package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Services.TreeManager.Member;

/**
 * A UI host context that also gives access to the server member.
 */
public interface IDisplayManagerHost extends IUIHostContext {
	/**
	 * return the server member
	 * @return the server member 
	 */
	public Member getMember();
	
}
