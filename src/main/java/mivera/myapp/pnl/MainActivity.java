/*
 * Calculates profit or loss from the cost price, selling price and quantity typed into three
 * fields, shows it as HTML text with a percentage, and lets the user share the inputs and the
 * result as plain text. At startup, Remote Config values for the update row, share link and
 * more-apps link are fetched. A successful fetch is cached in the "Fetchv" preferences file, and a
 * failed one is read back from that file. Both paths fill static fields that checkForUpdate,
 * loadSavedLinks and uplinkk read, and both then load the banner and interstitial ads. Each profit
 * or loss result raises calculationCount, which showInterstitialAd uses to pace full-screen ads,
 * and the NUMBER_FORMAT preference picks the digit grouping of both the display and the shared
 * text.
 */
package mivera.myapp.pnl;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import android.icu.text.DecimalFormat;
import android.icu.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    /**
     * Latest Remote Config values, written by cacheFetchedConfig and restoreFetchedConfig and read
     * by checkForUpdate, loadSavedLinks and uplinkk; being static they outlive this activity
     * instance.
     */
    public static String fetchStatus,fetchedUpdateVersion,fetchedUpdateLink,fetchedUpdateName,fetchedShareLink,fetchedMoreApps;
    /**
     * Ad unit ids read by loadInterstitialAd and loadBannerAd; an empty bannerAdUnitId makes
     * loadBannerAd hide the banner area.
     */
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    /**
     * Assigned in onCreate; cacheFetchedConfig reads the activated values from it.
     */
    FirebaseRemoteConfig remoteConfig;

    private Button resetButton;
    private Button calcButton;
    private Button shareButton;
    private TextView resultText;
    private EditText costPriceInput;
    private EditText sellingPriceInput;
    private EditText quantityInput;
    private RelativeLayout bannerAdLayout;
    private RelativeLayout updateLayout;
    private Button updateButton;

    /**
     * Each of these is reloaded from R.anim.fade_in on every tap of its button before being
     * started.
     */
    private Animation resetAnimation;
    private Animation shareAnimation;
    private Animation calcAnimation;

    /**
     * Set by loadSavedLinks and null until its first call in onCreate; read by the menu's share
     * and more-apps items and by sndd.
     */
    String moreAppsLink;
    String shareLink;
    /**
     * Holds a loaded ad between its load and its showing; it is set to null when the ad shows or a
     * load fails, so showInterstitialAd tests it before use.
     */
    InterstitialAd interstitialAd;
    /**
     * Raised once per profit or loss result, not for zero or invalid input; showInterstitialAd
     * moves it from 7 back to 2.
     */
    int calculationCount = 0;

    /**
     * Runs after a successful fetchAndActivate: copies the six activated values into the static
     * fields, saves them under the SP keys that restoreFetchedConfig reads back, then loads ads.
     * Renaming a key on one side needs the same change on the other.
     */
    private void cacheFetchedConfig() {

        fetchStatus = remoteConfig.getString("Fetching");
        fetchedUpdateVersion = remoteConfig.getString("UpdateApp_Version");
        fetchedUpdateLink = remoteConfig.getString("UpdateApp_Link");
        fetchedUpdateName = remoteConfig.getString("UpdateApp_Name");
        fetchedShareLink=remoteConfig.getString("App_Share_Link");
        fetchedMoreApps=remoteConfig.getString("More_Apps");

        // Save to SharedPref
        SharedPreferences myPrefs;
        myPrefs = getSharedPreferences("Fetchv", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();

        // save into SharedPref file - String to String pair

        editor.putString("SPfetch", String.valueOf(fetchStatus));
        editor.putString("SPupdate_version", String.valueOf(fetchedUpdateVersion));
        editor.putString("SPupdate_link", String.valueOf(fetchedUpdateLink));
        editor.putString("SPupdate_name", String.valueOf(fetchedUpdateName));
        editor.putString("SPapp_share_link", String.valueOf(fetchedShareLink));
        editor.putString("SPmore_apps", String.valueOf(fetchedMoreApps));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later restoreFetchedConfig in this process sees the new values.
        editor.apply();

        // Ads load after every config load, so a normal start requests them both from
        // restoreFetchedConfig and from this callback.
        loadInterstitialAd();
        loadBannerAd();
    }

    /**
     * Used by showInterstitialAd on counts that do not show an ad.
     */
    public void reloadInterstitialAd() {
        loadInterstitialAd();
    }

    //----App Links----

    void loadSavedLinks()
    {
        // Copies the fetched links into the "higher" preferences file only when the Fetching value
        // is "YES", then always reads both fields back from that file, so the links from the last
        // such run persist. Keys never stored fall back to the string resources. For example, with
        // Fetching never "YES", moreAppsLink is R.string.d_moreapps.
        SharedPreferences higherr;

        // fetchStatus must already be non-null here; onCreate calls restoreFetchedConfig before
        // the first call, which sets it to at least "".
        if (fetchStatus.equals("YES")) {
            higherr = getApplicationContext().getSharedPreferences("higher", MODE_PRIVATE);
            SharedPreferences.Editor editr = higherr.edit();
            editr.putString("moreapps", fetchedMoreApps);
            editr.putString("appsharelink",fetchedShareLink);
            // commit writes synchronously, so the stored links are on disk before the reads below.
            editr.commit();
        } else {
            higherr = getApplicationContext().getSharedPreferences("higher", MODE_PRIVATE);
        }
        moreAppsLink = higherr.getString("moreapps",getString(R.string.d_moreapps));
        shareLink = higherr.getString("appsharelink",getString(R.string.d_appsharelink));
    }



    //------UPDATE APP CODE--------

    void checkForUpdate() {
        // The installed version is fixed at 3.2 and compared as a double with UpdateApp_Version.
        // The update row is visible only when the network is up and the fetched number is larger.
        // For example, "3.3" shows it with UpdateApp_Name as the button text, while "3.2" or ""
        // hides it.
        double installedVersion = Double.parseDouble("3.2");
        double fetchedVersion;

        // An empty value, from the defaults or a first run with nothing cached, counts as version
        // 0 and hides the row.
        if (fetchedUpdateVersion.equals("")) {
            fetchedVersion = 0;
            updateLayout.setVisibility(View.GONE);
        } else {
            fetchedVersion = Double.parseDouble(fetchedUpdateVersion);
        }

        // The two comparisons together hide the row whenever the installed version is at least the
        // fetched one.
        if (!isNetworkAvailable() || installedVersion > fetchedVersion || installedVersion == fetchedVersion) {
            updateLayout.setVisibility(View.GONE);
        } else {
            updateLayout.setVisibility(View.VISIBLE);
            updateButton.setText(fetchedUpdateName);
        }
    }

//------------------------

    public void crr(View view) {
        resetAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        resetButton.startAnimation(resetAnimation);
        clearInputs();
    }

    /**
     * Calculate button handler: plays the fade, then runs calculateProfitLoss.
     */
    public void ctt(View view) {
        calcAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        calcButton.startAnimation(calcAnimation);
        calculateProfitLoss();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // finishAffinity finishes this activity and every activity below it in the task, so Back
        // closes the app's screens instead of returning to an earlier one.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));


        //----initialise objects
        costPriceInput = findViewById(R.id.cp);
        sellingPriceInput = findViewById(R.id.sp);
        quantityInput = findViewById(R.id.qt);
        calcButton = findViewById(R.id.ct);
        resetButton = findViewById(R.id.cr);
        shareButton = findViewById(R.id.sendd);
        resultText = findViewById(R.id.rs);
        // bannerAdLayout is the outer area that loadBannerAd shows or hides; the AdView itself
        // goes into R.id.bannerad.
        bannerAdLayout = findViewById(R.id.B_Ad);
        updateLayout = findViewById(R.id.updatee);
        updateButton = findViewById(R.id.bupdate);

        //----Listners

        costPriceInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Any edit to any of the three inputs clears the result and hides the share button, so
            // a visible result always matches the current inputs and sndd, which re-reads them,
            // shares consistent text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        sellingPriceInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        quantityInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult();
            }

            public void afterTextChanged(Editable s) {
            }
        });

        quantityInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the quantity field hides the keyboard; returning false leaves the event
                // unconsumed, so the system's own Done handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                }
                return false;
            }
        });

        //---Setup Remote Config
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // With a 3600-second minimum interval, a fetchAndActivate within an hour of the last
        // successful fetch is answered from Remote Config's local cache instead of the network.
        configSettings.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings settings = configSettings.build();
        // These settings and the defaults below are applied asynchronously and not awaited before
        // the fetch starts.
        remoteConfig.setConfigSettingsAsync(settings);

        //---Set default values
        Map<String, Object> defaultValues = new HashMap<>();
        // Every default is empty, so a key missing on the server reads as "": an empty version
        // hides the update row, and an empty Fetching keeps the stored links unchanged.
        defaultValues.put("Fetching", "");
        defaultValues.put("UpdateApp_Version", "");
        defaultValues.put("UpdateApp_Link", "");
        defaultValues.put("UpdateApp_Name", "");
        defaultValues.put("App_Share_Link", "");
        defaultValues.put("More_Apps", "");
        remoteConfig.setDefaultsAsync(defaultValues);
        // The listener is bound to this activity, so Tasks drops it when the activity stops.
        // Success caches the new values, and failure falls back to the last cached ones.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    cacheFetchedConfig();

                } else {
                // read saved Config
                    restoreFetchedConfig();
                }
            }
        });


        // Fills the static fields synchronously before the fetch can complete, so checkForUpdate
        // and loadSavedLinks just below have non-null values to read.
        restoreFetchedConfig();
        hideKeyboard();
        clearResult();
        //call update app method and check for update in 2sec delay
        checkForUpdate();
        loadSavedLinks();
        // Repeats both checks after 2000 ms on the main thread's looper so values from a fetch
        // that finished by then reach the update row and links; a fetch finishing later only
        // updates the static fields and the cache.
        new Handler().postDelayed(new Runnable() {
            public void run() {
               checkForUpdate();
               loadSavedLinks();
            }
        }, 2000);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings, About and Share return true. The more-apps and feedback branches fall through
        // to the superclass call at the end.
        int id = item.getItemId();
        if (id == R.id.Settingss) {
            hideKeyboard();
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.about) {
            hideKeyboard();
            showAboutDialog();
            return true;
        } else if (id == R.id.Share) {
            hideKeyboard();
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Shared text is the app name plus " App", an "@" line and shareLink; any
                // exception while starting the chooser is ignored and the item still counts as
                // handled.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " App" + "\n@\n"+shareLink);
                startActivity(Intent.createChooser(sendIntent, "Share with.."));
            } catch (Exception e) {

            }
            return true;
        } else if (id == R.id.ma) {
            hideKeyboard();
            if (isNetworkAvailable()) {

                // Opens moreAppsLink as a VIEW intent, attempted only when a network is available.
                Uri uri = Uri.parse(moreAppsLink);
                Intent myAppLinks = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myAppLinks);

            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.fb) {
            hideKeyboard();
            if (isNetworkAvailable()) {
                // ACTION_SENDTO with a bare "mailto:" limits the chooser to email apps; recipients
                // and a subject with the app name are preset.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                String[] to = {"developer@apps.example", "developer@apps.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, to);
                String subject = getString(R.string.app_name) + " App v3.2";
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                startActivity(Intent.createChooser(intent, "Send Feedback:"));
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    void showAboutDialog() {
        // Shows a dialog whose HTML message lists the app name, the version and the developer in
        // bold.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("About");

        builder.setMessage(Html.fromHtml("App Name:<br><b>" + getString(R.string.app_name) + "</b><br><br>Version:<br><b>3.2</b><br><br>Developer:<br><b>Sam Rivers</b>"));

        builder.setPositiveButton("OK", null);
        builder.show();
    }

    //---Banner AD----
    void loadBannerAd() {
        // Offline or with an empty unit id the whole banner area is hidden, and no AdView is
        // created.
        if (!isNetworkAvailable() || bannerAdUnitId.equals("")) {
            bannerAdLayout.setVisibility(View.GONE);
        } else {
            bannerAdLayout.setVisibility(View.VISIBLE);
            RelativeLayout adContainerView = findViewById(R.id.bannerad);
            // restoreFetchedConfig in onCreate and the config callback both get here. A banner
            // already in place is kept, so it is added and requested once.
            if (adContainerView.getChildCount() > 0)
                return;
            // The AdView is built in code with the standard banner size and the unit id, and is
            // attached to the container before its ad is requested.
            BaseAdView bannerAd = new AdView(this);
            bannerAd.setAdSize(AdSize.BANNER);
            bannerAd.setAdUnitId(bannerAdUnitId);
            adContainerView.addView(bannerAd);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
        }
    }

    //----Interstitial AD----
    // Shows the ad on the 2nd calculation and on every 5th one after that; otherwise loads a fresh ad
    public void showInterstitialAd() {
        // Traced from zero: count 1 reloads, 2 shows, 3 to 6 reload, and 7 resets to 2 and shows,
        // so shows fall on 2, 7, 12 and so on. A count that should show but finds no loaded ad
        // simply passes.
        if (calculationCount == 2) {
            if (interstitialAd != null)
                interstitialAd.show(this);
        } else if (calculationCount == 7) {
            calculationCount = 2;
            if (interstitialAd != null)
                interstitialAd.show(this);
        } else {
            reloadInterstitialAd();
        }
    }

    /**
     * Share button handler. It rebuilds the text from the current inputs, formatted by
     * NUMBER_FORMAT, then the displayed result and the app share link. It stops with a toast when
     * offline or when no result is shown.
     */
    public void sndd(View view) {
        shareAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        shareButton.startAnimation(shareAnimation);
        SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String numberFormatting = myPreferences.getString("NUMBER_FORMAT", "1");
        // The "0" prefix lets an empty field parse as 0 and a leading dot parse as a fraction. For
        // example, "" becomes "0" or 0.0, "12" becomes "012" or 12.0, and ".5" becomes "0.5".
        double costPrice = Double.valueOf("0" + costPriceInput.getText().toString());
        double sellingPrice = Double.valueOf("0" + sellingPriceInput.getText().toString());
        double quantity = Double.valueOf("0" + quantityInput.getText().toString());

        String result;
        hideKeyboard();

        if (!isNetworkAvailable()) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty result means no valid calculation since the last edit, because the text
        // watchers clear it.
        if (resultText.getText().toString().equals("")) {
            Toast.makeText(this, "Nothing to Share", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            // An empty subject extra is stored here, and the same variable is then reused to build
            // the message body that goes into EXTRA_TEXT.
            String subject = "";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            String costLine = getString(R.string.cp) + " " + new DecimalFormat("##,##,###.##").format(costPrice);
            String sellingLine = getString(R.string.sp) + " " + new DecimalFormat("##,##,###.##").format(sellingPrice);
            String quantityLine = getString(R.string.qt) + " " + new DecimalFormat("##,##,###.##").format(quantity);

            // Setting "2" groups in threes, so a cost of 1234567 reads "1,234,567" here against
            // "12,34,567" in the lines above.
            String costLine2 = getString(R.string.cp) + " " + new DecimalFormat("###,###,###.##").format(costPrice);
            String sellingLine2 = getString(R.string.sp) + " " + new DecimalFormat("###,###,###.##").format(sellingPrice);
            String quantityLine2 = getString(R.string.qt) + " " + new DecimalFormat("###,###,###.##").format(quantity);

            // getText returns the rendered result, so the shared copy keeps its words and arrows
            // but not its colours or bold.
            result = "\n\n" + resultText.getText().toString();

            // A NUMBER_FORMAT value other than "1" or "2" leaves EXTRA_TEXT unset, and the chooser
            // still opens.
            switch (numberFormatting) {
                case "1":
                    subject = costLine + "\n" + sellingLine + "\n" + quantityLine;
                    subject += result;
                    subject += "\n\n" + getString(R.string.app_name) + " App" + "\n@\n"+shareLink;
                    sendIntent.putExtra(Intent.EXTRA_TEXT, subject);
                    break;
                case "2":
                    subject = costLine2 + "\n" + sellingLine2 + "\n" + quantityLine2;
                    subject += result;
                    subject += "\n\n" + getString(R.string.app_name) + " App" + "\n@\n"+shareLink;
                    sendIntent.putExtra(Intent.EXTRA_TEXT, subject);
                    break;
            }

            startActivity(Intent.createChooser(sendIntent, "Share with.."));
        } catch (Exception e) {

        }

    }


    /**
     * Initializes Mobile Ads with an empty completion listener on every call, then requests one
     * interstitial. The load is asynchronous, so showInterstitialAd uses whatever ad has arrived
     * by the time it runs.
     */
    void loadInterstitialAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, interstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // A newly loaded ad replaces any earlier one that was never shown.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() { }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) { }

                            // Clearing the field on show means each loaded ad is shown at most
                            // once; the next non-showing count in showInterstitialAd requests a
                            // fresh one.
                            @Override
                            public void onAdShowedFullScreenContent() { interstitialAd = null; }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Reads back the six values that cacheFetchedConfig saved, each "" when never saved, as on a
     * first run. It then loads ads just as the cache path does.
     */
    public void restoreFetchedConfig() {

        SharedPreferences myPrefs;
        myPrefs = getSharedPreferences("Fetchv", MODE_PRIVATE);
        // read from SharedPref
        fetchStatus = myPrefs.getString("SPfetch", "");
        fetchedUpdateVersion = myPrefs.getString("SPupdate_version", "");
        fetchedUpdateLink = myPrefs.getString("SPupdate_link", "");
        fetchedUpdateName = myPrefs.getString("SPupdate_name", "");
        fetchedShareLink = myPrefs.getString("SPapp_share_link", "");
        fetchedMoreApps = myPrefs.getString("SPmore_apps", "");

        loadInterstitialAd();
        loadBannerAd();
    }

    /**
     * Opens the update link as a VIEW intent, using the static fetchedUpdateLink as last loaded.
     */
    public void uplinkk(View view) {
        hideKeyboard();
        Uri uri = Uri.parse(fetchedUpdateLink);
        Intent myAppLinks = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(myAppLinks);

    }


    /**
     * Empties all three inputs and then calls clearResult directly, so the result and the share
     * button are reset even without the watchers.
     */
    void clearInputs() {
        sellingPriceInput.setText("");
        costPriceInput.setText("");
        quantityInput.setText("");
        clearResult();
    }

    /**
     * Only the text and the share button are reset; the text colour stays as the last result set
     * it.
     */
    void clearResult() {
        resultText.setText("");
        shareButton.setVisibility(View.GONE);
    }

    void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null, the call throws, and the catch
            // makes the method do nothing.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    protected boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True when an active network exists and is connected or connecting.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    //-----Main Calculate Function-----//

    void calculateProfitLoss() {
        // Parses the inputs with the same "0" prefix as sndd. It rejects zero fields, computes
        // (selling - cost) × quantity, rounds it, then picks the zero, profit or loss branch by
        // its sign.
        Double costPrice = Double.valueOf("0" + costPriceInput.getText().toString());
        Double sellingPrice = Double.valueOf("0" + sellingPriceInput.getText().toString());
        Double quantity = Double.valueOf("0" + quantityInput.getText().toString());

        double profit;
        double percentage;
        SharedPreferences myPreferences;


        // The non-short-circuit & gives the same result as && here. If all three are zero
        // everything is cleared silently; otherwise only the first zero field in the order cost,
        // selling, quantity is flagged per tap. For example, cost 0, selling 0, quantity 5 flags
        // only cost.
        if((costPrice==0)& (sellingPrice==0)& (quantity==0)) {
            clearInputs();
            return;
        }else if ((costPrice==0)) {
            costPriceInput.setError(getString(R.string.InvalidInput));
            costPriceInput.setText("");
            clearResult();
            return;
        }else if ((sellingPrice==0)) {
            sellingPriceInput.setError(getString(R.string.InvalidInput));
            sellingPriceInput.setText("");
            clearResult();
            return;
        }else if ((quantity==0)) {
            quantityInput.setError(getString(R.string.InvalidInput));
            quantityInput.setText("");
            clearResult();
            return;
        }

        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String numberFormatting;
        String stringValue;
        String stringPercentageValue;
        double doubleValue;
        double doublePercentageValue;


        numberFormatting = myPreferences.getString("NUMBER_FORMAT", "1");
        // For example, cost 80, selling 100 and quantity 3 give (100 - 80) × 3 = 60.
        profit = (sellingPrice - costPrice) * quantity;
        // Rounds the product to at most ten decimals by formatting and parsing it back, so
        // floating-point residue does not reach the sign test or the display. For example, (0.3 −
        // 0.1) × 1 gives 0.19999999999999998, which becomes 0.2, and a residue of 1e-17 becomes 0
        // and takes the no-profit branch. The pattern has no grouping separators and the root
        // locale's symbols, so its output parses back whatever the device locale.
        profit = Double.parseDouble(new DecimalFormat("##########.##########", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(profit));


        // ----- Zero Profit/Loss -----//

        if (profit == 0) {
            // A zero result is shown in black with sharing hidden and calculationCount left alone,
            // so it never leads to an ad.
            hideKeyboard();
            String zeroProfit = "<b><font color='black'>No Profit / Loss</font></b>";

            resultText.setText(Html.fromHtml(zeroProfit));
            shareButton.setVisibility(View.GONE);
        }

        // ----- Profit -----//

        else if (profit > 0) {
            hideKeyboard();
            // Only profit and loss results count toward the interstitial pacing.
            calculationCount++;

            // The percentage is taken against the total cost: 60 / (80 × 3) × 100 = 25.
            percentage = (profit / (costPrice * quantity)) * 100;

            // These raw strings, such as "60.0", are overwritten in both cases and stay only for a
            // NUMBER_FORMAT value other than "1" or "2".
            String formattedProfit = "" + profit;
            String formattedPercentage = "" + percentage;

            switch (numberFormatting) {
                case "1":
                    // Amounts above 1 show two decimals, while smaller ones show up to four so a
                    // small profit stays visible. For example, 0.0025 prints as "0.0025" rather
                    // than "0". The percentage always keeps two decimals.
                    if (profit > 1) {
                        // ICU's DecimalFormat keeps both grouping sizes of the pattern, so this
                        // groups as 12,34,567.89, unlike setting "2". For example, 1234567.891
                        // prints as 12,34,567.89.
                        formattedProfit = new DecimalFormat("##,##,###.##").format((profit));
                        formattedPercentage = new DecimalFormat("##,##,###.##").format((percentage));
                    } else {
                        formattedProfit = new DecimalFormat("##,##,###.####").format((profit));
                        formattedPercentage = new DecimalFormat("##,##,###.##").format((percentage));
                    }
                    String profitHtml = "<b><font color='black'>Profit: </font>" + formattedProfit + "<small> (▲" + formattedPercentage + "%) </small></b>";

                    resultText.setText(Html.fromHtml(profitHtml));

                    break;

                case "2":
                    if (profit > 1) {
                        // Setting "2" groups in threes: 1234567.891 prints as 1,234,567.89.
                        formattedProfit = new DecimalFormat("###,###,###.##").format((profit));
                        formattedPercentage = new DecimalFormat("###,###,###.##").format((percentage));
                    } else {
                        formattedProfit = new DecimalFormat("###,###,###.####").format((profit));
                        formattedPercentage = new DecimalFormat("###,###,###.##").format((percentage));
                    }
                    String profitHtml2 = "<b><font color='black'>Profit: </font>" + formattedProfit + "<small> (▲" + formattedPercentage + "%) </small></b>";

                    resultText.setText(Html.fromHtml(profitHtml2));
                    break;
            }
            // The colour applies to the whole TextView, but the label keeps its own black font
            // tag, so only the amount and percentage turn green.
            resultText.setTextColor(Color.parseColor("#FF00B609"));
            shareButton.setVisibility(View.VISIBLE);
            showInterstitialAd();
        }
        // ----- Loss -----//

        else if (profit < 0) {
            // Loss branch: it displays the magnitude of the loss and its percentage with a down
            // arrow, in red.
            hideKeyboard();
            calculationCount++;

            // The percentage is negative here. For example, cost 100, selling 80 and quantity 3
            // give a profit of -60 and -60 / 300 × 100 = -20.
            percentage = (profit / (costPrice * quantity)) * 100;
            stringValue = String.valueOf(profit);
            // Taking the text after the first "-" drops the sign. For example, "-60.0" becomes
            // "60.0", which parses as 60.0, and the same happens to the percentage, giving 20.0.
            stringValue = stringValue.substring(stringValue.indexOf("-") + 1, stringValue.length());
            stringPercentageValue = String.valueOf(percentage);
            stringPercentageValue = stringPercentageValue.substring(stringPercentageValue.indexOf("-") + 1, stringPercentageValue.length());
            doubleValue = Double.parseDouble(stringValue);
            doublePercentageValue = Double.parseDouble(stringPercentageValue);

            String formattedLoss = "" + doubleValue;
            String formattedPercentage = "" + doublePercentageValue;

            switch (numberFormatting) {
                case "1":
                    // The same thresholds as the profit branch, applied to the magnitude of the
                    // loss.
                    if (doubleValue > 1) {
                        formattedLoss = new DecimalFormat("##,##,###.##").format((doubleValue));
                        formattedPercentage = new DecimalFormat("##,##,###.##").format((doublePercentageValue));
                    } else {
                        formattedLoss = new DecimalFormat("##,##,###.####").format((doubleValue));
                        formattedPercentage = new DecimalFormat("##,##,###.##").format((doublePercentageValue));
                    }


                    String lossHtml = "<b><font color='black'>Loss: </font>" + formattedLoss + "<small> (▼" + formattedPercentage + "%) </small></b>";

                    resultText.setText(Html.fromHtml(lossHtml));

                    break;
                case "2":

                    if (doubleValue > 1) {
                        formattedLoss = new DecimalFormat("###,###,###.##").format((doubleValue));
                        formattedPercentage = new DecimalFormat("###,###,###.##").format((doublePercentageValue));
                    } else {
                        formattedLoss = new DecimalFormat("###,###,###.####").format((doubleValue));
                        formattedPercentage = new DecimalFormat("###,###,###.##").format((doublePercentageValue));
                    }
                    String lossHtml2 = "<b><font color='black'>Loss: </font>" + formattedLoss + "<small> (▼" + formattedPercentage + "%) </small></b>";

                    resultText.setText(Html.fromHtml(lossHtml2));
                    break;
            }

            // As in the profit branch, the red covers the amount and percentage, while the label
            // stays black.
            resultText.setTextColor(Color.parseColor("#FFFE0000"));
            shareButton.setVisibility(View.VISIBLE);
            // Both result branches make the share button visible before pacing the interstitial.
            showInterstitialAd();
        }
    }
}
