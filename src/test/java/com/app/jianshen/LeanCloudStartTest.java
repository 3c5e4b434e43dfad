/*
 * Tests the start switch against a local LeanCloud-compatible server run from stubs/leancloud in a
 * separate Java process on the port of the app's configured server URL, with object data kept in a
 * temporary folder. Each case writes a UserBean object file, or none, launches
 * PrivacyTreatyActivity and waits until it either starts an activity or shows a dialog. The cases
 * expect isshow 1 to open the url, isshow 2 to open it only inside its time window, and isshow 0
 * or no object to show the dialog.
 */
package com.app.jianshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// 启动开关：LeanCloud 的 UserBean 对象决定打开网页还是显示隐私政策对话框（服务端是 stubs/leancloud 的替身）
public class LeanCloudStartTest extends AppTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private Process server;

    @Before
    public void startServer() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.leancloud_server_url)).getPort();
        // The java launcher runs the source file directly, with the port and data directory as
        // arguments and the server's output shown in the test log.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/leancloud/LeanCloudServer.java",
                String.valueOf(port), data.getRoot().getPath()).inheritIO().start();
        // Tries a connection every 50 ms until the server listens, rethrowing the last failure
        // after 301 tries, about 15 seconds.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    @After
    public void stopServer() throws InterruptedException {
        server.destroy();
        // Waiting for the exit frees the port before the next test starts another server.
        server.waitFor();
    }

    // Stores the UserBean object (none when null), starts the app and answers the page it opens,
    // or null when it shows the privacy dialog instead.
    private Intent start(String userBean) throws Exception {
        File file = new File(data.getRoot(), "UserBean/6376a0118d766d5be9388fec.json");
        file.getParentFile().mkdirs();
        // Deleting first means a null argument leaves no object at all.
        file.delete();
        if (userBean != null) {
            Files.write(file.toPath(), ("{\"objectId\":\"6376a0118d766d5be9388fec\"," + userBean + "}").getBytes(StandardCharsets.UTF_8));
        }
        // Reset so that latestDialog reports only a dialog from this launch.
        ShadowDialog.reset();
        PrivacyTreatyActivity activity = Robolectric.buildActivity(PrivacyTreatyActivity.class).setup().get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || latestDialog() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Exactly one outcome must hold: an activity was started, or a showing dialog appeared and
        // none was started.
        assertEquals(intent == null, latestDialog() != null && latestDialog().isShowing());
        return intent;
    }

    @Test
    public void isshowOneOpensUrl() throws Exception {
        Intent intent = start("\"isshow\":1,\"url\":\"https://example.com/jianshen\"");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/jianshen", intent.getDataString());
    }

    @Test
    public void isshowTwoOpensUrlInsideTimeWindow() throws Exception {
        assertNotNull(start("\"isshow\":2,\"url\":\"https://example.com/jianshen\",\"time\":\"00:00-23:59\""));
        // The reversed window "23:59-00:00" is expected to give the dialog.
        assertNull(start("\"isshow\":2,\"url\":\"https://example.com/jianshen\",\"time\":\"23:59-00:00\""));
    }

    @Test
    public void isshowZeroOrNoObjectShowsDialog() throws Exception {
        assertNull(start("\"isshow\":0,\"url\":\"https://example.com/jianshen\""));
        assertNull(start(null));
    }
}
