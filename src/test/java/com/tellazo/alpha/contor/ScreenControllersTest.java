package com.tellazo.alpha.contor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.center.ContactMeController;
import com.tellazo.alpha.contor.center.PracticeRecordController;
import com.tellazo.alpha.contor.home.CouseIntroduceControll;
import com.tellazo.alpha.contor.home.HomeControl;
import com.tellazo.alpha.contor.login.ConsummateController;
import com.tellazo.alpha.contor.login.LoginController;
import com.tellazo.alpha.contor.stage.LearnResultControl;
import com.tellazo.alpha.contor.stage.QuestionListControl;
import com.tellazo.alpha.contor.stage.StageTestControl;
import com.tellazo.alpha.contor.stage.TrendDetailControl;
import com.tellazo.alpha.contor.stage.WriteDateControl;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The controllers that screens call, against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ScreenControllersTest {
    private static final String PHONE = "13800000002";
    private StubServer server;

    private void start(boolean licensed) throws Exception {
        Path data = null;
        if (licensed) {
            JsonObject c = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/com/tellazo/alpha/stub/content.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            c.getAsJsonObject("account").addProperty("expire", 1);
            data = Files.createTempFile("stub-data", ".json");
            Files.write(data, c.toString().getBytes(StandardCharsets.UTF_8));
        }
        server = new StubServer(data);
        System.setProperty("alpha.baseUrl", server.start());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        MMKVManager.changeToken("");
        MMKVManager.changeLogin(false);
    }

    @After
    public void stop() {
        if (server != null) server.stop();
        System.clearProperty("alpha.baseUrl");
        RxAndroidPlugins.reset();
    }

    private UserModel smsLogin() {
        LoginController c = new LoginController();
        c.sendMsg(PHONE, true).blockingFirst();
        return c.login(PHONE, server.lastSmsCode(PHONE), true).blockingFirst();
    }

    private static void assertFails(Observable<?> o, String msg) {
        try {
            o.blockingFirst();
            fail("no error, expected " + msg);
        } catch (RuntimeException e) {
            assertEquals(msg, e.getMessage());
        }
    }

    @Test
    public void loginStoresTheSessionTheSplashReads() throws Exception {
        start(true);
        UserModel m = smsLogin();
        assertEquals(m.getToken(), MMKVManager.getToken());
        assertTrue(MMKVManager.isLogin());
        assertEquals(PHONE, MMKVManager.getUser().getPhone());
        assertEquals(m.getIs_complete_info(), MMKVManager.getUser().getIs_complete_info());
    }

    @Test
    public void expiredLicenceStoresNoSession() throws Exception {
        start(false);
        assertEquals(0, smsLogin().getExpire());
        assertEquals("", MMKVManager.getToken());
        assertFalse(MMKVManager.isLogin());
    }

    @Test
    public void passwordLoginFailuresCarryTheTextLoginActivityMatches() throws Exception {
        start(true);
        assertFails(new LoginController().login(PHONE, "secret", false), "用户不存在");
        smsLogin();
        assertFails(new LoginController().login(PHONE, "secret", false), "未设置密码");
    }

    @Test
    public void profileIsSavedAndReadBack() throws Exception {
        start(true);
        smsLogin();
        ConsummateController c = new ConsummateController();
        assertEquals(18, c.ageList().blockingFirst().size());
        assertEquals("二年级", c.gradeList().blockingFirst().get(1).getLabel());
        assertTrue(c.post("", "1", "8", "小明", "2").blockingFirst().getSuccess());
        assertEquals("小明", c.getUserInfo().blockingFirst().getUser().getNickname());
        assertEquals("二年级", MMKVManager.getUser().getGrade_name());
        assertFalse(c.unlock("ANY-CODE").blockingFirst().getSuccess());
        assertTrue(c.getAllRecord(1, "").blockingFirst().getData().isEmpty());
    }

    @Test
    public void homeTilesAndLockedChannel() throws Exception {
        start(true);
        smsLogin();
        HomeControl c = new HomeControl();
        assertEquals("书写入门", c.getCategoryToChannel(1).blockingFirst().getList().get(0).getName());
        assertFalse(c.checkChannelUnlock(1).blockingFirst().data);
        assertEquals("书写入门", c.categoryDetail("1").blockingFirst().getName());
        assertNotNull(c.getPointColumns().blockingFirst().getData());
        assertEquals(null, c.checkFramWork("1.0").blockingFirst().getResult());
    }

    @Test
    public void courseIntroduceRefusesAnUnknownCode() throws Exception {
        start(true);
        smsLogin();
        CouseIntroduceControll c = new CouseIntroduceControll();
        assertEquals("书写入门", c.getNameByCategory(1).blockingFirst().getData().getName());
        assertFails(c.unlock("ANY-CODE", 1), "激活码无效");
    }

    @Test
    public void centerAndStageLists() throws Exception {
        start(true);
        smsLogin();
        assertNotNull(new ContactMeController().getContactData().blockingFirst());
        assertTrue(new PracticeRecordController().getAllRecord(1, "").blockingFirst().getData().isEmpty());
        assertEquals("1", new StageTestControl().getStageTestList(1).blockingFirst().getData().get(0).getTest_rank());
        assertTrue(new WriteDateControl().getWriteDateList(1, "1").blockingFirst().getData().isEmpty());
        assertTrue(new TrendDetailControl().getTrendDetail("", "", "total", "", "1").blockingFirst().getData().isEmpty());
        assertTrue(new TrendDetailControl().getTrendDetail4StudyReport("", "", "1").blockingFirst().getData().isEmpty());
        assertTrue(new LearnResultControl().getLearnResultList(1, "1").blockingFirst().getData().isEmpty());
        assertEquals("怎样得到星星？", new QuestionListControl().getQuestionList(1, "2").blockingFirst().getData().get(0).getTitle());
    }
}
