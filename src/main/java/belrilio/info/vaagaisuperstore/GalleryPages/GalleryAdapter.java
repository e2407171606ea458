/*
 * Binds each image URL to a grid cell through Picasso. On tap it shows a dialog whose ViewPager
 * and CircleIndicator page through all URLs, starting at the tapped one. The dialog and pager live
 * in shared fields: each bind creates a dialog, and the click handler calls init to wire the pager
 * before it sets the page and shows the dialog.
 */
package belrilio.info.vaagaisuperstore.GalleryPages;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belrilio.info.vaagaisuperstore.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    List<String> imgs=new ArrayList<>();
    Context context;

    public GalleryAdapter(Context context,List<String> imgs)
    {
        this.context=context;
        this.imgs=imgs;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallerylay,viewGroup,false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i)
    {
        final GalleryViewHolder galleryViewHolder=(GalleryViewHolder)viewHolder;

            // fit() scales the download to the ImageView's measured size.
            Picasso.with(context)
                    .load(imgs.get(i))
                    .fit()
                    .into(galleryViewHolder.image);

        // Replaces the shared field on every bind. The listener reads the field when clicked, so
        // it shows whichever Dialog the latest bind created.
        dialog = new Dialog(context,android.R.style.ThemeOverlay_Material_Dialog);
        dialog.setContentView(R.layout.imageshow);
        galleryViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The pager gets a new list holding the same URLs, rather than the adapter's own
                // imgs list.
                List<String> imglist=new ArrayList<>();
                imglist.addAll(imgs);
                Log.e("Img",String.valueOf(imglist));
                init(imglist);
                // init must run first since it assigns mPager. getAdapterPosition gives the tapped
                // cell's current position, so 2 opens on the third image.
                mPager.setCurrentItem(galleryViewHolder.getAdapterPosition());
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return imgs.size();
    }


    public class GalleryViewHolder extends RecyclerView.ViewHolder
    {
        ImageView image;

        public GalleryViewHolder(@NonNull View itemView)
        {
            super(itemView);
            image=itemView.findViewById(R.id.image);
        }
    }

    private void init(List<String> imglist)
    {
        mPager = dialog.findViewById(R.id.pager);
        mPager.setAdapter(new MyAdapter(context,imglist));
        CircleIndicator indicator = dialog.findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
    }

    ViewPager mPager;
    Dialog dialog;
}
