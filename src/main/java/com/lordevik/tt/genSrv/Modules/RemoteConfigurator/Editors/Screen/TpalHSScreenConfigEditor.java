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

/** Editeur des parametres des affichage Hors Service dans la configuration circuit.
  */
public class TpalHSScreenConfigEditor extends AbstractTpalScreenConfigEditor {

  // répertoire pour écran Hors Service
  private static final String LOCAL_TEMP_DIR =
        APPLICATION_PATH + "HS_SCREEN_FILES_DIR" + File.separator;
  
  static{
    // créé les répertoires pour sauver les images des écrans
    createLocalTempDir(LOCAL_TEMP_DIR);
  }

  /**
   * Donne le répertoire qui contiendra les fichiers temporaires 
   * @return : Le chemin du répertoire
   */
  protected String getLocalTempDir() {
    // The directory was created once by the static block when the class loaded, before any
    // instance asks for it.
    return LOCAL_TEMP_DIR;
  }


  /**
   * Créé le gui pour l'écran Hors Service.
   * @param filesConfig    : Configuration des écrans
   * @param messageBundle
   * @return Le gui pour l'écran Hors Service
   */
  @Override
  protected JPanel buildGuiPanel(ITpalScreenFiles filesConfig,TranslatableBundle messageBundle) {
    return new TpalHSScreenGui((TpalHSScreenFiles)filesConfig, getMessageBundle(),new ActionListener(){
      public void actionPerformed(ActionEvent e) {
       fireInputChanges();
      }
    });
  }


  /**
   * Créé la liste des fichiers réferencés dans le mémo Hors Service.
   * @param filesConf   : Configuration des écrans
   * @return La liste des fichiers images Hors Service
   * @throws IOException
   */
  @Override
  protected ArrayList<TpalScreenFile> buildConfigFilesList(ITpalScreenFiles filesConf) throws IOException{
    // The list holds at most one file. A missing file throws instead of returning an empty list,
    // and the message ends with the file path.
    TpalHSScreenFiles files = (TpalHSScreenFiles)filesConf;
    ArrayList<TpalScreenFile> ret = new ArrayList<TpalScreenFile>();
    File file = new File(files.getPath());
    if (file.exists()) {
      FileCapsule fc = new BasicFileCapsule(null);
      // nom de fichier sans espace
      String fileName = file.getName().replace(" ", "");
      fc.addFile(file, fileName);
      ret.add(new TpalScreenFile(null, null, fileName, fc));
    }
    else {
      throw new FileNotFoundException(getMessageBundle().getMessage("error.file.not.found") + file);
    }
    return ret;
  }


  /**
   * Créé la configuration Hors Service à partir des fichiers.
   * @param files    :  Fichiers des écrans
   * @param localTempDir
   * @return La configuration des fichiers écran
   * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.AbstractTpalScreenConfigEditor#buildFromFiles(java.util.ArrayList, java.lang.String)
   */
  @Override
  ITpalScreenFiles buildFromFiles(ArrayList<TpalScreenFile> files, String localTempDir) {
    // Each entry overwrites the path, so only the last file of the list is kept. An empty list
    // leaves the path null.
    TpalHSScreenFiles filesConfig = new TpalHSScreenFiles();
    for (TpalScreenFile screenFile : files) {
      File file = new File("");
      // An entry with no content gives the path of new File(""), which is an empty string.
      if (screenFile.getFileCapsule() != null && !screenFile.getFileCapsule().isEmpty()) {
        file = new File(localTempDir, screenFile.getOriginalFileName());
      }
      filesConfig.setPath(file.getPath());
    }
    return filesConfig;
  }
  
  /**
   * Vérifie la concistance des données
   */
  @Override
  protected void implCheckData() {
    super.implCheckData();
    String path = ((TpalHSScreenFiles)m_filesConfig).getPath();
    // Null and empty are both reported as a missing image.
    if (path == null || path.equals("")){
      addError(new InputError(getMessage("error.image.none")));
    }
  }
}
