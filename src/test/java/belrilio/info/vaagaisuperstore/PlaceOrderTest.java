/*
 * Drives the order form that is reached from the home page through the cart page, with a two-item
 * cart saved before each test. It checks what the app does when the server accepts an order, when
 * the server refuses a pincode, and when the page itself refuses an empty field. Each test opens
 * the form with form(), then fills and submits it with Shop.order, which waits for the page's
 * requests before the assertions read the toasts and the saved cart.
 */
package belrilio.info.vaagaisuperstore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.HomeScreenPages.HomePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest
{
    @Before
    public void start() throws Exception
    {
        Shop.start();
        // Shop.product sets each total to rate times quantity: 54 × 2 = 108 and 180 × 1 = 180.
        Shop.cart(Shop.product("101", 54, 2, "5"), Shop.product("201", 180, 1, "12"));
    }

    static Activity form() throws InterruptedException
    {
        return Shop.click(Shop.click(Shop.home(), R.id.cart), R.id.placeorder);
    }

    @Test
    public void orderIsPlacedAndTheNextVisitFillsTheForm() throws Exception
    {
        Activity form = form();
        RecyclerView cities = form.findViewById(R.id.pcoderecycler);
        assertEquals(2, cities.getChildCount());
        assertEquals("Erode", Shop.text(cities.getChildAt(0), R.id.citylabel));
        assertEquals(3, ((ViewGroup) cities.getChildAt(0).findViewById(R.id.pincoderecycler)).getChildCount());
        assertEquals("641002", Shop.text(((ViewGroup) cities.getChildAt(1).findViewById(R.id.pincoderecycler)).getChildAt(1), R.id.gridpin));

        Shop.order(form, "9444400001", "Kavya", "638001");
        assertEquals("Your order is placed...", ShadowToast.getTextOfLatestToast());
        assertEquals("", Const.getcart(form));
        assertEquals(HomePage.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        Shop.cart(Shop.product("301", 40, 1, "5"));
        Activity again = form();
        Shop.type(again, R.id.mobile, "9444400001");
        // Settling after typing the mobile number lets the form's customer lookup answer, and that
        // answer fills the fields from the order placed above.
        Shop.settle();
        assertEquals("Kavya", Shop.text(again, R.id.name));
        assertEquals("kavya@mail.example", Shop.text(again, R.id.email));
        assertEquals("12 Main Road", Shop.text(again, R.id.address));
    }

    @Test
    public void pincodeNotDeliveredToIsRefusedAndKeepsTheCart() throws Exception
    {
        Shop.order(form(), "9444400002", "Ravi", "600001");
        assertEquals("We do not deliver to pincode 600001", ShadowToast.getTextOfLatestToast());
        // ShopServer refuses the pincode before it records an order or a customer, and the app
        // keeps both cart items.
        assertEquals(2, Const.getcartlist(RuntimeEnvironment.getApplication()).size());
    }

    @Test
    public void emptyNameIsRefusedOnThePage() throws Exception
    {
        Activity form = form();
        Shop.order(form, "9444400003", "", "638001");
        assertEquals("Please enter name, mobile number, address and pincode...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Const.getcartlist(form).size());
    }
}
