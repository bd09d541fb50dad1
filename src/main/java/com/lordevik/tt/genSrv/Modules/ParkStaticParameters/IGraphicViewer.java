package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.ParkEditor.IEditorContext;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.List;

/**
 * Graphic viewer over a list of members; it keeps its own selection and reports changes to
 * selection listeners.
 */
public interface IGraphicViewer
{
  public void init(PropertyReader propertyReader, ModuleApplet parentModule, IEditorContext editorContext) throws Exception;

  /**
   * Returns the component showing this viewer.
   * 
   * @return the component of this viewer.
   */
  public Component getComponentView();

  /**
   * Returns the list of viewed members
   */
  public List<Member> getMemberList();

  /**
   * Returns the list of selected items
   * 
   * return list of selected elements
   */
  public List getSelectionList();

  /**
   * Views the given members
   * 
   */
  public void view(List<Member> memberList);
  /**
   * Stores the viewer's per-user display settings.
   */
  public void saveUserProfil();

  /**
   * Menus this viewer contributes to the hosting module.
   */
  public Collection<MenuContainer> getMenus();

  /**
   * Adds an <code>ActionListener</code> notified when the selection changes.
   * 
   * @param actionListener
   *          the <code>ActionListener</code> to add.
   */
  public void addSelectionChangeListener(ActionListener actionListener);

  /**
   * Removes a selection <code>ActionListener</code>.
   * 
   * @param actionListener
   *          the <code>ActionListener</code> to remove.
   */
  public void removeSelectionChangeListener(ActionListener actionListener);
}
