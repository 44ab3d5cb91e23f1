package sr.rs.tors.tool.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.task.ModelFetchTask;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.model.ConfigResponse;
import sr.rs.tors.tool.ui.LanguageChoiceDialog;
import sr.rs.tors.tool.ui.LanguageChoiceListener;
import sr.rs.tors.tool.util.AppPreferences;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

/**
 * The app's start: plays the intro while the config loads, asks for a language on the first start,
 * then opens the home page once the splash has shown for at least two seconds.
 */
public class SplashScreenActivity extends ActionBarActivity implements LanguageChoiceListener {

	ImageView logoView;
	TextView titleView;
	int screenHeight;
	long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.applyLocale(this);
		setContentView(R.layout.activity_splash_screen);
		logoView = (ImageView) findViewById(R.id.splashLogo);
		titleView = (TextView) findViewById(R.id.splashTitle);
		logoView.getViewTreeObserver().addOnGlobalLayoutListener(new SplashLayoutListener(this));
		startTime = System.currentTimeMillis();
		// The config comes in the saved language
		ImageTaskHolder.langId = AppPreferences.getLangId(this);
		new ModelFetchTask(this, ConfigResponse.class, UiUtils.getString(ApiEndpoint.Config), true)
				.executeWithSingleListener(new SplashDataCallback(this));
	}

	/**
	 * The logo rises from below into its place while it fades in; the title follows it.
	 */
	void startIntroAnimation() {
		logoView.animate().translationY(0).alpha(1.0F).setDuration(800)
				.setListener(new SplashAnimationListener(this));
	}

	void onConfigLoaded() {
		if (AppPreferences.isLanguageChosen(this))
			onLanguageChosen();
		else
			new LanguageChoiceDialog().show(getFragmentManager(), "languageChoice");
	}

	@Override
	public void onLanguageChosen() {
		new Thread(new SplashDelayRunnable(this, System.currentTimeMillis() - startTime)).start();
	}
}
