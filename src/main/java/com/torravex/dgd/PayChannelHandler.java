/*
 * Routes a payment request either through a confirmation dialog offering the two payment modules
 * that SdkCore holds under ids 11 and 10, or straight to whichever one of them is usable.
 * handlePay builds the dialog with createPayDialog, then bindPayChannelEleven and
 * bindPayChannelTen each look up their module, make it dismiss the dialog on completion, and wire
 * one dialog button to place an order through PayManager. Showing the dialog, pressing a pay
 * button and pressing the close control each send an analytics event whenever PayManager holds
 * order info. The caller learns the outcome through notifyResult: layout mode -2 when no channel
 * can be used, 2 when the user closes the dialog.
 */
package com.torravex.dgd;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velraria.DeviceInfo;
import com.game.sdk.GameSdk;
import com.gfl.t.PayError;
import com.telberix.analytics.AnalyticsDispatcher;

import app.analytics.report.SdkManager;
import app.config.xml.PayManager;
import app.config.xml.PromptDialog;
import app.config.xml.SdkCore;
import app.config.xml.TaskDetail;
import app.common.util.AdLogger;
import app.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself with SdkCore as a module and fronts two other modules (ids 11 and 10) that do
 * the actual payment.
 */
public class PayChannelHandler extends PayError {

    @Override
    public boolean initWithContext(Context context) {
        // A module that is already available returns true at once, so notifyModuleAdded and
        // startOrDefer run at most once per successful start.
        if (isAvailable()) {
            return true;
        }
        // Registration happens before startOrDefer; if canInit refuses, the module is neither
        // registered nor started and false is returned.
        if (canInit(context)) {
            SdkCore.getSdkInstance().notifyModuleAdded(this);
            startOrDefer();
            return true;
        }
        return false;
    }

    @Override
    public int getType() {
        // Constant code handed to the framework; nothing in this class reads it.
        return 2;
    }

    @Override
    public int getOrder() {
        return 13;
    }

    @Override
    public String getChannelName() {
        // The name comes from a runtime decrypt call rather than a literal.
        return HexDecryptUtils.decrypt(new byte[]{}, 201);
    }

