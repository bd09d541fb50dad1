-- Table of the SecurityChecker (Services.ConfigVerifier.Database): the signature stored for each alias of
-- its signed jar files (action=set), that its checks (action=verify) compare with the jar's.
CREATE TABLE SERVER_CERT (
  KEY INTEGER NOT NULL PRIMARY KEY,
  JARFILE VARCHAR(255),
  ALIAS VARCHAR(8) NOT NULL,
  SIGNATURE VARCHAR(16384)
);
