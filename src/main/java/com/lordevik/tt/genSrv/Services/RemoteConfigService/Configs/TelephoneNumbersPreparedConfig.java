/*
 * Keeps a list of telephone-or-IP entries for one prepared configuration, saves it to
 * PKF_RCS_PREPCONF_TELEPHONES and loads it back. It also packs the list into fixed-width byte
 * buffers in the misc config object. Rows are keyed by the config id and a 1-based telephone id
 * equal to list position plus one, which both insert and load depend on. The load also derives
 * m_type from the configuration label, and the SOAP check validates entries only for type 0 when
 * m_fromSoap is set. m_telephones is read by insert, pack and check, so it must first be set by
 * the load or the setter.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TelephoneNumbersConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TelephoneNumbersPreparedConfig extends PreparedConfig {

  private static final long serialVersionUID = -810381190694628119L;

  public static final Integer PARAM_TYPE_ID = 15;

  private List<String> m_telephones;
  private int m_type;//Type Server Telephone
  /**
   * Set only by setFromSOAP and read only by CheckValidityForSoap.
   */
  private Boolean m_fromSoap = false;

  public TelephoneNumbersPreparedConfig() {

  }

  public void setFromSOAP() {
    m_fromSoap = true;
  }

  /**
   * Copies the entries into a new list, so changes to the copy's list leave this instance
   * unchanged; only the list and the type are carried over.
   */
  @Override
  public PreparedConfig getCopyImpl() {
    TelephoneNumbersPreparedConfig result = new TelephoneNumbersPreparedConfig();
    result.m_telephones = new ArrayList<>(this.m_telephones);
    result.m_type = this.m_type;
    return result;
  }

  /**
   * Entry i is saved with telephone id i + 1, so the ordered load puts it back at index i; an
   * empty list gives an empty array.
   */
  @Override
  public String[] buildInsertQueries() {
    List<String> inserts = new ArrayList<>();
    for (int i = 0; i < m_telephones.size(); i++) {
      inserts.add(i, m_qBuild.createInsert("PKF_RCS_PREPCONF_TELEPHONES", //$NON-NLS-1$
          new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_TELEPHONES.CONFIG_ID,
              RemoteConfigRepository.PKF_RCS_PREPCONF_TELEPHONES.TELEPHONE_ID,
              RemoteConfigRepository.PKF_RCS_PREPCONF_TELEPHONES.TELEPHONE_NUMBER },
          new Object[] { getDbUniqueId(), Integer.valueOf(i + 1),
              m_telephones.get(i) }));
    }
    String result[] = new String[inserts.size()];
    for (int i = 0; i < inserts.size(); i++) {
      result[i] = inserts.get(i);
    }
    return result;
  }

  /**
   * One statement keyed on the config id removes every telephone row of this config, however many
   * entries it had.
   */
  @Override
  public String[] buildDeleteQueries() {
    //Delete
    String[] strDelete = new String[1];
    strDelete[0] = m_qBuild.createDelete("PKF_RCS_PREPCONF_TELEPHONES", //$NON-NLS-1$
        new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_TELEPHONES.CONFIG_ID },
        new Object[] { getDbUniqueId() });
    return strDelete;
  }

  @Override
  public void createConfigFromDb() throws Exception {

    String name = getCompleteLabel();

    //Donne le Type a partir du nom en DB
    if (name.startsWith("#")) { //$NON-NLS-1$
      m_type = Integer.parseInt(name
          .substring(1, name.lastIndexOf("#"))); //$NON-NLS-1$
    }
    else {
      m_type = 3;
    }

    //Creation de tableau de stockage des telephones
    m_telephones = new ArrayList<>();

    final List<String> telephones = new ArrayList<>();

    //SELECT ... FROM ... WHERE ...
    Object[] fields = { RemoteConfigRepository.PKF_RCS_PREPCONF_TELEPHONES.TELEPHONE_ID,
        RemoteConfigRepository.PKF_RCS_PREPCONF_TELEPHONES.TELEPHONE_NUMBER };
    Object[] tables = { "PKF_RCS_PREPCONF_TELEPHONES" }; //$NON-NLS-1$ 
    Object orderBy = RemoteConfigRepository.PKF_RCS_PREPCONF_TELEPHONES.TELEPHONE_ID;
    Object[] testFields = { RemoteConfigRepository.PKF_RCS_PREPCONF_TELEPHONES.CONFIG_ID };

    //Value of Filters
    Object[] testValues = { this.getDbUniqueId() };
    String strInsert = m_qBuild.createEquals(fields, tables, testFields,
        testValues, false, orderBy);

    //Exécute la requete
    m_dbConnection.executeQuery(strInsert,null, new ResultIterator<Object>() {

      @Override
      public boolean process(final int iIndex, final ResultSet result,
          final Object obj) throws SQLException {

        final Integer ID = RemoteConfigRepository.PKF_RCS_PREPCONF_TELEPHONES.TELEPHONE_ID.getAsInt(result);
        String telephoneNumber = RemoteConfigRepository.PKF_RCS_PREPCONF_TELEPHONES.TELEPHONE_NUMBER.getAsString(result);

        if (null == telephoneNumber) {
          telephoneNumber = ""; //$NON-NLS-1$
        }
        // Rows come ordered by telephone id, and each is added at index id - 1, so the ids must
        // start at 1 with no gaps; adding at an index past the list size throws. A null number is
        // stored as an empty string.
        telephones.add(ID.intValue() - 1, telephoneNumber);

        return true;
      }
    });

    m_telephones = telephones;

  }

  /**
   * Insertion de la configuration dans l'objet de configuration
   */
  @Override
  public void insertIntoConfigObject(
      ConfigObject configObject,
      IConfigsProvider configsProvider) {

    // Builds ten slots of 17 bytes for numbers and ten slots of 6 bytes for ports. Entry i is
    // written at offset i * 17 and i * 6, so the list may hold at most ten entries, and each part
    // must fit its slot. Empty entries and unused bytes stay zero.
    int phoneSize = 17;
    int udpSize = 6;
    byte[] phoneList = new byte[phoneSize * 10];
    byte[] phoneNumber = new byte[phoneSize];
    byte[] udpList = new byte[udpSize * 10];
    byte[] udpNumber = new byte[udpSize];
    boolean is_udp_empty = true;

    for (int i = 0; i < m_telephones.size(); i++) {
      String data = m_telephones.get(i);

      if (!data.equals("")) { //$NON-NLS-1$

        if (TelephoneNumbersConfigEditor.check_IPData(data) && data.indexOf(":") != -1) { //$NON-NLS-1$
          phoneNumber = data.substring(0, data.indexOf(":")).getBytes(); //$NON-NLS-1$
          udpNumber = data.substring(data.indexOf(":") + 1).getBytes(); //$NON-NLS-1$
          is_udp_empty = false;

        }
        else {
          // A leading "+" is dropped, so "+33123" is stored as "33123". The port slot stays zero.
          // Bytes come from String.getBytes with the platform default charset.
          if (data.substring(0, 1).equals("+")) { //$NON-NLS-1$
            phoneNumber = data.substring(1, data.length()).getBytes();
          }
          else {
            phoneNumber = data.getBytes();
          }
          udpNumber = new String("").getBytes(); //$NON-NLS-1$
        }

        //on copie les sous-chaines dans le tableau globale
        for (int k = 0; k < phoneNumber.length; k++) {
          phoneList[i * phoneSize + k] = phoneNumber[k];
        }

        for (int k = 0; k < udpNumber.length; k++) {
          udpList[i * udpSize + k] = udpNumber[k];
        }
      }
    }

    configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.PHONE_NB, phoneList);

    // The port buffer is written only if at least one entry carried a port; otherwise the misc
    // object's UDP_PORT value is not set here.
    if (!is_udp_empty) {
      configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.UDP_PORT, udpList);
    }
  }

  public Collection<String> getTelephones() {
    return m_telephones;
  }

  public void setTelephones(List<String> telephones) {
    m_telephones = telephones;
  }

  public int getType() {
    return m_type;
  }

  public void setType(int type) {
    m_type = type;
  }

  /*
   * Si appel via SOAP : vérifie le format des IP ou téléphones
   */
  @Override
  protected void CheckValidityForSoap() throws Exception {

    // Reads indexes 0 to 9, so the list needs at least ten entries when this runs. Null entries
    // are replaced with empty strings in the list itself, and empty entries pass without checks.
    if (m_type == 0 && m_fromSoap) {

      for (int i = 0; i < 10; i++) {
        String data = m_telephones.get(i);

        if (data == null) {
          data = ""; //$NON-NLS-1$
          m_telephones.set(i, ""); //$NON-NLS-1$
        }

        if (!data.isEmpty()) {
          // international
          if (i >= 5 && i <= 7) {// Les numéros de téléphone internationaux
            // Index 7 is cleared whatever it held. Indexes 5 and 6 must be at most 17 characters
            // from PHONE_VALUES and must also pass the international phone check.
            if (i == 7) {
              m_telephones.set(i, ""); //$NON-NLS-1$
            }
            else {
              if (!testMaxAndChar(data, SizeAndCharLimitedTextField.PHONE_VALUES, 17)) {
                throw new RemoteException("BAD INTERNATIONAL PHONE OR BAD LENGTH"); // Numéro de téléphone international incorrect ou mauvaise longueur //$NON-NLS-1$
              }
              if (!TelephoneNumbersConfigEditor.check_InterPhoneData(data)) {
                throw new RemoteException("BAD INTERNATIONAL PHONE"); // Numéro de téléphone incorrect //$NON-NLS-1$
              }
            }
          }
          else {// ip, possibly followed by ":" and a UDP port
            // All other indexes may be up to 21 characters from IP_VALUES, which leaves room for
            // an address plus a colon and port. They must also pass the IP check.
            if (!testMaxAndChar(data, SizeAndCharLimitedTextField.IP_VALUES, 21)) {
              throw new RemoteException("BAD IP OR LENGTH");// IP incorrect ou mauvaise longueur //$NON-NLS-1$
            }
            if (!TelephoneNumbersConfigEditor.check_IPData(data)) {
              throw new RemoteException("BAD IP ADDRESS");// Adresse IP incorrecte //$NON-NLS-1$
            }
          }
        }
      }
    }
  }

  /*
   * For Control Max Length and Char used by String.
   */
  public Boolean testMaxAndChar(
      String str,
      char[] allowedChars,
      int maxln) {
    // Returns false at the first failing rule: the length limit first, then each character in
    // order. An empty string returns true. For example, "1.2a" fails at 'a' if 'a' is not in the
    // array.
    if (str.length() > maxln) {
      return false;
    }
    char[] initStr = str.toCharArray();
    for (int initIndex = 0; initIndex < initStr.length; initIndex++) {
      //  binarySearch requires allowedChars to be sorted
      if (Arrays.binarySearch(allowedChars, initStr[initIndex]) < 0) {
        return false;
      }
    }
    return true;
  }

}
