/*
 * A full-screen price-check screen: each resume rebuilds the layout, hides every result view and
 * starts a chain of POST requests to Util.wsAddress + "/api.php". getApiVersion runs first, and
 * verifyDbConnexion follows only when the server reports the expected version. Only a successful
 * database check reveals the barcode field. Pressing Enter in that field sends the typed code to
 * getItem, which shows the item name and either a plain price or an old and a promotional price.
 * Each request names its server action in a "request" form field and expects a JSON array whose
 * first object has "Response" equal to "Done". The three response listeners share lcUrl,
 * lcResponse, Is_Ok and jsonObject, so these fields only ever hold the latest request or response.
 */
package com.qualador.smartscan;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Endpoint of the most recent request. Each request method resets it before building its
     * StringRequest, and that request's getParams reads it back through MainActivity.this.
     */
    String lcUrl;
    String lcResponse;
    /**
     * Outcome of the last parsed response. It is true only when "Response" was exactly "Done" and
     * every field read after it parsed without a JSONException.
     */
    boolean Is_Ok;
    /**
     * Set only by a "Done" getApiVersion response, then compared with Util.wsVersion.
     */
    String apiVersion;
    /**
     * The barcode text as it stood when Enter was pressed, before the field was cleared.
     */
    String lcCAB;
    String lcItemName;
    /**
     * Prices from the last getItem response, reset to 0.00 before each lookup. A promotion value
     * of exactly 0.00 selects the single-price layout.
     */
    Double lnPrice , lnPromo;
    Context context;
    EditText barcode_EditText;
    TextView error_TextView , itemName_TextView;
    TextView price_TextView , oldPrice_TextView , promo_TextView , message_TextView;
    LinearLayout noPromo_Layout , promo_Layout;
    JSONObject jsonObject;
    Button try_Button;
    ImageView wait_ImageView , downArrow_ImageView;
    RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // The queue is created once here; onResume and onDestroy both rely on it existing.
        queue = Volley.newRequestQueue(context);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Replaces the main thread's StrictMode policy with one that permits every operation, so
        // no StrictMode check fires on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.i("onResume" , ">>>>>>>>>> wsAddress : " + Util.wsAddress);
        // The layout is inflated again on every resume, replacing the one from onCreate. Every
        // view field below must therefore be looked up and its listener attached again, and
        // results from an earlier scan disappear.
        setContentView(R.layout.activity_main);
        hideSystemBars();
        barcode_EditText = findViewById(R.id.barcode_EditText);
        // Labels the keyboard action "Ok", passing the Enter key code as the action id.
        barcode_EditText.setImeActionLabel("Ok" , KeyEvent.KEYCODE_ENTER);
        // Stays hidden until verifyDbConnexion succeeds, so no scan can be sent before both server
        // checks pass.
        barcode_EditText.setVisibility(View.GONE);

        wait_ImageView = findViewById(R.id.wait_ImageView);
        wait_ImageView.setVisibility(View.GONE);
        Glide.with(this).load(R.drawable.wait_icon).into(wait_ImageView);

        error_TextView = findViewById(R.id.error_TextView);
        error_TextView.setText("");
        error_TextView.setVisibility(View.GONE);

        itemName_TextView = findViewById(R.id.itemName_TextView);
        itemName_TextView.setText("");
        itemName_TextView.setVisibility(View.GONE);

        noPromo_Layout = findViewById(R.id.noPromo_Layout);
        noPromo_Layout.setVisibility(View.GONE);
        price_TextView = findViewById(R.id.price_TextView);
        // Price texts start as "0 Fdj" placeholders inside hidden layouts.
        price_TextView.setText("0 Fdj");

        promo_Layout = findViewById(R.id.promo_Layout);
        promo_Layout.setVisibility(View.GONE);
        oldPrice_TextView = findViewById(R.id.oldPrice_TextView);
        oldPrice_TextView.setText("0 Fdj");
        promo_TextView = findViewById(R.id.promo_TextView);
        promo_TextView.setText("0 Fdj");
        try_Button = findViewById(R.id.try_Button);
        try_Button.setVisibility(View.GONE);
        // A retry always restarts at the version check, even when only the database check had
        // failed.
        try_Button.setOnClickListener(view -> { getApiVersion(); });

        message_TextView = findViewById(R.id.message_TextView);

        downArrow_ImageView = findViewById(R.id.downArrow_ImageView);
        downArrow_ImageView.setVisibility(View.GONE);
        Glide.with(this).load(R.drawable.down_arrow).into(downArrow_ImageView);

        barcode_EditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a lookup, so one press sends one
                // request rather than one each for down and up.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    lcCAB = barcode_EditText.getText().toString();
                    // The field is cleared before the request goes out, so the next scan starts
                    // from empty. An empty field still sends getItem with an empty CAB value.
                    barcode_EditText.setText("");
                    Log.i("setOnKeyListener" , ">>>>>>>>>> setOnKeyListener" + lcCAB);
                    getItem(lcCAB , MainActivity.this);
                    // Consuming Enter keeps it from reaching the EditText. Other keys return false
                    // and are typed normally.
                    return true;
                }
                return false;
            }
        });

        // The check chain starts only after every view above is bound, because its callbacks show
        // and hide them.
        getApiVersion();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks the ActivityManager to bring this activity's task back to the front whenever the
        // activity pauses. onStop and onDestroy make the same call.
        am.moveTaskToFront(getTaskId(), 0);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the queue's dispatchers so no further queued requests are processed after
        // destruction.
        queue.stop();
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.moveTaskToFront(getTaskId(), 0);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.moveTaskToFront(getTaskId(), 0);
    }

    private void hideSystemBars() {
        final WindowInsetsControllerCompat windowInsetsController =
                ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        // Without a controller for the decor view the bars are left as they are.
        if (windowInsetsController == null) {
            return;
        }
        // Bars hidden this way reappear briefly on a swipe and then hide again.
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
    }

    private void getApiVersion()
    {
        // Shows the wait animation and clears any earlier error or retry button while the request
        // is pending.
        wait_ImageView.setVisibility(View.VISIBLE);
        error_TextView.setVisibility(View.GONE);
        try_Button.setVisibility(View.GONE);
        error_TextView.setText("");
        message_TextView.setText("Verify API version...");

        lcUrl = Util.wsAddress + "/api.php";

        // Every call goes through the activity's one RequestQueue, made in onCreate.
        StringRequest sr = new StringRequest(Request.Method.POST, lcUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        wait_ImageView.setVisibility(View.GONE);
                        JSONArray jsonArray;
                        lcResponse = context.getString(R.string.unableToSendData);
                        Is_Ok = true;

                        try
                        {
                            // The body must be a JSON array. A non-array body or an empty array
                            // makes getJSONObject(0) or the parse throw, which lands in the catch
                            // with Is_Ok false.
                            jsonArray = new JSONArray(response);
                            jsonObject = jsonArray.getJSONObject(0);
                            lcResponse = jsonObject.getString("Response");
                            // Any text other than "Done", such as a server error message, becomes
                            // the error shown below.
                            Is_Ok = lcResponse.equals("Done");

                            if (Is_Ok)
                                apiVersion = jsonObject.getString("apiVersion");
                        }
                        catch (JSONException e)
                        {
                            Is_Ok = false;
                            e.printStackTrace();
                            lcResponse = e.getMessage();
                        }

                        if (Is_Ok)
                        {
                            // The reported version must match Util.wsVersion exactly; any other
                            // version blocks startup with "API version is not correct !".
                            if (apiVersion.equals(Util.wsVersion))
                            {
                                // The only way to reach the database check, so it starts only
                                // after a matching version reply.
                                verifyDbConnexion();
                            }
                            else
                            {
                                lcResponse = "API version is not correct !";
                                Log.e("getApiVersion()", ">>>>>>>>>> " + lcResponse);
                                error_TextView.setText(lcResponse);
                                error_TextView.setVisibility(View.VISIBLE);
                                message_TextView.setText("Sorry, system is out of order !");
                                try_Button.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            // On this path the status line keeps its "Verify API version..." text;
                            // only the error and the retry button appear.
                            Log.e("getApiVersion()", ">>>>>>>>>> " + lcResponse);
                            error_TextView.setText(lcResponse);
                            error_TextView.setVisibility(View.VISIBLE);
                            try_Button.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Reached on network failure, timeout or an HTTP error status. The
                        // VolleyError details are not shown; the user sees only the
                        // unableToSendData string.
                        Log.e("getApiVersion()", ">>>>>>>>>> Post Data response failed !");
                        lcResponse = getString(R.string.unableToSendData);
                        error_TextView.setText(lcResponse);
                        error_TextView.setVisibility(View.VISIBLE);
                        wait_ImageView.setVisibility(View.GONE);
                        try_Button.setVisibility(View.VISIBLE);
                    }
                }
        )
        {
            // Volley calls this while building the POST body. Every map entry, including the
            // Content-Type and Accept-Charset entries, becomes a form field of that body.
            @Override protected Map<String, String> getParams()
            {
                String lcUrl = MainActivity.this.lcUrl;
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json;x-www-form-urlencoded;charset=UTF-8");
                params.put("Accept-Charset", "UTF-8");
                params.put("request" , "getApiVersion");
                // Appending to the local copy leaves the field and the request URL unchanged; the
                // query-string form is only printed.
                lcUrl = lcUrl + "?request=getApiVersion";
                // Spaces become %20 only in the printed line, not in what is sent.
                System.out.println("Url : " + lcUrl.replace(" " , "%20"));
                return params;
            }
        };

        queue.add(sr);
    }

    private void verifyDbConnexion()
    {
        // Same request and response shape as getApiVersion, but with "verifyDbConnexion" as the
        // request action and no version field to read.
        wait_ImageView.setVisibility(View.VISIBLE);
        error_TextView.setVisibility(View.GONE);
        try_Button.setVisibility(View.GONE);
        error_TextView.setText("");
        message_TextView.setText("Verify database connection...");

        lcUrl = Util.wsAddress + "/api.php";

        StringRequest sr = new StringRequest(Request.Method.POST, lcUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        wait_ImageView.setVisibility(View.GONE);
                        JSONArray jsonArray;
                        lcResponse = context.getString(R.string.unableToSendData);
                        Is_Ok = true;

                        try
                        {
                            jsonArray = new JSONArray(response);
                            jsonObject = jsonArray.getJSONObject(0);
                            lcResponse = jsonObject.getString("Response");
                            Is_Ok = lcResponse.equals("Done");
                        }
                        catch (JSONException e)
                        {
                            Is_Ok = false;
                            e.printStackTrace();
                            lcResponse = e.getMessage();
                        }

                        if (Is_Ok)
                        {
                            barcode_EditText.setVisibility(View.VISIBLE);
                            // Focusing the field lets a scanner's keystrokes and Enter land in it
                            // without a tap.
                            barcode_EditText.requestFocus();
                            message_TextView.setText(getString(R.string.pleaseScanBarCode));
                            downArrow_ImageView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            Log.e("verifyDbConnexion()", ">>>>>>>>>> " + lcResponse);
                            error_TextView.setText(lcResponse);
                            error_TextView.setVisibility(View.VISIBLE);
                            message_TextView.setText("Sorry, system is out of order !");
                            try_Button.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.e("verifyDbConnexion()", ">>>>>>>>>> Post Data response failed !");
                        lcResponse = getString(R.string.unableToSendData);
                        error_TextView.setText(lcResponse);
                        error_TextView.setVisibility(View.VISIBLE);
                        wait_ImageView.setVisibility(View.GONE);
                        try_Button.setVisibility(View.VISIBLE);
                    }
                }
        )
        {
            @Override protected Map<String, String> getParams()
            {
                String lcUrl = MainActivity.this.lcUrl;
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json;x-www-form-urlencoded;charset=UTF-8");
                params.put("Accept-Charset", "UTF-8");
                params.put("request" , "verifyDbConnexion");
                lcUrl = lcUrl + "?request=verifyDbConnexion";
                System.out.println("Url : " + lcUrl.replace(" " , "%20"));
                return params;
            }
        };

        queue.add(sr);
    }

    /**
     * The context parameter shadows the activity field. The response listener uses it only to look
     * up the default error string.
     */
    private void getItem(final String lcCAB , final Context context)
    {
        // Results from the previous scan are cleared before the request goes out, so a failed
        // lookup never shows the last item's name or price. The price views keep their old text
        // but are hidden.
        lcItemName = "";
        // The chained assignment sets both prices to 0.00.
        lnPrice = lnPromo = 0.00;
        wait_ImageView.setVisibility(View.VISIBLE);
        error_TextView.setVisibility(View.GONE);
        itemName_TextView.setText("");
        itemName_TextView.setVisibility(View.GONE);
        noPromo_Layout.setVisibility(View.GONE);
        promo_Layout.setVisibility(View.GONE);
        error_TextView.setText("");

        lcUrl = Util.wsAddress + "/api.php";
        System.out.println(">>>>>>>>>> lcUrl : " + lcUrl);

        StringRequest sr = new StringRequest(Request.Method.POST, lcUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        wait_ImageView.setVisibility(View.GONE);
                        JSONArray jsonArray;
                        lcResponse = context.getString(R.string.unableToSendData);
                        Is_Ok = true;

                        try
                        {
                            jsonArray = new JSONArray(response);
                            jsonObject = jsonArray.getJSONObject(0);
                            lcResponse = jsonObject.getString("Response");
                            Is_Ok = lcResponse.equals("Done");

                            if (Is_Ok)
                            {
                                // A missing "ItemName", "Prix_TTC" or "Promo_TTC" throws, as does
                                // a non-numeric price. In that case nothing is shown and the
                                // exception message becomes the error.
                                lcItemName = jsonObject.getString("ItemName");
                                lnPrice = jsonObject.getDouble("Prix_TTC");
                                lnPromo = jsonObject.getDouble("Promo_TTC");
                            }
                        }
                        catch (JSONException e)
                        {
                            Is_Ok = false;
                            e.printStackTrace();
                            lcResponse = e.getMessage();
                        }

                        if (Is_Ok)
                        {
                            itemName_TextView.setText(lcItemName);
                            itemName_TextView.setVisibility(View.VISIBLE);
                            message_TextView.setText(R.string.pleaseScanBarCode);
                            message_TextView.setVisibility(View.VISIBLE);

                            // The promotion test is an exact comparison with 0.00. For example,
                            // Prix_TTC 1500 with Promo_TTC 0 puts the M2A-formatted 1500 in
                            // price_TextView. With Promo_TTC 1200, the formatted 1500 goes to
                            // oldPrice_TextView and 1200 to promo_TextView in the promo layout.
                            if (lnPromo == 0.00)
                            {
                                price_TextView.setText(Util.M2A(lnPrice) + " Fdj");
                                noPromo_Layout.setVisibility(View.VISIBLE);
                                promo_Layout.setVisibility(View.GONE);
                            }
                            else
                            {
                                oldPrice_TextView.setText(Util.M2A(lnPrice) + " Fdj");
                                promo_TextView.setText(Util.M2A(lnPromo) + " Fdj");
                                noPromo_Layout.setVisibility(View.GONE);
                                promo_Layout.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            // A failed lookup leaves the item views hidden as cleared above and
                            // shows no retry button; scanning again sends a new request.
                            Log.e("getItem()", ">>>>>>>>>> " + lcResponse);
                            error_TextView.setText(lcResponse);
                            error_TextView.setVisibility(View.VISIBLE);
                            wait_ImageView.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Transport failures show the same unableToSendData text as the startup
                        // checks, with the item views still hidden.
                        wait_ImageView.setVisibility(View.GONE);
                        Log.e("getItem()", ">>>>>>>>>> Post Data response failed !");
                        lcResponse = getString(R.string.unableToSendData);
                        error_TextView.setText(lcResponse);
                        error_TextView.setVisibility(View.VISIBLE);
                    }
                }
        )
        {
            @Override protected Map<String, String> getParams()
            {
                String lcUrl = MainActivity.this.lcUrl;
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json;x-www-form-urlencoded;charset=UTF-8");
                params.put("Accept-Charset", "UTF-8");
                params.put("request" , "getItem");
                lcUrl = lcUrl + "?request=getItem";
                // The barcode is sent exactly as typed. In the printed URL it is appended without
                // encoding, except that spaces are shown as %20.
                params.put("CAB" , lcCAB);
                lcUrl = lcUrl + "&CAB=" + lcCAB;
                System.out.println("Url : " + lcUrl.replace(" " , "%20"));
                return params;
            }
        };

        queue.add(sr);
    }
}
