/*
 * Runs one-time application startup as a singleton. Static initialisation settles the
 * external-storage folder layout. start() then creates the directories, builds the Volley request
 * queue, loads the user, starts the push service and registers a connectivity receiver. It then
 * fires the version, activity, hall-player and client-id requests, each with its own listener pair
 * from this package that moves the reply into shared state such as hallNum or preferences. The
 * static application field must be assigned before getInstance().start() or getResourceString is
 * used, since both read it.
 */
package com.zalvodex.frame.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.BBianApplication;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.GuideManager;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.auth.NotifySettings;
import com.zalvodex.frame.auth.WatchProcess;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.receiver.NetChangeReceiver;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.service.BPushService;
import com.zalvodex.frame.util.AppUtils;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.StringUtil;
import com.igexin.sdk.PushManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AppBootstrap {
    public static final String NO_VALUE = null;
    public static boolean flag = false;
    private static AppBootstrap instance = null;
    public static BBianApplication application = null;
    public static String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String appFolderName = "zalvodex";
    /**
     * Computed before the static block below, which may reassign it.
     */
    public static String appFolder = externalStorage.concat("/").concat(appFolderName);
    /**
     * Starting value only; loadHallPlayers replaces it from preferences and HallResponseListener
     * from the server reply.
     */
    public static int hallNum = 200;
    static {
        // Runs after the fields above and before the directory fields below. If the app folder is
        // missing, an existing folder at oldAppFolder is renamed to it, and appFolder falls back
        // to that path when the rename fails. Otherwise the folder is created, and if creation
        // fails while storage is writable the name and path are reset. Any error is only printed,
        // leaving the values already set.
        File appFolderFile = null;
        try {
            appFolderFile = new File(appFolder.endsWith("/") ? appFolder : appFolder.concat("/"));
            if (! appFolderFile.exists()) {
                // try to rename the old one
                String oldAppFolder = externalStorage.concat("/").concat("zalvodex");
                File oldAppFolderFile = new File(oldAppFolder);
                if (oldAppFolderFile.exists()) {
                    boolean renameSuccess = oldAppFolderFile.renameTo(appFolderFile);
                    if (! renameSuccess) {
                        appFolder = oldAppFolder;
                    }
                } else {
                    boolean mkSuccess = appFolderFile.mkdirs();
                    if (! mkSuccess) {
                        if (isExternalStorageWritable()) {
                            appFolderName = "zalvodex";
                            appFolder = externalStorage.concat("/").concat(appFolderName);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Declared after the static block so these subfolder paths use the appFolder it settled on;
     * moving them above it would derive them from the unadjusted value.
     */
    public static String cacheDir = appFolder.concat("/cache/");
    public static String chatDir = appFolder.concat("/chat/");
    public static String imagesDir = appFolder.concat("/images/");
    public static String downloadImagesDir = appFolder.concat("/downloadImages/");
    public static String voicesDir = appFolder.concat("/voices/");
    public static String errorDir = appFolder.concat("/error/");
    public static String toolsDir = appFolder.concat("/tools/");
    public static String logsDir = appFolder.concat("/logs");

    public static boolean ready = false;
    /**
     * Set once by start() under the instance lock, so a second start() returns at once.
     */
    public static boolean started = false;
    private IntentFilter receiverFilter;
    private NetChangeReceiver netChangeReceiver;
    private final String logTag = "RT";
    /**
     * Created in start(); checkVersion, loadActivities, loadHallPlayers and uploadClientId all add
     * to it, so calling them before start() throws a NullPointerException.
     */
    private RequestQueue requestQueue;

    // 返回单例实例
    public static synchronized AppBootstrap getInstance() {
        if (instance == null) {
            instance = new AppBootstrap();
        }
        return instance;
    }

    // 获取string.xml中特定id对应的值
    public static String getResourceString(final int id) {
        // Throws a NullPointerException if application has not been assigned yet.
        return application.getString(id);
    }

    private AppBootstrap() {
    }

    // 不存在就新建目录
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void createDirectories() {
        // Each directory has its own try block, so a failure on one still lets the rest be
        // attempted; mkdirs also creates missing parents such as appFolder, and its result is not
        // checked.
        try {
            File chatDirFile = new File(chatDir);
            if (! chatDirFile.exists()) {
                chatDirFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File imagesDirFile = new File(imagesDir);
            if (! imagesDirFile.exists()) {
                imagesDirFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File voicesDirFile = new File(voicesDir);
            if (! voicesDirFile.exists()) {
                voicesDirFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File toolsFile = new File(toolsDir);
            if (! toolsFile.exists()) {
                toolsFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File cacheDirFile = new File(cacheDir);
            if (! cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File logsDirFile = new File(logsDir);
            if (! logsDirFile.exists()) {
                logsDirFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File logsDirFile = new File(downloadImagesDir);
            if (! logsDirFile.exists()) {
                logsDirFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isExternalStorageWritable() {
        File exDir = new File(externalStorage);
        // Checks the storage root only, not appFolder itself.
        return exDir.canWrite();
    }

    private void registerNetReceiver() {
        // The null check limits registration to once per instance, so repeated calls do not
        // register a second receiver.
        if (null == netChangeReceiver) {
            receiverFilter = new IntentFilter();
            receiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            receiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            receiverFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            receiverFilter.addAction(Intent.ACTION_SHUTDOWN);
            receiverFilter.setPriority(Integer.MAX_VALUE);
            netChangeReceiver = new NetChangeReceiver();
            AppBootstrap.application.registerReceiver(netChangeReceiver, receiverFilter);
        }
    }

    public void uploadClientId(String cid) {
        // A blank client id skips the upload entirely; uid is added only for a logged-in user, and
        // a JSONException leaves the body with whatever was put before it.
        if (! StringUtil.isBlank(cid)) {
            JSONObject json = new JSONObject();
            try {
                json.put("cid", cid);
                if (LoginManager.getInstance().isLoggedIn()) {
                    json.put("uid", LoginManager.getInstance().user.id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // POSTs the JSON body; CidResponseListener only logs the reply and CidErrorListener
            // ignores failures.
            TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST, "http://api.example/bian/sys/cid/", json, new CidResponseListener(this), new CidErrorListener(this));
            request.setShouldCache(false); // 设置本request不可缓存

            this.requestQueue.add(request); // 把request添加到请求队列中
        }
    }

    public void start() {
        synchronized (this) {
            // The check and the set happen under one lock, so concurrent callers run the startup
            // body only once.
            if (started) {
                return;
            }
            started = true;
        }
        createDirectories();
        AppUtils.init(application);
        Logger.info(logTag, " imei = " + AppUtils.imei + " imsi = " + AppUtils.imsi);

        // The queue must exist before the requests fired further down, which all add to it.
        this.requestQueue = Volley.newRequestQueue(application); // 获取请求队列
        Logger.info("HH", "========--------");
        // Runs before any TokenJsonRequest is built and before uploadClientId, both of which read
        // LoginManager's login state.
        LoginManager.getInstance().loadUser();
        Intent intent = new Intent();
        intent.setClass(application, BPushService.class);
        application.startService(intent);

        this.registerNetReceiver(); // 监听网络状态

        // check whether the game app installed...
        boolean isGameClient = AppUtils.isAppInstalled(application, "org.chromium.content_shell_apk");
        // Stores whether that package is installed as the boolean "game" preference; the commit
        // below writes the staged edit.
        if (isGameClient) {
            PreferenceHelper.getInstance().putBoolean("game", true);
        } else {
            PreferenceHelper.getInstance().putBoolean("game", false);
        }
        PreferenceHelper.getInstance().commit();
        checkVersion();
        loadActivities();
        WatchProcess.start2(application);
        NotifySettings.getInstance().loadSettings();
        AnalyzeUploader.getInstance().loadRecords();
        GuideManager.getInstance();
        GuideManager.loadGuide();
        loadHallPlayers();
        // upload the ClientId
        uploadClientId(PushManager.getInstance().getClientid(application));
        Logger.info(logTag, "W = " + AppUtils.getWifiStatus(application) + " h = " + NetworkUtil.getNetworkType(application) + " ID = " + PushManager.getInstance().getClientid(application));
    }

    public void checkVersion() {
        // Uncached GET; UpdateResponseListener passes the reply's "object" member to UpdateInfo.
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://api.example/bian/sys/version//com.example", null, new UpdateResponseListener(this), new UpdateErrorListener(this));
        request.setShouldCache(false); // 设置本request默认不可以缓存
        this.requestQueue.add(request);
    }

    public void loadActivities() {
        // Uncached GET; ActivityResponseListener passes the reply's "object" member to
        // ActivityState.parse.
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://api.example/bian/home/activity/", null, new ActivityResponseListener(this), new ActivityErrorListener(this));
        request.setShouldCache(false);
        this.requestQueue.add(request);
    }

    public void loadHallPlayers() {
        // hallNum first takes the stored value, or 312 when none is stored, and
        // HallResponseListener overwrites it only if the request succeeds.
        hallNum = PreferenceHelper.getInstance().getInt2("ShitHallNum", 312);
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://api.example/bian/hall/players", null, new HallResponseListener(this), new HallErrorListener(this));
        request.setShouldCache(false);
        this.requestQueue.add(request);
    }
}
