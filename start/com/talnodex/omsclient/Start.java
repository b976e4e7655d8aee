/*
 * Walks the app's screens one after another from its launch intent. For each screen it builds the
 * activity, runs the services it started, and lets work run for about two seconds. It then prints
 * the screen's visible texts and WebView URLs, advances looper time by three seconds, and follows
 * the next activity that screen started. The walk stops when a screen starts none.
 */
package com.talnodex.omsclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import stubs.StubServer;

/** Not a test: starts the app on its host, serving -Dserve=FOLDER, and prints each screen that opens. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The serve property is required; without it new File(null) throws before anything starts.
        StubServer.serve(new File(System.getProperty("serve")));
        Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.talnodex.omsclient");
        while (next != null) {
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Drains every service the screen queued, starting each with flags 0 and start id 1.
            for (Intent service; (service = shadowOf(screen).getNextStartedService()) != null; )
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
            // Real sleeps interleaved with idling let background threads post results that the
            // main looper then runs.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Only one started activity per screen is followed; the walk ends when there is none.
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    /**
     * Depth-first: a WebView prints its URL, and a TextView (buttons included) prints only when
     * shown and non-empty.
     */
    private static void print(View view) {
        if (view instanceof WebView)
            System.out.println("   WebView " + ((WebView) view).getUrl());
        else if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
