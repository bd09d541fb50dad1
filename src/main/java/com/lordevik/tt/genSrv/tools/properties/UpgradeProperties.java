package com.lordevik.tt.genSrv.tools.properties;

import com.lordevik.tt.genSrv.Components.Utilities.FileUtilitiesEx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.io.StringReader;

/**
 * Utility to create the upgrade patch.
 * 
 *
 */
public class UpgradeProperties
{

  /**
   * give the generated properties between previous files version with the
   * origin, the new file, and the old file.
   * 
   * @param alpha
   *          the previous properties file name, as released
   * @param alphaBis
   *          the previous properties file name, as it could have been modified
   * @param beta
   *          the current new properties file, as released
   * @return the generated properties
   */
  public static Properties upgrade(Properties alpha, Properties alphaBis, Properties beta)
  {
    // Three-way merge of properties: alpha is the released base, alphaBis the base with local
    // edits, beta the new release. Each key is kept from alphaBis, kept from beta or dropped,
    // depending on where it appears and which side changed it.
    Properties result = new Properties();
    // all the keys of the three properties are examined
    Properties comb = combination(alpha, combination(alphaBis, beta));

    // comb holds the union of keys from all three inputs, so every key is seen exactly once.
    // Example: keys {a,b} in alpha, {b,c} in alphaBis and {d} in beta give four iterations.
    Iterator iter = comb.keySet().iterator();
    while (iter.hasNext())
    {
      Object key = iter.next();
      boolean inAlpha = alpha.containsKey(key);
      boolean inAlphaBis = alphaBis.containsKey(key);
      boolean inBeta = beta.containsKey(key);
      Object valueAlpha = alpha.get(key);
      Object valueAlphaBis = alphaBis.get(key);
      Object valueBeta = beta.get(key);

      // The branches are tested in order and the first match wins. Each equals call is guarded by
      // the containsKey flags before it, so a value is only compared when its key is present.
      if (inAlpha && inAlphaBis && inBeta && valueAlpha.equals(valueAlphaBis)
          && valueAlphaBis.equals(valueBeta))
      { // same value in each file => keep it
        result.put(key, valueAlpha);
      }
      else if (inAlpha && inAlphaBis && inBeta && valueAlpha.equals(valueAlphaBis)
               && !valueAlpha.equals(valueBeta))
      { // value has changed in new file and it hasn't been modified
        // => keep new file value
        result.put(key, valueBeta);
      }
      else if (inAlpha && inAlphaBis && valueAlpha.equals(valueAlphaBis) && !inBeta)
      {// key has been removed from properties file and
        // it hasn't been modified in old file, key can then be removed
      }
      else if (inAlpha && inAlphaBis && inBeta && !valueAlpha.equals(valueAlphaBis)
               && valueAlpha.equals(valueBeta))
      { // key has been modified in old file and not in new => use old file
        // value
        result.put(key, valueAlphaBis);
      }
      else if (inAlpha && inAlphaBis && inBeta && !valueAlpha.equals(valueAlphaBis)
               && !valueAlpha.equals(valueBeta))
      { // key has been modified in old and new file. old file value is kept
        // When both sides changed the value, the local edit takes priority over the new release
        // value.
        result.put(key, valueAlphaBis);
      }
      else if ((inAlpha && inAlphaBis && !valueAlpha.equals(valueAlphaBis) && !inBeta)
               || (inAlpha && !inAlphaBis && inBeta && valueAlpha.equals(valueBeta)))
      {// key is not kept
      }
      else if (inAlpha && !inAlphaBis && inBeta && !valueAlpha.equals(valueBeta))
      { // key has been modified in new file and not in old => use new file
        // value
        result.put(key, valueBeta);
      }
      else if (inAlpha && !inAlphaBis && !inBeta)
      {// key has been removed from properties file => do nothing
      }
      else if (!inAlpha && inAlphaBis && !inBeta)
      { // key has been added in old file => use old file value
        // A key that only the local file added survives, because the new release never defines it.
        result.put(key, valueAlphaBis);
      }
      else if (!inAlpha && inAlphaBis && inBeta && !valueAlphaBis.equals(valueBeta))
      { // key has been added and modified, third step is based on Beta value =>
        // use new file value
        // keep new file value
        result.put(key, valueBeta);
      }
      else if (!inAlpha && !inAlphaBis && inBeta)
      { // key has been added in new file => use new file value
        // A key new in the release and absent from both old files takes the release value.
        result.put(key, valueBeta);
      }
      else if (inAlphaBis)// remaining cases with key in alphaBis file => keep
      // its value
      {
        // Catch-all that keeps the local value, e.g. a key added both locally and in beta with the
        // same value.
        result.put(key, valueAlphaBis);
      }
    }
    // Keys that match none of the branches and are not in alphaBis are left out of the result.
    return result;
  }

