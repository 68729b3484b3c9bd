/*
 * Supplies a ViewPager with one image page per entry in items, loading each entry, cast to a
 * String, through Glide into a new center-cropped ImageView.
 */
package app.ui3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public final class ContextListPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List items;

    public ContextListPagerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the ImageView itself, so an identity
        // comparison finds the page.
        return view == object;
    }

    /** Each page is an image loaded from the banner URL at that position. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(com.sydenex.apartment.ApiClient.rewrite((String) items.get(position))).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView made in instantiateItem, so removing it undoes that method's
        // addView.
        container.removeView((View) object);
    }
}
