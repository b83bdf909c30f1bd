/*
 * Coordinates payment between the game and the pay modules. init loads each module by class name,
 * and notifyModuleAdded keeps one module per type, sorted by getOrder. An order's pay type is
 * resolved to a registered module, checked against the spending limiter, recorded in PaySdkHolder
 * and paid on the main thread. Every outcome goes through dispatchOrder, which updates
 * PaySdkHolder and the limiter before calling the pay listener. Activity lifecycle calls are
 * forwarded to a copy of the module list.
 */
package app.config.xml;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.gfl.t.PayError;

import app.analytics.report.SdkManager;
import app.common.util.AdLogger;
import app.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

// The pay core: starts the pay modules, hands each order to the module of its pay type and
// delivers every result to the pay listener (GameSdk.initSdk)
public class SdkCore {
    private static final String TAG = "SdkCore";
    // The pay modules, loaded by name (a module that isn't in the build is left out)
    private static final String[] MODULES = {"com.velbenex.MiPayChannel", "com.torravex.dgd.PayChannelHandler"};
    private static SdkCore instance;

    /**
     * Kept sorted by ascending getOrder, with at most one module per getType. Reads and writes go
     * through synchronized methods.
     */
    private final List<PayError> modules = new ArrayList<>();
    private Application application;
    private PayListener payListener;
    private Runnable certificationCallback;
    private Runnable openExitGameCallback;
    private Runnable quitCallback;
    private CertificationListener certificationListener;
    private ProgressDialog loadingDialog;
    /**
     * -1 matches no module type unless a module reports -1, so unset types fall through in
     * getDefaultPayType.
     */
    private int payType = -1;
    private int selectedPayType = -1;
    private int loginState;
    // The minors' spending limit, checked before each pay and counting each paid order
    private UsageLimiter usageLimiter;

    public interface PayListener {
        void onSuccess(TaskDetail detail);

        void onError(PayError error);
    }

    public interface PayResultListener {
        void onTradeId(TaskDetail task);

        void onFail();
    }

    public interface CertificationListener {
    }

    public static synchronized SdkCore getSdkInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    public Application getApplication() {
        return application != null ? application : SdkManager.getSdkManager().getApplication();
    }

    public void init(Context context) {
        if (application == null && context != null) {
            // Only the first non-null context is kept, so a later init does not replace the
            // application.
            application = (Application) context.getApplicationContext();
        }
        for (String name : MODULES) {
            PayError module;
            try {
                // Needs a public no-argument constructor. Any Throwable, such as a missing class
                // or a failed link, just skips that module.
                module = (PayError) Class.forName(name).newInstance();
            } catch (Throwable e) {
                AdLogger.warn(TAG, "pay module not available: " + name);
                continue;
            }
            // A type that is already registered is skipped, so calling init again does not
            // initialise a module twice.
            if (findModule(module.getType()) != null) {
                continue;
            }
            // A module whose init returns false is reported to the pay listener as the error
            // itself. If no listener is set yet, the failure goes unreported.
            if (module.init(context)) {
                notifyModuleAdded(module);
            } else if (payListener != null) {
                payListener.onError(module);
            }
        }
    }

    public synchronized void notifyModuleAdded(PayError module) {
        if (!modules.contains(module) && findModule(module.getType()) == null) {
            modules.add(module);
            Collections.sort(modules, new Comparator<PayError>() {
                @Override
                public int compare(PayError a, PayError b) {
                    // Sorts by ascending getOrder, and Collections.sort is stable, so modules with
                    // equal order keep their registration order.
                    return a.getOrder() - b.getOrder();
                }
            });
        }
    }

    public synchronized PayError findModule(int type) {
        for (PayError m : modules) {
            if (m.getType() == type) {
                return m;
            }
        }
        return null;
    }

    // ---- pay types ----

    public void setPayType(int type) {
        payType = type;
    }

    public void setSelectedPayType(int type) {
        selectedPayType = type;
    }

    public synchronized int getDefaultPayType() {
        // The order of preference is the selected type, then the set pay type, then the first
        // module by order, then 0. For example, with modules of types 3 and 5, selectedPayType -1
        // and payType 5, the result is 5.
        if (findModule(selectedPayType) != null) {
            return selectedPayType;
        }
        if (findModule(payType) != null) {
            return payType;
        }
        return modules.isEmpty() ? 0 : modules.get(0).getType();
    }

    public int resolvePayType(int type) {
        // An order's own type wins when a module exists for it. For example, type 7 with no module
        // falls back to getDefaultPayType.
        return findModule(type) != null ? type : getDefaultPayType();
    }

    public int getMarketType() {
        return 0;
    }

    // ---- orders ----

    // An order from the game: pay, payType, product, name and description, with a new trade id
    public TaskDetail newOrder(int payId, int price, int payType, String name, String desc) {
        TaskDetail task = new TaskDetail();
        // A random UUID with its dashes removed gives a 32-character hex trade id.
        task.setBookTitle(UUID.randomUUID().toString().replace("-", ""));
        task.setMaxPages(payId);
        task.setFlags(price);
        task.setSpacing(payType);
        task.setCoverPath(name == null ? "" : name);
        task.setNotes(desc == null ? "" : desc);
        return task;
    }

    public void notifyModulesPay(String orderId, String goodsName, int goodsId, String goodsDesc, String price, String extra, int payType, int counts, String notifyUrl) {
        TaskDetail task = newOrder(goodsId, parsePrice(price), payType, goodsName, goodsDesc);
        // A non-empty order id from the game replaces the generated trade id, so results and
        // consumption use the game's id.
        if (orderId != null && orderId.length() > 0) {
            task.setBookTitle(orderId);
        }
        task.setSummary(extra);
        processOrder(task);
    }

