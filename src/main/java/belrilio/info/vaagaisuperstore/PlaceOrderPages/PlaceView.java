/*
 * Callbacks that PlacePresenterImpl uses to drive the order screen: progress display, results,
 * errors, and queuing its Volley requests under a tag.
 */
package belrilio.info.vaagaisuperstore.PlaceOrderPages;

import com.android.volley.toolbox.JsonObjectRequest;

public interface PlaceView
{
    void showprogress();
    void dismissprogress();
    void errorresponse();
    void norecords(String msg);
    void success();
    void alertmsg();
    void addrequestqueue(JsonObjectRequest jsonObjectReq,String REQUEST_TAG);
    void getcustomerdetails(String name,String mobileno,String email,String address);
}
