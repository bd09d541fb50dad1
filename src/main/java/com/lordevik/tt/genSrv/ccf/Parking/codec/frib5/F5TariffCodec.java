package com.lordevik.tt.genSrv.ccf.Parking.codec.frib5;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.TariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ElementValue;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EnforcementElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EntriesElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.F5WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF5TariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.List;

/**
 * Format the data from the Parking Tariff data
 * APDU codec.
 */
public class F5TariffCodec extends TariffCodec
{
    /**
     * Class initialization.
     * @param parentCodec the parent codec for this codec.
     * @param rdr         the PropertyReader for the configuration parameters.
     * @throws PropertyException when there is a mandatory parameter missing in configuration file.
     */
    @Override
    protected void implInit(PkgCodec parentCodec, PropertyReader rdr) throws PropertyException {
        super.implInit(parentCodec,rdr);
    }

    /**
     * Returns the tariff object found in the apdu.
     * @param buffer       the buffer with the APDU header and trailer removed.
     * @param deviceId     the deviceId for the decoded object (converted if necessary)
     * @return the tariff object decoded from the APDU.
     * @throws Exception when the ApduX is not conformed
     */
    @Override
    public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception
    {
        int indexWeekTable = 0;
        int indexEnd = 0;
        int indexDayTableBeginEnd = 0;
        int indexDayTableValues = 0;
        int indexFlatTariffs = 0;
        int indexPropTariffs = 0;

        //read Header

        ReadWrite.readUBytesInt(buffer,2);  // TVS
        ReadWrite.readUBytesInt(buffer,2);  // TST
        ReadWrite.readUBytesInt(buffer,2);  // TariffTableCS
        int tariffId = ReadWrite.readUBytesInt(buffer,2);
        // Only a byte equal to 1 marks the RAM tariff valid; any other value reads as invalid.
        boolean isValidRamTariff = ReadWrite.readUBytesInt(buffer,1) == 1;


        //Read Indexes table
        StandardF5TariffObject tariffObj = new StandardF5TariffObject(tariffId,m_userNb,isValidRamTariff,m_hasCoin,m_hasBill,m_hasCard, (PkgDeviceId)deviceId);
        indexWeekTable = ReadWrite.readUBytesInt(buffer,2);
        indexDayTableBeginEnd = ReadWrite.readUBytesInt(buffer,2);
        indexDayTableValues = ReadWrite.readUBytesInt(buffer,2);
        indexFlatTariffs = ReadWrite.readUBytesInt(buffer,2);
        indexPropTariffs = ReadWrite.readUBytesInt(buffer,2);
        indexEnd = ReadWrite.readUBytesInt(buffer,2);
        // The table checksum is skipped, not verified.
        ReadWrite.readUBytesInt(buffer,2);  // TChecksum

        //Read table
        F5WeekTable weekTableObj = (F5WeekTable) tariffObj.getWeekTable();
        DayTable dayTableObj = tariffObj.getDayTable();
        TariffTable tariffTableObj = tariffObj.getTariffTable();
        // Each table is cut out of the APDU by the difference between two consecutive indexes, so
        // the indexes must ascend in the order read: week, day begin/end, day values, flat,
        // proportional, end.
        ProtocolBuffer table = new ProtocolBuffer("");

        // Read weektable
        table.writeTrailerFromBuffer(buffer,indexDayTableBeginEnd-indexWeekTable,false);
        toWeekTable(table,weekTableObj,tariffObj);

        // Read daytable
        ProtocolBuffer beginEndTable = new ProtocolBuffer("");
        ProtocolBuffer valuesTable = new ProtocolBuffer("");
        beginEndTable.writeTrailerFromBuffer(buffer,indexDayTableValues-indexDayTableBeginEnd,false);
        valuesTable.writeTrailerFromBuffer(buffer,indexFlatTariffs-indexDayTableValues,false);
        // The day table is decoded after the week table because the number of day lines of each
        // type is taken from the week table just filled.
        toDayTable(beginEndTable,valuesTable, dayTableObj, tariffObj);

        // Read flattariff table
        table = new ProtocolBuffer("");
        table.writeTrailerFromBuffer(buffer,indexPropTariffs-indexFlatTariffs,false);
        toFlatTariff(table,tariffTableObj);

        // Read proptariff table
        table = new ProtocolBuffer("");
        table.writeTrailerFromBuffer(buffer,indexEnd-indexPropTariffs,false);
        toPropTariff(table,tariffTableObj);
        return tariffObj;
    }


