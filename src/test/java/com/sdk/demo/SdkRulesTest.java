/*
 * Calls SDK classes directly, without the UI, and relies on SdkTestBase having reset the
 * singletons and the SdkComm strings before each test. The signing test rebuilds the expected sign
 * from the returned parameters. The config test feeds lines to the reader's private parser by
 * reflection. The accounts test uses restart() to force a reload from the saved file, then
 * unmounts storage to see saving refused.
 */
package com.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.syvenia.comm.InfoReader;
import com.syvenia.comm.SdkInfo;
import com.syvenia.gamesdk.SdkProxy;
import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.data.User;
import com.syvenia.gamesdk.interfaces.LoginCallback;
import com.syvenia.gamesdk.manager.UserManger;
import com.syvenia.gamesdk.request.BuildUrlParams;
import com.syvenia.gamesdk.util.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The rules the SDK rests on: request signing, the login callback, the config reader and the
 * saved-accounts file.
 */
public class SdkRulesTest extends SdkTestBase {

    @Test
    public void signIsTheMd5OfTheValuesInKeyOrderThenTheKey() {
        // The fourth argument is what the assertion appends as the key, and it is the Private_Key
        // that the later step clears.
        SdkComm.InitSdkKey("9", "c", "t", "k3y", "a", "v");
        Map<String, String> params = BuildUrlParams.BuildLogin_Params(RuntimeEnvironment.getApplication(), "zed", "pw");
        // The sign is taken out first because it is not part of what it signs.
        String sign = params.remove("sign");
        StringBuilder values = new StringBuilder();
        // The TreeMap orders the values by key. For example, {a=1, b=2} gives "&1&2", then "1&2"
        // once the leading '&' is cut, and the md5 is taken of "1&2k3y".
        for (String value : new TreeMap<String, String>(params).values()) {
            values.append('&').append(value);
        }
        assertEquals(Utils.GetMd5(values.substring(1) + "k3y"), sign);

        // With an empty key the builder leaves out "sign" entirely rather than signing with
        // nothing.
        SdkComm.Private_Key = "";
        assertFalse("no key, no sign", BuildUrlParams.BuildLogin_Params(RuntimeEnvironment.getApplication(), "zed", "pw").containsKey("sign"));
    }

    @Test
    public void loginCallbackGetsUidUserNameAndTokenInItsOwnOrder() {
        final String[] got = new String[3];
        SdkProxy.instance.SetLoginCallback(new LoginCallback() {
            @Override
            public void onSuccess(String uid, String username, String accessToken) {
                got[0] = uid;
                got[1] = username;
                got[2] = accessToken;
            }
        });
        // The callback must receive the three values in the same order they are passed here.
        SdkProxy.instance.notifyLoginSuccess("100001", "ann", "tok");
        assertEquals("[100001, ann, tok]", Arrays.toString(got));
    }

    @Test
    public void configReaderGivesEmptyForWhatItLacksAndRefusesAMissingFile() throws Exception {
        SdkInfo info = SdkInfo.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("2001", info.GetValueForKey("appId"));
        // toutiao_aid exists only inside the toutiao section, so a top-level lookup gives ""
        // rather than null. An unknown section gives an empty map.
        assertEquals("", info.GetValueForKey("toutiao_aid"));
        assertTrue(info.GetPart("nosection").isEmpty());
        assertEquals("164000", info.GetPart("toutiao").get("toutiao_aid"));

        InfoReader reader = new InfoReader(RuntimeEnvironment.getApplication(), "sdkconfig.ini");
        // The parser is private, so lines are fed to it one at a time by reflection, without
        // needing an asset file.
        Method explainLine = InfoReader.class.getDeclaredMethod("explainLine", String.class);
        explainLine.setAccessible(true);
        explainLine.invoke(reader, "  [indented] ");
        explainLine.invoke(reader, "key = value");
        // The surrounding spaces of the header and around '=' are dropped, so section "indented"
        // holds key "key" with value "value".
        assertEquals("an indented header names its section", "value", reader.GetValue("indented", "key"));
        try {
            new InfoReader(RuntimeEnvironment.getApplication(), "nosuch.ini");
            // Reached only if the constructor did not throw, so that case fails the test.
            assertTrue("a missing asset must throw", false);
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("nosuch.ini"));
        }
    }

    @Test
    public void savedAccountsAreEncryptedKeptOnceAndNeedStorage() throws Exception {
        UserManger users = UserManger.GetInstance();
        assertTrue(users.AddUser("ann", "pw1"));
        assertTrue(users.AddUser("ben", "pw2"));
        // Adding a saved name again succeeds and replaces that entry. The list keeps two entries,
        // and "ann" now sits last with the newer password.
        assertTrue(users.AddUser("ann", "pw3"));
        List<User> list = users.GetUsers();
        assertEquals(2, list.size());
        assertEquals("ann", list.get(1).mUserName);
        assertEquals("pw3", list.get(1).mPassword);

        // This is the same file SdkTestBase deletes before each test, so it holds only what this
        // test saved.
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Android/data/code/ym/y_m_db_us");
        // ISO-8859-1 maps each byte to one char, so this searches the raw bytes: the password does
        // not appear there as plain text.
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("pw3"));

        users.DeleteUser("ben");
        // restart() drops the singletons but keeps the file, so the list below is read back from
        // disk.
        restart();
        list = UserManger.GetInstance().GetUsers();
        assertEquals(1, list.size());
        assertEquals("pw3", list.get(0).mPassword);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, AddUser reports failure instead of saving.
        assertFalse(UserManger.GetInstance().AddUser("cat", "pw4"));
    }
}
