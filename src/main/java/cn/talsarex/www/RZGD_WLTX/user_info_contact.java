/*
 * Form for five contacts, each with a name field and a phone field; any phone field can be filled
 * by picking a device contact. Tapping a phone field starts the system contact picker with a
 * request code tied to that field. onActivityResult maps the code back to the field and fills it
 * with the mobile number found by getContactPhone. Submitting requires all ten fields to be
 * non-empty and posts them with the login name. On success it sets the shared CC contact flag and
 * opens the carrier screen. Logged-out users are sent to login and this screen is closed.
 */
package cn.talsarex.www.RZGD_WLTX;

import Model.CC;
import Model.MyUserInfo;
import Model.T_ResultInfo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.FileNotFoundException;

public class user_info_contact extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_contact);
        // The layout is already set when this runs; after starting login and finishing, the method
        // simply reaches its end.
        if (!MyUserInfo.LoginTrue) {
            startActivity(new Intent(getApplicationContext(),myLogin.class));
            finish();
        }

    }


    /**
     * Bound to the phone fields: the tapped view's id picks the request code, so each pick result
     * returns to the field that was tapped. The intent is built before the switch even for
     * unhandled ids, where it goes unused.
     */
    public void myClick_getCantact(View v)
    {
        //取出手机通讯录
        Intent i =new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        switch (v.getId()) {
            case R.id.txt_zxqssj:
                //1）关键代码，调用通讯录
                startActivityForResult(i, PICK_CONTACT_ZXQSSJ);
                break;
            case R.id.txt_MuqinTell:
                //1）关键代码，调用通讯录
                startActivityForResult(i, PICK_CONTACT_MUQINSJ);
                break;
            case R.id.txt_PengyouTell:
                //1）关键代码，调用通讯录
                startActivityForResult(i, PICK_CONTACT_PENGYOUSJ);
                break;
            case R.id.txt_PeiouTell:
                //1）关键代码，调用通讯录
                startActivityForResult(i, PICK_CONTACT_PEIOUSJ);
                break;
            case R.id.txt_tsqssj:
                //1）关键代码，调用通讯录
                startActivityForResult(i, PICK_CONTACT_TSQSSJ);
                break;
            default:
                break;
        }
    }
    /**
     * The request codes run 1 to 5 with no gaps so that onActivityResult can accept them with a
     * single range check; a new picker field needs a code inside that range, or the check must
     * change.
     */
    private static final int PICK_CONTACT_ZXQSSJ = 1; //返回值
    private static final int PICK_CONTACT_MUQINSJ = 2; //返回值
    private static final int PICK_CONTACT_PENGYOUSJ = 3; //返回值
    private static final int PICK_CONTACT_PEIOUSJ = 4; //返回值
    private static final int PICK_CONTACT_TSQSSJ = 5; //返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //3）进一步判断返回的值
       if ((requestCode>=PICK_CONTACT_ZXQSSJ)&&(requestCode<=PICK_CONTACT_TSQSSJ)) {
           // A cancelled pick returns a result code other than RESULT_OK and leaves the field
           // unchanged.
           if (resultCode == RESULT_OK) {
               //4）取得联系人Uri，查询到记录，它是一个Cursor，
               Uri contactData = data.getData();
               // managedQuery ties the cursor to this activity's lifecycle; it is moved to its
               // first row, the picked contact, before any column is read.
               Cursor c = managedQuery(contactData, null, null, null, null);
               c.moveToFirst();
               //5）读取电话并赋给TextView，下面代码解释了
               String phoneNum = this.getContactPhone(c);
               if (requestCode==PICK_CONTACT_ZXQSSJ) {
                   EditText txt= (EditText) this.findViewById(R.id.txt_zxqssj);
                   txt.setText(phoneNum);
               }
               if (requestCode==PICK_CONTACT_MUQINSJ) {
                   EditText txt= (EditText) this.findViewById(R.id.txt_MuqinTell);
                   txt.setText(phoneNum);
               }
               if (requestCode==PICK_CONTACT_PENGYOUSJ) {
                   EditText txt= (EditText) this.findViewById(R.id.txt_PengyouTell);
                   txt.setText(phoneNum);
               }
               if (requestCode==PICK_CONTACT_PEIOUSJ) {
                   EditText txt= (EditText) this.findViewById(R.id.txt_PeiouTell);
                   txt.setText(phoneNum);
               }
               if (requestCode==PICK_CONTACT_TSQSSJ) {
                   EditText txt= (EditText) this.findViewById(R.id.txt_tsqssj);
                   txt.setText(phoneNum);
               }
           }
       }
    }

    //6）解析联系人的电话，一个人可能有多部电话，此处取最后一个手机号码
    private String getContactPhone(Cursor cursor) {
        // result stays empty unless a TYPE_MOBILE row is seen, and each later mobile row
        // overwrites it; for example, rows mobile A, home B, mobile C yield C.
        int phoneColumn = 0,typeindex = 0,phone_type = 0;
        String result = "";
        String phoneNum = "";

        try {
            // The boolean it returns is not used: the lookup goes on either way, and any exception
            // it raises is handled by the catch below.
            mayRequestContacts();
            //1）取得是否有电话号码的列
            phoneColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
            // HAS_PHONE_NUMBER is read from the picked contact's row; a value of 0 skips the phone
            // query, so the method returns an empty string.
            int hasPhoneNumber = cursor.getInt(phoneColumn);
            result = "";
            if (hasPhoneNumber > 0) {
                //2）取得联系人的ID号
                int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                String contactId = cursor.getString(idColumn);
                //3）用ID号去查联系人的电话号码
                Cursor phone = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId},
                        null);
                // Phone rows are matched by CONTACT_ID through a bound selection argument; when
                // there are no rows, moveToFirst is false and the loop is skipped.
                if (phone.moveToFirst()) {
                    while (!phone.isAfterLast()) {
                        // Column indexes are looked up again for every row; DATA1 holds the number
                        // and TYPE holds its kind.
                        int index = phone .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
                        typeindex = phone .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                        phone_type = phone.getInt(typeindex);
                        phoneNum = phone.getString(index);
                        // Only TYPE_MOBILE rows change result; home, work and every other type are
                        // passed over.
                        switch (phone_type) {
                            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                result = phoneNum;
                                break;
                            default:
                                break;
                        }
                        phone.moveToNext();
                    }
                    if (!phone.isClosed()) {
                        phone.close();
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception during the lookup shows a hint about the contacts permission and makes
            // the method return an empty string.
            showMsg("请确认软件是否有读取通信录的权限");
            result = "";
        }
        return result;
    }

    /**
     * Returns true below Android 6.0, where permissions are granted at install, or when
     * READ_CONTACTS is already granted. Otherwise it starts the runtime request and returns false
     * at once; the user's answer arrives later, asynchronously.
     */
    private boolean mayRequestContacts() {
        boolean result=true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return result;
        }
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return result;
        }
        result=false;
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }

        return result;
    }

    /**
     * Request code passed with the READ_CONTACTS permission request.
     */
    private static final int REQUEST_READ_CONTACTS = 0;

    /**
     * Checks the ten fields in screen order and stops at the first empty one, showing its message.
     * The check counts characters, so a field holding only spaces passes.
     */
    private void tosumbit() throws FileNotFoundException {
        String logname=MyUserInfo.LoginName;
        final EditText zxqsxm=(EditText) findViewById(R.id.txt_zxqsxm);
        final EditText zxqssj=(EditText) findViewById(R.id.txt_zxqssj);
        final EditText txt_MuqinName=(EditText) findViewById(R.id.txt_MuqinName);
        final EditText txt_MuqinTell=(EditText) findViewById(R.id.txt_MuqinTell);
        final EditText txt_PengyouName=(EditText) findViewById(R.id.txt_PengyouName);
        final EditText txt_PengyouTell=(EditText) findViewById(R.id.txt_PengyouTell);
        final EditText txt_PeiouName=(EditText) findViewById(R.id.txt_PeiouName);
        final EditText txt_PeiouTell=(EditText) findViewById(R.id.txt_PeiouTell);
        final EditText tspyxm=(EditText) findViewById(R.id.txt_tspyxm);
        final EditText tsqssj=(EditText) findViewById(R.id.txt_tsqssj);

        if (zxqsxm.getText().length()==0) {
            this.showMsg("请填写 父亲姓名");
            return;
        }
        if (zxqssj.getText().length()==0) {
            this.showMsg("请填写 父亲电话");
            return;
        }
        if (txt_MuqinName.getText().length()==0) {
            this.showMsg("请填写 母亲姓名");
            return;
        }
        if (txt_MuqinTell.getText().length()==0) {
            this.showMsg("请填写 目前电话");
            return;
        }
        if (txt_PengyouName.getText().length()==0) {
            this.showMsg("请填写 朋友姓名");
            return;
        }
        if (txt_PengyouTell.getText().length()==0) {
            this.showMsg("请填写 朋友电话");
            return;
        }
        if (txt_PeiouName.getText().length()==0) {
            this.showMsg("请填写 配偶姓名");
            return;
        }
        if (txt_PeiouTell.getText().length()==0) {
            this.showMsg("请填写 配偶电话");
            return;
        }
        if (tspyxm.getText().length()==0) {
            this.showMsg("请填写 同事姓名");
            return;
        }
        if (tsqssj.getText().length()==0) {
            this.showMsg("请填写同事电话");
            return;
        }

        // The field values are posted under keys matching the layout ids without the txt_ prefix,
        // and is_user_info_contact is sent as "1" with them.
        RequestParams prms=new RequestParams();
        prms.add("lgname",logname);
        prms.add("zxqsxm",zxqsxm.getText().toString());
        prms.add("zxqssj",zxqssj.getText().toString());
        prms.add("MuqinName",txt_MuqinName.getText().toString());
        prms.add("MuqinTell",txt_MuqinTell.getText().toString());
        prms.add("PengyouName",txt_PengyouName.getText().toString());
        prms.add("PengyouTell",txt_PengyouTell.getText().toString());
        prms.add("PeiouName",txt_PeiouName.getText().toString());
        prms.add("PeiouTell",txt_PeiouTell.getText().toString());
        prms.add("tspyxm",tspyxm.getText().toString());
        prms.add("tsqssj",tsqssj.getText().toString());
        prms.add("is_user_info_contact","1");

        AsyncHttpClient _client=new AsyncHttpClient();
        _client.post(getApplicationContext(), "https://www.lender.example/Interface/refSetUserInfo.ashx", prms, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Gson json = new Gson();
                T_ResultInfo Info = json.fromJson(response, T_ResultInfo.class);

                // Only a ResultSate of exactly "true" counts as success; any other value just
                // shows the server message and stays on this screen.
                if (Info.ResultSate.equals("true")) {                     //成功
                    // The shared flag is set to 1 locally, so the hub screen's submit check for
                    // contacts passes even before the flags are fetched again.
                    CC.is_user_info_contact=1;
                    showMsg(Info.Message);
                    startActivity(new Intent(getApplicationContext(),user_info_yunyingshang.class));
                } else {
                    Toast.makeText(getApplicationContext(),Info.Message,Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(getApplicationContext(),"调用接口失败",Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Return opens the hub screen without finishing this one; the exception declared by tosumbit
     * is only printed, not shown to the user.
     */
    public void myClick(View v)
    {
        switch (v.getId()){
            case R.id.mybtnReturn:
                startActivity(new Intent(getApplicationContext(),user_info_center.class));
                break;
            case R.id.btnSubmit:
                try {
                    tosumbit();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    private void showMsg(String msg){
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
    }

    /**
     * A back press opens the hub screen and returns false without calling super, so the default
     * back handling does not finish this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)){
            startActivity(new Intent(getApplicationContext(), user_info_center.class));
            return false;
        }
        else{
            return super.onKeyDown(keyCode, event);
        }
    }

}
