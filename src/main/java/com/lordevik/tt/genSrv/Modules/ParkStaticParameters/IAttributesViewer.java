/*
 * Contract for a component that shows and edits the attributes of one Member. It is set up by
 * init, filled by viewAttributes, and then validated, applied or rolled back. ActionListeners can
 * be registered for attribute changes.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.ParkEditor.IEditorContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.List;

public interface IAttributesViewer
{
  public void init(PropertyReader propertyReader, PkfModuleApplet parentModule, IEditorContext editorContext) throws Exception;
  public Component getComponentView();
  public Member getMember();
  public List<IAttributes> getAttributesList();
  public List<IAttributes> getModifiedAttributesList();

  /**
   * Checks the entered data.
   * 
   * @return <code>true</code> if all data are OK.
   */
  public boolean checkInputChanges();

  /**
   * Unlike the panels' applyChanges, this returns no restart flag.
   */
  public void applyChanges(String actionId);
  public void viewAttributes(Member member, List<IAttributes> atributes, boolean newMember);
  public void cancelChanges();
  public void addAttributesChangeListener(ActionListener actionListener);
  public void removeAttributesChangeListener(ActionListener actionListener);
  public Class<? extends Member> getMemberClass();
  public List<String> getAttributesClassList();
}
