package com.lordevik.tt.genSrv.Services.payBySpaceService.spooler;

import java.io.Serializable;
import java.util.List;

/**
 * The item to be kept in the XSYScTariffSync spool.
 *
 */
public class SpooledTariffItem implements Serializable {

  /** uid for serialization purpose */
  private static final long serialVersionUID = -2473951548144579358L;

  /** the tariff in XSYSc.Tariff format */
  private String m_tariffContent;
  /** the park code concerned */
  private Integer m_parkCode;
  /** the devices concerned */
  private List<Integer> m_devices;
  /** the tariff version */
  private String m_version;
  
  
  /**
   * The list is kept as given, not copied, so later changes by the caller show up in the spooled
   * item.
   */
  public SpooledTariffItem(String tariffContent, Integer parkCode, List<Integer> devices, String version){
    m_tariffContent = tariffContent;
    m_parkCode = parkCode;
    m_devices = devices;
    m_version = version;
  }


  /**
   * @return the TariffContent
   */
  public String getTariffContent() {
    return m_tariffContent;
  }


  /**
   * @return the m_parkCode
   */
  public Integer getParkCode() {
    return m_parkCode;
  }


  /**
   * @return the m_devices
   */
  public List<Integer> getDevices() {
    // Returns the stored list itself, so changes made through it alter this item.
    return m_devices;
  }


  /**
   * @return the m_version
   */
  public String getVersion() {
    return m_version;
  }

}
