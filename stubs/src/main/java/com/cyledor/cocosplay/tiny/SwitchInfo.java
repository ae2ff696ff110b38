// Stand-in for com.cyledor.cocosplay.tiny.SwitchInfo (Cocos Play loader SDK, not served by Maven Central): the
// setter calls recorded for the load page (method key -> parameter types and arguments), sent in an Intent.
package com.cyledor.cocosplay.tiny;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class SwitchInfo implements Parcelable {

    public static class SwitchValue {
        public Class[] parameterTypes;
        public Object[] arguments;

        public SwitchValue(Class[] parameterTypes, Object[] arguments) {
            this.parameterTypes = parameterTypes;
            this.arguments = arguments;
        }
    }

    private final Map<String, SwitchValue> values = new LinkedHashMap<String, SwitchValue>();

    public SwitchInfo() {
    }

    protected SwitchInfo(Parcel in) {
        int size = in.readInt();
        for (int n = 0; n < size; n++) {
            String key = in.readString();
            Class[] types = (Class[]) in.readSerializable();
            Object[] arguments = in.readArray(SwitchInfo.class.getClassLoader());
            values.put(key, new SwitchValue(types, arguments));
        }
    }

    public void put(String key, SwitchValue value) {
        values.put(key, value);
    }

    public Map<String, SwitchValue> getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(values.size());
        for (Map.Entry<String, SwitchValue> entry : values.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeSerializable(entry.getValue().parameterTypes);
            dest.writeArray(entry.getValue().arguments);
        }
    }

    public static final Creator<SwitchInfo> CREATOR = new Creator<SwitchInfo>() {
        @Override
        public SwitchInfo createFromParcel(Parcel in) {
            return new SwitchInfo(in);
        }

        @Override
        public SwitchInfo[] newArray(int size) {
            return new SwitchInfo[size];
        }
    };
}
