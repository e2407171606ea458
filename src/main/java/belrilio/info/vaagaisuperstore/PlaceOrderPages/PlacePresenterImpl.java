/*
 * Sends the order screen's two network calls: placing an order and looking up an existing customer
 * by mobile number. Each method encodes its parameters into a GET URL, shows progress, builds a
 * Volley JsonObjectRequest and hands it to the view to queue. The response callbacks dismiss
 * progress first, then report success, a server message, customer fields or an error through
 * PlaceView.
 */
package belrilio.info.vaagaisuperstore.PlaceOrderPages;

import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacePresenterImpl implements PlacePresenter
{
    PlaceView placeView;
    public PlacePresenterImpl(PlaceView placeView)
    {
        this.placeView=placeView;
    }
    @Override
    public void placeorder(String companyid, String name, String mobile, String email, String adderss,String pincode, String deliverydate, String transtable, String orderedby, String comments, String SendEmailOnOrder, String SMS, String SMS_URL, String CompanyName)
    {
        String REQUEST_TAG="PLACE_ORDER";

        // Each value passes through Uri.encode so spaces, ampersands and other reserved characters
        // cannot break the query. An address like "12 A&B St" becomes 12%20A%26B%20St.
        String url="http://onlineorder.example/APPUserPlaceOrder?"+"CompanyID="+ Uri.encode(companyid)+
                "&OrderedName="+ Uri.encode(name)
                +"&OrderedMobile="+Uri.encode(mobile)
                +"&Email="+Uri.encode(email)
                +"&Address="+Uri.encode(adderss)
                + "&Pincode=" + Uri.encode(pincode)
                +"&DeliveryDate="+Uri.encode(deliverydate)
                +"&TransTable="+Uri.encode(transtable)
                +"&OrderedBy="+ Uri.encode(orderedby)
                +"&Comments="+ Uri.encode(comments);

                Log.e("url",url);
        placeView.showprogress();
        // With a null body this constructor issues a GET. The view owns the request queue, so
        // nothing is sent until addrequestqueue runs.
        JsonObjectRequest jsonObjectReq=new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                placeView.dismissprogress();

                try
                {
                    // Success is signalled by responsecode 200 in the body; any other code passes
                    // the server's message to norecords. A missing key throws JSONException and
                    // ends in errorresponse.
                    if(response.getInt("responsecode")==200)
                    {
                       placeView.success();
                    }
                    else
                    {
                        placeView.norecords(response.getString("message"));
                    }
                } catch (JSONException e) {
                    Log.e("exc",e.getMessage());
                    placeView.errorresponse();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                placeView.dismissprogress();
                // Network failures, timeouts and HTTP errors all end here once retries are used
                // up, with no detail passed to the view.
                placeView.errorresponse();
            }
        });
        // Timeout of 300000 ms, which is five minutes per attempt, with Volley's default retry
        // count and backoff multiplier.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(300000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        placeView.addrequestqueue(jsonObjectReq,REQUEST_TAG);
    }

    @Override
    public void checkuserexist(String companyid,String mobileno)
    {
        String REQUEST_TAG="CHECK_USER";

        String url ="http://onlineorder.example/APPUserDetail?" +"CompanyID="+Uri.encode(companyid)+
                "&MobileNo="+Uri.encode(mobileno);

        Log.e("url",url);
        placeView.showprogress();
        JsonObjectRequest jsonObjectReq=new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                placeView.dismissprogress();

                try
                {
                    // This endpoint reports its status under response_code, a different key from
                    // the one placeorder reads.
                    if(response.getInt("response_code")==200)
                    {
                        String name="";String CustomerMobile="";String email="";String address="";
                        JSONArray jsonArray=response.getJSONArray("Message");
                        // Each iteration overwrites the four strings, so only the last customer in
                        // the array is reported. An empty array leaves all four as empty strings.
                        for(int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                             name=jsonObject.getString("CustomerName");
                             CustomerMobile=jsonObject.getString("CustomerMobile");
                             email=jsonObject.getString("CustomerEmail");
                             address=jsonObject.getString("CustomerAddress");
                        }

                        // Called on every code 200, even when the array was empty.
                        placeView.getcustomerdetails(name,CustomerMobile,email,address);
                    }
                    else
                    {
                        placeView.norecords(response.getString("message"));
                    }
                } catch (JSONException e) {
                    Log.e("exc",e.getMessage());
                    placeView.errorresponse();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                placeView.dismissprogress();
                placeView.errorresponse();
            }
        });
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(300000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        placeView.addrequestqueue(jsonObjectReq,REQUEST_TAG);

    }


}
