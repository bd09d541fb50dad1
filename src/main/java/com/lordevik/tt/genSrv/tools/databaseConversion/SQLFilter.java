/*
 * Reader that translates SQL line by line. It reads whole lines from the wrapped reader, expands
 * tabs, appends a newline and runs an ordered list of RegexReplacer rules, then hands the line out
 * one character at a time. Rules come from a hard-coded set per database name or from a
 * configuration file. They run in list order, each seeing the previous one's output, and '--
 * CUSTOM_X' marker prefixes let a script hold lines kept for only some databases.
 */
package com.lordevik.tt.genSrv.tools.databaseConversion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * There are two ways to configure the filter : read the regular expressions
 * from a file or use hard-coded regular expressions.
 * 
 * A configuration file is made of couples of regular expressions and their
 * replacement patterns, enclosed in triple ':'.
 * 
 * For instance, the regular expression 
 * 
 *   (\s+)VARCHAR(\b)
 * 
 * will match words VARCHAR. The replacement pattern
 * 
 *   $1VARCHAR2$2
 * 
 * means that given group 1 (white spaces) and group 2 (the word boundary
 * after VARCHAR), we replace by group 1 + VARCHAR2 + group 2.
 */
public class SQLFilter extends FilterReader {

   /**
    * Line reader over the same source given to super; every read goes through it so rules see
    * complete lines.
    */
   private BufferedReader     m_in;
   /**
    * Starts empty so the first read() loads a line; becomes null once input is exhausted.
    */
   private String             m_currentLine = "";
   private int                m_pos         = 0;
   /**
    * Rules applied in list order to every line.
    */
   ArrayList<RegexReplacer>   m_translation;

   public SQLFilter(Reader in, ArrayList<RegexReplacer> translation) throws UnsupportedEncodingException {
      super(in);
      m_in          = new BufferedReader(in);
      m_translation = translation;
   }

   public SQLFilter(Reader in, String database)  throws Exception {
     this(in, configuration(database));
   }

   /**
    * Loads and translates a new line only when the current one is used up. Example with Oracle
    * rules: 'name VARCHAR(10),' preceded by a tab becomes '    name VARCHAR(10),\n', then '
    * name VARCHAR2(10),\n'.
    */
   public int read() throws IOException {
      if (m_currentLine == null) {
         return -1;
      }
      if (m_pos >= m_currentLine.length()) {
         m_pos = 0;
         m_currentLine = m_in.readLine();
         if (m_currentLine == null) {
            return -1;
         }

         // Replace tabulation by spaces
         m_currentLine = m_currentLine.replace("\t", "    ");
         // readLine strips the terminator, so one newline is re-added; a marker rule ending in \s+
         // can consume it, removing a marker-only line entirely.
         m_currentLine = m_currentLine + "\n";

         // Apply regular expression -> replacement patterns
         for (RegexReplacer replacer : m_translation) {
            m_currentLine = replacer.replace(m_currentLine);
         }
      }
      return m_currentLine.charAt(m_pos++);
   }

   /**
    * Delivers at most one character per call, stored at cbuf[off]; -1 signals end of input.
    */
   public int read(char[] cbuf, int off, int len) throws IOException {
      int c = read();
      if (c == -1) {
         return -1;
      }
      if (len > 0) {
         cbuf[off] = (char) c;
         return 1;
      }
      return 0;
   }

   public long skip(long n) throws IOException {
      int i = 0;
      for (i = 0; i < n; i++) {
         read();
      }
      return i;
   }

   public boolean ready() throws IOException {
      return m_pos < m_currentLine.length() || m_in.ready();
   }

   /**
    * Past lines are not kept, so mark and reset are refused with an IOException.
    */
   public boolean markSupported() {
      return false;
   }

   public void mark(int readAheadLimit) throws IOException {
      throw new IOException("Mark not supported");
   }

   public void reset() throws IOException {
      throw new IOException("Reset not supported");
   }

