package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.util.List;

/**
 * An action plug-in. It is initialised with the properties and editor context, and contributes
 * actions grouped by getGroupName.
 */
public interface IActionExtension {

  /**
   * Racine pour les cles de l'extension
   */
  public static final String IDINI_ACTION_ROOT = "action.";

  /**
   * interface d'initialisation.
   * 
   * @param rdr fichier de properties.
   * @param context le contexte de l'editeur.
   * @exception Exception en cas d'impossibilite d'initialiser les objets classes.
   */
  public boolean init(PropertyReader rdr, IEditorContext context) throws Exception ;
  
  
  /**
   * interface de destructeur
   */
    public boolean end() ;
  
  
  /**
   * fonction permettant de grouper differente implementation de IActionExtension. 
   * @return le nom du groupe. 
   */
  public String getGroupName ();
  
  /**
   * Liste des actions a ajouter a IEditor. 
   * @return List
   */
  public List getActionList();
 
  
  /**
   * Permet de configurer la liste des messages de l'extension 
   * 
   * @return TranslatableBundle
   */
  public TranslatableBundle getMessageBundle();
}
