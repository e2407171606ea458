package belrilio.info.vaagaisuperstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.HomeScreenPages.HomePage;
import belrilio.info.vaagaisuperstore.ProductScreenPages.ProductModel;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopstub.ShopServer;

/** Test helper: the server stand-in behind the app's URLs, and the app's pages used as a customer uses them. */
public class Shop
{
    /**
     * Static, so one server serves every test in the JVM. Customers and orders placed in one test
     * are still there in later ones.
     */
    static HttpServer server;

    /** Starts the stand-in once and points the app's http requests at it. */
    public static void start() throws IOException
    {
        if (server == null)
            server = ShopServer.start(0);
        // Port 0 takes a free port, so the proxy is read from the running server each time.
        proxy(server.getAddress().getPort());
    }

    public static void proxy(int port)
    {
        // These JVM settings redirect only plain http requests, not https.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until the condition holds: Volley answers from its own threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException
    {
        // This runs at most 200 rounds of 25 ms, about 5 s. It does not fail on timeout, so the
        // following assertion reports what never arrived.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One more idle runs what the answer posted, even when the condition held at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits for the page's requests: each shows a progress dialog until it is answered. */
    public static void settle() throws InterruptedException
    {
        // Only the latest dialog is checked. Any other dialog left showing makes this wait the
        // full timeout.
        await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    public static HomePage home()
    {
        // The home page's own requests are not awaited here.
        return Robolectric.buildActivity(HomePage.class).setup().get();
    }

    /** Clicks the view and opens the page it starts, as Android would. */
    public static <T extends Activity> T click(Activity from, int id) throws InterruptedException
    {
        from.findViewById(id).performClick();
        // The click must start an activity. Otherwise getNextStartedActivity gives null and open
        // fails on it. Reading it also consumes the intent.
        return open(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws InterruptedException
    {
        try
        {
            // The intent goes to the page, so its extras are seen in onCreate.
            T page = (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            return page;
        }
        catch (ClassNotFoundException e)
        {
            throw new AssertionError(e);
        }
    }

    public static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity page, int id)
    {
        return text(page.getWindow().getDecorView(), id);
    }

    public static void type(Activity page, int id, String text)
    {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** The listed product whose name starts with the given one. */
    public static View item(Activity page, int list, String name)
    {
        // Only laid-out children are searched, so an item scrolled out of view is not found.
        RecyclerView recycler = page.findViewById(list);
        for (int i = 0; i < recycler.getChildCount(); i++)
        {
            // The first name starting with the given text wins, so "Ponni Rice" also matches a
            // longer name.
            if (text(recycler.getChildAt(i), R.id.productname).startsWith(name))
                return recycler.getChildAt(i);
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Opens the quantity dialog with the button, presses + (or - when negative) and OK; returns the dialog. */
    public static Dialog quantity(View button, int presses)
    {
        button.performClick();
        // This assumes the click just showed the quantity dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < Math.abs(presses); i++)
            dialog.findViewById(presses > 0 ? R.id.plus : R.id.minus).performClick();
        dialog.findViewById(R.id.dialok).performClick();
        return dialog;
    }

    public static void cart(ProductModel... items)
    {
        // This replaces the whole stored cart with the models as Gson JSON.
        Const.putcart(RuntimeEnvironment.getApplication(), new Gson().toJson(Arrays.asList(items)));
    }

    public static ProductModel product(String id, int rate, int quantity, String tax)
    {
        // The total is rate × quantity: 54 and 2 give "108".
        return new ProductModel(id, "Item " + id, String.valueOf(rate), "0", String.valueOf(rate * quantity), String.valueOf(quantity), tax, "N", "", "1", "1", "Kg", "false");
    }

    /** Fills the order form opened from the cart page and places the order. */
    public static void order(Activity form, String mobile, String name, String pincode) throws InterruptedException
    {
        type(form, R.id.mobile, mobile);
        // Typing the mobile starts a customer lookup that fills name, email and address. Waiting
        // here lets it answer before those fields are typed.
        settle();
        type(form, R.id.name, name);
        type(form, R.id.email, name.toLowerCase() + "@mail.example");
        type(form, R.id.address, "12 Main Road");
        type(form, R.id.pincode, pincode);
        type(form, R.id.deliverydate, "24-12-2026");
        form.findViewById(R.id.placeorder).performClick();
        settle();
    }
}
