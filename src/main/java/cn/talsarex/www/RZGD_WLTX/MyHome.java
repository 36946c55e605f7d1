/*
 * Home screen where the loan amount and term are chosen. Button clicks reach myClick. The apply
 * button records both entries in CC before opening the user-info center. The other buttons open
 * the terms, password-change or contacts screen without touching any state.
 */
package cn.talsarex.www.RZGD_WLTX;

import Model.CC;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

//首页：选择借款金额和期限
public class MyHome extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home);
    }

    //事件---------------------------------------------------------------------------------------------------
    public void myClick(View v){
        // Dispatches on the clicked view's id; an id not listed here does nothing.
        switch (v.getId()){
            case R.id.btn_user_center://去申请
                // Both texts are stored as typed, unchecked and possibly empty, before the center
                // opens; my_sq_result later prints them.
                CC.selJinE=((EditText) findViewById(R.id.txt_jine)).getText().toString();
                CC.selqixian=((EditText) findViewById(R.id.txt_qixian)).getText().toString();
                startActivity(new Intent(getApplicationContext(),user_info_center.class));
                break;
            case R.id.btn_help_jksm:
                startActivity(new Intent(getApplicationContext(),my_help_jksm.class));
                break;
            case R.id.btn_editpw:
                startActivity(new Intent(getApplicationContext(),myuserEditpw.class));
                break;
            case R.id.btn_contact:
                startActivity(new Intent(getApplicationContext(),user_info_contact.class));
                break;
        }
    }
}
