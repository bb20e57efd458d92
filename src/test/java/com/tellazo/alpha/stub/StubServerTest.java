package com.tellazo.alpha.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tellazo.alpha.bo.AreaPointDataBO;
import com.tellazo.alpha.bo.CourseArticleListBO;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.PhoneLoginBO;
import com.tellazo.alpha.bo.PracticeRecordBO;
import com.tellazo.alpha.bo.ScoreBO;
import com.tellazo.alpha.bo.UnlockBO;
import com.tellazo.alpha.bo.WriteTimeBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.ArticleListModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.FontModdel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.net.Client;
import com.tellazo.alpha.net.IApiServer;
import com.tellazo.alpha.utils.CompressUtil;
import com.tellazo.alpha.utils.DrawBusinessUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** Round trips through the app's own Client / IApiServer against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    private static final String PHONE = "13800000001";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private StubServer server;
    private IApiServer api;

    private void start(Path data) throws Exception {
        server = new StubServer(data);
        String base = server.start();
        System.setProperty("alpha.baseUrl", base);
        MMKVManager.changeToken("");
        api = new Client().createClient(base).create(IApiServer.class);
    }

    @After
    public void stop() {
        if (server != null) server.stop();
        System.clearProperty("alpha.baseUrl");
    }

    private static RequestBody body(Object bo) {
        return RequestBody.create(JSON, new Gson().toJson(bo));
    }

    /** The shipped data with the account's licence running (expire 1) and letter 101 unlocked: this test's own data file. */
    private static Path licensedData() throws Exception {
        JsonObject c = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/com/tellazo/alpha/stub/content.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject acc = c.getAsJsonObject("account");
        acc.addProperty("expire", 1);
        acc.getAsJsonObject("unlocked").getAsJsonArray("letters").add(101);
        Path p = Files.createTempFile("stub-data", ".json");
        Files.write(p, c.toString().getBytes(StandardCharsets.UTF_8));
        return p;
    }

    private UserModel login() {
        assertTrue(api.getSmsCode(body(PhoneLoginBO.builder().phone(PHONE).type("login").platform("1").build())).blockingFirst().getSuccess());
        String code = server.lastSmsCode(PHONE);
        BaseModel<UserModel> m = api.phoneLogin(body(PhoneLoginBO.builder().phone(PHONE).code(code).password(code).login_type("2")
                .type("login").build())).blockingFirst();
        assertTrue(m.getMsg(), m.getSuccess());
        MMKVManager.changeToken(m.getData().getToken());
        return m.getData();
    }

    @Test
    public void smsLoginGivesTokenForUserInfo() throws Exception {
        start(licensedData());
        api.getSmsCode(body(PhoneLoginBO.builder().phone(PHONE).type("login").platform("1").build())).blockingFirst();
        assertFalse(api.phoneLogin(body(PhoneLoginBO.builder().phone(PHONE).code("x").login_type("2").build())).blockingFirst().getSuccess());
        UserModel login = login();
        assertEquals(1, login.getExpire());
        Response<BaseModel<UserModel>> r = api.checkUserInfo(Collections.singletonMap("token", login.getToken())).blockingFirst();
        assertEquals(200, r.code());
        assertEquals(PHONE, r.body().getData().getUser().getPhone());
    }

    @Test
    public void shippedDataKeepsTheLicenceChecks() throws Exception {
        start(null);
        assertEquals(0, login().getExpire());
        assertFalse(api.unlock(body(UnlockBO.builder().code("ANY-CODE").course_id("11").force(1).build())).blockingFirst().getSuccess());
        ArticleListModel list = api.courseArticleList(body(CourseArticleListBO.builder().page(1).page_size(800).course_id("11").category(1).build()))
                .blockingFirst().getData();
        for (ArticleListModel.ArticleItemContent l : list.getData().get(0).getLetterList()) {
            assertEquals(0, l.getUnlock_status());
            assertEquals(0, l.getIs_free());
        }
    }

    @Test
    public void scoredAndSubmittedLogIsReadBack() throws Exception {
        start(licensedData());
        login();
        AreaPointModel area = api.areaPointData(body(AreaPointDataBO.builder().log_id("").word("一").category("1").letter_id(101).build()))
                .blockingFirst().getData();
        AreaPointModel.AreaDataItemModel cell = area.getData().getArea_data().get(0);
        List<DealOfflineDataBO> stroke = new ArrayList<>();
        double w = cell.getBottom_x() - cell.getTop_x(), y = (cell.getTop_y() + cell.getBottom_y()) / 2;
        for (int k = 0; k <= 6; k++) {
            DealOfflineDataBO p = new DealOfflineDataBO();
            p.setX(cell.getTop_x() + w * (0.2 + 0.1 * k));
            p.setY(y);
            p.setType(k == 0 ? 0 : k == 6 ? 2 : 1);
            p.setIslast(k == 6 ? 1 : 0);
            p.setTime(String.valueOf(k * 20));
            stroke.add(p);
        }
        String origin = CompressUtil.getCompressUtil().gzipCompress(DrawBusinessUtils.postScorePoint2StringNew(stroke));
        String logId = String.valueOf(area.getLog_id());
        ScoreBO bo = ScoreBO.builder().name("一").page_id(cell.getPage_id()).page_type(cell.getPage_type()).question_id(cell.getQuestion_id())
                .child_question_id(cell.getChild_question_id()).category("1").log_id(logId).origin_point(origin).build();
        BaseModel<ScoreModel> scored = new Gson().fromJson(api.score(body(bo)).execute().body().string(),
                new TypeToken<BaseModel<ScoreModel>>() {
                }.getType());
        int score = scored.getData().getData().getEvaluateScore();
        assertTrue("score " + score, score >= 85);
        api.userWriteTimeLen(body(WriteTimeBO.builder().log_id(logId).write_time_len("42").build())).blockingFirst();
        SubmitWorkModel submitted = api.submit(body(bo)).blockingFirst().getData();
        assertEquals(score, submitted.getAvg_score(), 0);
        assertEquals(1, submitted.getStar_num());

        AreaPointModel again = api.areaPointData(body(AreaPointDataBO.builder().log_id(logId).word("一").category("1").letter_id(101).build()))
                .blockingFirst().getData();
        assertEquals(1, again.getStatus());
        AreaPointModel.AreaDataItemModel stored = again.getData().getArea_data().get(0);
        assertEquals(String.valueOf(score), stored.getScore());
        assertEquals(1, stored.getScore_status());
        assertFalse(stored.getWord_point_data().isEmpty());
        List<FontModdel> records = api.practiceLog(body(PracticeRecordBO.builder().page(1).page_size(20).letter_id("101").category("1").build()))
                .blockingFirst().body().getData().getData();
        assertEquals(1, records.size());
        assertEquals(area.getLog_id(), records.get(0).getLog_id());
        assertEquals(42, records.get(0).getWrite_time_len());
    }

    @Test
    public void badTokenGets401() throws Exception {
        start(licensedData());
        login();
        MMKVManager.changeToken("not-a-token");
        assertEquals(401, api.checkUserInfo(Collections.singletonMap("token", "not-a-token")).blockingFirst().code());
        try {
            api.areaPointData(body(AreaPointDataBO.builder().log_id("").word("一").category("1").letter_id(101).build())).blockingFirst();
            fail("401 expected");
        } catch (HttpException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("HTTP 401 Unauthorized"));
        }
    }

    @Test
    public void teacherServiceFindsUserAndRecords() throws Exception {
        start(licensedData());
        String uid = login().getUser().getUid();
        OkHttpClient http = new OkHttpClient();
        String manage = server.manageUrl() + "manage/";
        String login = http.newCall(new Request.Builder().url(manage + "login")
                .post(RequestBody.create(JSON, "{\"account\":\"YOUR_ACCOUNT\",\"password\":\"YOUR_PASSWORD\"}")).build()).execute().body().string();
        String token = JsonParser.parseString(login).getAsJsonObject().get("data").getAsString();
        String users = http.newCall(new Request.Builder().url(manage + "cyUser/getUserByPhone?phone=" + PHONE)
                .addHeader("Authorization", "Bearer " + token).get().build()).execute().body().string();
        assertTrue(users, users.contains(uid));
        assertEquals(401, http.newCall(new Request.Builder().url(manage + "cyUser/page?pageNo=1&pageSize=12&channelId=1")
                .addHeader("Authorization", "Bearer x").get().build()).execute().code());
    }
}
