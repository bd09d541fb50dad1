/*
 * Keeps a configuration as an ordered list of typed single values, stored one row per value in
 * PKF_RCS_ONTHEFLY_CONFIG under the config's database id and each value id. implInsert writes
 * those rows. implCreateFromDb reads them back by joining the value-type and value-class tables
 * and building each type object by reflection from its class name. insertIntoConfigObject copies
 * the values into a device config object, after checking that device-specific keys target an F7
 * config object and that a coin selector id matches the device. The time-conversion methods
 * replace timestamp-typed values in place, and getInitialCopyImpl builds a copy that has its own
 * list.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.TimestampSingleValueType;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OnTheFlyConfig extends AbstractConfig
{
    private static final long serialVersionUID = 4759123061046869214L;
    
    /**
     * Value ids that insertIntoConfigObject accepts only when the target is an F7ConfigObject;
     * checkIfConfigIsSpecificToNeops scans this array linearly for each value.
     */
    protected static final Integer[] NeopsSpecificConfigs = {
        MiscConfigObject.MCB_BLOCKING_UNBLOCKING, 
        MiscConfigObject.COIN_CHANNEL_ACTIVATIONS, 
        MiscConfigObject.COIN_CHANNEL_SELECTOR_ID, 
        MiscConfigObject.TB_CANCELLED_TRANSACTIONS, 
        MiscConfigObject.TB_TRANSACTION_TRANSFER,
        MiscConfigObject.EXCHANGE_RATE
    };
    
    /**
     * The same list is returned by getSingleValues, so callers that add to that list change this
     * config directly; values keep the order in which they were loaded or added.
     */
    private List<OnTheFlySingleValue> m_singleValues = new ArrayList<OnTheFlySingleValue>();
    
    public OnTheFlyConfig() 
    {
    }
    
    public OnTheFlyConfig(SimpleConfig sc) 
    {
        super(sc);
    }

    /**
     * Empty body: this class removes no rows on delete and changes none on update; only insertion
     * writes rows.
     */
    public void implDelete(Transaction transaction)
    {
    }
    
    public void implInsert(Transaction transaction) throws SQLException
    {
        // Every row written below carries this id as CONFIG_ID, and implCreateFromDb later finds
        // the rows again by that same id.
        Integer dbUniqueId = getDbUniqueId();
        
        Iterator<OnTheFlySingleValue> iter = getSingleValues().iterator();
        while (iter.hasNext()) {
            OnTheFlySingleValue value = iter.next();

            // patch for dal blank allowed when alphanumeric
            if (value.getValue() == null && value.getType().getValueId().intValue() == MiscConfigObject.ALPHA_NUMERIQUE.intValue()) {
                // The empty string is written back into the value object itself, so after an
                // insert the in-memory alphanumeric value is "" rather than null; a null of any
                // other type goes on to the formatter unchanged.
                value.setValue("");
            }

            // One insert of CONFIG_ID, VALUE_ID and VALUE per value, where the value is first
            // turned into its database string by the formatter chosen through the type's class.
            String strInsert = m_qBuild.createInsert("PKF_RCS_ONTHEFLY_CONFIG", 
                    new Object[] {
                        RemoteConfigRepository.PKF_RCS_ONTHEFLY_CONFIG.CONFIG_ID, 
                        RemoteConfigRepository.PKF_RCS_ONTHEFLY_CONFIG.VALUE_ID, 
                        RemoteConfigRepository.PKF_RCS_ONTHEFLY_CONFIG.VALUE 
            }, 
                    new Object[] {
                        dbUniqueId, 
                        value.getType().getValueId(), 
                        SingleValueTypeFormator.formatStringForDatabase(value.getValue(), value.getType().getClass()) 
            }
            );

            // Each value is a separate statement in the caller's transaction; an SQLException
            // stops the loop and propagates, so values after the failing one are not written.
            transaction.doUpdate(strInsert);
        }
    }
    
    public void implUpdate(Transaction transaction) 
    {
    }
    
    public void implCreateFromDb() throws Exception
    {
        Object[] tables = {
                "PKF_RCS_ONTHEFLY_CONFIG", 
                "PKF_RCS_SINGLE_VALUE_TYPES", 
                "PKF_RCS_SINGLE_VALUE_CLASSES" 
        };

        Object[] fields = new Object[] {
                RemoteConfigRepository.PKF_RCS_ONTHEFLY_CONFIG.VALUE, 
                RemoteConfigRepository.PKF_RCS_ONTHEFLY_CONFIG.VALUE_ID, 
                RemoteConfigRepository.PKF_RCS_SINGLE_VALUE_CLASSES.VALUE_CLASS_NAME 
        };

        // Join conditions, paired by position with testValues: the config row must have this
        // config's id, its VALUE_ID must equal the type table's VALUE_ID, and the type's
        // VALUE_TYPE_ID must equal the class table's, which yields each value's type class name.
        Object[] testFields = new Object[] {
                RemoteConfigRepository.PKF_RCS_ONTHEFLY_CONFIG.CONFIG_ID, 
                RemoteConfigRepository.PKF_RCS_ONTHEFLY_CONFIG.VALUE_ID, 
                RemoteConfigRepository.PKF_RCS_SINGLE_VALUE_TYPES.VALUE_TYPE_ID 
        };

        Object[] testValues = new Object[] {
                getDbUniqueId(), 
                RemoteConfigRepository.PKF_RCS_SINGLE_VALUE_TYPES.VALUE_ID, 
                RemoteConfigRepository.PKF_RCS_SINGLE_VALUE_CLASSES.VALUE_TYPE_ID 
        };

        String strQuery = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
        // handle result
        m_dbConnection.executeQuery(strQuery, null, new ResultIterator<Object>() {
            // Returns true for every row, including one whose parsing failed; such a row is logged
            // and not added to the list.
            public boolean process(int iIndex, ResultSet result, Object obj)
            {
                OnTheFlySingleValue singleValue = new OnTheFlySingleValue();

                try {
                    String singleValueTypeName = RemoteConfigRepository.PKF_RCS_SINGLE_VALUE_CLASSES.VALUE_CLASS_NAME.getAsString(result);
                    // The type class needs a public no-argument constructor; a fresh type object
                    // is built for each row and given that row's value id, so no type instance is
                    // shared between values.
                    SingleValueType type = (SingleValueType) Class.forName(singleValueTypeName).newInstance();
                    type.setValueId(RemoteConfigRepository.PKF_RCS_ONTHEFLY_CONFIG.VALUE_ID.getAsInteger(result));
                    singleValue.setType(type);
                    
                    String strValue = RemoteConfigRepository.PKF_RCS_ONTHEFLY_CONFIG.VALUE.getAsString(result);
                    // Parses the stored string back into an object with the formatter for the
                    // type's class, the reverse of the formatting done in implInsert.
                    singleValue.setValue(SingleValueTypeFormator.extractObjectFromDatabase(strValue, type.getClass()));
                    addSingleValue(singleValue);
                } catch (Exception e) {
                    m_server.debug("In OnTheFlyConfig.implCreateFromDb(): " + e.getMessage(), Log.EXCEPTION, this);
                    m_server.logEvent(e);
                }

                return true;
            }
        });
    }
    
    /**
     * Factory used by getInitialCopyImpl; a subclass can override it so that the copy is of its
     * own class.
     */
    protected OnTheFlyConfig getOntheFlyInstance() {
        return new OnTheFlyConfig();
    }
    
    protected AbstractConfig getInitialCopyImpl() 
    {
        OnTheFlyConfig result = getOntheFlyInstance();
        // The copy gets a new list and new value holders, so adding or replacing values in it does
        // not touch this config. Types are shared; Timestamp is mutable, so non-null timestamp
        // values are duplicated while other values are shared.
        result.m_singleValues = new ArrayList<OnTheFlySingleValue>();
        for (OnTheFlySingleValue value : m_singleValues) {
            Object val = null;
            if ((value.getType() instanceof TimestampSingleValueType) && (value.getValue() != null)) 
                val = new Timestamp(((Timestamp)value.getValue()).getTime());
            else
                val = value.getValue();
            
            OnTheFlySingleValue copy = new OnTheFlySingleValue();
            copy.setType(value.getType());
            copy.setValue(val);
            result.getSingleValues().add(copy);
        }
        
        return result;
    }
    
    /**
     * Any failure, including the checks below, is logged and rethrown as a RuntimeException
     * carrying only the message; values set before the failing one remain in the config object.
     */
    public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider) throws Exception
    {
        try {
            Iterator<OnTheFlySingleValue> iter = m_singleValues.iterator();
            while (iter.hasNext()) {
                OnTheFlySingleValue value = iter.next();
                Integer key = value.getType().getValueId();
                Object val = value.getValue();
                
                // Runs before anything for this value is written, so a null entry or a
                // device-specific key aimed at a non-F7 object stops the loop at this value.
                checkIfConfigIsSpecificToNeops(configObject, value);
                
                // A coin selector id is checked against the device: its PARK member is looked up,
                // that member's coin selector symbol is fetched, and the value must equal it. For
                // example, symbol "X" with value "Y" throws, and nothing further is applied.
                if ((key != null) && (key.intValue() == MiscConfigObject.COIN_CHANNEL_SELECTOR_ID.intValue())) {
                    PkgDeviceId ref = configObject.getDeviceId();
                    Member m = getServer().getTreeMgerCx().getMember("PARK", ref); //NOSONAR
                    List<Member> members = new ArrayList<Member>(1);
                    members.add(m);
                    String symbol = getServer().getCoinSelectorSymbols(members).get(0);

                    // The configuration set the expected coin channel.
                    // We do not add the requested one
                    if (!symbol.equals(val))
                        throw new Exception("Device has wrong coin selector symbol");
                }
                
                // Each value is stored under its type's value id in the misc part of the config
                // object.
                configObject.getOrCreateMiscConfigObject().setValue(key, val);
            }
        } catch (Exception e) {
            ApplicationContext.debug(1L, "Exception in OnTheFlyConfig.insertIntoConfigObject(..), caused by: "+e.getMessage());
            e.printStackTrace();

            throw new RuntimeException("Application caused exception:"+e.getMessage());
        }
    }
    
    

    /**
     * Throws a plain Exception for a null value and a ClassCastException when the key is listed in
     * NeopsSpecificConfigs but the target is not an F7ConfigObject; keys outside the array pass
     * unchecked.
     */
    protected void checkIfConfigIsSpecificToNeops(ConfigObject configObject, OnTheFlySingleValue value) throws Exception
    {
        if (value != null) 
        {
            Integer key = value.getType().getValueId();
            for (Integer neopsConf : NeopsSpecificConfigs)  {
                if (neopsConf.equals(key)) {
                    if (!(configObject instanceof F7ConfigObject)) 
                        throw new ClassCastException("Expecting F7ConfigObject with configuration Id="+key);
                    break;
                }
            }
        } else {
            throw new Exception("no value to insert");
        }
    }
    
    public void addSingleValue(OnTheFlySingleValue value) 
    {
        m_singleValues.add(value);
    }
    
    public List<OnTheFlySingleValue> getSingleValues() 
    {
        return m_singleValues;
    }
    
    public String toString() 
    {
        return "OnTheFly config with "+ m_singleValues.size() +" single values : " + m_singleValues;
    }

    /**
     * Builds a one-line label from the GUI form of each value; a null entry or null value adds an
     * empty part, so the separators still mark each position.
     */
    public String getGuiDescription()
    {
        StringBuffer label = new StringBuffer();
        
        Iterator<OnTheFlySingleValue> iter = m_singleValues.iterator();
        while (iter.hasNext()) {
            OnTheFlySingleValue value = iter.next();   
            if (value != null && value.getValue() != null) {
            	// value id 71: show the first character of each '#'-separated part
            	if (value.getType().getValueId().intValue() == 71) {
            		// For example, "Red#Green" becomes "R:G".
            		String[] strArray = ((String)value.getValue()).split("#");
            		for (int i=0 ; i < strArray.length ; i++) {
                		label.append(strArray[i].charAt(0));
                		if (i < strArray.length -1)
                			label.append(":");
                	}
            	} else
            		label.append(SingleValueTypeFormator.formatStringForGui(value.getValue(), value.getType().getClass()));
            }
            else
                label.append("");
            // The separator is added only when more values follow, so three values give "a / b /
            // c" with no trailing separator.
            if (iter.hasNext())
                label.append(" / ");
        }
        
        return label.toString();
    }
    
    /**
     * This and the two conversions below replace each timestamp-typed value with a new Timestamp
     * holding the shifted millisecond time; values of other types are left untouched.
     */
    public void toServerTimeImpl() throws Exception //NOSONAR
    {
        Iterator<OnTheFlySingleValue> iter = m_singleValues.iterator();
        while (iter.hasNext()) {
            OnTheFlySingleValue currentValue = iter.next();
            if (currentValue.getType() instanceof TimestampSingleValueType) {
                currentValue.setValue(new Timestamp(TimeShiftContext.toServerTime(((Timestamp)currentValue.getValue()).getTime())));
            }
        }
    }
    
    /**
     * The device id is passed to the shift so that the conversion is done for that particular
     * device.
     */
    protected void toDeviceTimeImpl(PkgDeviceId pkgDeviceId) throws Exception //NOSONAR
    {
        Iterator<OnTheFlySingleValue> iter = m_singleValues.iterator();
        while (iter.hasNext()) {
            OnTheFlySingleValue currentValue = iter.next();
            if (currentValue.getType() instanceof TimestampSingleValueType) {
                currentValue.setValue(new Timestamp(TimeShiftContext.toDeviceConstantTime(((Timestamp)currentValue.getValue()).getTime(), pkgDeviceId)));
            }
        }
    }
    
    protected void fromServerTimeImpl() throws Exception //NOSONAR
    {
        Iterator<OnTheFlySingleValue> iter = m_singleValues.iterator();
        while (iter.hasNext()) {
            OnTheFlySingleValue currentValue = iter.next();
            if (currentValue.getType() instanceof TimestampSingleValueType) {
                currentValue.setValue(new Timestamp(TimeShiftContext.fromServerTime(((Timestamp)currentValue.getValue()).getTime())));
            }
        }
    }

    /**
     * Performs no check beyond clearing the label.
     */
    protected void CheckValidityForSoap() throws Exception
    {
        setLabel(null);// remove label having generated one
    }

}
