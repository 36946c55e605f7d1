/*
 * Tests the user-info center and its forms. A test contacts provider lets the contacts form pick
 * numbers. Helpers submit a form, open the center once its server-driven labels are filled, and
 * read its four labels and the apply button's colour. The tests check each form's toast, its CC
 * flag and its next screen. They also check the refusal order for empty fields and for an
 * incomplete application, and that logged-out users are sent to login.
 */
package cn.talsarex.www.RZGD_WLTX;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Model.CC;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The user-info center, its forms and the application. */
public class UserInfoTest extends AppTest {

    /** The phone's contacts: contact 1 has a home and two mobile numbers, contact 2 a home number only. */
    public static class Contacts extends ContentProvider {
        /**
         * Paths starting with /data/phones, the path of Phone.CONTENT_URI, get the number rows of
         * the contact whose id is args[0]. Any other path gets one contact row whose id is the
         * URI's last segment and which reports having a phone number.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{Phone.NUMBER, Phone.TYPE});
                // Every contact gets a home number built from its id; for contact 2 that is the
                // only row, so no mobile can be taken from it.
                phones.addRow(new Object[]{"0" + args[0] + "-62000000", Phone.TYPE_HOME});
                if (args[0].equals("1")) {
                    // Contact 1's two mobile rows are ordered so that a form keeping the last
                    // mobile ends up with the second one.
                    phones.addRow(new Object[]{"13900000001", Phone.TYPE_MOBILE});
                    phones.addRow(new Object[]{"13900000002", Phone.TYPE_MOBILE});
                }
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contact.addRow(new Object[]{uri.getLastPathSegment(), 1});
            return contact;
        }

        /**
         * The other provider methods do nothing; only query is used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Fills and submits a form, waiting for its toast but not checking it.
     */
    static void submitted(Class<? extends Activity> form, Object... fields) {
        Activity a = open(form);
        fill(a, fields);
        click(a, R.id.btnSubmit);
    }

    /** The center once the server's answer is shown. */
    static user_info_center center() {
        user_info_center center = open(user_info_center.class);
        // The center's first label stays empty until the server's answer arrives, so waiting for
        // it means the labels reflect that answer.
        await(() -> text(center, R.id.textView3a).length() > 0);
        return center;
    }

    /** The labels of base, identity, sesame score and operator. */
    static String labels(Activity center) {
        // Concatenated in the order base, identity, score, operator; for example, with only
        // identity done this gives "未认证>已认证>未认证>未认证>".
        return text(center, R.id.textView3a) + text(center, R.id.textView3b) + text(center, R.id.textView3c) + text(center, R.id.textView3d);
    }

    static int buttonColour(Activity center) {
        // The apply button's background must be a ColorDrawable, or the cast fails.
        return ((ColorDrawable) center.findViewById(R.id.btntosq).getBackground()).getColor();
    }

    @Test
    public void centerShowsTheFormsStateAndOpensThem() {
        logIn("zhangsan");
        user_info_center center = center();
        // A fresh account shows all four steps undone and the apply button in the disabled grey.
        assertEquals("未认证>未认证>未认证>未认证>", labels(center));
        assertEquals(center.getResources().getColor(R.color.my_btndisEnableGray), buttonColour(center));
        // The two arrays are parallel: each button must start the screen at the same index.
        int[] buttons = {R.id.btn_user_vcard, R.id.btn_user_base, R.id.btn_user_cantact, R.id.btn_user_yunyingshang, R.id.btn_help_sxht, R.id.mybtnReturn};
        Class<?>[] screens = {user_info_vcard.class, user_info_base.class, user_info_zhimafen.class, user_info_yunyingshang.class, my_help_sxht.class, MyHome.class};
        for (int i = 0; i < buttons.length; i++) {
            center.findViewById(buttons[i]).performClick();
            assertStarted(screens[i], center);
        }
        // The back key is expected to open home.
        center.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertStarted(MyHome.class, center);
    }

