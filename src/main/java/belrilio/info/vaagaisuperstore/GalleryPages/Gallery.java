/*
 * Shows a fixed set of five remote image URLs in a two-column grid. onCreate fills the list,
 * initviews configures the RecyclerView, and GalleryAdapter loads each image and opens a swipeable
 * viewer when one is tapped. Back always starts the home screen activity.
 */
package belrilio.info.vaagaisuperstore.GalleryPages;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;

import belrilio.info.vaagaisuperstore.HomeScreenPages.HomePage;
import belrilio.info.vaagaisuperstore.R;

import java.util.ArrayList;
import java.util.List;

public class Gallery extends AppCompatActivity
{
    RecyclerView galleryrecycler;

    GalleryAdapter galleryAdapter;
    /**
     * Owned by this activity and passed by reference to GalleryAdapter, which reads it for the
     * item count and for binding.
     */
    List<String> galleryimages = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // Must run before setAdapter below, since it assigns galleryrecycler.
        initviews();
        getSupportActionBar().setTitle("Gallery");

        // Clearing first means the list holds only the five entries added next.
        galleryimages.clear();
        galleryimages.add("https://www.kannammacooks.com/wp-content/uploads/soft-idli-batter-recipe-using-idli-rava-mixie-blender-method.jpg");
        galleryimages.add("https://i1.wp.com/www.happyandharried.com/wp-content/uploads/2018/04/IMG_2115.jpg");
        galleryimages.add("https://www.vegrecipesofindia.com/wp-content/uploads/2016/04/crisp-poori-recipe-1.jpg");
        galleryimages.add("https://www.nawrasseafood.com/wp-content/uploads/2018/01/chappathi.jpg");
        galleryimages.add("https://www.vegrecipesofindia.com/wp-content/uploads/2018/11/vegetable-dum-biryani-recipe-1.jpg");
        galleryAdapter=new GalleryAdapter(Gallery.this,galleryimages);
        galleryrecycler.setAdapter(galleryAdapter);

        Log.e("Images",String.valueOf(galleryimages));
    }

    private void initviews()
    {
        galleryrecycler=findViewById(R.id.galleryrecycler);
        // Two columns, so the five images fill three rows, with the last row holding one.
        galleryrecycler.setLayoutManager(new GridLayoutManager(Gallery.this, 2));
        galleryrecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Gallery.this, HomePage.class));
    }
}
