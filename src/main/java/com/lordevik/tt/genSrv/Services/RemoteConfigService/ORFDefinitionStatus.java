/*
 * Defines a fixed set of ORF definition statuses, each pairing an integer id with a short code and
 * a display description. The constructor is private, so the shared constants below are the only
 * instances this class builds; callers compare or look them up by id. The static getDesc(int)
 * resolves an id to its description by scanning those constants, and returns UNKNOWN when nothing
 * matches. The class is Serializable so statuses can travel with other serialized objects.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import java.io.Serializable;

public class ORFDefinitionStatus implements Serializable {
  private static final long serialVersionUID = -6643500470359686894L;

  /**
   * Internal status NOT RECEIVED is output by GUI at ORF definition in order to distinguish out of ORF snapshot with ORF on STATICS if server hasn't received status yet.
   */
  public static final int ORF_STATUS_NOT_RECEIVED_ID = -1;
  public static final int ORF_STATUS_OK_ID = 0;
  public static final int ORF_STATUS_KO_ID = 1;
  public static final int ORF_BAD_ENTRY_ARGS_ID = 2;
  public static final int ORF_BAD_RETURN_ARGS_ID = 3;
  public static final int ORF_BAD_ENTRY_VALUES_ID = 4;

  /**
   * Like NOT_RECEIVED's -1, these negative ids lie outside the 0 to 4 range of the other ids, so
   * they never collide with them in getDesc.
   */
  public static final int ORF_STATUS_STORAGE_KO_ID = -2;
  public static final int ORF_STATUS_CANCELED_ID = -3;


  public static final String ORF_STATUS_NOT_RECEIVED_CODE = "--";
  public static final String ORF_STATUS_OK_CODE = "OK";
  public static final String ORF_STATUS_KO_CODE = "KO";
  
  public static final String ORF_STATUS_STORAGE_KO_CODE = "__";
  public static final String ORF_STATUS_CANCELED_CODE = "CANC";

  public static final String ORF_STATUS_NOT_RECEIVED_DESC = "NOT RECEIVED";
  public static final String ORF_STATUS_OK_DESC = "STATUS OK";
  public static final String ORF_STATUS_KO_DESC = "STATUS KO";
  public static final String ORF_BAD_ENTRY_ARGS_DESC = "BAD ENTRY ARG DESC";
  public static final String ORF_BAD_RETURN_ARGS_DESC = "BAD RETURN ARGS DESC";
  public static final String ORF_BAD_ENTRY_VALUES_DESC = "BAD ENTRY VALUES DESC";
  
  public static final String ORF_STATUS_STORAGE_KO_DESC = "STORAGE FAILED";
  public static final String ORF_STATUS_CANCELED_DESC = "ORF CANCELED";

  private static final String UNKNOWN = "UNKNOWN";

  /**
   * Each constant takes its arguments as id, code, desc, which differs from the field order in the
   * constructor body.
   */
  public static final ORFDefinitionStatus ORF_STATUS_NOT_RECEIVED = new ORFDefinitionStatus(ORF_STATUS_NOT_RECEIVED_ID, ORF_STATUS_NOT_RECEIVED_CODE, ORF_STATUS_NOT_RECEIVED_DESC);
  public static final ORFDefinitionStatus ORF_STATUS_OK = new ORFDefinitionStatus(ORF_STATUS_OK_ID, ORF_STATUS_OK_CODE, ORF_STATUS_OK_DESC);
  public static final ORFDefinitionStatus ORF_STATUS_KO = new ORFDefinitionStatus(ORF_STATUS_KO_ID, ORF_STATUS_KO_CODE, ORF_STATUS_KO_DESC);
  /**
   * These three reuse the KO code, so getCode alone cannot tell them apart from ORF_STATUS_KO;
   * only getStatusId and getDesc differ.
   */
  public static final ORFDefinitionStatus ORF_BAD_ENTRY_ARGS = new ORFDefinitionStatus(ORF_BAD_ENTRY_ARGS_ID, ORF_STATUS_KO_CODE, ORF_BAD_ENTRY_ARGS_DESC);
  public static final ORFDefinitionStatus ORF_BAD_RETURN_ARGS = new ORFDefinitionStatus(ORF_BAD_RETURN_ARGS_ID, ORF_STATUS_KO_CODE, ORF_BAD_RETURN_ARGS_DESC);
  public static final ORFDefinitionStatus ORF_BAD_ENTRY_VALUES = new ORFDefinitionStatus(ORF_BAD_ENTRY_VALUES_ID, ORF_STATUS_KO_CODE, ORF_BAD_ENTRY_VALUES_DESC);
  
  public static final ORFDefinitionStatus ORF_STATUS_STORAGE_KO = new ORFDefinitionStatus(ORF_STATUS_STORAGE_KO_ID, ORF_STATUS_STORAGE_KO_CODE, ORF_STATUS_STORAGE_KO_DESC);
  public static final ORFDefinitionStatus ORF_STATUS_CANCELED = new ORFDefinitionStatus(ORF_STATUS_CANCELED_ID, ORF_STATUS_CANCELED_CODE, ORF_STATUS_CANCELED_DESC);
  
  /**
   * Set once in the constructor and never changed, since the class has no setters.
   */
  private int m_id;
  private String m_desc;
  private String m_code;

  /**
   * Create a new definition status with given information.
   * 
   * @param id
   * @param code
   * @param desc 
   */
  private ORFDefinitionStatus(int id, String code, String desc) {
    super();

    this.m_id = id;
    this.m_desc = desc;
    this.m_code = code;
  }

  public String getDesc() {
    return m_desc;
  }

  public String getCode() {
    return m_code;
  }

  public int getStatusId() {
    return m_id;
  }
  
  /**
   * The argument is matched against status ids, not codes. For example, getDesc(3) returns BAD
   * RETURN ARGS DESC and getDesc(-2) returns STORAGE FAILED. The array of all eight constants is
   * rebuilt on each call, and the first matching id wins.
   */
  public static String getDesc(int code) {
    for (ORFDefinitionStatus status : new ORFDefinitionStatus[]{
        ORF_STATUS_NOT_RECEIVED,
        ORF_STATUS_OK,
        ORF_STATUS_KO,
        ORF_BAD_ENTRY_ARGS,
        ORF_BAD_RETURN_ARGS,
        ORF_BAD_ENTRY_VALUES,
        ORF_STATUS_STORAGE_KO,
        ORF_STATUS_CANCELED}) {
      if (code == status.getStatusId()) {
        return status.getDesc();
      }
    }

    // Reached for any id without a constant, such as 5 or -4, so callers always get a non-null
    // string.
    return UNKNOWN;
  }

}
