/*
 * Builds RaidersActivity under Robolectric from an explicit intent, runs it through setup, and
 * checks that its image view raiders_iv exists and is on screen.
 */
package h.apk.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.AppCompatImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import h.apk.R;

@RunWith(RobolectricTestRunner.class)
public class RaidersActivityTest {

    @Test
    public void showsItsImage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaidersActivity.class);
        // setup() takes the activity through create, start and resume, so the layout is inflated
        // and visible before the view is looked up.
        RaidersActivity activity = Robolectric.buildActivity(RaidersActivity.class, intent).setup().get();
        AppCompatImageView image = activity.findViewById(R.id.raiders_iv);
        assertNotNull(image);
        assertTrue(image.isShown());
    }
}
