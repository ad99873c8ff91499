/*
 * Carries a category's nine fields across a Parcel so it can travel in an Intent extra.
 * writeToParcel and CREATOR must handle the fields in the same order and types, since Parcel
 * values are read back by position, not by name.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category handed to the edit screen in the "data" extra.
 */
public class CategoryParcel implements Parcelable {
    public long id;
    public int type;
    public String name;
    public String resName;
    public boolean isDefault;
    public int position;
    public String syncId;
    public int syncStatus;
    public int syncVersion;

    public CategoryParcel(long id, int type, String name, String resName, boolean isDefault, int position,
                          String syncId, int syncStatus, int syncVersion) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.resName = resName;
        this.isDefault = isDefault;
        this.position = position;
        this.syncId = syncId;
        this.syncStatus = syncStatus;
        this.syncVersion = syncVersion;
    }

    public static final Creator<CategoryParcel> CREATOR = new Creator<CategoryParcel>() {
        @Override
        public CategoryParcel createFromParcel(Parcel in) {
            // Reads in write order: long id, int type, two strings, isDefault as an int where any
            // nonzero value is true, int position, string syncId, then two ints.
            return new CategoryParcel(in.readLong(), in.readInt(), in.readString(), in.readString(), in.readInt() != 0,
                    in.readInt(), in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public CategoryParcel[] newArray(int size) {
            return new CategoryParcel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(resName);
        // Booleans are written as 1 or 0 to match the int that createFromParcel reads.
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeInt(position);
        dest.writeString(syncId);
        dest.writeInt(syncStatus);
        dest.writeInt(syncVersion);
    }
}
