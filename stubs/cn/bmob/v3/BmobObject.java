/*
 * Stand-in for the Bmob cloud SDK (not served here): the cloud tables live in this process.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** A row of the table named by its class. */
public class BmobObject {
    /** One table per row class. */
    static final Map<Class<?>, List<BmobObject>> TABLES = new HashMap<>();

    private String objectId;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /** Gives the row an objectId and its update time and adds it to its table. */
    public void save(Context context, SaveListener listener) {
        if (Bmob.appId == null) {
            listener.onFailure(BmobQuery.NOT_INITIALIZED, "Bmob is not initialized");
            return;
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        updatedAt = now;
        synchronized (TABLES) {
            List<BmobObject> table = TABLES.get(getClass());
            if (table == null) {
                table = new ArrayList<>();
                TABLES.put(getClass(), table);
            }
            table.add(this);
        }
        listener.onSuccess();
    }
}
