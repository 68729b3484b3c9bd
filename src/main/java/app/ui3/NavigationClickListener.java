package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.Image_show;
import com.sydenex.apartment.Profile_Show;
import com.sydenex.apartment.User_Hospital;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final AllPostAdapter owner;
    public final String target;

    public NavigationClickListener(AllPostAdapter owner, String target, int action) {
        this.action = action;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                String url = target;
                Image_show.imageUrl = url;
                AllPostAdapter adapter = owner;
                Intent intent = new Intent(adapter.host, Image_show.class);
                adapter.host.startActivity(intent);
                break;
            case 1:
                String url1 = target;
                Profile_Show.imageUrl = url1;
                AllPostAdapter adapter1 = owner;
                Intent intent1 = new Intent(adapter1.host, Profile_Show.class);
                adapter1.host.startActivity(intent1);
                break;
            default:
                AllPostAdapter adapter2 = owner;
                Intent intent2 = new Intent(adapter2.host, User_Hospital.class);
                intent2.putExtra("hospital_name", target);
                adapter2.host.startActivity(intent2);
                break;
        }
    }
}
