/*
 * Table and column names used for database access. Each nested interface holds a table name in
 * NAME and builds its DbField constants from that name, so every column is tied to its table. JOB
 * points to its FDP through fdp_id and keeps the recipient columns. The two association tables
 * pair OR or AND node ids with FDP ids.
 */
package com.lordevik.tt.genSrv.Services.filterService;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * List of constants needed for DB access
 */
public interface FilterServiceRepository
{
  public interface JOB
  {
    String NAME = "JOB";
    DbField OBJ_ID = new DbField(NAME, "OBJID");
    DbField FDPID = new DbField(NAME, "fdp_id");
    DbField RECIPNAME = new DbField(NAME, "RECIPNAME");
    DbField RECIPADDRID = new DbField(NAME, "RECIPADDRID");
  }

  // OR_FDP
  public interface OR_FDP
  {
    String NAME = "OR_FDP";
    DbField OBJ_ID = new DbField(NAME, "OBJID");
  }

  // OR_FDP_ASSOC
  public interface OR_FDP_ASSOC
  {
    String NAME = "OR_FDP_ASSOC";
    DbField OR_ID = new DbField(NAME, "OR_ID");
    DbField FDP_ID = new DbField(NAME, "FDP_ID");
  }

  // AND_FDP
  public interface AND_FDP
  {
    String NAME = "AND_FDP";
    DbField OBJ_ID = new DbField(NAME, "OBJID");
  }

  // AND_FDP_ASSOC
  public interface AND_FDP_ASSOC
  {
    String NAME = "AND_FDP_ASSOC";
    DbField AND_ID = new DbField(NAME, "AND_ID");
    DbField FDP_ID = new DbField(NAME, "FDP_ID");
  }

  // GEN_DA_ENTITY
  public interface GEN_DA_ENTITY
  {
    String NAME = "GEN_DA_ENTITY";
    DbField ENTITY_ID = new DbField(NAME, "ENTITY_ID");
  }
}
