/*
 * Callback that adds messages to errors and reports whether the given members are valid.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Services.TreeManager.Member;

import java.util.List;

public interface ConfigValidable
{

	boolean isValid(List<String> errors, List<Member> members);

}
