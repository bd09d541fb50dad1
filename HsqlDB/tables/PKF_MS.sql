-- Profiles of the MaintenanceService: the profile of each maintenance card on each device.
CREATE TABLE PKF_MS_PROFILES (
  DEVICE_ID INTEGER,
  CARD_ID INTEGER,
  PROFILE INTEGER,
  TECHNICIAN_NAME VARCHAR(255)
);
