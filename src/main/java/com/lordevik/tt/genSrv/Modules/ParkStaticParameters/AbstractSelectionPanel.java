package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.UIUtilities.MetalPanel;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.util.List;

/**
 * Base for selection panels. The constructor sets a BorderLayout.
 */
public abstract class AbstractSelectionPanel extends MetalPanel
{
	public AbstractSelectionPanel()
	{
		super();
		setLayout(new BorderLayout());
	}
	public abstract void initView(AbstractSelectionViewer v, TranslatableBundle messageBundle, ModuleApplet parent);
	public abstract String getLabel();
	public abstract Class getMemberClass();
	public abstract void view(List<Member> selectedListParameters);
	/**
     * Tests whether or not the current user has access to the content
     * of this panel.
     * @param parentModule The calling module.
     */
    public boolean hasUserAccess(ModuleApplet parentModule)
    {
    		// Every user is granted access by default.
    		return true;
    }
}
