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

CREATE TABLE PRK_CLASSES (
  CLASSNAME VARCHAR(255) NOT NULL PRIMARY KEY
);
-- the default device tab
INSERT INTO PRK_CLASSES (CLASSNAME) VALUES ('com.lordevik.tt.genSrv.Modules.ParkManager.DefaultParkMng');

CREATE TABLE PRK_SITE_CLASSES (
  CLASSNAME VARCHAR(255) NOT NULL PRIMARY KEY
);
