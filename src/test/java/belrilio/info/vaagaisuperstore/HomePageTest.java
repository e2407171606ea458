/*
 * Checks where each home tile leads, including the refusal for an empty cart and the return label
 * that the cart tile leaves.
 */
package belrilio.info.vaagaisuperstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import belrilio.info.vaagaisuperstore.AboutUs.About;
import belrilio.info.vaagaisuperstore.ConfirmItemPages.ConfirmItem;
import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.DiscountPages.Discount;
import belrilio.info.vaagaisuperstore.GalleryPages.Gallery;
import belrilio.info.vaagaisuperstore.HomeScreenPages.HomePage;
import belrilio.info.vaagaisuperstore.ProductScreenPages.Products;
import belrilio.info.vaagaisuperstore.ReportScreenPages.Myorders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest
{
    /**
     * Returns the intent the click started, or null when the click started nothing.
     */
    static Intent clicked(Activity home, int id)
    {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheirPages() throws Exception
    {
        HomePage home = Shop.home();
        assertEquals(Products.class.getName(), clicked(home, R.id.foodorder).getComponent().getClassName());
        assertEquals(Discount.class.getName(), clicked(home, R.id.discountamount).getComponent().getClassName());
        assertEquals(Gallery.class.getName(), clicked(home, R.id.gallery).getComponent().getClassName());
        // A leftover number is set first to show that the orders tile clears it, so Myorders opens
        // on the entry form.
        Myorders.mobilenumber = "9000000000";
        assertEquals(Myorders.class.getName(), clicked(home, R.id.report).getComponent().getClassName());
        assertEquals("", Myorders.mobilenumber);

        // Rate us opens the store listing for this package as a view intent.
        Intent rate = clicked(home, R.id.rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=belrilio.info.vaagaisuperstore", rate.getDataString());
        assertEquals("https://developer.example", clicked(home, R.id.bigdiz).getDataString());

        // With an empty cart, the tile starts nothing and only shows a toast.
        assertNull(clicked(home, R.id.cart));
        assertEquals("Please add items...", ShadowToast.getTextOfLatestToast());
        Shop.cart(Shop.product("101", 60, 1, "5"));
        assertEquals(ConfirmItem.class.getName(), clicked(Shop.home(), R.id.cart).getComponent().getClassName());
        // Opening the cart from home stores "Cart", a label that ConfirmItem's back button sends
        // to HomePage.
        assertEquals("Cart", Const.getpage(home));

        Activity about = Shop.click(home, R.id.aboutus);
        assertEquals(About.class, about.getClass());
        assertEquals(about.getString(R.string.about_text), Shop.text(about, R.id.abouttext));
    }
}
