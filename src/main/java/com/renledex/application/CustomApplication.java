package com.renledex.application;

import android.app.Application;
import android.content.Context;

import com.c.a.a.a.b.c;
import com.c.a.b.a.i;
import com.c.a.b.f;
import com.c.a.b.g;
import com.c.a.b.h;

public class CustomApplication extends Application {


    /**
     * Runs once per process before any activity, so image loading is set up before WelcomActivity
     * shows its start image.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
    }

    /**
     * 初始化ImageLoader
     */
    private void initImageLoader(Context context) {
        g config = new h(
                context)
                .a(3)
                .a()
                .a(new c())
                .a(i.LIFO)
                .b();

        // Initialize ImageLoader with configuration.
        f.a().a(config);
    }

}
