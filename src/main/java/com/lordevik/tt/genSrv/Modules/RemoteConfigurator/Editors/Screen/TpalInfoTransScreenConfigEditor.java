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

/** Editeur des parametres des écrans Info Trans dans la configuration circuit.
  */
public class TpalInfoTransScreenConfigEditor extends AbstractTpalScreenConfigEditor {

  // repertoire pour écran Reprise de ticket
  private static final String LOCAL_TEMP_DIR =
        APPLICATION_PATH + "WAKEUP_RECUP_TICKET_FILES_DIR" + File.separator;

  /**
   * Key of the single INFO TRANS image; all other entries are keyed by language.
   */
  public static final String RECUP_TICKET="RT";
  
  private TpalInfoTransScreenGui m_gui;

  static{
    // créé les répertoires pour sauver les images des écrans
    createLocalTempDir(LOCAL_TEMP_DIR);
  }
  
  /**
   * Donne le répertoire pour sauver les images d'affichage
   * @return Chemin du répertoire
   */
  protected String getLocalTempDir() {
    // The directory name is the same as in TpalRecapTicketScreenConfigEditor, so both editors use
    // one folder.
    return LOCAL_TEMP_DIR;
  }
    
  
  /**
    * Créé le gui d'info trans.
    * @param filesConfig   :  Configuration des écrans
    * @param messageBundle
    * @return L'interface pour l'éditeur d'info trans
    */
  @Override
  protected JPanel buildGuiPanel(ITpalScreenFiles filesConfig, TranslatableBundle messageBundle) {
    m_gui = new TpalInfoTransScreenGui((TpalInfoTransScreenFiles)filesConfig, getMessageBundle(),new ActionListener(){
      public void actionPerformed(ActionEvent e) {
       fireInputChanges();
      }
    });
    return m_gui;
  }
  

  /**
   * Créé la liste des fichiers réferencés dans le mémo RECUP TICKET et INFO TRANS
   * @param filesConf   : Configuration des écrans
   * @return La liste des fichiers images d'info trans
   * @throws IOException
   */
  @Override
  protected ArrayList<TpalScreenFile> buildConfigFilesList(ITpalScreenFiles filesConf)
            throws IOException {
    TpalInfoTransScreenFiles filesConfig = (TpalInfoTransScreenFiles)filesConf;
    ArrayList<TpalScreenFile> files = new ArrayList<TpalScreenFile>();

    // A null or empty INFO TRANS path adds no entry.
    String fileInfoTrans = filesConfig.getPathInfoTrans();
    if (fileInfoTrans != null && !fileInfoTrans.isEmpty()) {
      files.add(createTpalScreenFile(fileInfoTrans, RECUP_TICKET));
    }

    // Only the first entry of each language is read, so getUsers must return at least one element
    // for every language.
    for (String lang : filesConfig.getLangFilesConfig().getLangages()) {
      String filePath = filesConfig.getLangFilesConfig().getUsers(lang).get(0);
      if (filePath != null && !filePath.equals("")) {
        files.add(createTpalScreenFile(filePath, lang));
      }
    }

   return files;
  }
  
  /**
   * Créé les fichiers d'info trans
   * @param files
   * @param localTempDir  : répertoire local de sauvegarde
   * @return La configuration des fichiers écran
   * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.AbstractTpalScreenConfigEditor#buildFromFiles(java.util.ArrayList, java.lang.String)
   */
  @Override
  ITpalScreenFiles buildFromFiles(ArrayList<TpalScreenFile> files, String localTempDir)
            throws IOException {
    TpalInfoTransScreenFiles filesConfig = new TpalInfoTransScreenFiles();
    // The RT entry sets the INFO TRANS path; every other entry goes into the language table under
    // its own key.
    for (TpalScreenFile screenFile : files) {
      File file = new File("");
      // An entry with no content is kept, with an empty path instead of being dropped.
      if (screenFile.getFileCapsule() != null && !screenFile.getFileCapsule().isEmpty()) {
        file = new File(localTempDir, screenFile.getOriginalFileName());
      }
      if (RECUP_TICKET.equals(screenFile.getKey())) {
        filesConfig.setPathInfoTrans(file.getPath());
        continue;
      }
      filesConfig.getLangFilesConfig().addFile(screenFile.getKey(), 1, file.getPath());
    }
    return filesConfig;
  }
  
  
  /**
   * Vérifie la concistance des données avant enregistrement
   */
  @Override
  protected void implCheckData(){
    super.implCheckData();
    TpalTariffScreenFiles langFiles=((TpalInfoTransScreenFiles)m_filesConfig).getLangFilesConfig();
    // A single empty row is enough to report a missing image.
    if (langFiles.isAnyRowEmpty()){
      addError(new InputError(getMessage("error.image.none")));
    }
  }
}
