-- Tables of the RemoteConfigService (Services.RemoteConfigService.RemoteConfigRepository) that it reads at
-- start: the classes of the parameter types and of their single values, the configuration statuses (with
-- their colours) and the log of the statuses of the devices' configurations; and those of its cleanup and
-- configuration load at start (ConfigsProvider, again each day at removeOldConfigStart) and of its daily
-- application date check (ConfigStatusProvider): the configurations, their parks, their on-the-fly values,
-- the configuration subsets, the current statuses of the devices' configurations and their retries.
CREATE TABLE PKF_RCS_PARAM_TYPES_CLASSES (
  PARAM_TYPE_ID INTEGER NOT NULL PRIMARY KEY,
  PARAM_TYPE_CLASS_NAME VARCHAR(255)
);

CREATE TABLE PKF_RCS_SINGLE_VALUE_CLASSES (
  VALUE_TYPE_ID INTEGER NOT NULL PRIMARY KEY,
  VALUE_CLASS_NAME VARCHAR(255)
);

CREATE TABLE PKF_RCS_SINGLE_VALUE_TYPES (
  VALUE_ID INTEGER NOT NULL PRIMARY KEY,
  PARAM_TYPE_ID INTEGER,
  VALUE_TYPE_ID INTEGER,
  APDU_CODE VARCHAR(255),
  APDU_SIZE INTEGER,
  APDU_RW_METHOD VARCHAR(255)
);

CREATE TABLE PKF_RCS_CONFIG_STATUS_LOG (
  CONFIG_STATUS_ID INTEGER NOT NULL PRIMARY KEY,
  DEVICE_ID INTEGER,
  PARAM_TYPE_ID INTEGER,
  CONFIG_SUBSET_ID INTEGER,
  DATE_STATUS_MODIFIED TIMESTAMP,
  DOWNLOAD_STATUS_ID INTEGER,
  VERIFICATION_STATUS_ID INTEGER,
  DOWNLOADED_CONFIG_ID INTEGER,
  RECEIVED_CONFIG_ID INTEGER,
  DATE_CONFIG_DOWNLOADED TIMESTAMP
);

CREATE TABLE PKF_RCS_STATUS (
  STATUS_ID INTEGER NOT NULL PRIMARY KEY,
  STATUS_COLOR VARCHAR(32),
  SEVERITY INTEGER
);

CREATE TABLE PKF_RCS_CONFIGS (
  CONFIG_ID INTEGER NOT NULL PRIMARY KEY,
  CONFIG_NAME VARCHAR(255),
  PARAM_TYPE_ID INTEGER,
  IS_HIDDEN INTEGER,
  IS_LOCKED INTEGER
);

CREATE TABLE PKF_RCS_CONFIG_ELEMENT_ASSOC (
  ELEMENT_ID INTEGER,
  CONFIG_ID INTEGER
);

-- VALUE: the value in text (SingleValueTypeFormator)
CREATE TABLE PKF_RCS_ONTHEFLY_CONFIG (
  CONFIG_ID INTEGER,
  VALUE_ID INTEGER,
  VALUE VARCHAR(255)
);

CREATE TABLE PKF_RCS_CONFIG_SUBSETS (
  CONFIG_SUBSET_ID INTEGER NOT NULL PRIMARY KEY,
  DATE_CONFIG_QUEUED TIMESTAMP,
  DATE_CONFIG_SAVED TIMESTAMP,
  DATE_CONFIG_APPLIED TIMESTAMP,
  OPERATOR VARCHAR(255),
  DATE_TZ_SERVER_APPLIED TIMESTAMP
);

-- RECEIVED_CONFIG_ID: 0 for no configuration (a status is written without its null values, and read back
-- with 0 as none)
CREATE TABLE PKF_RCS_CONFIG_STATUS_CURRENT (
  DEVICE_ID INTEGER,
  PARAM_TYPE_ID INTEGER,
  CONFIG_SUBSET_ID INTEGER,
  DATE_STATUS_MODIFIED TIMESTAMP,
  DOWNLOAD_STATUS_ID INTEGER,
  VERIFICATION_STATUS_ID INTEGER,
  DOWNLOADED_CONFIG_ID INTEGER,
  RECEIVED_CONFIG_ID INTEGER DEFAULT 0,
  DATE_CONFIG_DOWNLOADED TIMESTAMP,
  HASH INTEGER
);

