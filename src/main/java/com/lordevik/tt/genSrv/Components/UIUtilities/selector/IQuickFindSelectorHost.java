/*
 * Callback told which tree node a quick-find selector has newly selected.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.selector;

import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

public interface IQuickFindSelectorHost
{
	public void selectionChangedByQuickFindSelector(IExTreeNode newSelection);
}
