package com.lordevik.tt.genSrv.Services.AttributeManager;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The user parameters of a device: the position stored with an update is read back as it was.
 */
public class UserParamAttrFactoryTest
{
    @Test
    public void aStoredPositionIsReadBackUnchanged() throws Exception
    {
        UserParamAttrFactory factory = new UserParamAttrFactory();
        UserParamAttr saved = new UserParamAttr();
        saved.setLongitude(4.3517103);
        saved.setLatitude(50.8503396);
        // Entries 6 and 7 are the texts stored for X and Y; they are read back below exactly as
        // written.
        Object[] values = factory.getUpdateValues(saved, true);

        // the row as the database gives it back: X and Y hold the stored texts
        final Map<String, Object> row = new HashMap<String, Object>();
        row.put("X", values[6]);
        row.put("Y", values[7]);
        // getString returns the row's value, or null for any other column. Other calls return 0,
        // false or null, so createAttr must not call a getter returning another primitive type
        // (such as getDouble): the proxy would throw NullPointerException.
        ResultSet rs = (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(), new Class<?>[] { ResultSet.class },
            (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (method.getName().equals("getString")) {
                    return row.get(args[0]);
                }
                return type == int.class ? Integer.valueOf(0) : type == boolean.class ? Boolean.FALSE : null;
            });
        UserParamAttr loaded = (UserParamAttr) factory.createAttr(rs);

        // A delta of 0.0 demands exact equality, so the stored text must keep every digit of the
        // coordinates.
        assertEquals(4.3517103, loaded.getLongitude(), 0.0);
        assertEquals(50.8503396, loaded.getLatitude(), 0.0);
    }
}
