/*
 * A contract for panels that edit one kind of purge descriptor. init must receive the app before
 * use, then setValue and getValue move a descriptor in and out of the fields.
 */
package com.lordevik.tt.genSrv.Modules.PurgePref;

import com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import javax.swing.JPanel;

public abstract class IPurgerComponent extends JPanel {
	/**
	 * initialise component, giving it the app.
	 * 
	 * @param app
	 */
	public abstract void init(ModuleApplet app);

	public abstract void setValue(IPurgeDescriptor ipd);

	public abstract IPurgeDescriptor getValue();
	
	/**
	 * Names the descriptor class this panel produces from getValue and accepts in setValue.
	 */
	public abstract Class yieldsDescriptorType();


	@Override
    public abstract void setEnabled(boolean b);
	
	public abstract void setEditable(boolean enabled);

	
}
