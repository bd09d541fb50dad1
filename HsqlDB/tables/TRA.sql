-- Tables of the Translation module (Modules.Translation.TranslationRepository): the translation
-- modules (class and export name of each), the fonts, and the languages with their font.
CREATE TABLE TRA_CLASSES (
  TRAID INTEGER NOT NULL PRIMARY KEY,
  CLASSNAME VARCHAR(255),
  EXPORTNAME VARCHAR(64)
);

CREATE TABLE TRA_FONT (
  FONTID INTEGER NOT NULL PRIMARY KEY,
  FONTNAME VARCHAR(64),
  CODEPAGE VARCHAR(32),
  LOCALE VARCHAR(32)
);

CREATE TABLE TRA_LANG (
  LANGID INTEGER NOT NULL PRIMARY KEY,
  LANGNAME VARCHAR(64),
  FONTID INTEGER
);
