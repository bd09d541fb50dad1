/*
 * Checks that StatusColumnFactory reports a failure's duration from its device timestamps. A
 * FailureStatus is opened and closed with device and server times taken from one moving calendar.
 * The factory is initialised with an empty map and a stub provider, the status is set as its
 * ingredient, and getDuration is compared in seconds with the device span. The inner provider
 * answers every query with null, zero or nothing, so the factory works without thresholds,
 * categories or translations.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.status.autotest;

import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.StatusColumnFactory;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusCategory;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusInfoProvider;
import com.lordevik.tt.genSrv.Services.StatusService.StatusCategory;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.FailureStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.awt.Color;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import junit.framework.TestCase;

/**
 * Autotest de StatusColumnFactory
 */
public class StatusColumnFactoryTest extends TestCase {

  /**
   * Test de getDuration.
   */
  public void testDuration() {

    FailureStatus fs = new FailureStatus();

    // One calendar moved forward step by step keeps the four instants in order: device start,
    // server start, device end, server end.
    Calendar cal = Calendar.getInstance();

    // Starting three hours back keeps every instant in the past, since the later steps add 53
    // minutes in all and the server end lands about two hours before now.
    cal.add(Calendar.HOUR_OF_DAY, -3);
    Timestamp deviceStartDate = new Timestamp(cal.getTimeInMillis());
    long deviceStartTime = cal.getTimeInMillis();

    cal.add(Calendar.MINUTE, +2);
    Timestamp serverStartDate = new Timestamp(cal.getTimeInMillis());

    fs.init(1, 12, deviceStartDate, serverStartDate, "", null);

    // Device end falls 30 minutes after device start (2 + 28), while the server span runs 51
    // minutes (28 + 23), so the two spans differ and the assertion can tell which pair the
    // duration uses.
    cal.add(Calendar.MINUTE, +28);
    Timestamp deviceEndDate = new Timestamp(cal.getTimeInMillis());
    long deviceEndTime = cal.getTimeInMillis();

    cal.add(Calendar.MINUTE, +23);
    Timestamp serverEndDate = new Timestamp(cal.getTimeInMillis());

    fs.init(1, 12, deviceStartDate, serverStartDate, "", null);

    // Closing gives the status the end timestamps that the duration is measured to.
    fs.close(deviceEndDate, serverEndDate);

    StatusColumnFactory statusColumnFactory = new StatusColumnFactory();
    try {
      // Any exception from init is printed and the test carries on, so a failing init shows only
      // through getDuration or the assertion below.
      statusColumnFactory.init(new HashMap<>(), new TestStatusInfoProvider());
    } catch(Exception e) {
      e.printStackTrace();
    }

    statusColumnFactory.setIngredient(fs);

    // Expected value: 30 minutes is 1 800 000 ms, and integer division by 1000 gives 1800 seconds,
    // whereas the server span would give 3060.
    assertEquals((deviceEndTime - deviceStartTime) / 1000, statusColumnFactory.getDuration().getSeconds());
  }

  /**
   * Stub de IStatusInfoProvider renvoyant des valeurs vides.
   */
  private class TestStatusInfoProvider implements IStatusInfoProvider {

    /**
     * @see IStatusInfoProvider#getAllIndicStateThresholds()
     */
    public Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds()
      throws SQLException,
             ClassNotFoundException,
             Exception {
      // Null threshold maps mean the factory gets no indicator thresholds from this stub.
      return null;
    }

    /**
     * @see IStatusInfoProvider#getAllIndicStateThresholds(java.lang.Integer, boolean)
     */
    public Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds(Integer memberId, boolean inherit)
      throws SQLException,
             ClassNotFoundException,
             Exception {
      // The member-specific lookup also returns null, whether or not inheritance is asked for.
      return null;
    }

    /**
     * @see IStatusInfoProvider#getAllIndicThresholdValuesTranslations(java.util.Locale)
     */
    public Map<Integer, String> getAllIndicThresholdValuesTranslations(Locale locale)
      throws SQLException,
             ClassNotFoundException,
             Exception {
      return null;
    }

