/*
 * Wraps one SharedPreferences file plus a per-key file cache under AppBootstrap.cacheDir. All put
 * methods write into a single shared Editor created lazily under editLock, so edits from any
 * caller accumulate until commit() writes them together, and reads through getPreferences do not
 * see them before that. The isFrequent flag picks the storage for string and byte data: true means
 * the preferences file, false means a cache file named after the key's hash code. The context
 * falls back to AppBootstrap.application, and getters taking a default return it while no context
 * exists.
 */
package com.zalvodex.frame.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvodex.frame.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PreferenceHelper {
    private static PreferenceHelper instance;
    /**
     * Guards editor; every put path and commit hold it, so lazy creation and the commit-and-clear
     * step cannot interleave.
     */
    private static Object editLock;
    private Context context;
    /**
     * Pending batch shared by all puts; null means nothing is staged, and the next put creates a
     * fresh one.
     */
    private SharedPreferences.Editor editor;
    private final String tag;

    static {
        editLock = new Object();
    }

    public PreferenceHelper(Context context2) {
        this.tag = "PreferenceHelper";
        this.editor = null;
        this.context = context2;
    }

    public static synchronized PreferenceHelper getInstance() {
        PreferenceHelper preferenceHelper;
        synchronized (PreferenceHelper.class) {
            if (instance == null) {
                // AppBootstrap.application may still be null here; getContext fills the context in
                // on first use.
                instance = new PreferenceHelper(AppBootstrap.application);
            }
            preferenceHelper = instance;
        }
        return preferenceHelper;
    }

    private Context getContext() {
        if (this.context == null) {
            this.context = AppBootstrap.application;
        }
        return this.context;
    }

    public int getInt2(String key, int def) {
        return getContext() != null ? getPreferences().getInt(key, def) : def;
    }

    public long getLong2(String key, long def) {
        return getContext() != null ? getPreferences().getLong(key, def) : def;
    }

    public String getString2(String key, String def) {
        if (getContext() == null) {
            return def;
        }
        String tmpStr = getPreferences().getString(key, def);
        // A stored value that StringUtil.isBlank flags is treated as missing, and def is returned
        // instead.
        if (StringUtil.isBlank(tmpStr)) {
            return def;
        }
        return tmpStr;
    }

    public String getStringSafe(String key, boolean isFrequent) {
        String tmpStr = readString(key, isFrequent);
        // A null key, a missing context or a missing entry all come back as an empty string.
        return tmpStr == null ? "" : tmpStr;
    }

    public boolean putBytes(String key, byte[] bArray) {
        // Always takes the preferences path, so the bytes stay staged until commit().
        return saveBytes(key, bArray, true);
    }

    public boolean saveBytes(String key, byte[] bArray, boolean isFrequent) {
        boolean success = true;
        if (key == null) {
            return false;
        }
        // Preferences path: the bytes are decoded as UTF-8 and only staged in the editor, so true
        // here means staged, not written; a null array fails the decode and returns false.
        if (isFrequent) {
            if (getContext() != null) {
                synchronized (editLock) {
                    if (this.editor == null) {
                        this.editor = getPreferences().edit();
                    }
                    try {
                        this.editor.putString(key, new String(bArray, "utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = false;
                    }
                }
            }
            return success;
        }
        // File path: when the cache directory does not exist, nothing is written and the initial
        // true is returned.
        File cache = new File(AppBootstrap.cacheDir);
        if (!cache.exists()) {
            return success;
        }
        // The file name is the decimal hashCode of the key, e.g. key "a" gives "97", so keys with
        // equal hash codes share one file.
        String cacheFileName = String.valueOf(key.hashCode());
        File cacheFile = new File(cache.getAbsolutePath().concat("/").concat(cacheFileName));
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
            } catch (IOException e2) {
                e2.printStackTrace();
                return false;
            }
        }
        FileOutputStream fos = null;
        try {
            // append is false, so each save truncates and replaces the previous content.
            fos = new FileOutputStream(cacheFile, false);
            fos.write(bArray);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
        try {
            fos.close();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        return success;
    }

    public SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE; getContext must be non-null here, which callers in this
        // class check first.
        return getContext().getSharedPreferences("mofang_share_preference", 0);
    }

    public String readString(String key, boolean isFrequent) {
        FileInputStream fis = null;
        String msg = null;
        if (key == null || getContext() == null) {
            return null;
        }
        // Preferences path reads committed values only; a put still staged in the editor is not
        // seen.
        if (isFrequent) {
            String tmp = getPreferences().getString(key, null);
            if (tmp != null) {
                msg = tmp;
            }
            return msg;
        }
        String cacheFileName = String.valueOf(key.hashCode());
        // cacheDir already ends with "/"; java.io.File collapses the doubled separator, so this
        // names the same file saveBytes writes.
        File cacheFile = new File(AppBootstrap.cacheDir.concat("/").concat(cacheFileName));
        if (!cacheFile.exists()) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(cacheFile);
            byte[] data = new byte[4096];
            baos = new ByteArrayOutputStream();
            while (true) {
                int read = fis.read(data);
                if (read == -1) {
                    break;
                }
                baos.write(data, 0, read);
                baos.flush();
            }
            // Decoded with the platform default charset.
            msg = new String(baos.toByteArray());
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return msg;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e9) {
                    e9.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e10) {
                    e10.printStackTrace();
                }
            }
            throw th;
        }
    }

    public void putString(String key, String val) {
        if (getContext() != null) {
            synchronized (editLock) {
                if (this.editor == null) {
                    this.editor = getPreferences().edit();
                }
                this.editor.putString(key, val);
            }
        }
    }

    public boolean putInt(String key, int val) {
        boolean success = false;
        if (getContext() != null) {
            synchronized (editLock) {
                if (this.editor == null) {
                    this.editor = getPreferences().edit();
                }
                this.editor.putInt(key, val);
                success = true;
            }
        }
        return success;
    }

    public boolean commit() {
        boolean success = false;
        synchronized (editLock) {
            // Returns false when nothing is staged; editor is cleared only after a successful
            // commit, so a failed batch stays staged and the next commit tries it again.
            if (this.editor != null) {
                boolean success2 = this.editor.commit();
                if (success2) {
                    this.editor = null;
                }
                success = success2;
            }
        }
        return success;
    }

    public boolean getBoolean2(String key, boolean def) {
        return getContext() != null ? getPreferences().getBoolean(key, def) : def;
    }

    public boolean putBoolean(String key, boolean val) {
        boolean success = false;
        if (getContext() != null) {
            synchronized (editLock) {
                if (this.editor == null) {
                    this.editor = getPreferences().edit();
                }
                this.editor.putBoolean(key, val);
                success = true;
            }
        }
        return success;
    }
}
