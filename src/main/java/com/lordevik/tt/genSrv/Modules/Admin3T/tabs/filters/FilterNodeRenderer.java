/*
 * Renders filter nodes like its parent, but builds on each call a bundle for this class on top of
 * the parent's bundle.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.filters;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.InheritedBaseCheckNodeRenderer;

public class FilterNodeRenderer extends InheritedBaseCheckNodeRenderer {

  protected TranslatableBundle getBundle( ) {
    return new TranslatableBundle ( super.getBundle( ), FilterNodeRenderer.class );
  }

}
