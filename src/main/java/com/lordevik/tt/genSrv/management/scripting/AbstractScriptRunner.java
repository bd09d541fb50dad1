package com.lordevik.tt.genSrv.management.scripting;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.management.AbstractGenSrvManageableObject;

import java.io.File;
import java.io.IOException;

import javax.management.NotCompliantMBeanException;

/**
 * Common implementation for the script runner.
 */
public abstract class AbstractScriptRunner extends AbstractGenSrvManageableObject implements ScriptRunner {
  /** the folder containing the scripts to run */
  private File m_scriptDir;
  /** host context for debug/logging etc ... */
  private HostContext m_host;
  /** debug flag for trace messages */
  private long m_debugLevel;
  
  /**
   * Constructor.
   */
  public AbstractScriptRunner(String name, Class managed) throws NotCompliantMBeanException{
    // Every runner passes the same "ScriptRunner" type and the ScriptRunnerMBean interface. Only
    // the instance name and the managed class differ.
    super("ScriptRunner", name, managed, ScriptRunnerMBean.class);
  }
  
  /**
   * Set the host and debug value for debugging/logging operations.
   * @see com.lordevik.tt.genSrv.management.scripting.ScriptRunner#setHost(HostContext, long)
   */
  public void setHost(HostContext host, long debugLevel) {
    m_host = host;
    m_debugLevel = debugLevel;
  }
  
  /**
   * Check if the script runner can be used. If a script engine is not available then this 
   * will return false.
   * @return true by default
   */
  public boolean isAvailable() {
    return true;
  }
  
  /**
   * @see com.lordevik.tt.genSrv.management.scripting.ScriptRunnerMBean#getScriptDirectory()
   */
  public String getScriptDirectory() {
    // m_scriptDir is null until setScriptDirectory succeeds, so this getter and resolveScript need
    // it to be called first.
    return m_scriptDir.getAbsolutePath();
  }

  /**
   * @see com.lordevik.tt.genSrv.management.scripting.ScriptRunnerMBean#setScriptDirectory(String)
   * @param directory the folder containing the scripts to run
   */
  public void setScriptDirectory(String directory) {
    File dir = new File(directory);
    // isDirectory is false for a missing path as well. A rejected value leaves the previous
    // directory in place.
    if (! dir.isDirectory())
      throw new IllegalArgumentException(directory + " is Not a directory");
    
    m_scriptDir = dir;
  }

  /**
   * Run the given file - an exception is thrown if the file does not exist.
   * @see com.lordevik.tt.genSrv.management.scripting.ScriptRunnerMBean#runScript(String)
   * @param file the script to run
   * @return the result of running the script
   */
  public Object runScript(String file) {
    // resolveScript rejects paths outside the directory before the existence check, so an escaping
    // path fails even if the file exists.
    File f = resolveScript(file);
    if (! f.exists())
      throw new IllegalArgumentException(f + " does not exist");
    
    debug("running script " + f);
    return implRun(f);
  }

  /**
   * Run the given file, quietly returning if it does not exist.
   * @see com.lordevik.tt.genSrv.management.scripting.ScriptRunnerMBean#runScriptIfExists(String)
   * @param file the script to run
   * @return the result of running the script if it exists or null if the file does not exists
   */
  public Object runScriptIfExists(String file) {
    File f = resolveScript(file);
    if (f.exists()) {
      debug("running script " + f);
      return implRun(f);
    }
    else {
      debug("ignoring non existant script " + f);
      return null;
    }
  }
  
  /**
   * Resolve the given relative path against the script directory, making sure that it stays
   * within that directory.
   * @param file the relative path of the script
   * @return the script file
   */
  private File resolveScript(String file) {
    // Canonical paths resolve ".." and symbolic links, so "../other.py" lands outside base and is
    // rejected.
    File f = new File(m_scriptDir, file);
    try {
      String base = m_scriptDir.getCanonicalPath();
      // The trailing separator stops a sibling from matching. Without it, "/scripts2/x.py" would
      // start with base "/scripts".
      if (! base.endsWith(File.separator))
        base = base + File.separator;
      // A name that resolves to the directory itself, such as ".", fails here because its
      // canonical path lacks the trailing separator.
      if (! f.getCanonicalPath().startsWith(base))
        throw new IllegalArgumentException(file + " is not within " + m_scriptDir);
    } catch (IOException e) {
      // Canonicalisation failures surface as the same exception type as out-of-directory paths.
      throw new IllegalArgumentException("cannot resolve " + f + " : " + e);
    }
    return f;
  }

  /**
   * Implementation to actually run the script.
   * @param file the file to run
   * @return the result of running the script
   */
  protected abstract Object implRun(File file);
  
  /**
   * Print the debug statement at the given trace level to the host debug stream.
   * @param s the string to display
   */
  protected void debug(String s) {
    // Debug output stays silent until setHost supplies a host.
    if (m_host != null) 
      m_host.debug(m_debugLevel, s);
  }
}
