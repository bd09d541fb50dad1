/*
 * Expands an ini-style properties file in place by replacing each uncommented line whose key ends
 * in ".configFile" with the lines of the file it names, and prefixing the included keys with that
 * key's name. expand optionally backs up the original and records the base directory in a static
 * field. It then lets the recursive process calls stream everything into one temporary file beside
 * the config file, and that file replaces the config file. main restores an earlier backup first,
 * so repeated runs start from the unexpanded file.
 */
package com.lordevik.tt.genSrv.tools.iniExpander;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Properties;
import java.util.StringTokenizer;

public class IniExpander {

    public static void expand(File configFile, File baseDir) throws IOException {
        // back up the config file first, to preserve the original one
        expand(configFile, baseDir, true);
    }
    
    public static void expand(File configFile, File baseDir, boolean performBackup) throws IOException {
        if(performBackup) {
            backupFile(configFile);
        }
        // Both static fields are overwritten on each call and read by process, so they only
        // describe the expansion in progress.
        m_baseDir = baseDir;
        m_tempFile = File.createTempFile("pkf",".tmp", configFile.getAbsoluteFile().getParentFile());
        m_tempFile.deleteOnExit();
            
        FileOutputStream fos = null;
            
        fos = new FileOutputStream(m_tempFile, true);
        try {
            process("", fos, configFile);
        } finally {
            if(fos != null)
                fos.close();
        }
        
        // The config file is deleted before the rename; if either step fails an IOException is
        // thrown and the expanded output stays in the temp file, which deleteOnExit removes when
        // the JVM exits.
        if(configFile.delete()) {
            if(!m_tempFile.renameTo(configFile))
                throw new IOException("Cannot rename file: " + m_tempFile + " to " + configFile);
        } else 
            throw new IOException("Cannot delete file: " + configFile);
        
    }
    
    /**
     * Copies the file line by line to the same path plus ".bak" (app.ini becomes app.ini.bak),
     * overwriting any existing backup; line endings become "\n" and bytes use the platform default
     * charset.
     */
    public static void backupFile(File name) throws IOException {
        File backupFile = new File(name + BACKUP_EXTENSION);
        System.out.println("backing up file to " + backupFile);
        backupFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(backupFile, false);
        FileReader fr = new FileReader(name);
        LineNumberReader lnr = new LineNumberReader(fr);
        try {
            String curLine = null;
            while((curLine = lnr.readLine()) != null) {
                curLine += "\n";
                fos.write(curLine.getBytes());
                fos.flush();
            }
        } finally {
            if(fos != null)
                fos.close();
            if(lnr != null)
                lnr.close();
        }
    }

    /**
     * prefix is empty only for the top-level file, whose ordinary lines are copied unchanged; in
     * included files each non-empty, non-comment line gets prefix plus "." in front.
     */
    private static void process(String prefix, FileOutputStream fos, File file) throws IOException{
        FileInputStream fis = new FileInputStream(file);
        LineNumberReader lnr = null;
        boolean root = false;
        if(prefix.equals(""))
            root = true;

        try {
            // use java.util.Properties.load method - there are some rules about escaping
            // in load method
            Properties p = new Properties();
            // Properties supplies the values with its unescaping rules, while the raw lines are
            // read again so comments, blank lines and order are kept.
            p.load(fis);

            FileReader fr = new FileReader(file);
            lnr = new LineNumberReader(fr);
    
            String curLine = null;
            while((curLine = lnr.readLine()) != null) {
                // The key is the text before the first '='; an empty line yields no token, so
                // curKey stays empty and the line is written out as is.
                StringTokenizer st = new StringTokenizer(curLine, "=");
                String curKey = "";
                String curValue = "";
                if (st.hasMoreTokens()) {
                    curKey = st.nextToken();
                    curKey = curKey.trim();
                    // to take into account the composite keys escaping
                    // do the lookup in Properties java object using the load method
                    curValue = p.getProperty(curKey);
                }
                
                if(curKey.endsWith(SUFFIX) && !curKey.startsWith("#")) {
                    // The prefix is the key up to the first ".configFile", joined to the parent
                    // prefix: "db.configFile=db.ini" gives "db", "pool.configFile=pool.ini" inside
                    // db.ini gives "db.pool", and "size=5" in pool.ini is written as
                    // "db.pool.size=5".
                    String keyPrefix = curKey.substring(0, curKey.indexOf(SUFFIX));
                    if(!root)
                        keyPrefix = prefix + "." + keyPrefix;
                    
                    // The include line itself is not written out; its value is resolved against
                    // the base directory given to expand.
                    File newFile = new File(m_baseDir + "/" + curValue);
                    System.out.println("expanding " + newFile);
                    process(keyPrefix, fos, newFile);
                } else {
                    if(!root && !curKey.startsWith("#") && curLine.length() > 0)
                        curLine = prefix + "." + curLine;
                    curLine += "\n";
                    fos.write(curLine.getBytes());
                    fos.flush();
                }
            }
        } finally {
            if(fis != null)
                fis.close();
            if(lnr != null)
                lnr.close();
        }
    }
   
    public static void main(String[] args) {
        try {
            // if a backup of a previous run exists, restore the original
            // file from it before expanding again
            File originalConfigFile = new File(args[0]);
            File backupFile = new File(args[0] + BACKUP_EXTENSION);
            if(backupFile.exists()) {
                if(originalConfigFile.delete()) {
                    if (!backupFile.renameTo(originalConfigFile))
                        throw new IOException("Cannot rename file: " + backupFile + " to " + originalConfigFile);
                } else 
                    throw new IOException("Cannot delete file: " + originalConfigFile);
            }
            // expand the original file
            expand(originalConfigFile, new File("."), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private static File m_baseDir;
    private static File m_tempFile;
    private static final String BACKUP_EXTENSION = ".bak";
    private static final String SUFFIX = ".configFile";
}
