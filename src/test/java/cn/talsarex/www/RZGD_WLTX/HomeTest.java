/*
 * Tests the home screen, login, password recovery and change, and the text screens against the
 * server. Each test checks the toast text returned by click and the next activity started. Some
 * tests also check the static CC and MyUserInfo state that the screens write.
 */
package cn.talsarex.www.RZGD_WLTX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Model.CC;
import Model.MyUserInfo;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The home screen, login, passwords and the text screens. */
public class HomeTest extends AppTest {

    @Test
    public void startsAtHomeWhereTheLoanIsChosen() {
        // Resolving the launcher intent within this package proves that MyHome is the launcher
        // activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo start = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MyHome.class.getName(), start.activityInfo.name);

        MyHome home = open(MyHome.class);
        // The amount and term must reach CC as typed before the center opens.
        fill(home, R.id.txt_jine, "3000", R.id.txt_qixian, "14");
        home.findViewById(R.id.btn_user_center).performClick();
        assertEquals("3000", CC.selJinE);
        assertEquals("14", CC.selqixian);
        assertStarted(user_info_center.class, home);
        // Each assertStarted consumes one start, so the order of the clicks here matches the order
        // of the expected screens.
        home.findViewById(R.id.btn_help_jksm).performClick();
        assertStarted(my_help_jksm.class, home);
        home.findViewById(R.id.btn_editpw).performClick();
        assertStarted(myuserEditpw.class, home);
        home.findViewById(R.id.btn_contact).performClick();
        assertStarted(user_info_contact.class, home);
    }

    @Test
    public void logInWithAnAccountOfTheServer() {
        myLogin login = open(myLogin.class);
        // A wrong password gives the server's refusal and must leave the login flag false.
        fill(login, R.id.txt_lgname, "zhangsan", R.id.txt_pw, "wrong");
        assertEquals("密码错误", click(login, R.id.btnSubmit));
        assertFalse(MyUserInfo.LoginTrue);
        fill(login, R.id.txt_pw, "123456");
        assertEquals("登录成功", click(login, R.id.btnSubmit));
        assertTrue(MyUserInfo.LoginTrue);
        assertEquals("zhangsan", MyUserInfo.LoginName);
        assertStarted(MyHome.class, login);
        // A successful login closes the login screen, but its recovery button still works
        // afterwards.
        assertTrue(login.isFinishing());
        login.findViewById(R.id.btn_findpw).performClick();
        assertStarted(myuserFindPW.class, login);
    }

    @Test
    public void findPasswordSendsANewOneToThePhone() {
        myuserFindPW find = open(myuserFindPW.class);
        // A registered number gets the success message and the home screen.
        fill(find, R.id.txttell, "13800000002");
        assertEquals("新密码已发送到您的手机", click(find, R.id.btnSubmit));
        assertStarted(MyHome.class, find);
        find.findViewById(R.id.mybtnReturn).performClick();
        assertStarted(myLogin.class, find);
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        // logIn sets the static state directly, skipping the login request.
        logIn("zhangsan");
        myuserEditpw edit = open(myuserEditpw.class);
        fill(edit, R.id.txt_jiumima, "123456", R.id.txt_xinmima1, "888888");
        assertEquals("密码修改成功", click(edit, R.id.btnSubmit));
        assertStarted(user_info_center.class, edit);

        // The server started for this test keeps the changed password, so the new one logs in.
        myLogin login = open(myLogin.class);
        fill(login, R.id.txt_lgname, "zhangsan", R.id.txt_pw, "888888");
        assertEquals("登录成功", click(login, R.id.btnSubmit));
    }

    @Test
    public void serverRefusalsAreShown() {
        myuserFindPW find = open(myuserFindPW.class);
        // An unknown number and a wrong old password are each refused with the server's message.
        fill(find, R.id.txttell, "13900000000");
        assertEquals("该手机号未注册", click(find, R.id.btnSubmit));

        logIn("zhangsan");
        myuserEditpw edit = open(myuserEditpw.class);
        fill(edit, R.id.txt_jiumima, "654321", R.id.txt_xinmima1, "888888");
        assertEquals("旧密码不正确", click(edit, R.id.btnSubmit));
    }

    @Test
    public void termsShowTheAppNameAndReturnHome() {
        my_help_jksm terms = open(my_help_jksm.class);
        String body = text(terms, R.id.txtbody);
        // Checks the start of the body and that no [appname] marker is left.
        assertTrue(body.startsWith("1、借款申请服务条款的确认"));
        assertFalse(body.contains("[appname]"));
        terms.findViewById(R.id.mybtnReturn).performClick();
        assertStarted(MyHome.class, terms);
    }

    @Test
    public void contractAndAgreementReturnWhereTheyWereOpened() {
        my_help_sxht contract = open(my_help_sxht.class);
        // With app_name as "借款申请", "[appname]授信合同" becomes the expected start.
        assertTrue(text(contract, R.id.txtbody).startsWith("借款申请授信合同"));
        assertFalse(text(contract, R.id.txtbody).contains("[appname]"));
        contract.findViewById(R.id.mybtnReturn).performClick();
        // Each screen returns to the one it is opened from: the contract to the center, the
        // agreement to the operator form.
        assertStarted(user_info_center.class, contract);

        my_help_yyssqxy agreement = open(my_help_yyssqxy.class);
        assertTrue(text(agreement, R.id.txtbody).contains("您授权借款申请"));
        assertFalse(text(agreement, R.id.txtbody).contains("[appname]"));
        agreement.findViewById(R.id.mybtnReturn).performClick();
        assertStarted(user_info_yunyingshang.class, agreement);
    }

    @Test
    public void resultNamesTheApplicationAndReturnsHome() {
        // The values are set directly, as MyHome would set them after its apply button.
        CC.selJinE = "3000";
        CC.selqixian = "14";
        my_sq_result result = open(my_sq_result.class);
        assertTrue(text(result, R.id.txtbody).contains("金额 3000 元，期限 14 天"));
        result.findViewById(R.id.mybtnReturn).performClick();
        assertStarted(MyHome.class, result);
    }
}
