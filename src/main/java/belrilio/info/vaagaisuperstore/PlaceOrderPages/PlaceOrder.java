/*
 * Collects delivery details and sends the order. Pin codes arrive as a JSON extra, are parsed with
 * Gson and are shown in PcodeAdapter together with the list of distinct city names. Typing a
 * mobile number of exactly ten characters asks PlacePresenter whether the customer exists, and
 * getcustomerdetails then fills in name, email and address. The place-order button checks the
 * required fields and the connection, then sends the form, the raw cart JSON from Const and the
 * Const order settings. success clears the cart and returns home.
 */
package belrilio.info.vaagaisuperstore.PlaceOrderPages;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belrilio.info.vaagaisuperstore.ConfirmItemPages.ConfirmItem;
import belrilio.info.vaagaisuperstore.ConfirmItemPages.PinCodeModel;
import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.Constants.ServerPage;
import belrilio.info.vaagaisuperstore.HomeScreenPages.HomePage;
import belrilio.info.vaagaisuperstore.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PlaceOrder extends ServerPage implements PlaceView
{
    EditText name,mobile,email,address,pincode,deliverydate,comments;
    Button placeorder;
    RecyclerView pcoderecycler;
    PlacePresenter placePresenter;
    /**
     * Starts empty so the loop and the adapter below still work when no pincodes extra is given.
     */
    List<PinCodeModel> pinlist=new ArrayList<>();
    List<String> cityname=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        initviews();
        getSupportActionBar().setTitle("Place Order");
        placePresenter=new PlacePresenterImpl(this);

        // A missing extra makes getStringExtra return null, and Gson returns null for null input,
        // so pinlist then stays empty.
        List<PinCodeModel> pincodes=new Gson().fromJson(getIntent().getStringExtra("pincodes"),new TypeToken<List<PinCodeModel>>(){}.getType());
        if(pincodes!=null)
            pinlist=pincodes;
        for(PinCodeModel model:pinlist)
        {
            // Keeps first-seen order and drops repeats: cities A, B, A give cityname [A, B].
            if(!cityname.contains(model.getCityName()))
                cityname.add(model.getCityName());
        }
        pcoderecycler.setAdapter(new PcodeAdapter(PlaceOrder.this,pinlist,cityname));

        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs after every edit but calls the server only while the text is exactly 10
                // characters, e.g. on typing the tenth digit. Offline, nothing happens and no
                // message is shown.
                if(s.length()==10&&Const.isconnected(PlaceOrder.this))
                    placePresenter.checkuserexist(Const.companyid,s.toString());
            }
        });

        placeorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Email, delivery date and comments may be empty. The four checked fields are
                // trimmed first, so a field holding only spaces counts as empty.
                if(text(name).isEmpty()||text(mobile).isEmpty()||text(address).isEmpty()||text(pincode).isEmpty())
                    Toast.makeText(PlaceOrder.this,"Please enter name, mobile number, address and pincode...",Toast.LENGTH_SHORT).show();
                else if(!Const.isconnected(PlaceOrder.this))
                    alertmsg();
                else
                    placePresenter.placeorder(Const.companyid,text(name),text(mobile),text(email),text(address),text(pincode),text(deliverydate),
                            Const.getcart(PlaceOrder.this),"Android",text(comments),Const.sendemailonorder,Const.sms,Const.smsurl,Const.companyname);
            }
        });
    }

    private void initviews()
    {
        name=findViewById(R.id.name);
        mobile=findViewById(R.id.mobile);
        email=findViewById(R.id.email);
        address=findViewById(R.id.address);
        pincode=findViewById(R.id.pincode);
        deliverydate=findViewById(R.id.deliverydate);
        comments=findViewById(R.id.comments);
        placeorder=findViewById(R.id.placeorder);
        placeorder.setTypeface(Const.gettypeface(this));
        pcoderecycler=findViewById(R.id.pcoderecycler);
        pcoderecycler.setLayoutManager(new LinearLayoutManager(PlaceOrder.this));
    }

    private String text(EditText editText)
    {
        // Every form value sent with the order passes through here, so leading and trailing spaces
        // are never sent.
        return editText.getText().toString().trim();
    }

    @Override
    public void getcustomerdetails(String name, String mobileno, String email, String address)
    {
        // mobileno is not written back. Setting the mobile field would rerun its text watcher and,
        // with ten characters, start another lookup.
        this.name.setText(name);
        this.email.setText(email);
        this.address.setText(address);
    }

    @Override
    public void success()
    {
        // Stores the same empty string that getcart returns when there is no cart, so getcartlist
        // then gives an empty list and the badge hides.
        Const.putcart(this,"");
        Toast.makeText(this,"Your order is placed...",Toast.LENGTH_SHORT).show();
        startActivity(new Intent(PlaceOrder.this, HomePage.class));
    }

    @Override
    public void norecords(String msg)
    {
        // Shows the server's message briefly; the form stays filled.
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back opens ConfirmItem instead of finishing this screen.
        startActivity(new Intent(PlaceOrder.this, ConfirmItem.class));
    }
}
