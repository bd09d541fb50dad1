package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

/** An object containing a message body (content) and an object
 * containing the information about what to do with the message.
 * The object that got this information can then know if it shall handle
 * the message (if it is the message's destination) or if it is able to
 * transmit the message to the intended destination.
 */
public class MSMessage implements Serializable {

	/**
	 * Fixed serial ID, so serialized messages stay readable across builds while the fields are
	 * compatible.
	 */
	static final long serialVersionUID = -7323249613439878441L;

	private MSMessageBody m_body;
  private MSMessageHeader m_header;

  public MSMessage (MSMessageBody body, MSMessageHeader header) {
    m_body = body;
    m_header = header;
  }

  /**
   *  ATTENTION: To be used in remote transport mode only
   *  in other cases, one may need to supply a IDELIVERY_OPT
   * @param body
   * @param dest
   */
  public MSMessage (Serializable body, String dest) {
    this (new MSMessageBody (body), new MSMessageHeader (dest));
  }

  public MSMessage (Serializable body, String dest, IMsgDeliveryOptions opt) {
    this (new MSMessageBody (body), new MSMessageHeader (dest, opt));
  }

  /**
   * Builds a header with a contact address and default delivery options. The destination string
   * stays null.
   */
  public MSMessage (Serializable body, IContactAddress dest) {
    this (new MSMessageBody (body), new MSMessageHeader (dest));
  }

  public void setBody (MSMessageBody body) {
    m_body = body;
  }

  public void setHeader (MSMessageHeader header) {
    m_header = header;
  }

  public MSMessageBody getBody () {
    return m_body;
  }

  public MSMessageHeader getHeader () {
    return m_header;
  }

  /**
   * Includes the identity hash code so separate but equal messages can be told apart in logs.
   */
  public String toString () {
    return "-- MSMessage@"+Integer.toHexString (this.hashCode ()) +"--" + m_header +
        " - " + m_body;
  }

  /**
   * Both body and header must be non-null or this throws. hashCode is not overridden, so equal
   * messages may hash differently.
   */
  public boolean equals (Object o) {
    if (o instanceof MSMessage) {
      MSMessage m = (MSMessage) o;
      return m_body.equals (m.m_body) && m_header.equals (m.m_header);
    }
    return false;
  }

}
