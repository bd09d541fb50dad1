/*
 * Replaces the file store of a surcharge config with one whose store always throws and whose
 * delete only records the name, then runs the update.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FileStorable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest.ForTestRemoteConfigService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * When the new surcharge file cannot be stored, the update fails and the stored file is kept.
 */
public class DieselSurchargePreparedConfigUpdateTest {

    @Test(timeout = 30000)
    public void failedStoreKeepsTheStoredFile() throws Exception {
        final List<String> deleted = new ArrayList<String>();
        FileStorable store = new FileStorable(null, Integer.valueOf(1), DieselSurchargePreparedConfig.DIESEL_SURCHARGE_FILE_TYPE) {
            @Override
            public String store(FileCapsule file, String fileName) throws Exception {
                throw new Exception("file store unavailable");
            }

            @Override
            public void delete(String fileName) {
                deleted.add(fileName);
            }
        };
        DieselSurchargePreparedConfig config = new DieselSurchargePreparedConfig(null, "rates.csv");
        config.setServer(new ForTestRemoteConfigService());
        // Both private fields are set by reflection: the name of the file already stored, and the
        // failing store.
        AccessUtility.setField(config, "Diesel-00000001-rates.csv", new String[] {"m_DieselSurchargeFileUrl"});
        AccessUtility.setField(config, store, new String[] {"m_fileStorable"});

        Exception thrown = null;
        try {
            // implUpdate is expected to throw; the exception is caught so that both outcomes can
            // be checked after it.
            config.implUpdate(null);
        } catch (Exception e) {
            thrown = e;
        }
        // An empty list means delete was never called, so the stored Diesel-00000001-rates.csv is
        // left in place.
        assertEquals(new ArrayList<String>(), deleted);
        assertTrue(thrown instanceof SQLException);
    }
}
