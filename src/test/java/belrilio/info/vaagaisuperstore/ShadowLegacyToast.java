package belrilio.info.vaagaisuperstore;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric makes every toast a text toast without a view, as Android does for apps that target
 * API 30 and later; the app targets 28, where makeText gives the toast its text view.
 */
@Implements(Toast.class)
public class ShadowLegacyToast extends ShadowToast
{
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration)
    {
        // Going through ShadowToast keeps its record of shown toasts, so getTextOfLatestToast
        // still works. The view is then attached so that code reading the toast's view does not
        // get null.
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(text);
        layout.addView(message);
        toast.setView(layout);
        return toast;
    }
}
