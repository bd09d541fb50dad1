-- Group tree of the selector of the Parameters module (Modules.Parameters.Parameters), read by Components.GroupSelector
-- (Skeleton.SkeletonRepository.GROUPSELECTOR): one row a group, under its parent group (0 at the root);
-- its label, the table, joins, WHERE clause and order of its items, and its user data.
CREATE TABLE DEVICEGROUPSEX (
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
-- the root, and the devices under it (user data "T": a device, whose parameters the tabs show)
INSERT INTO DEVICEGROUPSEX (THISGROUP, PARENTGROUP, LABELGROUP, TABLEGROUP, JOIN_1N, JOIN_NN, USERDATA, WHERE_CLAUSE, ORDER_BY) VALUES (0, 0, 'Devices', '-', '-', '-', 'root', NULL, NULL);
INSERT INTO DEVICEGROUPSEX (THISGROUP, PARENTGROUP, LABELGROUP, TABLEGROUP, JOIN_1N, JOIN_NN, USERDATA, WHERE_CLAUSE, ORDER_BY) VALUES (1, 0, '-', 'DEVICE.DEVICEID', '-', '-', 'T', NULL, 'DEVICEID');
