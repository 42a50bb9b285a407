package com.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syvenia.comm.PluginsControll;
import com.syvenia.gamesdk.common.SdkComm;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class MainActivityTest extends SdkTestBase {

    @Test
    public void startShowsButtonsInitsSdkAndLoadsPlugins() throws Exception {
        MainActivity activity = startDemo();
        for (String button : new String[] {"btn_login", "btn_logout", "btn_make_order", "btn_choose_role"}) {
            assertEquals(View.VISIBLE, activity.findViewById(id(button)).getVisibility());
        }
        assertEquals("[0:null]", events.toString());
        assertEquals("1001", SdkComm.GameId);
        assertEquals("demo-private-key", SdkComm.Private_Key);
        assertEquals("1.0.0", SdkComm.Version);
        assertTrue("OAID from the id SDK", SdkComm.Oaid.length() > 0);
        Field plugins = PluginsControll.class.getDeclaredField("mPluginList");
        plugins.setAccessible(true);
        List<?> loaded = (List<?>) plugins.get(PluginsControll.GetInstance());
        assertEquals(1, loaded.size());
        assertEquals("com.syvenia.plugins.toutiao.CPlugin", loaded.get(0).getClass().getName());
    }
}
