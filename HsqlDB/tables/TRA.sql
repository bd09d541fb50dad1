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
-- the font a new language is given (DialogLanguage's font list)
INSERT INTO TRA_FONT (FONTID, FONTNAME, CODEPAGE, LOCALE) VALUES (1, 'Default', 'ISO-8859-1', 'en_GB');

-- a language name is unique: DialogLanguage reports a second one by its insert failing
CREATE TABLE TRA_LANG (
  LANGID INTEGER NOT NULL PRIMARY KEY,
  LANGNAME VARCHAR(64) UNIQUE,
  FONTID INTEGER
);
