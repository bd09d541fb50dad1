-- Group tree of the selector of the Report module (Modules.Report.Report), read by Components.GroupSelector
-- (Skeleton.SkeletonRepository.GROUPSELECTOR): one row a group, under its parent group (0 at the root);
-- its label, the table, joins, WHERE clause and order of its items, and its user data.
CREATE TABLE RPT_GROUPSEX (
  THISGROUP INTEGER NOT NULL PRIMARY KEY,
  PARENTGROUP INTEGER,
  LABELGROUP VARCHAR(64),
  TABLEGROUP VARCHAR(64),
  JOIN_1N VARCHAR(255),
  JOIN_NN VARCHAR(255),
  USERDATA VARCHAR(255),
  WHERE_CLAUSE VARCHAR(255),
  ORDER_BY VARCHAR(64)
);
-- the root (user data "root": the grid of all groups), the report groups under it (user data "G") and each
-- group's reports (user data "R"), joined on the group id
INSERT INTO RPT_GROUPSEX (THISGROUP, PARENTGROUP, LABELGROUP, TABLEGROUP, JOIN_1N, JOIN_NN, USERDATA, WHERE_CLAUSE, ORDER_BY) VALUES (0, 0, 'Reports', '-', '-', '-', 'root', NULL, NULL);
INSERT INTO RPT_GROUPSEX (THISGROUP, PARENTGROUP, LABELGROUP, TABLEGROUP, JOIN_1N, JOIN_NN, USERDATA, WHERE_CLAUSE, ORDER_BY) VALUES (1, 0, '-', 'RPT_GROUPLST.REPORTGROUPLSTNAME', '-', '-', 'G', NULL, 'REPORTGROUPLSTNAME');
INSERT INTO RPT_GROUPSEX (THISGROUP, PARENTGROUP, LABELGROUP, TABLEGROUP, JOIN_1N, JOIN_NN, USERDATA, WHERE_CLAUSE, ORDER_BY) VALUES (2, 1, '-', 'RPT.REPORTNAME', 'RPT_GROUPLST.REPORTGROUPLSTID', '-', 'R', NULL, 'REPORTNAME');
