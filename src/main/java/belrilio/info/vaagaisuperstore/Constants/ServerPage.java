/*
 * Base activity that gives each server-backed page one Volley request queue, a "Loading..."
 * progress dialog and the two standard failure toasts. Subclasses must call super.onCreate before
 * showprogress or addrequestqueue, because both objects are created there.
 */
package belrilio.info.vaagaisuperstore.Constants;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

// the pages that ask the server: their request queue, progress dialog and messages
public class ServerPage extends AppCompatActivity
{
    protected RequestQueue requestQueue;
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue=Volley.newRequestQueue(this);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the page goes away.
        requestQueue.stop();
    }

    public void showprogress()
    {
        progressDialog.show();
    }

    public void dismissprogress()
    {
        progressDialog.dismiss();
    }

    public void addrequestqueue(JsonObjectRequest jsonObjectReq, String REQUEST_TAG)
    {
        // The tag names the request for Volley's tag-based cancelAll.
        jsonObjectReq.setTag(REQUEST_TAG);
        requestQueue.add(jsonObjectReq);
    }

    public void errorresponse()
    {
        Toast.makeText(this,"Could not reach the server, please try again...",Toast.LENGTH_SHORT).show();
    }

    public void alertmsg()
    {
        Toast.makeText(this,"No internet connection...",Toast.LENGTH_SHORT).show();
    }
}
