package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.awt.Color;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Contract for looking up status categories, types, colors, gravities and indicator state
 * thresholds; every method here is declared only, so each implementation decides the behaviour for
 * unknown ids and null arguments.
 */
public interface IStatusInfoProvider {

   /**
    * Get the RGB color of a specified status type id.
    * 
    * @param statusCategoryId an status type id,
    * @return the RGB color of the specified status type id.
    * @throws Exception
    */
   public String getRGBColor(final Integer statusCategoryId) throws Exception;

   /**
    * Get the color of a specified status type id.
    * 
    * @param statusCategoryId an status type id,
    * @return a color
    * @throws Exception
    */
   public Color getColor(final Integer statusCategoryId) throws Exception;

   /**
    * get the gravity of a specified status type id.
    * 
    * @param statusCategoryId the status type id,
    * @return the gravity
    * @throws Exception
    */
   public int getGravity(final Integer statusCategoryId) throws Exception;

   /**
    * Get a status category id from a given status type id.
    * 
    * @param statusCategoryId an status type id,
    * @return the status category id
    * @throws Exception
    */
   public int getStatusCategoryId(final Integer statusCategoryId) throws Exception;

   /**
    * Get the status type id of the start event for a specified status type.
    * 
    * @param statusCategoryId the status type id,
    * @return the status type id of the start event.
    */
   public Integer getStatusTypeIdForStartEvent(final Integer statusCategoryId);

   /**
    * Get the status type id of the end event for a specified status type.
    * 
    * @param statusTypeId the status type id for the specified status type,
    * @return the status type id of the end event.
    */
   public Integer getStatusTypeIdForEndEvent(final Integer statusTypeId);

   /**
    * Returns all the status categories.
    * 
    * @return A set of status categories.
    */
   public abstract Collection<StatusCategory<IIntStatus>> getAllStatusCategories();

   /**
    * Return a map of historical, not cleared, status counts, keyed by category id
    * from a list of FDP.
    * 
    * @param fdp
    * @return the map with counters for each status categories.
    * @throws Exception
    */
   public Map<Integer, Integer> getHistoricCategoryCounts(final IFdp fdp) throws Exception;

   /**
    * Retrieve information about a status category (name, severity, ...).
    * 
    * @param statusCategoryId represents the category of status.
    * @return the status corresponding to the specified type.
    * @throws Exception if the status category was not found in the cache or if it was neither a status type id.
    */
   public IStatusCategory getStatusCategory(final Integer statusCategoryId) throws Exception;

   /**
    * Retrieve information about a status category (the alarm entity)
    * @param statusClass the status
    * @return a status category.
    */
   public IStatusCategory getStatusCategory(final Class<? extends IIntStatus> statusClass);

   /**
    * Returns the complete indicator state thresholds settings map with
    * - indicator value type ids, mapped to 
    * - indicator value state thresholds.
    * 
    * @return the map
    * @throws SQLException
    * @throws ClassNotFoundException
    * @throws Exception
    */
   public Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds() 
                                                 throws SQLException, ClassNotFoundException, Exception;

   /**
    * Filtered variant of the threshold lookup: indicatorTypeId narrows the result, and
    * withUserLocation is passed straight to the implementation. The remote interface names its
    * matching flag withDefaults, so check the implementation before assuming both flags mean the
    * same thing.
    */
   public Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds(Integer indicatorTypeId, boolean withUserLocation) 
                                                 throws SQLException, ClassNotFoundException, Exception;

   /**
    * Updates/inserts the specified indicator state thresholds settings.
    * 
    * @param thresholdValues - the new/updated settings
    * @throws Exception
    */
   public  void updateIndicStateThresholdValues(Map<IndicValueId, IndicStateThresholdValues> thresholdValues) 
                                                 throws Exception;

   /**
    * Retrieves, for the specified user locale, all the indicator state threshold tag translations,
    * encoded in a map with
    * - state threshold parameter id, mapped to
    * - the translated tag
    *
    * @param userLocale
    * @return a map with all indicator state threshold tags.
    * @throws SQLException
    * @throws ClassNotFoundException
    * @throws Exception
    */
   public Map<Integer, String> getAllIndicThresholdValuesTranslations(final Locale userLocale) 
                                      throws SQLException, ClassNotFoundException, Exception;

   /**
    * Returns a tree of status type categories with their corresponding status types.
    * 
    * @return the tree <cat1, <cat2, <..,
    * <st_cat1, <st_1, <st_2, ..
    */
   public DefaultMutableTreeNode getStatusTypeTree() throws Exception;

   /**
    * Get the map between category identifiers and corresponding <code>StatusCategory</code> objects.
    * 
    * @return the Map.
    */
   public Map<Integer, StatusCategory<IIntStatus>> getStatusCategoryIdToStatusCategoryMap();

   /**
    * Retrieve the status class given a status type id.
    * 
    * @param statusTypeId a status type id
    * @return corresponding status class
    */
   public Class<? extends IIntStatus> getClassName(Integer statusTypeId) throws Exception;

   /**
    * 
    * @return the status categories
    * translated in the user's locale in a map with ID as key an label as value
    * 
    * @param localeFR the user's locale.
    * @return the Map.
    */
   public Map<Integer, String> getTranslatedStatusCategories(Locale localeFR) throws Exception;

   /**
    * 
    * @return the status types
    * translated in the user's locale in a map with ID as key an label as value
    * 
    * @param localeFR the user's locale.
    * @return the Map.
    */
   public Map<Integer, String> getTranslatedStatusTypes(Locale localeFR) throws Exception;
   
   /**
    * 
    * @return the number of PnD devices on red led. 
    * 
    * @param memberFdp see what member to look for.
    * @return the number.
    */
   public Integer getNbPnDsOnRedLed(MemberFDP memberFdp) throws Exception;
   
   /**
    * 
    * @return the number of PnD devices on green led.   
    * 
    * @param memberFdp see what member to look.
    * @return the number.
    */
   public Integer getNbPnDsOnGreenLed(MemberFDP memberFdp) throws Exception;
}
