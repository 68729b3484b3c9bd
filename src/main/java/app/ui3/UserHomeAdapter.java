/*
 * Supplies the rows of a menu list from UserHome.menuItems, one doctor_menu layout per entry. Each
 * row shows the entry's name and icon and gets a HomeSectionClickListener that carries the row
 * position.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.apartment.R;
import com.sydenex.apartment.UserHome;

import java.util.HashMap;

public final class UserHomeAdapter extends BaseAdapter
{
    public final UserHome home;

    public UserHomeAdapter(UserHome home)
    {
        super();
        this.home = home;
    }

    @Override
    public final int getCount()
    {
        return home.menuItems.size();
    }

    @Override
    public final Object getItem(int pos)
    {
        return null;
    }

    @Override
    public final long getItemId(int pos)
    {
        return 0;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent)
    {
        UserHome home = this.home;
        // Recycled row views are reused, so a layout is only inflated when the list has none to
        // offer.
        if (convertView == null) convertView = LayoutInflater.from(home).inflate(R.layout.doctor_menu, parent, false);

        ImageView icon = convertView.findViewById(R.id.menuIcon);

        TextView name = convertView.findViewById(R.id.menuText);
        LinearLayout item = convertView.findViewById(R.id.menuItem);

        HashMap<String, String> data = home.menuItems.get(pos);

        name.setText(data.get("name"));
        String iconResId = data.get("icon");

        // The icon entry holds a drawable resource id; invalid values leave the icon unchanged
        try{
            // A missing icon entry also lands in the catch, since parsing null throws
            // NumberFormatException.
            icon.setImageResource(Integer.parseInt(iconResId));
        }catch (NumberFormatException n){

        }

        // A new listener is set on every call so that the position it carries always matches the
        // row being shown.
        item.setOnClickListener(new HomeSectionClickListener(this, pos));

        return convertView;
    }
}