    @Override
    public void handlePay(Activity event, TaskDetail cellComponent) {
        // Without availability no dialog is built; the task is marked -2 and returned to the
        // caller at once.
        if (!isAvailable()) {
            cellComponent.setLayoutMode(-2);
            notifyResult(cellComponent);
        } else {
            PromptDialog promptDialog = createPayDialog(cellComponent);
            // createPayDialog returns null only when the dialog has no window, which is handled
            // like an unavailable module.
            if (promptDialog == null) {
                cellComponent.setLayoutMode(-2);
                notifyResult(cellComponent);
                return;
            }
            // Both binds are called before the test, so each usable module gets its callback and
            // button even if the other is missing; an inline && would skip the second bind.
            boolean cbEleven = bindPayChannelEleven(promptDialog, cellComponent);
            boolean cbTen = bindPayChannelTen(promptDialog, cellComponent);
            // Only when both modules bind is the dialog shown and the choice left to the user.
            // When exactly one binds, the next branch never shows the dialog and submits directly
            // to GameSdk, passing 11 or 10 as the channel id.
            if (cbEleven && cbTen) {
                promptDialog.show();
                /**
                 * 添加支付信息整理上报
                 */
                HashMap<String, String> payInfo = PayManager.getInstance().getOrderTempInfo();
                // The report uses whatever order info PayManager holds when the dialog is shown; a
                // null or empty map sends no event.
                if (payInfo != null && !payInfo.isEmpty()) {
                    HashMap<String, String> arr = new HashMap<>();
                    String cs = DeviceInfo.getCs();
                    arr.put(HexDecryptUtils.decrypt(new byte[]{}, 116), cs);
                    String netType = DeviceInfo.getNetType();
                    arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 41), netType);
                    String role = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 199));
                    arr.put(HexDecryptUtils.decrypt(new byte[]{}, 189), role);
                    String money = payInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                    arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), money);
                    String cpOrderId = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 104));
                    arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 112), cpOrderId);
                    String productID = payInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 154));
                    arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), productID);
                    String productName = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 71));
                    arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), productName);
                    String mapStr = payInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 217));
                    if (mapStr != null && mapStr.length() > 0) {
                        try {
                            // Extra fields parsed from the JSON string are merged last, so any key
                            // they share with the fields above replaces those values.
                            arr.putAll(PrefsStore.parseJsonMap(mapStr));
                        } catch (Exception th) {
                            // A parse failure is only logged; the event below is still sent
                            // without the extra fields.
                            String json = Base64DecryptUtils.decrypt(new byte[]{}, 22) + th.toString();
                            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 251), json);
                        }
                    }
                    // The event goes out with the UI context obtained from SdkManager, the same
                    // context used to build the dialog.
                    AnalyticsDispatcher.getInstance().event(SdkManager.getSdkManager()
                                    .getContextForUi(),
                            HexDecryptUtils.decrypt(new byte[]{}, 57), arr);
                }
            } else if (cbEleven || cbTen) {
                // 只有一个渠道可用时直接使用该渠道支付
                GameSdk.submitOrder(cellComponent.getMaxPages(), cellComponent.getFlags(),
                        cbEleven ? 11 : 10, cellComponent.getCoverPath(),
                        cellComponent.getNotes());
            } else {
                // Neither module bound, so the dialog is dropped unshown and the task is returned
                // with mode -2.
                cellComponent.setLayoutMode(-2);
                notifyResult(cellComponent);
            }
        }
    }

    /**
     * Wires module 11 to the dialog's positive button. It returns true only if the module exists
     * and is available; otherwise the dialog is left untouched and false is returned.
     */
    public final boolean bindPayChannelEleven(PromptDialog promptDialog, TaskDetail taskDetail) {
        PayError payError = SdkCore.getSdkInstance().findModule(11);
        if ((payError != null) && (payError.isAvailable())) {
            // When module 11 completes, it closes the dialog. The listener captures promptDialog,
            // so it holds whichever dialog was bound last.
            payError.setCallback(new PayError.Callback() {
                @Override
                public void onComplete(TaskDetail taskDetail) {
                    // The guard matters because the callback runs later, from the module, and
                    // outside this method's control.
                    if (promptDialog != null){
                        promptDialog.dismiss();
                    }
                }
            });
            HashMap<String, String> map = TaskDetail.toMap(taskDetail);
            // Copying through toMap gives an independent TaskDetail, so the column and spacing
            // changes below do not alter the caller's task.
            final TaskDetail taskCopy = new TaskDetail(map);
            taskCopy.setColumns(2);
            // Spacing carries the channel id. For example, the copy here holds 11, and the click
            // handler sends 11 as the transition value of the order.
            taskCopy.setSpacing(11);
            promptDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order map is built at click time from the copy, which binding froze, so
                    // later edits to the caller's task do not reach it except for the font name.
                    Map<String, Object> map = new HashMap<>();
                    Integer maxPage = taskCopy.getMaxPages();
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 102), maxPage);
                    Integer orientation = taskCopy.getFlags();
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 96), orientation);
                    // The font name is read from the caller's taskDetail, not the copy, so it
                    // reflects that object as it stands at click time.
                    String fontName = taskDetail.getFontName();
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 149), fontName);
                    Integer transition = taskCopy.getSpacing();
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 175), transition);
                    String coverPath = taskCopy.getCoverPath();
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 121), coverPath);
                    String notes = taskCopy.getNotes();
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 13), notes);
                    HashMap<String, String> extra = taskCopy.getExtras();
                    if ((extra != null) && !(extra.isEmpty())) {
                        // Extras are copied in after the fixed fields, so an extra with the same
                        // key as a fixed field replaces it in the order map.
                        for (String key : extra.keySet()) {
                            map.put(key, extra.get(key));
                        }
                    }
                    // 生成订单
                    PayManager.getInstance().orderPay(map);
                    /**
                     * 添加支付信息整理上报
                     */
                    HashMap<String, String> payInfo = PayManager.getInstance().getOrderTempInfo();
                    // Reading the temp info after orderPay reports the state PayManager holds once
                    // this order was placed.
                    if (payInfo != null && !payInfo.isEmpty()) {
                        HashMap<String, String> arr = new HashMap<>();
                        String cs = DeviceInfo.getCs();
                        arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 228), cs);
                        String netType = DeviceInfo.getNetType();
                        arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), netType);
                        String role = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 26));
                        arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 97), role);
                        String money = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 62));
                        arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 86), money);
                        String cpOrderId = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 89));
                        arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), cpOrderId);
                        String productID = payInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 192));
                        arr.put(HexDecryptUtils.decrypt(new byte[]{}, 122), productID);
                        String productName = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 97));
                        arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 5), productName);
                        // The channel value is fixed to "11" from the button's own id. The close
                        // handlers in createPayDialog instead read it from payInfo.
                        String vname = String.valueOf(11);
                        arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), vname);
                        String mapStr = payInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 3));
                        if (mapStr != null && mapStr.length() > 0) {
                            try {
                                // As in handlePay, a JSON parse failure is logged and the event is
                                // still sent without the merged fields.
                                arr.putAll(PrefsStore.parseJsonMap(mapStr));
                            } catch (Exception th) {
                                String json = Base64DecryptUtils.decrypt(new byte[]{}, 169) + th.toString();
                                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 238), json);
                            }
                        }
                        AnalyticsDispatcher.getInstance().event(SdkManager.getSdkManager()
                                        .getContextForUi(),
                                HexDecryptUtils.decrypt(new byte[]{}, 95), arr);
                    }
                }
            });
            // True tells handlePay this channel can be offered.
            return true;
        }
        // Nothing was set on the dialog or the module, so the negative or positive button stays
        // without a pay action from this channel.
        return false;
    }

    /**
     * Mirrors bindPayChannelEleven for module 10, wiring the negative button instead of the
     * positive one. Both modules' callbacks dismiss the same dialog.
     */
    public final boolean bindPayChannelTen(PromptDialog promptDialog, TaskDetail taskDetail) {
        PayError payError = SdkCore.getSdkInstance().findModule(10);
        if ((payError != null) && (payError.isAvailable())) {
            // Overwrites any callback module 10 held before, so the dialog is dismissed when that
            // module completes.
            payError.setCallback(new PayError.Callback() {
                @Override
                public void onComplete(TaskDetail taskDetail) {
                    if (promptDialog != null){
                        promptDialog.dismiss();
                    }
                }
            });
            HashMap<String, String> map = TaskDetail.toMap(taskDetail);
            // A separate copy from the one made for module 11, so the two buttons never share
            // spacing values.
            final TaskDetail taskCopy = new TaskDetail(map);
            taskCopy.setColumns(2);
            // Spacing 10 marks this channel. It is sent as the transition value, while the copy
            // for module 11 sends 11.
            taskCopy.setSpacing(10);
            promptDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map's keys come from decrypt calls specific to this listener. Values are
                    // read from the copy at click time, except the font name.
                    Map<String, Object> map = new HashMap<>();
                    Integer maxPage = taskCopy.getMaxPages();
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 172), maxPage);
                    Integer orientation = taskCopy.getFlags();
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 195), orientation);
                    String fontName = taskDetail.getFontName();
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 53), fontName);
                    Integer transition = taskCopy.getSpacing();
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), transition);
                    String coverPath = taskCopy.getCoverPath();
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), coverPath);
                    String notes = taskCopy.getNotes();
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 101), notes);
                    HashMap<String, String> extra = taskCopy.getExtras();
                    // Extras go in last and override fixed fields with the same key, as in the
                    // positive-button handler.
                    if ((extra != null) && !(extra.isEmpty())) {
                        for (String key : extra.keySet()) {
                            map.put(key, extra.get(key));
                        }
                    }
                    // 生成订单
                    PayManager.getInstance().orderPay(map);
                    /**
                     * 添加支付信息整理上报
                     */
                    HashMap<String, String> payInfo = PayManager.getInstance().getOrderTempInfo();
                    // The report is skipped when PayManager holds no order info after orderPay.
                    if (payInfo != null && !payInfo.isEmpty()) {
                        HashMap<String, String> arr = new HashMap<>();
                        String cs = DeviceInfo.getCs();
                        arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), cs);
                        String netType = DeviceInfo.getNetType();
                        arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), netType);
                        String role = payInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 25));
                        arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 221), role);
                        String money = payInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 38));
                        arr.put(HexDecryptUtils.decrypt(new byte[]{}, 225), money);
                        String cpOrderId = payInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 143));
                        arr.put(HexDecryptUtils.decrypt(new byte[]{}, 244), cpOrderId);
                        String productID = payInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 102));
                        arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 215), productID);
                        String productName = payInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 209));
                        arr.put(HexDecryptUtils.decrypt(new byte[]{}, 236), productName);
                        // The channel value is the constant "10", not a value taken from payInfo.
                        String vname = String.valueOf(10);
                        arr.put(HexDecryptUtils.decrypt(new byte[]{}, 158), vname);
                        String mapStr = payInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 153));
                        if (mapStr != null && mapStr.length() > 0) {
                            try {
                                // Merged JSON fields override same-named entries already in arr; a
                                // parse failure falls through to a debug log.
                                arr.putAll(PrefsStore.parseJsonMap(mapStr));
                            } catch (Exception th) {
                                String json = HexDecryptUtils.decrypt(new byte[]{}, 57) + th.toString();
                                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 126), json);
                            }
                        }
                        AnalyticsDispatcher.getInstance().event(SdkManager.getSdkManager()
                                        .getContextForUi(),
                                HexDecryptUtils.decrypt(new byte[]{}, 60), arr);
                    }
                }
            });
            // True lets handlePay show the dialog, or submit with id 10 if module 11 failed to
            // bind.
            return true;
        }
        // Module 10 is absent or unavailable, so the negative button gets no pay action here.
        return false;
    }

    /**
     * 处理支付弹框
     */
    public final PromptDialog createPayDialog(final TaskDetail taskDetail) {
        // Builds the dialog but does not show it; handlePay decides whether to show it after
        // binding the channels.
        final PromptDialog dialog = new PromptDialog(SdkManager.getSdkManager()
                .getContextForUi(), taskDetail.getFlags(), taskDetail.getFontName());
        {
            // ensure the dialog will not dismissed by back key or touching outside.
            dialog.setCancelable(false);

            // The title text is produced by a decrypt call at runtime.
            dialog.setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 79));

            // Cancelable and title are already set when the window check runs; with no window the
            // dialog is abandoned and null tells handlePay to report -2.
            if (dialog.getWindow() == null)
                return null;
            Window window = dialog.getWindow();

            Resources resources = SdkManager.getSdkManager().getContextForUi().getResources();
            // The package name scopes the resource lookups below to the running app.
            String pkgName = DeviceInfo.getPackageName();

            // The close control is found by resource name at runtime. getIdentifier returns 0 when
            // no resource has that name and type.
            int dialog_cancel_id = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 152),
                    HexDecryptUtils.decrypt(new byte[]{}, 75), pkgName);
            ImageButton imageButton = (ImageButton) window.findViewById(dialog_cancel_id);
            // An ImageButton is tried first; only when none is found does the else branch look for
            // an ImageView under another name.
            if (imageButton != null) {
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing reports the current order info before anything else, so the
                        // event is sent while the dialog is still open.
                        HashMap<String, String> payInfo = PayManager.getInstance().getOrderTempInfo();
                        if ((payInfo != null) && !(payInfo.isEmpty())) {
                            HashMap<String, String> arr = new HashMap<>();
                            String cs = DeviceInfo.getCs();
                            arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), cs);
                            String netType = DeviceInfo.getNetType();
                            arr.put(HexDecryptUtils.decrypt(new byte[]{}, 230), netType);
                            String role = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 84));
                            arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), role);
                            String money = payInfo.get(
                                    HexDecryptUtils.decrypt(new byte[]{}, 112));
                            arr.put(HexDecryptUtils.decrypt(new byte[]{}, 61), money);
                            String cpOrderId = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 55));
                            arr.put(HexDecryptUtils.decrypt(new byte[]{}, 88), cpOrderId);
                            String productID = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 234));
                            arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), productID);
                            String productName = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 206));
                            arr.put(HexDecryptUtils.decrypt(new byte[]{}, 123), productName);
                            // Unlike the pay buttons, the channel value here comes from payInfo,
                            // since no channel was chosen.
                            String vname = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 168));
                            arr.put(HexDecryptUtils.decrypt(new byte[]{}, 197), vname);
                            String mapStr = payInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 37));
                            if (mapStr != null && mapStr.length() > 0) {
                                try {
                                    // Merged JSON fields override earlier entries. Failure is only
                                    // logged, and the close still completes.
                                    arr.putAll(PrefsStore.parseJsonMap(mapStr));
                                } catch (Exception th) {
                                    String json = Base64DecryptUtils.decrypt(new byte[]{}, 35) + th.toString();
                                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 148), json);
                                }
                            }
                            AnalyticsDispatcher.getInstance().event(SdkManager.getSdkManager()
                                            .getContextForUi(),
                                    HexDecryptUtils.decrypt(new byte[]{}, 120), arr);
                        }

                        // Order matters: the task is marked 2 and returned to the caller, and the
                        // dialog is dismissed last.
                        taskDetail.setLayoutMode(2);
                        notifyResult(taskDetail);
                        dialog.dismiss();
                    }
                });
            } else {
                // Window, resources and package name are fetched again here; they are the same
                // sources used above.
                Window window_kf = dialog.getWindow();
                Resources resources_kf = SdkManager.getSdkManager().getContextForUi().getResources();
                String pkgName_kf = DeviceInfo.getPackageName();
                int dialog_cancel_id1 = resources_kf.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 117),
                        HexDecryptUtils.decrypt(new byte[]{}, 182), pkgName_kf);
                // The cast assumes the view found under this name is an ImageView; a null result
                // leaves the dialog without a close handler.
                ImageView imageView = (ImageView) window_kf.findViewById(dialog_cancel_id1);
                AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 148),
                        Base64DecryptUtils.decrypt(new byte[]{}, 126));
                // With neither close view present and the dialog not cancelable, only the pay
                // buttons or a module's completion callback can close it.
                if (imageView != null) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 45),
                                    HexDecryptUtils.decrypt(new byte[]{}, 183));
                            HashMap<String, String> payInfo = PayManager
                                    .getInstance().getOrderTempInfo();
                            // Same report as the ImageButton path: it is skipped when PayManager
                            // holds no order info.
                            if ((payInfo != null) && !(payInfo.isEmpty())) {
                                HashMap<String, String> arr = new HashMap<>();
                                String cs = DeviceInfo.getCs();
                                arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 230), cs);
                                String netType = DeviceInfo.getNetType();
                                arr.put(HexDecryptUtils.decrypt(new byte[]{}, 207), netType);
                                String role = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 42));
                                arr.put(HexDecryptUtils.decrypt(new byte[]{}, 2), role);
                                String money = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 178));
                                arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 168), money);
                                String cpOrderId = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 144));
                                arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 175), cpOrderId);
                                String productID = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 217));
                                arr.put(HexDecryptUtils.decrypt(new byte[]{}, 226), productID);
                                String productName = payInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                                arr.put(HexDecryptUtils.decrypt(new byte[]{}, 14), productName);
                                String vname = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 111));
                                arr.put(Base64DecryptUtils.decrypt(new byte[]{}, 204), vname);
                                String mapStr = payInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 150));
                                if (mapStr != null && mapStr.length() > 0) {
                                    try {
                                        // JSON extras are merged over the earlier fields; parse
                                        // errors are logged and the event is still sent.
                                        arr.putAll(PrefsStore.parseJsonMap(mapStr));
                                    } catch (Exception th) {
                                        String json = Base64DecryptUtils.decrypt(new byte[]{}, 239) + th.toString();
                                        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 170), json);
                                    }
                                }
                                AnalyticsDispatcher.getInstance().event(SdkManager.getSdkManager()
                                                .getContextForUi(),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 33), arr);
                            }
                            // Returns the task with mode 2 before dismissing, matching the
                            // ImageButton close path.
                            taskDetail.setLayoutMode(2);
                            notifyResult(taskDetail);
                            dialog.dismiss();
                        }
                    });
                }
            }
            // Progress is set from the task's ratio after all close wiring, and the dialog is
            // returned unshown.
            dialog.setProgress(taskDetail.getRatio());
            return dialog;
        }
    }
}
