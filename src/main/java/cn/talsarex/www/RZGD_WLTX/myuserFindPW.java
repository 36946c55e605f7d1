/*
 * Asks the server to reset the password for a phone number. The submit button reads the number
 * from the text field and posts it with the app's name string. If the reply's ResultSate is
 * "true", it shows the server message and opens the home screen; otherwise it only shows the
 * message. The return button opens the login screen and closes this one.
 */
package cn.talsarex.www.RZGD_WLTX;

import Model.T_ResultInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.FileNotFoundException;

public class myuserFindPW extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myuser_find_pw);
    }

    /**
     * Dispatches layout clicks by view id; any id other than the two handled here does nothing.
     */
    public void myClick(View v)
    {
        switch (v.getId()){
            case R.id.mybtnReturn:
                startActivity(new Intent(getApplicationContext(),myLogin.class));
                finish();
                break;
            case R.id.btnSubmit:
                try {
                    tosumbit();
                } catch (FileNotFoundException e) {
                    showMsg(e.getMessage());
                }
                break;
        }
    }

    /**
     * The post is asynchronous: this method returns at once, and the outcome arrives later in one
     * of the two handler callbacks below.
     */
    private void tosumbit() throws FileNotFoundException {
        final EditText txttell=(EditText) findViewById(R.id.txttell);
        String tell=txttell.getText().toString();

        RequestParams prms=new RequestParams();
        prms.add("tell",tell);
        prms.add("AName",getString(R.string.app_name));
        AsyncHttpClient _client=new AsyncHttpClient();
        _client.post(getApplicationContext(), "https://www.lender.example/Interface/refRestUserPW.ashx", prms, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset and parsed by Gson into
                // T_ResultInfo; only a ResultSate of exactly "true" counts as success, and any
                // other string takes the else branch.
                String response = new String(responseBody);
                Gson json = new Gson();
                T_ResultInfo Info = json.fromJson(response, T_ResultInfo.class);

                if (Info.ResultSate.equals("true")) {                     //成功
                    showMsg(Info.Message);
                    startActivity(new Intent(getApplicationContext(),MyHome.class));
                    finish();
                } else {
                    showMsg(Info.Message);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The library calls this for transport errors and for HTTP statuses of 300 or
                // more; a fixed message is shown whatever the cause.
                showMsg("调用接口失败");
            }
        });
    }
    private void showMsg(String msg){
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
    }
}
