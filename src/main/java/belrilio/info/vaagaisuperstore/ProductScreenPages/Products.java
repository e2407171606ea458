/*
 * Lists a shop's products by category: a slider of category images picks the category, and a
 * recycler shows that category's products. onCreate asks ProductPresenterImpl for the home data,
 * and the presenter reports back through the DiscountView callbacks: success for the categories
 * and slide images, then successproducts or norecords for each category's products. Slide
 * positions are read as category indices, so slide i must belong to categorylist entry i.
 */
package belrilio.info.vaagaisuperstore.ProductScreenPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.Constants.ServerPage;
import belrilio.info.vaagaisuperstore.DiscountPages.DiscountView;
import belrilio.info.vaagaisuperstore.GalleryPages.MyAdapter;
import belrilio.info.vaagaisuperstore.HomeScreenPages.HomePage;
import belrilio.info.vaagaisuperstore.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class Products extends ServerPage implements DiscountView
{
    public static TextView textCartItemCount;
    Button cartbutton;
    ViewPager slider;
    CircleIndicator indicator;
    RecyclerView productrecycler;
    TextView norecordtext;
    ProductPresenter productPresenter;
    List<CategoryModel> categorylist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        initviews();
        productPresenter=new ProductPresenterImpl(this);

        cartbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Passes "Products", the label that ConfirmItem's back button matches to come back
                // here.
                Const.opencart(Products.this,"Products");
            }
        });

        // Offline, only a toast shows, and the slider and list stay empty.
        if(Const.isconnected(this))
            productPresenter.gethome(this,"Products");
        else
            alertmsg();
    }

    private void initviews()
    {
        textCartItemCount=findViewById(R.id.cart_badge);
        cartbutton=findViewById(R.id.cartbutton);
        slider=findViewById(R.id.slider);
        indicator=findViewById(R.id.indicator);
        norecordtext=findViewById(R.id.norecordtext);
        productrecycler=findViewById(R.id.productrecycler);
        productrecycler.setLayoutManager(new LinearLayoutManager(Products.this));
        productrecycler.setItemAnimator(new DefaultItemAnimator());
        norecordtext.setTypeface(Const.gettypeface(this));
        // Fills the badge with the stored cart count when the page opens.
        Const.showcartcount(this,textCartItemCount);
    }

    private void getproducts(int position)
    {
        // The title and the request both use the category name; no separate id is sent.
        String slidername=categorylist.get(position).getCategoryName();
        getSupportActionBar().setTitle(slidername);
        if(Const.isconnected(this))
            productPresenter.getproductlist(slidername,this,"APPUserProducts");
        else
            alertmsg();
    }

    @Override
    public void success(List<CategoryModel> categorylist, List<String> validpaths)
    {
        // Kept so that later slide changes can map a position back to a category.
        this.categorylist=categorylist;
        slider.setAdapter(new MyAdapter(this,validpaths));
        indicator.setViewPager(slider);
        // This listener fires only on later page changes; the first page is loaded by hand below.
        slider.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position)
            {
                getproducts(position);
            }
        });
        // An empty category list shows the message instead of loading position 0, for which
        // categorylist has no entry.
        if(categorylist.size()>0)
            getproducts(0);
        else
            norecords("No categories available...");
    }

    @Override
    public void successproducts(List<ProductModel> prolist)
    {
        norecordtext.setVisibility(View.GONE);
        productrecycler.setVisibility(View.VISIBLE);
        productrecycler.setAdapter(new ProductAdapter(this,prolist));
    }

    @Override
    public void norecords(String message)
    {
        norecordtext.setText(message);
        norecordtext.setVisibility(View.VISIBLE);
        productrecycler.setVisibility(View.GONE);
    }

    // the badge ProductAdapter reaches through the static field is released with its page
    @Override
    protected void onDestroy() {
        // Clears the static only if it still holds this page's own badge; a newer Products page
        // may already have set its badge before this one is destroyed.
        if(textCartItemCount==findViewById(R.id.cart_badge))
            textCartItemCount=null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always opens HomePage, whatever page came before.
        startActivity(new Intent(Products.this, HomePage.class));
    }
}
