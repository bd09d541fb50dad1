/*
 * Static helper that assigns a park member's id through its setter.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

public class AccessorSetId
{
	static public void setId(DefaultParkMember m, String id)
	{
		m.setId(id);
	}
}
