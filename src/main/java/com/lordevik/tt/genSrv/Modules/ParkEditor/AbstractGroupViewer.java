/*
 * Shows and edits the code and label of a group node in the park tree. init must run first: it
 * builds the panel with a labeled box on top and m_graphPanel below, and ties both text fields to
 * propagateChange. viewNode then loads a node's member into the fields. applyChanges writes the
 * text back to the member, and cancelChanges reloads it. Those two read m_currNode, so a node must
 * have been viewed before either is called.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.TextFieldListener;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class AbstractGroupViewer extends AbstractElementViewer
{
  private static final String ID_BUNDLE_BOX                    = "box";
  private static final String ID_BUNDLE_LABEL                  = "label";
  private static final String ID_BUNDLE_CODE                   = "code";

  private JPanel m_view                                        = new JPanel();
  private JTextField m_code;
  /**
   * Created during construction, before subclass constructors run, so an override of
   * getElementDescTextField cannot rely on subclass fields.
   */
  protected JTextField m_label                                 = getElementDescTextField();
  protected JPanel m_graphPanel                                = new JPanel();
  protected IExTreeNode m_currNode                             = null;
  protected TranslatableBundle m_messageBundle                 = null;
  protected BorderLayout m_borderLayt                          = new BorderLayout();

  @Override
  public void init(ModuleApplet parent)
  {
    m_view.setLayout(m_borderLayt);
    m_view.setOpaque(false);

    m_messageBundle = new TranslatableBundle(this);
    // Created here rather than at construction, so getViewedNode or viewNode before init would
    // meet a null m_code.
    m_code = getTextField();
    m_graphPanel.setOpaque(false);
    parent.enableWithAccess(m_code,    2);
    parent.enableWithAccess(m_label,   2);

    LabeledComponentPanel box = new LabeledComponentPanel(m_messageBundle, ID_BUNDLE_BOX);

    box.setOpaque(false);

    // When a subclass returns false the code field is only left off the box; it is still created,
    // listened to, loaded and written back.
    if (displayCodeField())
    {
      box.addField(ID_BUNDLE_CODE, m_code);
    }

    box.addField(ID_BUNDLE_LABEL, m_label);

    m_view.add(BorderLayout.NORTH, box);
    m_view.add(BorderLayout.CENTER, m_graphPanel);

    TextFieldListener listener = new TextFieldListener(new TextFieldListener.ITextFieldModifHandler()
    {
      @Override
      public void notifyChange()
      {
        propagateChange();
      }
    });

    // setText in viewNode and cancelChanges also fires these document listeners, so node change
    // listeners are notified when values are loaded as well as when the user types.
    m_code.getDocument().addDocumentListener(listener);
    m_label.getDocument().addDocumentListener(listener);
  }

  @Override
  public Component getComponentView()
  {
    return m_view;
  }

  @Override
  public void viewNode(IExTreeNode node)
  {
    m_currNode = node;

    DefaultParkMember m = (DefaultParkMember)(m_currNode.getMember());

     // The empty-string concatenation turns whatever getCode returns into text, so a code of 12
     // shows as "12".
     m_code.setText("" + m.getCode());
     m_label.setText(m.getLabel());
  }

  @Override
  public void applyChanges()
  {
    DefaultParkMember m = (DefaultParkMember)(m_currNode.getMember());

    m.setCode(m_code.getText());
    m.setLabel(m_label.getText());
  }

  @Override
  public void cancelChanges()
  {
    DefaultParkMember m = (DefaultParkMember)(m_currNode.getMember());

    m_code.setText("" + m.getCode());
    m_label.setText(m.getLabel());
  }

  @Override
  public IExTreeNode getViewedNode()
  {
    return m_currNode;
  }

  protected JTextField getTextField()
  {
    // Subclasses can override this to supply a different code field; init calls it once per
    // viewer.
    return new SizeAndCharLimitedTextField(6, SizeAndCharLimitedTextField.NUMERIC_VALUES, true);
  }

  protected boolean displayCodeField()
  {
    return true;
  }
}
