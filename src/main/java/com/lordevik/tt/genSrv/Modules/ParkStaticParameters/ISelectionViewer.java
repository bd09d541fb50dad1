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
 * Like IGraphicViewer, but it shows a selection handed in from outside rather than a full member
 * list.
 */
public interface ISelectionViewer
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
   * Views the given selection
   * @param selectionList 
   */
  public void viewSelection(List<Member> selectionList);
  public void saveUserProfil();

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
  /**
   * Member classes this viewer can show.
   */
  public List<Class> getMemberClass();
  
  /**
   * Element classes that may appear in this viewer's selection list.
   */
  public List getSelectionClassList();
}
