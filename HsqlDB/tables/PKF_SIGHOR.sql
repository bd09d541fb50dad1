-- Tables of the SighorImporter service (Services.SighorImporter.SighorImporterService): the SIGHOR
-- pay and display machines that it imports, one row per finato with its park, and the ParkTool
-- users, one row per park whose machines the user sees (PASSWORD_HASH: hex SHA-1 of the password).
CREATE TABLE HOROS (
  FINATO VARCHAR(8) NOT NULL PRIMARY KEY,
  PARK INTEGER NOT NULL,
  ARROND INTEGER,
  SECTEUR INTEGER,
  REGIME VARCHAR(16),
  TARIF VARCHAR(16),
  ZONERESID VARCHAR(16),
  ZONEMAINT VARCHAR(16),
  LOGICIEL_CP VARCHAR(16),
  ALIM VARCHAR(16),
  ORDRE INTEGER,
  TRACE INTEGER,
  MODELE VARCHAR(32)
);

CREATE TABLE PKF_SIGHOR_USER (
  LOGIN VARCHAR(64) NOT NULL,
  PASSWORD_HASH VARCHAR(64) NOT NULL,
  PARK INTEGER NOT NULL,
  PRIMARY KEY (LOGIN, PARK)
);
