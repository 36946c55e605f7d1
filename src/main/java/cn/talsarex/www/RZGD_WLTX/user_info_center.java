/*
 * Hub screen for an application made of four verification steps: it shows whether each step is
 * done, opens each step's screen and submits the application. When the user is logged in, onCreate
 * wires the submit button and fetches the step flags from the server. The pipe-separated reply
 * fills four static CC flags, which checkComp turns into labels and a button colour. tosumbit
 * re-checks the same flags before posting the chosen amount and term. Because the flags are shared
 * static state, other screens that set them change what this screen allows without a refetch.
 */
package cn.talsarex.www.RZGD_WLTX;

import Model.CC;
import Model.MyUserInfo;
import Model.T_ResultInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.FileNotFoundException;

public class user_info_center extends AppCompatActivity {
    /**
     * Status labels written by checkComp; they stay null when the user is logged out, because
     * onCreate then skips all view lookups.
     */
    TextView textView3a;
    TextView textView3b;
    TextView textView3c;
    TextView textView3d;
    Button btntosq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_center);
        // When logged out, no views are looked up and no request is made; the login screen is
        // simply started on top of this one.
        if (!MyUserInfo.LoginTrue) {
            startActivity(new Intent(getApplicationContext(),myLogin.class));
        }else {
            textView3a = (TextView) findViewById(R.id.textView3a);
            textView3b = (TextView) findViewById(R.id.textView3b);
            textView3c = (TextView) findViewById(R.id.textView3c);
            textView3d = (TextView) findViewById(R.id.textView3d);
            btntosq = (Button) findViewById(R.id.btntosq);
            btntosq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tosumbit();
                    } catch (FileNotFoundException e) {
                        showMsg(e.getMessage());
                    }
                }
            });
            try {
                // The labels are only set when this request's reply arrives, so until then they
                // show whatever the layout defines.
                GetUserCompleteinfo();
            } catch (FileNotFoundException e) {
                showMsg(e.getMessage());
            }
        }
    }

    /**
     * Routes layout clicks by view id to each step's screen; btn_user_cantact opens
     * user_info_zhimafen. No branch calls finish, so this screen stays beneath the one opened.
     */
    public void myClick(View v)
    {
        switch (v.getId()){
            case R.id.mybtnReturn:
                startActivity(new Intent(getApplicationContext(),MyHome.class));
                break;
            case R.id.btn_user_vcard:
                startActivity(new Intent(getApplicationContext(),user_info_vcard.class));
                break;
            case R.id.btn_user_base:
                startActivity(new Intent(getApplicationContext(),user_info_base.class));
                break;
            case R.id.btn_user_cantact:
                startActivity(new Intent(getApplicationContext(),user_info_zhimafen.class));
                break;
            case R.id.btn_user_yunyingshang:
                startActivity(new Intent(getApplicationContext(),user_info_yunyingshang.class));
                break;
            case R.id.btn_help_sxht:
                startActivity(new Intent(getApplicationContext(),my_help_sxht.class));
                break;
            default:
                break;
        }
    }

    /**
     * A flag counts as done only when it equals exactly 1; any other value, including 0, gets the
     * not-done label. The button colour changes only its look: the button stays clickable, and
     * tosumbit applies its own checks.
     */
    private void checkComp() {

        if (CC.is_user_info_base==1) {
            textView3a.setText("已认证>");
        }else {
            textView3a.setText("未认证>");
        }
        if (CC.is_user_info_vcard==1) {
            textView3b.setText("已认证>");
        }else {
            textView3b.setText("未认证>");
        }
        if (CC.is_user_info_contact==1) {
            textView3c.setText("已认证>");
        }else {
            textView3c.setText("未认证>");
        }
        if (CC.is_user_info_yunyingshang==1) {
            textView3d.setText("已认证>");
        }else {
            textView3d.setText("未认证>");
        }

        if(CC.is_user_info_base==1 && CC.is_user_info_vcard==1 && CC.is_user_info_contact==1 && CC.is_user_info_yunyingshang==1)
        {
            //提交申请按钮可用
            btntosq.setBackgroundColor(getResources().getColor(R.color.my_btnEnableGreen));
        } else {
            btntosq.setBackgroundColor(getResources().getColor(R.color.my_btndisEnableGray));
        }
    }

    /**
     * Stops at the first flag equal to 0, in the order vcard, base, contact, yunyingshang, and
     * shows that step's message. These tests look for 0 while checkComp looks for 1, so a flag
     * value such as 2 passes here even though its label shows not done.
     */
    private void tosumbit() throws FileNotFoundException {
        if (CC.is_user_info_vcard==0) {
            showMsg("请先完成身份认证");
            return;
        }
        if (CC.is_user_info_base==0) {
            showMsg("请先完成基本信息");
            return;
        }
        if (CC.is_user_info_contact==0) {
            showMsg("请先完成芝麻分");
            return;
        }
        if (CC.is_user_info_yunyingshang==0) {
            showMsg("请先完成运营商授权");
            return;
        }

        // Sends the login name with the amount and term held in CC.selJinE and CC.selqixian, plus
        // doinf set to tosqnow, to the same refSetUserInfo endpoint the contact screen posts its
        // data to.
        RequestParams prms=new RequestParams();
        prms.add("lgname",MyUserInfo.LoginName);
        prms.add("jiekuanjine",CC.selJinE);
        prms.add("FenQi",CC.selqixian);
        prms.add("doinf","tosqnow");
        AsyncHttpClient _client=new AsyncHttpClient();
        _client.post(getApplicationContext(), "https://www.lender.example/Interface/refSetUserInfo.ashx", prms, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parsing sits inside a try, so a malformed body or a missing field shows the
                // exception message instead of escaping the callback.
                try {
                    String response = new String(responseBody);
                    Gson json = new Gson();
                    T_ResultInfo Info = json.fromJson(response, T_ResultInfo.class);

                    if (Info.ResultSate.equals("true")) {                     //成功
                        Toast.makeText(getApplicationContext(),Info.Message,Toast.LENGTH_LONG).show();
                        // On success the result screen opens while this screen stays on the back
                        // stack.
                        startActivity(new Intent(getApplicationContext(),my_sq_result.class));
                    } else {
                        Toast.makeText(getApplicationContext(),Info.Message,Toast.LENGTH_LONG).show();
                    }
                }catch (Exception err) {
                    showMsg(err.getMessage());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(getApplicationContext(),"调用接口失败",Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showMsg(String msg){
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
    }

    /**
     * Posts the login name and expects ReturnValue to hold four pipe-separated integers in the
     * order base, vcard, contact, yunyingshang; for example "1|0|1|0" sets base and contact to 1
     * and the other two to 0.
     */
    private void GetUserCompleteinfo() throws FileNotFoundException {
        RequestParams prms=new RequestParams();
        prms.add("lgname",MyUserInfo.LoginName);
        AsyncHttpClient _client=new AsyncHttpClient();
        _client.post(getApplicationContext(), "https://www.lender.example/Interface/regGetUserCompleteinfo.ashx", prms, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    Gson json = new Gson();
                    T_ResultInfo Info = json.fromJson(response, T_ResultInfo.class);
                    if (Info.ResultSate.equals("true")) {                     //成功
                        // The pipe is escaped because split takes a regex. With fewer than four
                        // parts, the flags and labels stay unchanged and no message is shown, and
                        // parts beyond the fourth are ignored. A non-numeric part throws
                        // NumberFormatException, which is caught below after the earlier flags
                        // have already been assigned; for example "1|x|1|1" sets base to 1 and
                        // then stops.
                        String[] ary=Info.ReturnValue.split("\\|");
                        if (ary.length>=4) {
                            CC.is_user_info_base=Integer.valueOf(ary[0]);
                            CC.is_user_info_vcard=Integer.valueOf(ary[1]);
                            CC.is_user_info_contact=Integer.valueOf(ary[2]);
                            CC.is_user_info_yunyingshang=Integer.valueOf(ary[3]);
                            checkComp();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(),Info.Message,Toast.LENGTH_LONG).show();
                    }
                }catch (Exception err) {
                    showMsg("错误"+ err.getMessage());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(getApplicationContext(),"调用接口失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A back press opens the home screen and returns false without calling super, so the default
     * back handling does not run and this activity is not finished.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)){
            startActivity(new Intent(getApplicationContext(), MyHome.class));
            return false;
        }
        else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
