package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

/**
 * adds the inherited row 
 */
public class UserLegendPanel extends GroupLegendPanel {
   /**
    * builds the bundle chained to the parent's bundle
    */
   protected TranslatableBundle buildBundle() {
      // Chaining to the parent bundle means keys missing here fall back to the group legend texts.
      return new TranslatableBundle(super.buildBundle(), UserLegendPanel.class);
   }

   /**
    * responds true if modules displayed in this tab can
    *  inherit their permissions from external sources
    */
   protected boolean useInherited() {
      // Returning true is what adds the inherited row to this legend.
      return true;
   }
}
