/*
 * Writes device status indicators into the JSON payload of a RabbitMessage by visiting each
 * indicator type. The constructor keeps the message's data object and the listener whose iso8601
 * formats dates. Each visit method then writes one or more keys, named after IndicValueId
 * constants, into that object. A caller makes one visitor per message, lets each indicator accept
 * it, and reads the result back through getJsonObject. Dates are written only when present, so a
 * missing date leaves its key out instead of storing an empty string.
 */
package com.lordevik.tt.genSrv.Services.gateway;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.AcIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.BankNotesIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.BatteryIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.CardInsertionIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.CellIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ChecksIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.CoinsIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.GsmIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIndicatorVisitor;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCardColIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCheckColIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCoinColIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCommIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastNoteColIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.PrinterIndicator;

import net.sf.json.JSONObject;

public class IndicatorVisitorToRabbit implements IIndicatorVisitor {
    /**
     * Object returned by mess.getData() when the visitor was built; every visit method writes into
     * it.
     */
    private JSONObject m;
    /**
     * Supplies iso8601 for the last-communication and last-collection dates.
     */
    private RabbitEventListener parent ;

    public IndicatorVisitorToRabbit(RabbitEventListener par,RabbitMessage mess) {
        m = mess.getData();
        parent = par;
    }

    
    /**
     * Returns the object the visit methods filled, the one taken from the message at construction.
     */
    public JSONObject getJsonObject(){
        return m;
    }
    
    @Override
    public void visitAcIndicator(AcIndicator obj) {
        
        // Sends slots 0 to 6 of getAcPresence under AC_PRESENCE0 to AC_PRESENCE6. The array must
        // hold at least seven entries or reading slot 6 throws ArrayIndexOutOfBoundsException, and
        // any entry past index 6 is not sent.
        m.put(IndicValueId.AC_PRESENCE0.name(),obj.getAcPresence()[0]);
        m.put(IndicValueId.AC_PRESENCE1.name(),obj.getAcPresence()[1]);
        m.put(IndicValueId.AC_PRESENCE2.name(),obj.getAcPresence()[2]);
        m.put(IndicValueId.AC_PRESENCE3.name(),obj.getAcPresence()[3]);
        m.put(IndicValueId.AC_PRESENCE4.name(),obj.getAcPresence()[4]);
        m.put(IndicValueId.AC_PRESENCE5.name(),obj.getAcPresence()[5]);
        m.put(IndicValueId.AC_PRESENCE6.name(),obj.getAcPresence()[6]);

    }

    @Override
    public void visitBatteryIndicator(BatteryIndicator obj) {
        // Load level and unladen level go out as two separate keys.
        m.put(IndicValueId.BATTERY_LOAD_LEVEL.name(),obj.getBatteryLoadLevel());
        m.put(IndicValueId.BATTERY_UNLADEN_LEVEL.name(),obj.getBatteryUnladenLevel());
    }

    @Override
    public void visitCellIndicator(CellIndicator indic) {
        m.put(IndicValueId.CELL_LEVEL.name(),indic.getCellLevel());
    }

    @Override
    public void visitGsmIndicator(GsmIndicator indic) {
        // The coverage value is stored under the GSM_RATE key.
        m.put(IndicValueId.GSM_RATE.name(),indic.getCoverage());
    }

    @Override
    public void visitLastCommIndicator(LastCommIndicator indic) {
        // The null check keeps LAST_COMM out of the payload when no date is known; iso8601 would
        // otherwise return an empty string for null.
        if (indic.getLastComDate() != null)m.put(IndicValueId.LAST_COMM.name(),parent.iso8601(indic.getLastComDate()));
    }

    @Override
    public void visitBankNotesIndicator(BankNotesIndicator indic) {
        // BANKNOTES_NUMBER takes the count and BANKNOTES_AMOUNT takes getValue.
        m.put(IndicValueId.BANKNOTES_NUMBER.name(),indic.getNumber());
        m.put(IndicValueId.BANKNOTES_AMOUNT.name(),indic.getValue());
    }

    @Override
    public void visitChecksIndicator(ChecksIndicator indic) {
        // Checks have only a count; no amount key is written for them.
        m.put(IndicValueId.CHECKS_NUMBER.name(),indic.getNumber());
    }

    @Override
    public void visitCoinsIndicator(CoinsIndicator indic) {
        m.put(IndicValueId.COINS_NUMBER.name(),indic.getNumber());
        m.put(IndicValueId.COINS_AMOUNT.name(),indic.getValue());
    }

    @Override
    public void visitPrinterIndicator(PrinterIndicator indic) {
        // REMAIN_TICKETS carries the printer's ticket count.
        m.put(IndicValueId.REMAIN_TICKETS.name(),indic.getTickets());
    }

    @Override
    public void visitCardInsertionIndicator(CardInsertionIndicator indic) {
        m.put(IndicValueId.CARD_INSERTION_COUNTER.name(),indic.getInsertionCounter());
    }

    @Override
    public void visitLastCoinColIndicator(LastCoinColIndicator indic) {
        // The coin collection date is read through getLastComDate and follows the same null rule
        // as LAST_COMM, as do the note, card and check collection dates below.
        if (indic.getLastComDate() != null) m.put(IndicValueId.LAST_COIN_COL.name(),parent.iso8601(indic.getLastComDate()));
    }

    @Override
    public void visitLastNoteColIndicator(LastNoteColIndicator indic) {
        if (indic.getLastComDate() != null)m.put(IndicValueId.LAST_NOTE_COL.name(),parent.iso8601(indic.getLastComDate()));
    }

    @Override
    public void visitLastCardColIndicator(LastCardColIndicator indic) {
        if (indic.getLastComDate() != null)m.put(IndicValueId.LAST_CARD_COL.name(),parent.iso8601(indic.getLastComDate()));
    }

    @Override
    public void visitLastCheckColIndicator(LastCheckColIndicator indic) {
        if (indic.getLastComDate() != null)m.put(IndicValueId.LAST_CHECK_COL.name(),parent.iso8601(indic.getLastComDate()));
    }


}
