package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Services.TreeManager.Member;

import java.awt.Color;

import javax.swing.Icon;

/**
 * Interface managing the display color on the master table
 */
public interface IMemberColor {
	/**
	 * Method used to get the label color for given member
	 * @param nodeInfo member
	 * @return node color
	 */
	public String getRGBColor(Member nodeInfo);
	
	/**
	 * Method used to get the java color for given member
	 * @param nodeInfo member
	 * @return node color
	 */
	public Color getColor(Member nodeInfo);
	
	/**
	 * Method used to get the image
	 * @param nodeIconname
	 * @return Icon 
	 */
	public Icon getImage(String nodeIconname);
}
