/*
 * A check-tree renderer for a root node that draws a bold label. While nothing under the root is
 * checked, it shows a warning icon and an optional bracketed note. The overridden setIcon records
 * every icon callers set as the normal icon. The private setIconWarning goes straight to the
 * superclass, so the warning icon is never recorded as normal.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Modules.Admin3T.AdminIcons;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;

public class RootRenderer extends CheckRenderer {
  private String _strWarning;
  private Icon _icoWarning;
  private Icon _icoNormal;
  
  public RootRenderer (Icon iconWarning) {
    super ();
    setLabelFont (m_label.getFont().deriveFont( Font.BOLD ));
    setIcon( null );
    _icoWarning = iconWarning;
  }
  
  public RootRenderer () {
    this (AdminIcons.g_iconWarning );
  }

  public void setStrWarning (String str) {
    if (str == null) {
      _strWarning = "";
    }
    else {
      // For example, "missing" becomes " (missing)", which is appended to the label; null clears
      // the suffix.
      _strWarning = " (" + str + ")";
    }
  }

  public void setIconWarning (Icon icon) {
    _icoWarning = icon;
  }
  
  protected String getDisplayText (JTree tree, Object value, boolean isSelected,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {

    String s = super.getDisplayText( tree, value, isSelected, expanded, leaf, row, hasFocus );

    // Without a warning icon, the normal icon is restored and the text stays plain whatever the
    // check state.
    if (_icoWarning == null) {
      setIcon( _icoNormal );
      return s;
    }
    // state 0: nothing checked under the root
    if (((CheckNode) value).getCurrentState() == 0) {
      setIconWarning ();
      if (_strWarning == null) {
        return s;
      }
      else {
        return s + _strWarning;
      }
    }
    else {
      setIcon( _icoNormal );
      return s;
    }
  }
  
  public void setIcon( Icon icon ) {
    super.setIcon( icon );
    _icoNormal = icon;
  }

  private void setIconWarning( ) {
    super.setIcon( _icoWarning );
  }
}
