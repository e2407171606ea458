/*
 * Fetches home data and product lists from the shop API with Volley and reports the results to a
 * DiscountView. gethome stores the server's image display style in Const, turns the Categories
 * array into CategoryModel objects plus a matching list of their image URLs, and passes both to
 * success. getproductlist builds ProductModel objects from the Message array and copies quantity
 * and total from any cart entry with the same ProductID and TUOMID. In both methods the view shows
 * progress before the request is queued and hides it first in either callback. The view itself
 * queues each request.
 */
package belrilio.info.vaagaisuperstore.ProductScreenPages;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.DiscountPages.DiscountView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductPresenterImpl implements ProductPresenter {

    /**
     * Every result and every progress change is reported to this view.
     */
    DiscountView discountView;

    public ProductPresenterImpl(DiscountView discountView) {
        this.discountView = discountView;
    }

    @Override
    public void gethome(final Context context, String callfrom) {
        // Uri.encode escapes reserved characters so the company id cannot split the query string.
        String url = "http://shop-api.example/APPUserHome?CompanyID=" + Uri.encode(Const.companyid);

        Log.e("url", url);
        // Both listeners below dismiss the progress before anything else, so it is hidden even
        // when parsing fails.
        discountView.showprogress();
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        discountView.dismissprogress();
                        try {
                            if (response.getInt("response_code") == 200) {
                                JSONObject msgobject = response.getJSONObject("Message");
                                // Stored before the categories are parsed, so the style is kept
                                // even if a later entry fails.
                                Const.putimagedisplaystyle(context, msgobject.getString("ImageDisplayStyle"));
                                JSONArray categoryarray = msgobject.getJSONArray("Categories");
                                List<CategoryModel> categorylist = new ArrayList<>();
                                List<String> validpaths = new ArrayList<>();
                                for (int i = 0; i < categoryarray.length(); i++) {
                                    JSONObject jsonObject = categoryarray.getJSONObject(i);
                                    categorylist.add(new CategoryModel(jsonObject.getString("CategoryName"), jsonObject.getString("ImageURL")));
                                    // validpaths holds the same URLs in the same order as
                                    // categorylist, index for index.
                                    validpaths.add(jsonObject.getString("ImageURL"));
                                }
                                discountView.success(categorylist, validpaths);
                            } else {
                                discountView.norecords(response.getString("Message"));
                            }
                        } catch (JSONException e) {
                            Log.e("exc", e.getMessage());
                            // A missing or mistyped key in any entry drops the whole result to
                            // this message, so no partial list is shown.
                            discountView.norecords("No categories available...");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                discountView.dismissprogress();
                // Timeouts, network failures, non-2xx replies and bodies that are not JSON all end
                // here, and no message text is passed on.
                discountView.errorresponse();
            }
        });
        // The first attempt waits up to 300000 ms (5 min). On timeout Volley retries once with the
        // timeout raised by 300000 × 1.0 to 600000 ms, so an unresponsive server can hold the
        // progress for up to 15 minutes.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // callfrom is handed to the view along with the request; getproductlist passes the fixed
        // PRODUCTS instead.
        discountView.addrequestqueue(jsonObjectReq, callfrom);
    }

    @Override
    public void getproductlist(String slidername, final Context context, String endpoint) {
        // endpoint goes into the path unencoded, while the category name is encoded. For example,
        // endpoint Products with category Oil & Ghee gives
        // Products?CompanyID=1&CategoryName=Oil%20%26%20Ghee.
        String url = "http://shop-api.example/" + endpoint + "?CompanyID=" + Uri.encode(Const.companyid)
                + "&CategoryName=" + Uri.encode(slidername);

        Log.e("url", url);
        discountView.showprogress();
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        discountView.dismissprogress();
                        try {
                            if (response.getInt("response_code") == 200) {
                                JSONArray productarray = response.getJSONArray("Message");
                                List<ProductModel> productlist = new ArrayList<>();
                                // Read once per response rather than per product, so the stored
                                // cart is parsed a single time.
                                List<ProductModel> cartlist = Const.getcartlist(context);
                                for (int i = 0; i < productarray.length(); i++) {
                                    JSONObject o = productarray.getJSONObject(i);
                                    // The fixed values 0, 0 and N fill fields the server does not
                                    // send. getString also accepts numeric JSON values and turns
                                    // them into text.
                                    ProductModel productsModel = new ProductModel(o.getString("ProductID"), o.getString("ProductName"),
                                            o.getString("Rate"), o.getString("DiscountPercentage"), "0", "0", o.getString("TaxPercentage"), "N",
                                            o.getString("ImageURL"), o.getString("TUOMID"), o.getString("Weight"), o.getString("UOMName"), o.getString("outofstock"));
                                    // the quantity already in the cart shows on the product
                                    for (ProductModel prmodel : cartlist) {
                                        // A match needs both ProductID and TUOMID, so the same
                                        // product in another unit stays separate. If several cart
                                        // entries match, the last one wins.
                                        if (productsModel.getProductID().equals(prmodel.getProductID()) && productsModel.getTUOMID().equals(prmodel.getTUOMID())) {
                                            productsModel.setQuantity(prmodel.getQuantity());
                                            productsModel.setTotal(prmodel.getTotal());
                                        }
                                    }
                                    productlist.add(productsModel);
                                }
                                // An empty Message array still reaches successproducts as an empty
                                // list, not norecords.
                                discountView.successproducts(productlist);
                            } else {
                                discountView.norecords(response.getString("Message"));
                            }
                        } catch (JSONException e) {
                            Log.e("exc", e.getMessage());
                            discountView.norecords("No products available...");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                discountView.dismissprogress();
                discountView.errorresponse();
            }
        });
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // Tagged PRODUCTS whatever the caller.
        discountView.addrequestqueue(jsonObjectReq, "PRODUCTS");
    }
}
