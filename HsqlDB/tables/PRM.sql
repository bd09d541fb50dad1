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

-- the parameter modules, one tab each: the coin and note vaults (Modules.Parameters.Example)
INSERT INTO PRM_CLASSES (PARAMID, CLASSNAME, EXPORTNAME) VALUES (1, 'com.lordevik.tt.genSrv.Modules.Parameters.Example.Coins', 'COINS');
INSERT INTO PRM_CLASSES (PARAMID, CLASSNAME, EXPORTNAME) VALUES (2, 'com.lordevik.tt.genSrv.Modules.Parameters.Example.Notes', 'NOTES');

-- their parameters, current (ISFUTURE 0) and future (1) values of each device (Example.CoinsRepository,
-- Example.NotesRepository): warning and full weights of the coin vault, in percent
CREATE TABLE COINPARAMS (
  DEVICEID INTEGER NOT NULL,
  ISFUTURE INTEGER NOT NULL,
  WARNINGWEIGHT INTEGER,
  FULLWEIGHT INTEGER,
  PRIMARY KEY (DEVICEID, ISFUTURE)
);

-- warning and full contents of the note vault, in notes
CREATE TABLE NOTEPARAMS (
  DEVICEID INTEGER NOT NULL,
  ISFUTURE INTEGER NOT NULL,
  WARNINGCONTENTS INTEGER,
  FULLCONTENTS INTEGER,
  PRIMARY KEY (DEVICEID, ISFUTURE)
);

-- a device (DEVICE of PRK.sql) with both parameter modules, editable, and its current values
INSERT INTO DEVICE (DEVICEID, SITEID) VALUES (1, NULL);
INSERT INTO PRM_ASSIGN (DEVICEID, PARAMID, ISEDITABLE, ISMODIFIED) VALUES (1, 1, 1, 0);
INSERT INTO PRM_ASSIGN (DEVICEID, PARAMID, ISEDITABLE, ISMODIFIED) VALUES (1, 2, 1, 0);
INSERT INTO COINPARAMS (DEVICEID, ISFUTURE, WARNINGWEIGHT, FULLWEIGHT) VALUES (1, 0, 80, 100);
INSERT INTO NOTEPARAMS (DEVICEID, ISFUTURE, WARNINGCONTENTS, FULLCONTENTS) VALUES (1, 0, 800, 1000);
