package bratania.hayden.com.bratania;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdView;

import bratania.hayden.com.bratania.helpers.AdmobHelper;
import bratania.hayden.com.bratania.helpers.GameHelper;

/**
 * The start screen: the player count and the word list are chosen here, then the game screen
 * opens, after the main-page interstitial where one is loaded.
 */
public class SplashActivity extends Activity implements AdmobHelper.AdmobHelperListener {

    private EditText numOfPlayerEditText;
    private RadioGroup versionRadioGroup;

    private GameHelper gameHelper = GameHelper.getInstance();
    private AdView mAdView;

    AdmobHelper admobHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        numOfPlayerEditText = findViewById(R.id.player_number_input);
        versionRadioGroup = findViewById(R.id.version_radio_group);
        mAdView = findViewById(R.id.adView);

        admobHelper = new AdmobHelper(mAdView, this);
        admobHelper.loadAdMob();
    }

    public void onStartButtonClick(View view) {
        // A running game is re-entered as it is: its player list was made for the stored count.
        if (!gameHelper.hasGameStarted(this)) {
            // An empty count is stored as 0, which the game screen answers with its toast.
            String numOfPlayerText = numOfPlayerEditText.getText().toString();
            gameHelper.setNumOfPlayer(this,
                    numOfPlayerText.isEmpty() ? 0 : Integer.parseInt(numOfPlayerText));
            if (versionRadioGroup.getCheckedRadioButtonId() == R.id.version_hongkong) {
                gameHelper.setCurrentVersion(this, GameHelper.VERSION.HONGKONG);
            } else {
                gameHelper.setCurrentVersion(this, GameHelper.VERSION.INTERNATIONAL);
            }
        }

        // Without a loaded interstitial the game screen opens at once, otherwise onAdClosed opens it.
        if (!admobHelper.showInterstitial()) {
            goToGameScreen();
        }
    }

    @Override
    public void onAdClosed() {
        goToGameScreen();
    }

    private void goToGameScreen() {
        startActivity(new Intent(SplashActivity.this, GameActivity.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        admobHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        admobHelper.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        admobHelper.onDestroy();
    }
}
