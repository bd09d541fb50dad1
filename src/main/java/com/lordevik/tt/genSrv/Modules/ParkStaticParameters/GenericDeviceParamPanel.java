/*
 * Shows a GenericDeviceParamAttr read-only: its FRIB version appears in a text field inside a
 * labeled box, and the box title carries the date the parameters were received. initView must run
 * before view, because view uses the box and the title that initView creates. Nothing here can be
 * edited, so checks always pass, applying never asks for a restart, and cancelling just redraws
 * the held attribute.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.FlowLayout;
import java.sql.Timestamp;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Panel used to show intern FRIB parameters
 */
public class GenericDeviceParamPanel extends AbstractAttributePanel
{
  private static final long serialVersionUID = 3470368285339698543L;

  /** Id of string for translation */
  private static final String ID_LABEL = "GenericDeviceParam";

  /** Attribute class handled by this panel */
  private static final Class<GenericDeviceParamAttr> ID_ATT_CLASS = GenericDeviceParamAttr.class;

  /** Icon associated with the panel */
  private Icon m_icon;

  // attribute displayed in this attribute panel
  private GenericDeviceParamAttr m_attribute = new GenericDeviceParamAttr();
  
  // layouted components
  private FlowLayout m_glayout = new FlowLayout(FlowLayout.LEADING);
  private JTextField  m_fribVersion   = new JTextField(30);
  private LabeledComponentPanel m_box;
  private String m_Title;
  
  public GenericDeviceParamPanel()
  {
    initComponents();
  }
 
  public void initView(AbstractAttributesViewer viewer, TranslatableBundle transBundle, PkfModuleApplet parent)
  {
    this.setLayout(m_glayout);
    m_box = new LabeledComponentPanel(transBundle,ID_LABEL + ".box");
    m_box.setOpaque(false);
    m_icon = transBundle.getIcon(ID_LABEL);
    m_Title = transBundle.getMessage(ID_LABEL + ".box");

    m_box.addField("FribVersion", m_fribVersion);
    
    // 2: access right for intern attributes
    parent.enableWithAccess(m_fribVersion, 2);
    
    initComponents();
    
    this.add(m_box);
  }
  
  public String getLabel()
  {
    return ID_LABEL;
  }

  public Class<GenericDeviceParamAttr> getAttributeClass()
  {
    return ID_ATT_CLASS;
  }

  public IAttributes getAttribute()
  {
    return m_attribute;
  }
 
  /**
   * A null argument keeps the current attribute and simply redraws it.
   */
  public void view(IAttributes att)
  {
    if (att != null) 
    	m_attribute = (GenericDeviceParamAttr)att;
    
    m_fribVersion.setText("" + m_attribute.getFribVersion());
    
    Border border;
    // A received date equal to time zero of the epoch is shown as (---); any other date is
    // formatted into the title. The date must not be null, or compareTo throws.
    if (0 == m_attribute.getReceivedParamDate().compareTo(new Timestamp(0))) {
    	border = new TitledBorder(m_Title.concat("   (---)"));
    } else {
 	    String receivedDate  = DateAndTimeFormatter.getDefaultInstance().formatDateAndTime(m_attribute.getReceivedParamDate());
    	border = new TitledBorder(m_Title.concat("   (" + receivedDate + ")"));
    }
   	m_box.setBorder(border);
 }

  public boolean checkInputChanges()
  {
    return true;
  }
  
  public boolean applyChanges(String actionId)
  {
    return false;
  }
 
  public void cancelChanges()
  {
    view(m_attribute);
  }
   
  /**
   * The field is enabled but not editable, so its text can be read and selected but not typed
   * over.
   */
  private void initComponents()
  {
    m_fribVersion.setEnabled(true);
    m_fribVersion.setEditable(false);
  }



public Icon getIcon()
{
	return this.m_icon;
}



public boolean hasBeenModified() {
	return false;
}

}
