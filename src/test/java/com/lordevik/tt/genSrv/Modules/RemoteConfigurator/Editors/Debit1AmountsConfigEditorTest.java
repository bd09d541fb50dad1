/*
 * Loads a Debit1AmountsPreparedConfig whose first user amount is -1 into
 * Debit1AmountsConfigEditor. It applies the changes without editing anything and checks that the
 * second user's 250 is still stored.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Debit1AmountsPreparedConfig;

import org.junit.Test;

/**
 * Loading a debit 1 amounts config and applying it unchanged gives back the stored amounts.
 */
public class Debit1AmountsConfigEditorTest
{
    @Test
    public void anUnchangedConfigWithAnUnusedFirstUserKeepsTheSecondUsersAmount()
    {
        Debit1AmountsPreparedConfig config = new Debit1AmountsPreparedConfig();
        config.setLabel("debit");
        config.setUser1Debit1Amount(-1);
        config.setUser2Debit1Amount(250);

        Debit1AmountsConfigEditor editor = new Debit1AmountsConfigEditor();
        editor.setObject(config);
        editor.setEditorMode(1);
        // The assert below reads the same config object the editor was given, after applyChanges
        // has run.
        editor.applyChanges();

        assertEquals(Integer.valueOf(250), config.getUser2Debit1Amount());
    }
}
