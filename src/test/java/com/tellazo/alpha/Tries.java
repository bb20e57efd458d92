package com.tellazo.alpha;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.login.LoginController;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.stub.StubServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;

/**
 * What the tests and the launcher share: the backend stand-in on 127.0.0.1 with the app pointed at it, a logged-in
 * user stored as the login screen stores it (tries begin behind the licence check), and waiting on the main looper.
 */
public final class Tries {
    public static final String PHONE = "13800000001";
    public static StubServer server;

    /** Starts the stand-in with its shipped data (licensed=false) or with this try's own: expire 1, lesson
     * 101 unlocked, profile complete. */
    public static StubServer startServer(boolean licensed) throws Exception {
        return startServer(licensed ? licensedData(user -> { }) : null);
    }

    /** Starts the stand-in with this data file (null: the shipped data). */
    public static StubServer startServer(Path data) throws Exception {
        server = new StubServer(data);
        System.setProperty("alpha.baseUrl", server.start());
        System.setProperty("alpha.manageUrl", server.manageUrl() + "manage/");
        return server;
    }

    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
        System.clearProperty("alpha.baseUrl");
        System.clearProperty("alpha.manageUrl");
    }

    /** The licensed data, its user then changed by the try (e.g. an incomplete profile). */
    public static Path licensedData(java.util.function.Consumer<JsonObject> user) throws Exception {
        JsonObject c = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/com/tellazo/alpha/stub/content.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject account = c.getAsJsonObject("account");
        account.addProperty("expire", 1);
        account.getAsJsonObject("unlocked").getAsJsonArray("letters").add(101);
        account.getAsJsonObject("user").addProperty("is_complete_info", 1);
        account.getAsJsonObject("user").addProperty("is_activation", 1);
        user.accept(account.getAsJsonObject("user"));
        Path p = Files.createTempFile("try-data", ".json");
        Files.write(p, c.toString().getBytes(StandardCharsets.UTF_8));
        return p;
    }

    /** Logs in by SMS code through the app's LoginController, which stores token, login state and user. */
    public static UserModel storeLoggedInUser() {
        MMKVManager.setPolicyDialogShown(true);
        LoginController login = new LoginController();
        await(login.sendMsg(PHONE, true));
        return await(login.login(PHONE, server.lastSmsCode(PHONE), true));
    }

    /** Runs the main looper until the observable (which delivers on the main thread) gives its first item. */
    public static <T> T await(Observable<T> observable) {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.take(1).subscribe(result::set, result::set);
        idleUntil(() -> result.get() != null);
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    /** Lets the main looper and the io threads run until the condition holds (10 s at most). */
    public static void idleUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
