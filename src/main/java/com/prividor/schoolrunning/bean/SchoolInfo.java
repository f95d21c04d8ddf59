/*
 * Holds a school's id and name as a Parcelable; equality and hashing depend on the id alone. The
 * Parcel constructor reads id and then schoolName, the same order writeToParcel writes them.
 */
package com.prividor.schoolrunning.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 学校.
 * Two objects with the same id are equal, so a stored choice is found again in a fresh list.
 */
public class SchoolInfo implements Parcelable {
    private String id;
    private String schoolName;

    public SchoolInfo() {
    }

    /**
     * Reading order must match writeToParcel; swapping the two reads would silently exchange id
     * and name.
     */
    protected SchoolInfo(Parcel in) {
        id = in.readString();
        schoolName = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(schoolName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchoolInfo> CREATOR = new Creator<SchoolInfo>() {
        @Override
        public SchoolInfo createFromParcel(Parcel in) {
            return new SchoolInfo(in);
        }

        @Override
        public SchoolInfo[] newArray(int size) {
            return new SchoolInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SchoolInfo)) return false;
        // A null id matches no other object, so schools without an id never merge with one another
        // in sets or lookups.
        return id != null && id.equals(((SchoolInfo) o).id);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id. Equal objects share a non-null id, so their hash codes always
        // agree.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "SchoolInfo{" +
                "id='" + id + '\'' +
                ", schoolName='" + schoolName + '\'' +
                '}';
    }
}
