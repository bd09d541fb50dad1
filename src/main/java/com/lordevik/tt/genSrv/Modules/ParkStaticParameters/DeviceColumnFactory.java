package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.PaymentMean;
import com.lordevik.tt.genSrv.Services.AttributeManager.SupplyType;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;

/**
 * class which defines the content of each cell in the device summary table.
 */
public class DeviceColumnFactory extends PkfsColumnFactory {

  /**
   * Define the columns which will be created by the default DeviceColumnFactory. Each columun is a string performing a
   * method call defined into this class and having the same name. <br>
   * <b>The order of the methods is the same as into the column list of an instance</b>
   *
   */
  private static final String[] m_head = { "getDeviceSpaceNumber", "getDeviceUserNumber", "getDeviceCurrency",
      "getDeviceRazDate", "getDeviceTransfertStatusDate", "getDeviceSupplyType", "getDevicePaymentMean",
      "getDeviceVersion", "getDeviceTransfertGenericDate" };

  /**
   * The current device.
   */
  private Device m_device = null;
  /**
   * The current device space number.
   */
  private Integer m_deviceSpaceNumber;
  /**
   * The current device user number.
   */
  private Integer m_deviceUserNumber;
  /**
   * The current device currency.
   */
  private PKFCurrency m_deviceCurrency;
  /**
   * The current device date when the RAM was cleared.
   */
  private Timestamp m_deviceRazDate;
  /**
   * The current device date when the status was received.
   */
  private Timestamp m_deviceTransfertStatusDate;
  /**
   * The current device supply type.
   */
  private SupplyType m_deviceSupplyType;
  /**
   * The current device payment mean.
   */
  private PaymentMean m_devicePaymentMean;
  /**
   * The current device version.
   */
  private String m_deviceVersion;
  /**
   * The current device date when generic parameters were received.
   */
  private Timestamp m_deviceTransfertGenericDate;

  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory#setIngredient(java.lang.Object)
   */
  @Override
  public void setIngredient(final Object o) {
    // Any non-Member input ends here through the ClassCastException, and the previous device and
    // fields are left untouched.
    try {
      Member member = (Member) o;
      // Only F5, F6 and F7 devices are kept. Any other member clears m_device but leaves the
      // cached column values from the previous device.
      if (member.isA(F5Device.class) || member.isA(F6Device.class) || member.isA(F7Device.class)) {
        m_device = (Device) o;
      } else {
        m_device = null;
        return;
      }
    } catch (ClassCastException ex) { // pas un ingredient
      ApplicationContext.debug(Log.EXCEPTION.getMask(), ex.getMessage());
      return;
    }
    updateAllFields(); // we build
  }

  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory#getSpecificColumnMethods()
   */
  @Override
  public String[] getSpecificColumnMethods() {
    return m_head;
  }

  /**
   * Returns the column methods displayed by default in the device table.
   *
   * @return the preferred column methods.
   */
  public String[] getPreferredDeviceColumnMethods() {
    // Mixes two generic columns from the base factory with every specific column except the space
    // number (m_head[0]). There are 9 entries, matching the 9 widths from
    // getPreferredDeviceColumnSize.
    return new String[] { getColumnMethods()[1], getColumnMethods()[4], m_head[1], m_head[2], m_head[3], m_head[5],
        m_head[6], m_head[7], m_head[8] };
  }

  /**
   * Returns the preferred widths of the default device table columns.
   *
   * @param tableSize the size unit of the table.
   * @return the preferred column widths.
   */
  public Integer[] getPreferredDeviceColumnSize(final int tableSize) {
    // Widths are multiples of tableSize in the same order as getPreferredDeviceColumnMethods. For
    // example, tableSize 10 gives 80, 80, 100, 80, 150, 100, 120, 140, 150.
    return new Integer[] { 8 * tableSize, 8 * tableSize, 10 * tableSize, 8 * tableSize, 15 * tableSize,
              10 * tableSize, 12 * tableSize, 14 * tableSize, 15 * tableSize };
  }

  /**
   * Gets the space number of the current displayed device.
   * 
   * @return the attribute UserParamAttr.spaceNumber's value if present; null otherwise.
   */
  public Integer getDeviceSpaceNumber() {
    return m_deviceSpaceNumber;
  }

  /**
   * Gets the user number of the current displayed device.
   * 
   * @return the attribute F6StatusDeviceParamAttr.userNumber's value if present and positive; null otherwise.
   */
  public Integer getDeviceUserNumber() {
    return m_deviceUserNumber;
  }

  /**
   * Gets the currency ISO code of the current displayed device.
   * 
   * @return the ISO code of the device currency.
   */
  public String getDeviceCurrency() {
    // Throws NullPointerException if no currency was resolved for the device, or if setIngredient
    // has never set a device.
    return m_deviceCurrency.getIsoCode();
  }

  /**
   * Gets the date of the last RAZ RAM of the current displayed device.
   * 
   * @return the local date of the attribute F6StatusDeviceParamAttr.razRamDate.
   */
  public PnDDate getDeviceRazDate() {
    return getDeviceLocalDate(m_deviceRazDate);
  }


  /**
   * Gets the date when the status of the current displayed device was received.
   * 
   * @return the local date of the attribute F6StatusDeviceParamAttr.receivedStatusDate.
   */
  public PnDDate getDeviceTransfertStatusDate() {
    return getDeviceLocalDate(m_deviceTransfertStatusDate);
  }


