package com.lordevik.tt.genSrv.Services.pluginsLoader;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceHost;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Abstract plugin initialiser, implementing several convenient methods
 * 
 */
public abstract class AbstractPluginInitialiser implements IPluginInitialiser
{
  private static final String LAX_CLASSPATH_KEY = "lax.class.path=";
  private static final String JAVASERVICE_CLASSPATH_KEY = "set CLASSPATH=";
  private static final String LINUX_JAVASERVICE_CLASSPATH_KEY = "export JAVA_CLASSPATH=\"";
  
  private PluginsLoader.PluginContainer m_pluginContainer;

  @Override
  public final void modifyDatabaseForPluginBeforeFirstLaunch(ServiceHost host, PropertyReader pluginPropertyReader, PropertyReader smPropertyReader,
      ObservableConnection db) throws PluginInitException {
    host.debug(1, "First initialisation : modify database");
    modifyDatabaseForPluginBeforeFirstLaunchImpl(host, pluginPropertyReader, smPropertyReader, db);
  }

  @Override
  public final void initPluginBeforeFirstLaunch(HostContext host, PropertyReader pluginPropertyReader, PropertyReader smPropertyReader)
      throws PluginInitException {
    host.debug(1, "First initialisation : init plugin");
    initPluginBeforeFirstLaunchImpl(host, pluginPropertyReader, smPropertyReader);
  }
  
  @Override
  public final void initPluginAtEachLaunch(HostContext host, PropertyReader pluginPropertyReader, PropertyReader smPropertyReader)
      throws PluginInitException {
    host.debug(1, "Systematic initialisation : init plugin");
    initPluginAtEachLaunchImpl(host, pluginPropertyReader, smPropertyReader);
  }
  
  /**
   * Overwrite this method if you need to modify the database before the database was ever loaded.
   */
  protected void modifyDatabaseForPluginBeforeFirstLaunchImpl(ServiceHost host, PropertyReader pluginPropertyReader, PropertyReader smPropertyReader,
      ObservableConnection db) throws PluginInitException {
  }
  
  /**
   * Overwrite this method if you need any initialisation to be done the first time plugin and jar are in place.
   */
  public void initPluginBeforeFirstLaunchImpl(HostContext host, PropertyReader pluginPropertyReader, PropertyReader smPropertyReader)
      throws PluginInitException {
  }
  
  /**
   * Overwrite this method if you need any initialisation to be done each time plugin jar are in place.
   */
  public void initPluginAtEachLaunchImpl(HostContext host, PropertyReader pluginPropertyReader, PropertyReader smPropertyReader)
      throws PluginInitException {
  }
  
  /**
   * modify files on the disk in a really simple way
   * 
   * @param file
   *          : the file to modify
   * @param oldString
   *          an input string representing a Java regular expression
   * @param newString
   *          a string to be substituted for every subsequence matching oldString
   * @throws IOException
   * @throws FileNotFoundException
   */
  protected void replaceInFile(File file, String oldString, String newString) throws FileNotFoundException, IOException {
    FileInputStream fis = new FileInputStream(file);
    // The file is read with one read call sized by available(), and decoded in the platform
    // default charset.
    byte[] bytesContent = new byte[fis.available()];
    fis.read(bytesContent);
    String smReaderContent = new String(bytesContent);
    fis.close();
    
    Pattern pattern = Pattern.compile(oldString);
    // Check all occurance
    Matcher matcher = pattern.matcher(smReaderContent);
    // The file is rewritten only when the pattern matches, so a miss leaves it and its timestamp
    // untouched.
    if (matcher.find()) {
      // newString is a replacement string, so '$' and '\' in it are read as group references and
      // escapes.
      smReaderContent = matcher.replaceAll(newString);
      
      // And now write the modified file
      FileWriter fw = new FileWriter(file);
      fw.write(smReaderContent);
      // Now close the output stream
      fw.flush();
      fw.close();
    }
  }
  
  /**
   * Adds a line to the end of the specified file
   * 
   * @param file
   * @param value
   * @throws IOException
   * @throws FileNotFoundException
   */
  protected void addInFile(File file, String value) throws FileNotFoundException, IOException {
    // And now write the modified file
    FileWriter fw = null;
    try {
      // Opens in append mode; no line break is added, so the value must carry its own.
      fw = new FileWriter(file, true);
      fw.write(value);
    } finally {
      // Now close the output stream
      if (fw != null) {
        fw.flush();
        fw.close();
      }
    }
  }
  
