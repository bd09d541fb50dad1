/*
 * Converts between an editable tariff model and the flat list of files that is transferred. The
 * model is a per-language list of image paths with one slot per user. buildConfigFilesList walks
 * each language and slot, packs each existing local file into a capsule and emits an entry keyed
 * "lang.user". buildFromFiles splits those keys back apart and points each slot at the local temp
 * directory. The table panel reports edits through fireInputChanges, and implCheckData rejects a
 * model in which some language has no image.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalScreenFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Screen configuration editor for the TPAL tariff screen configuration.
 */
public class TpalTariffScreenConfigEditor extends AbstractTpalScreenConfigEditor {
  /**
   * Directory under APPLICATION_PATH, with a trailing separator, returned by getLocalTempDir and
   * created by the static block below.
   */
  private static final String LOCAL_TEMP_DIR = APPLICATION_PATH + "TARIFF_FILES_DIR"
                                               + File.separator;
  // Max number of users for a language.
  public static final int MAX_USERS_NUMBER = 5;

  /**
   * Passed to TpalTableScreenGui as height and then width.
   */
  public static final int IMAGE_HEIGHT = 288;
  public static final int IMAGE_WIDTH = 288;

  static {
    // Runs once when the class loads, so the directory exists before any instance hands it out.
    createLocalTempDir(LOCAL_TEMP_DIR);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ArrayList<TpalScreenFile> buildConfigFilesList(ITpalScreenFiles filesConf)
      throws IOException {
    // The caller must pass a TpalTariffScreenFiles; any other ITpalScreenFiles fails here with a
    // ClassCastException.
    TpalTariffScreenFiles filesConfig = (TpalTariffScreenFiles) filesConf;
    ArrayList<TpalScreenFile> tariffFiles = new ArrayList<TpalScreenFile>();

    for (String lang : filesConfig.getLangages()) {
      // The counter restarts at 1 for each language and advances for empty slots too, so keys keep
      // the slot position: FR with ["", "a.png"] yields only "FR.2".
      int user = 1;
      for (String filePath : filesConfig.getUsers(lang)) {
        if (filePath != null && !filePath.equals("")) {
          File file = null;
          file = new File(filePath);
          // A single missing file aborts the whole list, with a localized message followed by the
          // path.
          if (!file.exists()) {
            throw new FileNotFoundException(
                getMessageBundle().getMessage("error.file.not.found") + file);
          }
          FileCapsule fc = new BasicFileCapsule(null);
          // Spaces are stripped from the stored name, so "my img.png" is sent as "myimg.png".
          String fileName = file.getName().replace(" ", "");
          fc.addFile(file, fileName);
          // buildFromFiles splits this key on the dot to rebuild the language and user number.
          tariffFiles.add(new TpalScreenFile(lang + "." + user, null, fileName, fc));
        }
        user++;
      }
    }

    return tariffFiles;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  /* each image of tariff access screen is identified by it's language and user number.
   * for instance, the second user in italian will be coded with "IT.2".
   * 
   * @see AbstractTpalScreenConfigEditor#buildFromFiles(ArrayList, String)
   */
  ITpalScreenFiles buildFromFiles(ArrayList<TpalScreenFile> tariffFiles, String localTempDir) {
    TpalTariffScreenFiles filesConfig = new TpalTariffScreenFiles();

    for (TpalScreenFile screenFile : tariffFiles) {
      // The path of new File("") is empty, so an entry whose capsule is missing or empty becomes
      // an empty slot.
      File file = new File("");
      if (screenFile.getFileCapsule() != null && !screenFile.getFileCapsule().isEmpty()) {
        file = new File(localTempDir, screenFile.getOriginalFileName());
      }
      // Expects the "lang.user" form: "IT.2" gives language IT and user 2, and addFile adds slots
      // until index 2 exists, so a lone "IT.3" creates three slots with the first two empty.
      String[] keys = screenFile.getKey().split("\\.");
      filesConfig.addFile(keys[0], Integer.valueOf(keys[1]), file.getPath());
    }

    return filesConfig;
  }

  @Override
  protected String getLocalTempDir() {
    return LOCAL_TEMP_DIR;
  }

  @Override
  protected JPanel buildGuiPanel(ITpalScreenFiles filesConfig, TranslatableBundle messageBundle) {
    // The third argument is the per-language user limit of 5. The listener forwards every panel
    // action to fireInputChanges.
    return new TpalTableScreenGui((TpalTariffScreenFiles) filesConfig, this.getMessageBundle(),
        MAX_USERS_NUMBER,
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            fireInputChanges();
          }
        }, IMAGE_HEIGHT, IMAGE_WIDTH);

  }

  /**
   * {@inheritDoc}
   * 
   * @see AbstractTpalScreenConfigEditor#implCheckData()
   */
  @Override
  protected void implCheckData() {
    // Base checks run first, and this one only adds an error.
    super.implCheckData();
    // to be valid, each language of the tariff list must have at least one image.
    if (((TpalTariffScreenFiles) m_filesConfig).isAnyRowEmpty()) {
      // isAnyRowEmpty is also true when there are no languages at all, so an empty model fails
      // too.
      addError(new InputError(getMessage("error.image.none")));
    }
  }

}