   /**
    * Picks rules by database name, ignoring case. Each branch first strips its own marker
    * prefixes, uncommenting the SQL after them, then rewrites types and syntax. Example for
    * Oracle10g: '-- CUSTOM_ORACLE GRANT x;\n' becomes 'GRANT x;\n', while a '-- CUSTOM_MYSQL' line
    * is left as just '\n' by the final rule.
    */
   public static ArrayList<RegexReplacer> configuration(String database) throws Exception {

     ArrayList<RegexReplacer> translation = new ArrayList<RegexReplacer>();

     if (database.equalsIgnoreCase("MSDE")) {
         translation.add(new RegexReplacer("-- CUSTOM_MSDE(\\s+)",           ""));
         // Drops the PURGE keyword: 'DROP TABLE t PURGE;' becomes 'DROP TABLE t;'.
         translation.add(new RegexReplacer("DROP TABLE(.*) PURGE;",          "DROP TABLE$1;"));
         translation.add(new RegexReplacer("(\\s+)TIMESTAMP(\\b)",           "$1DATETIME$2"));
         // For 'ALTER TABLE t MODIFY c INT;' group 2 is 't' and group 4 is ' c INT;', giving
         // 'ALTER TABLE t ALTER COLUMN  c INT;'.
         translation.add(new RegexReplacer("ALTER TABLE(\\s+)(\\S+)(\\s+)MODIFY(.*)", "ALTER TABLE $2 ALTER COLUMN $4"));
      }
      else if (database.equalsIgnoreCase("Oracle8i")) {
         translation.add(new RegexReplacer("-- CUSTOM_ORACLE(\\s+)",         ""));
         // Needed because '-- CUSTOM_ORACLE(\s+)' requires whitespace right after ORACLE, so it
         // leaves '-- CUSTOM_ORACLE8i' lines alone.
         translation.add(new RegexReplacer("-- CUSTOM_ORACLE8i(\\s+)",       ""));
         translation.add(new RegexReplacer("DROP TABLE(.*) PURGE;",          "DROP TABLE$1;"));
         // The leading \s+ and trailing \b leave names such as MY_TIMESTAMP untouched.
         translation.add(new RegexReplacer("(\\s+)TIMESTAMP(\\b)",           "$1DATE$2"));
         translation.add(new RegexReplacer("(\\s+)NUMERIC(\\b)",             "$1NUMBER$2"));
         translation.add(new RegexReplacer("(\\s+)VARCHAR(\\b)",             "$1VARCHAR2$2"));
     }
     else if (database.equalsIgnoreCase("Oracle10g")) {
         translation.add(new RegexReplacer("-- CUSTOM_ORACLE(\\s+)",         ""));
         translation.add(new RegexReplacer("-- CUSTOM_ORACLE10g(\\s+)",      ""));
         translation.add(new RegexReplacer("(\\s+)TIMESTAMP(\\b)",           "$1DATE$2"));
         translation.add(new RegexReplacer("(\\s+)NUMERIC(\\b)",             "$1NUMBER$2"));
         translation.add(new RegexReplacer("(\\s+)VARCHAR(\\b)",             "$1VARCHAR2$2"));
      }
      else if (database.equalsIgnoreCase("Oracle10gUnicode")) {
         translation.add(new RegexReplacer("-- CUSTOM_ORACLE(\\s+)",         ""));
         translation.add(new RegexReplacer("-- CUSTOM_ORACLE10g(\\s+)",      ""));
         translation.add(new RegexReplacer("-- CUSTOM_ORACLE10gUnicode(\\s+)", ""));
         translation.add(new RegexReplacer("(\\s+)TIMESTAMP(\\b)",           "$1DATE$2"));
         translation.add(new RegexReplacer("(\\s+)NUMERIC(\\b)",             "$1NUMBER$2"));
         translation.add(new RegexReplacer("(\\s+)VARCHAR(\\b)",             "$1VARCHAR2$2"));
     }
     else if (database.equalsIgnoreCase("PostgreSQL")) {
         translation.add(new RegexReplacer("-- CUSTOM_POSTGRES(\\s+)",       ""));
         translation.add(new RegexReplacer("DROP TABLE(.*) PURGE;",          "DROP TABLE$1;"));
      }
      else if (database.equalsIgnoreCase("HsqlDB")) {
         translation.add(new RegexReplacer("-- CUSTOM_HSQLDB(\\s+)",         ""));
         translation.add(new RegexReplacer("DROP TABLE(.*) PURGE;",          "DROP TABLE$1;"));
         translation.add(new RegexReplacer("-- CUSTOM_ORACLE10gUnicode(\\s+)", ""));
      }
      else if (database.equalsIgnoreCase("MySQL")) {
         translation.add(new RegexReplacer("-- CUSTOM_MYSQL(\\s+)",          ""));
         translation.add(new RegexReplacer("DROP TABLE(.*) PURGE;",          "DROP TABLE$1;"));
     }
     else {
        throw new Exception("Unknown database" + database);
     }       
       
     // Runs last: '.*' stops before the newline, so any remaining marker line shrinks to an empty
     // line.
     translation.add(new RegexReplacer("-- CUSTOM_.*",                     ""));
     return translation;
   }

   /**
    * Reads the regular expression / replacement couples from a configuration file.
    */
   public static ArrayList<RegexReplacer> configurationFromFile(File confFile) throws FileNotFoundException, IOException{
      ArrayList<RegexReplacer> translation = new ArrayList<RegexReplacer>();  
      Matcher comment = Pattern.compile("\\s*(#.*)?").matcher("");
      Matcher regex = Pattern.compile("\\s*:::(.*):::\\s*:::(.*):::\\s*").matcher("");

      BufferedReader conf = new BufferedReader(new FileReader(confFile));

      for(String line = conf.readLine(); line != null; line = conf.readLine()){
         comment.reset(line);
         regex.reset(line);

         // The rule pattern is tried first; the comment pattern also matches blank lines.
         if(regex.matches()) {
            translation.add(new RegexReplacer(regex.group(1), regex.group(2)));

         }
         else if (comment.matches()) {
            // Comment : do nothing
            continue;
         }
         else {
            System.out.println("Bad configuration line");
            System.out.println(line);
         }
      }   
      conf.close();
      return translation;
   }
}
