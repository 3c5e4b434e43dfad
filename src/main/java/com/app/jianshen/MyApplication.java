/*
 * Sets up process-wide state before any activity runs. It stores the application context in static
 * fields that T and S read, routes LeanCloud callbacks onto the main thread, places the SDK caches
 * under the app's files directory, and initializes LeanCloud with the app id, key and server URL
 * from string resources.
 */
package com.app.jianshen;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.jianshen.util.T;

import java.util.concurrent.Executor;

import cn.leancloud.cache.InMemorySetting;
import cn.leancloud.core.AVOSCloud;
import cn.leancloud.core.AppConfiguration;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class MyApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        T.context = this;

        // LeanCloud 的回调回到主线程
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each scheduled task is posted to the main looper, so LeanCloud results arrive on the UI
        // thread and only once the main looper runs them.
        AppConfiguration.config(true, new AppConfiguration.SchedulerCreator() {
            @Override
            public Scheduler create() {
                return Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        mainHandler.post(runnable);
                    }
                });
            }
        });
        // LeanCloud 的缓存放在应用自己的目录里
        String dir = getFilesDir() + "/leancloud/";
        AppConfiguration.configCacheSettings(dir + "persist/", dir + "data/", dir + "file/", dir + "query/",
                dir + "command/", dir + "stats/", new InMemorySetting());
        AVOSCloud.initialize(getString(R.string.leancloud_app_id), getString(R.string.leancloud_app_key),
                getString(R.string.leancloud_server_url));
    }
}