    /**
     * Method to read a week table from the given buffer.
     * @param buff            the ProtocolBuffer to read from.
     * @param weekTable       the week table to fill.
     * @param tariffObj       the tariff object.
     */
    protected static void toWeekTable(ProtocolBuffer buff, F5WeekTable weekTable, StandardF5TariffObject tariffObj)
    {
        // Lines are read in a fixed order: coin, bill and card only when their flags are set, then
        // low and high enforcement always, then one line per user; changing the order misreads
        // every later line.
        WeekTableLine line = null;
        int separator = 0;

        //Coin weektable

        if (tariffObj.hasCoin())
        {
            line = new WeekTableLine(tariffObj);
            toWeekTableLine(buff, line,tariffObj);
            weekTable.putLine(WeekTable.COIN,line);
        }

        //Bill weektable

        if (tariffObj.hasBill())
        {
            line = new WeekTableLine(tariffObj);
            toWeekTableLine(buff, line,tariffObj);
            weekTable.putLine(WeekTable.BILL,line);
        }

        //Card weektable

        if (tariffObj.hasCard())
        {
            line = new WeekTableLine(tariffObj);
            toWeekTableLine(buff, line,tariffObj);
            weekTable.putLine(WeekTable.CARD, line);
        }

        //Enforcement week table

        line = new WeekTableLine(tariffObj);
        toWeekTableLine(buff, line,tariffObj);
        weekTable.putLine(F5WeekTable.LOW_ENFORCEMENT,line);

        line = new WeekTableLine(tariffObj);
        toWeekTableLine(buff, line,tariffObj);
        weekTable.putLine(F5WeekTable.HIGH_ENFORCEMENT,line);

        //Userweektable

        for (int i =1;i<=tariffObj.getUserNb();i++)
        {
            line = new WeekTableLine(tariffObj);
            toWeekTableLine(buff,line,tariffObj);
            weekTable.putUserLine(i,line);
        }


        //Separators

        separator = ReadWrite.readUBytesInt(buff,1);
        if (separator != ReadWrite.FE) { System.out.println("FE KO");}
        separator = ReadWrite.readUBytesInt(buff,1);
        if (separator != ReadWrite.FF) { System.out.println("FF KO");}
    }

    /**
     * Method to read a day table from the given buffers.
     * @param beginEndTable   the ProtocolBuffer holding the begin/end part of the day table.
     * @param valuesTable     the ProtocolBuffer holding the values part of the day table.
     * @param dayTableObj     the DayTable to fill.
     * @param tariffObj       the tariff object.
     */
    protected static void toDayTable(ProtocolBuffer beginEndTable, ProtocolBuffer valuesTable, DayTable dayTableObj, StandardF5TariffObject tariffObj)
    {
        // Day lines are expected in blocks: all entries lines, then enforcement lines, then tariff
        // lines, each count being the day indexes of that type used in the week table; for example
        // 2, 1 and 3 give six lines in that order.
        List<Class<? extends ElementValue>> lineTypes = new ArrayList<Class<? extends ElementValue>>();

        int entriesElementNb = tariffObj.getWeekTable().usedDayIndexForSpecifiedType(EntriesElement.class);
        for (int i=0;i<entriesElementNb;i++)
        {
            lineTypes.add(EntriesElement.class);
        }
        int enforcementElementNb = tariffObj.getWeekTable().usedDayIndexForSpecifiedType(EnforcementElement.class);
        for (int i=0;i<enforcementElementNb;i++)
        {
            lineTypes.add(EnforcementElement.class);
        }
        int tariffElementNb = tariffObj.getWeekTable().usedDayIndexForSpecifiedType(TariffElement.class);
        for (int i=0;i<tariffElementNb;i++)
        {
            lineTypes.add(TariffElement.class);
        }

        toDayTable(beginEndTable, valuesTable, dayTableObj, lineTypes);
    }
}
