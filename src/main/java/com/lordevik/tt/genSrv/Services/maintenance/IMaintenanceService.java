package com.lordevik.tt.genSrv.Services.maintenance;

import com.lordevik.tt.genSrv.ccf.Parking.object.maintenance.CardAccessArg;

import java.rmi.Remote;
import java.util.List;

/**
 * The methods defined on the service <b>MaintenanceService</b>.
 */
public interface IMaintenanceService extends Remote
{
    /**
     * MaintenanceService declares its own ID_SERVICE with the same text and returns it from
     * getInterfaceId. The two must stay equal. The service is Remote, so arguments and results
     * such as CardProfile cross the wire serialized, and every method may throw.
     */
    public static final String ID_SERVICE = "MaintenanceService";

    public static final String DEFAULT_INSTANCE = "";

    /**
     * Get the profile of a card.
     *
     * @return The profile of the card for the device.
     */
    Profile getProfile(CardAccessArg cardAccessArg) throws Exception;

    /**
     * Get the list of cards and their associated deviceID regarding a profile and a list of device IDs.
     *
     * @param deviceIds - (List<Integer>) Devices IDs.
     * @param profile   - (Profile) Profile of the card.
     * @return A list of cards numbers belonging to this deviceIds and having this profile.
     * @throws Exception Exception during transaction.
     */
    List<CardProfile> getProfiles(List<Integer> deviceIds, Profile profile) throws Exception;

    /**
     * Get the list of profiles associated to cards regarding a list of device IDs.
     *
     * @param deviceIds - (List<Integer>) Devices IDs.
     * @return A list of profiles which contains all cards numbers belonging to this deviceIds.
     * @throws Exception Exception during transaction.
     */
    List<CardProfile> getAllProfiles(List<Integer> deviceIds) throws Exception;

    /**
     * Set the profile of a card on several devices.
     *
     * @param parkMemberIDs A list of parking member IDs belonging to these parking members
     * @param cardId        the card ID
     * @param profile       the profile
     * @param technicianName the technician name
     * @throws Exception Exception during transaction
     */
    void setProfile(List<Integer> parkMemberIDs, Integer cardId, Profile profile, String technicianName) throws Exception;
}
