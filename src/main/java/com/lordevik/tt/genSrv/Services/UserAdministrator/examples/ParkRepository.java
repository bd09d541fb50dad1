/*
 * Table and column descriptors for the TST_PARK table, where ParkFDPStorer keeps one park id per
 * provider name.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.examples;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

public interface ParkRepository
{
      public static final String NAME = "TST_PARK";
      public static final DbField FDP_NAME = new DbField(NAME,"FDP_NAME");
      public static final DbField PARK_ID = new DbField(NAME,"PARK_ID");
}
