/*
 * Stand-in for the app's API server (the real backend is not to be had). It answers every path the
 * app calls from real state kept in memory, seeded from stubs/server-data.json.
 * Request and reply bodies travel encrypted with the key of the request's api_uuid header, exactly as
 * the app's http.OkhttpUtil does it. Runs on the JDK's HttpServer, bound to the loopback address only.
 */
package com.belvavex.tigerspider.server;

import com.belvavex.tigerspider.http.OkhttpUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class ApiServer {

    /** 一个路径的处理：收到解析后的请求体（JSONObject、字符串、数字或 null），返回 Data */
    interface Handler { Object handle(Object body) throws Exception; }

    /** 业务失败：ReturnCode "0"，消息给 app 弹出 */
    static class Fail extends RuntimeException { Fail(String message) { super(message); } }

    private static final String[] DRIVE_KEYS = {"DriveNo", "FullName", "Nationality", "Sex", "Address", "Birthday",
            "LicensingDate", "LiceType", "StartDate", "ValidPeriod", "DriveLiceImage"};
    private static final String[] VEHICLE_KEYS = {"DrivingLicenseImage", "LicenseNumber", "VehicleType", "FullName",
            "Address", "UseNature", "BrandModel", "VIN", "EngineNo", "RegistrationDate", "IssuingDate",
            "InsuranceCompany", "SALIStartDate", "BussessInsuranceStartDate"};
    private static final String[] PROFILE_KEYS = {"RealName", "HeadImage", "Sex", "AgeGroup", "Industry", "Company",
            "Job", "Mobile"};

    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();   // token -> userId
    private final Map<String, JSONObject> users = new LinkedHashMap<>();  // userId -> user (with its lists)
    private final Random random = new Random();
    private JSONObject config;
    private JSONArray projects, products, ads, brands, provinces, industries;
    private String version, minVersion;
    private int nextId;

    private ApiServer(int port) throws Exception {
        reset();
        routes();

        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        base = "http://" + host + ":" + http.getAddress().getPort();
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    // ---------------------------------------------------------------- entry points and test access

    /** 在本机回环地址上启动；port 为 0 时取一个空闲端口 */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("API server stand-in failed to start: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(Integer.parseInt(System.getProperty("port", "8080")));
        System.out.println("API server stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** 丢掉全部状态，重新从种子文件（系统属性 tigerspider.data，默认 stubs/server-data.json）读入 */
    public synchronized void reset() {
        try {
            String file = System.getProperty("tigerspider.data", "stubs/server-data.json");
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            config = seed.getJSONObject("config");
            projects = seed.getJSONArray("projects");
            products = seed.getJSONArray("products");
            ads = seed.getJSONArray("ads");
            brands = seed.getJSONArray("brands");
            provinces = seed.getJSONArray("provinces");
            industries = seed.getJSONArray("industries");
            users.clear();
            for (JSONObject u : each(seed.getJSONArray("users"))) users.put(u.getString("UserId"), u);
            version = config.getString("Version");
            minVersion = config.getString("MinVersion");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the seed data: " + e, e);
        }
        images.clear();
        smsCodes.clear();
        sessions.clear();
        nextId = 1000;
    }

    /** 最近一次发给这个手机号、还没用掉的验证码；没有则 null */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** appInitLoad 的配置（活的对象，如引导页 GuidePageImages） */
    public synchronized JSONObject config() {
        return config;
    }

    /** appInitLoad 返回的最新版本和最低版本 */
    public synchronized void setVersions(String version, String minVersion) {
        this.version = version;
        this.minVersion = minVersion;
    }

    /** 按手机号找到的用户记录（活的对象，含各列表）；没有则 null */
    public synchronized JSONObject userByPhone(String phone) {
        return findPhone(phone);
    }

    /** 用户的某个列表：Recommendations, Commissions, Withdrawals, PointsRecords, Messages, Accounts, Licences */
    public synchronized List<JSONObject> records(String userId, String list) {
        return rows(user(userId), list);
    }

    /** 用户推荐过的客户，按提交顺序，每条含提交时收到的全部字段 */
    public List<JSONObject> recommendations(String userId) {
        return records(userId, "Recommendations");
    }

    /** 用户是否有未结束的登录 */
    public synchronized boolean hasSession(String userId) {
        return sessions.containsValue(userId);
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/api/")) {
                api(ex, method, path, new String(in, StandardCharsets.UTF_8));
            } else if (method.equals("GET")) {
                file(ex, path);
            } else {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String path, String text) throws IOException {
        String uuid = ex.getRequestHeaders().getFirst("api_uuid");
        Handler handler = routes.get(path);
        if (uuid == null || uuid.isEmpty() || handler == null) {
            System.out.println(method + " " + path + " -> " + (handler == null ? "404" : "400 no api_uuid"));
            send(ex, handler == null ? 404 : 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject reply;
        try {
            Object body = null;
            if (!text.trim().isEmpty()) {
                String plain = OkhttpUtil.DynamicUrlParamDecryption(text, uuid);
                if (plain == null) throw new Fail("请求解密失败");
                plain = plain.trim();
                body = plain.isEmpty() ? null : plain.startsWith("{") ? new JSONObject(plain) : new JSONTokener(plain).nextValue();
            }
            Object data;
            synchronized (this) {
                data = handler.handle(body);
            }
            reply = o("ReturnCode", "1", "ReturnMessage", "操作成功", "Data", data);
            System.out.println(method + " " + path + " -> 1");
        } catch (Fail f) {
            reply = o("ReturnCode", "0", "ReturnMessage", f.getMessage(), "Data", "");
            System.out.println(method + " " + path + " -> 0 " + f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = o("ReturnCode", "0", "ReturnMessage", "请求参数错误", "Data", "");
            System.out.println(method + " " + path + " -> 0 " + e);
        }
        send(ex, 200, "text/plain; charset=utf-8",
                OkhttpUtil.DynamicUrlParamEncry(reply.toString(), uuid).getBytes(StandardCharsets.UTF_8));
    }

    /** 图片、占位图、安装包和 H5 页面 */
    private void file(HttpExchange ex, String path) throws IOException {
        System.out.println("GET " + path);
        byte[] image = images.get(path);
        if (image != null) {
            send(ex, 200, image.length > 1 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8 ? "image/jpeg" : "image/png", image);
        } else if (path.startsWith("/static/")) {
            send(ex, 200, "image/png", png(path.hashCode() & 0x7f7f7f | 0x606060));
        } else if (path.equals("/download/app.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", "PK\u0003\u0004tigerspider-apk".getBytes(StandardCharsets.ISO_8859_1));
        } else if (path.startsWith("/h5/")) {
            String name = path.substring(4);
            String title = name.startsWith("mall") ? "积分商城" : name.startsWith("orders") ? "我的订单"
                    : name.startsWith("vip") ? "会员详情" : name.startsWith("invite") ? "邀请好友" : name;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + path + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    // ---------------------------------------------------------------- the paths

    private void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void routes() {
        // ---- 启动与登录
        on("/api/report/appInitLoad", b -> {
            JSONArray guides = new JSONArray(), codes = new JSONArray();
            JSONArray keys = config.getJSONArray("GuidePageImages");
            for (int i = 0; i < keys.length(); i++) guides.put(o("Key", keys.getString(i)));
            codes.put(o("Key", config.getString("HomeAdvPos")));
            for (JSONObject p : each(projects)) codes.put(o("Key", s(p, "AdvPos")));
            return o("GuidePageTime", config.getInt("GuidePageTime"), "ImageHost", base, "GuidePageImages", guides,
                    "AdvPosCodes", codes, "Version", version, "MinVersion", minVersion,
                    "AppDownLoadUrl", base + "/download/app.apk");
        });
        on("/api/Login/password", b -> {
            JSONObject r = obj(b), u = byPhone(s(r, "Mobile"));
            if (!s(u, "Password").equals(s(r, "Password"))) throw new Fail("密码错误");
            return login(u);
        });
        on("/api/Login/smsCode", b -> {
            JSONObject r = obj(b), u = byPhone(s(r, "Mobile"));
            checkCode(s(u, "Mobile"), s(r, "SmsCode"));
            return login(u);
        });
        on("/api/Account/sendSms/noLogin", b -> {
            JSONObject r = obj(b);
            String phone = phone(s(r, "Mobile"));
            int event = r.optInt("SmsEventId");
            if (event == 2 && findPhone(phone) != null) throw new Fail("该手机号已注册");
            if ((event == 1 || event == 5) && findPhone(phone) == null) throw new Fail("该手机号未注册");
            if (event != 1 && event != 2 && event != 5) throw new Fail("短信类型错误");
            return sendCode(phone);
        });
        on("/api/Account/sendSms/login", b -> {
            JSONObject r = obj(b), u = user(s(r, "UserId"));
            int event = r.optInt("SmsEventId");
            if (event != 6 && event != 7) throw new Fail("短信类型错误");
            return sendCode(s(u, "Mobile"));
        });
        on("/api/account/register", b -> {
            JSONObject r = obj(b);
            String phone = phone(s(r, "Mobile")), pwd = s(r, "Pwd");
            if (findPhone(phone) != null) throw new Fail("该手机号已注册");
            if (pwd.length() < 6 || pwd.length() > 16) throw new Fail("密码长度为6-16位");
            checkCode(phone, s(r, "SmsCode"));
            JSONObject inviter = findPhone(s(r, "ExtendTelNo"));
            String id = newId();
            // 其余资料字段缺省为空、积分为 0
            users.put(id, o("UserId", id, "Mobile", phone, "Password", pwd, "InviterId", inviter == null ? "" : s(inviter, "UserId"),
                    "RegisterDate", now()));
            return o("UserId", id, "Mobile", phone);
        });
        on("/api/account/forgotPwd", b -> {
            JSONObject r = obj(b), u = byPhone(s(r, "Mobile"));
            String pwd = s(r, "NewPwd");
            if (pwd.length() < 6 || pwd.length() > 16) throw new Fail("密码长度为6-16位");
            checkCode(s(u, "Mobile"), s(r, "SmsCode"));
            put(u, "Password", pwd);
            return o("UserId", s(u, "UserId"));
        });
        on("/api/Login/logout", b -> {
            JSONObject u = user(id(b));
            sessions.values().removeIf(s(u, "UserId")::equals);
            return "已退出登录";
        });

        // ---- 个人资料
        on("/api/user/getUserById", b -> {
            JSONObject u = user(id(b));
            return with(pick(u, "RealName", "HeadImage", "Mobile", "AgeGroup", "Industry", "Company", "Job"),
                    "ImageHost", base, "Sex", u.optInt("Sex"));
        });
        on("/api/user/modifyUser", b -> {
            JSONObject r = obj(b), u = user(s(r, "UserId"));
            // 手机号只能经验证码修改（modifyUserMobile），这里不改
            for (String k : new String[]{"RealName", "HeadImage", "AgeGroup", "Industry", "Company", "Job"}) {
                if (r.has(k)) put(u, k, s(r, k));
            }
            if (r.has("Sex")) put(u, "Sex", r.optInt("Sex"));
            return "保存成功";
        });
        on("/api/user/modifyUserMobile", b -> {
            JSONObject r = obj(b), u = user(s(r, "UserId"));
            String phone = phone(s(r, "Mobile"));
            if (phone.equals(s(u, "Mobile"))) throw new Fail("新手机号与原手机号相同");
            if (findPhone(phone) != null) throw new Fail("该手机号已注册");
            checkCode(s(u, "Mobile"), s(r, "SmsCode"));
            put(u, "Mobile", phone);
            return "手机号修改成功";
        });
        on("/api/user/modifyUserPassword", b -> {
            JSONObject r = obj(b), u = user(s(r, "UserId"));
            String pwd = s(r, "NewPassword");
            if (!s(u, "Password").equals(s(r, "OriginalPassword"))) throw new Fail("原密码错误");
            if (pwd.length() < 6 || pwd.length() > 16) throw new Fail("新密码长度为6-16位");
            put(u, "Password", pwd);
            sessions.values().removeIf(s(u, "UserId")::equals);
            return "密码修改成功";
        });
        on("/api/user/modifyUserSafePassword", b -> {
            JSONObject r = obj(b), u = user(s(r, "UserId"));
            String pwd = s(r, "SafePassword");
            if (!pwd.matches("\\d{6}")) throw new Fail("交易密码为6位数字");
            checkCode(s(u, "Mobile"), s(r, "SmsCode"));
            put(u, "SafePassword", pwd);
            return "交易密码设置成功";
        });
        on("/api/user/uploadImage", b -> {
            JSONObject r = obj(b);
            user(s(r, "UserId"));
            String app = s(r, "app"), code = s(r, "Base64Code");
            if (!app.equals("0") && !app.equals("5") && !app.equals("6")) throw new Fail("不支持的图片类型");
            int at = code.indexOf("base64,");
            if (at < 0) throw new Fail("图片格式错误");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(code.substring(at + 7));
            } catch (IllegalArgumentException e) {
                throw new Fail("图片数据错误");
            }
            if (bytes.length == 0) throw new Fail("图片数据为空");
            String path = "/images/" + newId() + ".png";
            images.put(path, bytes);
            if (app.equals("0")) return path;
            // 证件识别在这里做不了：识别结果的字段都给空值
            JSONObject data = app.equals("5")
                    ? o("FullName", "", "DriveNo", "", "Sex", 0, "Address", "", "Birthday", "", "LiceType", "",
                    "StartDate", "", "ValidPeriod", "", "LicensingDate", "")
                    : o("LicenseNumber", "", "CarType", "", "Owner", "", "Address", "", "AutoUse", "", "EngineNo", "",
                    "VIN", "", "RegistrationDate", "", "IssuingDate", "");
            return o("path", path, "data", data);
        });
        on("/api/user/getIndustryInfo", b -> new JSONArray(industries.toString()));

        // ---- 证件
        on("/api/user/getMyLicenseList", b -> map(rows(user(id(b)), "Licences"), ApiServer::paperView));
        on("/api/user/getDriversLicenseById", b -> {
            JSONObject l = paper(id(b), 1);
            return with(pick(l, DRIVE_KEYS), "Sex", l.optInt("Sex"), "ImageHost", base);
        });
        on("/api/user/getDrivingLicenseById", b -> with(pick(paper(id(b), 2), VEHICLE_KEYS), "ImageHost", base));
        on("/api/user/addUserDrivelice", b -> {
            JSONObject r = obj(b);
            if (s(r, "DriveNo").isEmpty() || s(r, "FullName").isEmpty()) throw new Fail("请填写证号和姓名");
            return savePaper(r, 1, DRIVE_KEYS);
        });
        on("/api/user/addDrivingLicense", b -> {
            JSONObject r = obj(b);
            if (s(r, "LicenseNumber").isEmpty()) throw new Fail("请填写车牌号码");
            return savePaper(r, 2, VEHICLE_KEYS);
        });

        // ---- 收款账户与提现
        on("/api/account/getUserBankInfoByUserId", b -> map(rows(user(id(b)), "Accounts"), a -> with(pick(a, "Id",
                "CardNo", "BankType", "BankCode", "IdentityCard", "RealName", "OpenId", "WxNickName"),
                "Type", a.optInt("Type"), "CredTypeId", a.optInt("CredTypeId"))));
        on("/api/account/addUserBankInfo", b -> {
            JSONObject r = obj(b), u = user(s(r, "UserId"));
            JSONObject a = o("Id", newId());
            saveAccount(a, r);
            for (JSONObject old : rows(u, "Accounts")) {
                if (old.optInt("Type") == a.optInt("Type") && !s(a, "CardNo").isEmpty() && s(old, "CardNo").equals(s(a, "CardNo"))) {
                    throw new Fail("该账户已添加");
                }
            }
            arr(u, "Accounts").put(a);
            return "添加成功";
        });
        on("/api/account/modifyUserBankInfo", b -> {
            JSONObject r = obj(b), u = user(s(r, "UserId"));
            JSONObject a = first(rows(u, "Accounts"), x -> s(x, "Id").equals(s(r, "BankId")), "账户不存在");
            saveAccount(a, r);
            return "修改成功";
        });
        on("/api/account/deleteUserBankInfo", b -> {
            String id = id(b);
            for (JSONObject u : users.values()) {
                List<JSONObject> list = rows(u, "Accounts");
                for (int i = 0; i < list.size(); i++) {
                    if (s(list.get(i), "Id").equals(id)) {
                        arr(u, "Accounts").remove(i);
                        return "删除成功";
                    }
                }
            }
            throw new Fail("账户不存在");
        });
        on("/api/report/commWithdrawtoInit", b -> {
            JSONObject u = user(id(b));
            JSONObject wx = rows(u, "Accounts").stream().filter(a -> a.optInt("Type") == 1 && !s(a, "OpenId").isEmpty())
                    .findFirst().orElse(null);
            return o("AviMoney", available(u), "TotalTransferOut", withdrawn(u),
                    "DefaultTransferOut", config.getInt("DefaultTransferOut"),
                    "MinTransferOutAmount", config.getInt("MinTransferOutAmount"),
                    "MaxTransferOutAmount", config.getInt("MaxTransferOutAmount"),
                    "IsCheckWxOpenId", config.getBoolean("IsCheckWxOpenId"), "WxOpenId", wx == null ? "" : s(wx, "OpenId"),
                    "TransferOutRules", new JSONArray(config.getJSONArray("TransferOutRules").toString()));
        });
        on("/api/account/commissionWithdrawal", b -> {
            JSONObject r = obj(b), u = user(s(r, "UserId"));
            int amount = r.optInt("WithdrawalAmount"), step = config.getInt("DefaultTransferOut");
            int min = config.getInt("MinTransferOutAmount"), max = config.getInt("MaxTransferOutAmount");
            if (s(u, "SafePassword").isEmpty()) throw new Fail("请先设置交易密码");
            if (!s(u, "SafePassword").equals(s(r, "WithdrawalPwd"))) throw new Fail("交易密码错误");
            if (amount < min) throw new Fail("提现金额不能低于" + min + "元");
            if (amount > max) throw new Fail("单次提现不能超过" + max + "元");
            if (step > 0 && amount % step != 0) throw new Fail("提现金额须为" + step + "的整数倍");
            if (amount > available(u)) throw new Fail("可提现金额不足");
            first(rows(u, "Accounts"), a -> s(a, "Id").equals(s(r, "BankId")), "请选择收款账户");
            arr(u, "Withdrawals").put(o("Id", newId(), "AppDate", now(), "WithdrewOutAmount", amount,
                    "WithdrewOutStatus", "审核中", "BankId", s(r, "BankId")));
            return "提现申请已提交";
        });
        on("/api/report/commWithdrawtoList", b -> {
            JSONObject r = obj(b);
            return page(newest(rows(user(s(r, "UserId")), "Withdrawals")), r,
                    w -> pick(w, "AppDate", "WithdrewOutAmount", "WithdrewOutStatus"));
        });
        on("/api/report/getCommissionStatistics", b -> {
            JSONObject u = user(id(b));
            List<JSONObject> recs = rows(u, "Recommendations");
            long success = recs.stream().filter(x -> x.optInt("ReStatus") == 16).count();
            return o("TotalCommissionAmount", commission(u), "SuccessReCommendCount", success,
                    "CloseRate", recs.isEmpty() ? "0" : String.valueOf(Math.round(success * 100.0 / recs.size())));
        });
        on("/api/report/getCommissionList", b -> {
            JSONObject r = obj(b);
            return page(newest(rows(user(s(r, "UserId")), "Commissions")), r, c -> o("AddDate", s(c, "AddDate"),
                    "ReCommendProjectName", projectName(s(c, "ProjectId")), "CommissionType", s(c, "CommissionType"),
                    "CommissionAmount", c.optInt("CommissionAmount")));
        });

        // ---- 项目与推荐
        on("/api/project/getList", b -> map(each(projects), p -> with(pick(p, "ProjectName", "ProjectCharColor",
                "ProjectBgColor", "ProjectDescription", "ProjectId"), "ProjectImage", url(s(p, "ProjectImage")),
                "HasProject", p.optBoolean("HasProject"), "ProductType", p.optInt("ProductType"),
                "ProductImage", url(s(p, "ProductImage")))));
        on("/api/projectv101/getProductListByProjectId", b -> {
            JSONObject r = obj(b);
            String pid = s(project(r.has("projectId") ? s(r, "projectId") : s(r, "ProjectId")), "ProjectId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : each(products)) if (s(p, "ProjectId").equals(pid)) list.add(p);
            return map(list, p -> with(pick(p, "ProductId", "ProjectId", "ProductName", "ProductDesc"),
                    "ProductPrice", p.optInt("ProductPrice")));
        });
        on("/api/project/submitReCommendProject", b -> {
            JSONObject r = obj(b), u = user(s(r, "UserId")), p = project(s(r, "ProjectId"));
            if (s(r, "ReCommendName").trim().isEmpty()) throw new Fail("请填写客户姓名");
            if (!s(r, "ReMobile").matches("1\\d{10}")) throw new Fail("请输入正确的客户手机号码");
            arr(u, "Recommendations").put(with(new JSONObject(r.toString()), "Id", newId(),
                    "ProjectName", s(p, "ProjectName"), "ReStatus", 1, "AddDate", now()));
            return "推荐成功";
        });
        on("/api/report/getReCommendStatistics", b -> {
            List<JSONObject> recs = rows(user(id(b)), "Recommendations");
            return o("Success", count(recs, 16), "UnSucess", count(recs, 4, 6), "InTail", count(recs, 1, 2, 8),
                    "Total", String.valueOf(recs.size()));
        });
        on("/api/report/getReCommendList", b -> {
            JSONObject r = obj(b);
            int status = r.optInt("ReStatus");
            String pid = s(r, "ProjectId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject x : newest(rows(user(s(r, "UserId")), "Recommendations"))) {
                if ((status == 0 || x.optInt("ReStatus") == status)
                        && (pid.isEmpty() || pid.equals("0") || pid.equals(s(x, "ProjectId")))) list.add(x);
            }
            return page(list, r, x -> o("AddDate", s(x, "AddDate"), "ReCommendName", s(x, "ReCommendName"),
                    "ProjectName", projectName(s(x, "ProjectId")), "ReStatus", x.optInt("ReStatus")));
        });
        on("/api/advertising/getList", b -> {
            JSONObject r = obj(b);
            String pos = s(r, "AdvPos"), city = city(s(r, "CityName"));
            boolean known = pos.equals(config.getString("HomeAdvPos"));
            for (JSONObject p : each(projects)) known |= pos.equals(s(p, "AdvPos"));
            if (!known) throw new Fail("广告位不存在");
            JSONArray out = new JSONArray();
            for (String want : new String[]{city, ""}) {
                for (JSONObject a : each(ads)) {
                    if (s(a, "AdvPos").equals(pos) && city(s(a, "CityName")).equals(want)) out.put(o("ImageUrl", url(s(a, "ImageUrl"))));
                }
                if (out.length() > 0 || want.isEmpty()) break;
            }
            return o("Records", out);
        });

        // ---- 城市与车型
        on("/api/city/getProvinceList", b -> map(each(provinces), p -> o("Ids", p.optInt("Ids"), "ParentId", 0,
                "Name", s(p, "Name"), "IndexChar", s(p, "IndexChar"), "HasOpen", p.optBoolean("HasOpen"),
                "HasChild", arr(p, "Cities").length() > 0)));
        on("/api/city/getCityByProvinceId", b -> {
            JSONObject p = first(each(provinces), x -> s(x, "Ids").equals(id(b)), "省份不存在");
            return map(rows(p, "Cities"), c -> cityView(p, c));
        });
        on("/api/city/cetCityByCityName", b -> {
            String name = city(id(b));
            for (JSONObject p : each(provinces)) {
                for (JSONObject c : rows(p, "Cities")) if (city(s(c, "Name")).equals(name)) return cityView(p, c);
            }
            throw new Fail("未找到该城市");
        });
        on("/api/car/getHotBrandList", b -> brandList(true));
        on("/api/car/getBrandList", b -> brandList(false));
        on("/api/car/getSerialByBrandId", b -> {
            JSONObject brand = first(each(brands), x -> s(x, "BrandId").equals(id(b)), "品牌不存在");
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            int order = 0;
            for (JSONObject x : rows(brand, "Series")) {
                groups.computeIfAbsent(s(x, "SerialGroup"), g -> new JSONArray()).put(o("BrandId", brand.optInt("BrandId"),
                        "SerialId", x.optInt("SerialId"), "SerialName", s(x, "SerialName"), "SerialGroup", s(x, "SerialGroup"),
                        "DisplayOrder", ++order, "HasChild", false));
            }
            JSONArray out = new JSONArray();
            groups.forEach((g, list) -> out.put(o("SerialGroup", g, "SerialList", list)));
            return out;
        });

        // ---- 会员、积分、消息、团队
        on("/api/member/userSignIn", b -> {
            JSONObject u = user(id(b));
            if (LocalDate.now().toString().equals(s(u, "LastSignIn"))) return o("IsSign", false, "SignInScore", 0);
            int score = config.getInt("SignInScore");
            int after = u.optInt("Points") + score;
            put(u, "Points", after);
            put(u, "LastSignIn", LocalDate.now().toString());
            arr(u, "PointsRecords").put(o("AddDate", now(), "ChgName", "每日签到", "ScoreValue", "+" + score,
                    "AfterScoreValue", String.valueOf(after)));
            return o("IsSign", true, "SignInScore", score);
        });
        on("/api/member/getUserPointsDetail", b -> {
            JSONObject r = obj(b);
            return page(newest(rows(user(s(r, "UserId")), "PointsRecords")), r,
                    x -> pick(x, "AddDate", "ChgName", "ScoreValue", "AfterScoreValue")).getJSONArray("Records");
        });
        on("/api/report/myCenterPageInit", b -> {
            JSONObject u = user(id(b));
            int points = u.optInt("Points"), level = 0;
            List<JSONObject> levels = each(config.getJSONArray("Levels"));
            for (int i = 0; i < levels.size(); i++) if (points >= levels.get(i).optInt("MinScore")) level = i;
            int filled = 0;
            for (String k : PROFILE_KEYS) filled += k.equals("Sex") ? (u.optInt("Sex") != 0 ? 1 : 0) : (s(u, k).isEmpty() ? 0 : 1);
            long unread = rows(u, "Messages").stream().filter(m -> !m.optBoolean("HasRead")).count();
            String token = sessions.entrySet().stream().filter(e -> e.getValue().equals(s(u, "UserId")))
                    .map(Map.Entry::getKey).reduce((x, y) -> y).orElse("");
            return o("HasSignIn", LocalDate.now().toString().equals(s(u, "LastSignIn")), "MsgNoReadCount", unread,
                    "DataPerfection", String.valueOf(Math.round(filled * 100.0 / PROFILE_KEYS.length)),
                    "CommissionAmount", commission(u), "ReCommendCount", String.valueOf(rows(u, "Recommendations").size()),
                    "LevelTotalScore", points, "HeadImage", url(s(u, "HeadImage")), "RealName", s(u, "RealName"),
                    "LevelName", s(levels.get(level), "LevelName"), "LevelImage", base + "/static/level" + (level + 1) + ".png",
                    "Level", level + 1, "H5VipUrl", base + "/h5/vip?level=" + (level + 1), "VisitToken", token);
        });
        on("/api/message/getMessageList", b -> {
            JSONObject r = obj(b);
            return page(newest(rows(user(s(r, "UserId")), "Messages")), r, m -> with(pick(m, "MsgTitle", "MsgContent",
                    "AddDate", "MsgId"), "HasRead", m.optBoolean("HasRead"), "MsgType", m.optInt("MsgType")));
        });
        on("/api/message/getMessageDetail", b -> {
            JSONObject r = obj(b);
            JSONObject m = first(rows(user(s(r, "UserId")), "Messages"), x -> s(x, "MsgId").equals(s(r, "MsgId")), "消息不存在");
            put(m, "HasRead", true);
            return pick(m, "MsgTitle", "MsgContent", "AddDate");
        });
        on("/api/report/getMyInviteList", b -> {
            JSONObject r = obj(b);
            return page(newest(invited(user(s(r, "UserId")))), r, x -> {
                List<JSONObject> recs = rows(x, "Recommendations");
                String name = s(x, "RealName").isEmpty() ? mask(s(x, "Mobile")) : s(x, "RealName");
                return o("ReCommendCount", recs.size(), "SuccessUserCount", Integer.parseInt(count(recs, 16)),
                        "CommissionAmount", commission(x), "RealName", name);
            });
        });
        on("/api/Report/myTeamInviteInit", b -> {
            JSONObject u = user(id(b));
            return o("RealName", s(u, "RealName"), "Mobile", s(u, "Mobile"), "InviteCode", s(u, "Mobile"),
                    "InviteUrl", base + "/h5/invite?code=" + s(u, "Mobile"), "InviteCount", invited(u).size());
        });
        on("/api/report/getMoreAppItems", b -> {
            user(id(b));
            JSONArray out = new JSONArray(), items = config.getJSONArray("AppItems");
            for (int i = 0; i < items.length(); i++) out.put(o("AppUrl", url(items.getString(i))));
            return out;
        });
    }

    // ---------------------------------------------------------------- rules

    private JSONObject login(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(u, "UserId"));
        return o("UserId", s(u, "UserId"), "Token", token, "ExtendKey", s(u, "Mobile"), "HeadImage", url(s(u, "HeadImage")));
    }

    private String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS " + phone + ": " + code);
        return "验证码已发送";
    }

    private void checkCode(String phone, String code) {
        String want = smsCodes.get(phone);
        if (want == null) throw new Fail("请先获取验证码");
        if (!want.equals(code)) throw new Fail("验证码错误");
        smsCodes.remove(phone);
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
        return phone;
    }

    private JSONObject findPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (JSONObject u : users.values()) if (s(u, "Mobile").equals(phone)) return u;
        return null;
    }

    private JSONObject byPhone(String phone) {
        if (phone.isEmpty()) throw new Fail("请输入手机号码");
        JSONObject u = findPhone(phone);
        if (u == null) throw new Fail("该手机号未注册");
        return u;
    }

    private JSONObject user(String id) {
        JSONObject u = users.get(id);
        if (u == null) throw new Fail("用户不存在，请重新登录");
        return u;
    }

    private List<JSONObject> invited(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : users.values()) if (s(x, "InviterId").equals(s(u, "UserId"))) out.add(x);
        return out;
    }

    private static int commission(JSONObject u) {
        return rows(u, "Commissions").stream().mapToInt(c -> c.optInt("CommissionAmount")).sum();
    }

    /** 已提现（驳回的不算） */
    private static int withdrawn(JSONObject u) {
        return rows(u, "Withdrawals").stream().filter(w -> !s(w, "WithdrewOutStatus").equals("已驳回"))
                .mapToInt(w -> w.optInt("WithdrewOutAmount")).sum();
    }

    /** 可提现 = 佣金合计 - 已提现 */
    private static int available(JSONObject u) {
        return commission(u) - withdrawn(u);
    }

    private JSONObject project(String id) {
        return first(each(projects), p -> s(p, "ProjectId").equals(id), "项目不存在");
    }

    private String projectName(String id) {
        for (JSONObject p : each(projects)) if (s(p, "ProjectId").equals(id)) return s(p, "ProjectName");
        return "";
    }

    private static String count(List<JSONObject> recs, int... statuses) {
        int n = 0;
        for (JSONObject x : recs) for (int st : statuses) if (x.optInt("ReStatus") == st) n++;
        return String.valueOf(n);
    }

    private static void saveAccount(JSONObject a, JSONObject r) {
        int type = r.has("AccountType") ? r.optInt("AccountType") : a.optInt("Type");
        if (type < 1 || type > 3) throw new Fail("账户类型错误");
        if (s(r, "RealName").trim().isEmpty()) throw new Fail("请填写真实姓名");
        if (s(r, "IdentityCard").trim().isEmpty()) throw new Fail("请填写证件号码");
        with(a, "Type", type, "BankType", type == 1 ? "微信" : type == 2 ? "支付宝" : "银行卡",
                "BankCode", type == 1 ? "WECHAT" : type == 2 ? "ALIPAY" : "BANK", "CardNo", s(r, "CardNo"),
                "CredTypeId", r.optInt("CredTypeId"), "IdentityCard", s(r, "IdentityCard"), "RealName", s(r, "RealName"));
        if (r.has("WxOpenid")) put(a, "OpenId", s(r, "WxOpenid"));
        if (r.has("WxNickName")) put(a, "WxNickName", s(r, "WxNickName"));
    }

    /** 证件：PapersType 1 驾驶证，2 行驶证 */
    private JSONObject paper(String id, int type) {
        for (JSONObject u : users.values()) {
            for (JSONObject l : rows(u, "Licences")) if (s(l, "Id").equals(id) && l.optInt("PapersType") == type) return l;
        }
        throw new Fail("证件不存在");
    }

    private String savePaper(JSONObject r, int type, String[] keys) {
        JSONObject u = user(s(r, "UserId"));
        String id = s(r, "Id");
        JSONObject l;
        if (id.isEmpty() || id.equals("0")) {
            if (type == 1 && rows(u, "Licences").stream().anyMatch(x -> x.optInt("PapersType") == 1)) throw new Fail("您已添加过驾驶证");
            l = o("Id", newId(), "PapersType", type);
            arr(u, "Licences").put(l);
        } else {
            l = first(rows(u, "Licences"), x -> s(x, "Id").equals(id) && x.optInt("PapersType") == type, "证件不存在");
        }
        for (String k : keys) if (r.has(k)) put(l, k, k.equals("Sex") ? (Object) r.optInt(k) : s(r, k));
        return "保存成功";
    }

    /** 证件列表的一行：每个元素都有全部 14 个键，日期与剩余天数按今天计算 */
    private static JSONObject paperView(JSONObject l) {
        boolean drive = l.optInt("PapersType") == 1;
        LocalDate today = LocalDate.now();
        String change = "", changeDays = "", audit = "", auditDays = "";
        if (drive) {
            LocalDate start = date(s(l, "StartDate"));
            String period = s(l, "ValidPeriod").replace("年", "");
            if (period.equals("长期")) {
                change = "长期";
            } else if (start != null && period.matches("\\d+")) {
                LocalDate next = start.plusYears(Integer.parseInt(period));
                change = next.toString();
                changeDays = String.valueOf(ChronoUnit.DAYS.between(today, next));
            }
        } else {
            LocalDate reg = date(s(l, "RegistrationDate"));
            if (reg != null) {
                LocalDate next = reg.plusYears(1);
                while (next.isBefore(today)) next = next.plusYears(1);
                audit = next.toString();
                auditDays = String.valueOf(ChronoUnit.DAYS.between(today, next));
            }
        }
        return o("PapersType", drive ? 1 : 2, "PagersName", drive ? "驾驶证" : "行驶证", "PapersId", s(l, "Id"),
                "PapersNo", s(l, drive ? "DriveNo" : "LicenseNumber"), "FullName", s(l, "FullName"),
                "LiceType", drive ? s(l, "LiceType") : "", "ChagePapersDate", change, "NextChagePapersDays", changeDays,
                "LicenseNo", drive ? "" : s(l, "LicenseNumber"), "BrandName", drive ? "" : s(l, "BrandModel"),
                "AnnualAuditDate", audit, "AnnualAuditDays", auditDays,
                "SALIEndDate", drive ? "" : yearEnd(s(l, "SALIStartDate")),
                "BussessInsuranceEndDate", drive ? "" : yearEnd(s(l, "BussessInsuranceStartDate")));
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String yearEnd(String start) {
        LocalDate d = date(start);
        return d == null ? "" : d.plusYears(1).minusDays(1).toString();
    }

    private JSONArray brandList(boolean hotOnly) {
        JSONArray out = new JSONArray();
        int order = 0;
        for (JSONObject b : each(brands)) {
            order++;
            if (hotOnly && !b.optBoolean("IsHot")) continue;
            out.put(o("BrandName", s(b, "BrandName"), "BrandImage", url(s(b, "BrandImage")), "IndexChar", s(b, "IndexChar"),
                    "BrandId", b.optInt("BrandId"), "DisplayOrder", order, "IsHot", b.optBoolean("IsHot"),
                    "HasChild", arr(b, "Series").length() > 0));
        }
        return out;
    }

    private static JSONObject cityView(JSONObject province, JSONObject c) {
        return o("Ids", c.optInt("Ids"), "ParentId", province.optInt("Ids"), "Name", s(c, "Name"),
                "HasOpen", c.optBoolean("HasOpen"), "HasChild", false);
    }

    /** 城市名比较时去掉末尾的“市” */
    private static String city(String name) {
        name = name.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** 以 / 开头的路径补上本服务器地址 */
    private String url(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** 分页：PageSize、PageIndex（从 1 开始）；RowId 为在整个列表中的序号 */
    private static JSONObject page(List<JSONObject> all, JSONObject req, Function<JSONObject, JSONObject> view) {
        int size = req.optInt("PageSize", 10), index = Math.max(1, req.optInt("PageIndex", 1));
        if (size <= 0) size = 10;
        JSONArray records = new JSONArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) records.put(with(view.apply(all.get(i)), "RowId", i + 1));
        return o("TotalRecords", all.size(), "Records", records);
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JSONObject obj(Object body) {
        if (!(body instanceof JSONObject)) throw new Fail("请求参数错误");
        return (JSONObject) body;
    }

    /** 裸字符串或数字的请求体 */
    private static String id(Object body) {
        if (body == null || body instanceof JSONObject || body instanceof JSONArray) throw new Fail("请求参数错误");
        return String.valueOf(body).trim();
    }

    private static String s(JSONObject o, String key) {
        Object v = o.opt(key);
        return v == null || v == JSONObject.NULL ? "" : String.valueOf(v);
    }

    private static JSONObject o(Object... kv) {
        return with(new JSONObject(), kv);
    }

    /** 往 j 里放入键值对，返回 j */
    private static JSONObject with(JSONObject j, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
        return j;
    }

    private static JSONArray map(List<JSONObject> list, Function<JSONObject, JSONObject> view) {
        JSONArray out = new JSONArray();
        for (JSONObject x : list) out.put(view.apply(x));
        return out;
    }

    private static void put(JSONObject j, String key, Object value) {
        try {
            j.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject();
        for (String k : keys) put(out, k, s(from, k));
        return out;
    }

    private static List<JSONObject> each(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    private static JSONArray arr(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            put(o, key, a);
        }
        return a;
    }

    private static List<JSONObject> rows(JSONObject o, String key) {
        return each(arr(o, key));
    }

    private static List<JSONObject> newest(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    private static JSONObject first(List<JSONObject> list, Predicate<JSONObject> test, String failure) {
        for (JSONObject x : list) if (test.test(x)) return x;
        throw new Fail(failure);
    }

    /** 纯色 64x64 PNG，给种子数据里 /static/ 下的图片占位 */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) image.setRGB(i % 64, i / 64, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
