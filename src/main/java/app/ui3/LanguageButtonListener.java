/*
 * Handles the two language buttons on the Languages screen. Mode 0 picks Bangla and any other mode
 * picks English. Each path applies the locale, saves the choice through Languages.saveLanguage,
 * and then opens the next screen.
 */
package app.ui3;

import android.util.Log;
import android.view.View;

import com.sydenex.apartment.Languages;

public final class LanguageButtonListener implements View.OnClickListener {

    public final int mode;
    public final Languages activity;

    public LanguageButtonListener(Languages activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Languages activity = this.activity;
        switch (mode) {
            case 0:
                Log.d("LanguageChange", "Bangla Button Clicked");
                // Same three-step order as the English branch: apply, save, then navigate.
                activity.applyLocale("bn");
                Languages.saveLanguage(activity, "bn");
                activity.openQuesenScreen();
                return;

            default:
                Log.d("LanguageChange", "English Button Clicked");
                activity.applyLocale("en");
                Languages.saveLanguage(activity, "en");
                activity.openQuesenScreen();
        }
    }
}
