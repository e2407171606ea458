/*
 * Home menu screen. It finds the card and label views, applies a shared bold typeface, loads the
 * saved cart once, and wires each card to open another screen or an external link. The cart card
 * checks the list loaded in onCreate, so items added elsewhere count only after this activity is
 * created again. Back closes every activity in the task instead of returning to a previous screen.
 */
package belrilio.info.vaagaisuperstore.HomeScreenPages;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import belrilio.info.vaagaisuperstore.AboutUs.About;
import belrilio.info.vaagaisuperstore.ConfirmItemPages.ConfirmItem;
import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.DiscountPages.Discount;
import belrilio.info.vaagaisuperstore.GalleryPages.Gallery;
import belrilio.info.vaagaisuperstore.ProductScreenPages.ProductModel;
import belrilio.info.vaagaisuperstore.ProductScreenPages.Products;
import belrilio.info.vaagaisuperstore.R;
import belrilio.info.vaagaisuperstore.ReportScreenPages.Myorders;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomePage extends AppCompatActivity
{
    CardView foodorder,discountamount,rateus,cart,aboutus,report;
    TextView ordernowlabel,discountproductslabel,
            rateuslabel, cartlabel,aboutuslabel,myorderlabel,bigdiz;
    CardView gallery;
    TextView gallerylabel;

    /**
     * Filled from stored JSON by getcartlist in onCreate. Only its size is read, to decide whether
     * the cart screen may open.
     */
    List<ProductModel> cartlist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        // Views must be found before setfont and the click listeners use them; otherwise the calls
        // below would hit null fields.
        initviews();
        setfont();
        cartlist=getcartlist();
        foodorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(HomePage.this,Products.class));
            }
        });

        discountamount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(HomePage.this, Discount.class));
            }
        });

        aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(HomePage.this, About.class));
            }
        });

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Opens the store listing through ACTION_VIEW, letting the system pick an app that
                // handles the URL.
                String url = "https://play.google.com/store/apps/details?id=belrilio.info.vaagaisuperstore";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart shows a centred toast instead of opening ConfirmItem.
                if(cartlist.size()>0)
                {
                    // Records "Cart" as the current page via Const before ConfirmItem is started.
                    Const.putpage(HomePage.this,"Cart");
                    startActivity(new Intent(HomePage.this, ConfirmItem.class));
                }
                else
                {
                    Toast toast=Toast.makeText(HomePage.this,"Please add items...",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
                    // Reaches into the toast's own layout to set its message text to size 14. This
                    // expects the first child to be a TextView.
                    ViewGroup group = (ViewGroup) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(14);
                    toast.show();
                }
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Clears the static mobile number on Myorders before it starts, so it does not
                // carry a value set earlier.
                Myorders.mobilenumber="";
                startActivity(new Intent(HomePage.this, Myorders.class));
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(HomePage.this, Gallery.class));
            }
        });

        bigdiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String url = "https://developer.example";
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(url));
                startActivity(in);
            }
        });


    }

    private void setfont()
    {
        Typeface typeface=Const.gettypeface(this);
        // The typeface is applied only on Lollipop and later; older devices keep the layout's
        // default font on these labels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            ordernowlabel.setTypeface(typeface,Typeface.BOLD);
            discountproductslabel.setTypeface(typeface,Typeface.BOLD);
            rateuslabel.setTypeface(typeface,Typeface.BOLD);
            cartlabel.setTypeface(typeface,Typeface.BOLD);
            myorderlabel.setTypeface(typeface,Typeface.BOLD);
            bigdiz.setTypeface(typeface,Typeface.BOLD);
            aboutuslabel.setTypeface(typeface,Typeface.BOLD);
            gallerylabel.setTypeface(typeface,Typeface.BOLD);
        }
    }

    private void initviews()
    {
        foodorder=findViewById(R.id.foodorder);
        discountamount=findViewById(R.id.discountamount);
        rateus=findViewById(R.id.rateus);
        cart=findViewById(R.id.cart);
        aboutus=findViewById(R.id.aboutus);
        report=findViewById(R.id.report);

        ordernowlabel=findViewById(R.id.ordernowlabel);
        discountproductslabel=findViewById(R.id.discountproductslabel);
        rateuslabel=findViewById(R.id.rateuslabel);
        cartlabel=findViewById(R.id.cartlabel);
        aboutuslabel=findViewById(R.id.aboutuslabel);
        myorderlabel=findViewById(R.id.myorderlabel);
        bigdiz=findViewById(R.id.bigdiz);
        gallery=findViewById(R.id.gallery);
        gallerylabel=findViewById(R.id.gallerylabel);
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity and all activities below it in the task, so Back leaves the app
        // rather than returning to Gallery or another screen that started this one.
        finishAffinity();
    }

    /**
     * Decodes the cart JSON saved through Const into ProductModel objects and stores the result in
     * cartlist as well as returning it.
     */
    private List<ProductModel> getcartlist()
    {
        try
        {
            String conlist=Const.getcart(HomePage.this);
            Gson gson = new Gson();
            // TypeToken keeps the generic element type, so Gson builds ProductModel objects rather
            // than maps.
            Type collectionType = new TypeToken<Collection<ProductModel>>(){}.getType();
            // Gson returns null for null or empty input, which the check below turns into an empty
            // list.
            Collection<ProductModel> savedcart = gson.fromJson(conlist, collectionType);
            cartlist=(List) savedcart;
            Log.e("getlist",gson.toJson(cartlist));

            if(cartlist==null)
                cartlist=new ArrayList<>();
        }
        catch (Exception e)
        {

        }
        // If anything above throws, the catch does nothing and this returns whatever cartlist
        // holds, which starts as an empty list.
        return cartlist;
    }
}
