/*
 * FilenameFilter used for its side effects: File.list offers it each entry. Subdirectories are
 * mirrored into the output tree and walked by a new Transform sharing the same rule list, and each
 * '.sql92' file is copied through SQLFilter into the output directory. A failure on one file is
 * printed and the walk continues.
 */
package com.lordevik.tt.genSrv.tools.databaseConversion;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Transform implements FilenameFilter {

  /**
   * Case-insensitive suffix test shared by all instances; reset binds each name before matching.
   */
  static Matcher SQL92 = Pattern.compile(".*\\.sql92", Pattern.CASE_INSENSITIVE).matcher("");
  private ArrayList<RegexReplacer>          m_translation;
  private File                              m_outDir;

  Transform(String database, File outDir) throws Exception {
     this(SQLFilter.configuration(database), outDir);
  }

  Transform(ArrayList<RegexReplacer> translation, File outDir) {
     m_translation = translation;
     m_outDir = outDir;
  }

  public boolean accept(File dir, String name) {
     File oldFile = new File(dir, name);
     // In case of directory, create the new directory and go recursively
     if (oldFile.isDirectory()) {
        File newDir = new File(m_outDir, name);
        if (!newDir.exists()) {
           // mkdir creates only this level, so the top output directory must already exist.
           newDir.mkdir();
        }
        oldFile.list(new Transform(m_translation, newDir));
     }
     // In case of file, apply regular expression transformation
     // and create the translated file
     else {
        SQL92.reset(name);
        if (SQL92.matches()) {
           // 'create.sql92' becomes 'create.sql'.
           String newName = name.substring(0, name.length() - 2); // Strip off
                                                                   // 92
           File newFile = new File(m_outDir, newName);
           try {
              // Input and output are both decoded and encoded as UTF-8.
              Reader in = new SQLFilter(new InputStreamReader(new FileInputStream(oldFile), "UTF-8"),
                                        m_translation);
              Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(newFile), "UTF-8"));

              int c;
              while ((c = in.read()) != -1) {
                 out.write(c);
              }
              in.close();
              out.close();
           }
           catch (Exception e) {
              System.out.println("File error while translating " + oldFile);
              e.printStackTrace();
           }
        }
     }
     // Returning false leaves the listing empty; the work is already done.
     return false;
  }
}
