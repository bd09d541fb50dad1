package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Editeur des attributs du blocs graphiques
 */
public class GraphBlockAttributeEditor extends AbstractAttributeEditor {

  /**
   * Outil parent pour editer le bloc Graphic
   */
  private AbstractTool m_parentTool;
  
  /**
   * Champ pour editer a quel type de ticket condition le bloc
   */
  private JComboBox m_combo;
  
  /**
   * Liste des type de ticket possible
   */
  private Vector<String> m_startList;

  /**
   * composants de l'editeur 
   */
  private FieldComponentPanel m_flds;

  /**
   * objet manipule par l'editeur
   */
  private TckGraphicBlock m_obj;
  
  /**
   * Constructeur de l'editeur. Initialise les composants de l'editeur
   * @param parentTool outil associe
   */
  public GraphBlockAttributeEditor(AbstractTool parentTool){
    super(parentTool);
    m_parentTool=parentTool;
    // gere automatiquement les dimensions/fieldAttributes/tab etc
    m_flds = getFieldComponent();
      
    // bloc properties
    m_startList = new Vector<String>();
      // Item i of the combo corresponds to start type i, so the selected index is stored directly
      // as the block's start value.
      for(int i=0; i<XmlIO.START_TYPE.length; i++) {
        m_startList.add(getMessageBundle().getMessage(XmlIO.START_TYPE[i]));
      }
    m_combo = new JComboBox<String>(m_startList);
    m_combo.addItemListener(m_itemListener) ; 
    m_flds.addField("startBlock",m_combo);
    
    // The origin of a graphic block is shown but cannot be edited here.
    m_fldOrgX.setEditable(false);
    m_fldOrgY.setEditable(false);
  }
  
  /**
   * Bouton apply. Appelle la methode de mise a jour
   * @param evt evenement source
   */
  public void applyActionPerformed(ActionEvent evt) {
    updateObject();
  }
  /**
   * Bouton Annuler. Appelle parseObject
   * @param evt
   */
  public void cancelActionPerformed(ActionEvent evt) {
    parseObject();
  }

  /**
   * Definit les composants associes a l'editeur
   * @param obj composant associe
   */
  public void setObject(Object obj){
    // Unlike the bar code editor, this one also passes the object to the superclass.
    super.setObject(obj);
    m_obj = (TckGraphicBlock)obj;
    parseObject();
  }

  /**
   * Initialise le composant editeur a partir des proprietes de l'ojet
   */
  public void parseObject(){
    m_combo.setSelectedIndex(m_obj.getStart());
    m_fldOrgX.setText(String.valueOf(m_obj.getOrigin().x));
    m_fldOrgY.setText(String.valueOf(m_obj.getOrigin().y));
    // After reloading the fields, the editor is marked as having no unsaved changes.
    setPendingChanges(false);
  }

  /**
   * Met a jour le composant associe avec les donnees de l'editeur
   */
  public void updateObject(){
    // Changes are applied only when the start type actually differs. The ticket then re-examines
    // its graph blocks, and the panel is refreshed only if that reports changes.
    if(m_obj.getStart()!=m_combo.getSelectedIndex()){
     m_obj.setStart(m_combo.getSelectedIndex());
     if (((Ticket) (m_parentTool.getEditorContext().getCurTicket())).parseGraphBlocsForChanges()) {
      parseObject();
      m_parentTool.getEditorContext().repaintMe();
    }
   }
  }

  /**
   * Sans effet pour un bloc graphique
   */
  public void moveObject(){
  }
}
