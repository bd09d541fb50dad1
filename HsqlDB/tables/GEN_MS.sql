-- Tables of the contact addresses of the DirectoryAccessor's entities, kept by the MessageService's
-- property storer plug-in (Services.messageService.store.userAdmin.ContactAddressStorer, CARepository):
-- an address per entity (USER_ID_GEN) and name (ADDR_NAME_GEN), its mail address, and the transport
-- modes' address factories. The FilterService switches off, at its start, a job whose contact address
-- has no GEN_MS_EMAIL_ADDR row (MigrationV13g).
CREATE TABLE GEN_MS_GENER_ADDR (
  USER_ID_GEN INTEGER NOT NULL,
  ADDR_NAME_GEN VARCHAR(255) NOT NULL,
  TM_ALIAS VARCHAR(64),
  IS_EXTERNAL INTEGER,
  ROUTE_USED VARCHAR(255),
  LOCALE_LAN VARCHAR(8),
  LOCALE_COUN VARCHAR(8),
  PRIMARY KEY (USER_ID_GEN, ADDR_NAME_GEN)
);

CREATE TABLE GEN_MS_EMAIL_ADDR (
  USER_ID_GEN INTEGER NOT NULL,
  ADDR_NAME_GEN VARCHAR(255) NOT NULL,
  EMAIL_ADDR VARCHAR(255),
  SUBJECT VARCHAR(255),
  SUBJECT_AS_PREFIX INTEGER,
  ACK_RCPT INTEGER,
  PRIMARY KEY (USER_ID_GEN, ADDR_NAME_GEN)
);

CREATE TABLE GEN_MS_MAPPING_FACTORY (
  TM_ALIAS VARCHAR(64) NOT NULL PRIMARY KEY,
  FACTORY_CLASS VARCHAR(255)
);

-- one row: whether the addresses of the serialized property file have been moved to the tables above
CREATE TABLE GEN_MS_MIGRATION (
  FLAG_DONE INTEGER
);
INSERT INTO GEN_MS_MIGRATION (FLAG_DONE) VALUES (0);
