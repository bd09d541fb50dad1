/*
 * Base panel with a border layout for showing a list of selected Members in a table. Subclasses
 * supply the view setup, label, icon, member class, display, saving the user profile and the
 * panel's menu.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.UIUtilities.MetalPanel;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.Icon;

public abstract class AbstractTablePanel extends MetalPanel
{
	public AbstractTablePanel()
	{
		super();
		setLayout(new BorderLayout());
	}
	public abstract void initView(AbstractGraphicViewer graphicViewer, TranslatableBundle messageBundle, ModuleApplet parent);
	public abstract String getLabel();
	public abstract Icon getIcon();
	public abstract Class getMemberClass();
	public abstract void view(List<Member> selectedListPks);
	public abstract void saveUserProfil();
	public abstract MenuContainer getMenu();
	/**
     * Tests whether or not the current user has access to the content
     * of this panel.
     * @param parentModule The calling module.
     */
    public boolean hasUserAccess(ModuleApplet parentModule)
    {
    		// The default grants access to every user. Subclasses override this to restrict the
    		// panel.
    		return true;
    }
}