    @Test
    public void applicationIsSubmittedOnceEveryFormIsDone() {
        logIn("lisi");
        MyHome home = open(MyHome.class);
        fill(home, R.id.txt_jine, "5000", R.id.txt_qixian, "7");
        home.findViewById(R.id.btn_user_center).performClick();
        submitted(user_info_vcard.class, R.id.txt_realname, "李四", R.id.txt_vcard, "110101199001011234");
        submitted(user_info_base.class, R.id.txt_address, "北京市", R.id.txt_company, "某公司");
        submitted(user_info_zhimafen.class, R.id.txt_zhimafen, "700");
        submitted(user_info_yunyingshang.class, R.id.txt_fuwushangPW, "1234");
        // Zeroing the local flags means the all-done labels below cannot come from CC.
        CC.is_user_info_base = CC.is_user_info_vcard = CC.is_user_info_contact = CC.is_user_info_yunyingshang = 0;

        user_info_center center = center();
        // With all four steps done, the apply button turns green and the click is accepted.
        assertEquals("已认证>已认证>已认证>已认证>", labels(center));
        assertEquals(center.getResources().getColor(R.color.my_btnEnableGreen), buttonColour(center));
        assertEquals("申请已提交", click(center, R.id.btntosq));
        assertStarted(my_sq_result.class, center);
    }

    @Test
    public void applicationIsRefusedInTheCodesOrder() {
        // The refusals follow the order identity, base, score, operator, and each one is lifted by
        // setting its CC flag.
        logIn("zhangsan");
        user_info_center center = center();
        assertEquals("请先完成身份认证", click(center, R.id.btntosq));
        CC.is_user_info_vcard = 1;
        assertEquals("请先完成基本信息", click(center, R.id.btntosq));
        CC.is_user_info_base = 1;
        assertEquals("请先完成芝麻分", click(center, R.id.btntosq));
        CC.is_user_info_contact = 1;
        assertEquals("请先完成运营商授权", click(center, R.id.btntosq));
        CC.is_user_info_yunyingshang = 1;
        CC.selJinE = "1000";
        CC.selqixian = "7";
        // With all four flags and both loan values set, the expected toast changes to the
        // profile-completion prompt.
        assertEquals("请先完善您的资料", click(center, R.id.btntosq));
        CC.selJinE = null;
        // Clearing the amount alone turns the outcome into the call-failure toast.
        assertEquals("调用接口失败", click(center, R.id.btntosq));
    }

    @Test
    public void identityFormSetsItsFlag() {
        logIn("zhangsan");
        user_info_vcard form = open(user_info_vcard.class);
        fill(form, R.id.txt_realname, "张三", R.id.txt_vcard, "110101199001011234");
        // The server's success message, the flag set to 1 and a return to the center are all
        // expected.
        assertEquals("提交成功", click(form, R.id.btnSubmit));
        assertEquals(1, CC.is_user_info_vcard);
        assertStarted(user_info_center.class, form);
        assertEquals("未认证>已认证>未认证>未认证>", labels(center()));
    }

    @Test
    public void basicInfoFormSetsItsFlag() {
        logIn("zhangsan");
        user_info_base form = open(user_info_base.class);
        fill(form, R.id.txt_address, "北京市", R.id.txt_company, "某公司");
        assertEquals("提交成功", click(form, R.id.btnSubmit));
        assertEquals(1, CC.is_user_info_base);
        assertStarted(user_info_center.class, form);
        assertEquals("已认证>未认证>未认证>未认证>", labels(center()));
    }

    @Test
    public void sesameScoreLeadsToTheOperatorForm() {
        logIn("zhangsan");
        user_info_zhimafen form = open(user_info_zhimafen.class);
        fill(form, R.id.txt_zhimafen, "700");
        // This form's message ends with an exclamation mark; the form sets is_user_info_contact
        // and moves on to the operator form instead of the center.
        assertEquals("提交成功！", click(form, R.id.btnSubmit));
        assertEquals(1, CC.is_user_info_contact);
        assertStarted(user_info_yunyingshang.class, form);
        assertEquals("未认证>未认证>已认证>未认证>", labels(center()));
    }

    @Test
    public void operatorFormReturnsToTheCenter() {
        logIn("zhangsan");
        user_info_yunyingshang form = open(user_info_yunyingshang.class);
        fill(form, R.id.txt_fuwushangPW, "1234");
        assertEquals("提交成功", click(form, R.id.btnSubmit));
        assertEquals(1, CC.is_user_info_yunyingshang);
        assertStarted(user_info_center.class, form);
        // The agreement link on the operator form opens my_help_yyssqxy.
        form.findViewById(R.id.btn_help_yyssqxy).performClick();
        assertStarted(my_help_yyssqxy.class, form);
        assertEquals("未认证>未认证>未认证>已认证>", labels(center()));
    }

