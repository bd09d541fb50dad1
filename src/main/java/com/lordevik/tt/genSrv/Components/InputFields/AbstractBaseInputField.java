package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Color;
import java.util.MissingResourceException;

/**
 * Base methods for both single and multiple versions of input fields.
 */
public abstract class AbstractBaseInputField implements IBaseInputField {
  /**
   * Must be non-null: the constructor calls it before anything else can be set.
   */
  protected InputHost m_host;

  /**
   * The message bundle for this item including the host's message bundle as parent.
   */
  private TranslatableBundle m_messageBundle;

  /**
   * The error object.
   */
  private Object m_errorObject;

  /**
   * The error message.
   */
  private String m_strErrId;

  /**
   * If ignored no components are created.
   */
  private boolean m_isIgnored = false;

  /**
   * Constructor for the BaseInputField class.
   * @param host the entity that will receive updates of the field
   * @param strUIid the displayable name for the field
   * @param strDBid the field in the database
   */
  public AbstractBaseInputField(InputHost host, String strUIid, String strDBid) {
    // strDBid is not used here.
    m_host = host;

    // set up controlled message bundle
    try {
      // The field's own bundle falls back to the host's bundle for keys it lacks.
      m_messageBundle = new TranslatableBundle(this);
      m_messageBundle.setParent(host.getMessageBundle());
    }
    catch (MissingResourceException ex) {
      // we allow no messages of our own
      m_messageBundle = host.getMessageBundle();
    }

    // Preset error message description
    String[] args = { getMessage(strUIid), host.getLabel() };
    // The error title is computed once here, so later changes to the label or locale do not affect
    // it.
    m_strErrId = messageFormat("msgInvalidField", args); //$NON-NLS-1$
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IBaseInputField#getMultipleValueColor()
   */
  public Color getMultipleValueColor() {
    return Color.lightGray;
  }

  /**
   * Sets an error object which is a two element array of strings. The first element is combined
   * with the label of the current field. The second element is for details showing below.
   * @param str associated string displayed.
   */
  protected void setErrorObject(String str) {
    // The first element is the preset title and the second is the detail text.
    String[] sa = { m_strErrId, str };
    m_errorObject = sa;
  }

  /**
   * Sets an error object using a formatted String and a single value of type String.
   * @param strMsgId the titlebundle id for the format
   * @param strArg the String entry to the format
   */
  protected void setErrorObject(String strMsgId, String strArg) {
    setErrorObject(messageFormat(strMsgId, strArg));
  }

  /**
   * Sets an error object using a formatted String and a multiple entry. Details appear below the
   * main title.
   * @param strMsgId the titlebundle id for the format
   * @param args the list of arguments to be given
   */
  protected void setErrorObject(String strMsgId, Object[] args) {
    setErrorObject(messageFormat(strMsgId, args));
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IBaseInputField#getErrorObject()
   */
  public Object getErrorObject() {
    return m_errorObject;
  }

  /**
   * getMessage returns a formated string after looking up its key.
   * @param strKey the entry key
   * @return the formated string associated to the key.
   */
  public String getMessage(String strKey) {
    return m_messageBundle.getMessage(strKey);
  }

  /**
   * Format a message with a single String parameter.
   * @param strKey the key
   * @param strValue the String parameter
   * @return the resulting String
   */
  protected String messageFormat(String strKey, String strValue) {
    return m_messageBundle.messageFormat(strKey, strValue);
  }

  /**
   * Format a message with multiple parameters.
   * @param strKey the key
   * @param objValue the list of parameters
   * @return the resulting String
   */
  protected String messageFormat(String strKey, Object[] objValue) {
    return m_messageBundle.messageFormat(strKey, objValue);
  }

  /**
   * Use the host debug dispatcher.
   * @param s the message
   */
  protected void debug(String s) {
    m_host.debug(s);
  }

  // Support for skipping field handling
  
  /**
   * @see com.lordevik.tt.genSrv.Components.InputFields.IBaseInputField#setIgnored(boolean)
   */
  public void setIgnored(boolean ignore) {
    m_isIgnored = ignore;
  }

  /**
   * Return whether we want a field allocated.
   * @return true if it was not wanted
   */
  public boolean isIgnored() {
    return m_isIgnored;
  }
}
