/*
 * Builds one encoded frame that asks the online server to create a single placeholder e-ticket for
 * a given meter. getFrame wraps the ticket from getETicket in a create-ticket request. It then
 * encodes the request with the create-ticket mapper and wraps the bytes in an incoming APDU. The
 * meter id given to the constructor is used three times: for the request, for the ticket's
 * location and for the encoding. Every call builds a fresh, identical request.
 */
package com.lordevik.tt.genSrv.tools.PayBySpaceMonitoring;

import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.MapperProvider;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.CreateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.FieldSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GenericTypeSOAPEnumeration;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ObjIncomingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.cr_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.NewArchCodec;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.CreateETicketMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class EmptyPbsTicketFrameProvider {

    /**
     * The PD code of this meter becomes the ticket location, and the meter id itself is passed to
     * both the request constructor and the codec.
     */
    private final PkgDeviceId meterId;
    public EmptyPbsTicketFrameProvider(PkgDeviceId deviceId) {
        this.meterId = deviceId;
    }

    public F7ObjIncomingApdu getFrame() throws Exception {
        // Get clear request
        Collection<ETicketSOAPObject> etickets = new ArrayList<ETicketSOAPObject>();
        etickets.add(getETicket());
        Collection<String> genericKeys = new ArrayList<String>();
        genericKeys.add("TRANSACTION_ID");        
        CreateETicketsSOAPObject createETicket = new CreateETicketsSOAPObject(this.meterId);
        createETicket.setEtickets(etickets);
        createETicket.setKeyColl(new ArrayList<>());
        createETicket.setGenericKeyColl(genericKeys);
        
        // Encode request
        MapperProvider mapperProv = new MapperProvider();
        // Registration comes first because the codec is fetched from this same provider, by the
        // create-ticket IDL id, on the next line.
        mapperProv.registerMapper(null, CreateETicketMapper.class);
        NewArchCodec  codec = mapperProv.getNewArchCodec(cr_tHelper.id());
        byte[] data = codec.toBytes(createETicket, meterId);
        // Pairs the encoded bytes with the codec's own IDL id, which is the form the APDU wraps.
        Object_t obj_t = new Object_t( codec.getIdlId(),
                                       data);
        return new F7ObjIncomingApdu(obj_t);
    }
    
    private ETicketSOAPObject getETicket() {
        ETicketSOAPObject eTicket =  new ETicketSOAPObject();
        eTicket.setLocalisationPND(meterId.getPDCode());
        eTicket.setLocalisationPlaceNumber("0");
        eTicket.setProductPayedAmount(0);
        eTicket.setProductReloadedKey("0");
        eTicket.setEndUserType("0");
        // Date(0) is the epoch, 1970-01-01 00:00:00 UTC. The same instance serves as sale, start
        // and end date, so the ticket spans no time at all.
        Date date = new Date(0);
        eTicket.setSaleDate(date);
        eTicket.setProductDateStart(date);
        eTicket.setProductDateEnd(date);
        // A single generic string field, REQUEST_TYPE=register, is the only extra field the ticket
        // carries.
        FieldSOAPObject field = new FieldSOAPObject();
        field.setKey("REQUEST_TYPE");
        field.setType(GenericTypeSOAPEnumeration.GenericString);
        field.setValue("register");
        Collection<FieldSOAPObject> fields = new ArrayList<FieldSOAPObject>();
        fields.add(field);
        eTicket.setFields(fields);
        return eTicket;
    }

}
