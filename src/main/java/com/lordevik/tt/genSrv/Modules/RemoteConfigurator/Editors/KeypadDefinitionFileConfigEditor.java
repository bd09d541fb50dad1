/*
 * Edits a keypad definition file config with the generic file editor, hides its destination
 * directory controls and fixes that directory to "etc/".
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.GenConfFilePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.KeypadDefinitionFilePreparedConfig;

import javax.swing.JComponent;

public class KeypadDefinitionFileConfigEditor extends GenConfFileConfigEditor {

  protected JComponent implInitUI() {
    JComponent pane = super.implInitUI();
    hideDestDir();
    return pane;
  }

  @Override
  protected void implSetObject(GenConfFilePreparedConfig config) {
    KeypadDefinitionFilePreparedConfig properConfig = (KeypadDefinitionFilePreparedConfig) config;

    // Set before the parent call, which copies it into the hidden directory field that
    // applyChanges later writes back.
    properConfig.setfileDir("etc/");
    super.implSetObject(properConfig);
  }

}
