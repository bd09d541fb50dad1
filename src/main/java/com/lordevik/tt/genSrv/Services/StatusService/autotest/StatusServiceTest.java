/*
 * These tests feed batches of alarm events into the inherited status service and pass as long as
 * nothing throws, since no result is asserted. Each event is built with AlarmEvent.init from a hex
 * event type and two timestamps parsed in the French short date-time style. The events are handed
 * to insertEvent as one collection, so the service receives them together. One test commits a
 * status for an event's type and then inserts that same event; the other runs two batches in
 * sequence on the same service.
 */
package com.lordevik.tt.genSrv.Services.StatusService.autotest;

import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.StatusService.StatusService;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public class StatusServiceTest extends AbstractInitStatusService {

    public StatusServiceTest () throws Exception {
        super();
    }
    


    public void testInsert2TimesTheSameStatus () throws Exception {

        AlarmEvent pEvt = new AlarmEvent();
        pEvt.init(0, 0x00004118, parseShortDateWithFrenchLocale("03/03/07 03:28:00"), parseShortDateWithFrenchLocale("03/02/07 21:30:00"), null, 0, new EventState(0), null);
            
        // The status type comes from the provider's start-event lookup for this event's type, and
        // the same event is then passed to insertEvent.
        final Integer statusTypeId = m_statusService.getStatusInfoProvider().getStatusTypeIdForStartEvent(pEvt.getEventTypeId());
        
        IIntStatus newStatus = m_statusService.getIntStatus(statusTypeId);
        // The status takes the event's device id and both of its dates, plus an empty string, and
        // is committed to the database before insertEvent runs.
        newStatus.init(pEvt.getUniqueDeviceId(), statusTypeId, pEvt.getDateTD(), pEvt.getDatePC(), "", m_statusService);
        newStatus.commitInDatabase();
        
        Collection<IIntEvent> c = new ArrayList <IIntEvent> ();
        
        c.add(pEvt);

        m_statusService.insertEvent(c, null);
    }

    public void testInsertNadineEventWhenAlarmAndCancellationInTheSameTime () throws Exception {
        
        // The three-event batch runs before the two-event batch on the same service, and type
        // 0x00009005 appears in both.
        testInsertionOfNadineEvents(m_statusService);
        testInsertionOfPhilippeEvents(m_statusService);
    }
    
    private Timestamp parseShortDateWithFrenchLocale(final String dateAsString) throws ParseException {
    	// The French short style reads day before month, so the first field of each string is the
    	// day.
    	final DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.FRANCE);
    	return new Timestamp(df.parse(dateAsString).getTime());
    }
    
    private void testInsertionOfNadineEvents (final StatusService my) throws ParseException, FailedRequestException {
        
        // This changes the JVM-wide default locale, and nothing here restores it, so any later
        // code in the same JVM runs under it.
        Locale.setDefault(Locale.FRANCE);
        final AlarmEvent pEvt2AlarmOn = new AlarmEvent ();
        pEvt2AlarmOn.init(0, 0x00007000, parseShortDateWithFrenchLocale("01/03/07 17:09:58"), parseShortDateWithFrenchLocale("01/03/07 17:11:13"), null, 0, new EventState (0), null);
        final AlarmEvent pEvt2AlarmOff = new AlarmEvent ();
        // All three events share the same fourth init argument, while the third argument rises in
        // event order.
        pEvt2AlarmOff.init(0, 0x00007080, parseShortDateWithFrenchLocale("01/03/07 17:14:14"), parseShortDateWithFrenchLocale("01/03/07 17:11:13"), null, 0, new EventState (0), null);
        
        final AlarmEvent pEvtRetourVersA = new AlarmEvent ();
        pEvtRetourVersA.init(0, 0x00009005, parseShortDateWithFrenchLocale("01/03/07 17:14:15"), parseShortDateWithFrenchLocale("01/03/07 17:11:13"), null, 0, new EventState (0), null);
        
        final Collection<IIntEvent> c = new ArrayList <IIntEvent> ();
        
        c.add(pEvt2AlarmOn);
        c.add(pEvt2AlarmOff);
        c.add(pEvtRetourVersA);

        my.insertEvent(c, null);
    }
    
    private void testInsertionOfPhilippeEvents (final StatusService my) throws ParseException, FailedRequestException {
        
        final AlarmEvent pEvt2AlarmOff = new AlarmEvent ();
        // Both events carry identical timestamps in both date arguments, which is the same-time
        // case the calling test's name refers to.
        pEvt2AlarmOff.init(0, 0x00009005, parseShortDateWithFrenchLocale("03/03/07 03:28:00"), parseShortDateWithFrenchLocale("03/02/07 21:30:00"), null, 0, new EventState (0), null);
        final AlarmEvent pEvtRetourVersA = new AlarmEvent ();
        pEvtRetourVersA.init(0, 0x00009085, parseShortDateWithFrenchLocale("03/03/07 03:28:00"), parseShortDateWithFrenchLocale("03/02/07 21:30:00"), null, 0, new EventState (0), null);
        
        final Collection<IIntEvent> c = new ArrayList <IIntEvent> ();
        
        c.add(pEvt2AlarmOff);
        c.add(pEvtRetourVersA);

        my.insertEvent(c, null);
    }

}
