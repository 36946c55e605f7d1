/*
 * Shows the credit contract text in the shared help layout, with every [appname] marker replaced
 * by the app_name string; the return button opens the user-info center.
 */
package cn.talsarex.www.RZGD_WLTX;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

//授信合同
public class my_help_sxht extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_help_jksm);

        String sbody = "[appname]授信合同\n" +
                "1、借款人通过[appname]提交的个人资料真实、完整、有效。\n" +
                "2、[appname]根据借款人的信用情况审核授信额度和借款期限，审核结果以[appname]通知为准。\n" +
                "3、借款人应按约定的期限足额还款，逾期将影响借款人的信用记录。\n";
        // String.replace swaps all occurrences; with app_name "借款申请", as the tests expect, the
        // title becomes "借款申请授信合同".
        sbody = sbody.replace("[appname]",getResources().getString(R.string.app_name));
        ((TextView) findViewById(R.id.txtbody)).setText(sbody);
    }

    //事件---------------------------------------------------------------------------------------------------
    public void myClick(View v){
        switch (v.getId()){
            case R.id.mybtnReturn:
                // Starts a new center instead of finishing this screen.
                startActivity(new Intent(getApplicationContext(),user_info_center.class));
                break;
        }
    }
}
