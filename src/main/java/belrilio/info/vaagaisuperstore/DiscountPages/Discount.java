/*
 * Lists discounted products. On creation it finds the views, shows the cart badge, wires the cart
 * button to Const.opencart with Discount as the return page, and asks DiscountPresenter for data
 * when online. Offline it shows ServerPage's alert instead and makes no request. The presenter
 * answers through the DiscountView callbacks: successproducts fills the list, norecords swaps the
 * list for a message, and category results are ignored.
 */
package belrilio.info.vaagaisuperstore.DiscountPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.Constants.ServerPage;
import belrilio.info.vaagaisuperstore.HomeScreenPages.HomePage;
import belrilio.info.vaagaisuperstore.ProductScreenPages.CategoryModel;
import belrilio.info.vaagaisuperstore.ProductScreenPages.ProductModel;
import belrilio.info.vaagaisuperstore.R;

import java.util.List;

public class Discount extends ServerPage implements DiscountView
{
    /**
     * Public and static, so it holds the badge of the most recently created Discount and any class
     * can reach it.
     */
    public static TextView textCartItemCount;
    Button cartbutton;
    RecyclerView discountrecycler;
    TextView norecordtext;
    DiscountPresenter discountPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        initviews();
        getSupportActionBar().setTitle("Discount Products");
        discountPresenter=new DiscountPresenterImpl(this);

        cartbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Const.opencart(Discount.this,"Discount");
            }
        });

        // Without a connection no request is made; alertmsg from ServerPage is shown instead.
        if(Const.isconnected(this))
            discountPresenter.gethome(this,Const.companyid);
        else
            alertmsg();
    }

    private void initviews()
    {
        textCartItemCount=findViewById(R.id.cart_badge);
        cartbutton=findViewById(R.id.cartbutton);
        norecordtext=findViewById(R.id.norecordtext);
        discountrecycler=findViewById(R.id.discountrecycler);
        discountrecycler.setLayoutManager(new LinearLayoutManager(Discount.this));
        discountrecycler.setItemAnimator(new DefaultItemAnimator());
        norecordtext.setTypeface(Const.gettypeface(this));
        // Runs once the badge is found, so the count matches the stored cart when the screen
        // opens; nothing in this class updates it afterwards.
        Const.showcartcount(this,textCartItemCount);
    }

    @Override
    public void success(List<CategoryModel> categorylist, List<String> validpaths)
    {
        // the categories' slider belongs to the Products page
    }

    @Override
    public void successproducts(List<ProductModel> prolist)
    {
        norecordtext.setVisibility(View.GONE);
        discountrecycler.setVisibility(View.VISIBLE);
        // A new adapter replaces any earlier list each time, and the no-record text is hidden
        // first.
        discountrecycler.setAdapter(new DiscountAdapter(this,prolist));
    }

    @Override
    public void norecords(String message)
    {
        norecordtext.setText(message);
        norecordtext.setVisibility(View.VISIBLE);
        // The message and the list are never both shown; successproducts reverses this state.
        discountrecycler.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back starts HomePage while this screen stays open beneath it.
        startActivity(new Intent(Discount.this, HomePage.class));
    }
}
