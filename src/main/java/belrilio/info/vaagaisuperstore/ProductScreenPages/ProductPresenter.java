/*
 * Declares two presenter operations, each taking a Context: gethome with callfrom, and
 * getproductlist with a slider name and endpoint.
 */
package belrilio.info.vaagaisuperstore.ProductScreenPages;

import android.content.Context;

public interface ProductPresenter {
    void gethome(Context context, String callfrom);
    void getproductlist(String slidername, Context context, String endpoint);
}