CREATE TABLE PKF_RCS_CONFIG_RETRY (
  ELEMENT_ID INTEGER,
  CONFIG_ID INTEGER,
  DATE_CONFIG_APPLIED TIMESTAMP,
  NB_RETRY INTEGER
);


-- Parameter types of the prepared configurations (their PARAM_TYPE_ID) and their classes; the parameter
-- types themselves (parent node, configuration editor) are in the service's parameterFile, data/rcsParams.ini.
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (1, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.WelcomeMessagePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (4, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.OutOfOrderMessagePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (15, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TelephoneNumbersPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (16, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.SaoTransferPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (18, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (33, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.RefillAmountsPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (48, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (50, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenLanguePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (51, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenElementPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (52, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (56, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.StandardPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (57, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.CardPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (58, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.ReceiptCardPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (60, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.RTPDepositPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (61, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.RTPPaymentPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (64, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.SalesAfterServicePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (68, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TimeZoneConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (70, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.tariffPpml.TariffPPMLPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (72, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.ModemConfPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (85, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.AudioFilePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (88, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalWakeupScreenPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (89, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalTariffScreenPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (90, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalStandbyScreenPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (95, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.whiteList.WhiteListPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (96, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalHSScreenPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (114, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Debit1AmountsPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (115, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Debit2AmountsPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (116, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalRecapTicketScreenPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (117, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalInfoTransScreenPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (121, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.GenericConfFilePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (130, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.RefillAmounts10PreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (135, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.SalesAfterService10PreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (603, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.GenConfFilePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (609, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.TicketReceiptPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (613, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.KeypadDefinitionFilePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (614, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.SecondKeypadDefinitionFilePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (617, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalWakeUpSecondScreenPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (656, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.Standard10usersPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (657, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.Card10usersPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (659, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.TicketReceipt10usersPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (660, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Debit1_10userAmountsPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (661, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Debit2_10userAmountsPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (689, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalTariffScreen10usersPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (700, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge.Co2SurchargePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (701, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge.DieselSurchargePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (702, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge.EuroSurchargePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (720, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.ClosestTerminalPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (721, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.Standard30usersPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (722, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.TicketReceipt30usersPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (723, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.Card30usersPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (724, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalTariffScreen30usersPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (725, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalWakeUpThirdScreenPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (726, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalWakeUpFourthScreenPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (727, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalWakeUpFifthScreenPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (728, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalWakeUpSixthScreenPreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (730, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.ThirdKeypadDefinitionFilePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (731, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FourthKeypadDefinitionFilePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (732, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FifthKeypadDefinitionFilePreparedConfig');
INSERT INTO PKF_RCS_PARAM_TYPES_CLASSES VALUES (733, 'com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.SixthKeypadDefinitionFilePreparedConfig');

-- Names of the parameter types and of the configuration statuses (DownloadStatus 1-6 and 12-16,
-- VerificationStatus 7-11), per language of ADM_INTERNATIONAL.
CREATE TABLE PKF_RCS_I18N_PARAM_TYPES (
  INTERNATIONAL_ID INTEGER NOT NULL,
  PARAM_TYPE_ID INTEGER NOT NULL,
  PARAM_TYPE_DESC VARCHAR(255)
);

CREATE TABLE PKF_RCS_I18N_STATUS (
  INTERNATIONAL_ID INTEGER NOT NULL,
  STATUS_ID INTEGER NOT NULL,
  STATUS_CODE VARCHAR(64),
  STATUS_DESC VARCHAR(255)
);

INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 1, 'Welcome message');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 4, 'Out of order message');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 15, 'Telephone numbers');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 16, 'Sao transfer');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 18, 'Tarif');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 33, 'Refill amounts');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 48, 'Tarif uk');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 50, 'Screen langue');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 51, 'Screen element');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 52, 'Screen');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 56, 'Standard');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 57, 'Card');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 58, 'Receipt card');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 60, 'Rtpdeposit');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 61, 'Rtppayment');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 64, 'Sales after service');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 68, 'Time zone');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 70, 'Tariff ppml');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 72, 'Modem conf');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 85, 'Audio file');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 88, 'Tpal wakeup screen');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 89, 'Tpal tariff screen');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 90, 'Tpal standby screen');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 95, 'White list');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 96, 'Tpal hsscreen');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 114, 'Debit1 amounts');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 115, 'Debit2 amounts');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 116, 'Tpal recap ticket screen');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 117, 'Tpal info trans screen');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 121, 'Generic conf file');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 130, 'Refill amounts10');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 135, 'Sales after service10');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 603, 'Gen conf file');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 609, 'Ticket receipt');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 613, 'Keypad definition file');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 614, 'Second keypad definition file');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 617, 'Tpal wake up second screen');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 656, 'Standard10users');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 657, 'Card10users');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 659, 'Ticket receipt10users');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 660, 'Debit1 10user amounts');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 661, 'Debit2 10user amounts');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 689, 'Tpal tariff screen10users');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 700, 'Co2 surcharge');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 701, 'Diesel surcharge');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 702, 'Euro surcharge');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 720, 'Closest terminal');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 721, 'Standard30users');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 722, 'Ticket receipt30users');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 723, 'Card30users');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 724, 'Tpal tariff screen30users');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 725, 'Tpal wake up third screen');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 726, 'Tpal wake up fourth screen');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 727, 'Tpal wake up fifth screen');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 728, 'Tpal wake up sixth screen');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 730, 'Third keypad definition file');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 731, 'Fourth keypad definition file');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 732, 'Fifth keypad definition file');
INSERT INTO PKF_RCS_I18N_PARAM_TYPES VALUES (1, 733, 'Sixth keypad definition file');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 1, 'ND', 'Not downloaded');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 2, 'WD', 'Waiting for download');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 3, 'DE', 'Download error');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 4, 'DR', 'Download refused');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 5, 'WA', 'Waiting for application');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 6, 'AP', 'Applied');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 7, 'NR', 'Nothing received');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 8, 'FI', 'For information');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 9, 'WV', 'Waiting for verification');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 10, 'OK', 'Ok');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 11, 'NC', 'Not coherent');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 12, 'CA', 'Cancelled');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 13, 'RI', 'Reinitialised');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 14, 'NS', 'Nothing sent');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 15, 'CM', 'Cancelled by migration');
INSERT INTO PKF_RCS_I18N_STATUS VALUES (1, 16, 'DG', 'Downloading');

