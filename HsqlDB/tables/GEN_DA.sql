-- Table of the DirectoryAccessor's database plug-in (Services.directoryAccessor.database.DatabaseDARepository):
-- the entities (contacts of the message dispatcher), with the user group that created them; their
-- properties are kept by the plug-in's property storer.
CREATE TABLE GEN_DA_ENTITY (
  ENTITY_ID INTEGER NOT NULL PRIMARY KEY,
  ENTITY_NAME VARCHAR(255) NOT NULL,
  CREATOR_ID INTEGER
);
