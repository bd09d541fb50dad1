/*
 * Edits an IntegerRangeFdp through two text fields, min and max, laid out by a
 * FieldComponentPanel. Any insert, remove or attribute change in either field's document calls
 * fireInputChanges. implSetObject fills the fields from the object, and implCheckData parses both
 * as int and requires min strictly below max. applyChanges parses the text again and stores the
 * resulting Integer values on the object.
 */
package com.lordevik.tt.genSrv.Components.filters.ui.impl;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.impl.IntegerRangeFdp;

import java.awt.BorderLayout;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * this component allows a integer range edition.
 *
 */
public class IntegerRangeFdpComponent extends AbstractInputComponent {
  /**
   * max field
   */
  private static final String I18N_MAX = "MAX"; //$NON-NLS-1$
  /**
   * min field
   */
  private static final String I18N_MIN = "MIN"; //$NON-NLS-1$
  /**
   * integer type error.
   */
  private static final String I18N_ERROR_INT   = "ErrorInt"; //$NON-NLS-1$
  /**
   * Min must be < max error
   */
  private static final String I18N_ERROR_RANGE = "ErrorRange"; //$NON-NLS-1$
  /**
   * description of the component.
   */
  private static final String I18N_DESCRIPTION = "Description"; //$NON-NLS-1$
  
  /**
   * Ten columns wide; the typed text is the only place the edited values live until applyChanges
   * parses them.
   */
  private JTextField        m_minField = new JTextField(10);
  private JTextField        m_maxField = new JTextField(10);
  private TranslatableBundle m_bundle   = new TranslatableBundle(this);

  /**
   * Create an instance of a IntegerRangeFdpComponent.
   */
  public IntegerRangeFdpComponent() {
    initUI();
  }

  /**
   * initialisation of the user interface.
   */
  private void initUI() {
    getContentPane().setLayout(new BorderLayout());
    // A single listener is shared by both documents, so a keystroke in either field raises the
    // same notification.
    DocumentListener docListener = new DocumentListener() {

      public void changedUpdate(DocumentEvent e) {
        fireInputChanges();
      }

      public void insertUpdate(DocumentEvent e) {
        fireInputChanges();
      }

      public void removeUpdate(DocumentEvent e) {
        fireInputChanges();
      }

    };
    m_minField.getDocument().addDocumentListener(docListener);
    m_maxField.getDocument().addDocumentListener(docListener);
    FieldComponentPanel fcp = new FieldComponentPanel(m_bundle);
    fcp.addField(I18N_MIN, m_minField);
    fcp.addField(I18N_MAX, m_maxField);
    getContentPane().add(fcp,BorderLayout.CENTER);
  }
  
  private String getMessage(String str) {
    return m_bundle.getMessage(str);
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent#implCheckData()
   */
  @Override
  protected void implCheckData() {
    try {
      // Min is parsed first, so when it is not an int the max text is never read and only one
      // ErrorInt message is added. parseInt rejects blank text, surrounding spaces and values
      // outside the int range, such as "3000000000".
      int min = Integer.parseInt(m_minField.getText());
      int max = Integer.parseInt(m_maxField.getText());
      // Equal bounds fail: min 5 and max 5 give ErrorRange, while min 5 and max 10 pass.
      if (min >= max) {
        addError(new InputError(getMessage(I18N_ERROR_RANGE)));
      }
    } catch (NumberFormatException ex) {
      addError(new InputError(getMessage(I18N_ERROR_INT)));
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent#getDescription()
   */
  public String getDescription() {
    return getMessage(I18N_DESCRIPTION);
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent#implSetObject(java.lang.Object)
   */
  @Override
  protected void implSetObject(Object obj) {
    // Throws ClassCastException for anything but an IntegerRangeFdp; null returns early and leaves
    // both fields untouched.
    IntegerRangeFdp fdp = (IntegerRangeFdp)obj;
    if (fdp == null) {
      return;
    }
    // Only min decides the branch: a set min fills both fields from the object, and an unset min
    // blanks both.
    if (fdp.getMin() != null) {
      m_minField.setText(fdp.getMin().toString());
      m_maxField.setText(fdp.getMax().toString());
    } else {
      m_minField.setText(""); //$NON-NLS-1$
      m_maxField.setText(""); //$NON-NLS-1$
    }
  }
  /**
   * {@inheritDoc}
   * 
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent#applyChanges()
   */
  public void applyChanges() {
    // Reads the target through getObject; with no object set, nothing is written.
    IntegerRangeFdp fdp = (IntegerRangeFdp)getObject();
    if (fdp == null) {
      return;
    }
    // Integer.valueOf throws NumberFormatException on text that implCheckData would reject, such
    // as an empty field. Min is stored before max is parsed, so a bad max leaves min already
    // updated.
    fdp.setMin(Integer.valueOf(m_minField.getText()));
    fdp.setMax(Integer.valueOf(m_maxField.getText()));

  }
  
}
