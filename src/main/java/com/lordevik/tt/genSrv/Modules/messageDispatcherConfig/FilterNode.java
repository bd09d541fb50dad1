/*
 * Tree leaf wrapping one FsFilter and labelled with its name; the new flag is fixed at
 * construction, while setFilter can swap the wrapped filter.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Services.filterService.FsFilter;

import javax.swing.tree.DefaultMutableTreeNode;

public class FilterNode extends DefaultMutableTreeNode {

  private FsFilter m_filter;
  private boolean m_isNew;

  public FilterNode(FsFilter filter,
                    boolean isNew) {
    m_filter = filter;
    m_isNew = isNew;
  }

  public void setFilter(FsFilter filter) {
    m_filter = filter;
  }

  public FsFilter getFilter() {
    return m_filter;
  }

  public boolean isNewNode() {
    return m_isNew;
  }

  public String toString() {
    return m_filter.getName();
  }
}
