// Stand-in for the SDK's account server behind https://api.sdk-service.example/ (its sign-in and
// billing service). An HTTPS server on 127.0.0.1 that keeps accounts, sent codes and tokens in
// memory and answers each endpoint from the request as {"statusCode":..,"message":..,"data":{..}}.
// Its certificate for api.sdk-service.example is made by the JDK's keytool when it starts. The
// app's fixed URLs reach it through the JVM's HTTPS proxy settings: see useAsHttpsProxy().
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class AccountServer {
    public static final String HOST = "api.sdk-service.example";
    public static final String BASE_URL = "https://" + HOST + "/";

    private static class Account {
        String password;
        String uid;
        String phone = "";
        int bindStatus = 1;
    }

    private final HttpsServer mServer;
    private final SSLContext mSsl;
    private final ServerSocket mTunnels;
    private final String mPrivateKey;
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Account> mAccounts = new HashMap<String, Account>();
    private final Map<String, String> mTokens = new HashMap<String, String>();
    private final Map<String, String> mCodes = new HashMap<String, String>();
    private final Map<String, String> mRoles = new HashMap<String, String>();
    private final List<String> mRequests = new ArrayList<String>();
    private int mNextUid = 100001;

    /** privateKey: the game's signing key, as in the app's sdkconfig.ini. */
    public AccountServer(String privateKey) throws Exception {
        mPrivateKey = privateKey;
        mSsl = selfSignedContext();
        mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.setHttpsConfigurator(new HttpsConfigurator(mSsl));
        mServer.createContext("/", this::handle);
        mServer.start();
        mTunnels = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        startDaemon(this::acceptTunnels);
    }

    /**
     * Points the JVM's HTTPS proxy at this server's tunnel, so the app's URLs land here, and has
     * HTTPS connections trust its certificate (as a device would that has it installed).
     */
    public void useAsHttpsProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(mTunnels.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(mSsl.getSocketFactory());
    }

    public void stop() throws IOException {
        mServer.stop(0);
        mTunnels.close();
    }

    /** A key and a certificate for HOST from keytool, trusted by nothing else. */
    private static SSLContext selfSignedContext() throws Exception {
        File store = File.createTempFile("accountserver", ".p12");
        store.delete();
        String password = UUID.randomUUID().toString();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", HOST, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + HOST,
                "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", password).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password.toCharArray());
        }
        store.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return ssl;
    }

    /** The proxy side: each CONNECT is answered 200 and its bytes piped to the HTTPS server. */
    private void acceptTunnels() {
        while (!mTunnels.isClosed()) {
            try {
                final Socket client = mTunnels.accept();
                startDaemon(() -> tunnel(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            int lastFour = 0;
            while (lastFour != 0x0d0a0d0a) {    // the CONNECT request ends with an empty line
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                lastFour = (lastFour << 8) | b;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
            Socket server = new Socket("127.0.0.1", mServer.getAddress().getPort());
            startDaemon(() -> pipe(server, client));
            pipe(client, server);
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    private static void startDaemon(Runnable work) {
        Thread thread = new Thread(work, "accountserver");
        thread.setDaemon(true);
        thread.start();
    }

    /** Copies from one socket to the other until either closes, then closes both. */
    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // either side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : readBody(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        byte[] reply;
        synchronized (this) {
            mRequests.add(path);
            reply = answer(path, params).toString().getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private JSONObject answer(String path, Map<String, String> p) {
        if (!sign(p).equals(p.get("sign"))) {
            return reply(403, "签名错误");
        }
        String name = value(p, "username");
        Account account = mAccounts.get(name);
        switch (path) {
            case "device/active":
                return reply(200, "ok", "deviceno", "DN" + md5(p.get("androidid") + p.get("devidfa") + p.get("package_name")).substring(0, 12),
                        "customer", "客服QQ 800" + value(p, "gid"));
            case "user/autoreg": {
                String newName = "ym" + mNextUid;
                String password = Long.toString(Math.abs(mRandom.nextLong()), 36).substring(0, 8);
                addAccount(newName, password, "");
                return reply(200, "注册成功", "username", newName, "password", password);
            }
            case "user/reg":
                if (name.isEmpty() || value(p, "password").isEmpty()) {
                    return reply(400, "用户名或密码不能为空");
                }
                if (account != null) {
                    return reply(409, "用户名已存在");
                }
                return reply(200, "注册成功", "uid", addAccount(name, p.get("password"), "").uid);
            case "msg/send": {
                String phone = value(p, "phone");
                if (phone.isEmpty()) {
                    return reply(400, "手机号码不能为空");
                }
                mCodes.put(phone, String.format("%06d", mRandom.nextInt(1000000)));
                return reply(200, "验证码已发送");
            }
            case "user/phonereg":
                if (!takeCode(name, p)) {
                    return reply(400, "验证码错误");
                }
                if (account != null) {
                    return reply(409, "该手机号已注册");
                }
                return reply(200, "注册成功", "uid", addAccount(name, value(p, "password"), name).uid);
            case "user/login": {
                if (account == null || !account.password.equals(value(p, "password"))) {
                    return reply(401, "用户名或密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                mTokens.put(token, name);
                return reply(200, "登录成功", "uid", account.uid, "access_token", token, "bind_phone_status", account.bindStatus);
            }
            case "user/bind_phone":
                if (account == null) {
                    return reply(404, "账号不存在");
                }
                if (!takeCode(value(p, "phone"), p)) {
                    return reply(400, "验证码错误");
                }
                account.phone = p.get("phone");
                account.bindStatus = 1;
                return reply(200, "绑定成功");
            case "user/findpwd":
                if (account == null || account.phone.isEmpty() || !account.phone.equals(p.get("phone"))) {
                    return reply(400, "手机号与账号不匹配");
                }
                if (!takeCode(account.phone, p)) {
                    return reply(400, "验证码错误");
                }
                account.password = value(p, "password");
                return reply(200, "修改成功");
            case "user/chpwd":
                if (account == null || !account.password.equals(value(p, "old_password"))) {
                    return reply(401, "原密码错误");
                }
                account.password = value(p, "new_password");
                return reply(200, "修改成功");
            case "user/chserver":
                if (!tokenValid(account, p)) {
                    return reply(401, "登录已失效");
                }
                mRoles.put(name, p.get("sid") + "," + p.get("roleid") + "," + p.get("rolename") + "," + p.get("rolelevel"));
                return reply(200, "ok");
            case "cnwp/type":
                if (!tokenValid(account, p)) {
                    return reply(401, "登录已失效");
                }
                return reply(200, "ok", "o", 1, "p", BASE_URL + "pay");
            default:
                return reply(404, "unknown request " + path);
        }
    }

    private Account addAccount(String name, String password, String phone) {
        Account account = new Account();
        account.password = password;
        account.phone = phone;
        account.uid = String.valueOf(mNextUid++);
        mAccounts.put(name, account);
        return account;
    }

    /** The code last sent to phone matches vcode; a code is good for one use. */
    private boolean takeCode(String phone, Map<String, String> p) {
        String code = mCodes.get(phone);
        if (code == null || !code.equals(p.get("vcode"))) {
            return false;
        }
        mCodes.remove(phone);
        return true;
    }

    private boolean tokenValid(Account account, Map<String, String> p) {
        return account != null && account.uid.equals(p.get("uid")) && value(p, "username").equals(mTokens.get(p.get("access_token")));
    }

    /** md5 of the values in key order joined by '&', then the private key; the sign itself left out. */
    private String sign(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (String key : new TreeSet<String>(p.keySet())) {
            if (!key.equals("sign")) {
                sb.append('&').append(p.get(key));
            }
        }
        return md5(sb.substring(sb.length() > 0 ? 1 : 0) + mPrivateKey);
    }

    private static JSONObject reply(int status, String message, Object... data) {
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i < data.length; i += 2) {
                body.put((String) data[i], data[i + 1]);
            }
            return new JSONObject().put("statusCode", status).put("message", message).put("data", body);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String value(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- for tests: what a person would see on their phone or in the server's records ----

    /** The code last sent to phone (what the SMS would carry), or null. */
    public synchronized String sentCode(String phone) {
        return mCodes.get(phone);
    }

    /** Sets the bind status login reports for the account: 2 may skip binding, 3 must bind. */
    public synchronized void setBindStatus(String userName, int status) {
        mAccounts.get(userName).bindStatus = status;
    }

    /** "sid,roleid,rolename,rolelevel" last chosen by the account, or null. */
    public synchronized String role(String userName) {
        return mRoles.get(userName);
    }

    /** The paths requested so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(mRequests);
    }
}
