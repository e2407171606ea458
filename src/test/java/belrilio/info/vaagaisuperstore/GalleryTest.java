/*
 * Checks the gallery: its grid of five images, the dialog pager that a tapped image opens with one
 * dot per image following the current page, and back returning home.
 */
package belrilio.info.vaagaisuperstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import belrilio.info.vaagaisuperstore.HomeScreenPages.HomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest
{
    @Test
    public void gridOpensThePagerWithItsDots() throws Exception
    {
        Activity gallery = Shop.click(Shop.home(), R.id.gallery);
        RecyclerView grid = gallery.findViewById(R.id.galleryrecycler);
        assertEquals(5, grid.getChildCount());

        // Tapping the third cell opens the pager at index 2, the same position.
        grid.getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewPager pager = dialog.findViewById(R.id.pager);
        ViewGroup dots = dialog.findViewById(R.id.indicator);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(dots.getChildAt(2).isSelected());
        // Moving the pager moves the selected dot with it.
        pager.setCurrentItem(3);
        assertTrue(dots.getChildAt(3).isSelected() && !dots.getChildAt(2).isSelected());

        gallery.onBackPressed();
        assertEquals(HomePage.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}
