/*
 * Edits the second wake-up screen: one optional keypad association file stored under key "SP",
 * plus one image per language kept in the wrapped TpalTariffScreenFiles. buildConfigFilesList
 * turns the model into TpalScreenFile entries through createTpalScreenFile. buildFromFiles
 * reverses this, sending the "SP" entry to the keypad path and every other key to slot 1 of the
 * language it names. implCheckData requires an image for every language.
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

/**
 * Screen configuration editor for the TPAL WakeUp2 configuration.
 */
public class TpalWakeUpSecondScreenConfigEditor extends AbstractTpalScreenConfigEditor {
  /**
   * Directory under APPLICATION_PATH, with a trailing separator, created by the static block when
   * the class loads.
   */
  private static final String LOCAL_TEMP_DIR = APPLICATION_PATH + "WAKEUP_SECOND_SCREEN_FILES_DIR"
                                               + File.separator;

  /**
   * Key of the second keypad association file.
   */
  public static final String SECOND_KEYPAD_ASSOC = "SP";

  //
  // Attributes
  //
  private TpalWakeUpSecondScreenGui m_gui;

  static {
    createLocalTempDir(LOCAL_TEMP_DIR);
  }

  @Override
  protected String getLocalTempDir() {
    return LOCAL_TEMP_DIR;
  }

  @Override
  protected JPanel buildGuiPanel(ITpalScreenFiles filesConfig, TranslatableBundle messageBundle) {
    // The panel is kept in m_gui, and its listener forwards every edit to fireInputChanges.
    m_gui = new TpalWakeUpSecondScreenGui((TpalWakeUpSecondScreenFiles) filesConfig,
                                          getMessageBundle(), new ActionListener() {
                                            @Override
                                            public void actionPerformed(ActionEvent e) {
                                              fireInputChanges();
                                            }
                                          });

    return m_gui;
  }

  @Override
  protected ArrayList<TpalScreenFile> buildConfigFilesList(ITpalScreenFiles filesConf)
      throws IOException {
    TpalWakeUpSecondScreenFiles filesConfig = (TpalWakeUpSecondScreenFiles) filesConf;
    ArrayList<TpalScreenFile> files = new ArrayList<TpalScreenFile>();

    // Keypad association file
    String fileSecondKeypadAssocy = filesConfig.getPathKeypadAssoc();
    // An empty keypad path produces no entry, so the association file is optional.
    if (fileSecondKeypadAssocy != null && !fileSecondKeypadAssocy.equals("")) {
      files.add(createTpalScreenFile(fileSecondKeypadAssocy, SECOND_KEYPAD_ASSOC));
    }

    // images
    TpalTariffScreenFiles langFilesConfig = filesConfig.getLangFilesConfig();
    for (String lang : langFilesConfig.getLangages()) {
      // only the first image of each language is used.
      String filePath = langFilesConfig.getUsers(lang).get(0);
      if (filePath != null && !filePath.equals("")) {
        files.add(createTpalScreenFile(filePath, lang));
      }
    }

    return files;
  }

  @Override
  ITpalScreenFiles buildFromFiles(ArrayList<TpalScreenFile> files, String localTempDir)
      throws IOException {
    TpalWakeUpSecondScreenFiles filesConfig = new TpalWakeUpSecondScreenFiles();

    for (TpalScreenFile screenFile : files) {
      // The keypad entry is recognised by its key, not its file name, and its path is set even
      // when its capsule is empty, unlike images.
      if (screenFile.getKey().equals(SECOND_KEYPAD_ASSOC)) {
        File file = new File(localTempDir, screenFile.getOriginalFileName());
        filesConfig.setPathKeypadAssoc(file.getPath());
      } else {
        File file = new File("");
        if (screenFile.getFileCapsule() != null && !screenFile.getFileCapsule().isEmpty()) {
          file = new File(localTempDir, screenFile.getOriginalFileName());
        }
        // Any key other than "SP" is taken as a language code and stored as user 1, so two entries
        // for the same language leave only the last path.
        filesConfig.getLangFilesConfig().addFile(screenFile.getKey(), 1, file.getPath());
      }
    }
    return filesConfig;
  }

  @Override
  protected void implCheckData() {
    // Runs the base checks, then adds the image check.
    super.implCheckData();
    // to be valid, each language should have an image.
    TpalTariffScreenFiles langFiles = ((TpalWakeUpSecondScreenFiles) m_filesConfig)
        .getLangFilesConfig();
    // Also true when no language is defined, so a model with only a keypad file is rejected.
    if (langFiles.isAnyRowEmpty()) {
      addError(new InputError(getMessage("error.image.none")));
    }
  }

}