  /**
   * modify sm.ini in a really simple way ; case sensitive
   * 
   * @param smPropertyReader
   *          : the PropertyReader associated to the sm.ini file
   * @param oldString
   *          an input string representing a Java regular expression
   * @param newString
   *          a string to be substituted for every subsequence matching oldString
   * @throws IOException
   * @throws FileNotFoundException
   */
  protected void replaceInSmIni(PropertyReader smPropertyReader, String oldString, String newString) throws FileNotFoundException, IOException {
    // Relative path, resolved against the process working directory.
    File file = new File("data/sm.ini");
    replaceInFile(file, oldString, newString);
    // Reloads so the caller's reader sees the edited file instead of its earlier cached values.
    smPropertyReader.reload();// To train new sm.ini into passing PropertyReader object
  }
  
  /**
   * Adds a line to the end of the sm.ini file
   * 
   * @param smPropertyReader
   *          : the PropertyReader associated to the sm.ini file
   * @param value
   * @throws IOException
   * @throws FileNotFoundException
   */
  protected void addInSmIni(PropertyReader smPropertyReader, String value) throws FileNotFoundException, IOException {
    File file = new File("data/sm.ini");
    addInFile(file, value);
    smPropertyReader.reload();// To train new sm.ini into passing PropertyReader object
  }
  
  /**
   * Helper method ; add the specified JAR in pkfs.jnlp. This can be usefull if you have a JAR providing client customised objects.
   * 
   * @param jarPath
   * @throws FileNotFoundException
   * @throws IOException
   */
  protected void addJarToPkfsJnlp(String jarPath) throws FileNotFoundException, IOException {
    File file = new File("htdocs/pkfs.jnlp");
    // The check accepts either quote style, but the insert always uses double quotes, just before
    // the patch.jar entry.
    String checkRegexp = "<jar href=[\"']" + Pattern.quote(jarPath) + "[\"']/>";
    String toAdd = "<jar href=\"" + jarPath + "\"/>";
    String oldStr = "<jar href=\"jars/patch.jar\" main=\"true\"/>";
    
    // Nothing is added if the jar is already listed or the file has no patch.jar line to anchor
    // on.
    addConditionally(file, checkRegexp, oldStr, toAdd + oldStr);
  }
  
  /**
   * Helper method ; add the specified JAR in PKFClient.lax. This can be usefull if you have a JAR providing client customised objects.
   * 
   * @param jarPath
   * @throws FileNotFoundException
   * @throws IOException
   */
  protected void addJarToClientLax(String jarPath) throws FileNotFoundException, IOException {
    File file = new File("PKFClient.lax");
    // Skips the change if the jar already follows the key on some line; otherwise the jar is put
    // first, right after the key.
    addConditionally(file, LAX_CLASSPATH_KEY + ".*" + Pattern.quote(jarPath), LAX_CLASSPATH_KEY, LAX_CLASSPATH_KEY + jarPath + ";");
  }
  
  /**
   * Helper method ; add the specified JAR in PKFServer.lax, setpenvService.cmd and setpenv.sh. This can be usefull if you have a JAR providing server
   * customised objects. These lines will add the specified jar in the classpath of the server
   * 
   * @param jarPath
   * @throws FileNotFoundException
   * @throws IOException
   */
  protected void addJarToServerLax(String jarPath) throws FileNotFoundException, IOException {
    addConditionally(new File("PKFServer.lax"), LAX_CLASSPATH_KEY + ".*" + Pattern.quote(jarPath), LAX_CLASSPATH_KEY, LAX_CLASSPATH_KEY + jarPath + ";");
    addConditionally(new File("setpenvService.cmd"), JAVASERVICE_CLASSPATH_KEY + ".*" + Pattern.quote(jarPath), JAVASERVICE_CLASSPATH_KEY, JAVASERVICE_CLASSPATH_KEY
        + jarPath + ";");
    // The shell script separates entries with ':' while the .lax and .cmd files use ';'.
    addConditionally(new File("setpenv.sh"), LINUX_JAVASERVICE_CLASSPATH_KEY + ".*" + Pattern.quote(jarPath), LINUX_JAVASERVICE_CLASSPATH_KEY,
        LINUX_JAVASERVICE_CLASSPATH_KEY + jarPath + ":");
  }
  
