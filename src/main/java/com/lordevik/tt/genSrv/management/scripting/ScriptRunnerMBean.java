package com.lordevik.tt.genSrv.management.scripting;

import com.lordevik.tt.genSrv.management.GenSrvMBean;

/**
 * Interface for mbeans that run scripts.
 */
public interface ScriptRunnerMBean extends GenSrvMBean {

  /**
   * Get the folder containing the scripts that can be ran.
   * @return the scripting directory
   */
  public String getScriptDirectory();
  
  /**
   * Set the folder containing the scripts that can be ran.
   * @param directory the scripting directory
   */
  public void setScriptDirectory(String directory);
  
  /**
   * Run the given file - an exception is thrown if the file does not exist.
   * @param file the file (relative path) to run
   * @return the result of running the script
   */
  public Object runScript(String file);
  
  /**
   * Run the given file, quietly returning if it does not exist.
   * @param file the file (relative path) to run
   * @return the result of running the script if it exists or null if the file does not exists
   */
  public Object runScriptIfExists(String file);
}