    private static int parsePrice(String price) {
        try {
            // A null or non-integer price, such as "12.5", throws here and is treated as 0.
            return Integer.parseInt(price.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // Pays an order through the module of its pay type; with no module the order fails at once
    public void processOrder(final TaskDetail task) {
        final PayError module = findModule(resolvePayType(task.getSpacing()));
        if (module == null) {
            AdLogger.warn(TAG, "no pay module for order " + task.getBookTitle());
            // Layout mode -2 marks an order that no module could take. It is still dispatched so
            // the listener hears about it.
            task.setLayoutMode(-2);
            dispatchOrder(task);
            return;
        }
        // A true result stops the order before it reaches any module, and it is dispatched as
        // failed (mode 1).
        if (limiter().tryShowPrompt(task.getFlags())) {
            AdLogger.warn(TAG, "order over the minors' spending limit: " + task.getBookTitle());
            task.setLayoutMode(1);
            dispatchOrder(task);
            return;
        }
        task.copyFrom(module);
        // The order is registered as pending before paying, so PaySdkHolder.findTask can find it
        // by trade id when the module reports back.
        PaySdkHolder.getInstance().addTask(task);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Uses whichever activity SdkManager holds when the runnable runs, which may
                // differ from the one current at the call.
                module.pay(SdkManager.getSdkManager().getActivity(), task);
            }
        });
    }

    // Delivers an order's result (its layout mode: 0 paid, 1 failed, 2 cancelled, below 0 not paid)
    public void dispatchOrder(TaskDetail task) {
        // PaySdkHolder is updated first, so a paid order is already waiting in unshipped when the
        // listener runs.
        PaySdkHolder.getInstance().onResult(task);
        if (task.getLayoutMode() == 0) {
            limiter().recordUsage(task);
        }
        if (payListener != null) {
            // Every outcome, including failure and cancellation, reaches the listener through
            // onSuccess. The layout mode tells them apart, and onError is used only for module
            // init failures.
            payListener.onSuccess(task);
        }
    }

    // An order's result known afterwards (the order check): delivered on the main thread
    public void scheduleOrder(final TaskDetail task) {
        // Posts the dispatch to the main thread, so the listener runs there whatever thread
        // reported the result.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchOrder(task);
            }
        });
    }

    /**
     * Created and initialised on first use, under the instance lock, so only one limiter exists.
     */
    private synchronized UsageLimiter limiter() {
        if (usageLimiter == null) {
            usageLimiter = new UsageLimiter();
            usageLimiter.init("usage_limit");
        }
        return usageLimiter;
    }

    public void setPayListener(PayListener listener) {
        payListener = listener;
    }

    // ---- lifecycle ----

    public void applicationAttachBaseContext(Application app, Context context) {
        application = app;
    }

    public void applicationOnCreate(Application app) {
        application = app;
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnStart(Activity activity) {
        // Iterates a copy, so a module registered during a callback cannot disturb the loop.
        // Activity start is forwarded as onRestart.
        for (PayError m : snapshot()) {
            m.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (PayError m : snapshot()) {
            m.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
        for (PayError m : snapshot()) {
            m.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private synchronized List<PayError> snapshot() {
        return new ArrayList<>(modules);
    }

    public void setLoginState(int state) {
        loginState = state;
    }

    // A module's setting from its fee file
    public String trimLeadingCode(String key) {
        // Modules are asked in getOrder order, and the first one with the key wins. The value is
        // trimmed, and "" is returned when no module has the key.
        for (PayError m : snapshot()) {
            String value = m.getConfigReader().values.get(key);
            if (value != null) {
                return value.trim();
            }
        }
        return "";
    }

    // ---- exit, certification and the pages the platform may have ----

    public void setOpenExitGameCallback(Runnable r) {
        openExitGameCallback = r;
    }

    public boolean isExitGame() {
        // True only after the game supplies its own exit callback, in which case openExitGame
        // skips the built-in dialog.
        return openExitGameCallback != null;
    }

    public void openExitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        } else {
            showExitDialog();
        }
    }

    public void setQuitCallback(Runnable r) {
        quitCallback = r;
    }

    // Asks whether to quit; yes runs the quit callback
    public void showExitDialog() {
        final Activity activity = SdkManager.getSdkManager().getActivity();
        // With no usable activity nothing is shown, so the quit callback cannot run.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The quit callback is read when OK is pressed, so one set after
                                // the dialog opened is still used.
                                if (quitCallback != null) {
                                    quitCallback.run();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }

    public void setCertificationCallback(Runnable r) {
        certificationCallback = r;
    }

    public void setCCertificationListener(CertificationListener listener) {
        certificationListener = listener;
    }

    public void openCertification(CertificationListener listener) {
        // The listener is stored but never called, so no certification result is ever delivered.
        certificationListener = listener;
        AdLogger.warn(TAG, "openCertification: no certification in the pay modules");
    }

    public boolean isCertificationed() {
        return false;
    }

    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
        AdLogger.warn(TAG, "openMoreGame: no more-games page in the pay modules");
    }

    public boolean openMarket(String pkg) {
        return false;
    }

    public boolean openAppraise() {
        return false;
    }

    public void setvivoPrivilegeGame(Runnable r) {
        AdLogger.warn(TAG, "setvivoPrivilegeGame: no such module");
    }

    public void showLoadingDialog() {
        Activity activity = SdkManager.getSdkManager().getActivity();
        // The null check keeps a second dialog from opening while one is showing. The true
        // argument makes the dialog indeterminate.
        if (activity != null && loadingDialog == null) {
            loadingDialog = ProgressDialog.show(activity, null, null, true);
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field lets the next showLoadingDialog create a fresh dialog.
            loadingDialog = null;
        }
    }
}
