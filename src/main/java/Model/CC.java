package Model;

//当前用户的资料完成状态和选择的借款
public class CC {
    public static int is_user_info_base = 0;//基本信息
    public static int is_user_info_vcard = 0;//身份认证
    public static int is_user_info_contact = 0;//芝麻分
    public static int is_user_info_yunyingshang = 0;//运营商授权
    public static String selJinE;//借款金额
    public static String selqixian;//借款期限
}
