/*
 * Robolectric tests send the game's account calls through GameSdkBridge, PlatformBridge and
 * AgentManager and record what comes back. While it is registered, the test instance collects
 * EventMessage posts from the default EventBus. Callback answers are recorded as "call ok extra"
 * strings in the order they arrive. With no agent registered, every answer is a failure with empty
 * values. One test puts a stub Agent into AgentManager's private list by reflection and removes it
 * in finally, so other tests see the list unchanged.
 */
package com.lj.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.g.cul.Agent;
import com.game.bridge.UnityGameActivity;
import com.sdk.bridge.PlatformBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ads.banner.EventMessage;
import ads.banner.GameSdkBridge;
import app.GameStart;
import app.GameTestRunner;
import app.message.dispatch.registry.ServiceLocator;
import app.sdk.lifecycle.ApiResult;
import app.sdk.lifecycle.ResultCallback;
import app.sdk.lifecycle.SdkLifecycleImpl;

@RunWith(GameTestRunner.class)
public class AccountTest {
    private final List<String> answers = new ArrayList<>();
    private final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    /**
     * Produces entries such as "login false {}", which the expected answer list is written
     * against.
     */
    private GameSdkBridge.BoolStringCallback recorder(final String call) {
        return new GameSdkBridge.BoolStringCallback() {
            @Override
            public void onResult(boolean ok, String extra) {
                answers.add(call + " " + ok + " " + extra);
            }
        };
    }

    @Test
    public void loginAndUserInfoReachTheAgentsAndAnswerTheGame() {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        // the game's lifecycle reaches the agents through the registry
        assertTrue(ServiceLocator.taskScheduler instanceof SdkLifecycleImpl);
        // Registered only after setup, so events posted while the activity starts are not counted
        // among the three expected.
        EventBus.getDefault().register(this);
        try {
            UnityGameActivity game = controller.get();
            game.login(1);
            game.getUserInfo(1);
            game.loginAndGetUserInfo(1);
            shadowOf(Looper.getMainLooper()).idle();
            GameSdkBridge hub = GameSdkBridge.getInstance();
            hub.login(1, recorder("login"));
            hub.getUserInfo(1, recorder("info"));
            hub.loginAndGetUserInfo(1, recorder("both"));
            hub.openWxCustomer("corp", "url", recorder("wx"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
            // The activity is destroyed even if a call throws, so its lifecycle ends before the
            // next test.
            controller.destroy();
        }
        // the game's calls come back as events 0, 1 and 2
        assertEquals(3, events.size());
        assertEquals(0, events.get(0).getCode());
        assertEquals(1, events.get(1).getCode());
        assertEquals(2, events.get(2).getCode());
        // no agent ships: each answers a failure with no values
        assertEquals("[login false {}, info false {}, both false {}, wx false {}]", answers.toString());
        assertNull(AgentManager.getInstance().getLoginResult(1));
    }

    @Test
    public void certificationAnswersWithEvent24() {
        EventBus.getDefault().register(this);
        try {
            // No looper idling follows the call, so event 24 must be delivered during it.
            GameSdkBridge.getInstance().certification("name", "11010519491231002X");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());
        assertEquals(24, events.get(0).getCode());
    }

    // A loaded agent's login, user-info and permission answers reach AgentManager's callbacks without a crash
    @Test
    @SuppressWarnings("unchecked")
    public void agentAnswersToTheGamesCallsEndWithoutACrash() throws Exception {
        Agent agent = new Agent() {
            public int getType() { return 1; }
            // The stub records each call it gets and answers at once with an ApiResult of code 0
            // and no data.
            public void login(ResultCallback cb) { answers.add("login"); cb.onResult(new ApiResult(0, "", null)); }
            public void logout() { }
            public boolean isLogined() { return true; }
            public ApiResult getLoginResult() { return null; }
            public ApiResult getUserInfo() { return null; }
            public void updateUserInfo(ResultCallback cb) { answers.add("info"); cb.onResult(new ApiResult(0, "", null)); }
        };
        // The private agents list is read by reflection and changed in place, so AgentManager's
        // own instance sees the stub.
        Field field = AgentManager.class.getDeclaredField("agents");
        field.setAccessible(true);
        List<Agent> agents = (List<Agent>) field.get(AgentManager.getInstance());
        agents.add(agent);
        try {
            PlatformBridge.login2(1);
            PlatformBridge.loginWithMode(1, 0);
            GameSdkBridge.getInstance().getWeChatInfo(0);
            PlatformBridge.askPeopleForSomething2(1, new String[0], "", "", 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            agents.remove(agent);
        }
        // Each of the two login calls reaches the stub's login once and the WeChat-info call
        // reaches updateUserInfo once; the permission request records nothing.
        assertEquals("[login, login, info]", answers.toString());
    }

    // a page that agent 3 opens starts from the application (as a new task) without a crash
    @Test
    public void agentPageOpensFromTheApplicationWithoutACrash() {
        // The game is started first so the page opens from a running application; there is no
        // assertion, and the test passes if the launch does not throw.
        GameStart.startGame();
        PlatformBridge.launchPage2(3, "page", "symbol");
    }
}
