/*
 * Pages a ViewPager through a list of image URLs, showing one centre-cropped ImageView per page
 * that Picasso loads. Each page view also serves as the key object the pager tracks, which is why
 * isViewFromObject compares by identity and destroyItem casts the key back to a View.
 */
package belrilio.info.vaagaisuperstore.GalleryPages;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import belrilio.info.vaagaisuperstore.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends PagerAdapter
{
    List<String> images=new ArrayList<>();
    Context context;

    public MyAdapter(Context context,List<String> images)
    {
        this.context=context;
        this.images=images;
    }

    @Override
    public int getCount()
    {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        // A fresh view on each call; the pager keeps only the pages near the current one and asks
        // for the others again later.
        ImageView image=new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context)
                .load(images.get(position))
                .placeholder(R.drawable.placeholderfood)
                .error(R.drawable.placeholderfood)
                .into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        container.removeView((View) object);
    }
}
