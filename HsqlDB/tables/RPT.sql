-- Tables of the Report module (Modules.Report.ReportRepository): the report groups, and the reports
-- with their group (in the column order of CreateDialog's insert: id, group, name, description).
CREATE TABLE RPT_GROUPLST (
  REPORTGROUPLSTID INTEGER NOT NULL PRIMARY KEY,
  REPORTGROUPLSTNAME VARCHAR(64),
  DESCRIPTION VARCHAR(255)
);

CREATE TABLE RPT (
  REPORTID INTEGER NOT NULL PRIMARY KEY,
  REPORTGROUPLSTID INTEGER,
  REPORTNAME VARCHAR(64),
  DESCRIPTION VARCHAR(255)
);
