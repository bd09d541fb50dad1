package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Editeur des attributs du bar code
 */
public class BarCodeAttributeEditor extends AbstractAttributeEditor {
  
  /**
   * Outil parent de l'editeur
   */
  private AbstractTool           m_parentTool;

  /**
   * Champ pour editer le multiplicateur horizontal
   */
  private JTextField              m_fldMuH;
  
  /**
   * Champ pour editer le multiplicateur vertical
   */
  private JTextField              m_fldMuV;
  
  /**
   * Champ pour editer la largeur d'un barre fine
   */
  private JTextField              m_fldBarWidth;

  /**
   * Champ pour editer la hauteur d'une barre
   */
  private JTextField              m_fldBarHeight;

  /**
   * Champ pour editer les donnees
   */
  private JTextField              m_fldBarData;
  
  /**
   * Case a cocher pour l'inversion, creee seulement si l'inversion est autorisee
   */
  private JCheckBox                m_chkInverse;
  
  /**
   * Liste deroulante contenant les logos disponibles
   */
  private ResourceComboBoxPanel    m_comboLogoPanel;
  
  /**
   * groupe pour definir l'orientation de l'objet
   */
  private SelectAngleGroup         m_objectOrientSelectAngleGroup;
  
  /**
   * composants de l'editeur 
   */
  private FieldComponentPanel      m_flds;
  
  /**
   * objet manipule par l'editeur
   */
  private ITckComponent            m_obj;
  
  /**
   * liste des logos disponibles
   */
  private Vector                   m_logoVector               = new Vector();
  
  /**
   * Only when true is m_chkInverse created; every use of the checkbox must be guarded by this
   * flag, or it hits a null field.
   */
  private boolean                  m_bInverseAllowed;

