/*
 * Login screen. A submit click runs tosumbit, which checks both fields locally and then posts them
 * to the login endpoint; Gson parses the reply into T_ResultInfo, and that result decides the
 * outcome. Success writes the shared MyUserInfo login state that other screens check in onCreate,
 * opens the home screen and closes this one. Every outcome ends in a toast through showMsg.
 */
package cn.talsarex.www.RZGD_WLTX;

import Model.MyUserInfo;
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

//登录
public class myLogin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_login);
    }

    //事件---------------------------------------------------------------------------------------------------
    public void myClick(View v){
        switch (v.getId()){
            case R.id.btnSubmit://登录
                tosumbit();
                break;
            case R.id.btn_findpw://找回密码
                startActivity(new Intent(getApplicationContext(),myuserFindPW.class));
                break;
        }
    }

    //业务方法---------------------------------------------------------------------------------------------------
    private void tosumbit() {
        // Final because the success callback captures it to record who logged in.
        final String lgname=((EditText) findViewById(R.id.txt_lgname)).getText().toString();
        String pw=((EditText) findViewById(R.id.txt_pw)).getText().toString();

        // The name is checked before the password, so with both empty only the name prompt shows.
        if (lgname.length()==0){
            showMsg("请输入您的登录名");
        }
        else if (pw.length()==0){
            showMsg("请输入您的密码");
        }
        else{
            RequestParams prms = new RequestParams();
            prms.add("lgname", lgname);
            prms.add("pw", pw);
            AsyncHttpClient _client = new AsyncHttpClient();
            // The call returns at once and the handler runs later, so nothing after this line
            // waits for the reply.
            _client.post(getApplicationContext(), "https://www.lender.example/Interface/refUserLogin.ashx", prms, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    T_ResultInfo Info = new Gson().fromJson(new String(responseBody), T_ResultInfo.class);
                    // Only the exact string "true" counts as success; any other value shows the
                    // server's message and leaves the user logged out.
                    if(Info.ResultSate.equals("true")){
                        MyUserInfo.LoginTrue = true;
                        MyUserInfo.LoginName = lgname;
                        showMsg(Info.Message);
                        startActivity(new Intent(getApplicationContext(),MyHome.class));
                        // Finishing removes login from the back stack, so going back from home
                        // does not return here.
                        finish();
                    }
                    else{
                        showMsg(Info.Message);
                    }
                }

                // Transport errors and non-success HTTP statuses end here, with a fixed message
                // instead of the server's.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    showMsg("调用接口失败");
                }
            });
        }
    }

    //其它方法---------------------------------------------------------------------------------------------------
    private void showMsg(String msg){
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
