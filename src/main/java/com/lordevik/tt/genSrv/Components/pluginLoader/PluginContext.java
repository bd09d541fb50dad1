package com.lordevik.tt.genSrv.Components.pluginLoader;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.StringTokenizer;

public abstract class PluginContext extends HostContextDelegate implements Comparable {
  /**
    * Plugin : defines a pluggin loaded by reflexion
    * initialized by PluginContextFactory
    * load method load a plugable class
    * the calling code is responsible of casting the IPlugin result in his application specialized method
    * init should set any parametizable parameters
    * 
    * initialised with PropertyReader.getAsGroups aim
    *
    * Sub-classes must call down the inheritence tree to allow a correct
    * initialisation of the HostContextDelegate
    */
   private IPlugin 		_plugin;
   private String 		_strName;
   private StringBuffer		_sbDebug;
   private long 		_lDbgMask;

  /** 
   * <methods contentType="contructor">
   * <params=HostContext host>
   */
  protected PluginContext( HostContext host ) {
    super(host);
  }

  /**
   * <methods contentType="instance management">
   */

  protected IPlugin load( String strArgs, Class expectedClass ) throws ModuleLoadException {
    // strArgs holds the class name, optionally followed by the plugin name, separated by
    // whitespace; an empty string throws NoSuchElementException here, outside the try.
    StringTokenizer st = new StringTokenizer(strArgs);

    String strClassName = st.nextToken();
    try {
      // Any reflection failure, including a class not implementing IPlugin or expectedClass, is
      // wrapped in ModuleLoadException with the class name.
      Class clsImporter = Class.forName(strClassName);
      _plugin = (IPlugin) clsImporter.newInstance();
      if ( ! expectedClass.isAssignableFrom(_plugin.getClass()) )
	 throw new ClassCastException(_plugin.getClass()+ "=>" + expectedClass);
    } catch ( Exception ex ) {
      throw new ModuleLoadException(strClassName, ex);
    }

    // Without an explicit name, the plugin's class name is used, so two unnamed plugins of one
    // class collide in the factory's duplicate check.
    if ( st.hasMoreTokens() ) 
	_strName = st.nextToken();
    else
      _strName = new JPackage(_plugin).getClassName();  // for getName()

    _plugin.setName( _strName );
    _plugin.setContext( this );

// used for debugging purpose
    _sbDebug = new StringBuffer( _strName );
    _sbDebug.append(":");
    return _plugin;
  }

    /**
   * <methods contentType="Abstract Methods">
   * <params="only called once during the plugin loading">
   * <params="only called once, just before the close session">
   */

  protected abstract  void init( PropertyReader rdr ) throws Exception;
  public void initExt( PropertyReader rdr ) throws Exception { 
	this.init(rdr);
  }
  protected abstract  void end();

  /**
   * <methods contentType="Accesor Methods">
   * <params="not available before load method is called">
   * <params="used for filtered debugging">
   */

  public String getName() {
    return _strName;
  }
  public void setDebugMask(long lMask) {
	_lDbgMask = lMask;
  }
  /**
   * <method name="debugCtx">
   *   <param="debug with class embedded name">
   *   <params=long level, String msg>
   *   @see debug
   */
  public void debugCtx (long level, String str ) {
    // Appends the message, emits it, then truncates back to the prefix; the lock keeps threads
    // from mixing their text in the shared buffer. Before load or setName the buffer is null and
    // this throws.
    synchronized ( _sbDebug ) {  // not to foll buffers for multiple threads in same module
      int initialLen = _sbDebug.length();
      _sbDebug.append(str);
      super.debug( level, _sbDebug.toString());
      _sbDebug.setLength(initialLen);
    }
  }
  public void debugCtx ( String s ) {
    this.debugCtx( _lDbgMask, s);
  }

  /**
   * <methods contentType="comparable implementation by name">
   */

  public int compareTo(Object obj) {
    // Ordering by name; throws ClassCastException for non-PluginContext arguments and
    // NullPointerException if a name is unset.
    PluginContext other = (PluginContext)obj;
    return this.getName().compareTo(other.getName());
  }

  /**
   * <methods contentType="Direct Accesor Methods">
   * <params="unsafe : use setName or setPlugin methods instead">
   * <params="used for dynamic plugin construction instead of config load">
   */
  protected void setPlugin (IPlugin plugin ){
	_plugin = plugin;
  }
  /**
   * The debug prefix is rebuilt with the name so debugCtx stays consistent.
   */
  protected void setName (String name) {
    _strName = name;
    _sbDebug = new StringBuffer( _strName );
    _sbDebug.append(":");
  }

}
