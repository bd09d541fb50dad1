package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

/**
 * Constants
 */
public interface FooterScrollPaneConstants
{
  // client property key for the column footer
  static final String COLUMN_FOOTER = "COLUMN_FOOTER";
}