  /**
   * Constructeur de l'editeur. Initialise les composants de l'editeur
   * @param parentTool outil associe
   */
  public BarCodeAttributeEditor(AbstractTool parentTool, boolean isInverseAllowed) {
    super(parentTool);
    m_parentTool = parentTool;
    m_bInverseAllowed = isInverseAllowed;
    
    // Keeps only the allowed resources whose file name ends with the logo extension, in the order
    // of the context vector. parseObject relies on that order to map a resource to a combo index.
    for (int i = 0; i < m_parentTool.getEditorContext().getResourcesAllowedVector().size(); i++) {
      if (m_parentTool.getEditorContext().getResourcesAllowedVector().elementAt(i)
        .getFileName()
        .endsWith(m_parentTool.getEditorContext().getLogoExtension()))
        m_logoVector.addElement(m_parentTool.getEditorContext().getResourcesAllowedVector().elementAt(i));
    }

    // gere automatiquement les dimensions/fieldAttributes/tab etc
    m_flds = getFieldComponent();

    // The initial texts are placeholders; parseObject overwrites them before the user sees a
    // value.
    m_fldMuH = new JTextField("muH", 6);
    m_fldMuV = new JTextField("muV", 6);
    m_flds.addField("muHFld", m_fldMuH);
    m_flds.addField("muVFld", m_fldMuV);

    m_fldBarWidth = new JTextField("barW", 6);
    m_fldBarHeight = new JTextField("barH", 6);
    m_flds.addField("barWidthFld", m_fldBarWidth);
    m_flds.addField("barHeightFld", m_fldBarHeight);

    // 255 is the column width of the field, not a limit on the length of the data.
    m_fldBarData = new JTextField("barData", 255);
    m_flds.addField("barDataFld", m_fldBarData);

    m_comboLogoPanel = new ResourceComboBoxPanel(m_logoVector, false);
    m_flds.addField("logoFld", m_comboLogoPanel);

    m_objectOrientSelectAngleGroup = new SelectAngleGroup(4, m_parentTool, "btnOrient");
    m_flds.addField("orientFld", m_objectOrientSelectAngleGroup.getPanel());

    // The inverse field is added last and only when allowed, so the field list differs between the
    // two configurations.
    if (m_bInverseAllowed){
      m_chkInverse = new JCheckBox();
      m_flds.addField("invFld", m_chkInverse);
    }
    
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
  public void setObject(Object obj) {
    // The cast fails with ClassCastException for anything that is not an ITckComponent, and
    // parseObject further casts to TckBarCode.
    m_obj = (ITckComponent) obj;
    parseObject();
  }

  /**
   * Initialise le composant editeur a partir des proprietes de l'ojet
   */
  public void parseObject() {
    m_fldOrgX.setText(String.valueOf(m_obj.getOrigin().x));
    m_fldOrgY.setText(String.valueOf(m_obj.getOrigin().y));
    m_fldMuH.setText(String.valueOf(((TckBarCode) m_obj).getMultiH()));
    m_fldMuV.setText(String.valueOf(((TckBarCode) m_obj).getMultiV()));
    m_fldBarWidth.setText(String.valueOf(((TckBarCode) m_obj).getBarW()));
    m_fldBarHeight.setText(String.valueOf(((TckBarCode) m_obj).getBarH()));
    m_fldBarData.setText(((TckBarCode) m_obj).getBarData());
    // Finds the logo by its position in m_logoVector and takes the combo element at that index. If
    // the bar code's image is not among the logos, indexOf returns -1 and getElementAt receives
    // -1.
    m_comboLogoPanel.getResourceCombo().setSelectedItem(
      m_comboLogoPanel.getResourceCombo().getModel().getElementAt(
        m_logoVector.indexOf(((TckBarCode) m_obj).getResImage())));
    m_objectOrientSelectAngleGroup.setValue(((TckBarCode) m_obj).getOrientation()); 
    if (m_bInverseAllowed)
      m_chkInverse.setSelected(((TckBarCode) m_obj).isInverse());
    
  }

  /**
   * Met a jour le composant associe avec les donnees de l'editeur
   */
  public void updateObject() {
    // All fields are parsed in order inside one try. A non-numeric entry stops the update at that
    // field, so the earlier setters have already been applied.
    try {
      m_obj.setOrigin(
        Integer.parseInt(m_fldOrgX.getText(), 10),
        Integer.parseInt(m_fldOrgY.getText(), 10));
      ((TckBarCode) m_obj).setMultiH(Integer.parseInt(m_fldMuH.getText(), 10));
      ((TckBarCode) m_obj).setMultiV(Integer.parseInt(m_fldMuV.getText(), 10));
      ((TckBarCode) m_obj).setBarW(Integer.parseInt(m_fldBarWidth.getText(), 10));
      ((TckBarCode) m_obj).setBarH(Integer.parseInt(m_fldBarHeight.getText(), 10));
      ((TckBarCode) m_obj).setBarData(m_fldBarData.getText());
      ((TckBarCode) m_obj).setOrientation(m_objectOrientSelectAngleGroup.getValue());
      // The combo items are Hashtables, and the resource sits under the "resource" key.
      Hashtable ht =
        (Hashtable) m_comboLogoPanel.getResourceCombo().getSelectedItem();
      ((TckBarCode) m_obj).setResImage((ITckResource) ht.get("resource"));
      if (m_bInverseAllowed)
        ((TckBarCode) m_obj).setInverse(m_chkInverse.isSelected());
      
    } catch (Exception ex) {
      ApplicationContext.handleException(ex);
      m_parentTool.getEditorContext().logEvent(ex);

    }

    // Runs even after a failure, so the fields are reset to the object's actual state and invalid
    // input is discarded.
    parseObject();
    m_parentTool.getEditorContext().repaintMe();
  }

  /**
   * Refreshes only the origin fields after a drag. It does nothing until setObject has been
   * called.
   */
  public void moveObject() {
    if (m_obj == null)
      return;
    m_fldOrgX.setText(String.valueOf(m_obj.getOrigin().x));
    m_fldOrgY.setText(String.valueOf(m_obj.getOrigin().y));
  }

}