    @Test
    public void contactsFormTakesTheLastMobileNumber() {
        // Registers Contacts under the contacts authority and grants READ_CONTACTS so the form can
        // query it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        logIn("zhangsan");
        user_info_contact form = open(user_info_contact.class);
        // The first four phone fields pick contact 1, and the last one picks contact 2.
        int[] phones = {R.id.txt_zxqssj, R.id.txt_MuqinTell, R.id.txt_PengyouTell, R.id.txt_PeiouTell, R.id.txt_tsqssj};
        for (int phone : phones) {
            form.findViewById(phone).performClick();
            // Each click must start a contact picker on Contacts.CONTENT_URI; the result hands
            // back the chosen contact's URI.
            ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
            shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, phone == R.id.txt_tsqssj ? 2 : 1)));
        }
        // Contact 1's last mobile fills the spouse field; contact 2 has only a home number, so the
        // colleague field stays empty.
        assertEquals("13900000002", text(form, R.id.txt_PeiouTell));
        assertEquals("", text(form, R.id.txt_tsqssj));

        // The colleague number is typed by hand, since the pick left that field empty.
        fill(form, R.id.txt_zxqsxm, "张父", R.id.txt_MuqinName, "张母", R.id.txt_PengyouName, "王五",
                R.id.txt_PeiouName, "李梅", R.id.txt_tspyxm, "赵六", R.id.txt_tsqssj, "13900000003");
        assertEquals("提交成功", click(form, R.id.btnSubmit));
        assertEquals(1, CC.is_user_info_contact);
        // Like the score form, the contacts form sets is_user_info_contact and moves on to the
        // operator form.
        assertStarted(user_info_yunyingshang.class, form);
        form.findViewById(R.id.mybtnReturn).performClick();
        assertStarted(user_info_center.class, form);
    }

    @Test
    public void emptyFieldsAreRefusedInOrder() {
        logIn("zhangsan");
        // Each row holds a form, then pairs of a field id and the message expected while that
        // field and every field after it are still empty.
        Object[][] forms = {
                {myLogin.class, R.id.txt_lgname, "请输入您的登录名", R.id.txt_pw, "请输入您的密码"},
                {myuserEditpw.class, R.id.txt_jiumima, "请输入您的旧密码", R.id.txt_xinmima1, "请输入您的新密码"},
                {user_info_vcard.class, R.id.txt_realname, "请输入您的真实姓名", R.id.txt_vcard, "请输入您的身份证号"},
                {user_info_base.class, R.id.txt_address, "请输入您的家庭住址", R.id.txt_company, "请输入您的工作单位"},
                {user_info_zhimafen.class, R.id.txt_zhimafen, "芝麻分"},
                {user_info_yunyingshang.class, R.id.txt_fuwushangPW, "请输入您手机的服务商密码"},
                {user_info_contact.class, R.id.txt_zxqsxm, "请填写 父亲姓名", R.id.txt_zxqssj, "请填写 父亲电话",
                        R.id.txt_MuqinName, "请填写 母亲姓名", R.id.txt_MuqinTell, "请填写 目前电话",
                        R.id.txt_PengyouName, "请填写 朋友姓名", R.id.txt_PengyouTell, "请填写 朋友电话",
                        R.id.txt_PeiouName, "请填写 配偶姓名", R.id.txt_PeiouTell, "请填写 配偶电话",
                        R.id.txt_tspyxm, "请填写 同事姓名", R.id.txt_tsqssj, "请填写同事电话"}};
        for (Object[] form : forms) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) form[0]);
            for (int i = 1; i < form.length; i += 2) {
                // Submit first shows the message for the first empty field; that field then gets
                // "1" and the next one is checked. For example, login shows the name prompt and
                // then the password prompt.
                assertEquals(form[i + 1], click(a, R.id.btnSubmit));
                fill(a, form[i], "1");
            }
        }
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        // @Before left LoginTrue false, so each of these screens must start myLogin while it is
        // being created.
        Class<?>[] screens = {user_info_center.class, myuserEditpw.class, user_info_contact.class,
                user_info_zhimafen.class, user_info_yunyingshang.class, user_info_vcard.class, user_info_base.class};
        for (Class<?> screen : screens) {
            assertStarted(myLogin.class, open(screen.asSubclass(Activity.class)));
        }
    }
}
