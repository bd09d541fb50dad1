/*
 * Requires AnalyzeSystemTasks to handle only the category of a new SystemStatus; a list with more
 * entries or duplicates fails the equality.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.SystemStatus;

import java.util.Collections;

import org.junit.Test;

public class AnalyzeSystemTasksTest {

    @Test
    public void handlesTheCategoryOfSystemStatus() {
        assertEquals(Collections.singletonList(new SystemStatus().getCatId()),
                new AnalyzeSystemTasks().getHandledStatusCategoriesIDs());
    }
}
