/*
 * Inflates every layout listed in R.layout on a plain activity and, on the first one that throws,
 * fails with that layout's name.
 */
package com.just.mrwclient.plusin.traffic;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout that the screens use inflates, custom views included. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Field f : R.layout.class.getFields()) {
            try {
                if (f.getName().equals("date_picker")) {
                    // date_picker alone is inflated into a FrameLayout parent and attached to it;
                    // every other layout is inflated with no parent.
                    assertNotNull(inflater.inflate(f.getInt(null), new FrameLayout(activity), true));
                } else {
                    assertNotNull(inflater.inflate(f.getInt(null), null));
                }
            } catch (RuntimeException e) {
                // The cause is kept, so the inflater's own error stays visible.
                throw new AssertionError("layout " + f.getName(), e);
            }
        }
    }
}
