/*
 * Converts UK tariff configuration in both directions between the TarUk_t union entries received
 * over CCF and the F7ConfigObject model used by the application. toObjects sorts each incoming
 * entry by its union branch: a full tariff structure is rebuilt through the private to... helpers
 * into a TariffUKObject, and an authorization flag goes into a MiscConfigObject. toIdlEntities
 * does the reverse through the toDailyTable, toWeekTable, toResWeekTable and getHH_MN helpers, and
 * records each config code it sends. Times are kept in the model as seconds since midnight and on
 * the wire as HH_MN hour/minute pairs, and tariff type and option codes are renumbered by the four
 * public mapping methods.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKDailyObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKMessageObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTableObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayOpenObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayUserPaymentObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKUserLineDefinitionObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKWeekDayObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DAILY_TABLE_USER;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTableLine_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTable_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ResWeeklyTable_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//Traduction CCF idlEntities<=>TarUk_t for UK Tariff
@SuppressWarnings("unused")
public class TarifUKMapper extends AbstractTarifMapper
{
    /**
     * Names the generated sequence helper class that reads and writes TarUk_t arrays.
     */
    @Override
	public String getHelperName()
    {
        return TarUk_seqHelper.class.getName();
    }
    
    //CONVERSION TARIF CCF => TDC App
    @Override
    public Collection<F7ConfigObject> toObjects(Object idlEntities , IDeviceId deviceId) throws Exception
    {
        // The caller must pass a TarUk_t array; any other type fails with a ClassCastException
        // here.
        TarUk_t[] idlEntityTbl = (TarUk_t[]) idlEntities; 
        // A throwaway union used only as a probe: setting one of its branches sets its
        // discriminator, which is then compared with each incoming entry's discriminator.
        TarUk_t test = new TarUk_t() ;
        
        // Stays null unless a tariff branch is found; if several tariff entries arrive, each one
        // replaces the last, so only the final one is kept.
        TariffUKObject tariffUKObj = null;
        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId)deviceId);
        MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId)deviceId); 
        
        for (int i = 0; i < idlEntityTbl.length; i++)
        {
            // The probe is reset to the tariff branch on every pass because the else branch below
            // switches it to the authorization branch.
            test.tarUk(null);
            if(idlEntityTbl[i].discriminator()==test.discriminator())
            {   
                StructTarifUk structUkTarif = idlEntityTbl[i].tarUk();
                
                TariffUKMessageObject tariffUkMessageObject = toTariffUkMessageObject(structUkTarif.messSeq);
                // Only weeklyTable and resWeeklyTableSeq are used by the callee; the third
                // argument is passed along but ignored there.
                TariffUKWeekDayObject tarifUKWeekDayObject = toTarifUKWeekDayObject(structUkTarif.weeklyTable, structUkTarif.resWeeklyTableSeq,structUkTarif.dailyTableNb);
                TariffUKDailyObject tariffUKDailyObject = toTariffUKDailyObject(structUkTarif.dailyTableSeq,structUkTarif.userNb); 
                
                // Currency, user count and daily table count arrive as bytes and are widened with
                // TypeConversion.byteToInt before being stored as ints.
                tariffUKObj = new TariffUKObject(structUkTarif.tariffId, TypeConversion.byteToInt(structUkTarif.currency),
                								TypeConversion.byteToInt(structUkTarif.userNb),TypeConversion.byteToInt(structUkTarif.dailyTableNb),
                		                        tariffUkMessageObject,tarifUKWeekDayObject, tariffUKDailyObject,(PkgDeviceId)deviceId);                
            }
            else 
            {
                // Switches the probe to the authorization branch so that an entry of that kind can
                // be recognised; entries matching neither branch are skipped.
                test.tariffUKAuthorization(true) ;
                if(idlEntityTbl[i].discriminator()==test.discriminator())
                {
                    miscConfigObj.setValue(MiscConfigObject.TARIFF_UK_AUTHORIZATION, idlEntityTbl[i].tariffUKAuthorization());
                }
            }
        }
        
        // Each part is attached only when it was actually received, so the config object carries
        // just the parts present in this batch.
        if (tariffUKObj!=null){
            configObj.setTariffUKObj(tariffUKObj);
        }
        if(!miscConfigObj.getValueKeys().isEmpty())
        {
            configObj.setMiscConfigObj(miscConfigObj);   
        }
        // A single config object is always returned, even when no entry matched and it holds
        // neither part.
        return Collections.singleton(configObj); 
    }
    
    /**
     * Copies the messages into a list in the same order, so index i of the list matches index i of
     * the wire array.
     */
    private TariffUKMessageObject toTariffUkMessageObject(String[] messSeq) 
    {
        List<String> messagesList = new ArrayList<String>();
        for(int i=0;i<messSeq.length;i++)
        {
            messagesList.add(i,messSeq[i]);
        }
        return new TariffUKMessageObject(messagesList);
    }

    /**
     * Builds the normal week map and, when the sequence is non-empty, a reserve week map with its
     * validity window; only the first reserve entry is read, and without one the reserve map stays
     * null and both dates stay 0.
     */
    private TariffUKWeekDayObject toTarifUKWeekDayObject(WeeklyTable_t weeklyTable, ResWeeklyTable_t[] resWeeklyTableSeq, int b)
    {
        TariffUKWeekDayObject tariffUKWeekDayObject = null;
        ExtendedWeekMap weeklyMap = toWeeklyMap(weeklyTable);
        ExtendedWeekMap resWeeklyMap = null;
        long dateEnd = 0;
        long dateBegin =0;
        if(resWeeklyTableSeq.length>0){
            WeeklyTable_t resWeeklyTable = resWeeklyTableSeq[0].ResWeeklyTable;
            // AppDate and BackDate are unsigned seconds widened to long and multiplied by 1000
            // into milliseconds, e.g. 1,500 s becomes 1,500,000 ms; toResWeekTable divides by 1000
            // on the way back.
            dateBegin = TypeConversion.uintToLong(resWeeklyTableSeq[0].AppDate)* 1000L;
            dateEnd = TypeConversion.uintToLong(resWeeklyTableSeq[0].BackDate)* 1000L;
            resWeeklyMap = toWeeklyMap(resWeeklyTable); 
        }
        tariffUKWeekDayObject = new TariffUKWeekDayObject(weeklyMap, resWeeklyMap,dateBegin,dateEnd);
        return tariffUKWeekDayObject;
    }
    
    /**
     * Fills one map entry per weekday plus the public holiday and commercial day slots, nine keys
     * in all, each holding the number of the daily table used on that day.
     */
    private ExtendedWeekMap toWeeklyMap(WeeklyTable_t weeklyTable)
    {
        ExtendedWeekMap weeklyMap = new ExtendedWeekMap(true,true);
        weeklyMap.put(AbstractExtendedWeekMap.MONDAY,(int)weeklyTable.monday);
        weeklyMap.put(AbstractExtendedWeekMap.TUESDAY,(int)weeklyTable.tuesday);
        weeklyMap.put(AbstractExtendedWeekMap.WEDNESDAY,(int)weeklyTable.wednesday);
        weeklyMap.put(AbstractExtendedWeekMap.THURSDAY,(int)weeklyTable.thursday);
        weeklyMap.put(AbstractExtendedWeekMap.FRIDAY,(int)weeklyTable.friday);
        weeklyMap.put(AbstractExtendedWeekMap.SATURDAY,(int)weeklyTable.saturday);
        weeklyMap.put(AbstractExtendedWeekMap.SUNDAY,(int)weeklyTable.sunday);
        weeklyMap.put(AbstractExtendedWeekMap.PUBLIC,(int)weeklyTable.bankHoliday);
        weeklyMap.put(AbstractExtendedWeekMap.COMMERCIAL,(int)weeklyTable.comDay);
        return weeklyMap;
    }

    /**
     * Converts each daily table into a TariffUKTableObject keyed by its array position, 0 to n-1;
     * toDailyTable later looks the tables up again by those same indices.
     */
    private TariffUKDailyObject toTariffUKDailyObject(DailyTable_t[] dailyTableSeq, int nbuser)
    {
        Map<Integer, TariffUKTableObject> tariffUKDailyMap = new HashMap<Integer, TariffUKTableObject>();

        for(int i=0;i<dailyTableSeq.length;i++)
        {
            DailyTable_t dailyTable = dailyTableSeq[i];
            // Each table is split into its opening hours, its per-user payment rules and its user
            // line definitions, which are converted separately.
            TariffUKTimeDayOpenObject tariffUkTimeDayOpenObject = toTariffUKTimeDayOpenObject(dailyTable);
            List<TariffUKTimeDayUserPaymentObject> dayUserPaymentList = toDayUserPaymentList(dailyTable.userDailyTableSeq);
            List<TariffUKUserLineDefinitionObject> dayUserLineList=toDayUserLineList(dailyTable.dailyTableLineSeq,nbuser);
            
            tariffUKDailyMap.put(i,new TariffUKTableObject(tariffUkTimeDayOpenObject,dayUserPaymentList,dayUserLineList));
        }
        TariffUKDailyObject tariffUKDailyObject = new TariffUKDailyObject(nbuser);
        tariffUKDailyObject.setDailyMap(tariffUKDailyMap);
        return tariffUKDailyObject;
    }
    
    

    /**
     * Builds one line definition per wire line, turning times into seconds and the tariff type
     * byte into the option code used by the model.
     */
    private List<TariffUKUserLineDefinitionObject> toDayUserLineList(DailyTableLine_t[] dailyTableLineSeq,int nbuser)
    {
        List<TariffUKUserLineDefinitionObject> userLineDifinitionList = new ArrayList<TariffUKUserLineDefinitionObject>();
        
        for(int i=0;i<dailyTableLineSeq.length;i++)
        {
            DailyTableLine_t dailytableline=dailyTableLineSeq[i];
            
            // The option is computed once because it both fills the tariff field and decides how
            // time_or_message is read below.
            int tariffOption = fromIdlTariffType(dailytableline.type_tariff);
            userLineDifinitionList.add(new TariffUKUserLineDefinitionObject(
                        TypeConversion.byteToInt(dailytableline.user),
                        tariffOption,
                        getSeconds(dailytableline.begin_available_period),
                        getSeconds(dailytableline.end_available_period),
                        TypeConversion.ushortToInt(dailytableline.amount),
                        TypeConversion.byteToInt(dailytableline.number_days),                      
                        tariffOption!=2?getSeconds(dailytableline.time_or_message):(int)dailytableline.time_or_message.minute)
                        
            );
        }
        
        return userLineDifinitionList;
    }
    
    
    /**
     * Converts each per-user payment entry into model form, turning its times into seconds and
     * shifting the wire tariff option down by one through fromIdlOptionTariff.
     */
    private List<TariffUKTimeDayUserPaymentObject> toDayUserPaymentList(
                                                            DAILY_TABLE_USER[] userDailyTableSeq)
    {
        List<TariffUKTimeDayUserPaymentObject> timeDayUserPaymentList = new ArrayList<TariffUKTimeDayUserPaymentObject>();
        
        for(int i=0;i<userDailyTableSeq.length;i++)
        {
            DAILY_TABLE_USER dailytableuser=userDailyTableSeq[i];
            timeDayUserPaymentList.add(new TariffUKTimeDayUserPaymentObject(getSeconds(dailytableuser.end_charging_period),
                                                                        getSeconds(dailytableuser.begin_charging_period),
                                                                        getSeconds(dailytableuser.exit_time),
                                                                        fromIdlOptionTariff(dailytableuser.tariff_option),
                                                                        dailytableuser.double_issue,
                                                                        dailytableuser.overpayment));
        }
        
        return timeDayUserPaymentList;
    }
    
    /**
     * The six times are stored in a fixed order: coin open, coin close, card open, card close,
     * banknote open, banknote close; toDailyTable reads them back by the same indices 0 to 5.
     */
    private TariffUKTimeDayOpenObject toTariffUKTimeDayOpenObject(DailyTable_t dailyTable)
    {
        List<Integer> dayOpenList = new ArrayList<Integer>();
        
        dayOpenList.add(0,getSeconds(dailyTable.openCoinsEntry));
        dayOpenList.add(1,getSeconds(dailyTable.closeCoinsEntry));
        dayOpenList.add(2,getSeconds(dailyTable.openCardEntry));
        dayOpenList.add(3,getSeconds(dailyTable.closeCardEntry));
        dayOpenList.add(4,getSeconds(dailyTable.openBanknoteEntry));
        dayOpenList.add(5,getSeconds(dailyTable.closeBanknoteEntry));

        return new TariffUKTimeDayOpenObject(dayOpenList);
    }

    /**
     * Returns seconds since midnight, e.g. {8, 30} gives 28800 + 1800 = 30600.
     */
    private int getSeconds(HH_MN hh_mn)
    {
        int secondhour=hh_mn.hour*60*60;
        int secondminute=hh_mn.minute*60;
        return secondhour+secondminute;
    }
    
    //CONVERSION TarifObjectUK => TarUk_t (CCF)
    @Override
    public Object toIdlEntities(ITDObject obj , IDeviceId deviceId) throws Exception
    {
        F7ConfigObject configObj = (F7ConfigObject)obj;
        List<TarUk_t> idlEntityList = new ArrayList<TarUk_t>();
        
        // Resets the config codes recorded on the base mapper, so that after this call they list
        // only the parts sent this time.
        clearSentConfigCode() ;
        
        if (configObj.isOKTariffUKObj()){
            TariffUKObject tariffUKObj = configObj.getTariffUKObj();
            
            addSentConfigCode(TariffUKObject.getConfigCode());
             
            String[] messages=toMessagesTbl(tariffUKObj.getMessageObject());
            
            WeeklyTable_t weektable=toWeekTable(tariffUKObj.getWeekDayObject());
            ResWeeklyTable_t[] resWeektable=toResWeekTable(tariffUKObj.getWeekDayObject());
            // toResWeekTable returns null when there is no reserve week, so an empty array is put
            // in its place to give the struct a sequence it can encode.
            if(resWeektable==null)  resWeektable=new ResWeeklyTable_t[0];
            DailyTable_t[] dailyTable = toDailyTable(tariffUKObj);
            
            // The first field is always sent as 0, and the currency, user count and daily table
            // count are narrowed to single bytes.
            StructTarifUk structTarifUk=new StructTarifUk((short)0,(short)tariffUKObj.getTarifIdDefinedByUser(),
                    (byte)tariffUKObj.getCurrency(),(byte)tariffUKObj.getUserNumber(),
                    (byte)tariffUKObj.getNbTableDaily(),messages,weektable,resWeektable,dailyTable);
        
            TarUk_t idlEntity = new TarUk_t();
            idlEntity.tarUk(structTarifUk);
            
            idlEntityList.add(idlEntity);
        }
        // The authorization flag is sent as a separate union entry, and only when the misc object
        // holds a value for it; that value must be a Boolean or the cast below fails.
        if (configObj.isOKMiscConfigObj()) {
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
            Object val = miscConfigObj.getValue(MiscConfigObject.TARIFF_UK_AUTHORIZATION);
            
            if(val != null)
            {
                addSentConfigCode(MiscConfigObject.TARIFF_UK_AUTHORIZATION);
                TarUk_t idlEntity = new TarUk_t();
                idlEntity.tariffUKAuthorization(((Boolean)val).booleanValue());    
                idlEntityList.add(idlEntity);
            }
        }
        // Entries come out with the tariff first and the authorization second; null rather than an
        // empty array is returned when neither part was present.
        if (!idlEntityList.isEmpty()) {
            return idlEntityList.toArray(new TarUk_t[0]);
        }
        
        return null;
    }

    /**
     * Builds exactly getNbTableDaily() tables and looks each one up by index in the daily map, so
     * the map must hold an entry for every index below that count or getDayOpen fails with a
     * NullPointerException.
     */
    private DailyTable_t[] toDailyTable(TariffUKObject tariffUKObj){
        int numberDailyTable=tariffUKObj.getNbTableDaily();
        TariffUKDailyObject dailyObject = tariffUKObj.getDailyObject();
        DailyTable_t[] dailyTable = new DailyTable_t[numberDailyTable];
        for(int i=0;i<numberDailyTable;i++){
            TariffUKTableObject tariffUkDayList = dailyObject.getTariffUKDailyMap().get(i);
            
            TariffUKTimeDayOpenObject dayOpen=tariffUkDayList.getDayOpen();
            List<Integer> timeOpen=dayOpen.getTimeOpen();
            // Reads the six opening times in the order written by toTariffUKTimeDayOpenObject:
            // coin, card, then banknote, each as open and then close.
            HH_MN hh_mnCoinOpenBeginning=getHH_MN(timeOpen.get(0));
            HH_MN hh_mnCoinOpenEnding=getHH_MN(timeOpen.get(1));
            HH_MN hh_mnCardOpenBeginning=getHH_MN(timeOpen.get(2));
            HH_MN hh_mnCardOpenEnding=getHH_MN(timeOpen.get(3));
            HH_MN hh_mnNoteOpenBeginning=getHH_MN(timeOpen.get(4));
            HH_MN hh_mnNoteSOpenEnding=getHH_MN(timeOpen.get(5));
            
            List<TariffUKTimeDayUserPaymentObject> dayUserPaymentList = tariffUkDayList.getDayUserPaymentList();
            DAILY_TABLE_USER[] dailytableUser=new DAILY_TABLE_USER[dayUserPaymentList.size()];
            for (int j=0;j<dayUserPaymentList.size();j++){
            	TariffUKTimeDayUserPaymentObject dayUser = dayUserPaymentList.get(j);
            	HH_MN hh_mnFrom=getHH_MN(dayUser.getPeriodFrom());
                HH_MN hh_mnTo=getHH_MN(dayUser.getPeriodTo());
                HH_MN hh_mnExit=getHH_MN(dayUser.getExitTime());
                // Payment option codes are shifted up by one for the wire through
                // toIdlOptionTariff; the print and overpayment options are narrowed to bytes.
                dailytableUser[j]=new DAILY_TABLE_USER(hh_mnFrom,hh_mnTo,
                        (byte)toIdlOptionTariff(dayUser.getOptionTariff()),hh_mnExit,
                        (byte)dayUser.getOptionPrint(),(byte)dayUser.getOptionOverPayment());
            }
            
            List<TariffUKUserLineDefinitionObject> dayUserLineList = tariffUkDayList.getDayUserLineList();
            DailyTableLine_t[] dailyTableLine = new DailyTableLine_t[dayUserLineList.size()];
            for (int j=0;j<dayUserLineList.size();j++){
                TariffUKUserLineDefinitionObject userLineDefinition = dayUserLineList.get(j);
                HH_MN hh_mnBegin=getHH_MN(userLineDefinition.getHourBeginning());
                HH_MN hh_mnEnd=getHH_MN(userLineDefinition.getHourEnding());
                HH_MN hh_mnMessage;
                // Mirrors toDayUserLineList: for option 2 the number goes straight into the minute
                // byte with hour 0, e.g. 5 becomes {0, 5}; for other options the value is treated
                // as seconds and split into hours and minutes.
                if(userLineDefinition.getTariffOption()!=2){
                    hh_mnMessage=getHH_MN(userLineDefinition.getTarOrNum());
                }
                else{
                    hh_mnMessage=new HH_MN((byte)0,(byte)userLineDefinition.getTarOrNum());
                }
                dailyTableLine[j] = new DailyTableLine_t(toIdlTariffType(userLineDefinition.getTariffOption()),hh_mnBegin,
                        hh_mnEnd,(short)userLineDefinition.getAmount(),
                        (byte)userLineDefinition.getNbday(),
                        (byte)userLineDefinition.getNbUser(),
                        hh_mnMessage);
            }
            
            dailyTable[i]=new  DailyTable_t(hh_mnCoinOpenBeginning,hh_mnCoinOpenEnding,
                    hh_mnCardOpenBeginning, hh_mnCardOpenEnding,hh_mnNoteOpenBeginning,hh_mnNoteSOpenEnding, 
                    dailytableUser,dailyTableLine);
        }
        return dailyTable;
    }

    /**
     * Splits seconds since midnight into hours and minutes and drops any leftover seconds, e.g.
     * 30645 gives hour 8 and minute (30645 - 28800) / 60 = 30.
     */
    private HH_MN getHH_MN(int seconde){
        int hour=seconde/60/60;
        int minute=(seconde-hour*60*60)/60;
        return new HH_MN((byte)hour,(byte)minute);
    }

    /**
     * Returns a one-entry array when the week object has a reserve week and null otherwise; the
     * true flag passed to getNumberOfDailyTable selects the reserve week's table numbers.
     */
    private ResWeeklyTable_t[] toResWeekTable(TariffUKWeekDayObject weekDayObject) {
        ResWeeklyTable_t[] resWeekTable = null; 
        if(weekDayObject.hasWeekReserv()){
            // Millisecond timestamps are divided by 1000 into seconds and narrowed to int for the
            // wire, the reverse of the scaling done in toTarifUKWeekDayObject.
            int datebegin = (int)(weekDayObject.getTsreservDateBeg()/1000l);
            int dateend = (int)(weekDayObject.getTsreservDateEnd()/1000l);
            byte monday= weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.MONDAY,true);
            byte tuesday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.TUESDAY,true);
            byte wednesday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.WEDNESDAY,true);
            byte thursday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.THURSDAY,true);
            byte friday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.FRIDAY,true);
            byte saturday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.SATURDAY,true);
            byte sunday= weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.SUNDAY,true);
            byte publicday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.PUBLIC,true);
            byte commercialDay = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.COMMERCIAL,true);
            WeeklyTable_t weeklyTable = new WeeklyTable_t(monday, tuesday, wednesday, thursday, friday, 
                    saturday, sunday, publicday, commercialDay);
            resWeekTable = new ResWeeklyTable_t[1];
            resWeekTable[0] = new ResWeeklyTable_t(datebegin, dateend, weeklyTable);
        }
        return resWeekTable;
    }

    /**
     * Same nine slots as toResWeekTable, but with the false flag so the normal week's daily table
     * numbers are read.
     */
    private WeeklyTable_t toWeekTable(TariffUKWeekDayObject weekDayObject)
    {
        byte monday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.MONDAY,false);
        byte tuesday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.TUESDAY,false);
        byte wednesday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.WEDNESDAY,false);
        byte thursday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.THURSDAY,false);
        byte friday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.FRIDAY,false);
        byte saturday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.SATURDAY,false);
        byte sunday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.SUNDAY,false);
        byte publicday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.PUBLIC,false);
        byte commercialDay = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.COMMERCIAL,false);
        return new WeeklyTable_t(monday, tuesday, wednesday, thursday, friday, 
                                 saturday, sunday, publicday, commercialDay);
    }

    /**
     * Keeps the list order, so message i in the model becomes element i of the wire array.
     */
    private String[] toMessagesTbl(TariffUKMessageObject messageObject)
    {
        return messageObject.getMessages().toArray(new String[0]);
    }    
    
    /**
     * Moves model option codes 0 to 3 to wire codes 1 to 4, e.g. 2 becomes 3; any other input
     * falls through and returns 0.
     */
    public int toIdlOptionTariff(int option)
    {
        int value=0;
        switch(option)
        {
            case 0:
                value=1;
                break;
            case 1:
                value=2;
                break;
            case 2:
                value=3;
                break;
            case 3:
                value=4;
                break;
              
        }
        return value;
    }

    /**
     * The inverse of toIdlOptionTariff, taking 1 to 4 back to 0 to 3; any other input also returns
     * 0, so it cannot be told apart from wire code 1.
     */
    public int fromIdlOptionTariff(int option)
    {
        int value=0;
        switch(option)
        {
            case 1:
                value=0;
                break;
            case 2:
                value=1;
                break;
            case 3:
                value=2;
                break;
            case 4:
                value=3;
                break;
              
        }
        return value;
    }
    
    /**
     * Maps model tariff types 0, 1 and 2 to wire codes 0, 16 and 32; any other value is narrowed
     * to a byte and passed through unchanged.
     */
    public byte toIdlTariffType(int tariffOption)
    {
        byte value=0;
        switch(tariffOption)
        {
            case 0:
                value=0;
                break;
            case 1:
                value=16;
                break;
            case 2:
                value=32;
                break;
            default:
                value=(byte)tariffOption;
                break;
        }
        return value;
    }

    /**
     * The inverse of toIdlTariffType: 16 becomes 1 and 32 becomes 2, and unlisted codes pass
     * through, so for example 7 returns 7 in both directions.
     */
    public int fromIdlTariffType(byte tariffType)
    {
        byte value=0;
        switch(tariffType)
        {
            case 0:
                value=0;
                break;
            case 16:
                value=1;
                break;
            case 32:
                value=2;
                break;
            default:
                value=tariffType;
                break;
        }
        return value;
    }


}