  /**
   * Methode usefull to avoid some duplication in init methods. Simply checks if the regex check is found or not in the specified file. If not, replace
   * oldStr by newStr
   * 
   * @param file
   * @param checkRegex
   * @param oldString
   * @param newString
   * @throws FileNotFoundException
   * @throws IOException
   */
  protected void addConditionally(File file, String checkRegex, String oldString, String newString) throws FileNotFoundException, IOException {
    // A missing file is skipped without error, so a helper covering several files only touches
    // those present.
    if (file.exists() && !findInFile(file, checkRegex)) {
      replaceInFile(file, oldString, newString);
    }
  }
  
  /**
   * return true if a regular expression was found in a file
   * 
   * @param file
   *          the file to search
   * @param whatRegexp
   *          the regular expression
   * @return true if found, false otherwise
   * @throws IOException
   * @throws FileNotFoundException
   */
  protected boolean findInFile(File file, String whatRegexp) throws FileNotFoundException, IOException {
    // Got the whole file
    String content = loadFile(file);
    
    Pattern pattern = Pattern.compile(whatRegexp);
    Matcher matcher = pattern.matcher(content);
    return matcher.find();
  }
  
  
  /**
   * return the contents of a file into a string
   * 
   * @param file
   *          the file to search
   * @return the file contents
   * @throws IOException
   * @throws FileNotFoundException
   */
  protected String loadFile(File file) throws FileNotFoundException, IOException{
    FileInputStream fis = new FileInputStream(file);
    byte[] bytesContent = new byte[fis.available()];
    fis.read(bytesContent);
    String smReaderContent = new String(bytesContent);
    fis.close();
    return smReaderContent;
  }
  
  
  
  /**
   * Store the container
   */
  @Override
  public void setPluginContainer(PluginsLoader.PluginContainer pluginContainer) {
    m_pluginContainer = pluginContainer;
  }
  
  /**
   * Get the container
   */
  @Override
  public PluginsLoader.PluginContainer getPluginContainer() {
    return m_pluginContainer;
  }
  
  /**
   * Copy from inputstream to outputstream
   * @param in is
   * @param out os
   * @throws IOException
   */
  protected void copyStream(InputStream in, OutputStream out)
      throws IOException {
    BufferedInputStream bis = null;
    BufferedOutputStream bos = null;
    try {
      bis = new BufferedInputStream(in);
      bos = new BufferedOutputStream(out);
      int b;
      // Copies byte by byte through buffers; both streams are closed even when a copy fails.
      while ((b = bis.read()) != -1) {
        bos.write(b);
      }
    } finally{
      if (bos!=null){
        try{
          bos.close();
        }catch(IOException e){
          //ignore
        }
      }
      if (bis!=null){
        bis.close();
      }
    }
  }
  
  
  /**
   * Execute SQL statements from given script. A statement may span several lines and has to be
   * terminated by character ';'. Lines starting with '--' are skipped.
   * @param inSQL input stream with statements
   * @param db database connection 
   */
  protected void runSqlScript(InputStream inSQL, ObservableConnection db) throws Exception{
    // Run script
    InputStreamReader inReader = new InputStreamReader(inSQL, "UTF8");
    BufferedReader reader = new BufferedReader(inReader);
    StringBuffer buf = new StringBuffer();
    String line = reader.readLine();
    boolean bEnd = false;
    Transaction trans = null;
    try {
      trans = db.getTransaction();
      for( ;line!=null; line = reader.readLine()){
        try {
          line = line.trim();
          if (!line.startsWith("--")) {
            // A ';' ends a statement only at the end of a trimmed line; a ';' inside a line stays
            // in the statement text.
            if (line.endsWith(";")) {
              line = line.substring(0,line.length()-1);
              bEnd = true;
            }
            buf.append(line);
            // Joins the lines of a statement with a space, so a statement spread over lines stays
            // valid SQL.
            buf.append(" ");
            if (bEnd) {
              bEnd = false;
              // Create and execute command
              try {
                // Each statement is committed on its own; a failing statement is skipped and the
                // script goes on.
                trans.executeUpdate(buf.toString());
                trans.commit();
              } catch (Exception e) {
                // This can be dropping table that does'nt exists yet. 
              }
              // Resets the buffer only after a statement ends; text after the last ';' is never
              // run.
              buf = new StringBuffer();
            }
          }
        } catch (Exception e) {
          try {
            // A failure while handling a line rolls back open work and goes on with the next line.
            trans.rollback();
          } catch (Exception e1) {
            // We do nothing here ...
          }
        }
      }
    }finally{
      if (trans!=null){
        trans.close();
      }
    }
    
  }
  /**
   * Copy all files defined on property 'IniFile' to data directory
   * @param host the host context
   * @param pluginPropertyReader the plugin properties
   * @throws IOException on I/O error
   */
  protected void copyIniFiles(HostContext host, PropertyReader pluginPropertyReader) throws IOException{
    List<String> listIniFiles = pluginPropertyReader.getAsList("IniFile");
    PluginsLoader.PluginContainer cont = getPluginContainer();
    for (String iniFileName : listIniFiles) {
      //now copy this file into data folder
      InputStream in = cont.getDataStream(iniFileName);
      // Overwrites any file of the same name in data.
      FileOutputStream out = new FileOutputStream(new File("data/"+iniFileName));
      copyStream(in, out);
      host.debug(1, "file " + iniFileName + " copied into runtime/data");
    }
  }
  
