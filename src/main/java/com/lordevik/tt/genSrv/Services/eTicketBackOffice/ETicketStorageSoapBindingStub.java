/*
 * Each public operation obtains a fresh Axis Call from createCall. createCall sets the endpoint
 * and operation name and registers mappings for every bean, filter, parameter, enum and array
 * type. invoke then adds the single argument, sets the return type and runs the call. The only
 * state carried between calls is the service and endpoint set in the constructor. XML type names
 * are built from simple class names under one of three namespaces, so they must match the server's
 * schema.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice;

import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.AndFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.DateBetwFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.DateEqualFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.DateInfFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.DateSupFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterOp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.IntegerBetwFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.IntegerEqualFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.IntegerInfFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.IntegerSupFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.NotFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.OrFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.StrBetwFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.StrEqualFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.StrInfFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.StrSupFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.UniqueIdEqualFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.CloseSessionOrGetAllowedRequestsParameter;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodCreateOrUpdateETicketsParameter;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodGetETicketsParameter;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodUpdateAllParameter;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;

/**
 * SOAP client of the eTicket storage web service (rpc/encoded calls through Axis).
 */
public class ETicketStorageSoapBindingStub extends Stub implements ETicketManagerDispatcher
{
    /**
     * Type names are the class's simple name under one of these namespaces. Renaming a class
     * therefore changes its XML type name on the wire.
     */
    static final String NS = "http://eTicket.eTicketBackOffice.selriria.com";
    static final String NS_FILTERS = "http://filters.eTicket.eTicketBackOffice.selriria.com";
    static final String NS_PARAMETER = "http://parameter.eTicket.eTicketBackOffice.selriria.com";

    /**
     * Registered under NS as beans; each class must sit in the list whose namespace the server
     * uses for it.
     */
    private static final Class[] BEANS = { Ack.class, AckEnumeration.class, ETicket.class, GenericField.class };
    /**
     * Filter beans, registered under NS_FILTERS.
     */
    private static final Class[] FILTER_BEANS = { AndFdp.class, OrFdp.class, NotFdp.class, FilterOp.class, FilterAction.class,
            DateBetwFdp.class, DateEqualFdp.class, DateInfFdp.class, DateSupFdp.class, IntegerBetwFdp.class,
            IntegerEqualFdp.class, IntegerInfFdp.class, IntegerSupFdp.class, StrBetwFdp.class, StrEqualFdp.class,
            StrInfFdp.class, StrSupFdp.class, UniqueIdEqualFdp.class };
    /**
     * Parameter beans, registered under NS_PARAMETER. invoke also names its argument's type in
     * this namespace, so every argument class passed to invoke belongs here.
     */
    private static final Class[] PARAMETER_BEANS = { CloseSessionOrGetAllowedRequestsParameter.class,
            MethodCreateOrUpdateETicketsParameter.class, MethodGetETicketsParameter.class, MethodUpdateAllParameter.class };

    public ETicketStorageSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault
    {
        // A null service is replaced by a new Axis Service, so the stub also works without the
        // locator. The cast that follows needs any given service to be an Axis client Service, or
        // it throws ClassCastException.
        this.service = service == null ? new org.apache.axis.client.Service() : service;
        ((org.apache.axis.client.Service) this.service).setTypeMappingVersion("1.2");
        // cachedEndpoint is the Stub field that createCall reads for every call.
        cachedEndpoint = endpointURL;
    }

    /**
     * Takes the text after the last dot: a class named pkg.filters.AndFdp gives AndFdp. With no
     * dot, lastIndexOf returns -1, and -1 + 1 = 0 keeps the whole name.
     */
    private static String shortName(Class c)
    {
        return c.getName().substring(c.getName().lastIndexOf('.') + 1);
    }

    /**
     * Registers a bean serializer and deserializer pair for each class under QName(ns,
     * shortName(class)).
     */
    private void register(Call call, Class[] beans, String ns)
    {
        for (int i = 0; i < beans.length; i++)
        {
            QName q = new QName(ns, shortName(beans[i]));
            call.registerTypeMapping(beans[i], q, new BeanSerializerFactory(beans[i], q), new BeanDeserializerFactory(beans[i], q));
        }
    }

