/*
 * Shows the about-us text in the app's sans-serif typeface. The back button opens the home page
 * instead of closing this screen.
 */
package belrilio.info.vaagaisuperstore.AboutUs;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.HomeScreenPages.HomePage;
import belrilio.info.vaagaisuperstore.R;

public class About extends AppCompatActivity
{
    TextView abouttext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().setTitle("About Us");
        abouttext=findViewById(R.id.abouttext);
        abouttext.setTypeface(Const.gettypeface(this));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this screen; it only starts HomePage on top
        // of it.
        startActivity(new Intent(About.this, HomePage.class));
    }
}
