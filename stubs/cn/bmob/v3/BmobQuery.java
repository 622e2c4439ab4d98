/*
 * Stand-in for the Bmob cloud SDK (not served here): the cloud tables live in this process.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.GetListener;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Looks rows up in the table of T, the class named by the caller's listener. */
public class BmobQuery<T> {
    static final int NOT_INITIALIZED = 9002;
    private final Map<String, Object> where = new LinkedHashMap<>();
    private int limit = 100;

    public void addWhereEqualTo(String key, Object value) {
        where.put(key, value);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Unlike the Bmob SDK, whose answers come later from the network, this stub calls the listener
     * before returning, on the caller's thread, both here and in getObject.
     */
    public void findObjects(Context context, FindListener<T> listener) {
        if (Bmob.appId == null) {
            listener.onError(NOT_INITIALIZED, "Bmob is not initialized");
            return;
        }
        List<T> found = new ArrayList<>();
        for (BmobObject row : rows(listener)) {
            if (found.size() < limit && matches(row)) {
                found.add(cast(row));
            }
        }
        listener.onSuccess(found);
    }

    public void getObject(Context context, String objectId, GetListener<T> listener) {
        if (Bmob.appId == null) {
            listener.onFailure(NOT_INITIALIZED, "Bmob is not initialized");
            return;
        }
        for (BmobObject row : rows(listener)) {
            if (row.getObjectId().equals(objectId)) {
                listener.onSuccess(cast(row));
                return;
            }
        }
        listener.onFailure(101, "object not found for " + objectId);
    }

    @SuppressWarnings("unchecked")
    private T cast(BmobObject row) {
        return (T) row;
    }

    private static List<BmobObject> rows(Object listener) {
        ParameterizedType type = (ParameterizedType) listener.getClass().getGenericSuperclass();
        synchronized (BmobObject.TABLES) {
            List<BmobObject> table = BmobObject.TABLES.get(type.getActualTypeArguments()[0]);
            return table == null ? new ArrayList<BmobObject>() : new ArrayList<>(table);
        }
    }

    private boolean matches(BmobObject row) {
        for (Map.Entry<String, Object> condition : where.entrySet()) {
            Object value = field(row, condition.getKey());
            if (value == null ? condition.getValue() != null : !value.equals(condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** The value of the row's column, which is its field of that name. */
    private static Object field(BmobObject row, String name) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(row);
            } catch (ReflectiveOperationException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no column " + name + " in " + row.getClass().getSimpleName());
    }
}
