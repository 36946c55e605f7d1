/*
 * Collects the score typed into txt_zhimafen and posts it to a server endpoint, together with the
 * logged-in user's name and a field named is_user_info_contact set to "1". Empty input only shows
 * a toast and sends nothing. When the JSON reply's ResultSate is "true", CC.is_user_info_contact
 * is set to 1 and user_info_yunyingshang is opened next, so a successful submission leads straight
 * into the service-provider password screen. Any other ResultSate shows the server's Message, and
 * a failed request shows a fixed toast.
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

//个人中心——芝麻分
public class user_info_zhimafen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_zhimafen);
        // The login check runs after the layout is inflated, so myLogin opens on top of this
        // screen.
        if (!MyUserInfo.LoginTrue) {
            startActivity(new Intent(getApplicationContext(), myLogin.class));
        }

    }

    private void tosumbit() throws FileNotFoundException {
        //1、提交获取填写信息
        //芝麻分
        String zhimafen = ((EditText) findViewById(R.id.txt_zhimafen)).getText().toString();


        //2、验证输入的信息
        if (zhimafen.length() == 0) {
            showMsg("芝麻分");
        } else {
            //3、提交到服务器验证
            RequestParams prms = new RequestParams();
            prms.add("lgname", MyUserInfo.LoginName);
            prms.add("zhimafen", zhimafen);
            // The request field and the CC field set on success share the is_user_info_contact
            // name, so renaming one means renaming both.
            prms.add("is_user_info_contact", "1");//通过
            AsyncHttpClient _client = new AsyncHttpClient();
            _client.post(getApplicationContext(), "https://www.service.example/Interface/refSetUserInfo.ashx", prms, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    // The response is decoded with the platform default charset and then mapped by
                    // Gson onto T_ResultInfo.
                    String response = new String(responseBody);

                    Gson json = new Gson();//实例化该类
                    T_ResultInfo Info = json.fromJson(response, T_ResultInfo.class);

                    if (Info.ResultSate.equals("true")) {
                        CC.is_user_info_contact = 1;
                        // A fixed text is shown on success instead of the server's Message, unlike
                        // the failure branch below.
                        showMsg("提交成功！");
                        // On success the flow moves forward to the service-provider screen rather
                        // than back to user_info_center.
                        startActivity(new Intent(getApplicationContext(), user_info_yunyingshang.class));
                    } else {

                        Toast.makeText(getApplicationContext(), Info.Message, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Toast.makeText(getApplicationContext(), "调用接口失败", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


    //通用的点击事件
    public void myClick(View v) {

        // This switch handles only return and submit; there is no help-button case, and other ids
        // do nothing.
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

        }
    }

    //只是吐个消息而已
    private void showMsg(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
