/*
 * Holds the table names and column descriptors that the translation module's queries use; each
 * DbField pairs its table's NAME with a column name, so queries name tables and columns through
 * these constants.
 */
package com.lordevik.tt.genSrv.Modules.Translation;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Database tables and fields used by the translation module
 *
 */
public abstract class TranslationRepository
{

  /**
   * Translation reads every row of this table at start-up, naming each loaded module by its TRAID
   * and instantiating the class given in CLASSNAME.
   */
  public interface Classes
  {
    public static final String NAME = "TRA_CLASSES";

    public static final DbField TRAID = new DbField(NAME, "TRAID");
    public static final DbField CLASSNAME = new DbField(NAME, "CLASSNAME");
    public static final DbField EXPORTNAME = new DbField(NAME, "EXPORTNAME");

  }

  public interface TRA_FONT
  {
    public static final String NAME = "TRA_FONT";

    public static final DbField FONTID = new DbField(NAME, "FONTID");
    public static final DbField FONTNAME = new DbField(NAME, "FONTNAME");
    public static final DbField CODEPAGE = new DbField(NAME, "CODEPAGE");
    public static final DbField LOCALE = new DbField(NAME, "LOCALE");
  }

  /**
   * Translation looks up LANGID by LANGNAME when a language is selected, and deletes the row by
   * LANGID once every module agrees.
   */
  public interface TRA_LANG
  {
    public static final String NAME = "TRA_LANG";

    public static final DbField LANGID = new DbField(NAME, "LANGID");
    public static final DbField LANGNAME = new DbField(NAME, "LANGNAME");
    public static final DbField FONTID = new DbField(NAME, "FONTID");
  }

}
