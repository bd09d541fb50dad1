-- User group tree of the 2-tier Admin module (Components.GroupSelector.GroupSelector, columns of
-- Skeleton.SkeletonRepository.GROUPSELECTOR): one row per level of the tree, naming its parent level,
-- the table that holds the level's groups and how they join the parent's.
CREATE TABLE ADM_USERGROUPSEX (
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
