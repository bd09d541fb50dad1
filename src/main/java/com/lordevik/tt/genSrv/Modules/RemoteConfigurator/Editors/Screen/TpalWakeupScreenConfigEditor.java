/*
 * Edits the wake-up screen, made of two optional text association files (standby and wake-up) plus
 * one image per language held in a TpalTariffScreenFiles. buildConfigFilesList tags the
 * association files with the STANDBY and WAKEUP keys and each image with its language code,
 * skipping any empty path. buildFromFiles rebuilds the model by file name rather than key: names
 * ending in "txt" are association files and are sorted by prefix, and everything else is an image
 * put in slot 1 of its language. The panel reports edits through fireInputChanges, and
 * implCheckData demands an image for every language.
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
 * Screen configuration editor for the TPAL to set the wake up parameters of terminal.
 */
public class TpalWakeupScreenConfigEditor extends AbstractTpalScreenConfigEditor {
  /**
   * Directory under APPLICATION_PATH, with a trailing separator, created by the static block when
   * the class loads.
   */
  private static final String LOCAL_TEMP_DIR = APPLICATION_PATH + "WAKEUP_SCREEN_FILES_DIR"
                                               + File.separator;

  /**
   * .txt file containing the standby association
   */
  public static final String STANDBY = "STANDBY_ASSOC";

  /**
   * .txt file containing the wakeUp association
   */
  public static final String WAKEUP = "WAKEUP_ASSOC";

  //
  // Attributes
  //
  private TpalWakeupScreenGui m_gui;

  static {
    // Runs once at class load, before any instance returns the directory.
    createLocalTempDir(LOCAL_TEMP_DIR);
  }

  @Override
  protected String getLocalTempDir() {
    return LOCAL_TEMP_DIR;
  }

  @Override
  protected JPanel buildGuiPanel(ITpalScreenFiles filesConfig, TranslatableBundle messageBundle) {
    m_gui = new TpalWakeupScreenGui((TpalWakeupScreenFiles) filesConfig, this.getMessageBundle(),
        new ActionListener() {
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
    TpalWakeupScreenFiles filesConfig = (TpalWakeupScreenFiles) filesConf;
    ArrayList<TpalScreenFile> files = new ArrayList<TpalScreenFile>();

    // Standby association file
    String filePathStandbyAssoc = filesConfig.getPathStandbyAssoc();
    // An empty standby path adds nothing, so this file is optional.
    if (filePathStandbyAssoc != null && !filePathStandbyAssoc.equals("")) {
      files.add(createTpalScreenFile(filePathStandbyAssoc, STANDBY));
    }

    // WakeUp association file
    String filePathWakeupAssoc = filesConfig.getPathWakeupAssoc();
    // The wake-up association file is optional in the same way.
    if (filePathWakeupAssoc != null && !filePathWakeupAssoc.equals("")) {
      files.add(createTpalScreenFile(filePathWakeupAssoc, WAKEUP));
    }

    // images
    TpalTariffScreenFiles langFilesConfig = filesConfig.getLangFilesConfig();
    for (String lang : langFilesConfig.getLangages()) {
      // only the first image of each language is used.
      String filePath = langFilesConfig.getUsers(lang).get(0);
      if (filePath != null && !filePath.equals("")) {
        // The entry key is the language code, and only slot 0 of each language is sent.
        files.add(createTpalScreenFile(filePath, lang));
      }
    }

    return files;
  }

  @Override
  ITpalScreenFiles buildFromFiles(ArrayList<TpalScreenFile> files, String localTempDir)
      throws IOException {
    TpalWakeupScreenFiles filesConfig = new TpalWakeupScreenFiles();

    for (TpalScreenFile screenFile : files) {
      // The test is on the name's ending, with no dot required, so any name ending in "txt" is
      // handled as an association file.
      if (screenFile.getOriginalFileName().endsWith("txt")) {
        // File is an association txt
        if (screenFile.getOriginalFileName().startsWith(STANDBY)) {
          // File is a standby association
          File file = new File(localTempDir, screenFile.getOriginalFileName());
          // Association paths are set from the name even when the capsule is empty, unlike images.
          filesConfig.setPathStandbyAssoc(file.getPath());

        } else if (screenFile.getOriginalFileName().startsWith(WAKEUP)) {
          // File is a wakeup associaton
          File file = new File(localTempDir, screenFile.getOriginalFileName());
          filesConfig.setPathWakeupAssoc(file.getPath());

        } else {
          // A text file whose name starts with neither prefix aborts the whole rebuild, so no
          // partial model is returned.
          throw new IOException("File not compatible with the configuration : "
                                + screenFile.getOriginalFileName());
        }

      } else {
        // image file
        File file = new File("");
        // An image whose capsule is missing or empty keeps the empty path of new File("").
        if (screenFile.getFileCapsule() != null && !screenFile.getFileCapsule().isEmpty()) {
          file = new File(localTempDir, screenFile.getOriginalFileName());
        }
        // The key is taken as the language; a repeated language keeps the last path seen.
        filesConfig.getLangFilesConfig().addFile(screenFile.getKey(), 1, file.getPath());
      }
    }
    return filesConfig;
  }

  @Override
  protected void implCheckData() {
    // Base checks run first.
    super.implCheckData();
    // to be valid, each language should have an image.
    TpalTariffScreenFiles langFiles = ((TpalWakeupScreenFiles) m_filesConfig).getLangFilesConfig();
    // Also true with no languages, so association files alone do not make a valid configuration.
    if (langFiles.isAnyRowEmpty()) {
      addError(new InputError(getMessage("error.image.none")));
    }
  }

}