-- The statuses of DownloadStatus and VerificationStatus, whose colour (RRGGBB) and severity (the order of
-- the configurations' statuses) the service reads at start: done green, neutral grey, waiting yellow, failed red.
-- FOR_INFORMATION (8) has no row: a colour on it marks every on-the-fly configuration "for information"
-- (ConfigStatus.setVerificationStatus), and a row without a colour stops the service's start.
INSERT INTO PKF_RCS_STATUS VALUES (1, 'c0c0c0', 1);
INSERT INTO PKF_RCS_STATUS VALUES (2, 'ffff00', 2);
INSERT INTO PKF_RCS_STATUS VALUES (3, 'ff0000', 3);
INSERT INTO PKF_RCS_STATUS VALUES (4, 'ff0000', 3);
INSERT INTO PKF_RCS_STATUS VALUES (5, 'ffff00', 2);
INSERT INTO PKF_RCS_STATUS VALUES (6, '00ff00', 0);
INSERT INTO PKF_RCS_STATUS VALUES (7, 'c0c0c0', 1);
INSERT INTO PKF_RCS_STATUS VALUES (9, 'ffff00', 2);
INSERT INTO PKF_RCS_STATUS VALUES (10, '00ff00', 0);
INSERT INTO PKF_RCS_STATUS VALUES (11, 'ff0000', 3);
INSERT INTO PKF_RCS_STATUS VALUES (12, 'c0c0c0', 1);
INSERT INTO PKF_RCS_STATUS VALUES (13, 'c0c0c0', 1);
INSERT INTO PKF_RCS_STATUS VALUES (14, 'c0c0c0', 1);
INSERT INTO PKF_RCS_STATUS VALUES (15, 'c0c0c0', 1);
INSERT INTO PKF_RCS_STATUS VALUES (16, 'ffff00', 2);
