-- Tables of the ParkManager module: its site and route tree (PRK_SELECTOR, read by
-- Components.GroupSelector.GroupSelector like ADM_USERGROUPSEX), and the classes of the tabs of its
-- device panel (PRK_CLASSES, ParkMngRepository) and of its site definition panel (PRK_SITE_CLASSES,
-- ParkMngForSiteRepository), each an IParkMng / IParkMngForSite with a no-argument constructor.
CREATE TABLE PRK_SELECTOR (
  THISGROUP INTEGER NOT NULL PRIMARY KEY,
  PARENTGROUP INTEGER,
  LABELGROUP VARCHAR(64),
  TABLEGROUP VARCHAR(255),
  JOIN_1N VARCHAR(255),
  JOIN_NN VARCHAR(255),
  USERDATA VARCHAR(64),
  WHERE_CLAUSE VARCHAR(255),
  ORDER_BY VARCHAR(255)
);
-- the root; the sites by short name (user data "S": a site's panel and menu), each with its devices (user data
-- "T": a device's panel), joined on the site id; the routes by label (user data "G": a route's panel and menu),
-- each with its sites, joined through SITE_GRP_SITE
INSERT INTO PRK_SELECTOR (THISGROUP, PARENTGROUP, LABELGROUP, TABLEGROUP, JOIN_1N, JOIN_NN, USERDATA, WHERE_CLAUSE, ORDER_BY) VALUES (0, 0, '@msgTitle', '-', '-', '-', 'root', NULL, NULL);
INSERT INTO PRK_SELECTOR (THISGROUP, PARENTGROUP, LABELGROUP, TABLEGROUP, JOIN_1N, JOIN_NN, USERDATA, WHERE_CLAUSE, ORDER_BY) VALUES (1, 0, 'Sites', 'SITE.SHORT_LABEL', '-', '-', 'S', NULL, 'SHORT_LABEL');
INSERT INTO PRK_SELECTOR (THISGROUP, PARENTGROUP, LABELGROUP, TABLEGROUP, JOIN_1N, JOIN_NN, USERDATA, WHERE_CLAUSE, ORDER_BY) VALUES (2, 1, '-', 'DEVICE.DEVICEID', 'SITE.SITEID', '-', 'T', NULL, 'DEVICEID');
INSERT INTO PRK_SELECTOR (THISGROUP, PARENTGROUP, LABELGROUP, TABLEGROUP, JOIN_1N, JOIN_NN, USERDATA, WHERE_CLAUSE, ORDER_BY) VALUES (3, 0, 'Routes', 'SITE_GRP.LABEL', '-', '-', 'G', NULL, 'LABEL');
INSERT INTO PRK_SELECTOR (THISGROUP, PARENTGROUP, LABELGROUP, TABLEGROUP, JOIN_1N, JOIN_NN, USERDATA, WHERE_CLAUSE, ORDER_BY) VALUES (4, 3, '-', 'SITE.SHORT_LABEL', 'SITE_GRP.SITEGRPID', 'SITE_GRP_SITE.SITEID', 'S', NULL, 'SHORT_LABEL');

CREATE TABLE PRK_CLASSES (
  CLASSNAME VARCHAR(255) NOT NULL PRIMARY KEY
);
-- the default device tab
INSERT INTO PRK_CLASSES (CLASSNAME) VALUES ('com.lordevik.tt.genSrv.Modules.ParkManager.DefaultParkMng');

CREATE TABLE PRK_SITE_CLASSES (
  CLASSNAME VARCHAR(255) NOT NULL PRIMARY KEY
);

-- Sites (GlobalRepository.SITE; SiteDefinitionPanel): id, short and long labels (at most 10, 20 and 30
-- characters, each unique: a failed creation is explained by a duplicate of one of them), and INTERN,
-- written as 1 or 0 and read as a boolean (an internal site may hold devices).
CREATE TABLE SITE (
  SITEID VARCHAR(10) NOT NULL PRIMARY KEY,
  SHORT_LABEL VARCHAR(20) NOT NULL UNIQUE,
  LONG_LABEL VARCHAR(30) NOT NULL UNIQUE,
  INTERN INTEGER
);

-- Routes (GlobalRepository.SITE_GRP; RoutePanel): id (at most 10 characters) and label (at most 20,
-- by which the selector names, opens and deletes a route).
CREATE TABLE SITE_GRP (
  SITEGRPID VARCHAR(10) NOT NULL PRIMARY KEY,
  LABEL VARCHAR(20) NOT NULL UNIQUE
);

-- Sites of a route (GlobalRepository.SITE_GRP_SITE), rewritten whole when a route is saved.
CREATE TABLE SITE_GRP_SITE (
  SITEGRPID VARCHAR(10) NOT NULL,
  SITEID VARCHAR(10) NOT NULL,
  PRIMARY KEY (SITEGRPID, SITEID)
);

-- Devices and their site (GlobalRepository.DEVICE), moved between sites by SiteDefinitionPanel.
CREATE TABLE DEVICE (
  DEVICEID INTEGER NOT NULL PRIMARY KEY,
  SITEID VARCHAR(10)
);

-- Sites granted to user groups (SkeletonRepository.ADM_USRGRPVSSITE): a new site goes to every group of
-- ADM_USERGROUPLST (HsqlDB/tables/ADM.sql) and a new group gets every site, unless
-- modules.Admin.UsrGroup.AccessDevices.All is false; ParkManager refreshes its selector when it changes.
CREATE TABLE ADM_GROUP_SITE (
  USERGRPID INTEGER NOT NULL,
  SITEID VARCHAR(10) NOT NULL,
  PRIMARY KEY (USERGRPID, SITEID)
);
