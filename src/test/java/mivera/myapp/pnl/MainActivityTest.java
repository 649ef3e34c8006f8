package mivera.myapp.pnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithEmptyFormAndHiddenShare() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Profit Loss Calculator", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.sendd).getVisibility());
    }
}
