package com.app.jianshen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.jianshen.db.QianDBService;
import com.app.jianshen.db.StepDBService;
import com.app.jianshen.db.UserDBService;
import com.app.jianshen.step.step.StepSensorBase;
import com.app.jianshen.util.S;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The app's singletons and the track server outlive a Robolectric test; each test starts from a fresh install and no tracks.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshInstall() throws Exception {
        // Nulling each service's cached instance forces getInstence to build a new one for this
        // test.
        for (Class<?> service : new Class<?>[]{UserDBService.class, StepDBService.class, QianDBService.class}) {
            java.lang.reflect.Field field = service.getDeclaredField("mInstence");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Static track store on LBSTraceClient. It is cleared so tracks from earlier tests don't
        // carry over.
        java.lang.reflect.Field tracks = com.baidu.trace.LBSTraceClient.class.getDeclaredField("TRACKS");
        tracks.setAccessible(true);
        ((java.util.Map<?, ?>) tracks.get(null)).clear();
        // S's user and the step count are static too, and they survive between tests.
        S.setU(null);
        StepSensorBase.CURRENT_SETP = 0;
    }

    static void idle() {
        // Runs queued main-looper work: fragment commits, toasts, and LeanCloud callbacks posted
        // by MyApplication's scheduler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The activity that `from` started, checked to be `type`, brought up as the system would.
    static <A extends Activity> ActivityController<A> next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A wrong activity fails the assertion. If no activity was started, intent is null and
        // this throws.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    // A user who filled in the form once (男, 张三, 30, 8000, 65, 170) starts the app after agreeing.
    static ActivityController<MainActivity> startMain() {
        // Saved before LogoActivity runs, so it finds a user and routes to MainActivity.
        UserDBService.getInstence().save("男", "张三", "30", 8000, "65", "170");
        return next(Robolectric.buildActivity(LogoActivity.class).setup().get(), MainActivity.class);
    }

    // Taps a tab of MainActivity and answers the view of the fragment it shows.
    static View tab(MainActivity main, int index) {
        main.findViewById(main.tabs[index]).performClick();
        idle();
        return main.fragments[index].getView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    // Waits for LeanCloud's answer (or failure) to reach the main thread.
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 × 50 ms = 10 s, idling between sleeps. It returns without failing on
        // timeout, so callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        idle();
        // Idles first, so a posted toast has been shown before it is read.
        return ShadowToast.getTextOfLatestToast();
    }
}
