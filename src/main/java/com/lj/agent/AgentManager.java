/*
 * Keeps one shared registry of Agent plugins. It forwards activity lifecycle events and account,
 * sharing, invite and page-launch requests to the registered agent whose numeric type matches. On
 * the first activityOnCreate, init reads XML entries from assets, loads each named class through
 * this class's loader and registers an agent once its init completion Runnable runs; it then picks
 * the default type from another asset. Several request methods post their work to the main thread
 * through MainThreadHandler.post2, and a missing agent usually means nothing happens or a supplied
 * callback gets null. A separately stored app id is handed to queued callbacks once it is set.
 */
package com.lj.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.common.util.AdLogger;
import app.util.AssetUnpacker;
import app.util.MainThreadHandler;
import app.analytics.report.SdkManager;
import app.share.processing.StringProcessor;
import app.sdk.lifecycle.ApiResult;
import app.sdk.lifecycle.ResultCallback;
import app.sdk.lifecycle.StringCallback;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.g.cul.Agent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class AgentManager {

    /**
     * Callbacks waiting for the app id. The list is created lazily on the first
     * registerWxConfigCallback, so it can be null, and notifyWxConfigCallbacks checks for that.
     */
    private CopyOnWriteArrayList<StringCallback> wxConfigCallbacks;
    /**
     * Class names gathered by loadPluginConfigs and read in order by init; it is static, so it is
     * shared rather than held per instance.
     */
    private static final List<String> pluginConfigs = new ArrayList<String>() {
    };

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static AgentManager instance = null;
    /**
     * Holds agents only after their init callback has fired; getAgent scans it in insertion order,
     * so the first agent with a given type wins.
     */
    private List<Agent> agents = new ArrayList<Agent>();
    /**
     * Set at the start of init, before any loading, so a load that fails part-way is not tried
     * again on later calls.
     */
    private boolean inited = false;

    /**
     * The type getDefaultAgent looks up; it is 0 until init runs, then 1 unless the default-agent
     * asset names one of the other known ids.
     */
    private int defaultAgentType = 0;

    /**
     * Volatile so a value written by setWxAppid on one thread is seen by registerWxConfigCallback
     * on another.
     */
    private volatile String wxAppid;

    /**
     * 读取配置中的Agent类路径
     */
    private void loadPluginConfigs(Context context) {
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 101));
        if (context == null)
            return;
        // Cleared first so calling this again replaces the names instead of appending duplicates.
        pluginConfigs.clear();
        try {
            String filePath = StringProcessor.shared().process(Base64DecryptUtils.decrypt(new byte[]{}, 217));
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 253) + filePath);
            // Each entry is parsed below as the full text of one XML document; a null or empty
            // result leaves pluginConfigs empty, and then no agents load.
            List<String> configs = AssetUnpacker.loadEntries(context, filePath);
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 75) + configs);
            if (configs != null && configs.size() != 0) {
                for (String config : configs) {
                    // A fresh parser is built for each entry, and each document adds at most one
                    // class name: the text of the first element with the configured tag anywhere
                    // under the root. For example, two entries that each contain that element give
                    // two names, kept in entry order.
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document = builder
                            .parse(new ByteArrayInputStream(config.getBytes()));
                    Element root = document.getDocumentElement();
                    if (root != null) {
                        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 215));
                        Node agentsNode = root
                                .getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 83)).item(0);
                        if (agentsNode != null) {
                            Element element = (Element) agentsNode;
                            String agentClass = element.getTextContent();
                            pluginConfigs.add(agentClass);
                            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 35) + agentClass);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // An I/O or parse failure here ends the loop, so later entries are skipped while names
            // already added stay in pluginConfigs.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 25));
        }
    }

    /**
     * Loads the named class with the loader that loaded AgentManager. Only if it is an Agent
     * subtype does it build it through its no-argument constructor and call init with the
     * application context. The agent is added only when init runs the Runnable, so one whose init
     * never calls back stays invisible to getAgent. Every exception is swallowed, so a bad name
     * simply yields no agent.
     */
    private void loadAgent(String classPath) {
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 20) + classPath);
        if (classPath == null)
            return;
        Class<?> superClass = Agent.class;
        ClassLoader loader = this.getClass().getClassLoader();
        try {
            Class<?> cls = loader.loadClass(classPath);

            if (superClass.isAssignableFrom(cls)) {
                final Agent agent = (Agent) cls.newInstance();
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 229));
                agent.init(SdkManager.getSdkManager().application(), new Runnable() {
                    public void run() {

                        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 87) + classPath); // 打印Log

                        AgentManager.this.agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the shared instance, creating it on first use; the lookups in the request methods
     * below go through it as well.
     */
    public static AgentManager getInstance() {
        if (instance == null)
            instance = new AgentManager();
        return instance;
    }

    /**
     * Each activity* method forwards the event to every registered agent in list order. Before
     * init, or if no agent has finished its init, the list is empty and the call does nothing.
     */
    public void activityOnActivityResult(Activity activity, int requestCode,
                                         int resultCode, Intent data) {
        for (Agent agent : agents)
            agent.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnConfigurationChanged(Activity activity,
                                               Configuration newConfig) {

        for (Agent agent : agents)
            agent.onConfigurationChanged(activity, newConfig);
    }

    /**
     * This is the only lifecycle method that calls init, so agents load on the first onCreate and
     * later calls skip loading. An agent whose init callback has not yet run is not in the list
     * and misses this onCreate.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (Agent agent : agents)
            agent.onCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {

        for (Agent agent : agents)
            agent.onDestroy(activity);

    }

    public void activityOnNewIntent(Activity activity, Intent data) {
        for (Agent agent : agents)
            agent.onNewIntent(activity, data);
    }

    public void activityOnPause(Activity activity) {
        for (Agent agent : agents)
            agent.onPause(activity);
    }

    public void activityOnRestart(Activity activity) {

        for (Agent agent : agents)
            agent.onRestart(activity);
    }

    public void activityOnResume(Activity activity) {
        for (Agent agent : agents)
            agent.onResume(activity);
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (Agent agent : agents)
            agent.onSaveInstanceState(activity, outState);
    }

    public void activityOnStop(Activity activity) {
        for (Agent agent : agents)
            agent.onStop(activity);
    }

    public void activityonStart(Activity activity) {
        for (Agent agent : agents)
            agent.onStart(activity);
    }

    /**
     * Asks the matching agent to request permissions with the given title and message; the result
     * is only copied into a map that is then discarded, so nothing reaches the caller.
     */
    public void askPeopleForSomething(int action, String[] permissions, String title, String message, int agentType) {
        Agent agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.askPeople(action, permissions, title, message, new ResultCallback() {
                @Override
                public void onResult(ApiResult apiResult) {
                    if (apiResult != null) {
                        apiResult.fillParams(new HashMap<String, String>());
                    }
                }
            });
        }
    }

    /**
     * A linear scan comparing getType with the requested type; it returns null when none match,
     * and every caller in this class checks for that.
     */
    public Agent getAgent(int agentType) {
        for (Agent agent : agents) {
            if (agent.getType() == agentType) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Before init has run, this looks up type 0.
     */
    public Agent getDefaultAgent() {
        return getAgent(defaultAgentType);

    }


    /**
     * Copies the agent's ApiResult into a new map through fillParams. Null is returned both when
     * no agent matches and when the agent has no result, and the caller cannot tell the two apart.
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        Agent agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            ApiResult apiResult = agent.getLoginResult();
            if (apiResult != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                apiResult.fillParams(params);
                return params;
            }
        }
        return null;
    }

    /**
     * Same shape as getLoginResult, but reads the agent's user info.
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        Agent agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            ApiResult apiResult = agent.getUserInfo();
            if (apiResult != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                apiResult.fillParams(params);
                return params;
            }
        }
        return null;
    }

    /**
     * Locked on the instance so that concurrent first calls load agents only once. Plugin names
     * must be read before the loop that loads them, and the default type is chosen only after
     * loading.
     */
    public void init() {
        synchronized (this) {
            if (!inited) {
                inited = true;
                loadPluginConfigs(SdkManager.getSdkManager().application());
                for (String classPath : pluginConfigs) {
                    loadAgent(classPath);
                }
                // Set before the asset is read, so a missing file, a missing element or unmatched
                // text all leave the default at 1.
                defaultAgentType = 1;
                // 读取默认Agent类型
                try {
                    InputStream in = SdkManager.getSdkManager().application()
                            .getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 74));
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document = builder.parse(in);
                    Element root = document.getDocumentElement();
                    if (root != null) {
                        // Text from the first element with the configured tag is compared,
                        // ignoring case, against four stored ids that map to types 1 through 4;
                        // for instance, text equal to the second id gives type 2.
                        Node agent = root
                                .getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 62))
                                .item(0);
                        if (agent != null) {
                            Element element = (Element) agent;
                            String agentId = element.getTextContent();
                            if (agentId.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 76))) {
                                defaultAgentType = 1;
                            } else if (agentId
                                    .equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 87))) {
                                defaultAgentType = 2;
                            } else if (agentId
                                    .equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 136))) {
                                defaultAgentType = 3;
                            } else if (agentId.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 53))) {
                                defaultAgentType = 4;
                            }

                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The agent type comes from a parameter value parsed with Integer.parseInt inside the posted
     * Runnable, so a value that is not numeric throws there on the main thread rather than in the
     * caller. Missing params or a missing key do nothing.
     */
    public void invite(final HashMap<String, String> params) {
        MainThreadHandler.post2(new Runnable() {

            @Override
            public void run() {
                if (params != null && params.get(HexDecryptUtils.decrypt(new byte[]{}, 24)) != null) {
                    int agentId = Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 138)));
                    Agent agent = AgentManager.getInstance().getAgent(agentId);
                    if (agent != null) {

                        agent.invite(params, new ResultCallback() {
                            @Override
                            public void onResult(ApiResult apiResult) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike invite. It returns false when params, the key or the
     * agent is missing; otherwise it returns the agent's own answer.
     */
    public Boolean inviteEnable(final HashMap<String, String> params) {
        if (params != null
                && params.get(Base64DecryptUtils.decrypt(new byte[]{}, 144)) != null) {
            int agentId = Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 252)));
            Agent agent = AgentManager.getInstance().getAgent(agentId);
            if (agent != null) {

                return agent.isInviteEnabled();
            }
        }
        return false;
    }

    /**
     * False means either that no agent of this type is registered or that the agent reports it is
     * not inited; isLogined and isSupportSocialAgent below follow the same rule.
     */
    public boolean isInited(int agentType) {
        Agent agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    public boolean isLogined(int agentType) {
        Agent agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int agentType) {
        Agent agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isSupportSocial();
        }
        return false;
    }

    /**
     * Called directly on the caller's thread, not posted.
     */
    public void launchMiniProgram(int agentType, String userName, String path) {
        Agent agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.launchMiniProgram(userName, path);
        }
    }

    /**
     * Acts only for type 3; other types are ignored. getPackageInfo throws when the package is
     * absent, which sends control to the catch. There, or if the first startActivity fails, a
     * second intent is built with symbol appended instead of pageId. NEW_TASK is needed because
     * the activity is started from the application context, not an Activity. The fallback is not
     * guarded, so its own exception reaches the caller.
     */
    public void launchPage(int agentType, String pageId, String symbol) {

        if (agentType == 3) {

            try {
                Context context = SdkManager.getSdkManager().application();
                context.getPackageManager().getPackageInfo(
                        HexDecryptUtils.decrypt(new byte[]{}, 120), 0);

                context.startActivity(new Intent(
                        Base64DecryptUtils.decrypt(new byte[]{}, 255),
                        Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 150) + pageId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                Context context = SdkManager.getSdkManager().application();

                context.startActivity(new Intent(
                        Base64DecryptUtils.decrypt(new byte[]{}, 236),
                        Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 195) + symbol)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Posted to the main thread; the login result is only filled into a throwaway map.
     */
    public void login(final int agentType) {

        MainThreadHandler.post2(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(new ResultCallback() {
                        @Override
                        public void onResult(ApiResult apiResult) {
                            apiResult.fillParams(new HashMap<String, String>());
                        }

                    });
                }

            }
        });
    }

    /**
     * Like login(int), but passes gameCityId through loginWithMode.
     */
    public void login(final int agentType, final int gameCityId) {

        MainThreadHandler.post2(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.loginWithMode(gameCityId, new ResultCallback() {
                        @Override
                        public void onResult(ApiResult apiResult) {
                            apiResult.fillParams(new HashMap<String, String>());
                        }

                    });
                }

            }
        });
    }

    /**
     * The caller's callback receives null, still on the main thread, when no agent of this type is
     * registered.
     */
    public void login(final int agentType, final ResultCallback resultCallback) {
        MainThreadHandler.post2(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(resultCallback);
                } else {
                    resultCallback.onResult(null);
                }

            }
        });
    }

    public void logout(final int agentType) {
        MainThreadHandler.post2(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.logout();
                }

            }
        });
    }

    public void openApplication(final int agentType) {
        MainThreadHandler.post2(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.openApplication();
                }

            }
        });
    }

    /**
     * Always uses the type-1 agent, whatever the default type is.
     */
    public void openWxCustomer(final String extraData, final String url, final ResultCallback resultCallback) {
        MainThreadHandler.post2(new Runnable() {

            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(extraData, url, resultCallback);
                } else {
                    resultCallback.onResult(null);
                }

            }
        });

    }

    /**
     * If the app id is already set and non-empty, the callback runs at once on the caller's thread
     * and is not stored; otherwise it waits in the list until setWxAppid. A null callback is
     * ignored, but only after the list has been created.
     */
    public void registerWxConfigCallback(StringCallback stringCallback) {
        if (wxConfigCallbacks == null)
            wxConfigCallbacks = new CopyOnWriteArrayList<StringCallback>();
        if (stringCallback == null)
            return;
        if (!TextUtils.isEmpty(wxAppid))
            stringCallback.onText(wxAppid);
        else wxConfigCallbacks.add(stringCallback);
    }

    public void setUserInfo(int agentType, HashMap<String, String> params) {

        Agent agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.setUserInfo(params);
        }
    }

    /**
     * Stores the id and then flushes the waiting callbacks. An empty id is still delivered to
     * them, while registerWxConfigCallback treats empty as not yet set and queues.
     */
    public void setWxAppid(String appid) {
        this.wxAppid = appid;
        notifyWxConfigCallbacks();
    }

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so removing each callback inside the loop
     * is allowed. For example, with two queued callbacks, both receive the id and the list ends
     * empty, so each is told only once.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (AgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 26));
                return;
            }
            for (StringCallback strc : wxConfigCallbacks) {
                strc.onText(wxAppid);
                wxConfigCallbacks.remove(strc);
            }
        }
    }

    /**
     * Picks the agent from a numeric parameter, like invite, and logs the message from the agent's
     * share result when one arrives.
     */
    public void share(final HashMap<String, String> params) {

        MainThreadHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(HexDecryptUtils.decrypt(new byte[]{}, 35)) != null) {
                    int agentId = Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 114)));
                    Agent agent = AgentManager.getInstance().getAgent(agentId);
                    if (agent != null) {

                        agent.share(params, new ResultCallback() {
                            @Override
                            public void onResult(ApiResult apiResult) {
                                if (apiResult != null) {
                                    String msg = apiResult.getMessage();

                                    Log.i(HexDecryptUtils.decrypt(new byte[]{}, 70), msg);

                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * A delay of 0 updates at once; any other value, negative ones included, goes to
     * updateUserInfoWithDelay with that value.
     */
    public void updateUserInfo(final int agentType, final int delay) {
        MainThreadHandler.post2(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {

                    if (delay == 0) {
                        agent.updateUserInfo(new ResultCallback() {
                            @Override
                            public void onResult(ApiResult apiResult) {
                                apiResult.fillParams(new HashMap<String, String>());
                            }

                        });
                    } else {
                        agent.updateUserInfoWithDelay(new ResultCallback() {
                            @Override
                            public void onResult(ApiResult apiResult) {
                                apiResult.fillParams(new HashMap<String, String>());
                            }

                        }, delay);
                    }

                }
            }
        });
    }

    /**
     * Passes the caller's callback straight to the agent, or gives it null on the main thread when
     * no agent matches.
     */
    public void updateUserInfo(final int agentType, final ResultCallback resultCallback) {
        MainThreadHandler.post2(new Runnable() {
            @Override
            public void run() {
                Agent agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.updateUserInfo(resultCallback);
                } else {
                    resultCallback.onResult(null);
                }
            }
        });
    }
}
