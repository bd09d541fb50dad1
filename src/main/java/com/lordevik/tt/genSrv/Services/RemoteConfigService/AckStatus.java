package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import java.io.Serializable;

/**
 * Ce message correspond à l'acquittement de réception d'une requête
 * paramètres.
 */
public class AckStatus implements Serializable {
  /**
   * Acknowledgement of a parameter request. Instances are fixed constants built through the
   * private constructor.
   */
  private static final long serialVersionUID = 1L;

  /** Code OK. */
  public static final AckStatus OK = new AckStatus(0);

  /** Code Rejet. */
  public static final AckStatus REFUSED = new AckStatus(1);
    
  /** Code Erreur. */
  public static final AckStatus ERROR = new AckStatus(2);

  /** Code Non téléchargée. */
  public static final AckStatus NOTDOWNLOAD = new AckStatus(3);

  /** Code Non envoyé : le paramètre n'est pas codable.  */
  public static final AckStatus NOCODEC = new AckStatus(4);

  /** Code Non envoyé.  */
  public static final AckStatus NOTSEND = new AckStatus(5);

  private int m_errorCode;
  
  /**
   * Constructeur. 
   * 
   * @param code
   *          - code ou erreur ou d'acquittement
   */
  private AckStatus(final int code) {
    m_errorCode = code;
  }
  
  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // Two-letter codes: OK, RF refused, ER error, ND not downloaded, NC not encodable, NS not
    // sent. Any other value gives "??".
    switch (m_errorCode) {
      case 0: return "OK";
      case 1: return "RF";
      case 2: return "ER";
      case 3: return "ND";
      case 4: return "NC";
      case 5: return "NS";
      default: return "??";
    }    
  }
}
