/*
 * Dialog button handler that launches home's permissionLauncher with the stored choices array.
 * Both switch branches do the same thing, so neither kind nor the pressed button index changes the
 * outcome.
 */
package app.ui3;

import android.content.DialogInterface;

import com.sydenex.apartment.HospitalHome;

public final class HospitalChoiceListener implements DialogInterface.OnClickListener
{
    public final HospitalHome home;
    public final String[] choices;
    public final int kind;

    public HospitalChoiceListener(HospitalHome home, String[] choices, int kind)
    {
        this.kind = kind;
        this.home = home;
        this.choices = choices;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {

        switch (kind){

            case 0:

                home.permissionLauncher.launch(choices);

                break;

            default:

                home.permissionLauncher.launch(choices);

                break;

        }
    }
}
