-- Table of the message dispatcher (Services.messageDispatcher.MsgDispRepository): the requests it
-- sends through the message service, with their status and retry policy; the information of each
-- request is kept in a file of its temporary directory (FILE_PERSIST).
CREATE TABLE GEN_MD_REQUEST (
  REQ_ID INTEGER NOT NULL PRIMARY KEY,
  DEST_NAME VARCHAR(255),
  DEST_ADDR_ID VARCHAR(255),
  STATUS INTEGER,
  DETAIL_STATUS VARCHAR(255),
  RETRY_NB_MAX INTEGER,
  RETRY_TIMEOUT INTEGER,
  DATE_ISSUE TIMESTAMP,
  REQUESTOR_ID INTEGER,
  FILE_PERSIST VARCHAR(255)
);
