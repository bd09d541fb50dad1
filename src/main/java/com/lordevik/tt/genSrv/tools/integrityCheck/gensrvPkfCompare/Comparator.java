/*
 * Lists the relative paths of files found under both the pkfSourceDir and genSrvSourceDir trees of
 * a properties file and prints them as duplicates. Paths whose text contains CVS, buildtool.config
 * or buildoptions.xml are left out.
 */
package com.lordevik.tt.genSrv.tools.integrityCheck.gensrvPkfCompare;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class Comparator
{
  public static void main(String[] args)
  throws Exception
  {
    Properties rdr = new Properties();
    rdr.load(new FileInputStream(args[0]));
    
    File pkfDir = new File(rdr.getProperty("pkfSourceDir", null));
    File gensrvDir = new File(rdr.getProperty("genSrvSourceDir", null));
    
    // TreeSet keeps the paths sorted, so the duplicates print in lexical path order.
    Set pkfFiles = new TreeSet();
    listFiles(pkfDir, pkfDir, pkfFiles);
    
    Set gensrvFiles = new TreeSet();
    listFiles(gensrvDir, gensrvDir, gensrvFiles);
    
    System.out.println("Fichiers en doublon:");
    Iterator iter = pkfFiles.iterator();
    while (iter.hasNext())
    {
      String file = (String) iter.next();
      // The exclusions are substring tests on the whole relative path, so "CVS" anywhere in a
      // folder or file name drops the entry.
      if 
      (
        gensrvFiles.contains(file) &&
        (file.indexOf("CVS") == -1) &&
        (file.indexOf("buildtool.config") == -1) &&
        (file.indexOf("buildoptions.xml") == -1)
      )
      {
        System.out.println(file);
      }
    }
  }
  
  /**
   * Recurses through dir and records each plain file's path relative to originDir, which stays the
   * root across all recursive calls.
   */
  private static void listFiles(File originDir, File dir, Set resultFiles)
  {
    File[] files = dir.listFiles();
    for (int i=0; i < files.length; i++)
    {
      File file = files[i];
      
      if (file.isDirectory())
      {
        listFiles(originDir, file, resultFiles);
      }
      else
      {
        // Cutting off the root's absolute path keeps the leading separator, e.g. root /a with file
        // /a/x/f.txt gives "/x/f.txt", so the two trees compare on the same keys.
        String fileName = file.getAbsolutePath().substring(originDir.getAbsolutePath().length());
        resultFiles.add(fileName);
      }
    }
  }
}
