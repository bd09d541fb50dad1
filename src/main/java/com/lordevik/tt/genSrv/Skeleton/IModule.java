package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.util.Locale;

/**
 * This interface must be implemented by any module.
 * 
 *  
 */
public interface IModule {

	/**
	 * Low 24 bits set: 0xFFFFFF, so every right flag held in bits 0 to 23 is granted.
	 */
	public static final int USR_CAN_DO_ALL = ((1 << 24) - 1);

	/**
	 * Rights are bit flags that can be combined, for example read plus modify is 0x03.
	 */
	public static final int USR_CAN_READ = 0x01;

	public static final int USR_CAN_MODIFY = 0x02;

	/**
	 * Set module id.
	 * 
	 */
	void setId(int id);

	/**
	 * Get module id.
	 *
	 * @return int
	 */
	int getId();
	/**
	 * @return Returns the label in the locale of the application running
	 */
	public String getLabel();

	/**
	 * @return Returns the label in the requested locale
	 */
	public String getLabel(Locale l);

	/**
	 * @return the maximum right to access this module
	 */
	public int getMaximunAccessRight();

	public String getAccessDisplayName(int accessRight);

	public String getAccessDisplayName(int accessRight, Locale l);

	public void setAccessRight(int iLevel);

	boolean checkAccessFor(int right);

	public void addSubModule(SubModule subModule);
	
	public void setParent(ModuleApplet module);

	public String getVersionName();

	public TranslatableBundle getMessageBundle();

	public TranslatableBundle getMessageBundle(Locale l);
}
