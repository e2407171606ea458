/*
 * Contract for loading a company's discount products into a view.
 */
package belrilio.info.vaagaisuperstore.DiscountPages;

import android.content.Context;

public interface DiscountPresenter {

    void gethome(Context context, String companyid);
}
