/*
 * Edits the wake-up third screen set, made of one optional keypad association file plus one image
 * file per language. buildGuiPanel creates the Swing panel, and its action listener forwards each
 * edit to fireInputChanges. buildConfigFilesList flattens the current files config into a list of
 * screen files, keyed by "SP" for the keypad file and by language code otherwise. buildFromFiles
 * reverses that, rebuilding each path against the given temp dir. implCheckData adds an error when
 * a language row is empty. The static block runs createLocalTempDir on the temp dir path once,
 * when the class loads.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalScreenFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JPanel;

public class TpalWakeUpThirdScreenConfigEditor extends AbstractTpalScreenConfigEditor {
    /**
     * The trailing separator lets a file name be appended directly to this path.
     */
    private static final String LOCAL_TEMP_DIR = APPLICATION_PATH +"WAKEUP_THIRD_SCREEN_FILES_DIR" + File.separator;
    /**
     * buildFromFiles treats any entry with this key as the keypad file, so no language code may
     * equal it.
     */
    public static final String THIRD_KEYPAD_ASSOC ="SP";

    static {
        createLocalTempDir(LOCAL_TEMP_DIR);
    }

    @Override
    protected String getLocalTempDir() {
        return LOCAL_TEMP_DIR;
    }
    
    // The following code handles the Tpal Wake-up Third Screen GUI-related tasks of the configuration editor.

    private TpalWakeUpThirdScreenGui m_gui;
    
    /**
     * Construct the panel for the configuration editor.
     * @return JPanel the JPanel of this configuration editor.
     */
    @Override
    protected JPanel buildGuiPanel(ITpalScreenFiles filesConfig, TranslatableBundle messageBundle) {
        // Every action the panel fires ends in fireInputChanges, which is how table edits reach
        // the editor.
        m_gui = new TpalWakeUpThirdScreenGui((TpalWakeUpThirdScreenFiles) filesConfig, getMessageBundle(), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fireInputChanges();
            }
        });
        return m_gui;
    }

    @Override
    protected ArrayList<TpalScreenFile> buildConfigFilesList(ITpalScreenFiles filesConf)  throws IOException {

        TpalWakeUpThirdScreenFiles filesConfig = (TpalWakeUpThirdScreenFiles) filesConf;
        ArrayList<TpalScreenFile> files = new ArrayList<>();

        // Put keypad assoc file first
        String fileSecondKeypadAssocy = filesConfig.getPathKeypadAssoc();
        // A null or empty path means no keypad file was chosen, so the list then holds only
        // language entries.
        if ((fileSecondKeypadAssocy != null) && !fileSecondKeypadAssocy.equals("")) {
        files.add(createTpalScreenFile(fileSecondKeypadAssocy, THIRD_KEYPAD_ASSOC));
        }

        for (String lang : filesConfig.getLangFilesConfig().getLangages()) {
            // Each language adds at most its first stored path, and blank ones are skipped. For
            // example, languages FR and EN with EN blank give the keypad entry (if any) followed
            // by FR only.
            String filePath = filesConfig.getLangFilesConfig().getUsers(lang).get(0);
            if ((filePath != null) && !filePath.equals("")) {
                files.add(createTpalScreenFile(filePath, lang));
            }
        }
        
        return files;
    }

    @Override
    ITpalScreenFiles buildFromFiles(ArrayList<TpalScreenFile> files, String localTempDir)  throws IOException{
        TpalWakeUpThirdScreenFiles filesConfig = new TpalWakeUpThirdScreenFiles();
        for (TpalScreenFile screenFile : files) {
            // Check for keypad assoc file
            if (screenFile.getKey().equals(THIRD_KEYPAD_ASSOC)) {
                // The stored path is the temp dir plus the original name, so a file "a.txt"
                // resolves to localTempDir/a.txt.
                File file = new File(localTempDir, screenFile.getOriginalFileName());
                filesConfig.setPathKeypadAssoc(file.getPath());}
            else // Language file
            {
               // new File("") has the path "", so a language with no file content still gets a
               // row, with an empty path, instead of being dropped.
               File file = new File("");
               if ((screenFile.getFileCapsule() != null)  && !screenFile.getFileCapsule().isEmpty())
                   file = new File(localTempDir, screenFile.getOriginalFileName());
               filesConfig.getLangFilesConfig().addFile(screenFile.getKey(), 1, file.getPath());
            }
        }
        return filesConfig;
    }


    // The following code handles Model-related tasks of the configuration editor.

    /**
     * Validate the intermediate table.
     */
    @Override
    protected void implCheckData() {
        // Base checks run first, and the language check below adds its error on top of any found
        // there.
        super.implCheckData();

        TpalTariffScreenFiles langFiles = ((TpalWakeUpThirdScreenFiles) m_filesConfig).getLangFilesConfig();
        // One empty language row is enough to add "error.image.none". The keypad file is not
        // checked here, so it stays optional.
        if (langFiles.isAnyRowEmpty())
            addError(new InputError(getMessage("error.image.none")));
    }

}