  /**
   * Create the upgrade properties file
   * 
   * @param alpha
   *          previous properties file name
   * @param alphaBis
   *          old file with user modification
   * @param beta
   *          new generated properties file
   * @param betaBis
   *          new modified properties file
   * @throws Exception
   *           when files doesn't exists or is a directory
   */
  @SuppressWarnings("unchecked")
  public static void upgradeFile(File alpha, File alphaBis, File beta, File betaBis)
      throws Exception
  {
    // checking validity of files
    if (alpha.isDirectory() || alphaBis.isDirectory() || beta.isDirectory()
        || betaBis.isDirectory())
    {
      // The paths are printed before throwing so that the console shows which set of files was
      // rejected.
      System.out.println("files:  " + alpha + " " + alphaBis + " " + beta + " " + betaBis);
      throw new Exception("Trying to upgrade with a directory and not a file.");
    }
    if (!betaBis.exists())
    {
      // betaBis is created before the existence check, so an empty output file can remain even
      // when the method then throws.
      betaBis.createNewFile();
    }
    // All three inputs must exist; the else branch throws instead of merging with a missing base.
    if (alpha.exists() && alphaBis.exists() && beta.exists())
    {
      // reading in memory properties information
      Properties alphaProp, alphaBisProp, betaProp, betaBisProp;

      alphaProp = new Properties();
      alphaBisProp = new Properties();
      betaProp = new Properties();
      alphaProp.load(new FileInputStream(alpha));
      alphaBisProp.load(new FileInputStream(alphaBis));
      betaProp.load(new FileInputStream(beta));

      // The merged values come from the parsed Properties. The line passes below only decide the
      // order, the comments and which keys are written.
      betaBisProp = upgrade(alphaProp, alphaBisProp, betaProp);

      // processing file by file to create and fill betaBis properties file
      LineNumberReader alphaLnr, alphaBisLnr, betaLnr;
      PrintWriter writer;
      // The inputs are read a second time as raw text so that beta's comment lines and key order
      // are kept in the output.
      alphaLnr = new LineNumberReader(new InputStreamReader(new FileInputStream(alpha)));
      alphaBisLnr = new LineNumberReader(new InputStreamReader(new FileInputStream(alphaBis)));
      betaLnr = new LineNumberReader(new InputStreamReader(new FileInputStream(beta)));
      FileOutputStream fos = new FileOutputStream(betaBis);
      writer = new PrintWriter(fos);
      String line;
      // first step, filling comments and filling new properties order with
      // values from betaBis
      while ((line = betaLnr.readLine()) != null)
      {
        // The key is parsed from the line as Properties.load would read it, whatever its
        // separator.
        StringTokenizer st = new StringTokenizer(line, "=");
        String token = "";

        // problem case with multiline
        if (line.indexOf("\\") != -1)
        {// properties for multiline are stored on one line, and so
          // betaIni don't correspond here anymore
        }
        // consider this line is a comment or a blank line
        if (line.startsWith("#") || line.startsWith("!") || line.length() == 0)
        {
          // Comment and blank lines from the new release are copied verbatim, which keeps beta's
          // layout.
          writer.println(line);
        }
        else
        { // consider this line contain properties information
          if (st.hasMoreTokens())// there is at least one token
          {
            token = keyOf(line);
            // sometime there are more than one equal character
            // in the key => $(MAIN_TMP)
            if (betaBisProp.containsKey(token))
            {
              // Keys the merge dropped are skipped. The entry is written with the escaping
              // Properties.store would apply.
              writer.println(toLine(token, betaBisProp.get(token)));
            }
          }
        }
      }
      // second step, filling remaining properties in alpha file which are not
      // present anymore
      while ((line = alphaLnr.readLine()) != null)
      {
        StringTokenizer st = new StringTokenizer(line, "=");
        String token = "";
        if (st.hasMoreTokens())// there is at least one token
        {
          token = keyOf(line);
          // Only keys that were dropped from beta are handled here; keys still in beta were
          // already written in the first pass.
          if (!betaProp.containsKey(token))// token has be removed in new file
          {// token should be considered and added only if it has been modified
            // in alphaBis file
            if (betaBisProp.containsKey(token))
            {
              writer.println(toLine(token, betaBisProp.get(token)));
            }
          }
        }
      }

      // last step, filling remaining properties in alphaBis file which are not
      // existing anymore in alpha file
      while ((line = alphaBisLnr.readLine()) != null)
      {
        StringTokenizer st = new StringTokenizer(line, "=");
        String token = "";
        if (st.hasMoreTokens())// there is at least one token
        {
          token = keyOf(line);
          // Keys added only in the local file. Keys known to alpha or beta were already written by
          // an earlier pass, so this avoids duplicates.
          if (!alphaProp.containsKey(token) && !betaProp.containsKey(token))
          {// token hasn't been added in new file
            if (betaBisProp.containsKey(token))
            {
              writer.println(toLine(token, betaBisProp.get(token)));
            }
          }
        }
      }
      // The writer is flushed and closed before the readers. None of the streams are closed if an
      // exception is thrown earlier.
      writer.flush();
      writer.close();
      alphaLnr.close();
      alphaBisLnr.close();
      betaLnr.close();
    }
    else
    {
      System.out.println("files:  " + alpha + " " + alphaBis + " " + beta + " " + betaBis);
      throw new Exception("Trying to upgrade with non-existant files.");
    }
  }

