/*
 * Opens a viewer for a URL: kind 0 starts Image_show and any other kind starts Profile_Show. In
 * both cases value reaches the target through its static imageUrl field rather than an Intent
 * extra.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.Image_show;
import com.sydenex.apartment.Profile_Show;

public final class ShowClickListener implements View.OnClickListener
{
    public final PostAdapter host;
    public final String value;
    public final int kind;

    public ShowClickListener(PostAdapter host, String value, int kind)
    {
        this.kind = kind;
        this.host = host;
        this.value = value;
    }

    @Override
    public final void onClick(View view)
    {

        switch (kind) {

        case 0:
            // The static field is assigned before startActivity, so it already holds value when
            // the new activity starts.
            Image_show.imageUrl = value;
            host.host.startActivity(new Intent(host.host.getActivity(), Image_show.class));

            break;

            default:
                Profile_Show.imageUrl = value;
                host.host.startActivity(new Intent(host.host.getActivity(), Profile_Show.class));

                break;
        }
    }
}
