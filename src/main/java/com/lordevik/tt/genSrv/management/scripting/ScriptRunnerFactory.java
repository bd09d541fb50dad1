package com.lordevik.tt.genSrv.management.scripting;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Create the instance of script engine we can use in this environment.
 * <p>
 * <p><B>Creation properties:</B></p>
 * <ul>
    <li>{@link #IDINI_RUNNER_NAME} name of the runner to create</li>
    <li>{@link #IDINI_SCRIPT_DIR} the top level folder containing the scripts</li>
    </ul></p>
 */
public class ScriptRunnerFactory {
  /** initial property - name of the script runner */
  public static final String IDINI_RUNNER_NAME = "scriptRunnerName";
  /** initial property - root directory containing the script */
  public static final String IDINI_SCRIPT_DIR  = "scriptDir";
  
  /**
   * Create the runner depending on what is available.
   * @param rdr property reader for the core properties
   * @param host the host context to pass to the script runner 
   * @param debugLevel the debug setting to pass to the script runner
   * @return the instance of the script runner if it was created
   * @throws Exception if there are problems
   */
  public static ScriptRunner createScriptRunner(PropertyReader rdr, HostContext host, long debugLevel) throws Exception {
    // A missing or non-directory scriptDir turns scripting off. null is returned rather than an
    // exception being thrown.
    File scriptDir = rdr.getAsFile(IDINI_SCRIPT_DIR, null, null);
    if (scriptDir == null || ! scriptDir.isDirectory()) {
      host.debug(debugLevel, "No script directory"); 
      return null;
    }
    
    // runnerName becomes the mbean instance name and falls back to "default".
    String runnerName = rdr.getAsString(IDINI_RUNNER_NAME, "default");
    
    AbstractScriptRunner runner = null;
    
    // we will use our own implementation
    try {
      // The runner is loaded by name through reflection, so this factory does not refer to the
      // mx4j runner class directly.
      runner = createRunner("com.lordevik.tt.genSrv.management.mx4j.Mx4jPythonScriptRunner", runnerName);
    } catch(Exception ex) {
      // Exceptions during creation are logged and reported as null, like the other unavailable
      // cases.
      host.logEvent(ex);
      host.debug(debugLevel, "Cannot load runner : " + ex);
      return null;
    }
    
    // The host is set before the availability check, so the runner can write debug output from
    // here on.
    runner.setHost(host, debugLevel);
    
    // if we have no script engine for this type of implementation
    // then just return and ignore the scripting directory
    if (! runner.isAvailable()) {
      // An unavailable runner is dropped before its script directory is set, and the caller gets
      // null.
      host.debug(debugLevel, "script runner not available");
      return null;
    }
    
    // all set up - return our new implementation
    runner.setScriptDirectory(scriptDir.getAbsolutePath());
    
    return runner;
  }

  /**
   * Create the instance of the script runner.
   * @param className the fully qualified class name
   * @param name the instance name of the managed object
   * @return the new script runner instance
   * @throws ClassNotFoundException if the class is not in the classpath
   * @throws SecurityException if we don't have required execution permission
   * @throws NoSuchMethodException if the class does not match the required interface
   * @throws IllegalArgumentException if the class does not match the required interface
   * @throws InstantiationException if the class cannot be instantiated
   * @throws IllegalAccessException if we don't have required execution permission
   * @throws InvocationTargetException if an exception is thrown when creating the instance
   */
  private static AbstractScriptRunner createRunner(String className, String name) throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
    Class c = Class.forName(className);
    // The class needs a public constructor taking exactly one String.
    Constructor cstr = c.getConstructor(new Class[] { String.class });
    // Exceptions thrown by the constructor, such as NotCompliantMBeanException, arrive wrapped in
    // InvocationTargetException. A class not extending AbstractScriptRunner fails this cast.
    return (AbstractScriptRunner) cstr.newInstance( new Object[] { name } );
  }
}
