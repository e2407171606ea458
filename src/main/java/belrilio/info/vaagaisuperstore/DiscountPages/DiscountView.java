/*
 * Callbacks a discount screen implements so DiscountPresenterImpl can show and hide progress,
 * queue its Volley request, and deliver products, a no-records message or a network error; the
 * presenter calls all of them except alertmsg and success.
 */
package belrilio.info.vaagaisuperstore.DiscountPages;

import belrilio.info.vaagaisuperstore.ProductScreenPages.CategoryModel;
import belrilio.info.vaagaisuperstore.ProductScreenPages.ProductModel;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

public interface DiscountView {
    void alertmsg();

    void showprogress();

    void dismissprogress();

    void addrequestqueue(JsonObjectRequest jsonObjectReq, String REQUEST_TAG);

    void success(List<CategoryModel> categorylist, List<String> validpaths);

    void errorresponse();

    void successproducts(List<ProductModel> prolist);

    void norecords(String message);
}
