package com.lordevik.tt.genSrv.Components.InputFields;

import java.awt.Color;

/**
 * AbstractInputField is the base class for single field input classes.
 * @see IInputField An interface that defines an InputField
 */
public abstract class AbstractInputField extends AbstractBaseInputField implements IInputField {
  /**
   * The field's name in the database.
   */
  protected String m_strDBid;

  /**
   * AbstractInputField constructor.
   * <P>
   * The constructor binds the field and message bundles to the dialog and host respectively.
   * @param host the entity that will receive updates of the field
   * @param strUIid the displayable name for the field
   * @param strDBid the field in the database
   */
  public AbstractInputField(InputHost host, String strUIid, String strDBid) {
    // The super constructor runs first, so m_strDBid is still null during it; the field is bound
    // to the host only after setting it.
    super(host, strUIid, strDBid);
    m_strDBid = strDBid;

    // request binding to the host
    m_host.bind(this, m_strDBid);
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IInputField#getBackgroundColor(boolean)
   */
  public Color getBackgroundColor(boolean isEditable) {
    return null;
  }
}
