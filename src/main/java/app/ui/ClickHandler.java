package app.ui;

import android.app.Activity;
import android.view.View;

/**
 * Click listener of the screens' back buttons (the top-left arrow or image). Every mode goes back
 * through the screen's own onBackPressed: 4 AddDoctor, 5 BookList, 6 Donation_Details,
 * 7 HospitalLogin, 8 MainActivity, 9 UserLogin, 10 UserRegister, 11 hospitalRegister.
 */
public final class ClickHandler implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.target).onBackPressed();
    }
}
