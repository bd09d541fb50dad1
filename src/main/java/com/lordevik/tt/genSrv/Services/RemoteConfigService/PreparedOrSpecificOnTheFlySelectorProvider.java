package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.IConfigChooser;

public class PreparedOrSpecificOnTheFlySelectorProvider extends SelectorProvider 
{
  /**
   * default serial version uid 
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * Only the chooser class is kept here; creating instances is left to callers.
   */
  private Class <? extends IConfigChooser> m_chooserClass;
  
  public PreparedOrSpecificOnTheFlySelectorProvider( 
	  Class <? extends IConfigChooser> chooser)
  {
    m_chooserClass = chooser;
  }

  public Class <? extends IConfigChooser> getChooserClass()
  {
    return m_chooserClass;
  }
  /**
   * <div class='fr_general'> Indicate if this selector is for prepared config
   * <div>
   * 
   * @return true if the config should be prepared false otherwise
   */
  public boolean isPreparedOrSpecificConfig() 
  {
    // Always true for this selector, whatever chooser class is set.
    return true;
  } // isPreparedOrSpecificConfig()

}
