/*
 * Stand-in for the CircleIndicator library (me.relex:circleindicator), which no registry here
 * serves: a row of dots, one per page of the ViewPager given to setViewPager, the current one
 * marked, following page changes.
 */
package me.relex.circleindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class CircleIndicator extends LinearLayout
{
    ViewPager viewPager;

    public CircleIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager)
    {
        this.viewPager=viewPager;
        removeAllViews();
        int size=(int) (8*getResources().getDisplayMetrics().density);
        // The library skips a pager without an adapter; this stub reads the adapter unchecked.
        for (int i=0;i<viewPager.getAdapter().getCount();i++)
        {
            View dot=new View(getContext());
            dot.setBackgroundColor(Color.DKGRAY);
            LayoutParams params=new LayoutParams(size,size);
            params.setMargins(size/2,0,size/2,0);
            addView(dot,params);
        }
        select(viewPager.getCurrentItem());
        // Each call adds another listener, where the library first removes its own.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position)
            {
                select(position);
            }
        });
    }

    void select(int position)
    {
        for (int i=0;i<getChildCount();i++)
        {
            getChildAt(i).setSelected(i==position);
            getChildAt(i).setAlpha(i==position?1f:0.3f);
        }
    }
}
