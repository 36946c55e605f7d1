/*
 * Shows the operator authorization agreement in the shared help layout, after putting the app_name
 * string in place of each [appname] marker.
 */
package cn.talsarex.www.RZGD_WLTX;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

//运营商授权协议
public class my_help_yyssqxy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the layout of the terms screen; only its txtbody view and return button are used
        // here.
        setContentView(R.layout.activity_my_help_jksm);

        String sbody = "运营商授权协议\n" +
                "1、您授权[appname]凭您提交的服务商密码向您的手机运营商查询您的通话记录和账单信息。\n" +
                "2、[appname]仅将这些信息用于审核您的借款申请，不会向第三方公开。\n";
        sbody = sbody.replace("[appname]",getResources().getString(R.string.app_name));
        ((TextView) findViewById(R.id.txtbody)).setText(sbody);
    }

    //事件---------------------------------------------------------------------------------------------------
    public void myClick(View v){
        switch (v.getId()){
            case R.id.mybtnReturn:
                // Goes back to the operator form, which is where this agreement is opened from.
                startActivity(new Intent(getApplicationContext(),user_info_yunyingshang.class));
                break;
        }
    }
}
