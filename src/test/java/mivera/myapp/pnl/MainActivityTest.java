/*
 * Drives MainActivity's calculator form under Robolectric: each test gets a freshly set-up
 * activity, fills the cost, selling and quantity fields through calculate and reads back the
 * result, its colour, the share button and any error marks. The tests cover result wording, locale
 * and settings-driven number formats, input checks, clearing on reset or edit, and sharing with
 * and without a network.
 */
package mivera.myapp.pnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.preference.ListPreference;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// The calculator's jobs, through MainActivity as Robolectric starts it.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set again by start before every test, so nothing carries over from one test to the next.
     */
    private MainActivity activity;
    private EditText cost;
    private EditText selling;
    private EditText quantity;
    private TextView result;
    private View share;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        cost = activity.findViewById(R.id.cp);
        selling = activity.findViewById(R.id.sp);
        quantity = activity.findViewById(R.id.qt);
        result = activity.findViewById(R.id.rs);
        share = activity.findViewById(R.id.sendd);
    }

    /**
     * The result is trimmed so assertions ignore surrounding whitespace; the shared text, for one,
     * has a space after the percentage.
     */
    private String calculate(String costPrice, String sellingPrice, String units) {
        cost.setText(costPrice);
        selling.setText(sellingPrice);
        quantity.setText(units);
        activity.findViewById(R.id.ct).performClick();
        return result.getText().toString().trim();
    }

    private Intent sharedResult() {
        // The share button starts a chooser, and the message the app built is the intent wrapped
        // in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void startsWithEmptyFormAndHiddenShare() {
        assertEquals("Profit Loss Calculator", activity.getSupportActionBar().getTitle());
        assertEquals("", cost.getText().toString() + selling.getText() + quantity.getText());
        assertEquals("", result.getText().toString());
        assertEquals(View.GONE, share.getVisibility());
    }

    @Test
    public void calculateShowsProfitLossOrNeither() {
        // Profit is (100 − 80) × 3 = 60, and the percentage is taken on cost: 20 / 80 = 25%.
        assertEquals("Profit: 60 (▲25%)", calculate("80", "100", "3"));
        assertEquals(Color.parseColor("#FF00B609"), result.getCurrentTextColor());
        assertEquals(View.VISIBLE, share.getVisibility());

        // Swapping the prices gives a loss of 20 × 3 = 60, now 20 / 100 = 20% of the cost.
        assertEquals("Loss: 60 (▼20%)", calculate("100", "80", "3"));
        assertEquals(Color.parseColor("#FFFE0000"), result.getCurrentTextColor());
        assertEquals(View.VISIBLE, share.getVisibility());

        // Small differences keep their digits: 1 − 0.9995 = 0.0005, which is 0.05% of a cost of 1.
        assertEquals("Loss: 0.0005 (▼0.05%)", calculate("1", "0.9995", "1"));

        // ".3" and "0.3" parse to the same price, so the difference is zero and there is nothing
        // to share.
        assertEquals("No Profit / Loss", calculate(".3", "0.3", "2"));
        assertEquals(View.GONE, share.getVisibility());
    }

    @Test
    @Config(qualifiers = "de")
    public void calculateUnderACommaDecimalLocale() {
        // Inputs typed with a dot still parse, while the output uses the comma: (0.5 − 0.3) × 2 =
        // 0.4 and 0.2 / 0.3 ≈ 66.67%.
        assertEquals("Profit: 0,4 (▲66,67%)", calculate("0.3", "0.5", "2"));
    }

    @Test
    public void calculateFlagsOnlyTheFirstEmptyOrZeroField() {
        // Cost is zero and selling empty, yet only cost gets the error and its text is cleared, so
        // checking stops at the first bad field.
        calculate("0", "", "3");
        assertEquals("Invalid Input", String.valueOf(cost.getError()));
        assertEquals("", cost.getText().toString());
        assertNull(selling.getError());

        // With a valid cost, selling is the first bad field; the zero quantity after it keeps its
        // text and gets no error.
        calculate("5", "", "0");
        assertEquals("Invalid Input", String.valueOf(selling.getError()));
        assertNull(quantity.getError());
        assertEquals("0", quantity.getText().toString());

        calculate("5", "6", "0");
        assertEquals("Invalid Input", String.valueOf(quantity.getError()));
        assertEquals("", quantity.getText().toString() + result.getText());
    }

    @Test
    public void calculateWithAllFieldsEmptyOrZeroResetsTheForm() {
        // When every field is empty or zero, no field is flagged and all three are cleared
        // instead.
        calculate("0", "", "0.0");
        assertEquals("", cost.getText().toString() + selling.getText() + quantity.getText());
        assertNull(cost.getError());
    }

    @Test
    public void numberFormatFromSettingsGroupsTheResult() {
        // The menu item starts SettingsActivity; building that activity from the same intent gives
        // the list preference the screen stores.
        shadowOf(activity).clickMenuItem(R.id.Settingss);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        ListPreference format = (ListPreference) screen.findPreference("NUMBER_FORMAT");

        // The default grouping is lakh-style: 1234568.89 − 1 = 1234567.89 shows as 12,34,567.89.
        // Only the start is compared, since the percentage on a cost of 1 is huge.
        assertTrue(calculate("1", "1234568.89", "1").startsWith("Profit: 12,34,567.89 "));
        format.setValue("2");
        // The value "2" switches to thousands grouping, and the shared text groups the input
        // prices the same way.
        assertTrue(calculate("1", "1234568.89", "1").startsWith("Profit: 1,234,567.89 "));
        share.performClick();
        assertTrue(sharedResult().getStringExtra(Intent.EXTRA_TEXT).contains("Selling Price: 1,234,568.89"));
    }

    @Test
    public void resetAndEditingClearTheResult() {
        calculate("80", "100", "3");
        activity.findViewById(R.id.cr).performClick();
        assertEquals("", cost.getText().toString() + selling.getText() + quantity.getText() + result.getText());

        calculate("80", "100", "3");
        // Any edit to an input clears the old result and hides share again.
        selling.setText("90");
        assertEquals("", result.getText().toString());
        assertEquals(View.GONE, share.getVisibility());

        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus and a shown keyboard are set up first, so the final assertion proves that the done
        // action hid the keyboard.
        shadowOf(activity).setCurrentFocus(quantity);
        keyboard.showSoftInput(quantity, 0);
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void shareSendsInputsResultAndLink() {
        share.performClick();
        assertEquals("Nothing to Share", ShadowToast.getTextOfLatestToast());

        calculate("80", "100", "3");
        share.performClick();
        // The shared text lists the inputs, the result, then the app name and share link.
        assertEquals("Cost Price: 80\nSelling Price: 100\nQuantity: 3\n\nProfit: 60 (▲25%) \n\n"
                        + "Profit Loss Calculator App\n@\nhttps://apps.example/profit-loss-calculator",
                sharedResult().getStringExtra(Intent.EXTRA_TEXT));

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        share.performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
