package com.lordevik.tt.genSrv.Components.InputFields;

/**
 * AbstractMultipleInputField is the base class for multiple-value field input classes.
 * @see IMultipleInputField An interface that defines an InputField
 */
public abstract class AbstractMultipleInputField extends AbstractBaseInputField implements
    IMultipleInputField {
  /**
   * The field's name in the database.
   */
  protected String m_strDBid;

  /**
   * AbstractMultipleInputField constructor.
   * @param host the entity that will receive updates of the field
   * @param strUIid the displayable name for the field
   * @param strDBid the field in the database
   */
  public AbstractMultipleInputField(IMultipleInputHost host, String strUIid, String strDBid) {
    // The base constructor receives the host as a plain InputHost; the multiple-value binding
    // follows once m_strDBid is set.
    super(host, strUIid, strDBid);
    m_strDBid = strDBid;

    // Request binding to the host
    host.multipleBind(this, m_strDBid);
  }
}
