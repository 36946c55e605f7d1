/*
 * Lets a logged-in user change their password. onCreate checks the shared MyUserInfo.LoginTrue
 * flag and sends anyone not logged in to the login screen. myClick routes the submit button to
 * tosumbit, which checks that both fields are filled in. It then posts the login name, new
 * password and old password to a remote endpoint and parses the JSON reply with Gson into
 * T_ResultInfo. A "true" result shows the server's message and moves on to user_info_center; any
 * other result, or a failed call, only shows a message.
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

import java.io.FileNotFoundException;

public class myuserEditpw extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myuser_editpw);

        // LoginTrue is shared static state set elsewhere; when it is false, this screen hands over
        // to login and closes itself.
        if (!MyUserInfo.LoginTrue){//未登录
            startActivity(new Intent(getApplicationContext(), myLogin.class));
            finish();
        }
    }

    //事件---------------------------------------------------------------------------------------------------
    public void myClick(View v){
        switch (v.getId()){
            case R.id.mybtnReturn:
                // Return always goes to the login screen, not to whichever screen opened this one,
                // and this activity is closed.
                startActivity(new Intent(getApplicationContext(),myLogin.class));
                finish();
                break;
            case R.id.btnSubmit://修改提交
                try {
                    // tosumbit declares FileNotFoundException, so if one is thrown its message is
                    // shown as a toast.
                    tosumbit();
                } catch (FileNotFoundException e) {
                    showMsg(e.getMessage());
                }
                break;
        }
    }

    //业务方法---------------------------------------------------------------------------------------------------
    private void tosumbit() throws FileNotFoundException {
        String jiumima=((EditText) findViewById(R.id.txt_jiumima)).getText().toString();
        String xinmima1=((EditText) findViewById(R.id.txt_xinmima1)).getText().toString();

        // The fields are checked in order, old password first. With both empty, only the
        // old-password prompt shows, and no request is sent in either case.
        if (jiumima.length()==0){
            showMsg("请输入您的旧密码");
        }
        else if (xinmima1.length()==0){
            showMsg("请输入您的新密码");
        }
        else{
            //请求参数
            RequestParams prms = new RequestParams();
            // The login name is read from the shared MyUserInfo state, not from a field on this
            // screen.
            prms.add("lgname", MyUserInfo.LoginName);//用户登录名
            prms.add("pw", xinmima1);//新密码
            prms.add("pwold", jiumima);//旧密码
            //访问接口并取得返回JSON
            AsyncHttpClient _client = new AsyncHttpClient();
            // The post is asynchronous, so tosumbit returns before either callback runs.
            _client.post(getApplicationContext(), "https://www.loanapp.example/Interface/refEditeUserPW.ashx", prms, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    //返回原始JSON数据解析成JSON对象
                    String response = new String(responseBody);
                    Gson json = new Gson();
                    T_ResultInfo Info = json.fromJson(response, T_ResultInfo.class);
                    // ResultSate is compared as text, so only the exact lowercase "true" counts as
                    // success; for example, "True" takes the else path.
                    if(Info.ResultSate.equals("true")){
                        showMsg(Info.Message);
                        startActivity(new Intent(getApplicationContext(),user_info_center.class));
                        finish();
                    }
                    else{
                        showMsg(Info.Message);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A network error or an error status lands here; the response body is ignored
                    // and a fixed message is shown.
                    showMsg("调用接口失败");
                }
            });
        }
    }

    //其它方法---------------------------------------------------------------------------------------------------
    private void showMsg(String msg){
        // The application context is used, so the toast does not depend on this activity staying
        // alive.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