  /**
   * Copy all files defined on property 'JarFile' to jars directory
   * @param host the host context
   * @param pluginPropertyReader the plugin properties
   * @throws IOException on I/O error
   */
  protected void copyJarFiles(HostContext host, PropertyReader pluginPropertyReader) throws IOException{
    List<String> listJarFiles = pluginPropertyReader.getAsList("JarFile");
    PluginsLoader.PluginContainer cont = getPluginContainer();
    for (String jarFileName : listJarFiles) {
      //now copy this file into jars folder
      InputStream in = cont.getDataStream(jarFileName);
      // getJarPath is joined to the name as is, so it must end with a path separator.
      FileOutputStream out = new FileOutputStream(new File(cont.getJarPath()+jarFileName));
      copyStream(in, out);
      host.debug(1, "file " + jarFileName + " copied into runtime/jars");
    }
  }

  /**
   * Set auto start on/off of a service defined by given class name 
   * @param smPropertyReader property reader for sm.ini
   * @param serviceClassName name of the class defining the service
   * @param ignore the autostart - 'true' means that the service AutoStart is disabled
   */
  protected void setServiceIgnore(PropertyReader smPropertyReader, String serviceClassName, boolean ignore) throws MissingPropertyException, FileNotFoundException, IOException{
    int serviceNumb = getServiceNumb(smPropertyReader, serviceClassName);
    //now get the ignore information
    String servKey = "service."+serviceNumb;
    String ignoreState = smPropertyReader.getAsString(servKey+".ignore");
    //replace in sm ini
    if(ignoreState.equalsIgnoreCase("true")){
      //it's currently true, replace it by the requested value
      replaceInSmIni(smPropertyReader, servKey+".ignore=true", 
          servKey+".ignore="+ignore);
    }else{
      replaceInSmIni(smPropertyReader, servKey+".ignore=false", 
          servKey+".ignore="+ignore);
    }
    
  }
  /**
   * Return the service number defined by given class 
   * @param smPropertyReader the property reader for sm.ini file
   * @param serviceClassName the name of service class
   * @return number within sm.ini of the service - throw MissingPropertyException it not found
   * @throws MissingPropertyException when property missing
   */
  protected int getServiceNumb(PropertyReader smPropertyReader, String serviceClassName) throws MissingPropertyException{
    int ret = -1;
    // Services are numbered from 1 and checked in order; the first class name match, ignoring
    // case, wins.
    int i = 1;
    while (ret==-1){
      // The loop ends only on a match or when this lookup throws MissingPropertyException for a
      // missing number.
      String service = smPropertyReader.getAsString("service."+i);
      if (service.equalsIgnoreCase(serviceClassName)){
        ret = i;
      }else{
        i++;
      }
    }
    return ret;
  }
}