  /**
   * Create the corresponding directories and propertie files for upgraded
   * customer product.
   * 
   * @param alphaDir
   *          origin of customer directory
   * @param alphaBisDir
   *          old delivered product after customer modification
   * @param betaDir
   *          new product directory
   * @param betaBisDir
   *          directory which will contain future customer product after upgrade
   *          operation
   * @throws Exception
   *           if one of the parameters is a file
   */
  @SuppressWarnings("unchecked")
  public static void upgradeDir(File alphaDir, File alphaBisDir, File betaDir, File betaBisDir)
      throws Exception
  {
    // checking validity of files
    if (alphaDir.isFile() || alphaBisDir.isFile() || betaDir.isFile() || betaBisDir.isFile())
    {
      // Missing directories are accepted and treated as empty listings; only an existing plain
      // file is rejected.
      throw new Exception("Trying to upgrade with a file and not a directory.");
    }
    List alphaFiles = new ArrayList();
    List alphaBisFiles = new ArrayList();
    List betaFiles = new ArrayList();
    if (alphaDir.exists())
    {
      // File.list returns names only, so every path below is rebuilt under each of the four roots.
      alphaFiles = Arrays.asList(alphaDir.list());
    }
    if (alphaBisDir.exists())
    {
      alphaBisFiles = Arrays.asList(alphaBisDir.list());

    }
    if (betaDir.exists())
    {
      betaFiles = Arrays.asList(betaDir.list());
    }
    if (!betaBisDir.exists())
    {
      // The output directory is created up front so that copies into it have a parent to write to.
      betaBisDir.mkdirs();
    }

    // filesCopied records handled files so the later passes skip them. Entries are a mix of
    // betaBis and beta paths, and only the betaBis paths match the later contains checks.
    List filesCopied = new ArrayList();

    // copying specific files
    Iterator iter = alphaFiles.iterator();
    while (iter.hasNext())
    {
      String fileName = (String) iter.next();
      File alphaFile = new File(alphaDir + File.separator + fileName);
      File alphaBisFile = new File(alphaBisDir + File.separator + fileName);
      File betaFile = new File(betaDir + File.separator + fileName);
      File betaBisFile = new File(betaBisDir + File.separator + fileName);

      if (alphaFile.isDirectory())
      {// file specified is a directory. check recursively
        // The recursion passes the matching subdirectories from all four roots, even ones that may
        // not exist. upgradeDir tolerates missing directories.
        upgradeDir(alphaFile, alphaBisFile, betaFile, betaBisFile);
      }
      else
      {
        // Only .ini and .properties files are merged line by line; every other file is simply
        // replaced by the beta copy.
        if (fileName.endsWith(".ini") || fileName.endsWith(".properties"))
        {// this is a specific file
          if (alphaBisFiles.contains(fileName) && betaFiles.contains(fileName))
          {
            // The file exists in all three trees, so its values are merged.
            upgradeFile(alphaFile, alphaBisFile, betaFile, betaBisFile);
            filesCopied.add(betaBisFile);
          }
          else if (!alphaBisFiles.contains(fileName) && betaFiles.contains(fileName))
          {
            // copy file from beta to betaBis
            FileUtilitiesEx.copyFile(betaFile, betaBisFile);
            filesCopied.add(betaFile);
          }
        }
        else
        {
          if (betaFile.exists())
          {
            // copy beta file
            FileUtilitiesEx.copyFile(betaFile, betaBisFile);
            filesCopied.add(betaBisFile);
          }
          // else do nothing
        }
      }
    }
    // copying customer level files
    Iterator iter1 = alphaBisFiles.iterator();
    while (iter1.hasNext())
    {
      String fileName = (String) iter1.next();
      File alphaBisFile = new File(alphaBisDir + File.separator + fileName);
      File alphaFile = new File(alphaDir + File.separator + fileName);
      File betaFile = new File(betaDir + File.separator + fileName);
      File betaBisFile = new File(betaBisDir + File.separator + fileName);
      if (alphaBisFile.isDirectory())
      {// file specified is a directory. check recursively
        // A directory is recursed again here even if the first pass already handled it. Merging is
        // repeated for files that the recursion's own list does not record.
        upgradeDir(alphaFile, alphaBisFile, betaFile, betaBisFile);
      }
      else if (!filesCopied.contains(betaBisFile))// file already treated
        // should not be
        // treated again
      {

        if (fileName.endsWith(".ini") || fileName.endsWith(".properties"))
        {// this is a specific file
          if (!alphaFiles.contains(fileName) && betaFiles.contains(fileName))
          {// a file has been added by the customer and exists in new version
            // => change ini with new corresponding file values
            File emptyAlpha = File.createTempFile("alpha", null);
            try
            {
              upgradeFile(emptyAlpha, alphaBisFile, betaFile, betaBisFile);
            }
            finally
            {
              emptyAlpha.delete();
            }
            filesCopied.add(betaBisFile);
          }
        }
        else
        {
          if (betaFile.exists())
          { // file from new version is copied
            FileUtilitiesEx.copyFile(betaFile, betaBisFile);
          }
          else if ((!alphaFile.exists() && !betaFile.exists()))
          { // user has added a file which will not be included
            // in next release => safe it
            FileUtilitiesEx.copyFile(alphaBisFile, betaBisFile);
          }
          // else file has be
          // removed in delivered product => do nothing
        }
      }
    }
    // adding previous delivered files
    Iterator iter2 = betaFiles.iterator();
    while (iter2.hasNext())
    {
      String fileName = (String) iter2.next();
      File betaFile = new File(betaDir + File.separator + fileName);
      File alphaFile = new File(alphaDir + File.separator + fileName);
      File alphaBisFile = new File(alphaBisDir + File.separator + fileName);
      File betaBisFile = new File(betaBisDir + File.separator + fileName);
      if (betaFile.isDirectory())
      {// file specified is a directory. check recursively
        upgradeDir(alphaFile, alphaBisFile, betaFile, betaBisFile);
      }
      else if (!filesCopied.contains(betaBisFile))
      {

        // Non-property files from the new release are copied, overwriting any copy made in the
        // earlier passes.
        if (!fileName.endsWith(".ini") && !fileName.endsWith(".properties"))
        { // file from new version is copied
          FileUtilitiesEx.copyFile(betaFile, betaBisFile);
        }
        // A file that neither old tree has is copied as delivered, property files included.
        if (!alphaFiles.contains(fileName) && !alphaBisFiles.contains(fileName))
        {// this is a new file which should be present by default
          FileUtilitiesEx.copyFile(betaFile, betaBisFile);
          filesCopied.add(betaFile);
        }
      }
    }
  }

