/*
 * Lets a customer see past orders for a mobile number. The number is entered once, kept in a
 * static field and sent with the company id to the orders endpoint. getorders hides the entry row
 * during the request and shows it again on every outcome. It then fills a plain list with one
 * three-line text per order, or shows the server's message instead. Because the number outlives
 * the page, reopening Myorders fetches at once unless something clears it; the home page's orders
 * tile sets it back to empty.
 */
package belrilio.info.vaagaisuperstore.ReportScreenPages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.Constants.ServerPage;
import belrilio.info.vaagaisuperstore.HomeScreenPages.HomePage;
import belrilio.info.vaagaisuperstore.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Myorders extends ServerPage
{
    /**
     * Empty means no number yet; onCreate fetches only when this is non-empty.
     */
    public static String mobilenumber="";
    LinearLayout mobilelay;
    EditText mobile;
    Button submit;
    TextView norecordtext;
    ListView orderlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorders);
        initviews();
        getSupportActionBar().setTitle("My Orders");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Whitespace alone counts as empty, and no request is sent.
                if(mobile.getText().toString().trim().isEmpty())
                {
                    Toast.makeText(Myorders.this,"Please enter your mobile number...",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Stored trimmed, so the same text goes into the URL and carries over to the
                    // next visit.
                    mobilenumber=mobile.getText().toString().trim();
                    getorders();
                }
            }
        });

        // A number from an earlier visit loads the orders without waiting for submit.
        if(!mobilenumber.isEmpty())
            getorders();
    }

    private void initviews()
    {
        mobilelay=findViewById(R.id.mobilelay);
        mobile=findViewById(R.id.mobile);
        submit=findViewById(R.id.submit);
        norecordtext=findViewById(R.id.norecordtext);
        orderlist=findViewById(R.id.orderlist);
        norecordtext.setTypeface(Const.gettypeface(this));
    }

    private void getorders()
    {
        // Checked before the dialog shows or the row hides, so an offline tap leaves the form as
        // it was.
        if(!Const.isconnected(this))
        {
            alertmsg();
            return;
        }
        // Hidden so that no second submit can start while this request runs; both listeners show
        // it again.
        mobilelay.setVisibility(View.GONE);
        // Both values are URL-encoded, so a leading + or stray characters cannot alter the query.
        String url="http://onlineorder.example/APPUserOrders?CompanyID="+ Uri.encode(Const.companyid)+
                "&MobileNo="+Uri.encode(mobilenumber);

        Log.e("url",url);
        showprogress();
        JsonObjectRequest jsonObjectReq=new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                dismissprogress();
                mobilelay.setVisibility(View.VISIBLE);
                try
                {
                    if(response.getInt("response_code")==200)
                    {
                        List<String> orders=new ArrayList<>();
                        // On success, Message is an array with one object per order.
                        JSONArray jsonArray=response.getJSONArray("Message");
                        for(int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            // Each row is one string: for example, OrderID 12 and Total 355 give
                            // "Order ID: 12", then the delivery date and "Total: Rs. 355" on their
                            // own lines.
                            orders.add("Order ID: "+jsonObject.getString("OrderID")
                                    +"\nDelivery Date: "+jsonObject.getString("DeliveryDate")
                                    +"\nTotal: Rs. "+jsonObject.getString("Total"));
                        }
                        norecordtext.setVisibility(View.GONE);
                        // simple_list_item_1 shows each string as a single multi-line text row.
                        orderlist.setAdapter(new ArrayAdapter<>(Myorders.this,android.R.layout.simple_list_item_1,orders));
                    }
                    else
                    {
                        // Non-200 bodies carry their text under lowercase "message"; MyordersTest
                        // expects "No orders found" here.
                        norecordtext.setText(response.getString("message"));
                        norecordtext.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    Log.e("exc",e.getMessage());
                    // A body missing any expected key shows the generic server error instead.
                    errorresponse();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissprogress();
                mobilelay.setVisibility(View.VISIBLE);
                errorresponse();
            }
        });
        // Same five-minute timeout with one retry as the cart page's shipping request.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(300000,1,1.0f));
        addrequestqueue(jsonObjectReq,"MY_ORDERS");
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Myorders.this, HomePage.class));
    }
}
