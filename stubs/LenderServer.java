// Stand-in for the lender's server, which can't be had here: it serves the .ashx interfaces that
// the app posts to (form-encoded), over https only, on port 443 of 127.0.0.1, and answers
// T_ResultInfo JSON. Accounts come from stubs/accounts.txt; all else is kept in memory.
// Run it alone with: java stubs/LenderServer.java (after mvn has made target/stub.p12).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LenderServer {
    static class Account {
        String pw, tell;
        final Map<String, String> info = new HashMap<>();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpsServer https;

    public static void main(String[] args) throws Exception {
        start("stubs/accounts.txt", "target/stub.p12");
    }

    /** Reads the accounts (login name, password, phone a line) and serves until stop(). */
    public static LenderServer start(String accountsFile, String keyStore) throws Exception {
        LenderServer s = new LenderServer();
        for (String line : Files.readAllLines(Paths.get(accountsFile), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 3 || f[0].startsWith("#")) continue;
            Account a = new Account();
            a.pw = f[1];
            a.tell = f[2];
            s.accounts.put(f[0], a);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.https.createContext("/Interface/", s::handle);
        s.https.start();
        return s;
    }

    public void stop() {
        https.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> p = new HashMap<>();
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String path = ex.getRequestURI().getPath();
            body = answer(path.substring(path.lastIndexOf('/') + 1), p);
        } catch (RuntimeException e) {
            status = e instanceof IllegalArgumentException ? 400 : 500;
            body = String.valueOf(e.getMessage());
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(String name, Map<String, String> p) {
        if (name.equals("refRestUserPW.ashx")) {
            String tell = need(p, "tell");
            for (Account a : accounts.values()) {
                if (a.tell.equals(tell)) {
                    a.pw = String.format("%06d", random.nextInt(1000000));
                    System.out.println("SMS to " + tell + ": [" + p.get("AName") + "] 您的新密码是 " + a.pw);
                    return result(true, "新密码已发送到您的手机", "");
                }
            }
            return result(false, "该手机号未注册", "");
        }
        Account a = accounts.get(need(p, "lgname"));
        if (a == null) return result(false, "用户不存在", "");
        switch (name) {
            case "refUserLogin.ashx":
                return a.pw.equals(need(p, "pw")) ? result(true, "登录成功", "") : result(false, "密码错误", "");
            case "refEditeUserPW.ashx":
                if (!a.pw.equals(need(p, "pwold"))) return result(false, "旧密码不正确", "");
                a.pw = need(p, "pw");
                return result(true, "密码修改成功", "");
            case "regGetUserCompleteinfo.ashx":
                return result(true, "", flag(a, "base") + "|" + flag(a, "vcard") + "|" + flag(a, "contact") + "|" + flag(a, "yunyingshang"));
            case "refSetUserInfo.ashx":
                if ("tosqnow".equals(p.get("doinf"))) {
                    String application = need(p, "jiekuanjine") + " 元 / " + need(p, "FenQi");
                    if ((flag(a, "base") + flag(a, "vcard") + flag(a, "contact") + flag(a, "yunyingshang")).contains("0")) {
                        return result(false, "请先完善您的资料", "");
                    }
                    System.out.println("Application from " + p.get("lgname") + ": " + application);
                    return result(true, "申请已提交", "");
                }
                p.remove("lgname");
                a.info.putAll(p);
                return result(true, "提交成功", "");
            default:
                throw new IllegalStateException("未知接口 " + name);
        }
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null) throw new IllegalArgumentException("缺少参数 " + key);
        return v;
    }

    private static String flag(Account a, String form) {
        return "1".equals(a.info.get("is_user_info_" + form)) ? "1" : "0";
    }

    private static String result(boolean ok, String message, String value) {
        return "{\"ResultSate\":\"" + ok + "\",\"Message\":\"" + message + "\",\"ReturnValue\":\"" + value + "\"}";
    }
}
