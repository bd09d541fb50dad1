-- Table of the SighorImporter service (Services.SighorImporter.SighorImporterService): the SIGHOR
-- pay and display machines that it imports, one row per finato with its park code. Its users and
-- their parks are those of the UserAdministrator (ADM tables, park filters of the users).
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
