/*
 * Passes a file name through GenConfFileConfigEditor: a config wrapping a one-byte file is loaded
 * into the editor, the editor's changes are applied, and the config's file name afterwards is
 * returned. A plain name comes back whole. A name starting with the gen-00000042- prefix comes
 * back without the prefix but keeps its own dashes.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.GenConfFilePreparedConfig;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * The editor shows the user's part of a config's stored file name and applies it back.
 */
public class GenConfFileConfigEditorTest
{
    private static String shownAndApplied(String fileName) throws Exception
    {
        BasicFileCapsule file = new BasicFileCapsule(null);
        // The file is stored under the same name the config is given.
        file.addFile(new ByteArrayInputStream(new byte[] { 1 }), fileName);
        GenConfFilePreparedConfig config = new GenConfFilePreparedConfig(file, fileName, "etc/");
        config.setLabel("file");

        GenConfFileConfigEditor editor = new GenConfFileConfigEditor();
        editor.setObject(config);
        editor.setEditorMode(1);
        editor.applyChanges();
        return config.getFileName();
    }

    @Test
    public void aNameWithoutTheStoredPrefixIsShownWhole() throws Exception
    {
        assertEquals("menu.txt", shownAndApplied("menu.txt"));
    }

    @Test
    public void aStoredNameKeepsTheDashesOfTheUsersName() throws Exception
    {
        // Only the leading prefix is dropped; the dash inside my-menu must survive.
        assertEquals("my-menu.txt", shownAndApplied("gen-00000042-my-menu.txt"));
    }
}
