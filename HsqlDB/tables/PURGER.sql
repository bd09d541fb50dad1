-- Purges of the PurgePref module (Modules.PurgePref.PurgerUISet, Services.Purge.PurgeRepository):
-- the UI class of each kind of purge settings (age, period, partitions, records), in the order of SEQ_NO.
CREATE TABLE PURGER_TABLE (
  SEQ_NO INTEGER NOT NULL PRIMARY KEY,
  UICLASS VARCHAR(255)
);

INSERT INTO PURGER_TABLE (SEQ_NO, UICLASS) VALUES (1, 'com.lordevik.tt.genSrv.Modules.PurgePref.AgeComponent');
INSERT INTO PURGER_TABLE (SEQ_NO, UICLASS) VALUES (2, 'com.lordevik.tt.genSrv.Modules.PurgePref.PeriodComponent');
INSERT INTO PURGER_TABLE (SEQ_NO, UICLASS) VALUES (3, 'com.lordevik.tt.genSrv.Modules.PurgePref.PartitionComponent');
INSERT INTO PURGER_TABLE (SEQ_NO, UICLASS) VALUES (4, 'com.lordevik.tt.genSrv.Modules.PurgePref.NonPartitionComponent');
