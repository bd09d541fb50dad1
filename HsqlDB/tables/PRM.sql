-- Tables of the Parameters module (Modules.Parameters.ParamRepository): the parameter modules
-- (class and export name of each), and the parameters assigned to each device, editable or not, and
-- modified since their last export.
CREATE TABLE PRM_CLASSES (
  PARAMID INTEGER NOT NULL PRIMARY KEY,
  CLASSNAME VARCHAR(255),
  EXPORTNAME VARCHAR(64)
);

CREATE TABLE PRM_ASSIGN (
  DEVICEID INTEGER NOT NULL,
  PARAMID INTEGER NOT NULL,
  ISEDITABLE INTEGER,
  ISMODIFIED INTEGER,
  PRIMARY KEY (DEVICEID, PARAMID)
);
