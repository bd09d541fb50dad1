/*
 * Edits a second keypad definition file with the GenConfFileConfigEditor form, hiding its
 * destination directory and setting the file directory to "etc/" on each config it loads.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.GenConfFilePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.SecondKeypadDefinitionFilePreparedConfig;

import javax.swing.JComponent;

/**
 * Config Editor for the SecondKeyPad Definition File.
 */
public class SecondKeypadDefinitionFileConfigEditor extends GenConfFileConfigEditor {

    @Override
    protected JComponent implInitUI() {
        // The parent must build its UI before the destination directory field can be hidden.
        JComponent pane = super.implInitUI();
        hideDestDir();
        return pane;
    }

    @Override
    protected void implSetObject(GenConfFilePreparedConfig config) {
        SecondKeypadDefinitionFilePreparedConfig properConfig = (SecondKeypadDefinitionFilePreparedConfig) config;
        // Set before the parent loads the config, so the parent sees "etc/".
        properConfig.setfileDir("etc/");
        super.implSetObject(properConfig);
    }

}
