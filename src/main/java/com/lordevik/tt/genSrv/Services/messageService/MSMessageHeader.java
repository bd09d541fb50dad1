package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

/**
 * Information about the message itself :
 * in case of external message coming in a mode requested to deal with local messages only,
 * the header includes also the external
 * contact addresss in order to enable the tm to understand where directing the reply
 * This class is intended to be extended in other versions of message service
 */
public class MSMessageHeader implements Serializable {

  static final long serialVersionUID = -7113939357208852608L;

  private String m_strDestination;

  private IContactAddress m_contactAddress;

  private IMsgDeliveryOptions m_delOptions;

  /**
   * Creation time in milliseconds, set by the constructors. It is part of equals, so copies must
   * keep it.
   */
  private long m_lDateMsg = 0;

  /**
   * Source and client ID start empty, never null. equals calls them without null checks, so
   * setters must not store null.
   */
  private String m_strSource = "";

  private String m_strClientId = "";



  public MSMessageHeader (String destination) {
    // Default options are used when none are given.
    this (destination, new DefaultMsgDeliveryOption ());
  }

  public MSMessageHeader (String destination, IMsgDeliveryOptions opt) {
    m_strDestination = destination;
    setDeliveryOptions (opt);
    m_lDateMsg = System.currentTimeMillis ();
  }

  public MSMessageHeader (IContactAddress address) {
    this (address, new DefaultMsgDeliveryOption ());
  }

  public MSMessageHeader (IContactAddress address, IMsgDeliveryOptions opt) {
    m_contactAddress = address;
    setDeliveryOptions (opt);
    m_lDateMsg = System.currentTimeMillis ();
  }

  public void setDestination (String dest) {
    m_strDestination = dest;
  }

  public void setContactAddress (IContactAddress address) {
    m_contactAddress = address;
  }

  /**
   * Null becomes default options, so getDeliveryOptions never returns null unless a subclass
   * bypasses this setter.
   */
  public void setDeliveryOptions (IMsgDeliveryOptions opt) {
    m_delOptions = opt == null ? new DefaultMsgDeliveryOption () : opt;
  }

  protected void setClientID (String id) {
    m_strClientId = id;
  }

  protected void setDateMsg (long date) {
    m_lDateMsg = date;
  }

  public void setSource (String source) {
    m_strSource = source;
  }

  public String getDestination () {
    return m_strDestination;
  }

  public IContactAddress getContactAddress () {
    return m_contactAddress;
  }

  public IMsgDeliveryOptions getDeliveryOptions () {
    return m_delOptions;
  }

  public String getClientID () {
    return m_strClientId;
  }

  public long getDateMsg () {
    return m_lDateMsg;
  }

  public String getSource () {
    return m_strSource;
  }

  public String toString () {
    return "MSMessageHeader: src=" + m_strSource +
        "; dest=" + m_strDestination +
        "; addr=" + m_contactAddress +
        "; opt=" + m_delOptions + "; ";
  }

  /**
   * The contact address is not compared. Headers differing only in address count as equal.
   * hashCode is not overridden.
   */
  public boolean equals (Object o) {
    if (o instanceof MSMessageHeader) {
      MSMessageHeader h = (MSMessageHeader) o;
      // headers built from a contact address have no destination
      return (m_strDestination == null ? h.m_strDestination == null : m_strDestination.equals (h.m_strDestination)) &&
          m_delOptions.equals (h.m_delOptions) &&
          m_lDateMsg == h.m_lDateMsg &&
          m_strSource.equals (h.m_strSource) &&
          m_strClientId.equals (h.m_strClientId);
    }
    return false;
  }

}
