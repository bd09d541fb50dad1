/*
 * Attribute panel that displays a tree Member. view(IAttributes) does nothing here, so content
 * reaches it through view(Member, boolean).
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;

public abstract class AbstractMemberPanel extends AbstractAttributePanel
{
	public abstract void view(Member mb, boolean bselected);

	public void view(IAttributes param){}
}
