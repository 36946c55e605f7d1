/*
 * Holds the app-wide login flag and name, set by myLogin.
 */
package Model;

//登录状态
public class MyUserInfo {
    public static boolean LoginTrue = false;
    public static String LoginName;
}
