/*
 * Basic-information form of the user center. onCreate sends a logged-out user to the login screen.
 * A submit click runs tosumbit, which checks address and then company, and posts both with the
 * login name to the user-info endpoint. A "true" reply sets CC.is_user_info_base and opens the
 * center. Any other reply, or a failed call, only shows a toast and leaves the flag as it was.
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

//个人中心——基本信息
public class user_info_base extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_base);
        // The login screen is started on top; this one is still created and stays beneath it.
        if (!MyUserInfo.LoginTrue) {
            startActivity(new Intent(getApplicationContext(), myLogin.class));
        }
    }

    private void tosumbit() {
        //1、提交获取填写信息
        String address = ((EditText) findViewById(R.id.txt_address)).getText().toString();
        String company = ((EditText) findViewById(R.id.txt_company)).getText().toString();

        //2、验证输入的信息
        if (address.length() == 0) {
            showMsg("请输入您的家庭住址");
        } else if (company.length() == 0) {
            showMsg("请输入您的工作单位");
        } else {
            //3、提交到服务器验证
            RequestParams prms = new RequestParams();
            // LoginName comes from the last successful login and ties the record to that account.
            prms.add("lgname", MyUserInfo.LoginName);
            prms.add("address", address);
            prms.add("company", company);
            // The identity form posts to the same endpoint but sends is_user_info_vcard instead;
            // this field marks the basic-info step as done.
            prms.add("is_user_info_base", "1");
            AsyncHttpClient _client = new AsyncHttpClient();
            _client.post(getApplicationContext(), "https://www.lender.example/Interface/refSetUserInfo.ashx", prms, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    T_ResultInfo Info = new Gson().fromJson(new String(responseBody), T_ResultInfo.class);
                    if (Info.ResultSate.equals("true")) {
                        // The local flag changes only after the server accepts, and before the
                        // center is opened.
                        CC.is_user_info_base = 1;
                        showMsg(Info.Message);
                        startActivity(new Intent(getApplicationContext(), user_info_center.class));
                    } else {
                        showMsg(Info.Message);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    showMsg("调用接口失败");
                }
            });
        }
    }

    //通用的点击事件
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.mybtnReturn:
                startActivity(new Intent(getApplicationContext(), user_info_center.class));
                break;
            case R.id.btnSubmit:
                tosumbit();
                break;
        }
    }

    private void showMsg(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