    private Call createCall(String operation) throws RemoteException
    {
        try
        {
            // A new Call per operation, so registrations and the parameter added by invoke never
            // pile up across calls.
            Call call = (Call) service.createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            call.setOperationName(new QName(NS, operation));
            register(call, BEANS, NS);
            register(call, FILTER_BEANS, NS_FILTERS);
            register(call, PARAMETER_BEANS, NS_PARAMETER);
            // GenericTypeEnumeration is registered with enum factories rather than bean ones.
            QName q = new QName(NS, "GenericTypeEnumeration");
            call.registerTypeMapping(GenericTypeEnumeration.class, q, new EnumSerializerFactory(GenericTypeEnumeration.class, q),
                    new EnumDeserializerFactory(GenericTypeEnumeration.class, q));
            // Array types are named ArrayOfX, with components typed as X in the same namespace.
            // The FilterOp array uses the filter namespace for both names.
            registerArray(call, new QName(NS, "ArrayOfAck"), Ack[].class, new QName(NS, "Ack"));
            registerArray(call, new QName(NS, "ArrayOfETicket"), ETicket[].class, new QName(NS, "ETicket"));
            registerArray(call, new QName(NS, "ArrayOfGenericField"), GenericField[].class, new QName(NS, "GenericField"));
            registerArray(call, new QName(NS_FILTERS, "ArrayOfFilterOp"), FilterOp[].class, new QName(NS_FILTERS, "FilterOp"));
            return call;
        }
        catch (javax.xml.rpc.ServiceException e)
        {
            // Converts the ServiceException into an AxisFault, which is a RemoteException, so the
            // public methods declare only RemoteException.
            throw AxisFault.makeFault(e);
        }
    }

    private void registerArray(Call call, QName arrayType, Class arrayClass, QName componentType)
    {
        // Registers the array class under arrayType, with componentType given to both the
        // serializer and deserializer factories.
        call.registerTypeMapping(arrayClass, arrayType, new ArraySerializerFactory(componentType, null),
                new ArrayDeserializerFactory(componentType));
    }

    /**
     * The parameter must be non-null, because its class names the XML type. For example, a
     * MethodGetETicketsParameter is sent as a part named parameter with that type under
     * NS_PARAMETER. A null returnClass selects a void return and ignores returnType.
     */
    private Object invoke(String operation, Object parameter, QName returnType, Class returnClass) throws RemoteException
    {
        Call call = createCall(operation);
        call.addParameter("parameter", new QName(NS_PARAMETER, shortName(parameter.getClass())), parameter.getClass(), ParameterMode.IN);
        if (returnClass == null)
        {
            call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        }
        else
        {
            call.setReturnType(returnType, returnClass);
        }
        // Returns the deserialized result, or null for a void operation.
        return call.invoke(new Object[] { parameter });
    }

    public Ack[] createETickets(MethodCreateOrUpdateETicketsParameter parameter) throws RemoteException
    {
        // The cast matches the ArrayOfAck registration in createCall; a different returned type
        // would make it fail with ClassCastException.
        return (Ack[]) invoke("createETickets", parameter, new QName(NS, "ArrayOfAck"), Ack[].class);
    }

    public Ack[] updateETickets(MethodCreateOrUpdateETicketsParameter parameter) throws RemoteException
    {
        return (Ack[]) invoke("updateETickets", parameter, new QName(NS, "ArrayOfAck"), Ack[].class);
    }

    public ETicket[] getETickets(MethodGetETicketsParameter parameter) throws RemoteException
    {
        // Same pattern as the Ack operations, but returning the ETicket array mapping.
        return (ETicket[]) invoke("getETickets", parameter, new QName(NS, "ArrayOfETicket"), ETicket[].class);
    }

    public Ack[] updateAll(MethodUpdateAllParameter parameter) throws RemoteException
    {
        return (Ack[]) invoke("updateAll", parameter, new QName(NS, "ArrayOfAck"), Ack[].class);
    }

    /**
     * Skips invoke because its argument is a String array typed as the SOAP encoding Array, not a
     * parameter bean. It returns a plain xsd:string.
     */
    public String beginSession(String[] credential) throws RemoteException
    {
        Call call = createCall("beginSession");
        call.addParameter("credential", new QName("http://schemas.xmlsoap.org/soap/encoding/", "Array"), String[].class, ParameterMode.IN);
        call.setReturnType(org.apache.axis.encoding.XMLType.XSD_STRING, String.class);
        return (String) call.invoke(new Object[] { credential });
    }

    public void closeSession(CloseSessionOrGetAllowedRequestsParameter parameter) throws RemoteException
    {
        // Null return type and class make the call void; its result is discarded.
        invoke("closeSession", parameter, null, null);
    }

    public String[] getAllowedRequests(CloseSessionOrGetAllowedRequestsParameter parameter) throws RemoteException
    {
        // The reply is declared as a SOAP encoding Array and read back as a String array.
        return (String[]) invoke("getAllowedRequests", parameter, new QName("http://schemas.xmlsoap.org/soap/encoding/", "Array"), String[].class);
    }
}
