package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Services.StatusService.StatusService;

import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Internal interface for indicator information.
 * 
 *
 */
public interface IIntIndicator extends IExtIndicator {
    /**
     * Insert indicator into database.
     * 
     * @throws SQLException
     *             in case of database trouble.
     */
    void insert() throws SQLException;

    /**
     * Assign 'parent' status object.
     * 
     * @param server
     *            'parent' status object.
     */
    void setServer(StatusService server);

    /**
     * Initialize object values.
     * 
     * @param serverDate
     *            server date.
     * @param valueId
     *            value ID.
     * @param dev
     *            reference to associating device object.
     */
    void init(Timestamp serverDate, Integer valueId, ICcfStatus dev);
}
