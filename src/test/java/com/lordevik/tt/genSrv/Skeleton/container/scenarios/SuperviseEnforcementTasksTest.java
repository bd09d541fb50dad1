/*
 * Requires SuperviseEnforcementTasks to handle exactly one category, the one a new
 * HighEnforcementStatus reports, the same category AnalyzeEnforcementTasks handles.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.HighEnforcementStatus;

import java.util.Collections;

import org.junit.Test;

public class SuperviseEnforcementTasksTest {

    @Test
    public void handlesTheCategoryOfHighEnforcementStatus() {
        assertEquals(Collections.singletonList(new HighEnforcementStatus().getCatId()),
                new SuperviseEnforcementTasks().getHandledStatusCategoriesIDs());
    }
}