    /**
     * @see IStatusInfoProvider#getAllStatusCategories()
     */
    public Collection<StatusCategory<IIntStatus>> getAllStatusCategories() {
      // Null category collections and maps, here and below, mean the stub defines no status
      // categories.
      return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StatusService.IStatusInfoProvider#getClassName(java.lang.Integer)
     */
    public Class<? extends IIntStatus> getClassName(Integer statusTypeId)
      throws Exception {
      return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StatusService.IStatusInfoProvider#getColor(java.lang.Integer)
     */
    public Color getColor(Integer statusTypeId)
      throws Exception {
      return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StatusService.IStatusInfoProvider#getGravity(java.lang.Integer)
     */
    public int getGravity(Integer statusTypeId)
      throws Exception {
      // Zero gravity and zero category id are the only non-null answers, since int results cannot
      // be null.
      return 0;
    }

    /**
     * @see IStatusInfoProvider#getHistoricCategoryCounts(com.lordevik.tt.genSrv.Components.filters.IFdp)
     */
    public Map<Integer, Integer> getHistoricCategoryCounts(IFdp fdp)
      throws Exception {
      // No historic counts and no green or red LED counts are returned for any filter.
      return null;
    }

    /**
     * @see IStatusInfoProvider#getNbPnDsOnGreenLed(com.lordevik.tt.genSrv.Components.filter.MemberFDP)
     */
    public Integer getNbPnDsOnGreenLed(MemberFDP memberFdp)
      throws Exception {
      return null;
    }

    /**
     * @see IStatusInfoProvider#getNbPnDsOnRedLed(com.lordevik.tt.genSrv.Components.filter.MemberFDP)
     */
    public Integer getNbPnDsOnRedLed(MemberFDP memberFdp)
      throws Exception {
      return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StatusService.IStatusInfoProvider#getRGBColor(java.lang.Integer)
     */
    public String getRGBColor(Integer statusTypeId)
      throws Exception {
      return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StatusService.IStatusInfoProvider#getStatusCategory(java.lang.Integer)
     */
    public IStatusCategory getStatusCategory(Integer statusTypeId)
      throws Exception {
      // No category is found for any status type id or status class.
      return null;
    }

    /**
     * @see IStatusInfoProvider#getStatusCategory(java.lang.Class)
     */
    public IStatusCategory getStatusCategory(Class<? extends IIntStatus> searchedClass) {
      return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StatusService.IStatusInfoProvider#getStatusCategoryId(java.lang.Integer)
     */
    public int getStatusCategoryId(Integer statusTypeId)
      throws Exception {
      return 0;
    }

    /**
     * @see IStatusInfoProvider#getStatusCategoryIdToStatusCategoryMap()
     */
    public Map<Integer, StatusCategory<IIntStatus>> getStatusCategoryIdToStatusCategoryMap() {
      return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StatusService.IStatusInfoProvider#getStatusTypeIdForEndEvent(java.lang.Integer)
     */
    public Integer getStatusTypeIdForEndEvent(Integer endEventId) {
      // Neither start nor end event ids map to a status type.
      return null;
    }

    /**
     * @see IStatusInfoProvider#getStatusTypeIdForStartEvent(java.lang.Integer)
     */
    public Integer getStatusTypeIdForStartEvent(Integer startEventId) {
      return null;
    }

    /**
     * @see IStatusInfoProvider#getStatusTypeTree()
     */
    public DefaultMutableTreeNode getStatusTypeTree()
      throws Exception {
      // No status type tree is built.
      return null;
    }

    /**
     * @see IStatusInfoProvider#getTranslatedStatusCategories(java.util.Locale)
     */
    public Map<Integer, String> getTranslatedStatusCategories(Locale locale)
      throws Exception {
      return null;
    }

    /**
     * @see IStatusInfoProvider#getTranslatedStatusTypes(java.util.Locale)
     */
    public Map<Integer, String> getTranslatedStatusTypes(Locale locale)
      throws Exception {
      // No translated status types are returned, and updateIndicStateThresholdValues below ignores
      // the map it is given.
      return null;
    }

    /**
     * @see IStatusInfoProvider#updateIndicStateThresholdValues(java.util.Map)
     */
    public void updateIndicStateThresholdValues(Map<IndicValueId, IndicStateThresholdValues> valuesMap)
      throws Exception {
    }
  }

}
