/*
 * Shows the saved cart as a list with its totals, and loads the shop's shipping charge ranges and
 * delivery pincodes so the totals can include shipping. onCreate reads the cart from Const and
 * hands it to CartAdapter together with the still-empty shipping list, then asks the adapter for
 * totals straight away. When the shipping request succeeds, that same shiplist object has been
 * filled, so a second settotals call brings shipping in. The total and message views are public
 * static, so other classes can write them, and initviews must set them before the adapter is used.
 * Place Order passes the loaded pincodes on as JSON, and back returns to the page Const recorded.
 */
package belrilio.info.vaagaisuperstore.ConfirmItemPages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.Constants.ServerPage;
import belrilio.info.vaagaisuperstore.DiscountPages.Discount;
import belrilio.info.vaagaisuperstore.HomeScreenPages.HomePage;
import belrilio.info.vaagaisuperstore.PlaceOrderPages.PlaceOrder;
import belrilio.info.vaagaisuperstore.ProductScreenPages.ProductModel;
import belrilio.info.vaagaisuperstore.ProductScreenPages.Products;
import belrilio.info.vaagaisuperstore.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmItem extends ServerPage
{
    /**
     * Static, so code outside this page can write the totals and the empty-cart message; each new
     * ConfirmItem overwrites them in initviews.
     */
    public static TextView totalamount,taxamount,shippingcost,grandtotal,alertmsg;
    public static LinearLayout orderlay;
    public static RecyclerView confirmproductsrecycler;
    Button placeorder;
    CartAdapter cartAdapter;
    List<ProductModel> cartlist=new ArrayList<>();
    /**
     * Shared by reference with CartAdapter, which is built while this list is still empty;
     * getshipping fills this same list later, so it must not be swapped for a new list.
     */
    List<ShippingModel> shiplist=new ArrayList<>();
    /**
     * Filled only by a successful shipping response; until then Place Order sends an empty JSON
     * array.
     */
    List<PinCodeModel> pinlist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_item);
        initviews();
        getSupportActionBar().setTitle("Cart");

        // Replaces the empty list above with the stored cart; the adapter built next holds this
        // list.
        cartlist=Const.getcartlist(this);
        cartAdapter=new CartAdapter(ConfirmItem.this,cartlist,shiplist);
        confirmproductsrecycler.setAdapter(cartAdapter);
        // This first pass runs while shiplist is still empty; the success branch of getshipping
        // calls it again once the ranges are in.
        cartAdapter.settotals();
        // An empty cart sends no request, so shiplist and pinlist stay empty.
        if(cartlist.size()>0)
        {
            // Offline, only the inherited toast shows; alertmsg() here is the ServerPage method,
            // not the alertmsg TextView field of the same name.
            if(Const.isconnected(this))
                getshipping();
            else
                alertmsg();
        }

        placeorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(ConfirmItem.this, PlaceOrder.class);
                // Gson turns pinlist into a JSON array string, which PlaceOrder reads back under
                // the "pincodes" key.
                intent.putExtra("pincodes",new Gson().toJson(pinlist));
                startActivity(intent);
            }
        });
    }

    private void initviews()
    {
        totalamount=findViewById(R.id.totalamount);
        taxamount=findViewById(R.id.taxamount);
        shippingcost=findViewById(R.id.shippingcost);
        grandtotal=findViewById(R.id.grandtotal);
        alertmsg=findViewById(R.id.alertmsg);
        orderlay=findViewById(R.id.orderlay);
        placeorder=findViewById(R.id.placeorder);
        confirmproductsrecycler=findViewById(R.id.confirmproductsrecycler);
        // The recycler needs a layout manager before it can lay out the adapter that onCreate
        // sets.
        confirmproductsrecycler.setLayoutManager(new LinearLayoutManager(ConfirmItem.this));
        confirmproductsrecycler.setItemAnimator(new DefaultItemAnimator());
        grandtotal.setTypeface(Const.gettypeface(this));
    }

    // the shop's shipping charge ranges and the pincodes it delivers to
    private void getshipping()
    {
        // The company id is URL-encoded so that characters such as & or spaces cannot break the
        // query.
        String url="http://shop-api.example/APPUserHome?CompanyID="+ Uri.encode(Const.companyid);

        Log.e("url",url);
        // Both listener paths dismiss this dialog before doing anything else.
        showprogress();
        JsonObjectRequest jsonObjectReq=new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                dismissprogress();
                try
                {
                    // Any code other than 200 means the body's Message is a text to show rather
                    // than the object parsed below.
                    if(response.getInt("response_code")==200)
                    {
                        JSONObject msgobject=response.getJSONObject("Message");
                        JSONArray shiparray=msgobject.getJSONArray("ShippingCharges");
                        for(int i=0;i<shiparray.length();i++)
                        {
                            JSONObject jsonObject=shiparray.getJSONObject(i);
                            // Each entry is one charge range; From, To and Cost are kept as
                            // strings.
                            shiplist.add(new ShippingModel(jsonObject.getString("From"),jsonObject.getString("To"),jsonObject.getString("Cost")));
                        }
                        JSONArray pinarray=msgobject.getJSONArray("Pincodes");
                        for(int i=0;i<pinarray.length();i++)
                        {
                            JSONObject jsonObject=pinarray.getJSONObject(i);
                            pinlist.add(new PinCodeModel(jsonObject.getString("ID"),jsonObject.getString("PincodesID"),jsonObject.getString("CityName")));
                        }
                        // Recomputes the totals now that shiplist has entries.
                        cartAdapter.settotals();
                    }
                    else
                    {
                        Toast.makeText(ConfirmItem.this,response.getString("Message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A missing key or a wrong type anywhere in the body ends up here and shows
                    // the generic server error toast.
                    Log.e("exc",e.getMessage());
                    errorresponse();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissprogress();
                errorresponse();
            }
        });
        // Five-minute timeout (300000 ms) with one retry.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(300000,1,1.0f));
        addrequestqueue(jsonObjectReq,"SHIPPING");
    }

    @Override
    public void onBackPressed() {
        // Returns to the page whose label Const holds: "Products" or "Discount" reopen those
        // pages, and any other label, such as the "Cart" that the home page leaves, opens
        // HomePage.
        if(Const.getpage(this).equals("Products"))
            startActivity(new Intent(ConfirmItem.this, Products.class));
        else if(Const.getpage(this).equals("Discount"))
            startActivity(new Intent(ConfirmItem.this, Discount.class));
        else
            startActivity(new Intent(ConfirmItem.this, HomePage.class));
    }
}