  /**
   * Gets the supply type of the current displayed device.
   * 
   * @return the attribute F6StatusDeviceParamAttr.supplyType's value if present; null otherwise.
   */
  public SupplyType getDeviceSupplyType() {
    return m_deviceSupplyType;
  }

  /**
   * Gets the payment mean of the current displayed device.
   * 
   * @return the payment mean built from the F6StatusDeviceParamAttr readers if present; null otherwise.
   */
  public PaymentMean getDevicePaymentMean() {
    return m_devicePaymentMean;
  }


  /**
   * Gets the generic version of the current displayed device.
   * 
   * @return the attribute GenericDeviceParamAttr.fribVersion's value if present; "---" otherwise.
   */
  public String getDeviceVersion() {
    return m_deviceVersion;
  }


  /**
   * Gets the date when the generic parameters of the current displayed device were received.
   * 
   * @return the local date of the attribute GenericDeviceParamAttr.receivedParamDate.
   */
  public PnDDate getDeviceTransfertGenericDate() {
    return getDeviceLocalDate(m_deviceTransfertGenericDate);
  }

  private void updateAllFields() {
    // Returns without resetting, so the getters keep returning the last device's values.
    if (m_device == null) {

      return;
    }
    // Each field has its own try block, so one missing attribute only blanks that column and the
    // other columns still fill in.
    try {// getSpaceNumber
      UserParamAttr userParamAttr = (UserParamAttr) getGlobalCache().getAttributes(m_device,
          UserParamAttr.class.toString());
      m_deviceSpaceNumber = userParamAttr.getSpaceNumber();
    } catch (Exception e) {
      m_deviceSpaceNumber = null;
    }

    try { // getUserNumber
      F6StatusDeviceParamAttr f6ParamAttr = (F6StatusDeviceParamAttr) getGlobalCache().getAttributes(m_device,
          F6StatusDeviceParamAttr.class.toString());
      m_deviceUserNumber = f6ParamAttr.getUserNumber();
      // Zero or a negative user number is shown as empty. A null user number is also caught here,
      // through the NullPointerException from compareTo.
      if (m_deviceUserNumber.compareTo(0) <= 0) {
        m_deviceUserNumber = null;
      }

    } catch (Exception e) {
      m_deviceUserNumber = null;
    }

    // getCurrency
    m_deviceCurrency = getGlobalCache().getPkfCurrencyForDevice(m_device.getUniqueDeviceId());

    try { // getRazDate
      F6StatusDeviceParamAttr f6ParamAttr = (F6StatusDeviceParamAttr) getGlobalCache().getAttributes(m_device,
          F6StatusDeviceParamAttr.class.toString());
      m_deviceRazDate = f6ParamAttr.getRazRamDate();
    } catch (Exception e) {
      m_deviceRazDate = null;
    }

    try { // getTransfertStatusDate
      F6StatusDeviceParamAttr f6ParamAttr = (F6StatusDeviceParamAttr) getGlobalCache().getAttributes(m_device,
          F6StatusDeviceParamAttr.class.toString());
      m_deviceTransfertStatusDate = f6ParamAttr.getReceivedStatusDate();
    } catch (Exception e) {
      m_deviceTransfertStatusDate = null;
    }

    try { // getSupplyType
      F6StatusDeviceParamAttr f6ParamAttr = (F6StatusDeviceParamAttr) getGlobalCache().getAttributes(m_device,
          F6StatusDeviceParamAttr.class.toString());
      m_deviceSupplyType = new SupplyType(f6ParamAttr.getSupplyType());
    } catch (Exception e) {
      m_deviceSupplyType = null;
    }

    try { // getPaymentMean
      F6StatusDeviceParamAttr f6ParamAttr = (F6StatusDeviceParamAttr) getGlobalCache().getAttributes(m_device,
          F6StatusDeviceParamAttr.class.toString());

      m_devicePaymentMean = new PaymentMean(f6ParamAttr.getCoinReader(), f6ParamAttr.getCardReader(),
          f6ParamAttr.getNoteReader(), f6ParamAttr.getChequeReader());

    } catch (Exception e) {
      m_devicePaymentMean = null;
    }

    try { // getDeviceVersion
      GenericDeviceParamAttr genericParamAttr = (GenericDeviceParamAttr) getGlobalCache().getAttributes(m_device,
          GenericDeviceParamAttr.class.toString());
      m_deviceVersion = genericParamAttr.getFribVersion();
    } catch (Exception e) {
      // A missing version shows "---" rather than an empty cell, unlike the other columns.
      m_deviceVersion = new String("---");
    }

    try { // getTransfertGenericDate()
      GenericDeviceParamAttr genericParamAttr = (GenericDeviceParamAttr) getGlobalCache().getAttributes(m_device,
          GenericDeviceParamAttr.class.toString());
      m_deviceTransfertGenericDate = genericParamAttr.getReceivedParamDate();
    } catch (Exception e) {
      m_deviceTransfertGenericDate = null;
    }

    // This runs last, so the row id is updated only after every field has been filled for this
    // device.
    setUniqueDeviceId(m_device.getUniqueDeviceId());
  }
}
