package com.normerex.eduSystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normerex.gzuTeach.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainScreenAfterTwoAndAHalfSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals("版本: 1.0", ((TextView) splash.findViewById(R.id.TvVersion)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void mainScreenShowsTitleBarOverHomePage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("贵大课表", ((TextView) main.findViewById(R.id.TitleTextView)).getText().toString());
        ScrollView home = (ScrollView) main.findViewById(R.id.Home_ScrollView);
        assertEquals(12, ((ViewGroup) home.getChildAt(0)).getChildCount());
    }
}
