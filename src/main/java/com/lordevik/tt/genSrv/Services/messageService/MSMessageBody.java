package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

/**
 *  A message information is a name given to an object that describes what the receiver
 * must understand from the message: what to do with it,
 * who has sent it, and wheter or not it must be acknowledged
 */
public class MSMessageBody
    implements Serializable {

  /**
   * Fixed serial ID. The wrapped body must itself be serializable for the message to travel.
   */
  static final long serialVersionUID = 891911659165797073L;

  private Object m_body;

  public MSMessageBody (Object body) {
    m_body = body;
  }

  public void setBody (Object body) {
    m_body = body;
  }

  public Object getBody () {
    return m_body;
  }

  public String toString () {
    return "MSMessageBody: body=" + m_body + "; ";
  }

  public boolean equals (Object o) {
    if (o instanceof MSMessageBody) {
      MSMessageBody b = (MSMessageBody) o;
      // Two null bodies count as equal.
      return m_body == null ? b.m_body == null : m_body.equals (b.m_body);
    }
    return false;
  }

}
