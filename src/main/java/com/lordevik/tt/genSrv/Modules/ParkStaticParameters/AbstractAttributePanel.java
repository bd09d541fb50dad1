/*
 * Base panel for editing one kind of attribute object. Subclasses supply the view setup, the
 * display of an IAttributes value, input checking, applying changes under an id, and cancelling.
 * The base class keeps a modified flag that subclasses set.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.UIUtilities.MetalPanel;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import javax.swing.Icon;

public abstract class AbstractAttributePanel extends MetalPanel
{
	/**
	 * Changed only through setHasBeenModified, which subclasses call.
	 */
	private boolean m_hasBeenModified=false;
	public abstract void initView(AbstractAttributesViewer v, TranslatableBundle messageBundle, PkfModuleApplet parent);
	public abstract String getLabel();
	public abstract Class<? extends IAttributes> getAttributeClass();
	public abstract IAttributes getAttribute();
	public abstract void view(IAttributes param);
	public abstract boolean checkInputChanges();
	public abstract boolean applyChanges(String strid);
	public abstract void cancelChanges();
	public abstract Icon getIcon();
	public boolean hasBeenModified(){return m_hasBeenModified;}
	/**
	 * 
	 *@param bHas  the  m_hasBeenModified to set
	 */
	protected void setHasBeenModified(boolean bHas)
	{
		 m_hasBeenModified=bHas;
	}
	/**
     * Tests whether or not the current user has access to the content
     * of this panel.
     * @param parentModule The calling module.
     */

    public boolean hasUserAccess(ModuleApplet parentModule)
    {
    		// The default grants access to every user. Subclasses override this to restrict a
    		// panel.
    		return true;
    }

}
