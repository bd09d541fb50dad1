package com.lordevik.tt.genSrv.Modules.Admin3T;

import javax.swing.JPopupMenu;

/**
 * Default popup manager. A pattern visitor used to handle popup from Admin tree due to their polymorphism 
 * Popup will be shown if they exist for the node. Other nodes that are not listed in the interface are not allowed
 * to have a popup component.
 */
public abstract class PopupManager {

	/**
	 * Handle UserNode component
	 * @param node UserNode
	 * @return JPopupMenu 
	 */
	public JPopupMenu getPopup(UserNode node) {return null;}

	/**
	 * Handle GroupNode component
	 * @param node GroupNode
	 * @return JPopupMenu 
	 */
	public JPopupMenu getPopup(GroupNode node) {return null;}

	/**
	 * Handle UserBranch component
	 * @param branch UserBranch
	 * @return JPopupMenu 
	 */
	public JPopupMenu getPopup(UserBranch branch) {return null;}

	/**
	 * Handle GroupBranch component
	 * @param branch GroupBranch
	 * @return JPopupMenu 
	 */
	public JPopupMenu getPopup(GroupBranch branch) {return null;}

	/**
	 * Handle FDPNode component
	 * @param node FDPNode
	 * @return JPopupMenu 
	 */
	public JPopupMenu getPopup(FDPNode node) {return null;}

	/**
	 * Handle FDPBranch component
	 * @param branch FDPBranch
	 * @return JPopupMenu 
	 */
	public JPopupMenu getPopup(FDPBranch branch) {return null;}

	/**
	 * Handle ModuleFDPBranch component
	 * @param branch ModuleFDPBranch
	 * @return JPopupMenu 
	 */
	public JPopupMenu getPopup(ModuleFDPBranch branch) {return null;}
}
