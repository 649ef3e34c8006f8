/*
 * Checks MainActivity's menu, remote config, update banner, ads and back press under Robolectric.
 * publish writes a KEY=VALUE file and names it in the remoteconfig.file system property, which the
 * FirebaseRemoteConfig client shown here reads on each fetch; without that property the fetch
 * fails and the app falls back to what it cached in the Fetchv preferences. publish and goOffline
 * come before start whenever they must affect what the activity does while starting.
 */
package mivera.myapp.pnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

// The menu, remote config, update, ads and back jobs, through MainActivity as Robolectric starts it.
@RunWith(RobolectricTestRunner.class)
public class MenuRemoteConfigAndAdsTest {

    /**
     * Gives each test its own files, deleted after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void unpublish() {
        // Without this, later tests would still fetch a published file instead of seeing the fetch
        // fail.
        System.clearProperty("remoteconfig.file");
    }

    private void publish(String config) throws IOException {
        // A fresh file per call, so a second publish within one test replaces the first config
        // rather than adding to it.
        File file = folder.newFile();
        Files.writeString(file.toPath(), config);
        System.setProperty("remoteconfig.file", file.getPath());
    }

    // Starts the app and lets the delayed update and link check run.
    private MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private static void goOffline(Context context) {
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
    }

    private static Intent chosen(MainActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Fails the test unless the app wrapped its intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void aboutShowsNameVersionAndDeveloper() {
        shadowOf(start()).clickMenuItem(R.id.about);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertEquals("App Name:\nProfit Loss Calculator\n\nVersion:\n3.2\n\nDeveloper:\nSam Rivers", message);
    }

    @Test
    public void menuShareSendsNameAndLink() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.Share);
        assertEquals("Profit Loss Calculator App\n@\nhttps://apps.example/profit-loss-calculator",
                chosen(activity).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensTheLinkOnlyOnline() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.ma);
        // Online, the link opens as the data of the started intent; with no config fetched this is
        // the app's own link.
        assertEquals("https://apps.example/more-apps", shadowOf(activity).getNextStartedActivity().getDataString());

        goOffline(activity);
        shadowOf(activity).clickMenuItem(R.id.ma);
        // Offline nothing is started, and a toast explains why.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWritesAMailOnlyOnline() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.fb);
        Intent mail = chosen(activity);
        // The mail has no address, only the scheme; the subject carries the app name and the
        // version 3.2 that the about dialog shows.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Profit Loss Calculator App v3.2", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        goOffline(activity);
        shadowOf(activity).clickMenuItem(R.id.fb);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fetchedConfigIsCachedAndReplacesLinksOnlyWhenFetchingIsYes() throws IOException {
        // Fetching=YES lets the fetched links replace the app's own, and they are also stored
        // under the SP-prefixed keys of Fetchv.
        publish("Fetching=YES\nMore_Apps=https://apps.example/fetched-more\nApp_Share_Link=https://apps.example/fetched-share\n");
        MainActivity activity = start();
        SharedPreferences cached = activity.getSharedPreferences("Fetchv", Context.MODE_PRIVATE);
        assertEquals("YES", cached.getString("SPfetch", null));
        assertEquals("https://apps.example/fetched-more", cached.getString("SPmore_apps", null));
        shadowOf(activity).clickMenuItem(R.id.ma);
        assertEquals("https://apps.example/fetched-more", shadowOf(activity).getNextStartedActivity().getDataString());

        // Without YES the links stored by the run above stay.
        publish("Fetching=NO\nMore_Apps=https://apps.example/other\n");
        // This fetch also succeeds, but with Fetching=NO the new More_Apps value is ignored.
        activity = start();
        shadowOf(activity).clickMenuItem(R.id.Share);
        // The share link came only from the first config, so this shows that the cached value is
        // used rather than a default.
        assertTrue(chosen(activity).getStringExtra(Intent.EXTRA_TEXT).endsWith("https://apps.example/fetched-share"));
        shadowOf(activity).clickMenuItem(R.id.ma);
        assertEquals("https://apps.example/fetched-more", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedFetchRestoresTheCachedConfig() {
        // No config is published, so the fetch fails; commit writes these values synchronously
        // before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("Fetchv", Context.MODE_PRIVATE).edit()
                .putString("SPupdate_version", "3.3").putString("SPupdate_name", "Cached update").commit();
        MainActivity activity = start();
        // A cached version 3.3 is newer than the app's 3.2, so the banner shows, with the cached
        // name as its button text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.updatee).getVisibility());
        assertEquals("Cached update", ((Button) activity.findViewById(R.id.bupdate)).getText().toString());
    }

    @Test
    public void newerFetchedVersionOffersTheUpdate() throws IOException {
        publish("UpdateApp_Version=3.3\nUpdateApp_Name=Get 3.3\nUpdateApp_Link=https://apps.example/update\n");
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.updatee).getVisibility());
        Button update = activity.findViewById(R.id.bupdate);
        assertEquals("Get 3.3", update.getText().toString());
        update.performClick();
        assertEquals("https://apps.example/update", shadowOf(activity).getNextStartedActivity().getDataString());

        // An equal version offers no update.
        publish("UpdateApp_Version=3.2\nUpdateApp_Name=Get 3.2\n");
        assertEquals(View.GONE, start().findViewById(R.id.updatee).getVisibility());
    }

    @Test
    public void bannerShowsOnlyOnline() {
        MainActivity activity = start();
        // Online, the banner container is shown and holds exactly one AdView.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.B_Ad).getVisibility());
        ViewGroup banner = activity.findViewById(R.id.bannerad);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // The application is taken offline because no activity exists yet; the next one to start
        // finds no network and hides the banner.
        goOffline(RuntimeEnvironment.getApplication());
        assertEquals(View.GONE, start().findViewById(R.id.B_Ad).getVisibility());
    }

    @Test
    public void interstitialShowsOnSecondResultAndEveryFifthAfter() {
        MainActivity activity = start();
        // Results alternate between a loss (sold at 60) and a profit (sold at 100), and each click
        // produces a new result.
        for (int result = 1; result <= 8; result++) {
            ((TextView) activity.findViewById(R.id.cp)).setText("80");
            ((TextView) activity.findViewById(R.id.sp)).setText(result % 2 == 0 ? "100" : "60");
            ((TextView) activity.findViewById(R.id.qt)).setText("3");
            activity.findViewById(R.id.ct).performClick();
            // Showing the ad clears it, and only a result that shows none loads the next one.
            assertEquals("result " + result, result == 2 || result == 7, activity.interstitialAd == null);
        }
    }

    @Test
    public void backClosesTheApp() {
        MainActivity activity = start();
        // Back finishes the activity at once, with nothing shown in between.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
