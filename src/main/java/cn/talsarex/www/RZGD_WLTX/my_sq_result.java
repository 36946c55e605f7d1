/*
 * Confirms the submitted application by echoing the amount and term that MyHome stored in CC; the
 * return button opens home.
 */
package cn.talsarex.www.RZGD_WLTX;

import Model.CC;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

//申请结果
public class my_sq_result extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values are read once here; a null field prints as the text null through string
        // concatenation.
        setContentView(R.layout.activity_my_help_jksm);
        ((TextView) findViewById(R.id.txtbody)).setText("您的借款申请已提交：金额 " + CC.selJinE + " 元，期限 " + CC.selqixian + " 天。请等待审核。");
    }

    //事件---------------------------------------------------------------------------------------------------
    public void myClick(View v){
        // Only the return button is handled.
        switch (v.getId()){
            case R.id.mybtnReturn:
                startActivity(new Intent(getApplicationContext(),MyHome.class));
                break;
        }
    }
}
