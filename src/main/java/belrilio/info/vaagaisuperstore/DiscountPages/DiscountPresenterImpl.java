/*
 * Fetches a company's discount products from the shop API and hands them to a DiscountView, with
 * quantities already filled in from the saved cart. gethome shows progress, queues a Volley JSON
 * request through the view, and on reply either parses the products or reports no records; a
 * network failure ends in errorresponse. Products and cart entries are matched by product ID
 * together with TUOMID, the same key the adapter uses when it writes the cart.
 */
package belrilio.info.vaagaisuperstore.DiscountPages;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.ProductScreenPages.ProductModel;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountPresenterImpl implements DiscountPresenter{

    DiscountView discountView;
    /**
     * Reused across calls: cleared on each successful reply, and the same list object is passed to
     * successproducts every time.
     */
    List<ProductModel> productlist =new ArrayList<>();
    /**
     * Loaded from the saved cart JSON on each successful reply and only read, to copy quantities
     * and totals onto matching products.
     */
    List<ProductModel> cartlist =new ArrayList<>();
    public DiscountPresenterImpl(DiscountView discountView) {
        this.discountView=discountView;
    }

    @Override
    public void gethome(final Context context,String companyid) {
        String REQUEST_TAG="HOME";
        // The company id is URL-encoded so characters such as spaces or & cannot break the query
        // string.
        String url="http://shop-api.example/APPUserHome?CompanyID="+ Uri.encode(companyid);

        Log.e("url",url);
        // Progress is shown before queueing and dismissed first in both the response and error
        // listeners, so every outcome closes it.
        discountView.showprogress();
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        discountView.dismissprogress();
                        try {
                            // Only a response_code of 200 counts as success; any other code passes
                            // the server's Message string to norecords, and a missing or mistyped
                            // field throws JSONException, which ends in the catch with a fixed
                            // message.
                            int responseCode = response.getInt("response_code");
                            if (responseCode == 200) {
                                JSONObject msgobject = response.getJSONObject("Message");
                                JSONArray discountarray = msgobject.getJSONArray("DiscountProducts");

                                productlist.clear();


                                for (int i = 0; i < discountarray.length(); i++) {
                                    JSONObject jsonObject = discountarray.getJSONObject(i);
                                    String ProductID = jsonObject.getString("ProductID");
                                    String ProductName = jsonObject.getString("ProductName");
                                    String Rate = jsonObject.getString("Rate");
                                    String discountrate = jsonObject.getString("DiscountPercentage");
                                    String TaxPercentage = jsonObject.getString("TaxPercentage");
                                    String ImageURL = jsonObject.getString("ImageURL");
                                    String TUOMID = jsonObject.getString("TUOMID");
                                    String Weight = jsonObject.getString("Weight");
                                    String UOMName = jsonObject.getString("UOMName");
                                    String outofstock=jsonObject.getString("outofstock");

                                    // Each product starts with total and quantity of 0,
                                    // overwritten below when the cart holds the same product and
                                    // unit.
                                    productlist.add(new ProductModel(ProductID, ProductName, Rate, discountrate, "0", "0", TaxPercentage,"Y", ImageURL, TUOMID, Weight, UOMName,outofstock));

                                }
                                Gson gson = new Gson();
                                String conlist = "";
                                try {
                                    // A failed read or parse is swallowed and leaves cartlist as
                                    // it was, which is the initial empty list on a first call; a
                                    // null parse result becomes an empty list.
                                    conlist = Const.getcart(context);
                                    Type collectionType = new TypeToken<Collection<ProductModel>>() {
                                    }.getType();
                                    Collection<ProductModel> savedcart = gson.fromJson(conlist, collectionType);
                                    cartlist = (List) savedcart;
                                    Log.e("getlist", gson.toJson(cartlist));
                                    if (cartlist==null)
                                    {
                                        cartlist=new ArrayList<>();
                                    }

                                } catch (Exception e) {
                                }

                                try
                                {
                                    for (ProductModel productsModel:productlist)
                                    {
                                        // If several cart entries match one product, the last one
                                        // wins, since each match overwrites quantity and total.
                                        for (ProductModel prmodel:cartlist)
                                        {
                                            if (productsModel.getProductID().equals(prmodel.getProductID())&&productsModel.getTUOMID().equals(prmodel.getTUOMID()))
                                            {
                                                productsModel.setQuantity(prmodel.getQuantity());
                                                productsModel.setTotal(prmodel.getTotal());
                                                Log.e("poro",productsModel.getProductID()+ " "+productsModel.getQuantity());
                                            }
                                        }
                                    }

                                }
                                catch (Exception e)
                                {
                                    Log.e("sd",e.getMessage());
                                }
                                // Reached even when the merge above stops part way, in which case
                                // later products keep their 0 quantity.
                                discountView.successproducts(productlist);

                            } else {
                                discountView.norecords(response.getString("Message"));
                            }
                        } catch (JSONException e) {
                            Log.e("exc", e.getMessage());

                            discountView.norecords("No discount products available...");
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                discountView.dismissprogress();
                discountView.errorresponse();

            }


        });
        // Timeout of 300000 ms, one retry, and a backoff multiplier of 1.0 that doubles the
        // timeout for that retry to 600000 ms.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // The view owns the request queue; the request goes there with the HOME tag.
        discountView.addrequestqueue(jsonObjectReq,REQUEST_TAG);

    }
}
