package belrilio.info.vaagaisuperstore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as its host does it: Robolectric launches the manifest's launcher activity with
 * the server stand-in behind the app's URLs, prints the home page's labels and saves a screenshot
 * to target/homepage.png. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start
{
    @Test
    public void start() throws Exception
    {
        Shop.start();
        Context context = RuntimeEnvironment.getApplication();
        // A package without a launcher activity gives a null intent here, and open then fails.
        Activity home = Shop.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        View root = home.getWindow().getDecorView();
        print(root);
        // The qualifiers give the decor view a 360×640 dp size. createBitmap throws on a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode is what makes draw put real pixels in the bitmap.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/homepage.png"))
        {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of " + home.getClass().getSimpleName() + ": target/homepage.png");
    }

    static void print(View view)
    {
        if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        // This walks depth-first, so labels print in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }
}
