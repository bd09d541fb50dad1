/*
 * Stand-in for the pay-by-space server (com.selriria pay-by-space product, outside code): serves its
 * remote tariff, e-ticket and profile managers by RMI, bound under their interface names in the RMI
 * registry of the given port on this machine (the one PayBySpaceService's JNDI settings name), which
 * it creates when none runs there. It keeps the tickets registered and quoted by park, and the
 * tariffs synchronized by park and meter; a meter's profiles are its synchronized tariffs.
 */
package com.selriria.paybyspace;

import com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction;
import com.selriria.paybyspace.core.entity.Profile;
import com.selriria.paybyspace.core.manager.ETicketManagerRemote;
import com.selriria.paybyspace.core.manager.TariffPpmlManagerRemote;
import com.selriria.paybyspace.core.manager.pkf.ProfileManagerRemoteForPkf;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PayBySpaceServerStandIn implements TariffPpmlManagerRemote, ETicketManagerRemote, ProfileManagerRemoteForPkf
{
    private final Map<Integer, Collection<EtfPkfTicketTransaction>> m_tickets = new HashMap<Integer, Collection<EtfPkfTicketTransaction>>();
    private final Map<String, EtfPkfTicketTransaction> m_quotations = new HashMap<String, EtfPkfTicketTransaction>();
    private final Map<String, Collection<Profile>> m_profiles = new HashMap<String, Collection<Profile>>();

    public synchronized void synchronizeTariff(String tariffContent, int parkCode, Collection<Integer> pndCodes)
    {
        System.out.println("synchronizeTariff park " + parkCode + " meters " + pndCodes);
        for (Integer pnd : pndCodes) {
            Collection<Profile> profiles = new ArrayList<Profile>();
            profiles.add(new Profile("tariff " + parkCode + "/" + pnd, tariffContent, new Date()));
            m_profiles.put(parkCode + "/" + pnd, profiles);
        }
    }

    public synchronized Collection<Profile> getProfilesOfMeter(int pndCode, int parkCode)
    {
        Collection<Profile> profiles = m_profiles.get(parkCode + "/" + pndCode);
        System.out.println("getProfilesOfMeter park " + parkCode + " meter " + pndCode + ": " + (profiles == null ? 0 : profiles.size()));
        return profiles == null ? new ArrayList<Profile>() : profiles;
    }

    public synchronized void registerTickets(int parkCode, Collection<EtfPkfTicketTransaction> tickets)
    {
        System.out.println("registerTickets park " + parkCode + ": " + tickets.size());
        ticketsOf(parkCode).addAll(tickets);
    }

    public synchronized Collection<EtfPkfTicketTransaction> getValidTickets(int parkCode, int placeNumber)
    {
        Collection<EtfPkfTicketTransaction> valid = new ArrayList<EtfPkfTicketTransaction>();
        Date now = new Date();
        for (EtfPkfTicketTransaction ticket : ticketsOf(parkCode)) {
            if (ticket.getPlace() != null && ticket.getPlace().intValue() == placeNumber
                    && (ticket.getExpiryDate() == null || ticket.getExpiryDate().after(now))) {
                valid.add(ticket);
            }
        }
        System.out.println("getValidTickets park " + parkCode + " place " + placeNumber + ": " + valid.size());
        return valid;
    }

    public synchronized EtfPkfTicketTransaction requestQuotation(int parkCode, EtfPkfTicketTransaction transaction)
    {
        transaction.setEtfSessionId(UUID.randomUUID().toString());
        transaction.setDebitAmount(transaction.getAmount());
        m_quotations.put(transaction.getEtfSessionId(), transaction);
        System.out.println("requestQuotation park " + parkCode + ": session " + transaction.getEtfSessionId());
        return transaction;
    }

    public synchronized void confirmQuotation(int parkCode, String sessionId)
    {
        EtfPkfTicketTransaction transaction = m_quotations.remove(sessionId);
        System.out.println("confirmQuotation park " + parkCode + " session " + sessionId + ": " + (transaction != null));
        if (transaction != null) {
            ticketsOf(parkCode).add(transaction);
        }
    }

    public synchronized void cancelQuotation(int parkCode, String sessionId)
    {
        System.out.println("cancelQuotation park " + parkCode + " session " + sessionId + ": " + (m_quotations.remove(sessionId) != null));
    }

    private Collection<EtfPkfTicketTransaction> ticketsOf(int parkCode)
    {
        Collection<EtfPkfTicketTransaction> tickets = m_tickets.get(parkCode);
        if (tickets == null) {
            tickets = new ArrayList<EtfPkfTicketTransaction>();
            m_tickets.put(parkCode, tickets);
        }
        return tickets;
    }

    /**
     * Binds the managers in the registry of a port, 1099 by default; the registry is created when
     * none answers there.
     * @param args [registry port]
     */
    public static void main(String[] args) throws Exception
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT;
        bind(port);
        System.out.println("Pay-by-space server stand-in bound in the registry of port " + port);
        Thread.currentThread().join();
    }

    /** @return the stand-in, bound in the registry of the port */
    public static PayBySpaceServerStandIn bind(int port) throws Exception
    {
        PayBySpaceServerStandIn server = new PayBySpaceServerStandIn();
        Remote stub = UnicastRemoteObject.exportObject(server, 0);
        Registry registry = LocateRegistry.getRegistry(port);
        try {
            registry.list();
        } catch (RemoteException e) {
            registry = LocateRegistry.createRegistry(port);
        }
        registry.rebind(TariffPpmlManagerRemote.class.getName(), stub);
        registry.rebind(ETicketManagerRemote.class.getName(), stub);
        registry.rebind(ProfileManagerRemoteForPkf.class.getName(), stub);
        return server;
    }
}
