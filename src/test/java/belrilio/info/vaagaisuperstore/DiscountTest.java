/*
 * Robolectric tests of the discount page opened from the home tile: the listed items, adding them
 * to the cart, a server error message, an unreachable server and no network. Shop.start runs
 * before each test, and the company id is a static shared by all pages, so a test that changes it
 * puts it back.
 */
package belrilio.info.vaagaisuperstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.DiscountPages.Discount;
import belrilio.info.vaagaisuperstore.ProductScreenPages.ProductModel;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscountTest
{
    @Before
    public void start() throws Exception
    {
        Shop.start();
    }

    @Test
    public void discountProductsIntoTheCartAtTheirDiscountedPrice() throws Exception
    {
        Activity discount = Shop.click(Shop.home(), R.id.discountamount);
        RecyclerView list = discount.findViewById(R.id.discountrecycler);
        assertEquals(3, list.getChildCount());
        // Each row shows the discounted rate, while the original price is drawn with a
        // strike-through.
        String[][] expected = {{"Ponni Rice", "Rs.59"}, {"Sesame Oil", "Rs.200"}, {"Chilli Powder", "Rs.45"}};
        for (int i = 0; i < expected.length; i++)
        {
            assertTrue(Shop.text(list.getChildAt(i), R.id.productname).startsWith(expected[i][0]));
            assertEquals(expected[i][1], Shop.text(list.getChildAt(i), R.id.discountrate));
            TextView price = list.getChildAt(i).findViewById(R.id.productprice);
            assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        }

        // Two of Sesame Oil give a stored total of 400.0 = 200 × 2, and the badge counts one
        // distinct product.
        Shop.quantity(Shop.item(discount, R.id.discountrecycler, "Sesame Oil").findViewById(R.id.itemcard), 2);
        List<ProductModel> cart = Const.getcartlist(discount);
        assertEquals("202", cart.get(0).getProductID());
        assertEquals("400.0", cart.get(0).getTotal());
        assertEquals("1", Discount.textCartItemCount.getText().toString());
        Shop.quantity(Shop.item(discount, R.id.discountrecycler, "Ponni Rice").findViewById(R.id.itemcard), 1);
        // Ponni Rice is listed as Rs.59 but its stored total is 58.5, so the label is rounded
        // while the cart keeps the exact price; the item is appended at index 1.
        assertEquals("58.5", Const.getcartlist(discount).get(1).getTotal());
    }

    @Test
    public void unknownCompanyShowsTheServersMessage() throws Exception
    {
        // The test server does not know this id; the finally block restores "1" so later tests
        // keep the default company.
        Const.companyid = "99";
        try
        {
            Activity discount = Shop.click(Shop.home(), R.id.discountamount);
            // The server's own message appears in the page's no-record text.
            assertEquals("Company not found", Shop.text(discount, R.id.norecordtext));
            assertEquals(View.VISIBLE, discount.findViewById(R.id.norecordtext).getVisibility());
        }
        finally
        {
            Const.companyid = "1";
        }
    }

    @Test
    public void serverStoppedGivesTheErrorMessage() throws Exception
    {
        // Port 0 yields a free port; closing the socket leaves nothing listening there, so the
        // connection is refused and the error toast follows.
        try (ServerSocket closed = new ServerSocket(0))
        {
            Shop.proxy(closed.getLocalPort());
        }
        Shop.click(Shop.home(), R.id.discountamount);
        assertEquals("Could not reach the server, please try again...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkGivesTheAlertInsteadOfARequest() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the page treat itself as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Shop.click(Shop.home(), R.id.discountamount);
        assertEquals("No internet connection...", ShadowToast.getTextOfLatestToast());
        // No progress dialog may be left showing, so the connection check must come before
        // showprogress.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
