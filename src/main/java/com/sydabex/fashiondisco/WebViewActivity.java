/*
 * Shows an item's title and opens its shop page in a WebView, while separately sending a GET
 * request to a click address. If WebViewData already carries a click address it is requested
 * directly as type 1. Otherwise a type 2 request asks the API for one, and Loading parses the JSON
 * reply before starting the type 1 request. Requests run in HTTPRequest tasks that share the type,
 * URL and response fields with the activity. The shop page loads after a one-second delay, and a
 * loading overlay stays up until a page finishes, a load fails, or it turns out there is no shop
 * address.
 */
package com.sydabex.fashiondisco;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.model.WebViewData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity {

    /**
     * These are default addresses; each is replaced by the matching WebViewData value when that
     * value is non-empty.
     */
    String _CPC_URL = "http://cpc-partner.example/m/?_C_=15549&_sta1=MTc3TDJMMDVMU0wxOTZMMEwwTDBMR0ww";
    String _SHOP_URL = "http://shop.example/shop/shopdetail.html?branduid=26367&xcode=043&mcode=003&scode=&special=3&GfDT=aW13U1o%3D";

    WebView _WV_SHOP;
    /**
     * Comes from MasterData and supplies the title, both addresses and the model id used by the
     * API request.
     */
    WebViewData _WVD;

    RelativeLayout rlLoading;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_web_view);

        rlLoading = (RelativeLayout) findViewById(R.id.rlLoading);
        pb = (ProgressBar) findViewById(R.id.progressing);
        // Tints the loading spinner with a fixed colour.
        pb.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FF7549"), PorterDuff.Mode.SRC_IN);
        _WV_SHOP = (WebView) findViewById(R.id.webView);
        TextView tvItemName = (TextView) findViewById(R.id.tvItemName);
        TextView tvCancel = (TextView) findViewById(R.id.tvCancel);

        _WVD = MasterData.getWebViewData();
        tvItemName.setText(_WVD.getTitle());

        // A click address that is already known is requested at once; otherwise ReadyToLoad asks
        // the server for one first.
        if (_WVD.getCPCUrl() != null && _WVD.getCPCUrl().length() > 0){
            _CPC_URL = _WVD.getCPCUrl();
            ExecuteCPC();
        } else {
            ReadyToLoad();
        }

        // The shop page loads only when a buy address exists, with JavaScript and zoom enabled for
        // it.
        if (_WVD.getBuyUrl() != null && _WVD.getBuyUrl().length() > 0){
            _SHOP_URL = _WVD.getBuyUrl();

            WebSettings set = _WV_SHOP.getSettings();
            set.setJavaScriptEnabled(true);
            set.setBuiltInZoomControls(true);

            _WV_SHOP.setWebViewClient(new GRTWebClient());

            // load the shop page after a one second delay
            Handler mHandler = new Handler();
            // The Handler is created on the main thread, so the delayed load runs there, as
            // WebView calls must.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    _WV_SHOP.loadUrl(_SHOP_URL);
                }
            }, 1000);
        } else {
            // With no shop page nothing will finish loading, so the overlay is hidden here.
            rlLoading.setVisibility(View.GONE);
        }

        // Cancel closes the screen through the overridden finish, which also plays the exit
        // animation.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp = "";
                for (String url : _URL_LIST) {
                    tmp += url + "\n";
                }
            }
        });

        tvItemName.setSelected(true);
    }

    // The click address comes from the server; Loading calls it once it is in.
    private void ReadyToLoad(){
        ExecuteAPI_GetCPCUrl();
    }

    /**
     * The type must be set before the task is constructed, because HTTPRequest copies it in a
     * field initializer; a later change does not affect a task that already exists.
     */
    private void ExecuteAPI_GetCPCUrl(){
        _HTTP_REQUEST_TYPE = 2;
        _HTTP_REQUEST_URL = String.format("http://api.example:222/GetCPCUrl/%s/", _WVD.getModelId());

        HTTPRequest hrq = new HTTPRequest();
        hrq.execute();
    }

    /**
     * The type 1 response is stored, but onPostExecute takes no further step for it.
     */
    private void ExecuteCPC(){
        _HTTP_REQUEST_TYPE = 1;

        HTTPRequest hrq = new HTTPRequest();
        hrq.execute();
    }

    /**
     * Runs on the main thread after the type 2 request. A reply with RESULT "1" and a non-empty
     * URL replaces _CPC_URL and starts the type 1 request. Any other RESULT shows the ERROR text,
     * and a malformed body or a missing key shows the JSON exception; in those cases nothing
     * further is sent.
     */
    private void Loading(){
        boolean bLoading = false;
        try{
            JSONObject jsonRsp = new JSONObject(_HTTP_RESPONSE);

            if (jsonRsp.getString("RESULT").equals("1")){
                if (jsonRsp.getString("URL").length() > 0){
                    _CPC_URL = jsonRsp.getString("URL");
                    bLoading = true;
                }
            } else {
                Toast.makeText(getApplicationContext(), jsonRsp.getString("ERROR"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException je){
            Toast.makeText(getApplicationContext(), je.toString(), Toast.LENGTH_LONG).show();
        }

        if (bLoading){
            ExecuteCPC();
        }
    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every address passed through shouldOverrideUrlLoading is appended here, so the list grows
     * for the life of the activity.
     */
    ArrayList<String> _URL_LIST = new ArrayList<>();

    /**
     * All requests share these fields: each background task writes _HTTP_RESPONSE, and Loading
     * reads it back on the main thread.
     */
    String _HTTP_RESPONSE;
    int _HTTP_REQUEST_TYPE;
    String _HTTP_REQUEST_URL;

    private class HTTPRequest extends AsyncTask<Void, Void, Void> {
        // Each task keeps the request type it was started with.
        int type = _HTTP_REQUEST_TYPE;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            HttpWrapper MyServer = new HttpWrapper(7000);

            // Any type other than 1 or 2 sends nothing and leaves _HTTP_RESPONSE as it was.
            switch (type) {
                case 1:
                    _HTTP_RESPONSE = MyServer.HttpAPI_GET(_CPC_URL);
                    break;

                case 2:
                    _HTTP_RESPONSE = MyServer.HttpAPI_GET(_HTTP_REQUEST_URL);
                    break;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Only the server lookup has a follow-up step; a type 1 task ends here.
            switch (type) {
                case 2:
                    Loading();
                    break;
            }
        }
    }

    class GRTWebClient extends WebViewClient {

        public GRTWebClient() {

        }

        /**
         * Each followed link is recorded and loaded in this same WebView; returning true tells the
         * WebView the navigation was handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            _URL_LIST.add(url);
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the overlay once a page finishes; later pages leave it hidden.
            rlLoading.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The overlay is also hidden on an error so it stops covering the view, and the error
            // description is shown.
            rlLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "!!" + description, Toast.LENGTH_LONG).show();
        }
    }
}
