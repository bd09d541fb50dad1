package com.lordevik.tt.genSrv.Components.UIUtilities;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

import java.util.EventListener;

/**
 * Told when a tree pane starts showing the tree of another park.
 */
public interface TreeChangeListener extends EventListener {

	/**
	 * @param park the park whose tree is now shown
	 */
	void treeChange(DefaultParkMember park);
}