  /**
   * Combine two Properties : all the items of Properties alpha, plus all the
   * items in Properties beta, absent from Properties alpha.
   * 
   * @param alpha
   *          the first Properties object
   * @param beta
   *          the second Properties object
   * @return the combined Properties object
   */
  private static Properties combination(Properties alpha, Properties beta)
  {
    // Keys from alpha win; beta only adds keys that alpha lacks.
    Properties result = new Properties();

    Iterator iter = alpha.keySet().iterator();
    while (iter.hasNext())
    {
      Object key = iter.next();
      result.put(key, alpha.get(key));
    }

    Iterator iter1 = beta.keySet().iterator();
    while (iter1.hasNext())
    {
      Object key = iter1.next();
      if (!result.containsKey(key))
      {
        result.put(key, beta.get(key));
      }
    }
    return result;
  }

  private static String keyOf(String line) throws IOException
  {
    Properties single = new Properties();
    single.load(new StringReader(line));
    return single.isEmpty() ? "" : (String) single.keys().nextElement();
  }

  private static String toLine(Object key, Object value) throws IOException
  {
    Properties single = new Properties();
    single.put(key, value);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    single.store(out, null);
    String text = out.toString("ISO-8859-1");
    text = text.substring(0, text.length() - System.getProperty("line.separator").length());
    return text.substring(text.lastIndexOf('\n') + 1);
  }

}
