/*
 * Checks createInsert: a null value is written as bare NULL, a number as is and a string in single
 * quotes, with columns and values kept in order.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The SQL statements built from field and value lists.
 */
public class QueryBuilderTest {

    @Test
    public void aNullValueIsInsertedAsNull() {
        String sql = new QueryBuilder(null).createInsert("PARK",
            new Object[] { "PARK_ID", "NAME", "CODE" }, new Object[] { Integer.valueOf(1), null, "N" });
        assertEquals("INSERT INTO PARK (PARK_ID,NAME,CODE) VALUES (1,NULL,'N')", sql);
    }
}
