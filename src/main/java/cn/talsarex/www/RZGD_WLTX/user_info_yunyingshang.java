/*
 * Collects the phone service-provider password typed into the form and posts it to a server
 * endpoint, together with the logged-in user's name and a flag field set to "1". A request is sent
 * only when the field is non-empty. The JSON reply is parsed into T_ResultInfo. When its
 * ResultSate is the string "true", the shared CC.is_user_info_yunyingshang flag is set to 1, the
 * server message is shown and user_info_center is opened; otherwise only the server message is
 * shown.
 */
package cn.talsarex.www.RZGD_WLTX;

import Model.CC;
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

//个人中心——运营商
public class user_info_yunyingshang extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_yunyingshang);
        // The layout is set before this check, so the login screen is started on top of this
        // activity rather than replacing it.
        if (!MyUserInfo.LoginTrue) {
            startActivity(new Intent(getApplicationContext(), myLogin.class));
        }

    }

    /**
     * The declared FileNotFoundException is what makes myClick wrap each call in a try/catch.
     */
    private void tosumbit() throws FileNotFoundException {
        //1、提交获取填写信息
        //服务商密码
        String fuwushangPW = ((EditText) findViewById(R.id.txt_fuwushangPW)).getText().toString();

        //2、验证输入的信息
        if (fuwushangPW.length() == 0) {
            showMsg("请输入您手机的服务商密码");
        } else {
            //3、提交到服务器验证
            RequestParams prms = new RequestParams();
            // LoginName is read at submit time, so it carries whatever the login flow last stored
            // in MyUserInfo.
            prms.add("lgname", MyUserInfo.LoginName);
            prms.add("fuwushangPW", fuwushangPW);
            prms.add("is_user_info_yunyingshang", "1");

            AsyncHttpClient _client = new AsyncHttpClient();
            // The post is asynchronous: tosumbit returns at once and the outcome arrives later in
            // onSuccess or onFailure.
            _client.post(getApplicationContext(), "https://www.service.example/Interface/refSetUserInfo.ashx", prms, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    // The body is decoded with the platform default charset before Gson reads it.
                    String response = new String(responseBody);

                    Gson json = new Gson();//实例化该类
                    T_ResultInfo Info = json.fromJson(response, T_ResultInfo.class);

                    // Success means the exact lowercase string "true"; any other value, such as
                    // "True", takes the else branch.
                    if (Info.ResultSate.equals("true")) {

                        // Recording completion in shared state before navigating lets other
                        // screens read that this step is done.
                        CC.is_user_info_yunyingshang = 1;
                        Toast.makeText(getApplicationContext(), Info.Message, Toast.LENGTH_LONG).show();
                        startActivity(new Intent(getApplicationContext(), user_info_center.class));

                    } else {
                        Toast.makeText(getApplicationContext(), Info.Message, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Non-2xx statuses and connection errors land here, and the fixed text
                    // replaces any server message.
                    Toast.makeText(getApplicationContext(), "调用接口失败", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


    //通用的点击事件
    public void myClick(View v) {

        // Dispatch is by view id; ids with no case do nothing.
        switch (v.getId()) {
            //返回按钮
            case R.id.mybtnReturn:
                startActivity(new Intent(getApplicationContext(), user_info_center.class));
                break;

            //提交按钮
            case R.id.btnSubmit:
                try {
                    tosumbit();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            //显示帮助
            case R.id.btn_help_yyssqxy:
                startActivity(new Intent(getApplicationContext(), my_help_yyssqxy.class));
                break;

        }
    }

    //只是吐个消息而已
    private void showMsg(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
